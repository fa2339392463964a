/*
 * Binds SaveMode entries to save_mode_item rows. Each row shows an active or inactive marker and a
 * label chosen from modeType and position. Edit and delete controls appear only for modes whose
 * modeType is 2 or more. Taps on those controls go through ModeEditClickListener and
 * ModeDeleteClickListener. These read the row's SaveMode from the view tag, and read the listeners
 * set through the two setters from this adapter's package-visible fields.
 */
package com.fentedex.battery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentedex.battery.power.SaveMode;
import com.fentedex.battery.view.dialog.EditModeListener;

import java.util.List;

public final class ModeAdapter extends BaseAdapter {
    /**
     * May be null; then the list shows no rows and getItem returns null.
     */
    private List modes = null;
    Context context = null;
    /**
     * Read by ModeDeleteClickListener when a delete control is tapped; while null, delete taps do
     * nothing.
     */
    DeleteModeListener deleteListener = null;
    /**
     * Read at click time rather than at bind time, so a listener set after the rows are drawn
     * still reaches later edit dialogs.
     */
    EditModeListener editListener = null;

    public ModeAdapter(final Context context, final List modes) {
        this.modes = modes;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (modes != null) {
            return modes.size();
        } else {
            return 0;
        }
    }

    @Override
    public SaveMode getItem(final int index) {
        if (modes != null) {
            return (SaveMode) modes.get(index);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(final int index) {
        return 0;
    }

    @Override
    public View getView(final int index, View view, final ViewGroup viewgroup) {
        SaveMode s = getItem(index);

        if (view == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(com.ads.power.battery.R.layout.save_mode_item, null);
        }

        TextView selctIcon = view.findViewById(com.ads.power.battery.R.id.selected_icon);
        if (s.active) {
            selctIcon.setBackgroundResource(com.ads.power.battery.R.drawable.selected);
        } else {
            selctIcon.setBackgroundResource(com.ads.power.battery.R.drawable.unselected);
        }
        TextView txt_edit = view.findViewById(com.ads.power.battery.R.id.txt_edit);
        // An entry whose name equals the add-mode string is drawn as the add button. Its marker
        // becomes the add drawable, replacing the one set just above, and the edit label is
        // hidden.
        if (s.name.equals(context.getString(com.ads.power.battery.R.string.activity_mode_add))) {
            selctIcon.setBackgroundResource(com.ads.power.battery.R.drawable.add);
            txt_edit.setVisibility(View.GONE);
        } else {
            txt_edit.setVisibility(View.VISIBLE);
        }

        TextView modeName = view.findViewById(com.ads.power.battery.R.id.mode_name);


        // modeType 1 gets the default label. modeType 0 takes its label from its position, so a
        // type-0 mode at index 1 shows the general string whatever its stored name is. Past index
        // 2 it falls back to the name, and any other type shows its stored name.
        if (s.modeType == 1) {
            modeName.setText(com.ads.power.battery.R.string.default_mode);
        } else if (s.modeType == 0) {
            switch (index) {
                case 0:
                    modeName.setText(com.ads.power.battery.R.string.prolong);
                    break;
                case 1:
                    modeName.setText(com.ads.power.battery.R.string.general);
                    break;
                case 2:
                    modeName.setText(com.ads.power.battery.R.string.sleep);
                    break;
                default:
                    modeName.setText(s.name);
                    break;
            }
        } else {
            modeName.setText(s.name);
        }
        TextView modeDesc = view.findViewById(com.ads.power.battery.R.id.mode_desc);
        modeDesc.setVisibility(View.GONE);

        // 编辑
        RelativeLayout editLayout = view.findViewById(com.ads.power.battery.R.id.edit_icon);
        // Types below 2 hide and disable the edit control. Otherwise the row's SaveMode goes into
        // the tag, and a new listener is attached on each bind, so a recycled row acts on its
        // current entry.
        if (s.modeType < 2) {
            editLayout.setVisibility(View.GONE);
            editLayout.setEnabled(false);
        } else {
            editLayout.setEnabled(true);
            editLayout.setVisibility(View.VISIBLE);
            editLayout.setTag(s);
            editLayout.setOnClickListener(new ModeEditClickListener(this));
        }

        // 删除
        RelativeLayout deleteLayout = view.findViewById(com.ads.power.battery.R.id.delete_icon);
        // Follows the same rule as edit: only modeType 2 or more shows delete, and the tag carries
        // the SaveMode that the dialog receives through the tapped view.
        if (s.modeType < 2) {
            deleteLayout.setVisibility(View.GONE);
        } else {
            deleteLayout.setVisibility(View.VISIBLE);
            deleteLayout.setTag(s);
            deleteLayout.setOnClickListener(new ModeDeleteClickListener(this));
        }
        return view;
    }

    public void setSaveModeDeleteListener(final DeleteModeListener listener) {
        this.deleteListener = listener;
    }

    public void setSaveModeEditListener(final EditModeListener listener) {
        this.editListener = listener;
    }
}
