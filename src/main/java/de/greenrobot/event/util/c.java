package de.greenrobot.event.util;

import android.widget.TextView;

/**
 * Shows the mode picked in a scope dialog on the editor screen that opened it. The editors set
 * the views when they are created.
 */
public final class c {
    public static TextView outer;
    public static TextView under;
    public static TextView exceed;

    private c() {
    }

    public static void ontextOuter(String name) {
        show(outer, name);
    }

    public static void ontextUnder(String name) {
        show(under, name);
    }

    public static void ontextExceed(String name) {
        show(exceed, name);
    }

    private static void show(TextView view, String name) {
        if (view != null) {
            view.setText(name);
        }
    }
}
