/*
 * Maps SaveMode objects to rows of the save_mode table in PowerData's shared database. toValues
 * defines the written columns and findAllItems the read ones, and booleans travel as 1 or 0. The
 * row's _id is the mode's identity: saveItem sets it, and updateSaveMode and deleteItem find the
 * row by it, so a mode must be saved or loaded before either.
 */
package com.fentedex.battery.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.fentedex.battery.core.data.PowerData;
import com.fentedex.battery.power.SaveMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the saver modes in the order they were saved.
 */
public final class SaverModeDao {

    public List findAllItems() {
        List<SaveMode> modes = new ArrayList<SaveMode>();
        // Ordering by _id keeps the built-in modes, which are inserted first, at the top.
        Cursor c = PowerData.getDatabase().query("save_mode", null, null, null, null, null, "_id");
        try {
            while (c.moveToNext()) {
                SaveMode m = new SaveMode();
                m.id = c.getInt(c.getColumnIndexOrThrow("_id"));
                m.name = c.getString(c.getColumnIndexOrThrow("name"));
                m.description = c.getString(c.getColumnIndexOrThrow("description"));
                m.modeType = c.getInt(c.getColumnIndexOrThrow("mode_type"));
                m.brightness = c.getInt(c.getColumnIndexOrThrow("brightness"));
                m.screenTimeout = c.getInt(c.getColumnIndexOrThrow("screen_timeout"));
                // Only the value 1 reads as true; any other stored number is false.
                m.vibrate = c.getInt(c.getColumnIndexOrThrow("vibrate")) == 1;
                m.wifi = c.getInt(c.getColumnIndexOrThrow("wifi")) == 1;
                m.mobileData = c.getInt(c.getColumnIndexOrThrow("mobile_data")) == 1;
                m.bluetooth = c.getInt(c.getColumnIndexOrThrow("bluetooth")) == 1;
                m.autoSync = c.getInt(c.getColumnIndexOrThrow("auto_sync")) == 1;
                m.haptic = c.getInt(c.getColumnIndexOrThrow("haptic")) == 1;
                m.extra = c.getString(c.getColumnIndexOrThrow("extra"));
                m.active = c.getInt(c.getColumnIndexOrThrow("active")) == 1;
                modes.add(m);
            }
        } finally {
            c.close();
        }
        return modes;
    }

    /** Inserts the mode and gives it its new id. */
    public void saveItem(SaveMode mode) {
        // insert returns the new row id, or -1 if it fails, and that value becomes the mode's id.
        mode.id = (int) PowerData.getDatabase().insert("save_mode", null, toValues(mode));
    }

    public void updateSaveMode(SaveMode mode) {
        // Every column is rewritten from the object; when no row has the id, nothing changes.
        PowerData.getDatabase().update("save_mode", toValues(mode), "_id = ?",
                new String[]{String.valueOf(mode.id)});
    }

    public void deleteItem(SaveMode mode) {
        PowerData.getDatabase().delete("save_mode", "_id = ?", new String[]{String.valueOf(mode.id)});
    }

    /** A mode's columns; the built-in modes are written through it too. */
    public static ContentValues toValues(SaveMode m) {
        ContentValues v = new ContentValues();
        v.put("name", m.name);
        v.put("description", m.description);
        v.put("mode_type", m.modeType);
        v.put("brightness", m.brightness);
        v.put("screen_timeout", m.screenTimeout);
        v.put("vibrate", m.vibrate ? 1 : 0);
        v.put("wifi", m.wifi ? 1 : 0);
        v.put("mobile_data", m.mobileData ? 1 : 0);
        v.put("bluetooth", m.bluetooth ? 1 : 0);
        v.put("auto_sync", m.autoSync ? 1 : 0);
        v.put("haptic", m.haptic ? 1 : 0);
        v.put("extra", m.extra);
        v.put("active", m.active ? 1 : 0);
        return v;
    }
}
