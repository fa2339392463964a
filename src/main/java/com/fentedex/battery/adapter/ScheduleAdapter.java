/*
 * Binds ModeSchedule entries to rows that show a zero-padded start-end time range and the start
 * mode, plus a selection toggle and an edit button. Selection lives in the selected array keyed by
 * row position; SelectToggleListener reads and flips it, while getView only paints it. The edit
 * button opens the time schedule editor through EditClickListener, which carries no record of the
 * tapped schedule.
 */
package com.fentedex.battery.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentedex.battery.power.ModeSchedule;

import java.util.List;

public final class ScheduleAdapter extends BaseAdapter {
    /**
     * A null list yields zero rows, so getView, which indexes it directly, is never reached in
     * that case.
     */
    private List schedules;
    private Context context = null;

    /**
     * One flag per row position; a row's toggle flips only its own.
     */
    final SparseBooleanArray selected = new SparseBooleanArray();
    /**
     * Scratch strings rebuilt in getView for each row; after a bind they hold the values of the
     * last row drawn.
     */
    private String startHourText = null;
    private String startMinText = null;
    private String endHourText = null;
    private String endMinText = null;

    /**
     * The row currently being bound, overwritten on every getView call.
     */
    ModeSchedule item;

    public ScheduleAdapter(final Context context, final List schedules) {
        this.context = context;
        this.schedules = schedules;
    }

    @Override
    public int getCount() {
        return schedules == null ? 0 : schedules.size();
    }

    @Override
    public Object getItem(final int index) {
        // With no list, this returns the Integer 0 rather than a schedule.
        return schedules == null ? 0 : schedules.get(index);
    }

    @Override
    public long getItemId(final int index) {
        return index;
    }

    @Override
    public View getView(final int index, View view, final ViewGroup viewgroup) {
        item = (ModeSchedule) schedules.get(index);

        // Single digits get a leading zero, so a range from 9:05 to 17:30 renders as 09:05 -
        // 17:30.
        if (item.getStarthour() < 10) {
            startHourText = "0" + item.getStarthour();
        } else {
            startHourText = item.getStarthour() + "";
        }
        if (item.getStartmin() < 10) {
            startMinText = "0" + item.getStartmin();
        } else {
            startMinText = item.getStartmin() + "";
        }
        if (item.getEnd_hour() < 10) {
            endHourText = "0" + item.getEnd_hour();
        } else {
            endHourText = item.getEnd_hour() + "";
        }
        if (item.getEnd_min() < 10) {
            endMinText = "0" + item.getEnd_min();
        } else {
            endMinText = item.getEnd_min() + "";
        }

        if (view == null) {

            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(com.ads.power.battery.R.layout.scheduletimelist_item, null);
        }
        TextView timeTxt = view.findViewById(com.ads.power.battery.R.id.time);
        timeTxt.setText(startHourText + ":" + startMinText + " - " + endHourText + ":" + endMinText);
        TextView modeTxt = view.findViewById(com.ads.power.battery.R.id.mode);
        // Passed straight to setText, so the view shows whatever getStartmode returns.
        modeTxt.setText(item.getStartmode());


        // Flags are tied to positions, not to schedules. If entries are removed or reordered, a
        // flag moves to whatever entry lands at that index.
        RelativeLayout sLayout = view.findViewById(com.ads.power.battery.R.id.relat_isselected);
        TextView sTxt = view.findViewById(com.ads.power.battery.R.id.isselected);
        // Each bind shows this row's flag and attaches a new toggle listener tied to this row.
        sTxt.setBackgroundResource(selected.get(index) ? com.ads.power.battery.R.drawable.selected : com.ads.power.battery.R.drawable.unselected);
        sLayout.setOnClickListener(new SelectToggleListener(this, sTxt, index));

        RelativeLayout edit = view.findViewById(com.ads.power.battery.R.id.relat_edit);
        edit.setOnClickListener(new EditClickListener(this));

        return view;
    }

}
