/*
 * Robolectric tests of the two history tabs, the app-detail and rating dialogs, the language and
 * icon adapters, and application-wide settings. Each test seeds state directly through
 * OperationRecordDao, raw inserts into notification_record or battery_item, shared preferences or
 * a shadowed ActivityManager. It then drives the real MainActivity or dialog and reads back the
 * texts shown. The rows helper opens MainActivity, switches to a tab and joins each list row into
 * one string, then recreates the activity, so both history tests also go through a rebuild with
 * the tab open.
 */
package com.fentedex.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ads.power.battery.R;
import com.fentedex.battery.activity.MainActivity;
import com.fentedex.battery.adapter.AppIconAdapter;
import com.fentedex.battery.adapter.LanguageAdapter;
import com.fentedex.battery.core.data.PowerData;
import com.fentedex.battery.data.dao.OperationRecord;
import com.fentedex.battery.data.dao.OperationRecordDao;
import com.fentedex.battery.power.AppItem;
import com.fentedex.battery.ui.model.AppInfo;
import com.fentedex.battery.view.dialog.AppDetailDialog;
import com.fentedex.rating.RatingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    // Out of time order: neither insertion order nor its reverse is newest first.
    @Test
    public void operationHistoryListsNewestFirst() {
        OperationRecordDao dao = new OperationRecordDao();
        // Types and timestamps pair up by index, so newest first is index 1 (3000), then 0 (2000),
        // then 2 (1000).
        int[] types = {30, 33, 32};
        long[] times = {2000, 3000, 1000};
        for (int i = 0; i < 3; i++) {
            OperationRecord record = new OperationRecord();
            record.setType(types[i]);
            record.setTimestamp(times[i]);
            record.setDescription("op" + i);
            record.setMode_name("Sleep");
            dao.saveItem(record);
        }
        // Each row is the kind label, the description and the mode name. Type 33 reads Mode
        // applied, 30 reads Mode added and 32 reads Mode deleted.
        assertEquals(Arrays.asList("Mode applied op1 Sleep", "Mode added op0 Sleep", "Mode deleted op2 Sleep"),
                rows(R.id.tab_operation));
    }

    @Test
    public void notificationHistoryListsNewestFirst() {
        // These are the same timestamps as above, so the expected order is note1 (type 2), note0
        // (type 1), then note2 (type 3).
        long[] times = {2000, 3000, 1000};
        for (int i = 0; i < 3; i++) {
            ContentValues values = new ContentValues();
            values.put("type", i + 1);
            values.put("description", "note" + i);
            values.put("timestamp", times[i]);
            PowerData.getDatabase().insert("notification_record", null, values);
        }
        // Notification rows show no mode view, so each string is just the type and the
        // description.
        assertEquals(Arrays.asList("2 note1", "1 note0", "3 note2"), rows(R.id.tab_notification));
    }

    @Test
    public void appDetailShowsShareOrNaAndAdds() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        SQLiteDatabase db = PowerData.getDatabase();
        // battery_item rows: the app at uid 10 draws 30, the app's own package at uid 11 draws 50,
        // and a uid -1 row with no package holds 200.
        battery(db, 10, "com.example.app", 30);
        battery(db, 11, "com.fentedex.battery", 50);
        battery(db, -1, null, 200);
        // With a running process for the package, the dialog shows a memory figure (0 B). A
        // package with no process shows N/A instead.
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.example.app", 1234, null)));
        AppItem app = new AppItem();
        app.packageName = "com.example.app";
        app.title = "Example";
        List<AppItem> added = new ArrayList<>();
        AppDetailDialog dialog = new AppDetailDialog(activity, app);
        // added::add serves as the listener and records each item the dialog hands over.
        dialog.setListener(added::add);
        dialog.show();
        assertEquals("Example", text(dialog, R.id.battery_saver_dialog_title_text));
        assertEquals("Memory: 0 B", text(dialog, R.id.memory_info));
        // The app's own use is taken out of the total: 30 / (200 - 50).
        assertEquals("Consumption 20.0%", text(dialog, R.id.battery_saver_dialog_scale_text));
        // Tapping the add row must close the dialog, pass this same AppItem to the listener and
        // write one history_item row.
        dialog.findViewById(R.id.battery_saver_dialog_add_layout).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Collections.singletonList(app), added);
        try (Cursor c = db.query("history_item", new String[]{"type", "package_name"}, null, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // The history row written for an added app has type 203 and carries the package name.
            assertEquals(203, c.getInt(0));
            assertEquals("com.example.app", c.getString(1));
        }

        // With the own-package row gone nothing is taken out of the total: 30 / 200 = 15.0%.
        db.delete("battery_item", "uid = 11", null);
        dialog = new AppDetailDialog(activity, app);
        dialog.show();
        assertEquals("Consumption 15.0%", text(dialog, R.id.battery_saver_dialog_scale_text));

        // A package with neither a process nor a battery_item row gets N/A for both memory and
        // consumption.
        app.packageName = "com.example.none";
        dialog = new AppDetailDialog(activity, app);
        dialog.show();
        assertEquals("Memory: N/A", text(dialog, R.id.memory_info));
        assertEquals("Consumption N/A", text(dialog, R.id.battery_saver_dialog_scale_text));
    }

    @Test
    public void ratingOkCancelAndFixedPrompt() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        SharedPreferences prefs = activity.getSharedPreferences("rating_preferences", 0);
        // Both values are seeded so that the OK and Cancel paths can be seen resetting them.
        prefs.edit().putBoolean("agree_show_dialog", true).putInt("clean_times", 5).commit();
        RatingDialog dialog = new RatingDialog(activity, true);
        dialog.show();
        dialog.findViewById(R.id.ok_button).performClick();
        // OK must open the app's store page through ACTION_VIEW, turn agree_show_dialog off and
        // close the dialog.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.fentedex.battery", store.getDataString());
        assertFalse(prefs.getBoolean("agree_show_dialog", true));
        assertFalse(dialog.isShowing());

        dialog = new RatingDialog(activity, true);
        dialog.show();
        dialog.findViewById(R.id.cancel_button).performClick();
        // Cancel must reset clean_times to 0 and store a remind_day entry before closing.
        assertEquals(0, prefs.getInt("clean_times", -1));
        assertTrue(prefs.contains("remind_day"));
        assertFalse(dialog.isShowing());

        // With false as the second argument, the dialog hides its Cancel button.
        dialog = new RatingDialog(activity, false);
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_button).getVisibility());
    }

    @Test
    public void languageListChecksOnlyTheSelectedRow() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        // The last argument, 1, is the selected row, here Chinese.
        LanguageAdapter adapter = new LanguageAdapter(activity, new String[]{"English", "Chinese"}, 1);
        ListView parent = new ListView(activity);
        View selected = adapter.getView(1, null, parent);
        assertEquals(View.VISIBLE, selected.findViewById(R.id.img_selected_lang).getVisibility());
        // Reused for another row, the checked view loses its check.
        View reused = adapter.getView(0, selected, parent);
        assertEquals(View.GONE, reused.findViewById(R.id.img_selected_lang).getVisibility());
    }

    @Test
    public void iconGridFallsBackToDefaultIcon() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        AppInfo unknown = new AppInfo();
        unknown.setPackageName("com.example.none");
        // The package isn't installed, and the adapter gets null as its first argument, but it
        // must still build a cell.
        View cell = new AppIconAdapter(null, activity, Collections.singletonList(unknown))
                .getView(0, null, new GridView(activity));
        // The shadow records which resource a drawable came from, so this proves the platform's
        // default app icon was used.
        assertEquals(android.R.drawable.sym_def_app_icon,
                shadowOf(((ImageView) cell.findViewById(R.id.grid_icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void applicationSharedState() {
        PBApplication app = (PBApplication) RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        // The call must open the system app-details screen with a package: URI for the given name.
        PBApplication.showInstalledAppDetails(activity, "com.example.app", 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.app", details.getDataString());
        // Celsius holds until temperature_type is set. Storing 1 turns it off.
        assertTrue(app.isCelsius());
        app.getGlobalSettingPreference().edit().putString("last_power", "12.5")
                .putString("temperature_type", "1").commit();
        // last_power is stored as a string and read back as the double 12.5.
        assertEquals(12.5, app.getLastPower(), 0);
        assertFalse(app.isCelsius());
        // needBlock is true 301 s after the last clean and false right after one.
        app.setLastCleanTime(System.currentTimeMillis() - 301000);
        assertTrue(app.needBlock());
        app.setLastCleanTime(System.currentTimeMillis());
        assertFalse(app.needBlock());
    }

    /** The tab's rows as "kind description [mode]"; the tab then outlives a rotation. */
    private static List<String> rows(int tab) {
        // setup takes the activity through create, start and resume. The tab click plus idling the
        // main looper then runs the queued work, such as the fragment transaction, before the
        // adapter is read.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        activity.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(R.id.history_record_list);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built with no convert view, so no state carries over from an earlier
            // row.
            View row = adapter.getView(i, null, list);
            View mode = row.findViewById(R.id.record_mode);
            rows.add(text(row.findViewById(R.id.record_type)) + " " + text(row.findViewById(R.id.record_desc))
                    + (mode.getVisibility() == View.VISIBLE ? " " + text(mode) : ""));
        }
        // The rows are collected before recreate, so the returned list reflects the first instance
        // only.
        main.recreate();
        return rows;
    }

    /**
     * Inserts one battery_item row. A null packageName is stored as SQL NULL.
     */
    private static void battery(SQLiteDatabase db, int uid, String packageName, double power) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("package_name", packageName);
        values.put("power", power);
        db.insert("battery_item", null, values);
    }

    private static String text(Dialog dialog, int id) {
        return text(dialog.findViewById(id));
    }

    /**
     * Casts without a check, so an id that names a view other than a TextView fails with
     * ClassCastException.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
