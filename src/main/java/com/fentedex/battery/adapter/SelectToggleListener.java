package com.fentedex.battery.adapter;

import android.view.View;
import android.widget.TextView;

final class SelectToggleListener implements View.OnClickListener {
    final ScheduleAdapter adapter;
    private final TextView selectedIcon;

    SelectToggleListener(final ScheduleAdapter adapter, final TextView selectedIcon) {
        this.adapter = adapter;
        this.selectedIcon = selectedIcon;

    }

    @Override
    public final void onClick(final View view) {
        // The drawable is chosen from the flag before the flip, so after a tap the icon shows the
        // new state.
        if (adapter.selected) {
            selectedIcon.setBackgroundResource(com.ads.power.battery.R.drawable.unselected);
        } else {
            selectedIcon.setBackgroundResource(com.ads.power.battery.R.drawable.selected);
        }
        adapter.selected = !adapter.selected;
    }
}
