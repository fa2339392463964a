package com.fentedex.battery.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentedex.battery.power.SaveMode;
import com.fentedex.battery.util.SmartSettings;

/**
 * On the broadcast it re-reads the saved position and marks only that entry active. An
 * out-of-range position leaves every entry inactive.
 */
final class SaverModeFragment$6 extends BroadcastReceiver {
	final SaverModeFragment fragment;

	SaverModeFragment$6(SaverModeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals(SmartSettings.ACTION_MODE_CHANGED)){
			int selectedPosition = fragment.app.getGlobalSettingPreference().getInt("selected_mode_position", 3);
			// Guards against an index past the list end.
			if(selectedPosition>=0&&selectedPosition<fragment.modes.size()){
				((SaveMode)fragment.modes.get(selectedPosition)).active = true;
			}
			for(int ii=0;ii< fragment.adapter.getCount();ii++){
				if(ii!=selectedPosition){
					SaveMode m = (SaveMode)fragment.modes.get(ii);
					m.active = false;
				}
	    	 }
			fragment.adapter.notifyDataSetChanged();
		}
	}	

}
