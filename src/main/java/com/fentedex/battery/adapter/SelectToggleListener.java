package com.fentedex.battery.adapter;

import android.view.View;
import android.widget.TextView;

final class SelectToggleListener implements View.OnClickListener {
    final ScheduleAdapter adapter;
    private final TextView selectedIcon;
    private final int index;

    SelectToggleListener(final ScheduleAdapter adapter, final TextView selectedIcon, final int index) {
        this.adapter = adapter;
        this.selectedIcon = selectedIcon;
        this.index = index;

    }

    @Override
    public final void onClick(final View view) {
        // The drawable is chosen from the row's flag before the flip, so after a tap the icon shows
        // the new state.
        if (adapter.selected.get(index)) {
            selectedIcon.setBackgroundResource(com.ads.power.battery.R.drawable.unselected);
        } else {
            selectedIcon.setBackgroundResource(com.ads.power.battery.R.drawable.selected);
        }
        adapter.selected.put(index, !adapter.selected.get(index));
    }
}
