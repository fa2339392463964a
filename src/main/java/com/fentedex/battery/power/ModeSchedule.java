/*
 * Plain holder for one schedule entry: a start time (hour and minute) with the mode to switch to,
 * and an end time with the mode to switch to then. Values are stored as given, with no range
 * checks, and nothing here compares or orders the times.
 */
package com.fentedex.battery.power;

public final class ModeSchedule {
    /**
     * Has only a setter here, so callers can assign an identifier but not read it back through
     * this class.
     */
    private int id;

    private int starthour;

    private int startmin;

    private int end_hour;

    private int end_min;

    private String startmode;

    private String endmode;

    public final void setId(int i) {
        id = i;
    }

    public final int getStarthour() {
        return starthour;
    }

    public final void setStarthour(int i) {
        starthour = i;
    }

    public final int getStartmin() {
        return startmin;
    }

    public final void setStartmin(int i) {
        startmin = i;
    }

    public final int getEnd_hour() {
        return end_hour;
    }

    public final void setEnd_hour(int i) {
        end_hour = i;
    }

    public final int getEnd_min() {
        return end_min;
    }

    public final void setEnd_min(int i) {
        end_min = i;
    }

    public final String getStartmode() {
        return startmode;
    }

    public final void setStartmode(String s) {
        startmode = s;
    }

    public final String getEndmode() {
        return endmode;
    }

    public final void setEndmode(String s) {
        endmode = s;
    }
}
