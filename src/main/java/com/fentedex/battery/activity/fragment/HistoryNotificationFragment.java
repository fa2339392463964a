/*
 * Lists stored notification records in a ListView, in the order
 * NotificationRecordDao.findAllItemsReverse returns them. onCreateView inflates the layout and
 * keeps the list; onStart then queries the DAO, prints each record's timestamp, type and
 * description to standard output, and attaches a NotificationRecordAdapter. The adapter gets the
 * Activity passed to the one-argument constructor, so a fragment made with the no-argument
 * constructor hands it a null context.
 */
package com.fentedex.battery.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ads.power.battery.R;
import com.fentedex.battery.adapter.NotificationRecordAdapter;
import com.fentedex.battery.data.dao.NotificationRecord;
import com.fentedex.battery.data.dao.NotificationRecordDao;

import java.util.List;

public class HistoryNotificationFragment extends Fragment {
	private NotificationRecordAdapter adapter;
	private ListView listView;
	private View rootView;
	private List records;
	private NotificationRecordDao dao;
	private Context context;

	public HistoryNotificationFragment() {
		super();
	}

	public HistoryNotificationFragment(Activity context) {
		super();
		this.context = context;

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStates) {
		rootView = inflater.inflate(R.layout.activity_historynotificationfragment, null);
		listView = (ListView) rootView.findViewById(R.id.history_record_list);

		return rootView;

	}

	@Override
	public void onStart() {
		super.onStart();
		// A fresh DAO and query run on every start, so records saved while the fragment was
		// stopped appear when it returns.
		dao = new NotificationRecordDao();
		records = dao.findAllItemsReverse();
		System.out.println("NotificationRecordDao个位为：" + records.size());

		for (int i = 0; i < records.size(); i++) {
			System.out.println(((NotificationRecord) records.get(i)).getTimestamp() + "");
			System.out.println(((NotificationRecord) records.get(i)).getType());
			System.out.println(((NotificationRecord) records.get(i)).getDescription());
		}
		// With no records no adapter is set and the list stays empty.
		if (records.size() > 0) {
			adapter = new NotificationRecordAdapter(context, records);
			listView.setAdapter(adapter);
		}

	}

}
