package com.fentedex.battery.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ads.power.battery.R;
import com.fentedex.battery.power.SaveMode;
import com.fentedex.battery.view.dialog.ActiveModeDialog;
import com.fentedex.battery.view.dialog.ModeOptionDialog;
import com.fentedex.battery.view.dialog.SaveModeDialog;

/**
 * Handles a tap on an item. The "add" entry (id -2) opens SaveModeDialog with a new custom mode.
 * Any other entry opens ActiveModeDialog if it is active or ModeOptionDialog if not, and both
 * report to applyListener.
 */
final class SaverModeFragment$1 implements AdapterView.OnItemClickListener{
	final SaverModeFragment fragment;

	SaverModeFragment$1(SaverModeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		SaveMode mode = fragment.adapter.getItem(position);
		if(mode.id==-2){
			android.content.SharedPreferences preferences =	fragment.getActivity().getSharedPreferences("SaverModel", fragment.getActivity().MODE_PRIVATE); 
			 // "num" is appended to the name, for example 1 gives the customize string plus "1".
			 // SaverModeFragment$5 resets it to 1.
			 int num = preferences.getInt("num", 1); 
			 
			SaveMode m = new SaveMode();
			m.name = fragment.getString(R.string.customize_mode)+num;
			// Brightness 0 is applied as auto brightness.
			m.brightness=0;
			m.modeType = 2;
			m.screenTimeout = 30;
			m.vibrate = false;
			m.wifi = true;
			m.mobileData = true;
			m.bluetooth = false;
			m.autoSync = false;
			m.haptic =false;
			m.active = false;
			SaveModeDialog dlg = new SaveModeDialog(fragment.getActivity(),m);
			dlg.setListener(fragment.addListener);
			dlg.show();
		}else{
			if(mode.active){
				ActiveModeDialog dlg = new ActiveModeDialog(fragment.getActivity(),mode,position);
				dlg.setListener(fragment.applyListener);
				dlg.show();
			}else{
				ModeOptionDialog dlg = new ModeOptionDialog(fragment.getActivity(),mode,position);
				dlg.setListener(fragment.applyListener);
				dlg.show();
			}
				
		}
	}

}
