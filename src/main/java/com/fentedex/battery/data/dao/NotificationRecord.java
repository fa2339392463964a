package com.fentedex.battery.data.dao;

/**
 * One notification the app has shown: its time, kind and text.
 */
public final class NotificationRecord {
    private long timestamp;
    private int type;
    private String description;

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    NotificationRecord(long timestamp, int type, String description) {
        this.timestamp = timestamp;
        this.type = type;
        this.description = description;
    }
}
