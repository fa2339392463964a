/*
 * Adapts a list of OperationRecord objects to history rows. getView maps each record's type to a
 * string resource and passes the fields to bindRow, which NotificationRecordAdapter shares.
 * bindRow reuses a recycled row when given one and sets every field, so nothing from a row's
 * earlier use shows through. Items are read by position from the list as it was handed in, and a
 * row's id is its position.
 */
package com.fentedex.battery.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ads.power.battery.R;
import com.fentedex.battery.data.dao.OperationRecord;

import java.util.List;

/**
 * Rows of the operation history: time, kind, description and the mode's name.
 */
public final class AppListHost extends BaseAdapter {
    private Context context;
    private List records;

    public AppListHost(Context context, List records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        OperationRecord record = (OperationRecord) records.get(position);
        int kind;
        // Types 30, 32 and 33 get their own label; any other, such as 31, reads as op_other.
        switch (record.getType()) {
            case 30:
                kind = R.string.op_add;
                break;
            case 32:
                kind = R.string.op_delete;
                break;
            case 33:
                kind = R.string.op_apply;
                break;
            default:
                kind = R.string.op_other;
                break;
        }
        return bindRow(context, view, record.getTimestamp(), context.getString(kind),
                record.getDescription(), record.getMode_name());
    }

    /** Fills a history row, inflating one when there is none to reuse. */
    static View bindRow(Context context, View view, long time, String kind, String description,
                        String modeName) {
        if (view == null) {
            // A new row is inflated only when the list has none to recycle.
            view = LayoutInflater.from(context).inflate(R.layout.history_record_item, null);
        }
        ((TextView) view.findViewById(R.id.record_time)).setText(
                DateFormat.format("yyyy-MM-dd HH:mm", time));
        ((TextView) view.findViewById(R.id.record_type)).setText(kind);
        ((TextView) view.findViewById(R.id.record_desc)).setText(description);
        TextView mode = (TextView) view.findViewById(R.id.record_mode);
        mode.setText(modeName);
        // Visibility is set both ways because a recycled row may have had its mode shown; a null
        // name, as notification rows pass, hides it.
        mode.setVisibility(modeName == null ? View.GONE : View.VISIBLE);
        return view;
    }
}
