package com.fentedex.battery.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

public final class MemoryUtils {
    private MemoryUtils() {
    }

    /** The process's memory (its total PSS) in bytes, 0 where none is reported. */
    public static long getMemorySizebyPid(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] info = am.getProcessMemoryInfo(new int[]{pid});
        return info == null || info.length == 0 || info[0] == null ? 0 : info[0].getTotalPss() * 1024L;
    }
}
