/*
 * A callback that receives the SaveMode a dialog passes back.
 */
package com.fentedex.battery.view.dialog;

import com.fentedex.battery.power.SaveMode;

public interface ModeAddListener {
    void addMode(SaveMode mode);
}
