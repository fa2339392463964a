package com.fentedex.battery.ui.model;

/**
 * An app named by its package, as the history and the icon grid keep it.
 */
public final class AppInfo {
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
