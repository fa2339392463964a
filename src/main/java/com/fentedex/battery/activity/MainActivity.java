/*
 * Shows a battery time estimate and switches among four tab fragments. TAB_IDS and tabs are
 * parallel arrays: the button at TAB_IDS[i] shows tabs[i], so their orders must match. The
 * fragments are made once in onCreate, and each tab click puts one into the same container through
 * replace, starting with index 0. The estimate is a PowerCalculator run over PowerData's values
 * and profile, so PowerData.init must have run first; otherwise battery.capacity is missing and
 * fails to unbox.
 */
package com.fentedex.battery.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.ads.power.battery.R;
import com.fentedex.battery.activity.fragment.HistoryNotificationFragment;
import com.fentedex.battery.activity.fragment.HistoryOperationFragment;
import com.fentedex.battery.activity.fragment.SaverModeFragment;
import com.fentedex.battery.activity.fragment.SmartModeFragment;
import com.fentedex.battery.core.data.PowerData;
import com.fentedex.battery.power.PowerCalculator;
import com.fentedex.battery.power.PowerState;

/**
 * The start: the battery time left, and tabs for the saver modes, the smart modes and the two
 * histories.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private static final int[] TAB_IDS = {R.id.tab_saver, R.id.tab_smart, R.id.tab_notification,
            R.id.tab_operation};

    private Fragment[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((TextView) findViewById(R.id.estimate_text)).setText(estimateTimeLeft());
        tabs = new Fragment[]{new SaverModeFragment(), new SmartModeFragment(),
                new HistoryNotificationFragment(this), new HistoryOperationFragment(this)};
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        // Ids in TAB_IDS are distinct, so at most one index matches; a click from any other view
        // does nothing.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, tabs[index])
                .commit();
    }

    /** Time left at the current battery level with every component as the device has it now. */
    private String estimateTimeLeft() {
        // Per PowerState, mode 2 follows the device for wifi, bluetooth and screen and prices the
        // CPU by clock speed; activityMode stays 0.
        PowerState state = new PowerState();
        state.wifiMode = 2;
        state.radioMode = 2;
        state.gpsMode = 2;
        state.bluetoothMode = 2;
        state.screenMode = 2;
        state.cpuMode = 2;
        PowerCalculator calculator = new PowerCalculator(this, PowerData.values, PowerData.profile, state);
        // A null receiver only fetches the last sticky battery broadcast, without registering
        // anything.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        double level = -1;
        if (battery != null) {
            // Level over scale gives a fraction: 80 of 100 is 0.8, and with a capacity of 3000 the
            // calculator is given 2400.
            level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                    / (double) battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        }
        String[] time = calculator.getAvailableTimeInHH(
                level * PowerData.values.get("battery.capacity"), 0, 0);
        // A single part is shown as it is; two parts fill the two arguments of R.string.time_left.
        return time.length < 2 ? time[0] : getString(R.string.time_left, time[0], time[1]);
    }
}
