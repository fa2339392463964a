/*
 * Writes and reads the operation_record table in PowerData's shared database, mapping each column
 * to one OperationRecord field.
 */
package com.fentedex.battery.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.fentedex.battery.core.data.PowerData;

import java.util.ArrayList;
import java.util.List;

public final class OperationRecordDao {

    /**
     * Stores the fields as given, so the caller sets the timestamp. Null strings become NULL
     * columns, and insert reports failure only by returning -1, which is discarded here.
     */
    public void saveItem(OperationRecord record) {
        ContentValues v = new ContentValues();
        v.put("type", record.getType());
        v.put("description", record.getDescription());
        v.put("timestamp", record.getTimestamp());
        v.put("mode_name", record.getMode_name());
        v.put("mode_parameber", record.getMode_parameber());
        PowerData.getDatabase().insert("operation_record", null, v);
    }

    /** All records, newest first. */
    public List findAllItemsReverse() {
        List<OperationRecord> records = new ArrayList<OperationRecord>();
        Cursor c = PowerData.getDatabase().query("operation_record", null, null, null, null, null,
                "timestamp DESC, _id DESC");
        try {
            while (c.moveToNext()) {
                OperationRecord r = new OperationRecord();
                r.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                r.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
                r.setTimestamp(c.getLong(c.getColumnIndexOrThrow("timestamp")));
                r.setMode_name(c.getString(c.getColumnIndexOrThrow("mode_name")));
                r.setMode_parameber(c.getString(c.getColumnIndexOrThrow("mode_parameber")));
                records.add(r);
            }
        } finally {
            c.close();
        }
        return records;
    }
}
