/*
 * Opens a confirmation dialog for deleting a mode row. It passes the tapped view, whose tag holds
 * the SaveMode, along with the adapter's delete listener; with no listener set, the tap is
 * ignored.
 */
package com.fentedex.battery.adapter;

import android.view.View;

import com.fentedex.battery.view.dialog.DeleteModeDialog;

final class ModeDeleteClickListener implements View.OnClickListener {
    final ModeAdapter adapter;


    ModeDeleteClickListener(final ModeAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public final void onClick(final View view) {
        if (adapter.deleteListener != null) {
            DeleteModeDialog dialog = new DeleteModeDialog(adapter.context, adapter.deleteListener, view);
            dialog.show();
        }
    }
}
