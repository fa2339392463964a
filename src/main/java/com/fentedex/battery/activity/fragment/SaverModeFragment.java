package com.fentedex.battery.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ads.power.battery.R;
import com.fentedex.battery.PBApplication;
import com.fentedex.battery.adapter.DeleteModeListener;
import com.fentedex.battery.adapter.ModeAdapter;
import com.fentedex.battery.data.dao.DaoFactory;
import com.fentedex.battery.data.dao.SaverModeDao;
import com.fentedex.battery.power.SaveMode;
import com.fentedex.battery.util.DeviceSettings;
import com.fentedex.battery.util.SmartSettings;
import com.fentedex.battery.view.dialog.ApplyModeListener;
import com.fentedex.battery.view.dialog.EditModeListener;
import com.fentedex.battery.view.dialog.ModeAddListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List of saver modes in a fixed order: stored modes, then a generated default mode if needed,
 * then an "add" entry with id -2 that is always last. The active entry comes from
 * "selected_mode_position" in the global preferences, which defaults to 3.
 */
public class SaverModeFragment extends Fragment{
	ListView listView = null;
	ModeAdapter adapter = null;
	List modes = null;
	SaverModeDao dao = null;
	SaveMode activeMode = null;
	PBApplication app = null;
	
	private AdapterView.OnItemClickListener itemClickListener = new SaverModeFragment$1(this);
	
	ModeAddListener addListener = new SaverModeFragment$3(this);
	
	ApplyModeListener applyListener = new SaverModeFragment$4(this);
	
	private DeleteModeListener deleteListener = new SaverModeFragment$5(this);


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_saver_mode, null);
		listView = (ListView) view.findViewById(R.id.list);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
			
		IntentFilter intentFilter = new IntentFilter();
		// Registered here and unregistered in onDestroy. On this broadcast the receiver re-marks
		// the active entry.
		intentFilter.addAction(SmartSettings.ACTION_MODE_CHANGED);
		getActivity().registerReceiver(receiver, intentFilter);
		
		// dao and app must be set before loadModes, which uses both.
		dao = (SaverModeDao) DaoFactory.getInstance().createItemDao(6);
		app = (PBApplication) getActivity().getApplication();
		
		// Must run before the adapter is built, because the adapter is given this modes list.
		loadModes();
		adapter = new ModeAdapter(getActivity(),modes);
		adapter.setSaveModeDeleteListener(deleteListener);
		adapter.setSaveModeEditListener(editListener);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);		
		
		SharedPreferences preferences = getActivity().getSharedPreferences("SaverModel",
				getActivity().MODE_PRIVATE);
		boolean is_m_smart_status = preferences.getBoolean("boolean", false);
		
		// Runs once: it seeds the "num" counter used to name custom modes and sets the flag so
		// later runs skip it.
		if(!is_m_smart_status){
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("num", 1);
			editor.putBoolean("boolean", true);
			editor.commit();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		dao = null;
		listView = null;
		adapter = null;
		if(modes!=null){
			modes.clear();
		}
		// Pairs with registerReceiver in onActivityCreated.
		getActivity().unregisterReceiver(receiver);
	}
	
	private void loadModes(){
		modes = new ArrayList<SaveMode>();
		
		List ml = dao.findAllItems();
		// Stored flags are cleared here. The active entry is set further down from the saved
		// position.
		for(int i=0;i<ml.size();i++){
			SaveMode m = (SaveMode)ml.get(i);
			m.active = false;
		}

		modes.addAll(ml);
		Iterator iteraror = ml.iterator();
		while(iteraror.hasNext()){
			SaveMode m2 = (SaveMode)iteraror.next();
			if(m2.active){
				activeMode = m2;
				break;
			}
		}
		// The stored position, or 3 if none, is written back so the key always exists afterwards.
		int selectedPosition = app.getGlobalSettingPreference().getInt("selected_mode_position", 3);
		SharedPreferences sharedPreferences = app.getGlobalSettingPreference();
 	 	SharedPreferences.Editor editor = sharedPreferences.edit();
 	 	editor.putInt("selected_mode_position", selectedPosition);
 	 	editor.commit();
 	 	
 	 	
		// fewer than four saved modes: store a default mode built from the current device settings
		if(ml.size()<4){
			SaveMode m = new SaveMode();
			m.id = -1;
			m.modeType = 1;
			m.name = "Default Mode";
			m.description = "";
			// The timeout is kept in seconds, for example 30000 ms gives 30.
			m.screenTimeout = DeviceSettings.getScreenOffTimeout(getActivity())/1000;
			// Brightness is kept as a percentage, and 0 means auto. applyModeSettings treats 0 as
			// auto, so a manual level that maps to 0 turns into auto when applied.
			if(DeviceSettings.isAutoBrightness(getActivity())){
				m.brightness = 0;
			}else{
				if(DeviceSettings.GetLightness(getActivity())>=255){
					m.brightness = 100;
				}else if(DeviceSettings.GetLightness(getActivity())<=0){
					m.brightness =0;
				}else{
					// Integer division, for example 128*100/255 = 50.
					m.brightness = DeviceSettings.GetLightness(getActivity())*100/255;
				}
			}
			m.bluetooth = DeviceSettings.getBluetoothStatus();
			m.wifi = DeviceSettings.getWifiState(getActivity()) == 3 ? true : false;
			m.mobileData = DeviceSettings.getMobileDataState(getActivity(), null);
			m.haptic = DeviceSettings.getHapticFeedback(getActivity())==1?true:false;
			m.autoSync = DeviceSettings.getAutoSync();
			m.vibrate = DeviceSettings.getVibrate(getActivity());
			m.active = true;
			dao.saveItem(m);
			activeMode = m;
			modes.add(m);
		}
		// last list entry opens the dialog for adding a new mode
		SaveMode m1 = new SaveMode();
		m1.id = -2;
		m1.name = getString(R.string.activity_mode_add);
		modes.add(m1);
		
		// A position in range marks only that entry active; an out-of-range one leaves only a
		// generated default mode active. With the default 3 and three stored modes, index 3 is
		// the generated default mode.
		if(selectedPosition>=0&&selectedPosition<modes.size()){
			if(activeMode!=null) activeMode.active = false;
			((SaveMode)modes.get(selectedPosition)).active = true;
		}
		
		// Only ml is emptied; the same mode objects stay in modes.
		ml.clear();	
	}
	
	/**
	 * Saves the mode and redraws the list. Device settings change only if the mode is active.
	 * Brightness is converted from a percentage to 0–255 (50 gives 127), and the timeout from
	 * seconds to ms (30 gives 30000).
	 */
	final void applyModeSettings(SaveMode newmode){
		
		dao.updateSaveMode(newmode);
		adapter.notifyDataSetChanged();
		if(newmode.active){
			if(newmode.brightness==0){
				DeviceSettings.startAutoBrightness(getActivity());
			}else{
				DeviceSettings.stopAutoBrightness(getActivity());
				DeviceSettings.SetLightness(getActivity(), newmode.brightness*255/100);
			}
			DeviceSettings.setScreenOffTimeout(getActivity(), newmode.screenTimeout*1000);
			DeviceSettings.setVibrate(getActivity(), newmode.vibrate,!DeviceSettings.getRingStatus(getActivity()));
			DeviceSettings.setWifiData(getActivity(), newmode.wifi);
			// Mobile data is switched only on API 19 and below.
			if(Build.VERSION.SDK_INT<=19){
				DeviceSettings.setMobileData(getActivity(),newmode.mobileData);
			}
			DeviceSettings.setBluetooth(newmode.bluetooth);
			DeviceSettings.setAutoSync(newmode.autoSync);
			DeviceSettings.setHapticFeedback(getActivity(), newmode.haptic);
		}
	}
	
	private EditModeListener editListener = new SaverModeFragment$2(this);
	
	private BroadcastReceiver receiver = new SaverModeFragment$6(this);
}
