/*
 * Shows the saved power-saving modes as a list, lets the user add, edit, delete and apply them,
 * and pushes the applied mode's values to device settings. onActivityCreated registers the
 * mode-changed receiver, fills the list through loadModes and wires the handler classes, which
 * reach back into the fragment's dao, modes, adapter and activeMode fields. The list ends with an
 * entry of id -2 that opens the add dialog. The active entry's index lives under
 * "selected_mode_position" in the global preferences, written by ApplyHandler and read by
 * loadModes and ModeChangedReceiver.
 */
package com.fentedex.battery.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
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
import com.fentedex.battery.data.dao.OperationRecord;
import com.fentedex.battery.data.dao.OperationRecordDao;
import com.fentedex.battery.data.dao.SaverModeDao;
import com.fentedex.battery.power.SaveMode;
import com.fentedex.battery.util.DeviceSettings;
import com.fentedex.battery.util.ModeJsonSerializer;
import com.fentedex.battery.util.SmartSettings;
import com.fentedex.battery.view.dialog.ActiveModeDialog;
import com.fentedex.battery.view.dialog.ApplyModeListener;
import com.fentedex.battery.view.dialog.EditModeListener;
import com.fentedex.battery.view.dialog.ModeAddListener;
import com.fentedex.battery.view.dialog.ModeOptionDialog;
import com.fentedex.battery.view.dialog.SaveModeDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SaverModeFragment extends Fragment{
	ListView listView = null;
	ModeAdapter adapter = null;
	/**
	 * Backing list for the adapter: stored modes, then a generated default mode when fewer than
	 * four are stored, then the id -2 add entry, which must stay last.
	 */
	List modes = null;
	SaverModeDao dao = null;
	/**
	 * Mode whose settings were last pushed to the device; ApplyHandler switches it off in the
	 * database before activating another.
	 */
	SaveMode activeMode = null;
	PBApplication app = null;
	
	/**
	 * Each handler is a static nested class holding this fragment, so the adapter and dialogs call
	 * back into its fields through it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);
	
	ModeAddListener addListener = new AddHandler(this);
	
	ApplyModeListener applyListener = new ApplyHandler(this);
	
	private DeleteModeListener deleteListener = new DeleteHandler(this);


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
		intentFilter.addAction(SmartSettings.ACTION_MODE_CHANGED);
		getActivity().registerReceiver(receiver, intentFilter);
		
		// The cast to SaverModeDao requires the factory to return that type for 6; any other type
		// throws ClassCastException here.
		dao = (SaverModeDao) DaoFactory.getInstance().createItemDao(6);
		app = (PBApplication) getActivity().getApplication();
		
		// loadModes must run after dao and app are set, since it reads both, and before the
		// adapter is built on the list it fills.
		loadModes();
		adapter = new ModeAdapter(getActivity(),modes);
		adapter.setSaveModeDeleteListener(deleteListener);
		adapter.setSaveModeEditListener(editListener);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);		
		
		SharedPreferences preferences = getActivity().getSharedPreferences("SaverModel",
				Context.MODE_PRIVATE);
		// First run only: seed the custom-name counter at 1 and mark it seeded, so later visits
		// keep whatever value is stored.
		boolean counterSeeded = preferences.getBoolean("boolean", false);
		
		if(!counterSeeded){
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
		// Pairs with registerReceiver in onActivityCreated; the receiver holds this fragment and
		// touches its fields, so it has to stop receiving once the fragment is gone.
		getActivity().unregisterReceiver(receiver);
	}
	
	/**
	 * Rebuilds modes from the database, appends a generated default mode when needed and then the
	 * add entry, and finally marks the stored selected position active; the list returned by the
	 * DAO is cleared at the end.
	 */
	private void loadModes(){
		modes = new ArrayList<SaveMode>();
		
		List ml = dao.findAllItems();
		for(int i=0;i<ml.size();i++){
			SaveMode m = (SaveMode)ml.get(i);
			// Stored active flags are ignored; which entry is active comes from the saved position
			// further down.
			m.active = false;
		}

		modes.addAll(ml);
		Iterator iterator = ml.iterator();
		while(iterator.hasNext()){
			SaveMode m2 = (SaveMode)iterator.next();
			if(m2.active){
				activeMode = m2;
				break;
			}
		}
		// Reading with a default of 3 and writing it straight back stores the key on first run, so
		// later readers see the same value.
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
			// The device timeout is in milliseconds and modes keep seconds, e.g. 30000 ms becomes
			// 30.
			m.screenTimeout = DeviceSettings.getScreenOffTimeout(getActivity())/1000;
			// Brightness 0 is the mode's marker for automatic brightness; manual values map the
			// 0-255 device scale to percent, e.g. 128*100/255 = 50 with integer division.
			if(DeviceSettings.isAutoBrightness(getActivity())){
				m.brightness = 0;
			}else{
				if(DeviceSettings.GetLightness(getActivity())>=255){
					m.brightness = 100;
				}else if(DeviceSettings.GetLightness(getActivity())<=0){
					m.brightness =0;
				}else{
					m.brightness = DeviceSettings.GetLightness(getActivity())*100/255;
				}
			}
			m.bluetooth = DeviceSettings.getBluetoothStatus();
			m.wifi = DeviceSettings.getWifiState(getActivity()) == WifiManager.WIFI_STATE_ENABLED;
			m.mobileData = DeviceSettings.getMobileDataState(getActivity(), null);
			m.haptic = DeviceSettings.getHapticFeedback(getActivity())==1;
			m.autoSync = DeviceSettings.getAutoSync();
			m.vibrate = DeviceSettings.getVibrate(getActivity());
			m.active = true;
			// Persisted, so the next load counts it among the stored modes.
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
		
		ml.clear();	
	}
	
	/**
	 * Persists the mode and refreshes the list, then writes its values to the device only for an
	 * active mode. Brightness 0 turns on automatic brightness; otherwise the percent is scaled
	 * back, e.g. 50*255/100 = 127. screenTimeout is in seconds, so 30 becomes 30000 ms. Mobile
	 * data is only set on KitKat and older, and vibrate is passed with the negation of the current
	 * ring status.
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
			if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT){
				DeviceSettings.setMobileData(getActivity(),newmode.mobileData);
			}
			DeviceSettings.setBluetooth(newmode.bluetooth);
			DeviceSettings.setAutoSync(newmode.autoSync);
			DeviceSettings.setHapticFeedback(getActivity(), newmode.haptic);
		}
	}
	
	private EditModeListener editListener = new EditHandler(this);
	
	private BroadcastReceiver receiver = new ModeChangedReceiver(this);

	static final class ItemClickHandler implements AdapterView.OnItemClickListener{
		final SaverModeFragment fragment;

		ItemClickHandler(SaverModeFragment fragment) {
			this.fragment = fragment;
		}
	
		@Override
		public final void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			SaveMode mode = fragment.adapter.getItem(position);
			// The id -2 entry opens SaveModeDialog with a template custom mode whose result goes
			// to AddHandler; an active mode opens ActiveModeDialog and any other mode
			// ModeOptionDialog, both reporting to ApplyHandler with the clicked position.
			if(mode.id==-2){
				SharedPreferences preferences =	fragment.getActivity().getSharedPreferences("SaverModel", Context.MODE_PRIVATE); 
				 // "num" is appended to the name, for example 1 gives the customize string plus "1".
				 // DeleteHandler resets it to 1.
				 int num = preferences.getInt("num", 1); 
			 
				// Template values: automatic brightness, a 30 s timeout, Wi-Fi and mobile data on,
				// everything else off, and modeType 2 as opposed to the generated default's 1.
				SaveMode m = new SaveMode();
				m.name = fragment.getString(R.string.customize_mode)+num;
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

	/**
	 * Edits go through applyModeSettings, so editing the active mode changes device settings at
	 * once, while an inactive one is only saved.
	 */
	static final class EditHandler implements EditModeListener{
		final SaverModeFragment fragment;

		EditHandler(SaverModeFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public final void editMode(SaveMode newmode) {
			fragment.applyModeSettings(newmode);		
		
		}	

	}

	static final class AddHandler implements ModeAddListener{
		final SaverModeFragment fragment;

		AddHandler(SaverModeFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public final void addMode(SaveMode mode) {
			// Each add, apply and delete logs an OperationRecord with a JSON snapshot of the mode:
			// type 30 here, 33 for apply and 32 for delete.
			OperationRecordDao rdao = (OperationRecordDao) DaoFactory.getInstance().createItemDao(3);
			OperationRecord record=	new 	OperationRecord();
			record.setType(30);
			record.setDescription("add mode");
			record.setTimestamp(System.currentTimeMillis());
			record.setMode_name(mode.name);
			String json_Str = new ModeJsonSerializer().getJsonSaveModeString(mode);
			record.setMode_parameber(json_Str);
			rdao.saveItem(record);
		
			fragment.dao.saveItem(mode);
			// insert before the trailing "add mode" entry
			fragment.modes.add(fragment.modes.size()-1, mode);
			fragment.adapter.notifyDataSetChanged();
		}
	}

	static final class ApplyHandler implements ApplyModeListener{
		final SaverModeFragment fragment;

		ApplyHandler(SaverModeFragment fragment) {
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
		 	// Only the entry at position stays active; the loop indexes modes by the adapter's
		 	// count, so both must hold the same entries.
		 	for(int ii=0;ii< fragment.adapter.getCount();ii++){
				if(ii!=position){
					SaveMode m1 = (SaveMode)fragment.modes.get(ii);
					m1.active = false;
				}
		 	}
	 	
		 	// The previous mode is written back with active false, which only saves it and
		 	// refreshes the list, since applyModeSettings skips device changes for inactive modes.
		 	if(fragment.activeMode!=null&&fragment.activeMode!=mode){
		 		fragment.activeMode.active = false;
		 		fragment.applyModeSettings(fragment.activeMode);
		 	}
		 	fragment.activeMode=mode;
			fragment.applyModeSettings(fragment.activeMode);
		 	fragment.adapter.notifyDataSetChanged();
	 	
		 	// Stored so that loadModes and ModeChangedReceiver restore the same active entry.
		 	SharedPreferences sharedPreferences = fragment.app.getGlobalSettingPreference();
		 	SharedPreferences.Editor editor = sharedPreferences.edit();
		 	editor.putInt("selected_mode_position", position);
		 	editor.commit();
	 
		 	if(mode.brightness==0){
				DeviceSettings.startAutoBrightness(fragment.getActivity());
			}else{
				DeviceSettings.stopAutoBrightness(fragment.getActivity());
				DeviceSettings.GetLightness(fragment.getActivity());
				DeviceSettings.SetLightness(fragment.getActivity(), mode.brightness*255/100);
			}
		    DeviceSettings.setScreenOffTimeout(fragment.getActivity(), mode.screenTimeout*1000);
			DeviceSettings.setVibrate(fragment.getActivity(), mode.vibrate,!DeviceSettings.getRingStatus(fragment.getActivity()));
			DeviceSettings.setWifiData(fragment.getActivity(), mode.wifi);
			if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT){
				DeviceSettings.setMobileData(fragment.getActivity(),mode.mobileData);
			}
			DeviceSettings.setBluetooth(mode.bluetooth);
			DeviceSettings.setAutoSync(mode.autoSync);
			DeviceSettings.setHapticFeedback(fragment.getActivity(), mode.haptic);
		}
	}

	/**
	 * Deleting a mode logs it, then removes the mode from the database and the list. The custom-name
	 * counter goes back to 1 when no own mode remains.
	 */
	static final class DeleteHandler implements DeleteModeListener{
		final SaverModeFragment fragment;

		DeleteHandler(SaverModeFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public final void deleteMode(SaveMode mode) {
			OperationRecordDao rdao = (OperationRecordDao) DaoFactory.getInstance().createItemDao(3);
			OperationRecord record=	new 	OperationRecord();
			record.setType(32);
			record.setDescription("delet mode");
			record.setTimestamp(System.currentTimeMillis());
			record.setMode_name(mode.name);
			String json_Str = new ModeJsonSerializer().getJsonSaveModeString(mode);
			record.setMode_parameber(json_Str);
			rdao.saveItem(record);

			fragment.dao.deleteItem(mode);
			fragment.modes.remove(mode);
			fragment.adapter.notifyDataSetChanged();
		 	// The count includes the Default Mode and the "add" entry, so 5 means no own mode is left.
		 	if(fragment.modes.size()==5 ){
				SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences("SaverModel", Context.MODE_PRIVATE).edit(); 
				editor.putInt("num", 1); 
				editor.commit();
		 	}
		}
	}

	static final class ModeChangedReceiver extends BroadcastReceiver {
		final SaverModeFragment fragment;

		ModeChangedReceiver(SaverModeFragment fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals(SmartSettings.ACTION_MODE_CHANGED)){
				int selectedPosition = fragment.app.getGlobalSettingPreference().getInt("selected_mode_position", 3);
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
}
