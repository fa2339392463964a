/*
 * Reads the notification_record table from PowerData's shared database into NotificationRecord
 * objects.
 */
package com.fentedex.battery.data.dao;

import android.database.Cursor;

import com.fentedex.battery.core.data.PowerData;

import java.util.ArrayList;
import java.util.List;

public final class NotificationRecordDao {

    /** All records, newest first. */
    public List findAllItemsReverse() {
        List<NotificationRecord> records = new ArrayList<NotificationRecord>();
        Cursor c = PowerData.getDatabase().query("notification_record", null, null, null, null, null,
                "timestamp DESC, _id DESC");
        try {
            while (c.moveToNext()) {
                records.add(new NotificationRecord(c.getLong(c.getColumnIndexOrThrow("timestamp")),
                        c.getInt(c.getColumnIndexOrThrow("type")),
                        c.getString(c.getColumnIndexOrThrow("description"))));
            }
        } finally {
            c.close();
        }
        return records;
    }
}
