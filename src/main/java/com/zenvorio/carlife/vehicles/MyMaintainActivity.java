/*
 * Shows a car's maintenance records as a paged list under two arc gauges that display the total
 * record count and the total cost as suffix text. getInfo sends carID, pIndex and pCount through
 * HttpHandler and parses the reply with Gson. It appends the records to the shared data list and
 * posts a message code to handler, which refreshes the adapter and gauges on the main thread.
 * Loading more raises pIndex. Returning from the edit screen, or deleting a record, clears data
 * and reloads page 1 with pCount enlarged so the rows already shown come back in one request. Row
 * views open either the edit screen or a delete confirmation.
 */
package com.zenvorio.carlife.vehicles;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.dialog.CarLifeDialog.OnButtonClickListener;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.gson.MyMaintainBean;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.vehicles.view.ArcProgress_copy;
import com.zenvorio.carlife.vehicles.view.RefreshListView;
import com.zenvorio.carlife.vehicles.view.RefreshListView.OnRefreshDataListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles the back and add buttons itself; row clicks use listeners created in MyAdapter.getView.
 */
public class MyMaintainActivity extends BaseActivity implements OnClickListener {

	private RefreshListView lv_content;
	private MyAdapter mAdapter;
	/**
	 * Backs MyAdapter directly: getInfo appends each page, reloads clear it first, and a
	 * successful delete removes one entry.
	 */
	private List<MyMaintainBean.DataEntity.CarRecordEntity> data = new ArrayList<MyMaintainBean.DataEntity.CarRecordEntity>();

	/**
	 * One map reused for every list request; carID, pIndex and pCount are overwritten before each
	 * getInfo call.
	 */
	private HashMap<String, String> params;
	private String carID;

	/**
	 * Message codes sent to handler; each selects which views are refreshed.
	 */
	protected static final int LOADING = 0;

	protected static final int FINISH = 1;

	private static final String URL = "http://cm.carservice.example/s/CarInfor/GetCarMaintainRecord?";

	private HttpHandler hHandler;
	private RequestQueue queue;
	private Gson gson;
	/**
	 * Both gauges have max 1000, which is also the value at which startCircle stops.
	 */
	private ArcProgress_copy times, money;

	boolean fresh = false;
	protected static final int FAILURE = 2;
	/**
	 * When true, an EMPTY message closes the screen with result 2; it is set true only after a
	 * delete leaves no records.
	 */
	private boolean isClose = false;

	private String totalCount = "0";
	private int totalMoney = 0;
	private Context mContext;
	protected static final int FRESH = 3;
	/**
	 * Cleared once a page returns fewer than pCount records, so loadingMore stops asking; only
	 * resultCode 1 in onActivityResult sets it back.
	 */
	private boolean isCanRefresh = true;
	/**
	 * Page size; reloads may raise it to the number of rows already loaded.
	 */
	private int pCount = 5;
	private View mDel, mChange;

	protected static final String DELETEURL = "http://cm.carservice.example/s/CarInforAction/DeleteCarMaintainRecord?";
	protected static final int DELETE = 4;
	/**
	 * Fee of the row bound most recently, shared by all rows; each row keeps its own copy in sFee.
	 */
	private int iFee = 0;
	/**
	 * Drives the gauge sweep; once cancelled it accepts no new tasks, and startCircle runs only
	 * once because of isFirst.
	 */
	Timer timer2 = new Timer();
	protected static final int EMPTY = 5;
	/**
	 * 加载对话框
	 */
	LoadingDialog mDialog;
	/**
	 * Mileage passed in by the caller, defaulting to "0", and forwarded to the edit screen.
	 */
	private String iCurMile;

	/**
	 * 删除提示Dialog
	 */
	AlertDialog mDeleteDialog;

	/**
	 * 删除dialog
	 */
	CarLifeDialog hintDialog;

	/**
	 * Every 2 ms the timer posts one step that adds 1 to both gauges, so a sweep from 0 to 1000
	 * takes 1000 ticks, about 2 seconds at best.
	 */
	private void startCircle() {
		timer2.schedule(new TimerTask() {

			@Override
			public void run() {
				// The timer thread must not touch views, so each step runs on the UI thread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Both gauges start at 0 and advance together, so checking money alone
						// ends the sweep for both.
						if (money.getProgress() == 1000) {
							timer2.cancel();
						} else {
							times.setProgress(times.getProgress() + 1);
							money.setProgress(money.getProgress() + 1);
						}
					}
				});
			}
		}, 0, 2);
	}

	/**
	 * Created on the main thread during construction, so network callbacks can post codes here and
	 * have views updated safely.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// First page: attaches the adapter, which also renders rows added before attachment.
			case FINISH:
				lv_content.setAdapter(mAdapter);
				times.setSuffixText(String.valueOf(totalCount));
				money.setSuffixText(String.valueOf(totalMoney));

				break;
			case FAILURE:
				Toast.makeText(getApplicationContext(), "数据未下载成功或者网络连接失败", 0)
						.show();
				break;
			// Load-more or reload: ends the list's refresh indicator and redraws rows from data.
			case FRESH:
				lv_content.refreshStateFinish();
				mAdapter.notifyDataSetChanged();
				times.setSuffixText(String.valueOf(totalCount));
				money.setSuffixText(String.valueOf(totalMoney));

				break;
			case DELETE:
				mAdapter.notifyDataSetChanged();
				break;
			case EMPTY:
				mAdapter.notifyDataSetChanged();
				times.setSuffixText(totalCount);
				money.setSuffixText(String.valueOf(totalMoney));
				// Only a delete that emptied the list sets isClose; result 2 tells the caller the
				// records changed.
				if (isClose) {
					setResult(2);
					MyMaintainActivity.this.finish();
				}
				break;
			default:
				break;
			}
		};

	};

	int more = 2;
	/**
	 * 1-based page number sent as pIndex.
	 */
	private int pIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView();
		initData();
		initEvent();
	}

	private void initEvent() {
		lv_content.setOnRefreshDataListener(new OnRefreshDataListener() {

			@Override
			public void refresdData() {
			}

			// Only load-more is acted on; pull-down refresh is left empty.
			@Override
			public void loadingMore() {
				// For example, if a page of 5 returns 3 records, isCanRefresh is now false and
				// later scroll-to-end events send nothing.
				if (isCanRefresh) {
					// The page is advanced before the request; onFilare steps it back so the same
					// page is requested again next time.
					pIndex++;
					params.put("carID", carID);
					params.put("pIndex", pIndex + "");
					params.put("pCount", pCount + "");
					getInfo(params, true);

				}
			}
		});
	}

	/**
	 * initNetwork must precede getInfo, which uses hHandler. The adapter is created after the
	 * request because the reply arrives asynchronously.
	 */
	private void initData() {
		initNetwork();
		Intent extra = getIntent();
		carID = extra.getStringExtra("carID");
		iCurMile = extra.getStringExtra("currentMile");
		if (TextUtils.isEmpty(iCurMile)) {
			iCurMile = "0";
		}
		params = new HashMap<String, String>();
		params.put("carID", carID);
		params.put("pIndex", pIndex + "");
		params.put("pCount", pCount + "");
		getInfo(params, false);
		mAdapter = new MyAdapter();
	}

	/**
	 * Lets the gauge animation start on the first successful response only.
	 */
	private boolean isFirst = true;

	/**
	 * sFresh selects FRESH or FINISH on success, and decides whether a failure must end the list's
	 * refresh indicator.
	 */
	private void getInfo(HashMap<String, String> params1, final boolean sFresh) {
		hHandler.getRequestDataNew(URL, params1, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int arg0, Object arg1) {
				gson = new Gson();
				MyMaintainBean fBean = gson.fromJson(arg1.toString(),
						MyMaintainBean.class);
				if (!fBean.getSuccess()) {
					handler.obtainMessage(FAILURE).sendToTarget();
				} else {
					if (isFirst) {
						startCircle();
						isFirst = false;
					}
					MyMaintainBean.DataEntity fData = fBean.getData();

					// A zero total adds no rows and sends EMPTY with isClose false, so the gauges
					// update but the screen stays open.
					if (fData.TotalCount.equals("0")) {
						isClose = false;
						handler.obtainMessage(EMPTY).sendToTarget();
					} else {
						// A short page marks the last page.
						if (fData.CarRecord.size() < pCount) {
							isCanRefresh = false;
						}
						data.addAll(fData.CarRecord);
						totalCount = fBean.getData().TotalCount;
						// The total cost is truncated for display; for example "123.75" becomes
						// 123.
						float moneyValue = Float.valueOf(fBean.getData().TotalMoney);
						totalMoney = (int) moneyValue;

						if (sFresh) {
							handler.obtainMessage(FRESH).sendToTarget();
						} else {
							handler.obtainMessage(FINISH).sendToTarget();
						}
						// The comparison is textual, so only exactly "0.00" triggers it; EMPTY
						// then follows the FINISH or FRESH message already queued.
						if (fData.TotalMoney.equals("0.00")) {
							isClose = false;
							handler.obtainMessage(EMPTY).sendToTarget();
						}

					}
				}

			}

			@Override
			public void onFilare(Exception e) {
				// Rolls back the pIndex increment from loadingMore; the first page is never
				// decremented.
				if (sFresh && pIndex > 1) {
					pIndex--;
				}
				handler.obtainMessage(FAILURE).sendToTarget();
				if (sFresh) {
					// Posted through handler so the list view is touched on the main thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							lv_content.refreshStateFinish();
						}
					});
				}
			}
		});
	}

	private void initNetwork() {
		// Each activity instance builds its own Volley queue and hands it to HttpHandler.
		queue = Volley.newRequestQueue(this);
		BtboApp mApp = (BtboApp) getApplication();
		hHandler = new HttpHandler(mApp, getApplicationContext(), queue);
	}

	private void initView() {
		setContentView(R.layout.activity_carinfo_mine_maintenance);
		mContext = this;
		lv_content = (RefreshListView) findViewById(R.id.lv_mine_content);
		lv_content.setIsRefreshFoot(true);

		times = ((ArcProgress_copy) findViewById(R.id.arc_maintain_progress1));
		money = ((ArcProgress_copy) findViewById(R.id.arc_maintain_progress2));
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_add).setOnClickListener(this);
		// Matches the 1000 stop value in startCircle; both begin at 0 so the sweep starts empty.
		times.setMax(1000);
		money.setMax(1000);
		money.setProgress(0);
		times.setProgress(0);
		Log.w("money", money.getProgress() + "");
		
	}

	/**
	 * Keeps the text before the first space, so "A B" gives "A"; text with no space is returned
	 * whole.
	 */
	public String subDate(String date) {
		return date.split(" ")[0];
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		// type 1 opens the editor in add mode; rows use type 2 for edit mode.
		case R.id.iv_add:
			Intent intent = new Intent(this,
					CarInfoMantainModifyActivity.class);
			intent.putExtra("carID", carID);
			intent.putExtra("type", 1);
			intent.putExtra("currentMile", iCurMile);
			// Only the result code is examined in onActivityResult; request code 0 is shared with
			// row edits.
			this.startActivityForResult(intent, 0);
			break;

		default:
			break;
		}
	}

	/**
	 * Renders data by index, so item IDs are positions and change after deletes or reloads.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holder holder;
			// Inflates and caches child views once per recycled row; reused rows take their holder
			// from the tag.
			if (convertView == null) {
				convertView = View.inflate(MyMaintainActivity.this
						.getApplicationContext(),
						R.layout.item_content_maintenance_new, null);
				holder = new Holder();
				holder.date = (TextView) convertView
						.findViewById(R.id.tv_maintain_content_date);
				holder.mMiles = (TextView) convertView
						.findViewById(R.id.tv_maintain_content_maintain_mile);
				holder.dMiles = (TextView) convertView
						.findViewById(R.id.tv_maintain_content_drive_drive_mile);
				holder.fee = (TextView) convertView
						.findViewById(R.id.tv_maintain_content_fee);
				holder.ll_maintainContent = (LinearLayout) convertView
						.findViewById(R.id.ll_maintain_content);
				holder.mEdit = (ImageView) convertView
						.findViewById(R.id.iv_maintain_content_edit);
				holder.maintai2 = (View) convertView
						.findViewById(R.id.tv_maintain_content_maintai2);
				holder.maintai1 = (View) convertView
						.findViewById(R.id.tv_maintain_content_maintai1);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.date
					.setText(subDate(String
							.valueOf(data.get(position).LastMaintainDate)));
			holder.mMiles.setText(String.valueOf(data.get(position).LastMaintainMile));
			holder.dMiles
					.setText(String
							.valueOf(data.get(position).CurrentMaintainMile));
			// Cost that fails to parse shows as ¥0; a parsed value is truncated, so "99.9" shows
			// ¥99.
			float fFee = 0;
			try {
				fFee = Float.valueOf(data.get(position).Cost);
			} catch (Exception e) {
			}
			iFee = (int) fFee;
			holder.fee.setText("¥" + iFee + "");
			// Project codes are '|' separated. "A||B" yields "A", "", "B", and the empty piece is
			// skipped. Children are removed first because a recycled row still holds the previous
			// row's items.
			String[] split = data.get(position).MaintainProjectCode.toString()
					.split("\\|");
			holder.ll_maintainContent.removeAllViews();
			Log.w("split.length", split.length + "");
			// split gives zero pieces only for text made of separators alone, such as "|", since
			// trailing empty strings are dropped.
			if (split.length<=0) {
				holder.ll_maintainContent.setVisibility(View.GONE);
			}
			for (int i = 0; i < split.length; i++) {
				if (!"".equals(split[i])) {
					LinearLayout ll_subitem = (LinearLayout) View.inflate(
							getApplicationContext(),
							R.layout.item_maintain_content_subitem, null);
					TextView item = (TextView) ll_subitem
							.findViewById(R.id.tv_maintain_content_subitem);
					item.setText(split[i]);
					holder.ll_maintainContent.addView(ll_subitem);
				}
			}
			// Position and fee are captured at bind time so each listener acts on its own row.
			final int sPosition = position;
			// 保存本行的费用，避免点击时使用其他行的费用
			final int sFee = iFee;
			// The mEdit icon opens the delete confirmation, not the editor.
			holder.mEdit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ShowDeleteDialog2(data.get(sPosition));
				}
			});
			// Both maintai views open the editor in mode 2, prefilled with this row's fields and
			// its truncated cost.
			holder.maintai2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MyMaintainActivity.this,
							CarInfoMantainModifyActivity.class);
					intent.putExtra("currentMile", iCurMile);
					intent.putExtra("LastMaintainDate", String
							.valueOf(data.get(sPosition).LastMaintainDate));
					intent.putExtra(
							"MaintainProjectCode",
							String.valueOf(data.get(sPosition).MaintainProjectCode));
					intent.putExtra("maintainID",
							String.valueOf(data.get(sPosition).ID));
					intent.putExtra("Cost", sFee + "");
					intent.putExtra("carID",
							String.valueOf(data.get(sPosition).CarID));
					intent.putExtra("LastMaintainMile", String
							.valueOf(data.get(sPosition).LastMaintainMile));
					intent.putExtra("type", 2);
					intent.putExtra("remark", data.get(sPosition).Remark);
					MyMaintainActivity.this.startActivityForResult(intent, 0);

				}
			});
			holder.maintai1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MyMaintainActivity.this,
							CarInfoMantainModifyActivity.class);
					intent.putExtra("currentMile", iCurMile);
					intent.putExtra("LastMaintainDate", String
							.valueOf(data.get(sPosition).LastMaintainDate));
					intent.putExtra(
							"MaintainProjectCode",
							String.valueOf(data.get(sPosition).MaintainProjectCode));
					intent.putExtra("maintainID",
							String.valueOf(data.get(sPosition).ID));
					intent.putExtra("Cost", sFee + "");
					intent.putExtra("carID",
							String.valueOf(data.get(sPosition).CarID));
					intent.putExtra("LastMaintainMile", String
							.valueOf(data.get(sPosition).LastMaintainMile));
					intent.putExtra("type", 2);
					intent.putExtra("remark", data.get(sPosition).Remark);
					MyMaintainActivity.this.startActivityForResult(intent, 0);
				}
			});
			return convertView;
		}
	}

	/**
	 * Caches one row's child views in its tag to avoid repeated lookups.
	 */
	class Holder {
		public TextView date;
		public TextView mMiles;
		public TextView dMiles;
		public TextView fee;
		public LinearLayout ll_maintainContent;
		public ImageView mEdit;
		public View maintai2;
		public View maintai1;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen without setting a result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 2) {
			pIndex = 1;
			// Grows the page so one request returns every row already shown; with 12 loaded and
			// pCount 5, page 1 of size 12 is fetched.
			if (this.data.size() > pCount) {
				pCount = this.data.size();
			}
			this.data.clear();
			params.put("pIndex", pIndex + "");
			params.put("pCount", pCount + "");
			getInfo(params, true);
		} else if (resultCode == 1) {
			// After an add, the list is one longer; with 10 loaded, pCount becomes 11 and page 1
			// returns them all, including the new record. FINISH reattaches the adapter.
			isCanRefresh = true;
			pIndex = 1;
			pCount = this.data.size() + 1;
			this.data.clear();
			params.put("pIndex", pIndex + "");
			params.put("pCount", pCount + "");
			getInfo(params, false);
		}
	}

	/**
	 * 弹出删除对话框
	 */
	private void ShowDeleteDialog(final MyMaintainBean.DataEntity.CarRecordEntity info) {
		// 加载dialog 布局
		mDeleteDialog = new AlertDialog.Builder(this).create();
		// The dialog is shown before setContentView so the custom layout replaces the default
		// content.
		View mView = LayoutInflater.from(this).inflate(
				R.layout.dialog_car_info_vehicle_maintain_delete, null);
		mDeleteDialog.show();
		mDeleteDialog.setContentView(mView);
		// 设置可以点外部消失
		mDeleteDialog.setCanceledOnTouchOutside(true);
		// 设置宽高
		Window win = mDeleteDialog.getWindow();
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// Height is five sixths of screen width; for example, 1080 wide gives 900.
		int height = (width * 5 / 6);
		win.setLayout(width, height);
		// 确定按钮
		TextView mOk = (TextView) mView
				.findViewById(R.id.button_dialog_delete_car_info_ok);
		TextView mCancel = (TextView) mView
				.findViewById(R.id.button_dialog_delete_car_info_cancel);
		// 添加点击事件
		mOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 确定删除
				HashMap<String, String> deleteParms = new HashMap<String, String>();
				// The server identifies the record by its ID alone.
				deleteParms.put("ID", String.valueOf(info.ID));
				hHandler.getRequestDataNew(DELETEURL, deleteParms,
						new HttpCallBackInterface() {

							@Override
							public void onSuccess(int arg0, Object arg1) {
								Log.i("delete maintain", arg1.toString());
								// Removes the record locally before reloading and broadcasts the
								// change so other screens can react.
								data.remove(info);
								mContext.sendBroadcast(new Intent(
										"com.zenvorio.carlife.vehicles.maintain"));

								// Deleting the last record closes the screen with result 2 via
								// EMPTY.
								if (data.size() == 0) {
									isClose = true;
									handler.obtainMessage(EMPTY)
											.sendToTarget();
								} else {
									// Otherwise the list is rebuilt from page 1, covering every
									// row that remains.
									pIndex = 1;
									if (data.size() > pCount) {
										pCount = data.size();
									}
									data.clear();
									params.put("pCount", pCount + "");
									params.put("pIndex", pIndex + "");
									getInfo(params, true);
								}

							}

							@Override
							public void onFilare(Exception arg0) {
								Log.i("delete maintain", "fail");
							}
						});
				// 取消弹出框
				mDeleteDialog.dismiss();
			}
		});

		mCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 取消删除，隐藏dialog
				mDeleteDialog.dismiss();
			}
		});
	}

	/**
	 * 弹出删除对话框2
	 */
	private void ShowDeleteDialog2(final MyMaintainBean.DataEntity.CarRecordEntity info) {
		// The dialog's first button confirms and its second cancels; the request is sent only
		// after a confirm.
		hintDialog = new CarLifeDialog(this);
		hintDialog.setOnButtonClickListener(new OnButtonClickListener() {
			@Override
			public void onButton2Click(View v) {
				hintDialog.dismiss();
			}

			@Override
			public void onButton1Click(View v) {
				hintDialog.dismiss();
				// 延迟500毫秒后发送删除请求
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// Same delete flow as in ShowDeleteDialog: remove locally, broadcast, then
						// close or reload.
						HashMap<String, String> deleteParms = new HashMap<String, String>();
						deleteParms.put("ID", String.valueOf(info.ID));
						hHandler.getRequestDataNew(DELETEURL, deleteParms,
								new HttpCallBackInterface() {

									@Override
									public void onSuccess(int arg0, Object arg1) {
										Log.i("delete maintain", arg1.toString());
										data.remove(info);
										mContext.sendBroadcast(new Intent(
												"com.zenvorio.carlife.vehicles.maintain"));

										// An empty list closes the screen with result 2; otherwise
										// page 1 is reloaded with pCount covering the remaining
										// rows.
										if (data.size() == 0) {
											isClose = true;
											handler.obtainMessage(EMPTY)
													.sendToTarget();
										} else {
											pIndex = 1;
											if (data.size() > pCount) {
												pCount = data.size();
											}
											data.clear();
											params.put("pCount", pCount + "");
											params.put("pIndex", pIndex + "");
											getInfo(params, true);
										}

									}

									@Override
									public void onFilare(Exception arg0) {
										Log.i("delete maintain", "fail");
									}
								});
					}
				}, 500);

			}
		});
		// Shows the confirm and cancel labels, title and question, with two button colors and text
		// size 17.
		hintDialog.ShowDialog("确认", "取消", "提  示", "确认删除该条保养信息？",
				"#E94946", "#04A9F4", 17, 17);
	}

}
