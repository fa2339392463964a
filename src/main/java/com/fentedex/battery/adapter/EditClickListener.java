package com.fentedex.battery.adapter;

import android.view.View;

/**
 * Attached to each schedule row's edit area; it holds the adapter.
 */
final class EditClickListener implements View.OnClickListener {
    final ScheduleAdapter adapter;


    EditClickListener(final ScheduleAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public final void onClick(final View view) {
    }
}
