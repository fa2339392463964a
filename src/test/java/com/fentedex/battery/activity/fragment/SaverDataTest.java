/*
 * Exercises the storage side of the saver list through a real MainActivity. It covers the
 * operation log written by add, apply and delete, the single stored Default Mode across two
 * starts, and the power profile values the calculator reads. Tests read the fragment's modes,
 * listView and adapter fields directly and check results through fresh DAO instances.
 */
package com.fentedex.battery.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ads.power.battery.R;
import com.fentedex.battery.activity.MainActivity;
import com.fentedex.battery.core.data.PowerData;
import com.fentedex.battery.data.dao.OperationRecord;
import com.fentedex.battery.data.dao.OperationRecordDao;
import com.fentedex.battery.data.dao.SaverModeDao;
import com.fentedex.battery.power.SaveMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The saver list's data layer, reached from MainActivity's saver tab. */
@RunWith(RobolectricTestRunner.class)
public class SaverDataTest {

    private static SaverModeFragment start() {
        // The fragment is looked up in R.id.fragment_container after the looper has run, so it is
        // expected to be the saver fragment at start.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
        return (SaverModeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void pressOk() {
        // Every step here ends in a dialog with an ok_button, so confirming the latest one
        // finishes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the next record gets a later time
    }

    @Test
    public void addApplyDeleteLeaveRecordsNewestFirst() {
        SaverModeFragment f = start();
        f.listView.performItemClick(null, f.modes.size() - 1, 0); // the "add" entry
        pressOk();
        // A new mode sits just before the add entry, so size - 2 is its index.
        int own = f.modes.size() - 2;
        // Held before the delete, which takes the mode out of modes while its records keep the
        // name.
        SaveMode mode = (SaveMode) f.modes.get(own);
        f.listView.performItemClick(null, own, 0); // ModeOptionDialog
        pressOk();
        // The delete icon is reached through a row built by the adapter for that position.
        f.adapter.getView(own, null, f.listView).findViewById(R.id.delete_icon).performClick();
        pressOk();

        List<?> records = new OperationRecordDao().findAllItemsReverse();
        // Newest first: delete (32), then apply (33), then the add (30), and each record must
        // carry the new mode's name.
        int[] types = {32, 33, 30};
        assertEquals(types.length, records.size());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], ((OperationRecord) records.get(i)).getType());
            assertEquals(mode.name, ((OperationRecord) records.get(i)).getMode_name());
        }
    }

    @Test
    public void secondStartAddsNoSecondDefaultMode() {
        // The first start stores the Default Mode, and the second must find it rather than insert
        // another.
        start();
        SaverModeFragment f = start();
        int defaults = 0;
        for (Object m : new SaverModeDao().findAllItems()) {
            // modeType 1 is the Default Mode's type, as DeviceSettingsTest also expects.
            defaults += ((SaveMode) m).modeType == 1 ? 1 : 0;
        }
        assertEquals(1, defaults);
        assertEquals(5, f.modes.size()); // three built-ins, the Default Mode, "add"
    }

    @Test
    public void powerValuesHoldEveryKeyTheCalculatorReads() {
        List<String> keys = new ArrayList<String>(Arrays.asList("battery.capacity", "screen.on",
                "screen.full", "cpu.idle", "cpu.awake", "cpu.speeds0", "wifi.on", "wifi.active",
                "radio.active", "radio.scanning", "dsp.audio", "dsp.video", "gps.on", "bluetooth.on",
                "bluetooth.active"));
        // cpu.speeds0 is also in the fixed list, so it is checked twice when the cluster has
        // steps, and checked anyway when it has none.
        for (int i = 0; i < PowerData.profile.getNumSpeedStepsInCpuCluster(0); i++) {
            keys.add("cpu.speeds" + i);
        }
        for (String key : keys) {
            // The key is the failure message, so a failure names the missing value.
            assertNotNull(key, PowerData.values.get(key));
        }
    }
}
