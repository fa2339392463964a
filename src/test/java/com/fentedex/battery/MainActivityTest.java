package com.fentedex.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;



import com.ads.power.battery.R;
import com.fentedex.battery.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsEstimateAndTabs() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 50);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        String estimate = ((TextView) activity.findViewById(R.id.estimate_text)).getText().toString();
        System.out.println("estimate: " + estimate + " " + com.fentedex.battery.core.data.PowerData.values + " steps " + com.fentedex.battery.core.data.PowerData.profile.getNumSpeedStepsInCpuCluster(0));
        assertTrue(estimate, estimate.startsWith("Time left"));
        assertEquals("Modes", ((TextView) activity.findViewById(R.id.tab_saver)).getText().toString());
    }
}
