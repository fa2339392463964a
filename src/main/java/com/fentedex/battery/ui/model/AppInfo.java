package com.fentedex.battery.ui.model;

/**
 * An app named by its package, as the history and the icon grid keep it.
 */
public final class AppInfo {
    private String packagsname;

    public String getPackagsname() {
        return packagsname;
    }

    public void setPackagsname(String packagsname) {
        this.packagsname = packagsname;
    }
}
