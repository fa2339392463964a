/*
 * A confirmation dialog for one saver mode. The constructor stores the mode, its list position and
 * a message resource, and onCreate fills the title with the mode's name and shows that message. A
 * click on OK or Cancel always dismisses the dialog. Only OK, and only once setListener has
 * supplied a listener, passes the mode and position on to ApplyModeListener.applyMode. The
 * package-private constructor lets a subclass replace the message, while the public one uses the
 * default apply prompt.
 */
package com.fentedex.battery.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ads.power.battery.R;
import com.fentedex.battery.power.SaveMode;

/**
 * Asks whether to apply a saver mode; OK hands the mode and its list position to the listener.
 */
public class ModeOptionDialog extends Dialog implements View.OnClickListener {

    private SaveMode mode = null;

    private int position;

    private int messageId;

    private ApplyModeListener listener = null;

    public ModeOptionDialog(Context context, SaveMode mode, int position) {
        this(context, mode, position, R.string.apply_mode_message);
    }

    ModeOptionDialog(Context context, SaveMode mode, int position, int messageId) {
        super(context, R.style.ProcessCleanDialog);
        this.mode = mode;
        this.position = position;
        this.messageId = messageId;
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mode_option);
        ((TextView) findViewById(R.id.dialog_title)).setText(mode.name);
        ((TextView) findViewById(R.id.dialog_message)).setText(messageId);
        findViewById(R.id.ok_button).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);
    }

    public final void onClick(View v) {
        // The listener is read at click time, so setListener can come before or after show.
        if (v.getId() == R.id.ok_button && listener != null) {
            listener.applyMode(mode, position);
        }
        dismiss();
    }

    public final void setListener(ApplyModeListener listener) {
        this.listener = listener;
    }
}
