package com.fentedex.battery.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public final class PackageUtil {
    private PackageUtil() {
    }

    /** The installed package's icon, null for a package that isn't installed. */
    public static Drawable getPackageIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
