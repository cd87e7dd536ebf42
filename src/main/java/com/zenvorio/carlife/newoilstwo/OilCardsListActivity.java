/*
 * Shows the user's oil cards, lets them pick one, delete one with a long press, or open the
 * add-card screen, and on leaving saves the picked card as the main card through the server.
 * getOilCards fills the shared mData list that the adapter displays, and it runs both at start and
 * whenever the add-card screen sends the "com.zenvorio.oils.add_card" broadcast. The selection is
 * held in mSelectCard and mirrored to the adapter through setSelectPosition. A tap sets
 * isItemClick so later reloads keep the user's choice. Both the back button and the system back
 * key go through setOilCardResult.
 */
package com.zenvorio.carlife.newoilstwo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.OilCardsNewAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ShowToast")
public class OilCardsListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemLongClickListener{
	
	/** 添加油卡 ，返回 ，list**/
	private  TextView mAddCardView;
	/**
	 * One list row per card, each a six-key map filled from the server JSON; the adapter gets this
	 * same instance, so rows change only through it.
	 */
	private ListView mListView;
	/**
	 * Passed in by the caller, handed to the adapter and the add-card screen, and checked on tap
	 * to block unregistered cards.
	 */
	private String type;
	private OilCardsNewAdapter mAdapter;
	List<Map<String, String>> mData;
	/** 对话框 **/
	private CarLifeDialog dialog;		
	/**
	 * Always one of the maps in mData, or null; it is matched again after a reload or delete by
	 * map content equality, which compares all six fields.
	 */
	Map<String, String> mSelectCard;
	/**
	 * Index of the row last long-pressed; deleteOilCard removes this index once the server
	 * confirms.
	 */
	private int clickId;
	Context mContext;
	private String oilCard;//本地或者使用的oilCard
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, so the list reloads while this screen
	 * exists.
	 */
	private MyBroadcastReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oil_cards_list);
		
		mContext =this;
		this.mData=new ArrayList<Map<String,String>>();
		type = getIntent().getStringExtra("type");
		oilCard =getIntent().getStringExtra("oilCardNumber");
		mReceiver = new MyBroadcastReceiver();
		// Must be registered before the add-card screen can be opened, or its success broadcast
		// would be missed and the list would go stale.
		registerReceiver(mReceiver, new IntentFilter("com.zenvorio.oils.add_card"));
		initView();
		getOilCards();
	}

	private void initView(){
		mAddCardView=(TextView) this.findViewById(R.id.add_card);
		mAddCardView.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so this must come after it; the button stays
		// disabled until getOilCards reports fewer than five cards.
		mAddCardView.setClickable(false);
		mListView=(ListView) this.findViewById(R.id.oil_cards_listView);
		mAdapter=new OilCardsNewAdapter(mData,type);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemLongClickListener(this);
		this.findViewById(R.id.back_button).setOnClickListener(this);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// "isRegisteredCard" is stored as the server's string, so it is compared with
				// "false" rather than parsed; only the "套餐充值" type rejects such cards.
				if ("false".equals(mData.get(position).get("isRegisteredCard"))&&"套餐充值".equals(type)) {
					Toast.makeText(getApplicationContext(), "套餐充值无法选择非记名卡", Toast.LENGTH_SHORT).show();
				}else {
					// Once set, it stays true for the life of the screen, so later reloads stop
					// picking the passed-in or main card over this tap.
					isItemClick=true;
					mSelectCard =mData.get(position);
					mAdapter.setSelectPosition(position);
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button://返回
			setOilCardResult();
			break;
		case R.id.add_card://添加油卡
			startActivity(new Intent(OilCardsListActivity.this,OilsAddCardActivity.class).putExtra("type", type));
			break;

		default:
			break;
		}
	}
	private void deleteOilCard(){
		
		// Guards against the list shrinking after a reload between the long press and the confirm.
		if (clickId<mData.size()){
			Map<String, String> params = new HashMap<>();
			params.put("oilCardID", mData.get(clickId).get("oilCardID"));
			HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.oil_card_DeleteUserOilCard), params,
					new HttpCallBackInterface() {
						@Override
						public void onSuccess(int code, Object object) {
							try {
							// This parse runs before the code check, so a body that is not JSON
							// ends in the catch and the list is left untouched, even on success.
							JSONObject jsonObject = new JSONObject(object.toString());
							if (1000 == code) {
								// clickId is an int, so this removes by index, not by object.
								mData.remove(clickId);
								if (mData.size()>0) {
									int position = 0;
									// This finds the old selection again after the shift; for
									// example, with rows [A,B,C] and C selected, deleting A gives
									// [B,C] and C is found at 1. If the deleted row was the
									// selected one, nothing matches and row 0 is selected.
									for(int i=0;i<mData.size();i++){
										if (mData.get(i).equals(mSelectCard)) {
											position=i;
										}
									}
									mSelectCard = mData.get(position);
									mAdapter.setSelectPosition(position);
								}else {
									mSelectCard=null;
									mAdapter.notifyDataSetChanged();
								}
								// Five is the card limit also used in getOilCards, so any delete
								// from five cards enables adding again.
								if (mData.size() < 5) {
									mAddCardView.setBackgroundResource(R.drawable.shape_rent_car_order_detail_bg4);
									mAddCardView.setTextColor(Color.parseColor("#000000"));
									mAddCardView.setClickable(true);
								}
							}else {
								Toast.makeText(OilCardsListActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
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

	/**
	 * Declared here but set only by the item-click listener in initView.
	 */
	boolean isItemClick;
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
			int position, long arg3) {
		// Created once and reused; its buttons always act on the current clickId, not on the row
		// that first built it.
		if (dialog==null) {
			dialog= new CarLifeDialog(OilCardsListActivity.this);
			dialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
				@Override
				public void onButton1Click(View v) {
					dialog.dismiss();
					deleteOilCard();
				}
				@Override
				public void onButton2Click(View v) {
					dialog.dismiss();
				}
			});
		}
		// clickId is updated only when the dialog is shown, so an offline long press leaves the
		// earlier index.
		if ( NetworkUtils.isNetworkAvailable(this)){
			clickId = position;
			dialog.ShowDialog("确认", "取消", "删除油卡", "亲，确定要删除油卡吗？", null, 
					null, 17, 17);
		}else{
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(this,"请连接网络",0).show();
	}
		// Returning true consumes the long press, so the item-click listener does not also select
		// the row.
		return true;
	}
	//获取已经存在的油卡信息
	private void getOilCards(){
		Map<String, String> params=new HashMap<String, String>();
		// "acquire" set to "all" is sent as a fixed request field.
		params.put("userID", new UserData(this).GetPersonCenterInfo().UserID);
		params.put("acquire", "all");//传递字段
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.oil_card_GetUserOilCard), params, new HttpCallBackInterface() {
			
			@Override
			public void onSuccess(int code, Object object) {
				try {
				JSONObject obj_data=new JSONObject(object.toString());
					//data	具体信息
				if(obj_data.optBoolean("success")){
					JSONArray array=obj_data.optJSONArray("data");
					// An empty or missing array leaves the current list and selection unchanged; an
					// empty one (no cards yet) enables adding.
					if (null!=array&&array.length()>0) {
							// The list is cleared only once a non-empty array has arrived, so a
							// failed or empty reply keeps the rows on screen.
							mData.clear();
							int position=0;
						for (int i=0;i<array.length();i++) {
							Map<String, String> map=new HashMap<String, String>();
							JSONObject item_obj=array.getJSONObject(i);
								map.put("realName", item_obj.optString("realName"));
								map.put("oilCardID", item_obj.optString("oilCardID"));
								map.put("oilCardNumber", item_obj.optString("oilCardNumber"));
								map.put("oilCompany", item_obj.optString("oilCompany"));
								map.put("isRegisteredCard", item_obj.optString("isRegisteredCard"));
								map.put("isMainCard", item_obj.optString("isMainCard"));
							mData.add(map);
							// Each match overwrites the one before, so the last card that has the
							// passed-in number or is flagged main wins; for example, if row 0 has
							// the number and row 2 is main, row 2 is chosen.
							if(!isItemClick){
								if (item_obj.optString("oilCardNumber").equals(oilCard)) {
									mSelectCard = map;
									position=i;
								}else if("true".equals(item_obj.optString("isMainCard"))){
									mSelectCard = map;
									position=i;
								}
							}
							// After a tap, this finds the tapped card in the rebuilt list by
							// content; if none matches, position stays 0 and row 0 is highlighted
							// while mSelectCard keeps the old map.
							if (mSelectCard != null && mSelectCard.equals(map)) {
								position=i;
							}
						}
						mAdapter.setSelectPosition(position);
							// Five or more cards disables adding, with a white-on-grey look; fewer
							// enables it, with black text.
							if (array.length()>=5) {
								mAddCardView.setBackgroundResource(R.drawable.second_hand_car_no_total_bg);
								mAddCardView.setTextColor(Color.parseColor("#ffffff"));
								mAddCardView.setClickable(false);
							}else {
								mAddCardView.setBackgroundResource(R.drawable.shape_rent_car_order_detail_bg4);
								mAddCardView.setTextColor(Color.parseColor("#000000"));
								mAddCardView.setClickable(true);
							}
						} else if (null!=array) {
							mAddCardView.setBackgroundResource(R.drawable.shape_rent_car_order_detail_bg4);
							mAddCardView.setTextColor(Color.parseColor("#000000"));
							mAddCardView.setClickable(true);
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFilare(Exception e) {
			}
		});
	}
	@Override
	public void onBackPressed() {
		setOilCardResult();
	}
	private void setOilCardResult() {
		// With no card chosen (none loaded or all deleted), the caller still gets RESULT_OK so it
		// can refresh.
		if (mSelectCard ==null) {
			this.setResult(RESULT_OK);
	    	finish();
		}else if(oilCard!=null && oilCard.equals(mSelectCard.get("oilCardNumber"))){
			finish();
		}else {
			// Asks the server to make the chosen card the main one; the screen closes only after
			// that succeeds.
			Map<String, String> params = new HashMap<String, String>();
			params.put("oilCardID", mSelectCard.get("oilCardID"));
			HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.oil_card_SetUpMainCard), params,
					new HttpCallBackInterface() {
						@Override
						public void onSuccess(int code, Object object) {
							// Any code other than 1000 leaves the screen open with no message;
							// only onFilare shows a toast.
							if (code == 1000) {
						    	setResult(RESULT_OK);
						    	finish();
							}
						}
						@Override
						public void onFilare(Exception e) {
							Toast.makeText(getApplicationContext(), "设置默认卡失败", Toast.LENGTH_SHORT).show();
						}
					});
		}
	}
    class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Sent by the add-card screen after a card is added; a full reload rebuilds mData and
			// the button state.
			getOilCards();
		}
    }

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate; skipping it would leak the receiver, which
		// holds this activity.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}
    
}
