package com.fentedex.battery.activity.fragment;

import android.content.SharedPreferences;

import com.fentedex.battery.adapter.DeleteModeListener;
import com.fentedex.battery.data.dao.DaoFactory;
import com.fentedex.battery.data.dao.OperationRecord;
import com.fentedex.battery.data.dao.OperationRecordDao;
import com.fentedex.battery.power.SaveMode;
import com.fentedex.battery.util.ModeJsonSerializer;

/**
 * Deleting a mode logs it, then removes the mode from the database and the list. The custom-name
 * counter goes back to 1 when no own mode remains.
 */
final class SaverModeFragment$5 implements DeleteModeListener{
	final SaverModeFragment fragment;

	SaverModeFragment$5(SaverModeFragment fragment) {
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
	 		int num = fragment.getActivity().getSharedPreferences("SaverModel", 0).getInt("num", 1); 
	 		 	
			SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences("SaverModel", 0).edit(); 
			editor.putInt("num", 1); 
			editor.commit();
	 		 
		    	
	 	}
	}
}
