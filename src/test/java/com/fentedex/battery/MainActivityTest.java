/*
 * Robolectric tests of MainActivity's start screen and tab switching, PBApplication's first-run
 * language choice, and PowerCalculator's time-left estimate. The battery level reaches the
 * activity through a sticky ACTION_BATTERY_CHANGED broadcast sent before setup. Without that
 * broadcast the estimate reads Unavailable. The calculator test copies PowerData.values into its
 * own map and overrides three entries, so the draw under its fixed PowerState is known.
 */
package com.fentedex.battery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.ads.power.battery.R;
import com.fentedex.battery.activity.MainActivity;
import com.fentedex.battery.activity.fragment.HistoryNotificationFragment;
import com.fentedex.battery.activity.fragment.HistoryOperationFragment;
import com.fentedex.battery.activity.fragment.SaverModeFragment;
import com.fentedex.battery.activity.fragment.SmartModeFragment;
import com.fentedex.battery.core.data.PowerData;
import com.fentedex.battery.power.PowerCalculator;
import com.fentedex.battery.power.PowerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsEstimateAndFourTabs() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 50);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        // The broadcast is sticky, so the level is already there when the activity registers for
        // it during setup.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        String estimate = ((TextView) activity.findViewById(R.id.estimate_text)).getText().toString();
        // Only the shape of the text is checked, not the hours and minutes themselves.
        assertTrue(estimate, estimate.matches("Time left: \\d+ h \\d+ min"));

        int[] tabs = {R.id.tab_saver, R.id.tab_smart, R.id.tab_notification, R.id.tab_operation};
        Class<?>[] shown = {SaverModeFragment.class, SmartModeFragment.class,
                HistoryNotificationFragment.class, HistoryOperationFragment.class};
        // Each click, once the looper is idle, must put the matching fragment class into
        // fragment_container.
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(shown[i], activity.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container).getClass());
        }
    }

    @Test
    public void estimateIsUnavailableWithoutBatteryLevel() {
        // No battery broadcast was sent here, so no level is known.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Unavailable",
                ((TextView) activity.findViewById(R.id.estimate_text)).getText().toString());
    }

    @Test
    public void firstRunStoresLanguageAndLaterRunsReadItBack() {
        PBApplication app = (PBApplication) RuntimeEnvironment.getApplication();
        // A first run on the default English locale stores en and applies Locale.ENGLISH.
        assertEquals("en", app.getGlobalSettingPreference().getString("lion_language", null));
        assertEquals(Locale.ENGLISH, app.getResources().getConfiguration().locale);

        app.getGlobalSettingPreference().edit().putString("lion_language", "zh_TW").commit();
        // Running onCreate again re-reads the stored zh_TW and applies Locale.TAIWAN, so a saved
        // choice takes effect over the device's locale.
        app.onCreate();
        assertEquals(Locale.TAIWAN, app.getResources().getConfiguration().locale);
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void firstRunOnChineseDeviceStoresTaiwanChinese() {
        PBApplication app = (PBApplication) RuntimeEnvironment.getApplication();
        // On a first run, a zh-rTW device stores zh_TW.
        assertEquals("zh_TW", app.getGlobalSettingPreference().getString("lion_language", null));
        assertEquals(Locale.TAIWAN, app.getResources().getConfiguration().locale);
    }

    @Test
    public void timeLeftIsChargeOverTotalDraw() {
        // The map is a copy, so these overrides leave PowerData.values unchanged for other tests.
        HashMap<String, Double> values = new HashMap<String, Double>(PowerData.values);
        values.put("cpu.idle", 100d);
        values.put("radio.scanning", 50d);
        values.put("dsp.audio", 50d);
        PowerState state = new PowerState();
        state.cpuMode = 0;
        state.screenMode = 1;
        state.radioMode = 1;
        state.wifiMode = 1;
        state.bluetoothMode = 1;
        state.gpsMode = 1;
        state.activityMode = 4;
        PowerCalculator calculator = new PowerCalculator(RuntimeEnvironment.getApplication(), values,
                PowerData.profile, state);
        // 3 h 45 min is 3.75 h, so a charge of 750 means a total draw of 200 under this state.
        assertArrayEquals(new String[]{"3", "45"}, calculator.getAvailableTimeInHH(750, 0, 0));
        // A charge of zero, or NaN, gives Unavailable instead of a time.
        assertArrayEquals(new String[]{"Unavailable"}, calculator.getAvailableTimeInHH(0, 0, 0));
        assertArrayEquals(new String[]{"Unavailable"}, calculator.getAvailableTimeInHH(Double.NaN, 0, 0));
        // A negative idle draw is also answered with Unavailable rather than a time.
        values.put("cpu.idle", -300d);
        assertArrayEquals(new String[]{"Unavailable"}, calculator.getAvailableTimeInHH(750, 0, 0));
    }
}
