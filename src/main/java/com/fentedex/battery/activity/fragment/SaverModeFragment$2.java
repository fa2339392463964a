package com.fentedex.battery.activity.fragment;

import com.fentedex.battery.power.SaveMode;
import com.fentedex.battery.view.dialog.EditModeListener;

/**
 * Edits are saved, and if the edited mode is active they are applied to the device straight away.
 */
final class SaverModeFragment$2 implements EditModeListener{
	final SaverModeFragment fragment;

	SaverModeFragment$2(SaverModeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void editMode(SaveMode newmode) {
		fragment.applyModeSettings(newmode);		
		
	}	

}
