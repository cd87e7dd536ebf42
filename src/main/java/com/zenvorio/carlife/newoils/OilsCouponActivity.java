/*
 * Lists the user's fuel-card coupons that apply to a given top-up amount and returns the chosen
 * coupon to the caller. onCreate reads topUpValue, starts the request and binds an adapter to the
 * shared list, which the reply callback fills before refreshing the adapter. Tapping a row, or the
 * "no coupon" option, sets RESULT_OK with couponID, couponValue and couponGroup extras and
 * finishes. The back view finishes with no result set.
 */
package com.zenvorio.carlife.newoils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.OilsCouponInfo;
import com.zenvorio.carlife.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OilsCouponActivity extends BaseActivity {
	ListView mListView;
	OilsCouponAdapter adapter;
	ImageView nodata;
	/**
	 * Sent as the topUpValue request parameter; onCreate replaces it with the Intent extra.
	 */
	String topUpValue ="";
	/**
	 * Shared with the adapter, so the reply adds items here and then calls notifyDataSetChanged
	 * instead of building a new adapter.
	 */
	List<OilsCouponInfo> list = new ArrayList<OilsCouponInfo>();
	OilsCouponInfo mOilsCouponInfo;
	Context mContext;
	View mBack;
	String userID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oils_coupon_info);
		mListView = (ListView)findViewById(R.id.list_coupon);
		nodata = (ImageView)findViewById(R.id.img_no_data);
		topUpValue = this.getIntent().getStringExtra("topUpValue");
		getOilsCoupon();

		adapter = new OilsCouponAdapter(mContext, list);
		mListView.setAdapter(adapter);
		mBack = findViewById(R.id.view_back_new_oils_coupon);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override  
            public void onItemClick(AdapterView<?> arg0, View arg1,  
                    int arg2, long arg3) {  
                // arg2 is the tapped row's position and is used as an index into list.
                Intent mIntent = new Intent().putExtra("couponID", list.get(arg2).coupon_id).
						putExtra("couponValue", list.get(arg2).value).
						putExtra("couponGroup", list.get(arg2).couponGroup);
                 setResult(RESULT_OK, mIntent);					
				 OilsCouponActivity.this.finish();
                
            }  
		});
		noUseCoupon = findViewById(R.id.no_coupon_container);
		findViewById(R.id.text_coupon_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Choosing no coupon sends "0" in all three extras, in place of a real coupon's
				// values.
				Intent mIntent = new Intent().putExtra("couponID", "0").
						putExtra("couponValue", "0").
						putExtra("couponGroup", "0");
                 setResult(RESULT_OK, mIntent);					
				 OilsCouponActivity.this.finish();
			}
		});
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				OilsCouponActivity.this.finish();		
			}
		});
	}

	public void getOilsCoupon() {
		// The ticket from Utils.getTokens is sent with the user ID and amount on every call,
		// including each retry.
		userID = new UserData(mContext).GetPersonCenterInfo().UserID;
		Map <String, String> map = new HashMap<String, String>();
		map.put("userID", userID);
		map.put("topUpValue", topUpValue);
		map.put("ticket", Utils.getTokens());
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.oil_card_GetUserCouponList), map, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				JSONObject jo;
				try {
					jo = new JSONObject(object.toString());
					jo.getString("msg");
					// Success is judged by the callback's int code, while the token-expiry case
					// reads the code field of the reply body as a string.
					String code1 = new JSONObject(object.toString()).getString("code");
					if (code == 1000) {
						JSONArray jsonarray = new JSONObject(object.toString()).getJSONArray("data");
						// An empty list hides both the list and the "no coupon" option and shows
						// the no-data image instead.
						if(jsonarray.length() > 0){
							mListView.setVisibility(View.VISIBLE);
							nodata.setVisibility(View.GONE);
							noUseCoupon.setVisibility(View.VISIBLE);
							for(int i=0;i<jsonarray.length();i++){
								mOilsCouponInfo = new OilsCouponInfo();
								JSONObject jsondata = (JSONObject)jsonarray.get(i);
								// getString throws on any missing field, which ends the loop; rows
								// parsed before that stay in list, but the adapter is not
								// notified.
								mOilsCouponInfo.coupon_id = jsondata.getString("couponID");
								mOilsCouponInfo.endtime = jsondata.getString("endtime");
								mOilsCouponInfo.img = jsondata.getString("img");
								mOilsCouponInfo.name = jsondata.getString("name");
								mOilsCouponInfo.use_restriction = jsondata.getString("useRestriction");
								mOilsCouponInfo.value = jsondata.getString("value");
								mOilsCouponInfo.couponGroup = jsondata.getString("couponGroup");
								list.add(mOilsCouponInfo);
							}
							adapter.notifyDataSetChanged();
						}else{
							mListView.setVisibility(View.GONE);
							nodata.setVisibility(View.VISIBLE);
							noUseCoupon.setVisibility(View.GONE);
						}
					}	else if("1001".equals(code1)){
						HttpHandler.getInstance(mContext);
						HttpHandler.CreateToken(mContext);
						getOilsCoupon();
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
	 * The "no coupon" container, made visible only when the reply holds at least one coupon.
	 */
	private View noUseCoupon;
}
