package com.fentedex.battery.power;

/**
 * An installed app as the app detail dialog shows it.
 */
public final class AppItem {
    public String packageName;
    public String title;
}
