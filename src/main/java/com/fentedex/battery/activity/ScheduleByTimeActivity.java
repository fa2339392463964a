/*
 * Binds the battery schedule's screen to SharedPreferences files named in SmartSettings.
 * LOW_SWITCH holds the on/off flag, LOW_THRESHOLD holds the threshold under the key mprogress, and
 * SCOPE holds the names of the under and exceed modes. Each control writes its value as soon as it
 * changes, and the threshold label is redrawn from that same value. The two mode labels are kept
 * in ScopeNameViews.under and ScopeNameViews.exceed, and a click opens UnderScopeDialog or
 * ExceedScopeDialog to choose the mode.
 */
package com.fentedex.battery.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ads.power.battery.R;
import com.fentedex.battery.util.ScopeNameViews;
import com.fentedex.battery.util.SmartSettings;
import com.fentedex.battery.view.dialog.ExceedScopeDialog;
import com.fentedex.battery.view.dialog.UnderScopeDialog;

/**
 * Edits the battery schedule: its switch, its threshold (20% unless set), and the modes under and
 * over it.
 */
public class ScheduleByTimeActivity extends Activity implements View.OnClickListener {
    private TextView thresholdText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_by_time);
        CheckBox scheduleSwitch = (CheckBox) findViewById(R.id.schedule_switch);
        // With no stored flag the switch reads as off.
        scheduleSwitch.setChecked(getSharedPreferences(SmartSettings.LOW_SWITCH, MODE_PRIVATE).getBoolean("low_is_off_on", false));
        scheduleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean on) {
                getSharedPreferences(SmartSettings.LOW_SWITCH, MODE_PRIVATE).edit().putBoolean("low_is_off_on", on).commit();
            }
        });
        int threshold = getSharedPreferences(SmartSettings.LOW_THRESHOLD, MODE_PRIVATE).getInt("mprogress", 20);
        thresholdText = (TextView) findViewById(R.id.threshold_text);
        thresholdText.setText(getString(R.string.threshold, threshold));
        SeekBar bar = (SeekBar) findViewById(R.id.threshold_bar);
        // The stored value is set before the listener is attached, so loading it does not write it
        // back.
        bar.setProgress(threshold);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each step of a drag commits, so the stored threshold follows the bar; moving to
                // 35 writes 35 and shows it through R.string.threshold.
                getSharedPreferences(SmartSettings.LOW_THRESHOLD, MODE_PRIVATE).edit().putInt("mprogress", progress).commit();
                thresholdText.setText(getString(R.string.threshold, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        ScopeNameViews.under = (TextView) findViewById(R.id.under_name);
        // Absent names fall back to the Prolong string for under and the default mode's string for
        // exceed.
        ScopeNameViews.under.setText(getSharedPreferences(SmartSettings.SCOPE, MODE_PRIVATE).getString("under_name", getString(R.string.prolong)));
        ScopeNameViews.exceed = (TextView) findViewById(R.id.exceed_name);
        ScopeNameViews.exceed.setText(getSharedPreferences(SmartSettings.SCOPE, MODE_PRIVATE).getString("exceed_name", getString(R.string.default_mode)));
        findViewById(R.id.under_layout).setOnClickListener(this);
        findViewById(R.id.exceed_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two layouts have this listener, so any click that is not under_layout is the
        // exceed row.
        if (v.getId() == R.id.under_layout) {
            new UnderScopeDialog(this).show();
        } else {
            new ExceedScopeDialog(this).show();
        }
    }
}
