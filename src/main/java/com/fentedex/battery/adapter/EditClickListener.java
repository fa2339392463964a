package com.fentedex.battery.adapter;

import android.content.Intent;
import android.view.View;

import com.fentedex.battery.activity.EditScheduleByTimeActivity;

/**
 * Attached to each schedule row's edit area; it opens the time schedule editor.
 */
final class EditClickListener implements View.OnClickListener {
    final ScheduleAdapter adapter;


    EditClickListener(final ScheduleAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public final void onClick(final View view) {
        view.getContext().startActivity(new Intent(view.getContext(), EditScheduleByTimeActivity.class));
    }
}
