/*
 * An editor dialog for one SaveMode. onCreate puts the mode's name in the header and sets up one
 * row per setting: brightness and screen timeout step through fixed values on each tap, and the
 * other rows switch a boolean flag and swap a checked or unchecked background. Every tap writes
 * straight into the SaveMode passed to the constructor, so the caller's object already holds the
 * changes even if Cancel is pressed. OK copies the header text into the mode, passes it to the
 * ModeAddListener and raises the "num" counter stored in the "SaverModel" preferences.
 */
package com.fentedex.battery.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ads.power.battery.R;
import com.fentedex.battery.power.SaveMode;

public final class SaveModeDialog extends Dialog implements
        View.OnClickListener {

    /**
     * Shared with the caller and changed in place by every row's click handler.
     */
    SaveMode mode = null;

    Context context = null;

    ModeAddListener listener = null;

    public SaveModeDialog(Context context, SaveMode mode) {
        super(context, R.style.ProcessCleanDialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.context = context;
        this.mode = mode;
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_mode_add);
        EditText header = (EditText) findViewById(R.id.header_edit);
        // The mode must be non-null here; its name is only copied back on OK.
        header.setText(mode.name);

        View brightness = findViewById(R.id.brightness_layout);
        View img = brightness.findViewById(R.id.arrow_down_image);
        img.setVisibility(View.VISIBLE);
        TextView info = (TextView) brightness.findViewById(R.id.item_info);
        info.setText(R.string.activity_savemode_auto);
        View layout = brightness.findViewById(R.id.info_layout);
        // v is the info_layout, so item_info has to sit inside it for findViewById to find the
        // label.
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView info = (TextView) v.findViewById(R.id.item_info);
                // The cycle is 0, 10, 20, 50, 100 and back to 0, where 0 shows the auto text. A
                // value outside that set hits default and never changes, so 35 stays 35 on every
                // tap.
                switch (mode.brightness) {
                    case 0:
                        mode.brightness = 10;
                        info.setText(mode.brightness + "%");
                        break;
                    case 10:
                        mode.brightness = 20;
                        info.setText(mode.brightness + "%");
                        break;
                    case 20:
                        mode.brightness = 50;
                        info.setText(mode.brightness + "%");
                        break;
                    case 50:
                        mode.brightness = 100;
                        info.setText(mode.brightness + "%");
                        break;
                    case 100:
                        mode.brightness = 0;
                        info.setText(R.string.activity_savemode_auto);
                        break;
                    default:
                        break;
                }
            }
        });
        TextView name = (TextView) brightness.findViewById(R.id.item_name);
        name.setText(R.string.brightness);

        View timeout = findViewById(R.id.screen_timeout_layout);
        img = timeout.findViewById(R.id.arrow_down_image);
        img.setVisibility(View.VISIBLE);
        info = (TextView) timeout.findViewById(R.id.item_info);
        // This first label always reads 30 seconds, whatever mode.screenTimeout holds.
        info.setText(30 + context.getString(R.string.activity_savemode_s));
        layout = timeout.findViewById(R.id.info_layout);
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView info = (TextView) v.findViewById(R.id.item_info);
                // Values are in seconds and step 15, 30, 60, 600, 1800 and back to 15. The label
                // turns minutes into their own unit, so 600 shows as "10" plus the minute text and
                // 60 as "1". Any other value falls through to default and stays as it is.
                switch (mode.screenTimeout) {
                    case 15:
                        mode.screenTimeout = 30;
                        info.setText(30 + context.getString(R.string.activity_savemode_s));
                        break;
                    case 30:
                        mode.screenTimeout = 60;
                        info.setText(1 + context.getString(R.string.activity_savemode_min));
                        break;
                    case 60:
                        mode.screenTimeout = 600;
                        info.setText(10 + context.getString(R.string.activity_savemode_min));
                        break;
                    case 600:
                        mode.screenTimeout = 1800;
                        info.setText(30 + context.getString(R.string.activity_savemode_min));
                        break;
                    case 1800:
                        mode.screenTimeout = 15;
                        info.setText(15 + context.getString(R.string.activity_savemode_s));
                        break;
                    default:
                        break;
                }
            }
        });
        name = (TextView) timeout.findViewById(R.id.item_name);
        name.setText(R.string.screen_timeout);

        View vibrate = findViewById(R.id.vibrate_layout);
        info = (TextView) vibrate.findViewById(R.id.item_info);
        // Toggle rows show their state only through the background drawable; the text is cleared
        // so nothing covers it.
        info.setBackgroundResource(mode.vibrate ? R.drawable.checked
                : R.drawable.unchecked);
        info.setText("");
        layout = vibrate.findViewById(R.id.info_layout);
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag flips first, and the background is then redrawn from the new value, so
                // the picture and the flag stay in step.
                mode.vibrate = !mode.vibrate;
                View v2 = v.findViewById(R.id.item_info);
                v2.setBackgroundResource(mode.vibrate ? R.drawable.checked
                        : R.drawable.unchecked);
            }
        });
        name = (TextView) vibrate.findViewById(R.id.item_name);
        name.setText(R.string.vibrate);

        View wifi = findViewById(R.id.wifi_layout);
        info = (TextView) wifi.findViewById(R.id.item_info);
        info.setBackgroundResource(mode.wifi ? R.drawable.checked
                : R.drawable.unchecked);
        info.setText("");
        layout = wifi.findViewById(R.id.info_layout);
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mode.wifi = !mode.wifi;
                View v2 = v.findViewById(R.id.item_info);
                v2.setBackgroundResource(mode.wifi ? R.drawable.checked
                        : R.drawable.unchecked);
            }
        });
        name = (TextView) wifi.findViewById(R.id.item_name);
        name.setText(R.string.wifi);

        // Above KitKat the mobile data row is hidden and gets no click handler, so mode.mobileData
        // keeps whatever value it came in with.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            View mobileData = findViewById(R.id.mobile_data_layout);
            mobileData.setVisibility(View.GONE);
        } else {
            View mobileData = findViewById(R.id.mobile_data_layout);
            info = (TextView) mobileData.findViewById(R.id.item_info);
            info.setBackgroundResource(mode.mobileData ? R.drawable.checked
                    : R.drawable.unchecked);
            info.setText("");
            layout = mobileData.findViewById(R.id.info_layout);
            layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mode.mobileData = !mode.mobileData;
                    View v2 = v.findViewById(R.id.item_info);
                    v2.setBackgroundResource(mode.mobileData ? R.drawable.checked
                            : R.drawable.unchecked);
                }
            });
            name = (TextView) mobileData.findViewById(R.id.item_name);
            name.setText(R.string.mobile_data);
        }

        View bluetooth = findViewById(R.id.bluetooth_layout);
        info = (TextView) bluetooth.findViewById(R.id.item_info);
        info.setBackgroundResource(mode.bluetooth ? R.drawable.checked
                : R.drawable.unchecked);
        info.setText("");
        layout = bluetooth.findViewById(R.id.info_layout);
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mode.bluetooth = !mode.bluetooth;
                View v2 = v.findViewById(R.id.item_info);
                v2.setBackgroundResource(mode.bluetooth ? R.drawable.checked
                        : R.drawable.unchecked);
            }
        });
        name = (TextView) bluetooth.findViewById(R.id.item_name);
        name.setText(R.string.bluetooth);

        View autoSync = findViewById(R.id.auto_sync_layout);
        info = (TextView) autoSync.findViewById(R.id.item_info);
        info.setBackgroundResource(mode.autoSync ? R.drawable.checked
                : R.drawable.unchecked);
        info.setText("");
        layout = autoSync.findViewById(R.id.info_layout);
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mode.autoSync = !mode.autoSync;
                View v2 = v.findViewById(R.id.item_info);
                v2.setBackgroundResource(mode.autoSync ? R.drawable.checked
                        : R.drawable.unchecked);
            }
        });
        name = (TextView) autoSync.findViewById(R.id.item_name);
        name.setText(R.string.auto_sync);

        View haptic = findViewById(R.id.haptic_layout);
        info = (TextView) haptic.findViewById(R.id.item_info);
        info.setBackgroundResource(mode.haptic ? R.drawable.checked
                : R.drawable.unchecked);
        info.setText("");
        layout = haptic.findViewById(R.id.info_layout);
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mode.haptic = !mode.haptic;
                View v2 = v.findViewById(R.id.item_info);
                v2.setBackgroundResource(mode.haptic ? R.drawable.checked
                        : R.drawable.unchecked);
            }
        });
        name = (TextView) haptic.findViewById(R.id.item_name);
        name.setText(R.string.haptic);

        // Both buttons share the dialog's own onClick, which tells them apart by id.
        findViewById(R.id.ok_button).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_button:
                // With no listener, OK only closes the dialog: the name is not copied back and the
                // counter is not raised.
                if (listener != null) {
                    EditText header = (EditText) findViewById(R.id.header_edit);
                    mode.name = header.getText().toString();
                    listener.addMode(mode);
                    // When "num" has never been saved it reads as 1, so the first saved mode
                    // stores 2.
                    int num = context.getSharedPreferences("SaverModel", Context.MODE_PRIVATE)
                            .getInt("num", 1);
                    ++num;
                    SharedPreferences.Editor editor = context
                            .getSharedPreferences("SaverModel", Context.MODE_PRIVATE).edit();
                    editor.putInt("num", num);
                    // commit() writes synchronously before the dialog closes; its boolean result
                    // is not checked.
                    editor.commit();
                }
                dismiss();
                break;
            case R.id.cancel_button:
                dismiss();
                break;
        }
    }

    /**
     * This must be set before OK is pressed, or the edited mode is never passed on.
     */
    public final void setListener(ModeAddListener listener) {
        this.listener = listener;
    }
}
