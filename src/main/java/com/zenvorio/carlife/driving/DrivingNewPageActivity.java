/*
 * Shows one driving-service company's detail page, with its logo, name, remarks and a list of
 * priced time slots. onCreate binds the views, loads the logo URL passed in the launching intent,
 * wires the back, phone and booking taps, and then calls getDriving. getDriving requests the
 * company record for the "typeid" extra. Its success callback fills mPhone, companyName and the
 * text views, adds one row per time slot, sizes the list to its full content height and reveals
 * view_top. The phone and booking handlers read mPhone and companyName, which only that callback
 * sets, so before the response arrives a phone tap does nothing and booking passes a null company
 * name.
 */
package com.zenvorio.carlife.driving;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.DrivingInfoAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.function.DaiJiaActivity;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.object.DrivingInfoItem;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrivingNewPageActivity extends BaseActivity {
	DrivingInfoAdapter mAdapter;
	TextView mTextViewLogo, mTextAttention,mTextPrice,text_shang,text_phone;
	ListView mlistView;
	ImageView mImgLogo;
	/**
	 * Rows are appended by each successful response and never cleared, so another getDriving call
	 * would repeat them.
	 */
	List<DrivingInfoItem>mList=new ArrayList<DrivingInfoItem>();
	String big_logo,url,typeid,companyName,mKM;
	ImageLoader mImageLoader;
	View view_top;
	LinearLayout mlinearLayoutBack;
	String mLongUrl,mPhone;
	Context mContext;
	DrivingInfoItem DrivingInfoItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_driving_apge_info);
		mContext=this;
		mlistView=(ListView) findViewById(R.id.listView_item);
		mImgLogo = (ImageView) findViewById(R.id.img_info_logo);
		mTextAttention = (TextView) findViewById(R.id.text_attention);
		mTextViewLogo = (TextView) findViewById(R.id.textView_logo);
		mTextPrice=(TextView) findViewById(R.id.text_price);
		view_top=findViewById(R.id.view_top);
		mImageLoader = new ImageLoader();
		text_shang=(TextView) findViewById(R.id.text_shang);
		text_phone=(TextView) findViewById(R.id.text_phone);
		big_logo = getIntent().getStringExtra("big_logo");
		mImageLoader.loadImage(big_logo, mImgLogo);
		mlinearLayoutBack = (LinearLayout) findViewById(R.id.linearLayout_back);
		mlinearLayoutBack.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}});
		text_phone.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String num=mPhone;
				// mPhone stays null until the response arrives, and an empty phone field also
				// shows no dialog.
				if (num != null && num.length()>0) {
					new PhoneDialog(null, mContext).ShowDialog(num);
				}
			}
		});
		Intent intent=getIntent();
		url=intent.getStringExtra("url");
		// The booking text is shown only when the launcher supplied a non-empty "url" extra,
		// because the booking screen is opened with that url.
		if (!TextUtils.isEmpty(url)) {
			text_shang.setVisibility(View.VISIBLE);	
		}else {
			text_shang.setVisibility(View.GONE);
		}
		typeid=intent.getStringExtra("typeid");
		text_shang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(mContext, DaiJiaActivity.class);
				i.putExtra("url", url);
				i.putExtra("companyName", companyName);
				mContext.startActivity(i);
			}
		});
		// This must come after typeid is read from the intent, since getDriving puts typeid into
		// the request parameters.
		getDriving();
	}
	/**
	 * 代驾公司详细信息网络请求
	 */
	public void getDriving(){
		Map<String,String>map=new HashMap<String,String>();
		map.put("typeid",typeid);
		String url =  "http://dj.zenvorio.com/s/DaiJia/DrivingInfo?";
		HttpHandler.getInstance(mContext).getRequestDataNew(url, map, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				JSONObject json;
				try {
					json = new JSONObject(object.toString());
					// The flag is compared as a string, so only the exact text "true" counts as
					// success; anything else shows the failure toast.
					if(json.getString("success").equals("true")){
						JSONObject jsondata=json.getJSONObject("data");
						mPhone=jsondata.getString("phone");
						mLongUrl=jsondata.getString("logo");
						companyName=jsondata.getString("companyName");
						text_shang.setText("代驾预约");
						mTextViewLogo.setText(jsondata.getString("companyName"));
						mTextAttention.setText(jsondata.getString("remarks"));
						JSONArray timeList=jsondata.getJSONArray("timeList");
						for (int i = 0; i < timeList.length(); i++) {
							DrivingInfoItem=new DrivingInfoItem();
							JSONObject jsonTime=(JSONObject) timeList.get(i);
							DrivingInfoItem.Price=jsonTime.getString("price");
							// Only the first five characters of each time are kept, so "22:00:00"
							// and "06:00:00" give the row text "22:00-06:00".
							String startTimes=jsonTime.getString("starttime").substring(0, 5);
							String endTimes=jsonTime.getString("endtime").substring(0, 5);
							DrivingInfoItem.Time=startTimes+"-"+endTimes;
							// mKM is overwritten on every slot, so the price text set after the
							// loop shows the km value of the last slot only.
							mKM=jsonTime.getString("km");
							mList.add(DrivingInfoItem);
						}
                        mAdapter=new DrivingInfoAdapter(mList,mContext);
						mlistView.setAdapter(mAdapter);
						// The list's height is fixed to the sum of its rows, so it shows every
						// slot at once instead of scrolling inside the page.
						setListViewHeightBasedOnChildren(mlistView);
						mTextPrice.setText(mKM);
						view_top.setVisibility(View.VISIBLE);
					}else{
						Toast.makeText(mContext, "数据查询失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Request failures are ignored, so the page stays with its unfilled views.
			@Override
			public void onFilare(Exception e) {}
		});
	}


	/**
	 * Measures each row from the current adapter with unspecified size specs and adds one divider
	 * between each pair of rows; for example, three rows of 100 px with a 2 px divider give 300 +
	 * 2 × 2 = 304 px.
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter the list's layout height is left as it is.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); 
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
}
