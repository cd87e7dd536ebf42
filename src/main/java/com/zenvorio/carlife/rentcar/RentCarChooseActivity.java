/*
 * Shows the rental cars one store offers for a chosen car type and rental period. onCreate reads
 * the store, type, company and times from the launching Intent, fires two requests through
 * ApiClient.httpRequester and registers ResponseReceiver for their success broadcasts. Results
 * arrive later: the type response labels the five type buttons, and the list response fills the
 * store header fields and rebuilds the car list. ViewClickListener then reads those fields, so
 * clicks on the store views before a list response arrives see nulls. Type clicks send a new list
 * request, and the time views open RentTimeDialog.
 */
package com.zenvorio.carlife.rentcar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.RentCarAdapter;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.dialog.RentTimeDialog;
import com.zenvorio.carlife.model.RentCarModel;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.view.CopyOfMGradeView;
import com.zenvorio.carlife.view.OrderManagerButton;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 租车-选择车型
 */
public class RentCarChooseActivity extends Activity {

	/**
	 * Created in onCreate and used by ResponseReceiver to load the store image into logoImage.
	 */
	ImageLoader					imageLoader;
	/**
	 * Registered in onCreate for the two success actions and unregistered in onDestroy.
	 */
	private ResponseReceiver	responseReceiver;
	private IntentFilter		filter;
	/**
	 * Loading dialog that is hidden only when a list response contains at least one car.
	 */
	private LoadingDialog		dataHelper;
	private LinearLayout		inTimeLayout;
	private LinearLayout		outTimeLayout;

	String						city;
	String						cityCode;
	String						rentTime;
	String						returnTime;
	String						storeId;

	String						typeId;
	String						latitude;
	String						longitude;
	String						distance;

	/**
	 * These fields are filled from the choose-list response and are read by ViewClickListener when
	 * it opens the store detail screen.
	 */
	String						companyId;
	String						imageUrl;
	String						payOnline;
	String						showIdNumber;
	String						storeAddress;
	String						cooperatorName;
	String						storeName;
	String						cooperatorId;
	String						rentDescUrl;

	Context						context;
	/**
	 * The review count is kept as the raw string, and the appraisal screen opens only when it is
	 * non-null and not "0".
	 */
	String						scoreCount;

	CopyOfMGradeView			gradeView;
	ImageView					logoImage;
	TextView					storeNameView;
	TextView					addressView;
	TextView					cooperatorView;
	TextView					timeView;
	TextView					averageScoreView;
	TextView					scoreCountView;
	TextView					getCarTimeView;
	TextView					backCarTimeView;
	View						appraiseView;
	View						backCarView;
	View						storeInfoView;

	/**
	 * Button index i stands for type id i + 1, and each type request sends that one-based value.
	 */
	OrderManagerButton			typeButtons[]	= new OrderManagerButton[5];
	/**
	 * Zero-based index that selectCarType sets. The starting typeId selects its button directly
	 * and never writes this field.
	 */
	int							selectedType;
	ListView					listView;
	RentCarAdapter				adapter;

	RentCarModel				currentModel;
	/**
	 * One list is reused across responses: each successful list response clears it before
	 * refilling it.
	 */
	List<RentCarModel>			models			= new ArrayList<RentCarModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rent_car_shoose);
		context = this;

		if (dataHelper == null) {
			dataHelper = new LoadingDialog(context);
		} else {
			dataHelper.showLoading();
		}

		typeButtons[0] = (OrderManagerButton) findViewById(R.id.car_type_button1);
		typeButtons[1] = (OrderManagerButton) findViewById(R.id.car_type_button2);
		typeButtons[2] = (OrderManagerButton) findViewById(R.id.car_type_button3);
		typeButtons[3] = (OrderManagerButton) findViewById(R.id.car_type_button4);
		typeButtons[4] = (OrderManagerButton) findViewById(R.id.car_type_button5);

		appraiseView = findViewById(R.id.view_appraise);
		gradeView = (CopyOfMGradeView) findViewById(R.id.grade);
		logoImage = (ImageView) findViewById(R.id.img_logo);
		storeNameView = (TextView) findViewById(R.id.text_store_name);
		addressView = (TextView) findViewById(R.id.text_store_address);
		cooperatorView = (TextView) findViewById(R.id.text_cooperator_name);
		timeView = (TextView) findViewById(R.id.text_time);
		averageScoreView = (TextView) findViewById(R.id.text_average_score);
		scoreCountView = (TextView) findViewById(R.id.text_score_count);
		getCarTimeView = (TextView) findViewById(R.id.text_get_car_time);
		backCarTimeView = (TextView) findViewById(R.id.text_back_car_time);
		backCarView = findViewById(R.id.view_rent_car_back);
		storeInfoView = findViewById(R.id.view_store_info);
		inTimeLayout = (LinearLayout) findViewById(R.id.in_time);
		outTimeLayout = (LinearLayout) findViewById(R.id.out_time);

		imageLoader = new ImageLoader();

		Intent intent = getIntent();
		storeId = intent.getStringExtra("storeid");
		typeId = intent.getStringExtra("typeid");
		companyId = intent.getStringExtra("companyid");
		rentTime = intent.getStringExtra("renttime");
		returnTime = intent.getStringExtra("returntime");

		// Turns both "yyyy-MM-dd HH:mm:ss" extras into "M月d日 HH:mm" labels, padding hours and
		// minutes below 10, so month index 2, hour 9 and minute 5 show as "3月… 09:05". If parsing
		// fails, the exception is caught and the labels keep their layout text.
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(rentTime).getTime());
			String m = calendar.get(Calendar.HOUR_OF_DAY) >= 10 ? calendar.get(Calendar.HOUR_OF_DAY) + "" : "0" + calendar.get(Calendar.HOUR_OF_DAY);
			String f = calendar.get(Calendar.MINUTE) >= 10 ? calendar.get(Calendar.MINUTE) + "" : "0" + calendar.get(Calendar.MINUTE);
			getCarTimeView.setText((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + m + ":" + f);
			calendar.setTimeInMillis(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(returnTime).getTime());
			m = calendar.get(Calendar.HOUR_OF_DAY) >= 10 ? calendar.get(Calendar.HOUR_OF_DAY) + "" : "0" + calendar.get(Calendar.HOUR_OF_DAY);
			f = calendar.get(Calendar.MINUTE) >= 10 ? calendar.get(Calendar.MINUTE) + "" : "0" + calendar.get(Calendar.MINUTE);
			backCarTimeView.setText((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + m + ":" + f);
		} catch (Exception e) {
			e.printStackTrace();
		}

		distance = intent.getStringExtra("distance");

		// Both requests are asynchronous, and their JSON comes back in the "data" extra of the
		// broadcasts handled by ResponseReceiver.
		ApiClient.httpRequester.requestRentCarTypes();

		ApiClient.httpRequester.requestRentCarChooseList(storeId, typeId, companyId, rentTime, returnTime);
		// typeId is one-based, so "3" marks typeButtons[2] as selected.
		int type = Integer.valueOf(typeId);
		typeButtons[type - 1].SetButtonSelected(true);

		listView = (ListView) findViewById(R.id.list_rent_car_choose);

		// 注册广播接收器
		filter = new IntentFilter();
		// These action strings must match the ones the requester broadcasts, or no response is
		// ever handled.
		filter.addAction("btbo.request.get.rent.car.type.success");
		filter.addAction("btbo.request.get.rent.car.choose.list.success");
		responseReceiver = new ResponseReceiver();
		// From Android 13 the receiver is registered as not exported, so only the app's own
		// broadcasts reach it. Earlier versions instead require senders to hold the app's
		// APP_BROADCAST permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(responseReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(responseReceiver, filter, Manifest.permission.APP_BROADCAST, null);
		}

		appraiseView.setOnClickListener(new ViewClickListener());
		storeInfoView.setOnClickListener(new ViewClickListener());

		this.inTimeLayout.setOnClickListener(new ViewClickListener());
		this.outTimeLayout.setOnClickListener(new ViewClickListener());

		// Every type button gets a ViewClickListener, which dispatches by view id.
		for (int i = 0; i < typeButtons.length; i++) {
			typeButtons[i].setOnClickListener(new ViewClickListener());

		}

		backCarView.setOnClickListener(new BackClickListener(this));

		listView.setOnItemClickListener(new CarListItemClickListener(this));

	}

	/**
	 * Marks only the button at index type as selected, records that index, then asks again for the
	 * list using the one-based id and the current rentTime and returnTime. For example,
	 * selectCarType(1) sends "2", and the reply replaces the list through ResponseReceiver.
	 */
	private void selectCarType(int type) {
		for (int i = 0; i < 5; i++) {
			if (i == type) {
				typeButtons[i].SetButtonSelected(true);
				selectedType = i;
			} else {
				typeButtons[i].SetButtonSelected(false);
			}
		}
		ApiClient.httpRequester.requestRentCarChooseList(storeId, selectedType + 1 + "", companyId, rentTime, returnTime);
	}

	@Override
	protected void onDestroy() {
		// Unregistering here stops broadcasts from reaching a destroyed activity.
		unregisterReceiver(responseReceiver);
		super.onDestroy();
	}

	/**
	 * Handles both success broadcasts by comparing the Intent action named child and parsing its
	 * "data" JSON on the main thread.
	 */
	class ResponseReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context father, Intent child) {
			// Type entries label the buttons in array order, so entry i goes to typeButtons[i].
			// Reads whose values are dropped still require their keys, because a missing key
			// throws JSONException and ends the parse.
			if (child.getAction().equals("btbo.request.get.rent.car.type.success")) {
				String data = child.getStringExtra("data");

				try {
					JSONObject object = new JSONObject(data);
					// Only the exact string "true" counts as success. Any other value leaves the
					// buttons untouched without notice.
					if (object.getString("success").equals("true")) {
						JSONArray array = object.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = (JSONObject) array.get(i);
							String type = obj.getString("c_rentcar_type");
							obj.getInt("c_id");
							typeButtons[i].SetText(type);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (child.getAction().equals("btbo.request.get.rent.car.choose.list.success")) {
				String data = child.getStringExtra("data");

				try {
					JSONObject object = new JSONObject(data);
					if (object.getString("success").equals("true")) {
						// The list is cleared first so cars from the previously selected type do
						// not stay in the adapter data.
						models.clear();
						JSONObject obj = object.getJSONObject("data");
						storeAddress = obj.getString("c_store_address");
						imageUrl = obj.getString("c_image");

						storeName = obj.getString("c_store_name");
						cooperatorName = obj.getString("c_cooperator_name");
						obj.getString("c_rent_longtime");
						String beginTime = obj.getString("c_service_start_time");
						String endTime = obj.getString("c_service_end_time");
						latitude = obj.getString("c_latitude");
						longitude = obj.getString("c_longitude");
						cooperatorId = obj.getString("c_cooperator_id");
						city = obj.getString("c_city");
						cityCode = obj.getString("c_citycode");
						payOnline = obj.getString("c_ispayonline");
						showIdNumber = obj.getString("c_isshow_IDnumber");
						rentDescUrl = obj.getString("c_rent_desc_url");
						String averageScore = obj.getString("c_average_score");
						obj.getString("c_id");
						obj.getString("c_original_store_id");
						scoreCount = obj.getString("c_score_count");

						// A null or empty store image falls back to a fixed default image.
						if (imageUrl == null || imageUrl.equals("")) {
							imageUrl = "http://static.example/uploadimage/CarTypeImage/default.png";
						}
						imageLoader.loadImage(imageUrl, logoImage);
						storeNameView.setText(storeName);
						addressView.setText(storeAddress);
						cooperatorView.setText(cooperatorName);
						timeView.setText(beginTime + "-" + endTime);
						// A score of "0" is treated as 5, so it shows "5.0" and a full grade.
						// Other scores are rounded to one decimal, so "4.36" shows "4.4".
						if (averageScore.equals("0")) {
							averageScore = "5";
						}
						DecimalFormat format = new DecimalFormat("0.0");
						averageScoreView.setText(format.format(Double.parseDouble(averageScore)));
						scoreCountView.setText(storeName);
						// This second setText overwrites the first, so the label ends as the count
						// followed by "条评论".
						scoreCountView.setText(scoreCount + "条评论");
						gradeView.setGrade(Float.valueOf(averageScore));

						JSONArray array = obj.getJSONArray("rentcarlist");
						// An empty car list shows a toast and detaches the adapter, and this path
						// does not call hideLoading.
						if (array.length() == 0) {
							Toast.makeText(context, "暂无数据", Toast.LENGTH_LONG).show();
							listView.setAdapter(null);
						} else {
							for (int i = 0; i < array.length(); i++) {
								// currentModel gets a new object on each pass, so every entry in
								// models is a distinct RentCarModel.
								currentModel = new RentCarModel();
								obj = (JSONObject) array.get(i);
								currentModel.engineGear = obj.getString("c_engine_gear");
								currentModel.modelType = obj.getString("c_model_type");
								currentModel.seatCount = obj.getString("c_seat_count");
								currentModel.imageUrl = obj.getString("c_image");
								currentModel.totalPrice = obj.getString("c_total_price");
								currentModel.rentAvailable = obj.getString("c_rent_available");
								currentModel.modelId = obj.getString("c_model_id");
								currentModel.storeDiscount = obj.getString("c_is_store_discount");
								models.add(currentModel);
							}

							// A fresh adapter is built over the refilled list on every non-empty
							// response.
							adapter = new RentCarAdapter(models, context);
							listView.setAdapter(adapter);

							dataHelper.hideLoading();
						}
					} else {
						// An unsuccessful response clears the visible list and shows the same
						// toast as an empty list.
						Toast.makeText(context, "暂无数据", Toast.LENGTH_LONG).show();
						listView.setAdapter(null);
					}

				} catch (JSONException e) {
					// A parse error is only logged, so header views and fields already set before
					// the failing key keep their new values.
					e.printStackTrace();
				}

			}
		}

	}

	/**
	 * Routes clicks by view id: type buttons, appraisal, store info, and the pickup and return
	 * time views.
	 */
	class ViewClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.car_type_button1:
				selectCarType(0);
				break;
			case R.id.car_type_button2:
				selectCarType(1);
				break;
			case R.id.car_type_button3:
				selectCarType(2);
				break;
			case R.id.car_type_button4:
				selectCarType(3);
				break;
			case R.id.car_type_button5:
				selectCarType(4);
				break;
			case R.id.view_appraise:
				// The appraisal screen needs the store id and opens only once a list response has
				// supplied a non-zero review count.
				if (scoreCount != null && !scoreCount.equals("0")) {
					Intent intent = new Intent(context, RentCarAppraiseActivity.class);
					intent.putExtra("storeid", storeId);
					startActivity(intent);
				}
				break;
				
			case R.id.view_store_info:
				// Passes the store fields taken from the last list response, together with the
				// distance extra from the launching Intent.
				Intent intent = new Intent(context,RentDetailActivity.class);
				intent.putExtra("rentName", storeName);
				intent.putExtra("rentAddress", storeAddress);
				intent.putExtra("lng", longitude);
				intent.putExtra("lat", latitude);
				intent.putExtra("imgPath", imageUrl);
				intent.putExtra("commpayId", cooperatorId);
				intent.putExtra("commpayName", cooperatorName);
				intent.putExtra("distance", distance);
				startActivity(intent);
				break;
				
			case R.id.in_time:
				// Converts the current rental window to "yyyy年MM月dd日HH:mm:ss" for the dialog. If
				// parsing fails, empty strings are passed instead.
				String startTime1 = "";
				String endTime1 = "";
				try {
					Date st1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(rentTime);
					startTime1 = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss").format(st1);
					Date s2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(returnTime);
					endTime1 = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss").format(s2);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				// Mode 1 goes with InTimeSelectListener, while the return case uses mode 2 with
				// OutTimeSelectListener. Each listener receives this activity.
				RentTimeDialog dialog1 = new RentTimeDialog(context, 1, startTime1, endTime1);
				dialog1.setTimeInterval(60);
				dialog1.setOnTimeSelectListener(new InTimeSelectListener(RentCarChooseActivity.this));
				dialog1.showDialog();
				break;
			case R.id.out_time:
				// Mirrors the pickup case with the same reformatting of both times, differing only
				// in the dialog mode and the listener.
				String startTime2 = "";
				String endTime2 = "";
				try {
					Date st1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(rentTime);
					startTime2 = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss").format(st1);
					Date s2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(returnTime);
					endTime2 = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss").format(s2);
				} catch (ParseException e2) {
					e2.printStackTrace();
				}
				RentTimeDialog dialog = new RentTimeDialog(context, 2, startTime2, endTime2);
				dialog.setTimeInterval(60);
				dialog.setOnTimeSelectListener(new OutTimeSelectListener(RentCarChooseActivity.this));
				dialog.showDialog();
				break;
			default:
				break;
			}

		}

	}
}
