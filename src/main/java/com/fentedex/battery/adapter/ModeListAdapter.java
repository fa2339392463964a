/*
 * Shows SaveMode entries in the same save_mode_item rows as ModeAdapter, but as a read-only list.
 * The marker follows each mode's selected flag, and the name is shown exactly as stored. The edit,
 * delete and description views are hidden on every bind. The class attaches no click listeners, so
 * rows offer no per-row actions.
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

public final class ModeListAdapter extends BaseAdapter {
	/**
	 * May be null; then getCount is 0 and getItem returns null.
	 */
	private List modes = null;
	private Context context = null;
	private DeleteModeListener deleteListener = null;
	private EditModeListener editListener = null;
	public ModeListAdapter(final Context context, final List modes) {
		this.modes = modes;
		this.context = context;
	}
	@Override
	public int getCount() {
		if(modes!=null){
			return modes.size();
		}else{
			return 0;
		}
	}
	@Override
	public SaveMode getItem(final int index) {
		if(modes!=null){
			return (SaveMode) modes.get(index);
		}else{
			return null;
		}
	}
	@Override
    public long getItemId(final int index) {
        return 0;
    }
	
	@Override
	public View getView(final int index, View view, final ViewGroup viewgroup) {
		final SaveMode s = getItem(index);
		
		if(view == null){
			LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = li.inflate(com.ads.power.battery.R.layout.save_mode_item, null);
		}
		
		TextView selctIcon = (TextView)view.findViewById(com.ads.power.battery.R.id.selected_icon);
		// Uses the selected flag, where ModeAdapter uses active, to pick the marker.
		if(s.selected){
			selctIcon.setBackgroundResource(com.ads.power.battery.R.drawable.selected);
		}else{
			selctIcon.setBackgroundResource(com.ads.power.battery.R.drawable.unselected);
		}
		TextView txt_edit= (TextView)view.findViewById(com.ads.power.battery.R.id.txt_edit);
		// The entry named with the add-mode string swaps its marker for the add drawable and hides
		// the edit label; every other row shows the label.
		if(s.name.equals(context.getString(com.ads.power.battery.R.string.activity_mode_add))){
			selctIcon.setBackgroundResource(com.ads.power.battery.R.drawable.add);
			txt_edit.setVisibility(View.GONE);
		}else{
			txt_edit.setVisibility(View.VISIBLE);
		}
		
		TextView modeName = (TextView)view.findViewById(com.ads.power.battery.R.id.mode_name);
		modeName.setText(s.name);
		TextView modeDesc = (TextView)view.findViewById(com.ads.power.battery.R.id.mode_desc);
		// An id of -2 skips setting the description text, but both branches leave the view hidden,
		// so no row shows a description.
		if(s.id!=-2){
			modeDesc.setVisibility(View.GONE);
			modeDesc.setText(s.description);
		}else{
			modeDesc.setVisibility(View.GONE);
		}
		// Hidden on every bind, with no listener attached, so these controls never appear in this
		// list.
		RelativeLayout editLayout = (RelativeLayout)view.findViewById(com.ads.power.battery.R.id.edit_icon);
		editLayout.setVisibility(View.GONE);
		
		RelativeLayout deleteLayout = (RelativeLayout)view.findViewById(com.ads.power.battery.R.id.delete_icon);
		deleteLayout.setVisibility(View.GONE);
		return view;
	}
}
