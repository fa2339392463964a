/*
 * A yes/no dialog for removing a save mode. It takes the SaveMode from the tag of the list row
 * passed in and gives it to the DeleteModeListener only when OK is pressed, and both buttons close
 * the dialog.
 */
package com.fentedex.battery.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ads.power.battery.R;
import com.fentedex.battery.adapter.DeleteModeListener;
import com.fentedex.battery.power.SaveMode;

public final class DeleteModeDialog extends Dialog implements
        View.OnClickListener {

    private Context context = null;

    private DeleteModeListener listener = null;

    private View itemView;

    public DeleteModeDialog(Context context, DeleteModeListener listener, View item) {
        super(context, R.style.ProcessCleanDialog);
        this.context = context;
        this.listener = listener;
        // Its tag is read only on OK, so the tag must hold a SaveMode by then, or the cast fails.
        this.itemView = item;
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_mode_delete);
        findViewById(R.id.ok_button).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_button:
                if (listener != null) {
                    SaveMode sm = (SaveMode) itemView.getTag();
                    // A row with no tag passes null to the listener.
                    listener.deleteMode(sm);
                }
                // The dialog closes whether or not a listener was given.
                dismiss();
                break;
            case R.id.cancel_button:
                dismiss();
                break;
        }
    }
}
