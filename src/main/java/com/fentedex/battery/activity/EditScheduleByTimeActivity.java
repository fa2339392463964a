/*
 * Binds the time schedule's screen to three SharedPreferences files named in SmartSettings:
 * TIME_SWITCH holds the on/off flag, TIME holds the start and end hour and minute, and SCOPE holds
 * the outer mode's name. onCreate loads each value with its default and wires the listeners. Each
 * change is committed at once, so the screen keeps no state of its own beyond the two time labels.
 * Picking a time writes both hour and minute, then calls showTimes, which re-reads TIME to redraw
 * both labels. The outer mode is chosen in OuterScopeDialog, and its label is kept in
 * ScopeNameViews.outer.
 */
package com.fentedex.battery.activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ads.power.battery.R;
import com.fentedex.battery.util.ScopeNameViews;
import com.fentedex.battery.util.SmartSettings;
import com.fentedex.battery.view.dialog.OuterScopeDialog;

import java.util.Locale;

/**
 * Edits the time schedule: its switch, its start and end time (23:00 to 07:00 unless set), and the
 * mode outside that time.
 */
public class EditScheduleByTimeActivity extends Activity implements View.OnClickListener {
    /**
     * Both labels are filled only by showTimes, so they must be assigned before its first call in
     * onCreate.
     */
    private TextView startText;
    private TextView endText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_schedule_by_time);
        CheckBox scheduleSwitch = (CheckBox) findViewById(R.id.schedule_switch);
        // An absent key reads as false, so the schedule starts switched off.
        scheduleSwitch.setChecked(getSharedPreferences(SmartSettings.TIME_SWITCH, MODE_PRIVATE).getBoolean("time_is_off_on", false));
        scheduleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean on) {
                getSharedPreferences(SmartSettings.TIME_SWITCH, MODE_PRIVATE).edit().putBoolean("time_is_off_on", on).commit();
            }
        });
        startText = (TextView) findViewById(R.id.start_time);
        endText = (TextView) findViewById(R.id.end_time);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);
        showTimes();
        // The label goes into the static ScopeNameViews.outer before it is filled; when no
        // outer_name is stored, it shows the default mode's string.
        ScopeNameViews.outer = (TextView) findViewById(R.id.outer_name);
        ScopeNameViews.outer.setText(getSharedPreferences(SmartSettings.SCOPE, MODE_PRIVATE).getString("outer_name", getString(R.string.default_mode)));
        findViewById(R.id.outer_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.outer_layout) {
            new OuterScopeDialog(this).show();
            return;
        }
        // Every view other than outer_layout is one of the two time labels, and any id but
        // start_time picks the end keys.
        final String prefix = v.getId() == R.id.start_time ? "n_start_" : "n_end_";
        SharedPreferences preferences = getSharedPreferences(SmartSettings.TIME, MODE_PRIVATE);
        // The defaults 23 and 7 must stay the same as in showTimes, or an unset time would open
        // the picker at a different hour than the label shows.
        int hour = preferences.getInt(prefix + "hour", v.getId() == R.id.start_time ? 23 : 7);
        int min = preferences.getInt(prefix + "min", 0);
        // The last argument asks for a 24-hour picker, matching the HH:mm labels.
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
                getSharedPreferences(SmartSettings.TIME, MODE_PRIVATE).edit().putInt(prefix + "hour", hourOfDay)
                        .putInt(prefix + "min", minute).commit();
                showTimes();
            }
        }, hour, min, true).show();
    }

    private void showTimes() {
        SharedPreferences preferences = getSharedPreferences(SmartSettings.TIME, MODE_PRIVATE);
        // Locale.US keeps ASCII digits; hour 7 and minute 5 show as 07:05.
        startText.setText(String.format(Locale.US, "%02d:%02d", preferences.getInt("n_start_hour", 23),
                preferences.getInt("n_start_min", 0)));
        endText.setText(String.format(Locale.US, "%02d:%02d", preferences.getInt("n_end_hour", 7),
                preferences.getInt("n_end_min", 0)));
    }
}
