/*
 * Shows a list of explanation entries fetched once from the explanation endpoint, each with a
 * background image URL, title, content and detail URL. onCreate creates the backing list, initView
 * binds an adapter to it, and initData then requests the data behind a loading dialog. This order
 * matters because the callback notifies the adapter that initView creates. Tapping an entry opens
 * ExplainDetailActivity, passing the entry's title and detail URL.
 */
package com.zenvorio.carlife.newoils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.OilExplainAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.OilExplainBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加油宝--宝宝说明
 *
 */
public class OilExplainActivity extends BaseActivity{

	private ListView lv_oil_info;
	private LinearLayout view_back_oil_explain;
	private List<OilExplainBean> oilExplainBeans;
	private OilExplainAdapter adapter;
	Context mContext;
	private LoadingDialog lDialog;
	public String reqURL = "http://api.carservice.example/s/OilCommon/GetOilExplanation?";
	
	private BtboApp mApp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oil_explain);
		
		mContext = this;
		oilExplainBeans = new ArrayList<OilExplainBean>();
		
		
		// Must run before initData, because the request callback calls notifyDataSetChanged on the
		// adapter created here.
		initView();
		initData();
	}
	
	private void initData() {

		lDialog = new LoadingDialog(OilExplainActivity.this);
		lDialog.show();
		// Passes null params, so the request carries no query values of its own.
		HttpHandler.getInstance(mContext).getRequestDataNew(reqURL, 
				null, new HttpCallBackInterface() {
					@Override
					public void onSuccess(int code, Object object) {
						try {
							JSONObject jsonobject = new JSONObject(object.toString());
							Log.e("mao", object.toString());
							boolean success = jsonobject.optBoolean("success");
							// Entries are appended without clearing, which works because initData
							// runs only once, from onCreate.
							if(success){
								JSONArray jsonArray = jsonobject.getJSONArray("data");
								for(int i=0;i<jsonArray.length();i++){
									// A missing field throws JSONException and ends the loop;
									// entries already added are still shown when the catch block
									// notifies the adapter.
									JSONObject mObject = jsonArray.getJSONObject(i);
									OilExplainBean bean = new OilExplainBean();
									bean.bgImgUrl = mObject.getString("bgImgUrl");
									bean.promiseTitle = mObject.getString("promiseTitle");
									bean.promiseContent = mObject.getString("promiseContent");
									bean.promiseDetailsUrl = mObject.getString("promiseDetailsUrl");
									oilExplainBeans.add(bean);
								}
							}
							lDialog.dismiss();
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
							lDialog.dismiss();
							adapter.notifyDataSetChanged();
						}
					}
					@Override
					public void onFilare(Exception e) {
						// On failure the list stays empty and no message is shown.
						lDialog.dismiss();
					}});
	}
	
	private void initView() {
		
		mApp = BtboApp.getInstance();
		lv_oil_info = (ListView) findViewById(R.id.lv_oil_info);
		
		view_back_oil_explain = (LinearLayout) findViewById(R.id.view_back_oil_explain);

		view_back_oil_explain.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View arg0) {
				 	finish();
			}});
		
		adapter = new OilExplainAdapter(this, oilExplainBeans);
		lv_oil_info.setAdapter(adapter);
		lv_oil_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The bean comes from the adapter, so the position maps straight to
				// oilExplainBeans.
				OilExplainBean bean = (OilExplainBean) arg0.getItemAtPosition(position);
				
				Intent intent = new Intent(OilExplainActivity.this,ExplainDetailActivity.class);
				Bundle bundle = new Bundle();
				// ExplainDetailActivity receives the entry as two extras, "title" and "url".
				bundle.putString("title", bean.promiseTitle);
				bundle.putString("url", bean.promiseDetailsUrl);
				intent.putExtras(bundle);
				startActivity(intent);
			}});
	}
	
}
