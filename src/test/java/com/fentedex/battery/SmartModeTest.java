/*
 * Drives MainActivity's smart tab and its two schedule editors under Robolectric. It checks that
 * what the editors set reaches the tab's summary rows once the main screen resumes. The pick
 * helper covers the scope dialogs in both editors, which store their choice in the
 * SmartSettings.SCOPE preferences. A third test renders ScheduleAdapter rows directly. Each editor
 * is built from the Intent the main screen actually started, so it receives that Intent's extras.
 */
package com.fentedex.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ads.power.battery.R;
import com.fentedex.battery.activity.EditScheduleByTimeActivity;
import com.fentedex.battery.activity.MainActivity;
import com.fentedex.battery.activity.ScheduleByTimeActivity;
import com.fentedex.battery.adapter.ScheduleAdapter;
import com.fentedex.battery.power.ModeSchedule;
import com.fentedex.battery.util.SmartSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SmartModeTest {

    /**
     * On a fresh start both summaries read Off. After the editors switch on a 07:05 to 22:30
     * schedule and a 5% threshold, both must read On and show the formatted texts.
     */
    @Test
    public void smartTabShowsWhatTheEditorsSet() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        activity.findViewById(R.id.tab_smart).performClick();
        // The tab click can post work, and idling the main looper runs it before any text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Off", text(activity, R.id.Smart_text_off_on));
        assertEquals("Off", text(activity, R.id.smart_low_text_off_on));

        // editor() fails unless this row started EditScheduleByTimeActivity, and it returns that
        // activity set up from the started Intent.
        Activity time = editor(activity, R.id.Smart_relat_on_time, EditScheduleByTimeActivity.class);
        time.findViewById(R.id.schedule_switch).performClick();
        // Hours and minutes are zero-padded to two digits, so 7 and 5 show as 07:05.
        setTime(time, R.id.start_time, 7, 5);
        setTime(time, R.id.end_time, 22, 30);
        assertEquals("07:05", text(time, R.id.start_time));

        // A one-digit threshold is the short case of the summary.
        Activity low = editor(activity, R.id.Smart_relat_low, ScheduleByTimeActivity.class);
        low.findViewById(R.id.schedule_switch).performClick();
        ((SeekBar) low.findViewById(R.id.threshold_bar)).setProgress(5);
        assertEquals("Lower than 5%", text(low, R.id.threshold_text));

        // The summaries are expected to change only after a pause and resume, so the activity is
        // cycled here rather than just idled.
        main.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("On", text(activity, R.id.Smart_text_off_on));
        // Start and end are joined by " To " and the mode follows " - ". Sleep is expected here
        // even though the test never picked a mode.
        assertEquals("07:05 To 22:30 - Sleep", text(activity, R.id.Smart_text_on_time));
        assertEquals("On", text(activity, R.id.smart_low_text_off_on));
        assertEquals("Lower than 5%", text(activity, R.id.smart_low_text));
    }

    /**
     * Each scope row opens a list dialog. The time editor has one scope row (outer) and the
     * low-battery editor has two (under, exceed), and every one must behave as pick describes.
     */
    @Test
    public void scopeDialogsStoreThePickAndIgnoreTheMarkedRow() {
        Activity time = Robolectric.setupActivity(EditScheduleByTimeActivity.class);
        Activity low = Robolectric.setupActivity(ScheduleByTimeActivity.class);
        pick(time, R.id.outer_layout, R.id.outer_name, "outer");
        pick(low, R.id.under_layout, R.id.under_name, "under");
        pick(low, R.id.exceed_layout, R.id.exceed_name, "exceed");
    }

    @Test
    public void scheduleRowShowsTimesTogglesAndEditOpensEditor() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        ModeSchedule schedule = new ModeSchedule();
        schedule.setStarthour(7);
        schedule.setStartmin(5);
        schedule.setEnd_hour(22);
        schedule.setEnd_min(30);
        schedule.setStartmode("Sleep");
        // The same schedule object fills both positions, so the two rows differ only in their
        // views.
        ScheduleAdapter adapter = new ScheduleAdapter(activity, Arrays.asList(schedule, schedule));
        View row = adapter.getView(0, null, null);
        // Row times use " - " between start and end, unlike the tab summary's " To ", and are
        // zero-padded the same way.
        assertEquals("07:05 - 22:30", text(row, R.id.time));
        assertEquals("Sleep", text(row, R.id.mode));
        row.findViewById(R.id.relat_isselected).performClick();
        // Each row keeps its own flag: the second row's first tap selects it too.
        View second = adapter.getView(1, null, null);
        second.findViewById(R.id.relat_isselected).performClick();
        for (View each : new View[]{row, second}) {
            // getCreatedFromResId gives the drawable resource the background came from, which is
            // how the selection mark is compared.
            assertEquals(R.drawable.selected,
                    shadowOf(each.findViewById(R.id.isselected).getBackground()).getCreatedFromResId());
        }
        // Edit starts the editor activity rather than opening a dialog, so the next started Intent
        // names its class.
        row.findViewById(R.id.relat_edit).performClick();
        assertEquals(EditScheduleByTimeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the remembered row (ignored), then Sleep at position 2 (stored and shown). */
    private static void pick(Activity editor, int layout, int nameView, String key) {
        // Mode 0 is Context.MODE_PRIVATE, and the editor reads the same file.
        SharedPreferences scope = editor.getSharedPreferences(SmartSettings.SCOPE, 0);
        // commit() writes at once, so position 1 is already the remembered pick when the dialog
        // opens.
        scope.edit().putInt(key + "_position", 1).commit();
        editor.findViewById(layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.list);
        list.performItemClick(null, 1, 0);
        // A tap on the remembered row must neither close the dialog nor write a name.
        assertTrue(key, dialog.isShowing());
        assertFalse(key, scope.contains(key + "_name"));
        list.performItemClick(null, 2, 0);
        assertFalse(key, dialog.isShowing());
        // The -1 default tells a missing key apart from any real position, including 0.
        assertEquals(key, 2, scope.getInt(key + "_position", -1));
        assertEquals(key, "Sleep", scope.getString(key + "_name", null));
        assertEquals(key, "Sleep", text(editor, nameView));
    }

    private static Activity editor(Activity main, int row, Class<? extends Activity> type) {
        main.findViewById(row).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the editor's views and listeners are ready.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void setTime(Activity editor, int field, int hour, int minute) {
        editor.findViewById(field).performClick();
        // The picker is taken to be the newest dialog shown, so the field click must open it.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        // The positive button fires the dialog's OnTimeSetListener with the values set by
        // updateTime.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String text(Activity activity, int id) {
        // The decor view holds whatever content the activity set, so any id in its layout is
        // found.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        // A missing id ends in a NullPointerException, and a non-TextView ends in a
        // ClassCastException.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
