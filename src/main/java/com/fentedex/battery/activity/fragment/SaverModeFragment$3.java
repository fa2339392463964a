package com.fentedex.battery.activity.fragment;

import com.fentedex.battery.data.dao.DaoFactory;
import com.fentedex.battery.data.dao.OperationRecord;
import com.fentedex.battery.data.dao.OperationRecordDao;
import com.fentedex.battery.power.SaveMode;
import com.fentedex.battery.util.ModeJsonSerializer;
import com.fentedex.battery.view.dialog.ModeAddListener;

/**
 * Adding a mode logs an operation record that carries the mode as JSON. It then saves the mode and
 * shows it in the list.
 */
final class SaverModeFragment$3 implements ModeAddListener{
	final SaverModeFragment fragment;

	SaverModeFragment$3(SaverModeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void addMode(SaveMode mode) {
		OperationRecordDao rdao = (OperationRecordDao) DaoFactory.getInstance().createItemDao(3);
		OperationRecord record=	new 	OperationRecord();
		record.setType(30);
		record.setDescription("add mode");
		record.setTimestamp(System.currentTimeMillis());
		record.setMode_name(mode.name);
		String json_Str = new ModeJsonSerializer().getJsonSaveModeString(mode);
		record.setMode_parameber(json_Str);
		rdao.saveItem(record);
		
		// The mode is saved before it enters the list, so the list never shows an unsaved mode.
		fragment.dao.saveItem(mode);
		// insert before the trailing "add mode" entry
		fragment.modes.add(fragment.modes.size()-1, mode);
		fragment.adapter.notifyDataSetChanged();
	}
}
