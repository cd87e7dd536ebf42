/*
 * Shows the details of one designated-driving order whose ID comes in the launching intent.
 * onCreate binds the views and starts GetOrderDetail. That response fills the text fields, picks
 * which driver panel and which action buttons appear, and sets view1type and view2type. The click
 * listeners on text_fu1 and text_fu2 read those two codes later, so what a button does depends on
 * the last loaded status. Cancelling and commenting each post to the server and, on success, send
 * message 1001 to DrivingOrderListActivity.mHandler; a successful cancel also reloads the detail,
 * and scrolling fades in the title bar.
 */
package com.zenvorio.carlife.driving;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.dialog.CarLifeDialog.OnButtonClickListener;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.dialog.RentCarCommentDialog;
import com.zenvorio.carlife.dialog.RentCarCommentDialog.OnCommentFinishListener;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.object.DrivingInfoItem;
import com.zenvorio.carlife.scrollaview.ObservableScrollView;
import com.zenvorio.carlife.scrollaview.OnScrollChangedCallback;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.RentGradeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrivingNewInfoActivity extends BaseActivity {
	Context mContext;
	TextView text_price, title_name, text_order_status, text_order_id,
			text_cancel, text_start_time;
	ImageLoader imageLoader;
	/**
	 * Used only once: the first scroll callback with a positive offset is treated as offset 0,
	 * then this flag is cleared.
	 */
	boolean frist = true;
	TextView text_fu1, text_fu2, text_name1, text_driver1, text_driver2,
			text_company;
	RentGradeView gradeview1, gradeview2;
	ImageView img_driver, img_company;
	CarLifeDialog dialog;
	RentCarCommentDialog mDialog;
	/**
	 * Both are filled from the detail response; token is later sent by CancelOrder, and grade is
	 * parsed into the two grade views.
	 */
	String token, grade;
	TextView text_start_time2, text_end_time, text_mileage,
			text_start_point, text_zhu;
	View view, view_driver1, view_driver2, mBack;
	ImageView view1, img_back;
	/**
	 * Scroll distance, read from a dimension resource, over which the title bar goes from
	 * transparent to opaque.
	 */
	float mScrollHeigh;
	ListView mlistView;
	ObservableScrollView scrollview;
	DrivingNewInfoAdapter mAdapter;
	DrivingInfoItem DrivingInfoItem;
	/**
	 * Reused across loads: each successful detail response clears it, refills it with price
	 * periods and hands it to a new adapter.
	 */
	List<DrivingInfoItem> mList = new ArrayList<DrivingInfoItem>();
	/**
	 * Apart from orderID, which onCreate takes from the intent, these are set only by a successful
	 * GetOrderDetail, so the click handlers read whatever the last response held.
	 */
	String orderID = "", companyName, driverPhone, companyPhone, driverName,
			driverCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_driving_new_info);
		mContext = DrivingNewInfoActivity.this;
		imageLoader = new ImageLoader();
		scrollview = (ObservableScrollView) findViewById(R.id.scrollview);

		title_name = (TextView) findViewById(R.id.title_name);
		mScrollHeigh = getResources().getDimension(
				R.dimen.driving_scroll_title_heigh);
		view1 = (ImageView) findViewById(R.id.view1);
		img_back = (ImageView) findViewById(R.id.img_back);
		mBack = findViewById(R.id.view_back);
		// The same orderID is the request parameter for the detail, comment and cancel calls.
		orderID = this.getIntent().getStringExtra("orderID");
		mlistView = (ListView) findViewById(R.id.listview);

		text_cancel = (TextView) findViewById(R.id.text_cancel);
		text_fu1 = (TextView) findViewById(R.id.text_fu1);
		text_fu2 = (TextView) findViewById(R.id.text_fu2);
		img_driver = (ImageView) findViewById(R.id.img_driver);
		text_name1 = (TextView) findViewById(R.id.text_name1);
		text_driver2 = (TextView) findViewById(R.id.text_driver2);
		text_driver1 = (TextView) findViewById(R.id.text_driver1);
		img_company = (ImageView) findViewById(R.id.img_company);
		text_company = (TextView) findViewById(R.id.text_company);
		text_order_status = (TextView) findViewById(R.id.text_order_status);
		text_order_id = (TextView) findViewById(R.id.text_order_id);
		text_start_time = (TextView) findViewById(R.id.text_start_time);
		text_start_time2 = (TextView) findViewById(R.id.text_start_time2);
		text_end_time = (TextView) findViewById(R.id.text_end_time);
		text_mileage = (TextView) findViewById(R.id.text_mileage);
		text_price = (TextView) findViewById(R.id.text_price);
		text_start_point = (TextView) findViewById(R.id.text_start_point);
		text_zhu = (TextView) findViewById(R.id.text_zhu);

		view = (View) findViewById(R.id.view);
		gradeview1 = (RentGradeView) findViewById(R.id.gradeview1);
		gradeview2 = (RentGradeView) findViewById(R.id.gradeview2);
		view_driver1 = findViewById(R.id.view_driver1);
		view_driver2 = findViewById(R.id.view_driver2);

		Utils.getReportCount("订单",DrivingNewInfoActivity.this);
		// The request is started before the listeners below are attached; its callback fills the
		// fields and type codes that those listeners read.
		GetOrderDetail();
		scrollview.setOnScrollChangedCallback(new OnScrollChangedCallback() {
			@SuppressLint({ "NewApi", "ResourceAsColor" })
			public void onScroll(int l, int t) {
				// The first positive offset is forced to 0, so the title bar stays transparent on
				// that call; every later call uses the real offset.
				if (frist) {
					if (t > 0) {
						t = 0;
						frist = false;
					}
				}
				// Opacity grows linearly with the offset, e.g. with mScrollHeigh 200 and t 100,
				// alpha is 0.5, which selects the dark title colour and the second back icon.
				float alpha = (float) (1.0 * t / mScrollHeigh);
				view1.setAlpha(alpha);
				// Below half opacity the title is white and the back icon fades out as alpha rises
				// (1 - alpha); from half upward the title turns dark and the second icon's alpha
				// rises with the scroll.
				if (alpha < 0.5) {
					title_name.setTextColor(Color.WHITE);
					img_back.setAlpha(1.0f - alpha);
					img_back.setImageResource((R.drawable.icon_sencond_hand_car_back));
				} else if (alpha >= 0.5) {
					title_name.setTextColor(Color.parseColor("#444444"));
					img_back.setAlpha(alpha);
					img_back.setImageResource((R.drawable.icon_sencond_hand_car_back2));
				}
			}

		});

		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DrivingNewInfoActivity.this.finish();
			}
		});

		text_fu1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// view1type comes from GetOrderDetail: 1 dials the driver, 2 dials the company
				// only when its phone string is non-empty, and 3 opens the comment dialog; 0, the
				// value before any load, does nothing.
				if (view1type == 1) {
					new PhoneDialog(null, mContext).ShowDialog(driverPhone);
				} else if (view1type == 2) {
					if(companyPhone.length() > 0){
						new PhoneDialog(null, mContext).ShowDialog(companyPhone);
					}
				} else if (view1type == 3) {
					// The comment dialog is built once and reused; its callback turns the int
					// grade into a string and passes text_fu1 so AddComment can switch that button
					// to its commented state.
					if (mDialog == null) {
						mDialog = new RentCarCommentDialog(mContext);
						mDialog.setOnCommentFinishListener(new OnCommentFinishListener() {

							@Override
							public void onCommentFinish(String content,int grade) {
								AddComment(driverCode, orderID, companyName,
										grade+"", content, text_fu1);
							}
						});
					}
					// The driver name is set again on every show, so a reloaded order shows the
					// current name.
					mDialog.setDialogData(driverName);
					mDialog.ShowDialog();
					
				}
			}
		});

		text_fu2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// view2type 2 dials the number from the string resource, 3 dials the driver; 0
				// does nothing.
				if (view2type == 2) {
					new PhoneDialog(null, mContext).ShowDialog(getResources().getString(
							R.string.string_phone));
				} else if (view2type == 3) {
					new PhoneDialog(null, mContext).ShowDialog(driverPhone);
				}
			}
		});

		text_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The confirm dialog is created on the first tap and reused afterwards.
				if (dialog == null) {
					dialog = new CarLifeDialog(mContext);
					dialog.setOnButtonClickListener(new OnButtonClickListener() {

						@Override
						public void onButton1Click(View v) {
							dialog.dismiss();
							// The cancel request starts 500 ms after the dialog is dismissed and
							// uses the token and companyName from the last detail load.
							new Handler().postDelayed(new Runnable() {
								public void run() {
									CancelOrder(token, orderID, companyName);
								}
							}, 500);

						}

						@Override
						public void onButton2Click(View v) {
							dialog.dismiss();
						}
					});
				}
				
				dialog.ShowDialog("确认", "取消", "提  示", "确定取消订单？", "#E94946", "#04A9F4",17, 17);
			}
		});

	}
	/**
	 * Button mode codes, 0 until the first detail load; a status that matches none of the branches
	 * in GetOrderDetail leaves the previous codes in place.
	 */
	int view1type = 0, view2type = 0;

	/**
	 * Measures every row with unspecified measure specs (0, 0) and sums their heights plus the
	 * dividers, so the list shows all rows at full height inside the scroll view; e.g. three 40 px
	 * rows with a 1 px divider give 40*3 + 1*2 = 122.
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// A list of n rows has n - 1 dividers between them.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * Loads the order and rebuilds the whole screen from the response; CancelOrder calls it again
	 * after a successful cancel.
	 */
	public void GetOrderDetail() {

		String url = "http://dj.carlife.example/DaiJia/GetOrderDetail?";
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderID", orderID);
		HttpHandler.getInstance(mContext).getRequestDataNew(url, map,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						JSONObject jsondata;
						try {
							JSONObject json = new JSONObject(object.toString());
							// Unless success is the string "true", no field changes and only the
							// scroll-to-top below runs.
							if (json.getString("success").equals("true")) {
								jsondata = json.getJSONObject("data");
								// Clearing first keeps a reload, such as the one after a cancel,
								// from duplicating the price rows.
								mList.clear();
								driverName = jsondata.getString("driverName");
								driverCode = jsondata.getString("driverCode");
								companyName = jsondata.getString("companyName");
								text_company.setText(jsondata
										.getString("companyName"));
								text_order_status.setText(jsondata
										.getString("order_status"));
								text_order_id.setText(jsondata
										.getString("order_id"));
								text_start_time.setText(jsondata
										.getString("startTime"));
								text_start_point.setText(jsondata
										.getString("startPoint"));

								grade = jsondata.getString("grade");
								companyPhone = jsondata
										.getString("companyPhone");
								driverPhone = jsondata.getString("driverPhone");
								// If grade does not parse, the error is only logged and both grade
								// views keep their earlier values.
								try {
									gradeview1.setGrade(Float.parseFloat(grade));
									gradeview2.setGrade(Float.parseFloat(grade));
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
								token = jsondata.getString("token");

								imageLoader.loadImage(jsondata
										.getString("driverImg"), img_driver);
								imageLoader.loadImage(jsondata
										.getString("companyLogo"), img_company);

								// Only "已接单" uses view_driver1, which also shows readyTime; every
								// other status uses view_driver2 with just the driver name.
								if (jsondata.getString("order_status").equals(
										"已接单")) {
									view_driver1.setVisibility(View.VISIBLE);
									view_driver2.setVisibility(View.GONE);
									text_name1.setText(jsondata
											.getString("readyTime"));
									text_driver1.setText(jsondata
											.getString("driverName"));
								} else {
									view_driver2.setVisibility(View.VISIBLE);
									view_driver1.setVisibility(View.GONE);
									text_driver2.setText(jsondata
											.getString("driverName"));
								}

								// Maps the status string to the button codes and labels that the
								// click listeners rely on; "司机到位" and the three in-progress or
								// cancel states share codes 2/2 and differ only in whether
								// text_cancel is shown.
								if (jsondata.getString("order_status").equals(
										"已接单")) {
									view1type = 1;
									text_fu1.setText("联系司机");
									text_fu2.setVisibility(View.GONE);
									text_cancel.setVisibility(View.VISIBLE);

								} else if (jsondata.getString("order_status")
										.equals("司机到位")) {
									view1type = 2;
									view2type = 2;
									text_fu1.setText("联系服务商");
									text_fu2.setText("车生活客服");
									text_cancel.setVisibility(View.VISIBLE);
								} else if (jsondata.getString("order_status")
										.equals("代驾中")
										|| jsondata.getString("order_status")
												.equals("取消中")
										|| jsondata.getString("order_status")
												.equals("已取消")) {
									text_fu1.setText("联系服务商");
									text_fu2.setText("车生活客服");
									text_cancel.setVisibility(View.GONE);
									System.out.println("进入");
									view1type = 2;
									view2type = 2;

								} else if (jsondata.getString("order_status")
										.equals("已完成")) {
									view1type = 3;
									view2type = 3;
									view.setVisibility(View.VISIBLE);
									text_start_time2.setText(jsondata
											.getString("startTime"));
									text_end_time.setText(jsondata
											.getString("endTime"));
									text_mileage.setText(jsondata
											.getString("mileage"));
									text_price.setText(jsondata
											.getString("cost"));
									// The flag is compared to the exact string "False"; any other
									// value shows the commented state and removes the listener so
									// no further comment can be started.
									if (jsondata.getString("isComment").equals(
											"False")) {
										text_fu1.setText("评价司机");
									} else {

										text_fu1.setText("已评价");
										text_fu1.setBackgroundResource(R.drawable.icon_driving_order_comment_bg);
										text_fu1.setOnClickListener(null);
									}
									text_fu2.setText("联系司机");

								}

								// "已接单", "已完成" and "取消中" all get the same colour; the other three
								// statuses each get their own, and any unmatched status keeps the
								// current colour.
								if (!jsondata.getString("order_status").equals(
										"已接单")
										&& !jsondata.getString("order_status")
												.equals("已完成")
										&& !jsondata.getString("order_status")
												.equals("取消中")) {
									if (jsondata.getString("order_status")
											.equals("司机到位")) {
										text_order_status.setTextColor(Color
												.parseColor("#29c0ff"));
									} else if (jsondata
											.getString("order_status").equals(
													"代驾中")) {
										text_order_status.setTextColor(Color
												.parseColor("#00c854"));
									} else if (jsondata
											.getString("order_status").equals(
													"已取消")) {
										text_order_status.setTextColor(Color
												.parseColor("#a2a2a2"));
									}

								} else {
									text_order_status.setTextColor(Color
											.parseColor("#ff6600"));
								}
								// Each element of priceJson.priceTime becomes one list item
								// holding its price and a "startTime-endTime" label.
								JSONObject priceJson = jsondata
										.getJSONObject("priceJson");
								JSONArray jsonarray = priceJson
										.getJSONArray("priceTime");
								for (int i = 0; i < jsonarray.length(); i++) {
									JSONObject jsonTime;
									DrivingInfoItem = new DrivingInfoItem();
									jsonTime = (JSONObject) jsonarray.get(i);
									DrivingInfoItem.Price = jsonTime
											.getString("price");
									String starttime = jsonTime
											.getString("startTime");
									String endtime = jsonTime
											.getString("endTime");
									DrivingInfoItem.Time = starttime + "-"
											+ endtime;

									mList.add(DrivingInfoItem);
								}

								// A new adapter is made on every load, and the list height is then
								// recomputed from its rows.
								mAdapter = new DrivingNewInfoAdapter(mList,
										mContext);
								mlistView.setAdapter(mAdapter);
								setListViewHeightBasedOnChildren(mlistView);

								// The notice text is rendered as HTML.
								text_zhu.setText(Html.fromHtml(priceJson
										.getString("notice")));

							}
							// Runs for any response that parses as JSON, whether or not success
							// was "true".
							scrollview.smoothScrollTo(0, 0);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception e) {

					}
				});

	}

	/**
	 * Posts the comment and, on success, turns the given TextView into the commented state, the
	 * same look GetOrderDetail gives an order that already has a comment.
	 */
	public void AddComment(String driverCode, String orderID,
			String companyName, String score, String conent, final TextView t) {

		String url = "http://dj.carlife.example/DaiJia/AddComment?";
		Map<String, String> params = new HashMap<String, String>();
		params.put("driverCode", driverCode);
		params.put("orderID", orderID);
		params.put("companyName", companyName);
		params.put("score", score);
		params.put("conent", conent);
		HttpHandler.getInstance(mContext).getRequestDataNew(url, params,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						JSONObject json;
						try {
							json = new JSONObject(object.toString());
							if (json.getString("success").equals("true")) {
								t.setText("已评价");
								t.setBackgroundResource(R.drawable.icon_driving_order_comment_bg);
								t.setOnClickListener(null);
								// The same message 1001 is sent after a successful cancel; its
								// handling is up to DrivingOrderListActivity.
								Message msg = new Message();
								msg.what = 1001;
								DrivingOrderListActivity.mHandler
										.sendMessage(msg);

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception e) {

					}
				});

	}

	/**
	 * On success it reloads the detail, which refreshes the status text, the colours and the
	 * button codes, and then notifies the order list.
	 */
	public void CancelOrder(String token, String orderID, String companyName) {

		String url = "http://dj.carlife.example/DaiJia/CancelOrder?";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderID", orderID);
		params.put("companyName", companyName);
		params.put("token", token);
		HttpHandler.getInstance(mContext).getRequestDataNew(url, params,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						JSONObject json;
						try {
							json = new JSONObject(object.toString());
							if (json.getString("success").equals("true")) {

								GetOrderDetail();
								Message msg = new Message();
								msg.what = 1001;
								DrivingOrderListActivity.mHandler
										.sendMessage(msg);

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception e) {

					}
				});
	}

}
