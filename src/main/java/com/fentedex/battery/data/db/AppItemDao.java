/*
 * Looks up one battery_item row by package name or by uid and returns it as a BatteryItem, or null
 * when no row matches.
 */
package com.fentedex.battery.data.db;

import android.database.Cursor;

import com.fentedex.battery.core.data.PowerData;

public final class AppItemDao {

    public BatteryItem findByPkgName(String packageName) {
        return findOne("package_name = ?", String.valueOf(packageName));
    }

    /** uid -1 is the total of all apps. */
    public BatteryItem findItemByUid(int uid) {
        return findOne("uid = ?", String.valueOf(uid));
    }

    private BatteryItem findOne(String where, String arg) {
        // When several rows match, only the first one the query returns is used; the cursor is
        // closed in finally, also on the null return.
        Cursor c = PowerData.getDatabase().query("battery_item", null, where, new String[]{arg},
                null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            BatteryItem item = new BatteryItem();
            item.uid = c.getInt(c.getColumnIndexOrThrow("uid"));
            item.packageName = c.getString(c.getColumnIndexOrThrow("package_name"));
            item.power = c.getDouble(c.getColumnIndexOrThrow("power"));
            return item;
        } finally {
            c.close();
        }
    }
}
