package com.fentedex.battery.data.db;

import com.fentedex.battery.ui.model.AppInfo;

/**
 * A history entry about one app, such as 203 for an app added from its detail dialog.
 */
public final class HistoryItem {
    String description;
    AppInfo packageinfo;
    long timestamp;
    int type;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPackageinfo(AppInfo packageinfo) {
        this.packageinfo = packageinfo;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }
}
