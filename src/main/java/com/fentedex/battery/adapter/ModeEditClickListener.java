/*
 * Opens the mode edit dialog for the SaveMode stored in the tapped view's tag. It hands the dialog
 * whatever edit listener the adapter holds at the moment of the tap.
 */
package com.fentedex.battery.adapter;

import android.view.View;

import com.fentedex.battery.power.SaveMode;
import com.fentedex.battery.view.dialog.ModeEditDialog;

final class ModeEditClickListener implements View.OnClickListener {
    final ModeAdapter adapter;


    ModeEditClickListener(final ModeAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public final void onClick(final View view) {
        SaveMode mode = (SaveMode) view.getTag();
        ModeEditDialog dialog = new ModeEditDialog(adapter.context, mode);
        dialog.setListener(adapter.editListener);
        dialog.show();
    }
}
