package de.greenrobot.event.util;

/**
 * Names of the smart modes' preference files, and the broadcast that re-marks the active saver
 * mode.
 */
public final class d {
    /** The time schedule's start and end: n_start_hour, n_start_min, n_end_hour, n_end_min. */
    public static final String a = "smart_time";
    /** The time schedule's switch: time_is_off_on. */
    public static final String b = "smart_time_switch";
    /** The battery schedule's switch: low_is_off_on. */
    public static final String d = "smart_low_switch";
    /** The battery schedule's threshold: mprogress. */
    public static final String e = "smart_low_progress";
    /** The modes picked in the scope dialogs, by position and name. */
    public static final String f = "smart_scope";
    /** The time schedule's scope flags. */
    public static final String g = "smart_time_scope";
    /** Sent when the active saver mode changed outside the saver list. */
    public static final String h = "com.fentedex.battery.ACTION_MODE_CHANGED";

    private d() {
    }
}
