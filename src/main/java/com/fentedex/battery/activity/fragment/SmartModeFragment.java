/*
 * Shows the on/off state and a summary for two automatic rules, a time-of-day schedule and a
 * low-battery trigger, and opens their settings screens on tap. onCreateView binds both rows to
 * this fragment as click listener; refreshTimeStatus and refreshLowBatteryStatus read the rule
 * switches and values from SharedPreferences files named in SmartSettings and rewrite the texts.
 * Both run from onActivityCreated and again from onResume, so values changed in the opened screens
 * show on return.
 */
package com.fentedex.battery.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ads.power.battery.R;
import com.fentedex.battery.activity.EditScheduleByTimeActivity;
import com.fentedex.battery.activity.ScheduleByTimeActivity;
import com.fentedex.battery.util.SmartSettings;

public class SmartModeFragment extends Fragment implements View.OnClickListener {
	private LinearLayout onTimeLayout;
	private LinearLayout lowLayout;
	private TextView onTimeText;
	private TextView onTimeStatusText;
	private TextView lowText;
	private TextView lowStatusText;
	

	public SmartModeFragment() {
		super();
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_smart_model, null);
		onTimeLayout = (LinearLayout) view.findViewById(R.id.Smart_relat_on_time);
		lowLayout = (LinearLayout) view.findViewById(R.id.Smart_relat_low);
		onTimeLayout.setOnClickListener(this);
		lowLayout.setOnClickListener(this);
		
		onTimeText=(TextView) view.findViewById(R.id.Smart_text_on_time);
		onTimeStatusText=(TextView) view.findViewById(R.id.Smart_text_off_on);
		
		lowText=(TextView) view.findViewById(R.id.smart_low_text);
		lowStatusText=(TextView) view.findViewById(R.id.smart_low_text_off_on);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		refreshTimeStatus();
		refreshLowBatteryStatus();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs right after the first onActivityCreated, so on first display both
		// refreshes run twice.
		refreshTimeStatus();
		refreshLowBatteryStatus();
}

	@Override
	public void onClick(View v) {
		// The time row opens EditScheduleByTimeActivity and the low-battery row opens
		// ScheduleByTimeActivity; other views are ignored.
		switch (v.getId()) {
		case R.id.Smart_relat_on_time:
			startActivity(new Intent(getActivity(), EditScheduleByTimeActivity.class));
			break;
			
		case R.id.Smart_relat_low:
			startActivity(new Intent(getActivity(), ScheduleByTimeActivity.class));

			break;	
	}
}
	
	/**
	 * An enabled schedule shows a green on label and the time summary; a disabled one shows off in
	 * a light color with the generic description.
	 */
	public void refreshTimeStatus(){
		SharedPreferences preferences =	getActivity().getSharedPreferences(SmartSettings.TIME_SWITCH, Context.MODE_PRIVATE); 
		boolean timeScheduleOn = preferences.getBoolean("time_is_off_on", false);
		if(timeScheduleOn){
			onTimeStatusText.setText(R.string.on);
			onTimeStatusText.setTextColor(Color.parseColor("#31BE1D"));
			showTimeSummary();
		}else{
			onTimeStatusText.setText(R.string.off);
			onTimeText.setText(R.string.Smart_mode_based_on_time_of_day);
			onTimeStatusText.setTextColor(Color.parseColor("#FAFAFA"));
		}
	}
	
	public void showTimeSummary(){
		SharedPreferences scopePreferences =getActivity(). getSharedPreferences(SmartSettings.SCOPE, Context.MODE_PRIVATE); 
		// Defaults apply until the schedule screens store values: mode name Sleep, from hour 23 to
		// hour 7.
		String modeName = scopePreferences.getString("within_name", "Sleep");
		
	
		SharedPreferences preferences =getActivity(). getSharedPreferences(SmartSettings.TIME, Context.MODE_PRIVATE); 
		int n_start_hour=preferences.getInt("n_start_hour", 23);
		// Context.MODE_PRIVATE is 0, so a missing minute reads as 0 and the default summary reads
		// 23:00 To 07:00 - Sleep.
		int n_start_min=preferences.getInt("n_start_min", Context.MODE_PRIVATE);
		int n_end_hour=preferences.getInt("n_end_hour", 7);
		int n_end_min=preferences.getInt("n_end_min", Context.MODE_PRIVATE);
		
		String n_start_hour_s="";
		 // Each field is zero-padded to two digits, e.g. 7 becomes 07, and the fixed span offsets
		 // below depend on that width.
		 if(n_start_hour < 10){
			 n_start_hour_s="0"+n_start_hour;
			}else{
				n_start_hour_s=n_start_hour+"";
			}
		
		 String n_start_min_s="";
		 if(n_start_min < 10){
			 n_start_min_s="0"+n_start_min;
			}else{
				n_start_min_s=n_start_min+"";
			}
		 
		 String n_end_hour_s="";
		 if(n_end_hour < 10){
			 n_end_hour_s="0"+n_end_hour;
			}else{
				n_end_hour_s=n_end_hour+"";
			}
		 
		 String n_end_min_s="";
		 if(n_end_min < 10){
			 n_end_min_s="0"+n_end_min;
			}else{
				n_end_min_s=n_end_min+"";
			}
			
		String text = n_start_hour_s+":"+n_start_min_s+" To "+n_end_hour_s+":"+n_end_min_s+" - "+modeName; 
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);  
		ForegroundColorSpan s1 = new ForegroundColorSpan(Color.parseColor("#31BE1D")); 
		ForegroundColorSpan s2 = new ForegroundColorSpan(Color.parseColor("#494D58")); 
		ForegroundColorSpan s3 = new ForegroundColorSpan(Color.parseColor("#31BE1D")); 
		// For "23:00 To 07:00 - Sleep", 0-5 colors the start time green, 5-8 colors " To" grey and
		// 8-14 colors " 07:00" green; the mode name keeps the view's default color.
		stringBuilder.setSpan(s1, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		stringBuilder.setSpan(s2, 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		stringBuilder.setSpan(s3,8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		onTimeText.setText(stringBuilder); 
	}
	
	/**
	 * Reads the low-battery switch and, when it is on, the stored threshold (default 20) to show
	 * "Lower than N%" with the number highlighted; when it is off the generic description is
	 * restored.
	 */
	private void refreshLowBatteryStatus() {
		SharedPreferences preferences = getActivity().getSharedPreferences(SmartSettings.LOW_SWITCH, Context.MODE_PRIVATE);
		boolean status = preferences.getBoolean("low_is_off_on", false);

		if (status) {
			lowStatusText.setText(R.string.on);
			lowStatusText.setTextColor(Color.parseColor("#31BE1D"));

			// The threshold lives in a separate preferences file from the switch, under the key
			// mprogress.
			preferences = getActivity().getSharedPreferences(SmartSettings.LOW_THRESHOLD, Context.MODE_PRIVATE);
			int value = preferences.getInt("mprogress", 20);

             String text="Lower than "+value+"%"; 
	
	         SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);  
	         ForegroundColorSpan s1 = new ForegroundColorSpan(Color.parseColor("#494D58")); 
	         ForegroundColorSpan s2 = new ForegroundColorSpan(Color.parseColor("#31BE1D")); 
		
	         // "Lower than " is 11 characters, so 11 to the end covers the value plus "%", as in
	         // "Lower than 20%".
	         stringBuilder.setSpan(s1, 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
	         stringBuilder.setSpan(s2, 11, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
	         lowText.setText(stringBuilder);
		
		} else {
			lowStatusText.setText(R.string.off);
			lowText.setText(R.string.Smart_mode_according_to_battery_level);
			lowStatusText.setTextColor(Color.parseColor("#FAFAFA"));
		}
	}
}
