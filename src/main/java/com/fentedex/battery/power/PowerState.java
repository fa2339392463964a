package com.fentedex.battery.power;

/**
 * How PowerCalculator prices each component. For wifi, bluetooth and screen 0 and 2 follow the
 * device and 1 leaves it out; cpuMode 0 is idle, 1 awake, 2 and 3 by clock speed; activityMode 1
 * prices the CPU at its first speed step, 3 counts GPS, 4 audio and 5 video.
 */
public final class PowerState {
    public int wifiMode;
    public int radioMode;
    public int activityMode;
    public int gpsMode;
    public int bluetoothMode;
    public int screenMode;
    public int cpuMode;
}
