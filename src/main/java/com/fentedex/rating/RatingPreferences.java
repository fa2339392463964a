package com.fentedex.rating;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * When and whether the rating prompt is shown, kept in shared preferences.
 */
public final class RatingPreferences {
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;

    private RatingPreferences() {
    }

    /** The wait before the next prompt starts again now. */
    public static void setRemindInterval(Context context) {
        edit(context).putLong("remind_interval", System.currentTimeMillis()).commit();
    }

    /** The day on which the prompt was last put off. */
    public static void setRemindDay(Context context) {
        edit(context).putLong("remind_day", System.currentTimeMillis() / DAY_MS).commit();
    }

    public static void setCleanTimes(Context context, int times) {
        edit(context).putInt("clean_times", times).commit();
    }

    public static void setAgreeShowDialog(Context context, boolean agree) {
        edit(context).putBoolean("agree_show_dialog", agree).commit();
    }

    private static SharedPreferences.Editor edit(Context context) {
        return context.getSharedPreferences("rating_preferences", Context.MODE_PRIVATE).edit();
    }
}
