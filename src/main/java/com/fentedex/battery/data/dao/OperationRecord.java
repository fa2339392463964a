/*
 * A plain holder that OperationRecordDao fills from and writes to the operation_record table, with
 * one field per column apart from _id; AppListHost reads it to draw a row.
 */
package com.fentedex.battery.data.dao;

/**
 * One logged operation on the saver modes: type 30 add, 32 delete, 33 apply, with the mode's name
 * and its settings as JSON.
 */
public final class OperationRecord {
    private int type;
    private String description;
    private long timestamp;
    private String mode_name;
    /**
     * Spelled as the column it maps to, so renaming one means renaming the other.
     */
    private String mode_parameber;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getMode_name() {
        return mode_name;
    }

    public void setMode_name(String mode_name) {
        this.mode_name = mode_name;
    }

    public String getMode_parameber() {
        return mode_parameber;
    }

    public void setMode_parameber(String mode_parameber) {
        this.mode_parameber = mode_parameber;
    }
}
