/*
 * Turns a SaveMode into a one-line JSON object string, copying its thirteen fields under keys that
 * match the field names. Any JSONException is rethrown unchecked, so callers handle no checked
 * exception.
 */
package com.fentedex.battery.util;

import com.fentedex.battery.power.SaveMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a mode's settings as JSON for the operation records.
 */
public final class ModeJsonSerializer {

    public String getJsonSaveModeString(SaveMode mode) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", mode.id);
            // JSONObject.put with a null value removes the key rather than writing JSON null, so a
            // null name or description leaves that key out.
            json.put("name", mode.name);
            json.put("description", mode.description);
            json.put("modeType", mode.modeType);
            json.put("brightness", mode.brightness);
            json.put("screenTimeout", mode.screenTimeout);
            json.put("vibrate", mode.vibrate);
            json.put("wifi", mode.wifi);
            json.put("mobileData", mode.mobileData);
            json.put("bluetooth", mode.bluetooth);
            json.put("autoSync", mode.autoSync);
            json.put("haptic", mode.haptic);
            json.put("extra", mode.extra);
            return json.toString();
        } catch (JSONException e) {
            // org.json throws here for a NaN or infinite number, since every key is a literal.
            throw new IllegalStateException(e);
        }
    }
}
