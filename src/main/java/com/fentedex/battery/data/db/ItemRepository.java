/*
 * Inserts a HistoryItem into the history_item table of PowerData's shared database, storing only
 * the app's package name.
 */
package com.fentedex.battery.data.db;

import android.content.ContentValues;

import com.fentedex.battery.core.data.PowerData;

public final class ItemRepository {

    public void saveItem(HistoryItem item) {
        ContentValues v = new ContentValues();
        v.put("type", item.type);
        v.put("description", item.description);
        v.put("timestamp", item.timestamp);
        // An item without an AppInfo is stored with a NULL package name.
        v.put("package_name", item.packageinfo == null ? null : item.packageinfo.getPackageName());
        PowerData.getDatabase().insert("history_item", null, v);
    }
}
