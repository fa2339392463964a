/*
 * Adapts a list of NotificationRecord objects to history rows through AppListHost.bindRow, and a
 * row's id is its position.
 */
package com.fentedex.battery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fentedex.battery.data.dao.NotificationRecord;

import java.util.List;

/**
 * Rows of the notification history: time, kind and description.
 */
public final class NotificationRecordAdapter extends BaseAdapter {
    private Context context;
    private List records;

    public NotificationRecordAdapter(Context context, List records) {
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
        NotificationRecord record = (NotificationRecord) records.get(position);
        // The kind column shows the type number as text, so type 5 shows as "5", and a null mode
        // name hides the mode field.
        return AppListHost.bindRow(context, view, record.getTimestamp(),
                String.valueOf(record.getType()), record.getDescription(), null);
    }
}
