/*
 * On startup, initializes PowerData and then sets the app's locale. It reads a stored
 * "lion_language" choice, or on first launch derives one from the device language and saves it.
 * Other components use the instance for preference access, a static helper that opens an app's
 * system details screen, and some in-memory state. That state holds lists of package names keyed
 * by time and the last clean time, which drives a five-minute block check.
 */
package com.fentedex.battery;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.util.LongSparseArray;
import android.util.DisplayMetrics;

import com.fentedex.battery.core.data.PowerData;

import java.util.List;
import java.util.Locale;

public class PBApplication extends Application {

    public static boolean enabled = true;

    Activity screenSaverActivity = null;

    /**
     * Keys are seconds since the epoch, so a second list added within the same second replaces the
     * first.
     */
    private LongSparseArray savePkgNameList = new LongSparseArray();

    private long lastCleanTime = 0;

    public void onCreate() {
        super.onCreate();
        PowerData.init(this);
        try {
            // Any stored value containing "zh" selects the Taiwan locale, and every other value
            // selects English.
            if (getGlobalSettingPreference().contains("lion_language")) {
                String lang = getGlobalSettingPreference().getString("lion_language", "DEFAULT");
                if (lang.contains("zh")) {
                    setAppLocale(Locale.TAIWAN);
                } else {
                    setAppLocale(Locale.ENGLISH);
                }
            } else {
                // Runs only on first launch: it stores "zh_TW" or "en", so every later launch
                // takes the branch above. commit() writes synchronously, so the value is on disk
                // before the locale is applied.
                if (new Locale(Locale.getDefault().getLanguage()).getLanguage().contains("zh")) {
                    getGlobalSettingPreference().edit().putString("lion_language", "zh_TW").commit();
                    setAppLocale(Locale.TAIWAN);
                } else {
                    getGlobalSettingPreference().edit().putString("lion_language", "en").commit();
                    setAppLocale(Locale.ENGLISH);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From API 9 it uses the standard details action with a "package:" URI. Older builds target
     * the settings InstalledAppDetails activity directly, passing the package under "pkg" on Froyo
     * and under the longer key otherwise.
     */
    public static void showInstalledAppDetails(Context context, String packageName, int requestCode) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", packageName, null);
            intent.setData(uri);
        } else {
            final String appPkgName = (apiLevel == Build.VERSION_CODES.FROYO ? "pkg" : "com.android.settings.ApplicationPkgName");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, packageName);
        }
        // Expects an Activity context, since it is cast here. Nothing is started when the context
        // is null or the activity is finishing.
        if (context != null && !((Activity) context).isFinishing()) {
            context.startActivity(intent);
        }
    }

    public SharedPreferences getGlobalSettingPreference() {
        // MODE_MULTI_PROCESS makes the file be rechecked on each call, so writes from other
        // processes of the app are picked up.
        return this.getSharedPreferences("com.fentedex.battery_preferences", Context.MODE_PRIVATE
                | Context.MODE_MULTI_PROCESS);
    }

    public SharedPreferences getAdPreference() {
        return this.getSharedPreferences("ad_preferences", Context.MODE_PRIVATE);
    }

    public void setScreenSaverActivity(Activity activity) {
        screenSaverActivity = activity;
    }

    public double getLastPower() {
        // The value is stored as a string and parsed on each call, so a missing value gives 0.0
        // and a non-numeric one makes parseDouble throw.
        return Double.parseDouble(getGlobalSettingPreference().getString("last_power", "0"));
    }

    public boolean isCelsius() {
        // "0", which is also the default when unset, means Celsius; any other stored value means
        // Fahrenheit is wanted.
        return getGlobalSettingPreference().getString("temperature_type", "0").equals("0");
    }

    public LongSparseArray getSavePkgNameList() {
        return savePkgNameList;
    }

    public void addSavePkgNameList(List list) {
        long time = System.currentTimeMillis() / 1000;
        savePkgNameList.put(time, list);
    }

    public void setLastCleanTime(long time) {
        lastCleanTime = time;
    }

    /**
     * True once more than 300000 ms (5 minutes) have passed since the last clean, so it is always
     * true until setLastCleanTime is first called.
     */
    public boolean needBlock() {
        return System.currentTimeMillis() - lastCleanTime > 60 * 5 * 1000l;
    }


    /**
     * Writes the locale into the shared resources configuration, so strings loaded after this call
     * use it.
     */
    private void setAppLocale(Locale aLocale) {
        final Configuration configuration = getResources().getConfiguration();
        final Resources resources = getResources();
        final DisplayMetrics dm = resources.getDisplayMetrics();

        configuration.locale = aLocale;
        resources.updateConfiguration(configuration, dm);
    }
}
