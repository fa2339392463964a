/*
 * Callback that receives a save mode once its edits are confirmed.
 */
package com.fentedex.battery.view.dialog;

import com.fentedex.battery.power.SaveMode;

public abstract interface EditModeListener {
    public abstract void editMode(SaveMode saveMode);
}
