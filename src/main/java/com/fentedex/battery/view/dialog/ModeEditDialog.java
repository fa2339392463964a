/*
 * Edits one save mode in a dialog. Brightness and screen timeout step through fixed values on each
 * tap, while vibrate, wifi, mobile data, bluetooth, auto sync and haptic toggle between checked
 * and unchecked images. Every change goes to a clone made in the constructor, so the mode passed
 * in stays untouched until OK. OK copies the clone's fields and the typed header name back into
 * the passed-in mode, hands it to the listener set through setListener, then closes; Cancel only
 * closes. If setListener has not been called before OK is tapped, the edits are dropped.
 */
package com.fentedex.battery.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ads.power.battery.R;
import com.fentedex.battery.power.SaveMode;

public final class ModeEditDialog extends Dialog implements View.OnClickListener {
    /**
     * The mode passed in. It is written only when OK is pressed, and this same object is what the
     * listener receives.
     */
    private SaveMode original = null;
    Context context = null;
    /**
     * The clone that every row click changes, so Cancel discards the edits simply by never copying
     * them back.
     */
    SaveMode draft = null;
    /**
     * Stays null unless setListener is called, and then OK closes the dialog without applying
     * anything.
     */
    EditModeListener listener = null;

    public ModeEditDialog(Context context, SaveMode saveMode) {
        super(context, R.style.ProcessCleanDialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.context = context;
        this.original = saveMode;
        this.draft = saveMode.clone();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        String timeoutText;
        super.onCreate(bundle);
        setContentView(R.layout.dialog_save_mode_add);

        ((EditText) findViewById(R.id.header_edit)).setText(draft.name);

        // Brightness 0 is shown with the automatic label and any other value as a percentage, so a
        // draft brightness of 50 shows "50%".
        View brightnessLayout = findViewById(R.id.brightness_layout);
        brightnessLayout.findViewById(R.id.arrow_down_image).setVisibility(View.VISIBLE);
        ((TextView) brightnessLayout.findViewById(R.id.item_info)).setText(draft.brightness == 0 ? context
                .getString(R.string.activity_savemode_auto) : draft.brightness + "%");
        // Each tap steps brightness through 0, 10, 20, 50, 100 and back to 0, updating the label.
        // A stored value outside these five matches no case, so taps change nothing and the label
        // keeps showing that value.
        brightnessLayout.findViewById(R.id.info_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The handler sits on info_layout, so the label is looked up inside the clicked
                // view rather than captured from onCreate.
                TextView infoView = (TextView) view.findViewById(R.id.item_info);
                switch (draft.brightness) {
                    case 0:
                        draft.brightness = 10;
                        infoView.setText(draft.brightness + "%");
                        break;
                    case 10:
                        draft.brightness = 20;
                        infoView.setText(draft.brightness + "%");
                        break;
                    case 20:
                        draft.brightness = 50;
                        infoView.setText(draft.brightness + "%");
                        break;
                    case 50:
                        draft.brightness = 100;
                        infoView.setText(draft.brightness + "%");
                        break;
                    case 100:
                        draft.brightness = 0;
                        infoView.setText(R.string.activity_savemode_auto);
                        break;
                }
            }
        });
        ((TextView) brightnessLayout.findViewById(R.id.item_name)).setText(R.string.brightness);

        View screenTimeoutLayout = findViewById(R.id.screen_timeout_layout);
        screenTimeoutLayout.findViewById(R.id.arrow_down_image).setVisibility(View.VISIBLE);
        TextView screenTimeoutInfo = (TextView) screenTimeoutLayout.findViewById(R.id.item_info);
        // The timeout values read as seconds. 15 and 30 get the seconds suffix, while 60, 600 and
        // 1800 are shown as 1, 10 and 30 minutes. Any other value gets an empty label.
        switch (draft.screenTimeout) {
            case 15:
                timeoutText = "15" + context.getString(R.string.activity_savemode_s);
                break;
            case 30:
                timeoutText = "30" + context.getString(R.string.activity_savemode_s);
                break;
            case 60:
                timeoutText = "1" + context.getString(R.string.activity_savemode_min);
                break;
            case 600:
                timeoutText = "10" + context.getString(R.string.activity_savemode_min);
                break;
            case 1800:
                timeoutText = "30" + context.getString(R.string.activity_savemode_min);
                break;
            default:
                timeoutText = "";
                break;
        }
        screenTimeoutInfo.setText(timeoutText);
        screenTimeoutLayout.findViewById(R.id.info_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TextView infoView = (TextView) view.findViewById(R.id.item_info);
                // Taps cycle the timeout through 15, 30, 60, 600, 1800 and back to 15. A value
                // outside that set shows an empty label and never advances, because the switch has
                // no default case.
                switch (draft.screenTimeout) {
                    case 15:
                        draft.screenTimeout = 30;
                        infoView.setText("30" + context.getString(R.string.activity_savemode_s));
                        break;
                    case 30:
                        draft.screenTimeout = 60;
                        infoView.setText("1" + context.getString(R.string.activity_savemode_min));
                        break;
                    case 60:
                        draft.screenTimeout = 600;
                        infoView.setText("10" + context.getString(R.string.activity_savemode_min));
                        break;
                    case 600:
                        draft.screenTimeout = 1800;
                        infoView.setText("30" + context.getString(R.string.activity_savemode_min));
                        break;
                    case 1800:
                        draft.screenTimeout = 15;
                        infoView.setText("15" + context.getString(R.string.activity_savemode_s));
                        break;
                }
            }
        });
        ((TextView) screenTimeoutLayout.findViewById(R.id.item_name)).setText(R.string.screen_timeout);

        View vibrateLayout = findViewById(R.id.vibrate_layout);
        TextView vibrateInfo = (TextView) vibrateLayout.findViewById(R.id.item_info);
        // Toggle rows show their state only through the checked or unchecked background, so their
        // text is cleared.
        vibrateInfo.setBackgroundResource(
                draft.vibrate ? R.drawable.checked : R.drawable.unchecked);
        vibrateInfo.setText("");
        vibrateLayout.findViewById(R.id.info_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Flips the draft flag and redraws the background from the new value. The wifi,
                // mobile data, bluetooth, auto sync and haptic rows below repeat this pattern.
                draft.vibrate = !draft.vibrate;
                view.findViewById(R.id.item_info).setBackgroundResource(
                        draft.vibrate ? R.drawable.checked : R.drawable.unchecked);
            }
        });
        ((TextView) vibrateLayout.findViewById(R.id.item_name)).setText(R.string.vibrate);

        View wifiLayout = findViewById(R.id.wifi_layout);
        TextView wifiInfo = (TextView) wifiLayout.findViewById(R.id.item_info);
        wifiInfo.setBackgroundResource(
                draft.wifi ? R.drawable.checked : R.drawable.unchecked);
        wifiInfo.setText("");
        wifiLayout.findViewById(R.id.info_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                draft.wifi = !draft.wifi;
                view.findViewById(R.id.item_info).setBackgroundResource(
                        draft.wifi ? R.drawable.checked : R.drawable.unchecked);
            }
        });
        ((TextView) wifiLayout.findViewById(R.id.item_name)).setText(R.string.wifi);

        // Above KitKat the mobile data row is hidden and gets no click handler. draft.mobileData
        // then keeps the value cloned from the original and is copied back unchanged on OK.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.mobile_data_layout).setVisibility(View.GONE);
        } else {
            View mobileDataLayout = findViewById(R.id.mobile_data_layout);
            TextView mobileDataInfo = (TextView) mobileDataLayout.findViewById(R.id.item_info);
            mobileDataInfo.setBackgroundResource(
                    draft.mobileData ? R.drawable.checked : R.drawable.unchecked);
            mobileDataInfo.setText("");
            mobileDataLayout.findViewById(R.id.info_layout).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            draft.mobileData = !draft.mobileData;
                            view.findViewById(R.id.item_info).setBackgroundResource(
                                    draft.mobileData ? R.drawable.checked : R.drawable.unchecked);
                        }
                    });
            ((TextView) mobileDataLayout.findViewById(R.id.item_name)).setText(R.string.mobile_data);
        }

        View bluetoothLayout = findViewById(R.id.bluetooth_layout);
        TextView bluetoothInfo = (TextView) bluetoothLayout.findViewById(R.id.item_info);
        bluetoothInfo.setBackgroundResource(
                draft.bluetooth ? R.drawable.checked : R.drawable.unchecked);
        bluetoothInfo.setText("");
        bluetoothLayout.findViewById(R.id.info_layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        draft.bluetooth = !draft.bluetooth;
                        view.findViewById(R.id.item_info).setBackgroundResource(
                                draft.bluetooth ? R.drawable.checked : R.drawable.unchecked);
                    }
                });
        ((TextView) bluetoothLayout.findViewById(R.id.item_name)).setText(R.string.bluetooth);

        View autoSyncLayout = findViewById(R.id.auto_sync_layout);
        TextView autoSyncInfo = (TextView) autoSyncLayout.findViewById(R.id.item_info);
        autoSyncInfo.setBackgroundResource(
                draft.autoSync ? R.drawable.checked : R.drawable.unchecked);
        autoSyncInfo.setText("");
        autoSyncLayout.findViewById(R.id.info_layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        draft.autoSync = !draft.autoSync;
                        view.findViewById(R.id.item_info).setBackgroundResource(
                                draft.autoSync ? R.drawable.checked : R.drawable.unchecked);
                    }
                });
        ((TextView) autoSyncLayout.findViewById(R.id.item_name)).setText(R.string.auto_sync);

        View hapticLayout = findViewById(R.id.haptic_layout);
        TextView hapticInfo = (TextView) hapticLayout.findViewById(R.id.item_info);
        hapticInfo.setBackgroundResource(
                draft.haptic ? R.drawable.checked : R.drawable.unchecked);
        hapticInfo.setText("");
        hapticLayout.findViewById(R.id.info_layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        draft.haptic = !draft.haptic;
                        view.findViewById(R.id.item_info).setBackgroundResource(
                                draft.haptic ? R.drawable.checked : R.drawable.unchecked);
                    }
                });
        ((TextView) hapticLayout.findViewById(R.id.item_name)).setText(R.string.haptic);

        // Both buttons go to this dialog's onClick, which tells them apart by view id.
        findViewById(R.id.ok_button).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);

    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok_button:
                // Fields are copied into the original rather than replacing it, so any other
                // holder of that object sees the edits.
                if(listener != null) {
                    EditText headerText = (EditText) findViewById(R.id.header_edit);
                    original.autoSync = draft.autoSync;
                    original.bluetooth = draft.bluetooth;
                    original.brightness = draft.brightness;
                    // modeType, selected and extra have no control in this dialog, so they copy
                    // back the values taken at clone time.
                    original.modeType = draft.modeType;
                    original.haptic = draft.haptic;
                    original.mobileData = draft.mobileData;
                    original.selected = draft.selected;
                    original.screenTimeout = draft.screenTimeout;
                    original.extra = draft.extra;
                    original.vibrate = draft.vibrate;
                    original.wifi = draft.wifi;
                    // The name is read from the header field when OK is pressed. draft.name is
                    // never updated by the rows above.
                    original.name = headerText.getText().toString();

                    // The listener receives the same instance that was passed to the constructor,
                    // now carrying the edits.
                    listener.editMode(original);
                }
            // The OK case has no break, so after notifying it falls through to dismiss. OK without
            // a listener therefore also just closes, as Cancel does.
            case R.id.cancel_button:
                dismiss();
                break;
        }
    }

    /**
     * onClick reads this field at each tap, so it only has to be set before OK is pressed, whether
     * before or after show.
     */
    public final void setListener(EditModeListener editModeListener) {
        this.listener = editModeListener;
    }
}
