package com.fentedex.battery.data.db;

/**
 * Battery use recorded for one app, by uid and package; uid -1 holds the total.
 */
public final class BatteryItem {
    public int uid;
    public String packageName;
    public double power;
}
