/*
 * Renders a list of driving-service orders and handles each row's comment, cancel and delete
 * actions. getView fills a recycled row and shows or hides its price, comment and cancel controls
 * according to the order's type and status. Taps open a RentCarCommentDialog or a CarLifeDialog;
 * each is created once and rebound to the tapped row every time. Confirmed actions go to
 * AddComment, DelOrder or CancelOrder, which send the request through HttpHandler. A successful
 * delete or cancel sends message 1001 to DrivingOrderListActivity.mHandler, and a successful
 * comment relabels the row directly.
 */
package com.zenvorio.carlife.driving;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.dialog.RentCarCommentDialog;
import com.zenvorio.carlife.gson.DrivingOrderInfo;
import com.zenvorio.carlife.http.HttpHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DrivingListInfoAdapter extends BaseAdapter {

	private List<DrivingOrderInfo> mList = new ArrayList<DrivingOrderInfo>();
	private LayoutInflater layoutInflater;
	private Context mContext;

	/**
	 * Shared by all rows and created on the first comment tap.
	 */
	RentCarCommentDialog mDialog;

	/**
	 * Shared by all rows and created on the first cancel or delete tap.
	 */
	CarLifeDialog hintDialog;

	public DrivingListInfoAdapter(List<DrivingOrderInfo> list, Context cont) {
		// The list must not be null, since getCount calls size on it directly. It is kept by
		// reference, not copied.
		this.mList = list;
		this.mContext = cont;
		layoutInflater = LayoutInflater.from(cont);

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Info info;
		// A recycled row keeps its Info holder in its tag, so child views are looked up only for
		// newly inflated rows.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.layout_driving_new_order_list_item, null);
			info = new Info();
			info.Price = (TextView) convertView.findViewById(R.id.driving_money);
			info.Time = (TextView) convertView.findViewById(R.id.driving_time);
			info.company = (TextView) convertView.findViewById(R.id.driving_order_company_text);
			info.status = (TextView) convertView.findViewById(R.id.text_order_status);
			info.point = (TextView) convertView.findViewById(R.id.driving_start_point);
			info.cancel = (TextView) convertView.findViewById(R.id.driving_cancel);
			info.comment = (TextView) convertView.findViewById(R.id.text_comment);
			info.view_price=convertView.findViewById(R.id.view_price);
			convertView.setTag(info);
		} else {
			info = (Info) convertView.getTag();
		}
		
		// Fields are read from mList.get(position) on every use. The listeners below capture
		// position rather than the order, so they act on whatever sits at that index when tapped.
		// type, order_status and isComment must be non-null because equals is called on them.
		info.Time.setText(mList.get(position).startTime);
		info.company.setText(mList.get(position).companyName);
		info.status.setText(mList.get(position).order_status);
		info.point.setText(mList.get(position).startPoint);
		// Unfinished orders hide price and comment, and hide cancel while the order is in service
		// or being cancelled. Finished orders show all three. Each branch sets every control's
		// visibility because a reused row may carry another order's state.
		if(!mList.get(position).type.equals("已完成")){
			info.view_price.setVisibility(View.GONE);
			info.comment.setVisibility(View.GONE);
			if(mList.get(position).order_status.equals("代驾中")||mList.get(position).order_status.equals("取消中")){
				info.cancel.setVisibility(View.GONE);
			} else {
				info.cancel.setVisibility(View.VISIBLE);
			}
		}else{
			info.view_price.setVisibility(View.VISIBLE);
			info.comment.setVisibility(View.VISIBLE);
			info.cancel.setVisibility(View.VISIBLE);
			
		}
		
		
		// Orange marks accepted, cancelling or completed orders; blue marks driver arrived or
		// waiting for acceptance; green marks in service; grey marks cancelled. Any other status
		// keeps whatever color the reused row last had.
		if (mList.get(position).order_status.equals("已接单") ||mList.get(position).order_status.equals("取消中") ||mList.get(position).order_status.equals("已完成")) {
			info.status.setTextColor(Color.parseColor("#ff6600"));
		}else if(mList.get(position).order_status.equals("司机到位")||mList.get(position).order_status.equals("等待接单")){
			info.status.setTextColor(Color.parseColor("#29c0ff"));
		} else if (mList.get(position).order_status.equals("代驾中")) {
			info.status.setTextColor(Color.parseColor("#00c854"));
		} else if (mList.get(position).order_status.equals("已取消")) {
			info.status.setTextColor(Color.parseColor("#a2a2a2"));
			// A cancelled order hides the comment button even when its type showed it above.
			info.comment.setVisibility(View.GONE);
		}
		info.Price.setText(mList.get(position).cost);
		
		// The same button deletes finished orders and cancels all others; the confirm handler
		// repeats this type check.
		if(mList.get(position).type.equals("已完成")){
			info.cancel.setText("删除订单");
		}else{
			info.cancel.setText("取消订单");
		}

		// This empty listener is replaced by the one set further down before the row is returned.
		info.cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});
		// Only the exact string False means not yet rated; any other value shows the rated label.
		if (mList.get(position).isComment.equals("False")) {
			info.comment.setText("评价订单");
			info.comment.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The single dialog gets a new finish listener on each tap, so a rating goes
					// to the row tapped last. On success, the captured info.comment is the
					// TextView that gets relabelled.
					if (mDialog == null) {
						mDialog = new RentCarCommentDialog(mContext);
					}
					// 每次点击都绑定当前行的订单
					mDialog.setOnCommentFinishListener(new RentCarCommentDialog.OnCommentFinishListener() {
								@Override
								public void onCommentFinish(String content,
										int grade) {
									System.out.println(content + "    "
											+ grade);

									// grade is sent as decimal text; for example, 4 becomes "4".
									AddComment(
											mList.get(position).driverCode,
											mList.get(position).r_id,
											mList.get(position).companyName,
											grade + "", content,
											info.comment);

								}

							});
					mDialog.setDialogData(mList.get(position).driverName);
					mDialog.ShowDialog();
				}
			});
		} else {
			info.comment.setText("已评价");
			// Disables taps without removing any listener already attached to this row view.
			info.comment.setClickable(false);
		}

		info.cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (hintDialog == null) {
					hintDialog = new CarLifeDialog(mContext);
				}

				// 每次点击都绑定当前行的订单
				hintDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {

					@Override
					public void onButton1Click(View v) {
						hintDialog.dismiss();
						// The request starts 500 ms after the dialog is dismissed. position is
						// read again at that moment, so it indexes whatever the list holds then.
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								if (mList.get(position).type.equals("已完成")) {
									DelOrder(mList.get(position).r_id,
											mList.get(position).companyName);
								} else {
									CancelOrder(mList.get(position).token,
											mList.get(position).r_id,
											mList.get(position).companyName);
								}
							}
						}, 500);
					}

					@Override
					public void onButton2Click(View v) {
						hintDialog.dismiss();
					}

				});

				hintDialog.ShowDialog("确认", "取消", "提  示", "确定取消订单？",
						"#E94946", "#04A9F4", Gravity.CENTER, Gravity.CENTER);
			}
		});

		return convertView;

	}

	// 添加评论接口

	public void AddComment(String driverCode, String orderID,
			String companyName, String score, String conent, final TextView t) {
		// Sends the rating for the order. When the reply's success field is the string true, the
		// row's TextView switches to the rated label and loses its click listener. Other replies,
		// parse errors and network failures leave the row unchanged.
		String url;
		url = "http://dj.service.example/DaiJia/AddComment?";
		Map<String, String> params = new HashMap<String, String>();
		params.put("driverCode", driverCode);
		params.put("orderID", orderID);
		params.put("companyName", companyName);
		params.put("score", score);
		params.put("conent", conent);
		HttpHandler.getInstance(mContext).getRequestDataNew(url, params, new HttpCallBackInterface() {

					@Override
					public void onSuccess(int statusCode, Object responseBody) {

						JSONObject json;
						try {
							// A reply without a success field throws JSONException, which is only
							// printed.
							json = new JSONObject(responseBody.toString());

							if (json.getString("success").equals("true")) {
								t.setText("已评价");
								t.setOnClickListener(null);

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFilare(Exception message) {

					}
				});

	}

	// 删除订单接口

	public void DelOrder(String orderID, final String companyName) {
		// Unlike CancelOrder, the delete request carries no token, only the company name and order
		// ID.
		String url;

		url = "http://dj.service.example/DaiJia/DelOrder?";

		Map<String, String> params = new HashMap<String, String>();

		params.put("companyName", companyName);
		params.put("orderID", orderID);

		HttpHandler.getInstance(mContext).getRequestDataNew(url, params, new HttpCallBackInterface() {

					@Override
					public void onSuccess(int statusCode, Object responseBody) {

						JSONObject json;
						try {
							json = new JSONObject(responseBody.toString());
							if (json.getString("success").equals("true")) {

								Message msg=new Message();
								msg.what=1001;
								// DrivingOrderListActivity.mHandler must exist when the reply
								// arrives. The row is not removed here; the list changes only if
								// the receiver of 1001 changes it.
								DrivingOrderListActivity.mHandler.sendMessage(msg);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFilare(Exception message) {

					}
				});

	}

	// 取消订单接口
	public void CancelOrder(String token, String orderID,
			final String companyName) {

		// Follows the same flow as DelOrder, with the order token added. Success also sends 1001,
		// so the receiver cannot tell a cancel from a delete.
		String url = "http://dj.service.example/DaiJia/CancelOrder?";
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("orderID", orderID);
		params.put("companyName", companyName);
		HttpHandler.getInstance(mContext).getRequestDataNew(url, params,new HttpCallBackInterface() {

					@Override
					public void onSuccess(int statusCode, Object responseBody) {

						JSONObject json;
						try {
							json = new JSONObject(responseBody.toString());
							if (json.getString("success").equals("true")) {

								Message msg=new Message();
								msg.what=1001;
								DrivingOrderListActivity.mHandler.sendMessage(msg);

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFilare(Exception message) {

					}
				});

	}

	/**
	 * Per-row view holder; view_price is a plain View because only its visibility is changed.
	 */
	class Info {
		TextView Price;
		TextView Time;

		TextView company;

		TextView status;
		TextView point;
		TextView cancel, comment;
		View view_price;
	}
}
