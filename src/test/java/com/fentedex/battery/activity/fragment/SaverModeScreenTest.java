/*
 * Walks MainActivity's saver tab through its user actions and checks three layers after each: the
 * rendered ListView rows, the fragment's modes list, and what reached storage, preferences and
 * Settings.System. Before each test the activity is started and the activity, fragment and list
 * are kept in fields. The helpers lay the window out so rows exist as list children, then open
 * dialogs by tapping rows or row icons. Positions follow the start layout: 0 to 2 are the
 * built-ins, 3 is the Default Mode, and the add entry is last.
 */
package com.fentedex.battery.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ads.power.battery.R;
import com.fentedex.battery.activity.MainActivity;
import com.fentedex.battery.data.dao.OperationRecord;
import com.fentedex.battery.data.dao.OperationRecordDao;
import com.fentedex.battery.data.dao.SaverModeDao;
import com.fentedex.battery.power.SaveMode;
import com.fentedex.battery.util.SmartSettings;
import com.fentedex.battery.view.dialog.ActiveModeDialog;
import com.fentedex.battery.view.dialog.DeleteModeDialog;
import com.fentedex.battery.view.dialog.ModeEditDialog;
import com.fentedex.battery.view.dialog.ModeOptionDialog;
import com.fentedex.battery.view.dialog.SaveModeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The saver tab of the main screen: list, add, apply, apply again, edit, delete, re-mark. */
@RunWith(RobolectricTestRunner.class)
public class SaverModeScreenTest {
    private MainActivity activity;
    private SaverModeFragment fragment;
    private ListView list;

    @Before
    public void startOnSaverTab() {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Idling lets posted fragment work finish, so the fragment is in the container when it is
        // looked up.
        ShadowLooper.idleMainLooper();
        fragment = (SaverModeFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        list = (ListView) activity.findViewById(R.id.list);
    }

    @Test
    public void listShowsBuiltInsActiveDefaultModeAndAddLast() {
        // Only the Default Mode starts selected, and the add entry shows its own icon instead of a
        // selection mark.
        String[] names = {"Prolong", "General", "Sleep", "Default Mode", "Add mode"};
        int[] icons = {R.drawable.unselected, R.drawable.unselected, R.drawable.unselected,
                R.drawable.selected, R.drawable.add};
        assertEquals(names.length, list.getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) row(i).findViewById(R.id.mode_name)).getText().toString());
            assertEquals(names[i], icons[i], icon(i));
            // None of the start entries shows edit or delete, while a user-added mode does, as the
            // add test checks.
            assertOwnControls(i, View.GONE);
        }
    }

    @Test
    public void addSavesLogsShowsBeforeAddEntryAndCountsUp() {
        // At start the add entry is at position 4.
        Dialog dialog = tap(4);
        assertTrue(dialog instanceof SaveModeDialog);
        assertEquals("Custom mode 1", ((EditText) dialog.findViewById(R.id.header_edit)).getText().toString());
        dialog.findViewById(R.id.ok_button).performClick();

        // Five entries at start plus the new mode gives six, with add pushed to 5.
        assertEquals(6, list.getCount());
        SaveMode added = (SaveMode) fragment.modes.get(4);
        assertEquals("Custom mode 1", ((TextView) row(4).findViewById(R.id.mode_name)).getText().toString());
        assertEquals(R.drawable.add, icon(5));
        assertEquals("Custom mode 1", stored(added.id).name);
        // 30 is the record type logged for an add.
        assertEquals(30, lastRecord().getType());
        // The SaverModel counter reads 2 after one add, and the delete test sees it drop back to
        // 1.
        assertEquals(2, activity.getSharedPreferences("SaverModel", 0).getInt("num", 0));
        assertOwnControls(4, View.VISIBLE);
    }

    @Test
    public void applyingInactiveModeMarksOnlyItStoresPositionAndSetsDevice() {
        Dialog dialog = tap(0);
        assertFalse(dialog instanceof ActiveModeDialog);
        assertTrue(dialog instanceof ModeOptionDialog);
        // Confirming applies Prolong to the device and makes it the active entry.
        dialog.findViewById(R.id.ok_button).performClick();

        assertOnlyActive(0);
        // The list index is kept in the global preferences, and the broadcast test re-marks the
        // list from this same key.
        assertEquals(0, fragment.app.getGlobalSettingPreference().getInt("selected_mode_position", -1));
        assertEquals(33, lastRecord().getType());
        // The Default Mode it replaced is stored as inactive.
        assertFalse(stored(((SaveMode) fragment.modes.get(3)).id).active);
        // Prolong: 20% brightness and a 30 s timeout.
        assertEquals(51, setting(Settings.System.SCREEN_BRIGHTNESS));
        // The expected values scale 20% of 255 to 51, and 30 s to 30000 ms.
        assertEquals(30000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
    }

    @Test
    public void tappingActiveModeOffersToApplyItAgain() {
        // Position 3 is the Default Mode, the active entry at start.
        Dialog dialog = tap(3);
        assertTrue(dialog instanceof ActiveModeDialog);
        dialog.findViewById(R.id.ok_button).performClick();

        // Applying again leaves it the only active entry, yet still logs an apply and stores the
        // position.
        assertOnlyActive(3);
        assertEquals(33, lastRecord().getType());
        assertEquals(3, fragment.app.getGlobalSettingPreference().getInt("selected_mode_position", -1));
    }

    @Test
    public void editCancelKeepsModeAndOkSavesAndAppliesActiveMode() {
        SaveMode own = addOwnMode();
        // Confirming the new mode's option dialog makes it the active entry, which the brightness
        // check below depends on.
        tap(4).findViewById(R.id.ok_button).performClick();

        Dialog dialog = edit(4);
        // Tapping the wifi row's info_layout flips wifi in the dialog only. After cancel the flag
        // must still be true both in memory and in storage, which is the state new modes start in.
        dialog.findViewById(R.id.wifi_layout).findViewById(R.id.info_layout).performClick();
        dialog.findViewById(R.id.cancel_button).performClick();
        assertTrue(own.wifi);
        assertTrue(stored(own.id).wifi);

        dialog = edit(4);
        ((EditText) dialog.findViewById(R.id.header_edit)).setText("Work");
        // A single tap on the brightness row is expected to leave the mode at 10%.
        dialog.findViewById(R.id.brightness_layout).findViewById(R.id.info_layout).performClick();
        dialog.findViewById(R.id.ok_button).performClick();
        SaveMode saved = stored(own.id);
        assertEquals("Work", saved.name);
        assertEquals(10, saved.brightness);
        assertEquals("Work", ((TextView) row(4).findViewById(R.id.mode_name)).getText().toString());
        // The edited mode is the active one, so 10% goes to the device as manual brightness 25.
        assertEquals(25, setting(Settings.System.SCREEN_BRIGHTNESS));
        // Manual mode is expected alongside the value, since brightness 0 means automatic, and 10%
        // of 255 is 25.5, kept as 25.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
    }

    @Test
    public void deleteCancelKeepsModeAndOkRemovesItAndRestartsNames() {
        SaveMode own = addOwnMode();
        Dialog dialog = delete(4);
        dialog.findViewById(R.id.cancel_button).performClick();
        // Cancel leaves the same object at index 4 and its stored name untouched.
        assertEquals(own, fragment.modes.get(4));
        assertEquals("Custom mode 1", stored(own.id).name);

        delete(4).findViewById(R.id.ok_button).performClick();
        assertEquals(5, list.getCount());
        assertEquals(R.drawable.add, icon(4));
        // stored returns null when no stored mode has the id, so null proves the row left the
        // database.
        assertEquals(null, stored(own.id));
        // 32 is the record type logged for a delete.
        assertEquals(32, lastRecord().getType());
        // No own mode is left, so the name counter starts again.
        assertEquals(1, activity.getSharedPreferences("SaverModel", 0).getInt("num", 0));
    }

    @Test
    public void modeChangedBroadcastReMarksStoredPosition() {
        // The position is written directly, bypassing the list, so only the broadcast can make the
        // list follow it.
        fragment.app.getGlobalSettingPreference().edit().putInt("selected_mode_position", 1).commit();
        RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent(SmartSettings.ACTION_MODE_CHANGED));
        // The receiver runs on the main looper, so idling is needed before checking.
        ShadowLooper.idleMainLooper();
        assertOnlyActive(1);
    }

    private SaveMode addOwnMode() {
        // Taps the add entry wherever it is and returns the mode inserted just before it.
        tap(fragment.modes.size() - 1).findViewById(R.id.ok_button).performClick();
        return (SaveMode) fragment.modes.get(fragment.modes.size() - 2);
    }

    private View row(int position) {
        // Rows only exist as ListView children after layout, so the decor view is measured and
        // laid out at 480 by 800 on every call. getChildAt takes an index relative to the first
        // visible position, so a row scrolled out of view would come back null.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private Dialog tap(int position) {
        // The row view and its item id are passed so the item click listener receives the same
        // arguments a real tap gives.
        list.performItemClick(row(position), position, list.getItemIdAtPosition(position));
        return ShadowDialog.getLatestDialog();
    }

    private Dialog edit(int position) {
        row(position).findViewById(R.id.edit_icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ModeEditDialog);
        return dialog;
    }

    private Dialog delete(int position) {
        row(position).findViewById(R.id.delete_icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeleteModeDialog);
        return dialog;
    }

    private int icon(int position) {
        // The resource id the selected_icon background came from.
        return shadowOf(row(position).findViewById(R.id.selected_icon).getBackground()).getCreatedFromResId();
    }

    private void assertOwnControls(int position, int visibility) {
        assertEquals(visibility, row(position).findViewById(R.id.edit_icon).getVisibility());
        assertEquals(visibility, row(position).findViewById(R.id.delete_icon).getVisibility());
    }

    private void assertOnlyActive(int position) {
        // Every entry is checked, so a stale active flag anywhere fails with its index in the
        // message.
        for (int i = 0; i < fragment.modes.size(); i++) {
            assertEquals("entry " + i, i == position, ((SaveMode) fragment.modes.get(i)).active);
        }
        assertEquals(R.drawable.selected, icon(position));
    }

    private static SaveMode stored(int id) {
        // A linear search over the stored modes that returns null when none has the id.
        for (Object m : new SaverModeDao().findAllItems()) {
            if (((SaveMode) m).id == id) {
                return (SaveMode) m;
            }
        }
        return null;
    }

    private static OperationRecord lastRecord() {
        // findAllItemsReverse lists newest first, so index 0 is the latest record, and an empty
        // log throws.
        return (OperationRecord) new OperationRecordDao().findAllItemsReverse().get(0);
    }

    private static int setting(String name) {
        // -1 means the setting was never written.
        return Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(), name, -1);
    }
}
