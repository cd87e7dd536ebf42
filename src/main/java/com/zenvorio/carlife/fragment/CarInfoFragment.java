/*
 * Lists the user's cars from the app-wide car list, with a footer row for adding a car, an edit
 * toggle, and a delete confirmation dialog. onCreateView inflates the views. onViewCreated builds
 * the adapter from BtboApp's list, registers a receiver for car-load, theme and delete-result
 * broadcasts, and publishes a static handler. A delete result arrives by broadcast; a state of "1"
 * removes the car at deletePosition from the app list. Leaving edit mode, or deleting the last
 * car, syncs car info for the current user ID. Page timing goes to StatService on resume and pause
 * and on show and hide.
 */
package com.zenvorio.carlife.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.CarListAdapter2;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.function.AddCarNewActivity;
import com.zenvorio.carlife.model.CarInfo;
import com.zenvorio.carlife.utils.AppUtils;
import com.tencent.stat.StatService;

import java.util.ArrayList;

public class CarInfoFragment extends Fragment{
	
	Context context;
	ListView listView;
	View footerView;
	BtboApp app;
	CarListAdapter2 adapter;
	IntentFilter filter;
	CarInfoReceiver receiver;
	View topBar,editView;
	ImageView backButton;
	TextView editText;
	AlertDialog dialog;
	/**
	 * Starts at -1. removeCar uses it when the delete-success broadcast reports state "1", so it
	 * must hold a valid list index by then.
	 */
	int deletePosition = -1;
	
	/**
	 * Toggled by the edit action and passed to the adapter; the add-car case in
	 * CarActionClickListener does nothing while it is true.
	 */
	boolean editMode = false;
	
	/**
	 * Static, so it is reachable without a fragment reference. It is assigned in onViewCreated and
	 * set back to null in onDestroy.
	 */
	public static Handler mHandler;
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The hosting activity; receiver registration in onViewCreated and unregistration in
		// onDestroy both use this same context.
		context = getActivity();
		
		View view = inflater.inflate(R.layout.fragment_car, null);
		backButton = (ImageView) view.findViewById(R.id.img_car_title_bar_back);
		editText = (TextView) view.findViewById(R.id.text_car_title_bar_edit);
		editView = view.findViewById(R.id.view_car_title_bar_edit);
		topBar = view.findViewById(R.id.view_top_bar_car_info);
		listView = (ListView) view.findViewById(R.id.listView_car_activity);
		footerView = (View) inflater.inflate(R.layout.car_list_view_footer, null);
		// The footer is added before onViewCreated calls setAdapter; older Android versions
		// require footers to be added before an adapter is set.
		listView.addFooterView(footerView);
		
		backButton.setOnClickListener(new CarActionClickListener());
		editView.setOnClickListener(new CarActionClickListener());
		footerView.setOnClickListener(new CarFooterClickListener(this));
		
		updateTheme();
		return view;
	}
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		app = (BtboApp) getActivity().getApplication();
		adapter = new CarListAdapter2(context, app.getCarList());
		listView.setAdapter(adapter);
		
		filter = new IntentFilter();
		receiver = new CarInfoReceiver();
		
		filter.addAction("com.zenvorio.get.car.info.success");
		filter.addAction("com.zenvorio.refresh.app.theme");
		filter.addAction("com.zenvorio.delete.car.info.net.error");
		filter.addAction("com.zenvorio.delete.car.info.success");
		// Paired with the unregisterReceiver call in onDestroy.
		context.registerReceiver(receiver, filter);
		mHandler = new CarInfoHandler(this);
		
		listView.setOnItemClickListener(new CarItemClickListener(this));
		
	}
	
	private void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Removes the car at the given index from the app's car list and stores the list back. The
	 * position must be a valid index, so an unset deletePosition of -1 throws.
	 */
	private void removeCar(int position){
		
		ArrayList<CarInfo> cars = new ArrayList<CarInfo>();
		cars = app.getCarList();
		cars.remove(position);
		app.setCarList(cars);
		
		// Removing the last car also leaves edit mode, resets the edit label, syncs car info and
		// tracks a delete event; these run only when the list becomes empty.
		if (cars.size() == 0) {
			editMode = false;
			editText.setText("编辑");
			ApiClient.O2ORequester.syncCarInfo(new UserData(context).GetPersonCenterInfo().UserID);
			AppUtils.trackEvent(context,context.getString(R.string.str_count_car_delete));
		} 
		
		refreshAdapter();
	}
	
	final void showDeleteDialog(int position) {
		
		dialog = new AlertDialog.Builder(context).create();
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_car_info, null);
		dialog.show();
		// The content view and window size are set after show(), once the dialog's window exists.
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		// Converts a 240 by 140 dp size into pixels for the screen's density.
		dialog.getWindow().setLayout(AppUtils.dip2px(context,240.0F), AppUtils.dip2px(context,140.0F));
		
		Button conButton = (Button) view.findViewById(R.id.button_dialog_delete_car_info_ok);
		Button cancelButton = (Button) view.findViewById(R.id.button_dialog_delete_car_info_cancel);
		
		conButton.setOnClickListener(new DeleteConfirmListener(this, position));
		cancelButton.setOnClickListener(new DeleteCancelListener(this));
	}
	
	private void updateTheme() {
		
		int theme = new UserData(context).GetChooseTheme();
		
		switch (theme) {
		default:
			break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Refreshes when the fragment is shown again and pairs begin and end page tracking with
		// the hide state.
		if (hidden == false) {
			refreshAdapter();
			StatService.trackBeginPage(context,context.getString(R.string.count_CarInfo_fragment));
		} else {
			StatService.trackEndPage(context,context.getString(R.string.count_CarInfo_fragment));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.trackEndPage(context, context.getString(R.string.count_CarInfo_fragment));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the adapter on every resume so the list reflects the app's current car list.
		adapter = new CarListAdapter2(context, app.getCarList());
		listView.setAdapter(adapter);
		StatService.trackBeginPage(context,context.getString(R.string.count_CarInfo_fragment));
		
	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver registered in onViewCreated.
		context.unregisterReceiver(receiver);
		super.onDestroy();
		// Clears the static handler so it no longer refers to this destroyed fragment.
		mHandler = null;
	}

	class CarInfoReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			if (arg1.getAction().equals("com.zenvorio.get.car.info.success")) {
				// A fresh adapter is built from the reloaded app list rather than notifying the
				// old one.
				adapter = new CarListAdapter2(context,app.getCarList());
				listView.setAdapter(adapter);
			} else if (arg1.getAction().equals("com.zenvorio.refresh.app.theme")) {
				updateTheme();
			} else if (arg1.getAction().equals("com.zenvorio.delete.car.info.net.error")) {
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(context,"删除车辆网络超时,请检查网络", 0).show();
			} else if (arg1.getAction().equals("com.zenvorio.delete.car.info.success")) {
				String state = arg1.getStringExtra("state");
				// Only "1" counts as success; any other value shows the failure toast and keeps
				// the car.
				if (state.equals("1")) {
					Toast.makeText(context,"删除车辆成功", 0).show();
					removeCar(deletePosition);
				} else {
					Toast.makeText(context,"删除车辆失败,请重试", 0).show();
				}
			}
		}
	}
	
	/**
	 * Handles the back and edit views; the add-car case runs only for a view with the footer id
	 * that uses this listener.
	 */
	class CarActionClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			
			switch (arg0.getId()) {
				
				// 添加车辆
			case R.id.view_car_list_footer:
				if (!editMode) {
					context.startActivity(new Intent(context, AddCarNewActivity.class));
					AppUtils.trackEvent(context,context.getString(R.string.str_count_car_add_car));
				}
				break;
				
				// 展示菜单	
			case R.id.img_car_title_bar_back:
				// Opening the side menu is left to whatever receiver listens for this broadcast.
				context.sendBroadcast(new Intent("com.set.residemenu.open.menu"));
				break;
				
				// 编辑
			case R.id.view_car_title_bar_edit:
				if (app.getCarList().size() > 0) {
					// The adapter gets the new mode before the refresh, so rows redraw in it.
					editMode = editMode ? false : true;
					adapter.setEditMode(editMode);
					refreshAdapter();
					if (editMode) {
						editText.setText("完成");
					} else {
						editText.setText("编辑");
						// Syncing happens only when leaving edit mode, not when entering it.
						ApiClient.O2ORequester.syncCarInfo(new UserData(context).GetPersonCenterInfo().UserID);
					}
				} else {
						Toast.makeText(context, "当前无车辆", 0).show();
				}
				// Tracked on every edit tap, including when there are no cars.
				AppUtils.trackEvent(context,context.getString(R.string.str_count_car_edit));
				break;
			}
			
		}
		
	}
}
