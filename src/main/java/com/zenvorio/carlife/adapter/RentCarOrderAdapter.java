/*
 * Renders rental-car orders, each a map of string fields, as list rows whose two action texts
 * become buttons chosen by the order's status string. Rows reuse a ViewHoler kept in the view tag,
 * and getView strips both buttons' listeners before wiring delete or comment actions for the
 * current order. Delete and comment requests both go through HttpHandler. A successful delete
 * reports the row position to the registered OnDeleteOrderListen, and a successful comment
 * relabels that row's button in place. One RentCarCommentDialog is created on the first comment
 * click and shared by all rows.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.RentCarCommentDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.PersonCenterInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentCarOrderAdapter extends BaseAdapter{
	private Context mContext;
	private List<Map<String, String>> mData;
	/**
	 * Optional; when it is null a successful delete has no visible effect.
	 */
	private OnDeleteOrderListen listen;
	/**
	 * Created lazily on the first comment click and reused for every later row.
	 */
	private RentCarCommentDialog mDialog;
	
	public RentCarOrderAdapter(List<Map<String, String>> data,Context context) {
		mData=data;
		mContext=context;
	}
	@Override
	public int getCount() {
		// A null list reports zero rows; the list is held by reference, so the caller's later
		// edits are what getView reads.
		return mData==null?0:mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View arg1, ViewGroup arg2) {
		if(arg1==null){
			ViewHoler holer=new ViewHoler();
			arg1=LayoutInflater.from(arg2.getContext()).inflate(R.layout.item_rent_order_adapter, null);
			holer.companyName=(TextView) arg1.findViewById(R.id.rent_order_company_name);
			holer.payStatus=(TextView)arg1.findViewById(R.id.rent_order_pay_status);
			holer.brand=(TextView)arg1.findViewById(R.id.rent_order_car_brand);
			holer.returnPosition=(TextView)arg1.findViewById(R.id.rent_order_return_location);
			holer.rentPosition=(TextView)arg1.findViewById(R.id.rent_order_rent_location);
			holer.cancleOrder=(TextView)arg1.findViewById(R.id.rent_order_cancle);
			holer.time=(TextView)arg1.findViewById(R.id.rent_order_time);
			holer.price=(TextView)arg1.findViewById(R.id.rent_order_price);
			holer.continueOrder=(TextView)arg1.findViewById(R.id.rent_order_continue);
			arg1.setTag(holer);
		}
		// Read back from the tag on every call, so a recycled row and a new row take the same path
		// below.
		final ViewHoler holer=(ViewHoler)arg1.getTag();
		final Map<String, String> map=mData.get(position);
		String status = map.get("c_order_status");
		// Clearing is needed because holders are recycled: without it, a row showing a paid order
		// could keep a delete handler from an earlier completed order. setOnClickListener turns
		// clickability back on, so only branches that attach a listener leave a button clickable.
		holer.cancleOrder.setOnClickListener(null);
		holer.cancleOrder.setClickable(false);
		holer.continueOrder.setOnClickListener(null);
		holer.continueOrder.setClickable(false);
		// Statuses match by exact string equality; a null or unrecognised status falls through to
		// the final else branch and gets a delete button.
		if("待支付".equals(status)){
			holer.cancleOrder.setVisibility(View.GONE);
			holer.continueOrder.setVisibility(View.VISIBLE);
			holer.continueOrder.setText("继续支付");
			holer.payStatus.setTextColor(Color.parseColor("#00aaee"));
		}else if("已下单".equals(status)){
			// This branch and the next two show a label but attach no listener, so the visible
			// button does nothing when tapped.
			holer.cancleOrder.setText("查看订单");
			holer.cancleOrder.setVisibility(View.VISIBLE);
			holer.continueOrder.setVisibility(View.GONE);
			holer.payStatus.setTextColor(Color.parseColor("#00c854"));
		}else if("已支付".equals(status)){
			holer.cancleOrder.setText("查看订单");
			holer.cancleOrder.setVisibility(View.VISIBLE);
			holer.continueOrder.setVisibility(View.GONE);
			holer.payStatus.setTextColor(Color.parseColor("#ff6600"));
		}else if("租赁中".equals(status)){
			holer.cancleOrder.setText("查看订单");
			holer.cancleOrder.setVisibility(View.VISIBLE);
			holer.continueOrder.setVisibility(View.GONE);
			holer.payStatus.setTextColor(Color.parseColor("#00c854"));
		}else if("已完成".equals(status)){
			holer.payStatus.setTextColor(Color.parseColor("#ff6600"));
			holer.cancleOrder.setText("删除订单");
			holer.cancleOrder.setVisibility(View.VISIBLE);
			holer.continueOrder.setVisibility(View.VISIBLE);
			holer.cancleOrder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both map and position are captured at bind time; the listener later receives
					// this position, not the order id.
					deleteOrder(map.get("c_order_id"), position);
				}
			});
			// parseBoolean is true only for the text "true" in any case, so a missing value or "1"
			// shows the comment button.
			if(Boolean.parseBoolean(map.get("c_iscomment"))){
				holer.continueOrder.setText("已评价");
			}else{
				holer.continueOrder.setText("评价订单");
				holer.continueOrder.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mDialog==null){
							mDialog =new RentCarCommentDialog(mContext);
						}
						// The dialog is shared, so bind the listener to the order being commented on
						mDialog.setOnCommentFinishListener(new RentCarCommentDialog.OnCommentFinishListener() {
							@Override
							public void onCommentFinish(String content, int score) {
								System.out.println(content+"    "+score);
								// The row's own button is passed along so a successful reply can
								// relabel it directly, without rebinding the list.
								addComment(map.get("c_order_id"),map.get("c_rent_pickup_store_id"),map.get("c_cooperator_id"), content, score,holer.continueOrder);
							}
						});
						// The pickup store text is handed to the dialog before it is shown.
						mDialog.setDialogData(map.get("c_rent_pickup_store"));
						mDialog.ShowDialog();
					}
				});
			}
		}else{
			holer.payStatus.setTextColor(Color.parseColor("#989898"));
			holer.cancleOrder.setText("删除订单");
			holer.cancleOrder.setVisibility(View.VISIBLE);
			holer.continueOrder.setVisibility(View.GONE);
			holer.cancleOrder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteOrder(map.get("c_order_id"), position);
				}
			});
		}
		// For example, a c_payment_amount of "120" displays as "¥120元".
		holer.price.setText("¥" + map.get("c_payment_amount") + "元");
		holer.payStatus.setText(status);
		holer.companyName.setText(map.get("c_cooperator_name"));
		holer.brand.setText(map.get("c_rent_model_type"));
		holer.returnPosition.setText(map.get("c_rent_return_store"));
		holer.rentPosition.setText(map.get("c_rent_pickup_store"));
		holer.time.setText(map.get("c_create_time"));
		return arg1;
	}
	
	/**
	 * Caches the row's views so findViewById runs only when a row is first inflated.
	 */
	class ViewHoler{
		TextView companyName;
		TextView price;
		TextView payStatus;
		TextView brand;
		TextView returnPosition;
		TextView rentPosition;
		TextView time;
		TextView cancleOrder;
		TextView continueOrder;
	}
	
	public void setOndeleteOrderListen(OnDeleteOrderListen ondeleteOrder){
		listen=ondeleteOrder;
	}
	
	public interface OnDeleteOrderListen{
		public void onDelete(int position);
	}
	
	/**
	 * Sends the order id to the delete endpoint named by a string resource; the adapter's list is
	 * not touched here, only the listener is told the position.
	 */
	private void deleteOrder(String orderID,final int positon){
		Map<String, String> param=new HashMap<String, String>();
		param.put("orderid", orderID);
		HttpHandler.getInstance(mContext).getRequestDataNew(mContext.getString(R.string.new_rent_car_delete_order), param, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int requestCode, Object response) {
				// Only requestCode 1000 counts as success; any other code, like a failure, leaves
				// the row unchanged and shows nothing.
				if(requestCode==1000){
					if(listen!=null){
						listen.onDelete(positon);
					}
				}
				
			}
			
			@Override
			public void onFilare(Exception error) {
				
			}
		});
	}
	
	/**
	 * Combines the order's store and company ids with the user id and portrait read from UserData
	 * into one request.
	 */
	private void addComment(String orderid,String storeid,String companyid,String content,int score,final TextView continueOrder){
		Map<String, String> param=new HashMap<String, String>();
		UserData ud=new UserData(mContext);
		PersonCenterInfo info = ud.GetPersonCenterInfo();
		param.put("userid", info.UserID);
		param.put("storeid", storeid);
		param.put("companyid", companyid);
		param.put("comment", content);
		// The score is sent as decimal text, so 4 becomes "4".
		param.put("score", score+"");
		param.put("orderid", orderid);
		param.put("userAvatar", info.UserPortrait);
		param.put("score", score+"");
		HttpHandler.getInstance(mContext).getRequestDataNew(mContext.getString(R.string.new_rent_car_add_comment), param, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int requestCode, Object response) {
				if(requestCode==1000){
					// On success, relabels and disables the button handed in from getView.
					continueOrder.setText("已评价");
					continueOrder.setClickable(false);
				}
			}
			
			@Override
			public void onFilare(Exception error) {
				
			}
		});
	}
}
