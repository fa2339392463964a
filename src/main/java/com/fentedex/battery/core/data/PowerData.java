/*
 * Holds the app's shared data in static fields: the SQLite database every DAO reads and writes,
 * the device PowerProfile, and a map of power figures keyed by name. init must run before
 * getDatabase or values are used, since until then the database is null and the map is empty. It
 * opens or creates battery.db, whose first creation builds five tables and seeds three saver
 * modes. It then copies the battery capacity and per-component averages from the profile into
 * values.
 */
package com.fentedex.battery.core.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.internal.os.PowerProfile;
import com.fentedex.battery.data.dao.SaverModeDao;
import com.fentedex.battery.power.SaveMode;

import java.util.HashMap;

/**
 * The app's data start: opens the database that the DAOs share and reads the device's power
 * profile into the values that PowerCalculator prices the components by.
 */
public final class PowerData {
    /**
     * Keys follow the profile's own names, with CPU speed steps stored as cpu.speeds0, cpu.speeds1
     * and so on.
     */
    public static final HashMap<String, Double> values = new HashMap<String, Double>();
    public static PowerProfile profile;
    private static SQLiteDatabase database;

    private PowerData() {
    }

    public static void init(Context context) {
        // getWritableDatabase runs Helper.onCreate only when the database does not exist yet, so
        // the seed modes are written once.
        database = new Helper(context).getWritableDatabase();
        profile = new PowerProfile(context);
        values.put("battery.capacity", profile.getBatteryCapacity());
        values.put("screen.on", profile.getAveragePowerForOrdinal(PowerProfile.POWER_GROUP_DISPLAY_SCREEN_ON, 0));
        values.put("screen.full", profile.getAveragePowerForOrdinal(PowerProfile.POWER_GROUP_DISPLAY_SCREEN_FULL, 0));
        values.put("cpu.idle", profile.getAveragePower(PowerProfile.POWER_CPU_IDLE));
        values.put("cpu.awake", profile.getAveragePower("cpu.awake"));
        // At least one step is read, so cpu.speeds0 exists even when the profile reports no steps
        // for cluster 0; with 3 steps the keys are cpu.speeds0 to cpu.speeds2.
        int steps = Math.max(1, profile.getNumSpeedStepsInCpuCluster(0));
        for (int i = 0; i < steps; i++) {
            values.put("cpu.speeds" + i, profile.getAveragePower("cpu.speeds.cluster0", i));
        }
        values.put("wifi.on", profile.getAveragePower(PowerProfile.POWER_WIFI_ON));
        values.put("wifi.active", profile.getAveragePower(PowerProfile.POWER_WIFI_ACTIVE));
        values.put("radio.active", profile.getAveragePower(PowerProfile.POWER_RADIO_ACTIVE));
        values.put("radio.scanning", profile.getAveragePower(PowerProfile.POWER_RADIO_SCANNING));
        values.put("dsp.audio", profile.getAveragePower(PowerProfile.POWER_AUDIO));
        values.put("dsp.video", profile.getAveragePower(PowerProfile.POWER_VIDEO));
        values.put("gps.on", profile.getAveragePower(PowerProfile.POWER_GPS_ON));
        values.put("bluetooth.on", profile.getAveragePower(PowerProfile.POWER_BLUETOOTH_ON));
        values.put("bluetooth.active", profile.getAveragePower(PowerProfile.POWER_BLUETOOTH_ACTIVE));
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // This is version 1, and onUpgrade alters nothing, so schema changes in onCreate reach
            // only databases created afresh.
            super(context, "battery.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Column names here must match those used by SaverModeDao.toValues and findAllItems,
            // and by the record DAOs.
            db.execSQL("CREATE TABLE save_mode (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                    + " description TEXT, mode_type INTEGER, brightness INTEGER, screen_timeout INTEGER,"
                    + " vibrate INTEGER, wifi INTEGER, mobile_data INTEGER, bluetooth INTEGER,"
                    + " auto_sync INTEGER, haptic INTEGER, extra TEXT, active INTEGER)");
            db.execSQL("CREATE TABLE operation_record (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " type INTEGER, description TEXT, timestamp INTEGER, mode_name TEXT, mode_parameber TEXT)");
            db.execSQL("CREATE TABLE notification_record (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " type INTEGER, description TEXT, timestamp INTEGER)");
            db.execSQL("CREATE TABLE battery_item (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " uid INTEGER, package_name TEXT, power REAL)");
            db.execSQL("CREATE TABLE history_item (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " type INTEGER, description TEXT, timestamp INTEGER, package_name TEXT)");
            // The built-in modes, shown at positions 0, 1 and 2: Prolong, General and Sleep.
            insertMode(db, "Prolong", 20, 30, true, false);
            insertMode(db, "General", 50, 60, true, true);
            insertMode(db, "Sleep", 10, 15, false, false);
        }

        private static void insertMode(SQLiteDatabase db, String name, int brightness, int timeout,
                                       boolean wifi, boolean sync) {
            SaveMode m = new SaveMode();
            m.name = name;
            m.description = "";
            m.brightness = brightness;
            m.screenTimeout = timeout;
            m.wifi = wifi;
            // Mobile data follows the wifi flag. The other fields keep Java defaults, so the seeds
            // have modeType 0, vibrate, bluetooth and haptic off, and a null extra.
            m.mobileData = wifi;
            m.autoSync = sync;
            db.insert("save_mode", null, SaverModeDao.toValues(m));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
