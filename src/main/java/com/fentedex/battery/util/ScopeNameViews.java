package com.fentedex.battery.util;

import android.widget.TextView;

/**
 * Shows the mode picked in a scope dialog on the editor screen that opened it. The editors set
 * the views when they are created.
 */
public final class ScopeNameViews {
    public static TextView outer;
    public static TextView under;
    public static TextView exceed;

    private ScopeNameViews() {
    }

    public static void showOuterName(String name) {
        show(outer, name);
    }

    public static void showUnderName(String name) {
        show(under, name);
    }

    public static void showExceedName(String name) {
        show(exceed, name);
    }

    private static void show(TextView view, String name) {
        if (view != null) {
            view.setText(name);
        }
    }
}
