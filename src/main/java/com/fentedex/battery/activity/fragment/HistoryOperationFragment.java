/*
 * Lists stored operation records in a ListView, reusing the notification-history layout and its
 * list id. onStart queries OperationRecordDao.findAllItemsReverse each time the fragment starts,
 * logs the count to standard output and, when the result is not empty, wraps it in an AppListHost
 * adapter. That adapter gets the Activity from the one-argument constructor; the no-argument
 * constructor leaves it null.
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
import com.fentedex.battery.adapter.AppListHost;
import com.fentedex.battery.data.dao.OperationRecordDao;

import java.util.List;

public class HistoryOperationFragment extends Fragment {

	private AppListHost adapter;
	private ListView listView;
	private View rootView;
	private List records;
	private OperationRecordDao dao;
	private Context context;

	public HistoryOperationFragment() {
		super();
	}

	public HistoryOperationFragment(Activity context) {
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
		dao = new OperationRecordDao();
		records = dao.findAllItemsReverse();
		System.out.println("OperationRecordDao的个数为：" + records.size());
		// An empty result sets no adapter, so the list shows nothing.
		if (records.size() > 0) {
			adapter = new AppListHost(context, records);
			listView.setAdapter(adapter);
		}

	}

}
