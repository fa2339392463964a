package com.fentedex.battery.activity.fragment;

import android.os.Build;
import android.content.SharedPreferences;

import com.fentedex.battery.data.dao.DaoFactory;
import com.fentedex.battery.data.dao.OperationRecord;
import com.fentedex.battery.data.dao.OperationRecordDao;
import com.fentedex.battery.power.SaveMode;
import com.fentedex.battery.util.DeviceSettings;
import com.fentedex.battery.util.ModeJsonSerializer;
import com.fentedex.battery.view.dialog.ApplyModeListener;

/**
 * Applying a mode logs the change, marks only the tapped entry active, and saves the previous
 * active mode as inactive. It then writes the new mode's device settings.
 */
final class SaverModeFragment$4 implements ApplyModeListener{
	final SaverModeFragment fragment;

	SaverModeFragment$4(SaverModeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void applyMode(SaveMode mode,int position) {
		OperationRecordDao rdao = (OperationRecordDao) DaoFactory.getInstance().createItemDao(3);
		OperationRecord record=	new 	OperationRecord();
		record.setType(33);
		record.setDescription("apply mode");
		record.setTimestamp(System.currentTimeMillis());
		record.setMode_name(mode.name);
		String json_Str = new ModeJsonSerializer().getJsonSaveModeString(mode);
		record.setMode_parameber(json_Str);
		rdao.saveItem(record);
		mode.active = true;
	 	// position must index modes in the same order the adapter shows them.
	 	for(int ii=0;ii< fragment.adapter.getCount();ii++){
			if(ii!=position){
				SaveMode m1 = (SaveMode)fragment.modes.get(ii);
				m1.active = false;
			}
	 	}
	 	
	 	// The previous mode now has active false, so applyModeSettings only saves it and leaves
	 	// device settings alone.
	 	if(fragment.activeMode!=null&&fragment.activeMode!=mode){
	 		fragment.activeMode.active = false;
	 		fragment.applyModeSettings(fragment.activeMode);
	 	}
	 	fragment.activeMode=mode;
		fragment.applyModeSettings(fragment.activeMode);
	 	fragment.adapter.notifyDataSetChanged();
	 	
	 	SharedPreferences sharedPreferences = fragment.app.getGlobalSettingPreference();
	 	SharedPreferences.Editor editor = sharedPreferences.edit();
	 	// loadModes and the broadcast receiver use this saved position to restore the active
	 	// entry.
	 	editor.putInt("selected_mode_position", position);
	 	editor.commit();
	 
	 	if(mode.brightness==0){
			DeviceSettings.startAutoBrightness(fragment.getActivity());
		}else{
			DeviceSettings.stopAutoBrightness(fragment.getActivity());
			DeviceSettings.GetLightness(fragment.getActivity());
			// A percentage maps to 0–255, for example 40*255/100 = 102.
			DeviceSettings.SetLightness(fragment.getActivity(), mode.brightness*255/100);
		}
	    DeviceSettings.setScreenOffTimeout(fragment.getActivity(), mode.screenTimeout*1000);
		DeviceSettings.setVibrate(fragment.getActivity(), mode.vibrate,!DeviceSettings.getRingStatus(fragment.getActivity()));
		DeviceSettings.setWifiData(fragment.getActivity(), mode.wifi);
		if(Build.VERSION.SDK_INT<=19){
			DeviceSettings.setMobileData(fragment.getActivity(),mode.mobileData);
		}
		DeviceSettings.setBluetooth(mode.bluetooth);
		DeviceSettings.setAutoSync(mode.autoSync);
		DeviceSettings.setHapticFeedback(fragment.getActivity(), mode.haptic);
	}
}
