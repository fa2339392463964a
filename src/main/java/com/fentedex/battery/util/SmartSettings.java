package com.fentedex.battery.util;

/**
 * Names of the smart modes' preference files, and the broadcast that re-marks the active saver
 * mode.
 */
public final class SmartSettings {
    /** The time schedule's start and end: n_start_hour, n_start_min, n_end_hour, n_end_min. */
    public static final String TIME = "smart_time";
    /** The time schedule's switch: time_is_off_on. */
    public static final String TIME_SWITCH = "smart_time_switch";
    /** The battery schedule's switch: low_is_off_on. */
    public static final String LOW_SWITCH = "smart_low_switch";
    /** The battery schedule's threshold: mprogress. */
    public static final String LOW_THRESHOLD = "smart_low_progress";
    /** The modes picked in the scope dialogs, by position and name. */
    public static final String SCOPE = "smart_scope";
    /** The time schedule's scope flags. */
    public static final String TIME_SCOPE = "smart_time_scope";
    /** Sent when the active saver mode changed outside the saver list. */
    public static final String ACTION_MODE_CHANGED = "com.fentedex.battery.ACTION_MODE_CHANGED";

    private SmartSettings() {
    }
}
