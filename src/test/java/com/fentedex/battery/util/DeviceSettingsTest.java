/*
 * Checks both directions between saver modes and the device. Applying a mode from the list writes
 * brightness, timeout, wifi, Bluetooth, sync, vibration, ringer and haptics. The Default Mode at
 * position 3 is built from the device's values when MainActivity starts. Mode objects are taken
 * straight from the list adapter and changed just before applying, and the results are read back
 * through Settings.System and the system services.
 */
package com.fentedex.battery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.ListView;

import com.ads.power.battery.R;
import com.fentedex.battery.activity.MainActivity;
import com.fentedex.battery.power.SaveMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The saver modes read and write the device's settings. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    /**
     * The application context, which MainActivity's code also writes through, so these fields see
     * the same settings and services.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    /** The saver tab's list, as MainActivity shows it at start. */
    private static ListView start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
        return activity.findViewById(R.id.list);
    }

    /** Taps an inactive entry and confirms ModeOptionDialog. */
    private static void apply(ListView list, int position) {
        // Only an inactive entry opens ModeOptionDialog, because an active one opens
        // ActiveModeDialog instead.
        list.performItemClick(null, position, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
    }

    private int system(String name) {
        return Settings.System.getInt(resolver, name, -1);
    }

    @Test
    public void applyingAModeWritesEachSetting() {
        ListView list = start();
        // The adapter's own object is edited, so applying uses these values without saving them
        // first.
        SaveMode m = (SaveMode) list.getAdapter().getItem(0);
        m.brightness = 50;
        m.screenTimeout = 30;
        m.wifi = false;
        m.bluetooth = true;
        m.autoSync = true;
        m.vibrate = true;
        m.haptic = false;
        apply(list, 0);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
        // 50% of 255 is 127.5, expected as 127.
        assertEquals(127, system(Settings.System.SCREEN_BRIGHTNESS));
        // The timeout is kept in seconds and written in milliseconds.
        assertEquals(30000, system(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(WifiManager.WIFI_STATE_DISABLED, wifi.getWifiState());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertEquals(1, system(Settings.System.VIBRATE_WHEN_RINGING));
        assertEquals(0, system(Settings.System.HAPTIC_FEEDBACK_ENABLED));

        // Brightness 0 is auto, each switch goes back, and a ringer that isn't normal goes silent.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // Position 1 is used because position 0 is now active and would open a different dialog.
        m = (SaveMode) list.getAdapter().getItem(1);
        m.brightness = 0;
        m.wifi = true;
        m.bluetooth = false;
        m.autoSync = false;
        m.vibrate = false;
        m.haptic = true;
        apply(list, 1);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(WifiManager.WIFI_STATE_ENABLED, wifi.getWifiState());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(0, system(Settings.System.VIBRATE_WHEN_RINGING));
        assertEquals(1, system(Settings.System.HAPTIC_FEEDBACK_ENABLED));
    }

    @Test
    public void defaultModeIsReadFromTheDevice() {
        // Device values are set before start() because the Default Mode is built when the activity
        // starts.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 128);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        Settings.System.putInt(resolver, Settings.System.VIBRATE_WHEN_RINGING, 1);
        Settings.System.putInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
        wifi.setWifiEnabled(false);
        BluetoothAdapter.getDefaultAdapter().enable();
        ContentResolver.setMasterSyncAutomatically(true);

        SaveMode d = (SaveMode) start().getAdapter().getItem(3);
        assertEquals(1, d.modeType);
        assertTrue(d.active);
        // Manual brightness 128 of 255 is expected as 50%: 128 × 100 / 255 is 50.2, with the
        // fraction dropped.
        assertEquals(50, d.brightness);
        // 30000 ms reads back as 30 s.
        assertEquals(30, d.screenTimeout);
        assertFalse(d.wifi);
        assertTrue(d.bluetooth);
        assertTrue(d.autoSync);
        assertTrue(d.vibrate);
        assertFalse(d.haptic);
    }

    @Test
    public void defaultModeTakesAutoBrightnessAsZeroAndAVibratingRingerAsVibrate() {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        // In automatic mode the stored 128 is ignored and brightness reads as 0.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 128);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

        SaveMode d = (SaveMode) start().getAdapter().getItem(3);
        assertEquals(0, d.brightness);
        // VIBRATE_WHEN_RINGING is never written in this test, so vibrate on comes from the vibrate
        // ringer.
        assertTrue(d.vibrate);
        assertTrue(d.haptic); // haptic feedback not set yet reads as on
    }
}
