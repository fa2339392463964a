package com.fentedex.battery.power;

/**
 * A saver mode: the device settings it applies. Brightness is a percentage (0 means auto), the
 * screen timeout is in seconds. modeType is 0 for the built-in modes, 1 for the Default Mode and 2
 * for the user's own modes.
 */
public final class SaveMode implements Cloneable {
    public int id;
    public String name;
    public String description;
    public int modeType;
    public int brightness;
    public int screenTimeout;
    public boolean vibrate;
    public boolean wifi;
    public boolean mobileData;
    public boolean bluetooth;
    public boolean autoSync;
    public boolean haptic;
    public String extra;
    /** The mode applied to the device, marked in the saver list. */
    public boolean active;
    /** The row picked in a scope dialog. */
    public boolean selected;

    @Override
    public SaveMode clone() {
        try {
            return (SaveMode) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
