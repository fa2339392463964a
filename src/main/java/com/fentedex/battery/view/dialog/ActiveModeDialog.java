package com.fentedex.battery.view.dialog;

import android.content.Context;

import com.ads.power.battery.R;
import com.fentedex.battery.power.SaveMode;

/**
 * Shown for the active mode: OK applies it to the device again.
 */
public final class ActiveModeDialog extends ModeOptionDialog {

    public ActiveModeDialog(Context context, SaveMode mode, int position) {
        super(context, mode, position, R.string.apply_again_message);
    }
}
