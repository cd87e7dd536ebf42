/*
 * Shows one car's maintenance overview, identified by the intent's car id. initView reads the
 * intent extras and wires the views. initeData then sends two requests: one loads the car details,
 * and one counts repair records into isFirst. When the details arrive, initFirst shows the
 * mileage, builds the mileage dialog and calls carVehicleMes. That call loads the recommended
 * maintenance and inspection items, and initNext binds them to two lists. A later mileage change
 * comes back through the static handler (message 51) and calls carVehicleMes again; the "maintain"
 * broadcast reruns the whole load.
 */
package com.zenvorio.carlife.vehicles;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewHomeActivity;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.dialog.VehicleDialog;
import com.zenvorio.carlife.function.MallActivity;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.CarInfoModelsVehicle;
import com.zenvorio.carlife.object.CarInfoVehicleFirst;
import com.zenvorio.carlife.scrollaview.ObservableScrollable;
import com.zenvorio.carlife.scrollaview.OnScrollChangedCallback;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页显示车辆信息
 */
public class CarInfoVehicleNewActivity extends BaseActivity implements
		View.OnClickListener, OnScrollChangedCallback{

	/**
	 * Declared as a ScrollView but cast to ObservableScrollable in initView, so the layout's view
	 * must be that type for scroll changes to reach onScroll.
	 */
	private ScrollView mScrollable;
	private RelativeLayout mTitle;
	private Context mContext;
	/**
	 * Two header sets exist: the plain ones open the preference chooser, and the "_1" edition
	 * opens the repair record screens; both back buttons just finish.
	 */
	private View mEdition, mEdition2;
	private View mBack, mBack2;
	/**
	 * Tip view shown at start only when the intent status is "未开启"; tapping it swaps in IsFirst2.
	 */
	private View IsFirst;
	// 当前里程
	private TextView mCurrentMile, mCurrentMile2;
	private TextView mDelete;
	private ListView mListView, mListView2;
	private View mVehicleWarm;
	private TextView mAppointment;
	private TextView mBranches;
	private TextView mMyself;
	/**
	 * Adapter mode 0 is used for the maintenance list (mCarInfo) and mode 1 for the inspection
	 * list (mCarInfo2).
	 */
	private CarInfoVehicleFirstAdapter mAdapter,mAdapter2;
	/**
	 * Replaced with fresh lists on every successful recommendation response; the item click
	 * listeners read whichever lists are current at click time.
	 */
	private List<CarInfoVehicleFirst> mCarInfo,mCarInfo2;
	private CarLifeDialog carLifeDialog;
	private View mLayout, mLayout2, mCarinfoAppointment;
	private View mChange;
	private View mDel;
	AlertDialog mDeleteDialog;
	private BtboApp mApp;
	/**
	 * Static so other screens can post message 51 with a new mileage string; each onCreate
	 * replaces it with a handler bound to the newest instance.
	 */
	public static Handler mHandler;
	private ImageLoader mImageLoader;
	String status;
	/**
	 * Stays null until the first car-details response parses fully; carVehicleMes reads its
	 * ModelID, and the appointment click checks it for null.
	 */
	private CarInfoModelsVehicle carInfoVeh;
	/**
	 * Overwritten in initView from the "CarId" extra, so the empty default holds only until then
	 * and becomes null if the extra is absent.
	 */
	private String mCarId = "";
	private String mCarNumber = "";
	private VehicleDialog mVehicleDialog;
	private MyBroadcastReceiver mReceiver;
	private View IsFirst2;
	private TextView mProjectTitle, mProjectTitle2;
	private View mTitleSave;
	/**
	 * Comes from the "change" extra. Value 2 registers the model with the server, 3 sends a
	 * broadcast when details load, and either one shows the mileage placeholder when mileage is
	 * "0".
	 */
	private int change;
	/**
	 * Records the mileage passed to the most recent carVehicleMes call.
	 */
	private String mCourse1 = "";
	/**
	 * Number of CarRecord entries from the one-item page request; 0 (also the value before the
	 * response arrives) sends the repair-record tap to the empty add screen.
	 */
	private int isFirst = 0;
	/**
	 * Set to 1 on the first handler message and not reset in this class, so every later successful
	 * recommendation load also sends the "btbo.car.new.info" broadcast.
	 */
	int msgs = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView or the window rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_carinfo_vehicle);
		mContext = this;
		// initView must run before initeData because it reads mCarId and change from the intent,
		// and both requests use them.
		initView();
		initeData();
		mReceiver = new MyBroadcastReceiver();
		// Paired with unregisterReceiver in onDestroy; the receiver reruns initeData when the
		// maintain action arrives.
		registerReceiver(mReceiver, new IntentFilter("com.zenvorio.carlife.vehicles.maintain"));
		// Created on the main thread, so the message handling below may touch views and dialogs
		// directly.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 更新爱车保养里程列表
				case 51:
					// Marks that mileage was changed through the dialog, which makes carVehicleMes
					// broadcast after a successful reload.
					msgs = 1;
					// 更新dialog中的里程值
					mVehicleDialog.setCurrentMile((String) msg.obj);
					// 更新里程之后，重新更新保养列表
					carVehicleMes((String) msg.obj);
					break;
				}
			};
		};
		
	}

	/**
	 * Finds and wires every view, reads the launch extras and resets the scroll position; it does
	 * no network work.
	 */
	@SuppressLint({ "CommitPrefEdits", "CutPasteId" })
	private void initView() {
		mApp = (BtboApp) getApplication();
		mImageLoader = new ImageLoader();
		IsFirst = findViewById(R.id.carinfo_vehicle_isfirst);
		IsFirst.setOnClickListener(this);
		IsFirst2 = findViewById(R.id.carinfo_vehicle_isfirst2);
		IsFirst2.setOnClickListener(this);
		mBack = findViewById(R.id.car_new_back);
		mBack2 = findViewById(R.id.car_new_back_1);
		mEdition = findViewById(R.id.car_new_edition);
		mEdition2 = findViewById(R.id.car_new_edition_1);
		mCurrentMile = (TextView) findViewById(R.id.carinfo_current_mile);
		mCurrentMile2 = (TextView) findViewById(R.id.carinfo_current_mile2);
		mListView = (ListView) findViewById(R.id.car_info_vehicle_listview);
		mListView2 = (ListView) findViewById(R.id.car_info_vehicle_listview2);
		mLayout = findViewById(R.id.carinfo_vehicle_view);
		mLayout2 = findViewById(R.id.carinfo_vehicle_invice);
		mAppointment = (TextView) findViewById(R.id.carinfo_appointment_now);
		mBranches = (TextView) findViewById(R.id.carinfo_vehicle_branches);
		mMyself = (TextView) findViewById(R.id.carinfo_vehicle_myself);
		mVehicleWarm = findViewById(R.id.carinfo_vehicle_main_warm);
		mDelete = (TextView) findViewById(R.id.car_info_vehicle_del);
		// Both mileage containers share one click case that opens the mileage dialog.
		findViewById(R.id.carinfo_current_mile_container)
				.setOnClickListener(this);
		findViewById(R.id.carinfo_current_mile2_container)	.setOnClickListener(this);
		mAppointment.setOnClickListener(this);
		mBranches.setOnClickListener(this);
		mMyself.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mBack2.setOnClickListener(this);
		mEdition.setOnClickListener(this);
		mEdition2.setOnClickListener(this);
		mDelete.setOnClickListener(this);
		Intent intent = this.getIntent();
		// Extra keys must match the senders exactly, including "carNumbe", which the edit button
		// also writes.
		mCarId = intent.getStringExtra("CarId");
		mCarNumber = intent.getStringExtra("carNumbe");
		change = intent.getIntExtra("change", 0);
		status = intent.getStringExtra("status");								
		// Comparing from the literal means a missing status (null) hides the tip rather than
		// throwing.
		if ("未开启".equals(status)) {
			IsFirst.setVisibility(View.VISIBLE);
		}else{IsFirst.setVisibility(View.GONE);}
		mProjectTitle = (TextView) findViewById(R.id.carinfo_vehicle_project_num);
		mProjectTitle2 = (TextView) findViewById(R.id.carinfo_vehicle_project_num2);
		mTitleSave = findViewById(R.id.carlife_save);
		mTitle = (RelativeLayout) findViewById(R.id.carinfo_vehicle_main_title);
		mTitle.setOnClickListener(this);
		mScrollable = (ScrollView) findViewById(R.id.carinfo_vehicle_scrollview);
		((ObservableScrollable) mScrollable)
				.setOnScrollChangedCallback(this);
		// Both the instant and the smooth scroll target the top, so the page starts there and any
		// pending smooth scroll is overridden.
		mScrollable.scrollTo(0, 0);
		mScrollable.smoothScrollTo(0, 0);
	}

	/**
	 * Sends two independent requests; their responses may arrive in either order, and neither
	 * waits on the other.
	 */
	private void initeData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("carID", mCarId);
		HttpHandler.getInstance(mContext).getRequestDataNew(
				getString(R.string.new_car_info_vehicle_main_activity), map,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int statusCode, Object respanse) {
						try {
							 // Runs before the success flag is checked, so with change 3 the
							 // broadcast and AppData.CARID update happen on any response that
							 // reaches onSuccess.
							 if (change == 3) {
							 mContext.sendBroadcast(new
							 Intent("btbo.car.new.info"));
							 AppData.CARID = mCarId;
							 }
							JSONObject jsonobject = new JSONObject(respanse
									.toString());
							// optBoolean yields false for a missing flag, so such a response is
							// silently ignored and the screen stays empty.
							if (jsonobject.optBoolean("success")) {
								JSONObject jsonobject1 = jsonobject
										.getJSONObject("data");
								carInfoVeh = new CarInfoModelsVehicle();
								// Each getString throws on a missing key; the catch then skips
								// initFirst, leaving carInfoVeh partly filled and the dialog never
								// built.
								carInfoVeh.CarID = jsonobject1
										.getString("CarID");
								carInfoVeh.ModelID = jsonobject1
										.getString("ModelID");
								carInfoVeh.Brand = jsonobject1
										.getString("Brand");
								carInfoVeh.Logo = jsonobject1.getString("Logo");
								carInfoVeh.Series = jsonobject1
										.getString("Series");
								carInfoVeh.Phone = jsonobject1
										.getString("Phone");
								carInfoVeh.CurrentMile = jsonobject1
										.getString("CurrentMile");
								carInfoVeh.CarNumber = jsonobject1
										.getString("CarNumber");
								// With change 2 the model is registered through addCarInfoMessage,
								// while the screen load continues in parallel.
								if (change == 2) {
									addCarInfoMessage(jsonobject1.getString("ModelID"));
								}
								initFirst(carInfoVeh);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception exception) {

					}
				});
		// Page index 1 with count 1 is enough here, because only whether records exist decides the
		// navigation.
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("carID", mCarId);
		map1.put("pIndex", "1");
		map1.put("pCount", "1");
		HttpHandler.getInstance(mContext).getRequestDataNew(
				getString(R.string.new_car_info_vehicle_main_activity_mes),
				map1, new HttpCallBackInterface() {

					@Override
					public void onSuccess(int statusCode, Object respanse) {
						try {
							JSONObject jsonobject = new JSONObject(respanse.toString());
							if (jsonobject.optBoolean("success")) {
								JSONObject jsonobject1 = jsonobject.getJSONObject("data");
								JSONArray jsonarray = jsonobject1.getJSONArray("CarRecord");
								// For example, an empty CarRecord array leaves isFirst at 0, and
								// any entry makes it non-zero.
								isFirst = jsonarray.length();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception exception) {

					}
				});
	}

	/**
	 * Links the model id and plate number to the car on the server, and broadcasts
	 * "btbo.car.new.info.bao" only when the server reports success.
	 */
	private void addCarInfoMessage(String modelid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("carID", mCarId);
		map.put("modelID", modelid);
		map.put("carNumber", mCarNumber);
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_car_info_maintenance_brand_model_add), map,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(int statusCode, Object respanse) {
						try {
							JSONObject jsonobject = new JSONObject(respanse.toString());
							if (jsonobject.optBoolean("success")) {
								mContext.sendBroadcast(new Intent("btbo.car.new.info.bao"));
								AppData.CARID = mCarId;
								}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception exception) {

					}
				});
		
	}

	// 初始化的时候判断里程数是不是0，如果是显示：由此输入当前里程，字体颜色改变。
	private void initFirst(CarInfoModelsVehicle mCarInfoVehs) {
		// A new dialog is built on each details load and seeded with the server mileage, so a
		// reload discards any earlier dialog instance.
		mVehicleDialog = new VehicleDialog(mApp, mContext,
				mCarInfoVehs.CurrentMile);
		Log.w("change",change+"");
		// Example: change 2 with CurrentMile "0" shows the grey placeholder and resets change to
		// 0, so a later reload through the broadcast shows the plain "0".
		if ((change == 2 || change == 3)&&mCarInfoVehs.CurrentMile.equals("0")) {
			mCurrentMile.setText("由此输入当前里程");
			mCurrentMile.setTextColor(0xffa2a2a2);
			mCurrentMile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			mCurrentMile2.setText("由此输入当前里程");
			mCurrentMile2.setTextColor(0xffa2a2a2);
			mCurrentMile2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			change = 0;
		}else{
			// 设置显示的字体和颜色
			mCurrentMile.setText(mCarInfoVehs.CurrentMile);
			mCurrentMile.setTextColor(0xff384559);
			mCurrentMile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			mCurrentMile2.setText(mCarInfoVehs.CurrentMile);
			mCurrentMile2.setTextColor(0xff384559);
			mCurrentMile2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
		
		// 进来先去请求后台推荐的保养项目，刚开始里程数是当前的里程数
		carVehicleMes(mCarInfoVehs.CurrentMile);
	}

	/**
	 * Dispatches every registered click by view id; several branches open a screen and then apply
	 * the same slide-in transition.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.car_new_back:
			finish();
			break;
		// 右上角修改或者是编辑 跳转到偏好选择中去修改
		case R.id.car_new_edition:
			// Registers this activity with the application instance before opening the chooser for
			// preference edits.
			BtboApp.getInstance().addActivity(this);
			Intent intent = new Intent(mContext, CarInfoVehicleChoose.class);
			intent.putExtra("CarId", mCarId);
			intent.putExtra("carNumbe", mCarNumber);
			intent.putExtra("ModelID", 1);
			intent.putExtra("change", 1);
			startActivity(intent);
			((Activity) mContext).overridePendingTransition(
					R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.carinfo_vehicle_main_title:
			mScrollable.scrollTo(0, 0);
			break;
		case R.id.car_new_back_1:
			finish();
			break;
		// 点击当前里程区域，弹出设置里程的Dialog
		case R.id.carinfo_current_mile_container:
		case R.id.carinfo_current_mile2_container:
			// The dialog exists only after the first details load, so taps before then do nothing.
			if (mVehicleDialog != null)
				// 弹出dialog
				mVehicleDialog.ShowDialog();
			break;
		case R.id.car_info_vehicle_del:
			showDeleteDialog();
			break;
		// 车辆维修页面右边的文字点击之后进入车辆维修记录页面
		case R.id.car_new_edition_1:
			// 0:车辆中没有车辆维修记录 进入添加维修记录的空页面
			if (isFirst==0) {
				
				// With no repair records, the add screen opens in change/type mode 1. The
				// placeholder text is sent as mileage "0" so the next screen always receives a
				// number string.
				Intent intent3 = new Intent(mContext,
						CarInfoMantainModifyActivity.class);
				intent3.putExtra("change", 1);
				intent3.putExtra("type", 1);
				if (mCurrentMile.getText().toString().equals("由此输入当前里程")) {
					intent3.putExtra("currentMile", "0");
				}else{
					intent3.putExtra("currentMile", mCurrentMile.getText().toString());
				}
				intent3.putExtra("carID", mCarId);
				startActivityForResult(intent3, 1);
			}else{
			// 车辆维修记录中有数据 进入维修记录页面
				Intent intent3 = new Intent(mContext,MyMaintainActivity.class);
				intent3.putExtra("carID", mCarId);
				if (mCurrentMile.getText().toString().equals("由此输入当前里程")) {
					intent3.putExtra("currentMile", "0");
				}else{
					intent3.putExtra("currentMile", mCurrentMile.getText().toString());
				}
				startActivityForResult(intent3,1);
			}
			((Activity) mContext).overridePendingTransition(
					R.anim.in_from_right, R.anim.out_to_left);
			break;
		// 预约建议项目
		case R.id.carinfo_appointment_now:
			// The intent is built before the null check, but nothing is started while the car
			// details are missing.
			Intent intent4 = new Intent(mContext, CarInfoVehicleInvice.class);
			if (carInfoVeh == null) {
				break;
			}
			intent4.putExtra("brand", carInfoVeh.Brand);
			startActivity(intent4);
			((Activity) mContext).overridePendingTransition(
					R.anim.in_from_right, R.anim.out_to_left);
			break;
		// 跳转至保养百科
		case R.id.carinfo_vehicle_branches:
			Intent intent1 = new Intent(mContext,WebViewHomeActivity.class);
			intent1.putExtra("url","http://wiki.maintenance.example/found/carproject.html?moduleName=%E6%B1%BD%E8%BD%A6%E4%BF%9D%E5%85%BB");
			intent1.putExtra("title", "保养百科");
			startActivity(intent1);
			((Activity) mContext).overridePendingTransition(
					R.anim.in_from_right, R.anim.out_to_left);
			break;
		// 商城
		case R.id.carinfo_vehicle_myself:
			mContext.startActivity(new Intent(mContext, MallActivity.class));
			this.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);

			break;
		// The two tips form a sequence: tapping the first hides it and shows the second, and
		// tapping the second hides it.
		case R.id.carinfo_vehicle_isfirst:
			IsFirst.setVisibility(View.GONE);
			IsFirst2.setVisibility(View.VISIBLE);
			break;
		case R.id.carinfo_vehicle_isfirst2:
			IsFirst2.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Asks the server for recommended items at the given mileage; success rebuilds both lists
	 * through initNext. An error message about a smaller mileage only shows a toast, and any other
	 * failure still shows the mileage along with the warning and delete views.
	 */
	private void carVehicleMes(final String mCourse) {
		mCourse1 = mCourse;
		Map<String, String> map = new HashMap<String, String>();
		map.put("carID", mCarId);
		// Reads carInfoVeh, so this must run after the car details have loaded.
		map.put("modelID", carInfoVeh.ModelID);
		map.put("currentMile", mCourse);
		HttpHandler.getInstance(mContext).getRequestDataNew(
				getString(R.string.new_car_info_vehicle_main_activity_recommend), map,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(int statusCode, Object respanse) {
						try {
							JSONObject jsonobject = new JSONObject(respanse
									.toString());
							if (jsonobject.optBoolean("success")) {
								// The label takes the new mileage only after the server accepts
								// it. On a failed request or a rejected lower mileage the old
								// value stays.
								mCurrentMile.setText(mCourse);
								mCurrentMile2.setText(mCourse);
								if (msgs == 1) {
									mContext.sendBroadcast(new Intent("btbo.car.new.info"));
								}
								// AppData.CARID is updated on acceptance, in the same way as in
								// the other success paths.
								AppData.CARID = mCarId;
								JSONObject jsonobject1 = jsonobject.getJSONObject("data");
								JSONArray jsonArray = jsonobject1.getJSONArray("Type");
								// The Type array must hold at least two entries: index 0 feeds the
								// maintenance list and index 1 the inspection list. Fewer entries
								// throw, and the old lists stay.
								JSONObject jsonObject2 = jsonArray.getJSONObject(0);
								JSONObject jsonObject5 = jsonArray.getJSONObject(1);
								mCarInfo = new ArrayList<CarInfoVehicleFirst>();
								mCarInfo2 = new ArrayList<CarInfoVehicleFirst>();
								JSONArray jsonArray2 = jsonObject2.getJSONArray("recomList");
								// Every item field is required; one missing key aborts the whole
								// parse, so no partial list is ever shown.
								for (int i = 0; i < jsonArray2.length(); i++) {
									JSONObject jsonObject3 = jsonArray2.getJSONObject(i);
									CarInfoVehicleFirst carInfo = new CarInfoVehicleFirst();
									carInfo.ProjectCode = jsonObject3.getString("ProjectCode");
									carInfo.ProjectName = jsonObject3.getString("ProjectName");
									carInfo.BYJGMile = jsonObject3.getString("BYJGMile");
									carInfo.LastMile = jsonObject3.getString("LastMile");
									carInfo.NextMile = jsonObject3.getString("NextMile");
									carInfo.Recommend = jsonObject3.getString("Recommend");
									carInfo.Type = jsonObject3.getString("Type");
									carInfo.Tag = jsonObject3.getString("Tag");
									mCarInfo.add(carInfo);
								}
								JSONArray jsonArray3 = jsonObject5.getJSONArray("recomList");
								for (int i = 0; i < jsonArray3.length(); i++) {
									JSONObject jsonObject6 = jsonArray3.getJSONObject(i);
									CarInfoVehicleFirst carInfo2 = new CarInfoVehicleFirst();
									carInfo2.ProjectCode = jsonObject6.getString("ProjectCode");
									carInfo2.ProjectName = jsonObject6.getString("ProjectName");
									carInfo2.BYJGMile = jsonObject6.getString("BYJGMile");
									carInfo2.LastMile = jsonObject6.getString("LastMile");
									carInfo2.NextMile = jsonObject6.getString("NextMile");
									carInfo2.Recommend = jsonObject6.getString("Recommend");
									carInfo2.Type = jsonObject6.getString("Type");
									carInfo2.Tag = jsonObject6.getString("Tag");
									mCarInfo2.add(carInfo2);
								}
								initNext();
							} else {
								// A message containing this phrase (mileage lower than the last
								// maintenance) only raises a toast. Other failures display the
								// mileage and show the warning view and delete button.
								if (jsonobject.getString("msg").contains("当前里程数比上次维护里程数小")) {
									Toast.makeText(mContext, jsonobject.getString("msg"), Toast.LENGTH_SHORT).show();
								} else {
									mCurrentMile.setText(mCourse);
									mCurrentMile2.setText(mCourse);
									AppData.CARID = mCarId;
									mVehicleWarm.setVisibility(View.VISIBLE);
									mDelete.setVisibility(View.VISIBLE);
								}
							}
	
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception exception) {

					}
				});
	}

	/**
	 * On success it confirms with a toast, sends the vehicle-change broadcast and closes the
	 * screen; a false flag only shows a failure toast.
	 */
	private void delCarInfoVehicle() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("carID", mCarId);
		HttpHandler.getInstance(mContext).getRequestDataNew(
				getString(R.string.new_car_info_maintenance_brand_model_del), map,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(int statusCode, Object respanse) {
						try {
							JSONObject jsonobject = new JSONObject(respanse
									.toString());
							if (jsonobject.optBoolean("success")) {
								Toast.makeText(mContext, "删除成功",
										Toast.LENGTH_SHORT).show();
								mContext.sendBroadcast(new Intent("btbo.car.new.info.vehice.change"));
								AppData.CARID = mCarId;
								finish();
							} else {
								Toast.makeText(mContext, "删除失败",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception exception) {

					}
				});
	}

	/**
	 * Sections are only ever switched to visible here, so an empty list keeps the visibility it
	 * already had. Both adapters are rebuilt from the current lists.
	 */
	private void initNext() {
		if(mCarInfo.size() > 0){
			mLayout.setVisibility(View.VISIBLE);
		}
		if(mCarInfo2.size() > 0){
			mLayout2.setVisibility(View.VISIBLE);
		}
		mDelete.setVisibility(View.VISIBLE);
		mAdapter = new CarInfoVehicleFirstAdapter(mCarInfo, mContext, 0);
		mAdapter2 = new CarInfoVehicleFirstAdapter(mCarInfo2, mContext,1);
		this.mListView.setAdapter(mAdapter);
		this.mListView2.setAdapter(mAdapter2);
		// Disabling focus on the lists stops them from taking focus from the surrounding scroll
		// view.
		mListView.setFocusable(false);
		mListView2.setFocusable(false);
		// Example: three maintenance items give "3个项目可保养", and two inspection items give
		// "2个项目可检查".
		mProjectTitle.setText(mCarInfo.size()+"个项目可保养");
		mProjectTitle2.setText(mCarInfo2.size()+"个项目可检查");
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// Without a network the budget screen is not opened and a toast explains why.
					if (NetworkUtils.isNetworkAvailable(mContext)) {
						Intent intent = new Intent(mContext,
								CarInfoVehicleBudget.class);
						intent.putExtra("CarId", mCarId);
						// position indexes the mCarInfo list that is current when the item is
						// clicked, which is the list the adapter was built from.
						intent.putExtra("projectCode", mCarInfo.get(position).ProjectCode);
						intent.putExtra("cycle", mCarInfo.get(position).BYJGMile);
						intent.putExtra("NextMile", mCarInfo.get(position).NextMile);
						intent.putExtra("projectName", mCarInfo.get(position).ProjectName);
						intent.putExtra("tag", mCarInfo.get(position).Tag);
						// Like the repair-record navigation, the placeholder text becomes mileage
						// "0" before it is passed on.
						if(mCurrentMile.getText().toString().equals("由此输入当前里程")){
							intent.putExtra("currentMile", "0");
						}else{
							intent.putExtra("currentMile", mCurrentMile.getText().toString());
						}
						startActivity(intent);
						overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
						// Called only after the budget screen has been started and the transition
						// set.
						BtboApp.getInstance().exit();
					} else {
						Toast.makeText(mContext, "网络异常 , 请检查网络", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// Any exception while building or starting the intent, such as a stale
					// position, ends in this toast instead of a crash.
					Toast.makeText(mContext, "车辆数据异常，请联系客服", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Mirrors the maintenance listener but reads the inspection list mCarInfo2 and uses its
		// own error text.
		mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					if (NetworkUtils.isNetworkAvailable(mContext)) {
						Intent intent = new Intent(mContext,
								CarInfoVehicleBudget.class);
						intent.putExtra("CarId", mCarId);
						intent.putExtra("projectCode", mCarInfo2.get(position).ProjectCode);
						intent.putExtra("cycle", mCarInfo2.get(position).BYJGMile);
						intent.putExtra("NextMile", mCarInfo2.get(position).NextMile);
						intent.putExtra("projectName", mCarInfo2.get(position).ProjectName);
						intent.putExtra("tag", mCarInfo2.get(position).Tag);
						if(mCurrentMile.getText().toString().equals("由此输入当前里程")){
							intent.putExtra("currentMile", "0");
						}else{
							intent.putExtra("currentMile", mCurrentMile.getText().toString());
						}
						startActivity(intent);
						overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
						BtboApp.getInstance().exit();
					} else {
						Toast.makeText(mContext, "网络异常 , 请检查网络", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(mContext, "车辆信息异常，请联系客服", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 删除确认
		private void showDeleteDialog() {
			// The confirmation dialog and its listener are built once and reused on later delete
			// taps.
			if (carLifeDialog == null) {
				carLifeDialog = new CarLifeDialog(this);
				carLifeDialog
						.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {

							@Override
							public void onButton1Click(View v) {
								// The delete request starts before the dialog closes; its result
								// arrives later through the request callback.
								delCarInfoVehicle();
								carLifeDialog.dismiss();
							}

							@Override
							public void onButton2Click(View v) {
								carLifeDialog.dismiss();
							}
						});
			}
			carLifeDialog.ShowDialog("确定", "取消", "删除后将关闭保养提醒?", "",
					"#ff6701", "#999999", 17, 17);
		}
	
	@SuppressLint("NewApi")
	@Override
	public void onScroll(int t,int b) {
	}
	
	@Override
	public void onDestroy() {
		// Unregisters before super.onDestroy, matching the registration in onCreate.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	/**
	 * Inner receiver that reloads all car data when the maintain broadcast is received.
	 */
	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again even though the filter already limits it, so only this
			// action triggers a reload.
			if("com.zenvorio.carlife.vehicles.maintain".equals(intent.getAction())){
				initeData();
			}
		}
		
	}

}
