/*
 * Wraps the system settings and services that a saver mode touches, as static getters and setters
 * with no state of their own. Brightness, brightness mode, screen timeout, vibrate-when-ringing
 * and haptic feedback go through Settings.System. The ringer, wifi, bluetooth, sync and GPS go
 * through their managers, mobile data through reflection on ConnectivityManager, and the CPU clock
 * through a sysfs file. Failures in the reflective and file reads become false or 0 rather than
 * exceptions.
 */
package com.fentedex.battery.util;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Reads and writes the device settings that a saver mode covers. A setting that is not set yet
 * reads as the system's default.
 */
public final class DeviceSettings {
    /**
     * Read when a setting is absent: brightness 102 on the 0 to 255 scale, and a timeout of 60000
     * ms, that is 60 s.
     */
    private static final int DEFAULT_BRIGHTNESS = 102;
    private static final int DEFAULT_SCREEN_OFF_TIMEOUT = 60000;

    private DeviceSettings() {
    }

    /** Screen brightness, 0 to 255. */
    public static int GetLightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                DEFAULT_BRIGHTNESS);
    }

    public static void SetLightness(Context context, int lightness) {
        // The value is stored as given, with no clamping to 0 to 255.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, lightness);
    }

    public static boolean isAutoBrightness(Context context) {
        // A device with no mode stored counts as manual.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public static void startAutoBrightness(Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public static void stopAutoBrightness(Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /** Screen-off timeout in ms. */
    public static int getScreenOffTimeout(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
                DEFAULT_SCREEN_OFF_TIMEOUT);
    }

    /**
     * Takes milliseconds, so a SaveMode screenTimeout of 30 seconds is 30000 here.
     */
    public static void setScreenOffTimeout(Context context, int timeout) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
    }

    /** True while the ringer sounds. */
    public static boolean getRingStatus(Context context) {
        // Vibrate and silent both read as false.
        return audio(context).getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    public static boolean getVibrate(Context context) {
        // True when the ringer is in vibrate mode or vibrate-when-ringing is set, so a normal
        // ringer with that setting on also counts.
        return audio(context).getRingerMode() == AudioManager.RINGER_MODE_VIBRATE
                || Settings.System.getInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0) == 1;
    }

    /** Vibrate when ringing; a silent ringer is switched between vibrate and silent too. */
    public static void setVibrate(Context context, boolean vibrate, boolean silent) {
        // With silent false the ringer mode is left alone and only the setting changes; vibrate
        // true with silent true sets vibrate mode and writes 1 to the setting.
        if (silent) {
            audio(context).setRingerMode(vibrate ? AudioManager.RINGER_MODE_VIBRATE
                    : AudioManager.RINGER_MODE_SILENT);
        }
        Settings.System.putInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING,
                vibrate ? 1 : 0);
    }

    /** One of WifiManager's WIFI_STATE_ values: 3 enabled, 1 disabled. */
    public static int getWifiState(Context context) {
        return wifi(context).getWifiState();
    }

    public static void setWifiData(Context context, boolean enabled) {
        wifi(context).setWifiEnabled(enabled);
    }

    /** Mobile data through ConnectivityManager's own switch, false where it has none. */
    public static boolean getMobileDataState(Context context, Object[] args) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The method is looked up at run time, and a missing method, a refused call or
            // non-empty args all land in the catch and read as false.
            return (Boolean) cm.getClass().getMethod("getMobileDataEnabled").invoke(cm, args);
        } catch (Exception e) {
            return false;
        }
    }

    public static void setMobileData(Context context, boolean enabled) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any failure is only printed, and mobile data stays as it was.
            cm.getClass().getMethod("setMobileDataEnabled", boolean.class).invoke(cm, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getBluetoothStatus() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth reads as off.
        return adapter != null && adapter.isEnabled();
    }

    public static void setBluetooth(boolean enabled) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        if (enabled) {
            // enable and disable start the change and return at once, so an immediate
            // getBluetoothStatus may still show the old state.
            adapter.enable();
        } else {
            adapter.disable();
        }
    }

    public static boolean getAutoSync() {
        // This is the master switch for all accounts, not a per-account setting.
        return ContentResolver.getMasterSyncAutomatically();
    }

    public static void setAutoSync(boolean enabled) {
        ContentResolver.setMasterSyncAutomatically(enabled);
    }

    /** 1 when haptic feedback is on. */
    public static int getHapticFeedback(Context context) {
        // An absent setting counts as on.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
    }

    public static void setHapticFeedback(Context context, boolean enabled) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED,
                enabled ? 1 : 0);
    }

    public static boolean getGpsState(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, not network location.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** The first CPU's current clock in kHz, 0 where it can't be read. */
    public static int getCurrentCPUFreq() {
        try (BufferedReader reader = new BufferedReader(
                new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"))) {
            // readLine returns null on an empty file. That NullPointerException, like a missing
            // file or a non-number, is caught and gives 0, and try-with-resources closes the
            // reader either way.
            return Integer.parseInt(reader.readLine().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static AudioManager audio(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    private static WifiManager wifi(Context context) {
        // Taken from the application context, since a WifiManager obtained from an Activity
        // context can keep that Activity alive.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
