package com.fentedex.battery.view.dialog;

import com.fentedex.battery.power.SaveMode;

/**
 * Receives the mode to apply and its position in the saver list.
 */
public interface ApplyModeListener {
    void applyMode(SaveMode mode, int position);
}
