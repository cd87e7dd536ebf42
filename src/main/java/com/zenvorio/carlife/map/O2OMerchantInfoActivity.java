/*
 * Shows the detail of one service offered by a merchant. onCreate reads the service, store and
 * merchant ids from the Intent and asks ApiClient.o2oRequester for the detail; InfoReceiver fills
 * the views when the matching broadcast arrives. The reply holds three JSON objects, Businessinfo,
 * mechante and serviceInfo. Their fields are copied into text views, and images are fetched
 * through a Volley ImageLoader backed by BitmapCache. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.zenvorio.carlife.map;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.utils.BitmapCache;

import org.json.JSONObject;

public class O2OMerchantInfoActivity extends Activity{

	Context context;
	private InfoReceiver receiver;
	private IntentFilter receiverFilter;
	/**
	 * Built on the shared ApiClient.requestQueue, so image requests go through that same queue.
	 */
	com.android.volley.toolbox.ImageLoader imageLoader;
	LoadingDialog merchantLoader;

	//控件
	TextView nameText;
	TextView addressText;
	TextView businessNameText;
	TextView serviceTypeText;
	TextView servicePriceText;
	TextView serviceProcessText;
	TextView descText;
	ImageView storeLogoView;
	ImageView mechanicLogoView;
	ImageView infoLogoView;
	LinearLayout backLayout;
	LinearLayout downloadLayout;
	
	/**
	 * Stored from the reply in fields rather than locals, so they outlive the broadcast callback.
	 */
	String businessName;
	String downloadLink;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_car_merchant_info);
		context=O2OMerchantInfoActivity.this;
		merchantLoader = new LoadingDialog(context);
		receiverFilter = new IntentFilter();
		// The receiver is registered before the request below is sent, so it is listening when the
		// reply is broadcast.
		receiverFilter.addAction("btbo.request.o2o.merchant.list.info.success");
		receiver = new InfoReceiver();
		registerReceiver(receiver, receiverFilter);

		com.android.volley.RequestQueue queue = ApiClient.requestQueue;  
		imageLoader = new com.android.volley.toolbox.ImageLoader(queue, new BitmapCache());
		Intent intent = getIntent();
		// The extra keys differ in case and spelling ("serviceId", "storeid", "merchantsid"). A
		// missing extra arrives as null and is passed on unchanged.
		String servceId = intent.getStringExtra("serviceId");
		String storeId = intent.getStringExtra("storeid");
		String merchantId = intent.getStringExtra("merchantsid");
		nameText = (TextView) findViewById(R.id.text_activity_car_merchant_info_name);
		addressText = (TextView) findViewById(R.id.text_car_merchant_info_address);
		businessNameText = (TextView) findViewById(R.id.text_activity_car_merchant_info_businessname);
		serviceTypeText = (TextView) findViewById(R.id.text_activity_car_merchant_info_servicetype);
		servicePriceText = (TextView) findViewById(R.id.text_activity_car_merchant_info_serviceprice);
		serviceProcessText = (TextView) findViewById(R.id.text_activity_car_merchant_info_serviceprocess);
		storeLogoView = (ImageView) findViewById(R.id.img_activity_car_merchant_info_storelogo);
		mechanicLogoView = (ImageView) findViewById(R.id.img_activity_car_merchant_info_mechante_logo);
		backLayout = (LinearLayout) findViewById(R.id.view_activity_car_merchant_info_back);
		infoLogoView = (ImageView) findViewById(R.id.img_O2O_MerchantInfo_Activity);
		descText = (TextView) findViewById(R.id.text_O2O_MerchantInfo_Activity_desc);
		downloadLayout = (LinearLayout)findViewById(R.id.view_O2O_MerchantInfo_Activity_download);
		
		downloadLayout.setOnClickListener(new DownloadClickListener(this));
		backLayout.setOnClickListener(new InfoBackClickListener(this));

		ApiClient.o2oRequester.requestMerchantDetail(servceId,storeId, merchantId);
		

	}

	@Override
	protected void onResume() {
		super.onResume();
		com.tencent.stat.StatService.trackBeginPage(
				context,
				context.getString(R.string.count_Car_Merchant_Info_Activity));
		com.tencent.stat.StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.tencent.stat.StatService.trackEndPage(
				context,
				context.getString(R.string.count_Car_Merchant_Info_Activity));
		com.tencent.stat.StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();

	}

	//广播接听器
	class InfoReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The payload is a JSON string in the "data" extra, and code 0 means success. Any
			// missing key, such as no "android_link" in mechante, throws; the catch then silently
			// drops the rest of the update, including the dismiss of merchantLoader.
			if (intent.getAction().equals("btbo.request.o2o.merchant.list.info.success")) {
				String data = intent.getStringExtra("data");
				try {
					JSONObject jo = new JSONObject(data);
					int code = jo.getInt("code");
					if(code == 0)
					{
						JSONObject data1 = jo.getJSONObject("data");
						JSONObject Businessinfo = data1.getJSONObject("Businessinfo");
						JSONObject mechante = data1.getJSONObject("mechante");
						JSONObject serviceInfo = data1.getJSONObject("serviceInfo");

						String storeImg = Businessinfo.getString("storeimg");
						String storeName = Businessinfo.getString("storename");
						String storeAddress = Businessinfo.getString("storeaddress");
						
						businessName=mechante.getString("businessname");
						downloadLink = mechante.getString("android_link");

						String logo = mechante.getString("logo");
						String desc = mechante.getString("desc");
						
						// Only the first '|'-separated image is used as the store logo. The length
						// test matters because a value of "|" splits into no entries.
						String[] strImgs= storeImg.split("\\|");
						if(strImgs.length > 0)
						{
							//商铺logo
							String imgUrl = strImgs[0];
							com.android.volley.toolbox.ImageLoader.ImageListener listener = com.android.volley.toolbox.ImageLoader.getImageListener(storeLogoView, R.drawable.icon_load_a, R.drawable.icon_load_a);
							imageLoader.get(imgUrl, listener);
						}

						String serviceType = serviceInfo.getString("servicetype");
						String servicePrice = serviceInfo.getString("serviceprice");
						String serviceProcess = serviceInfo.getString("serviceprocess");

						// Each field is written only when it is non-empty, so an empty value
						// leaves the layout's default text.
						if(storeName != null
								&& !storeName.equals(""))
						{
							nameText.setText(storeName);
						}
						if(storeAddress != null
								&& !storeAddress.equals(""))
						{
							addressText.setText(storeAddress);	
						}
						
						if(businessName != null
								&& !businessName.equals(""))
						{
							businessNameText.setText(businessName);
						}
						
						if(serviceType != null
								&& !serviceType.equals(""))
						{
							serviceTypeText.setText(serviceType);	
						}
						
						if(servicePrice != null
								&& !servicePrice.equals(""))
						{
							// The price is shown with a currency suffix appended, so "50" becomes
							// "50元".
							servicePriceText.setText(servicePrice + "元");	
						}
						
						if(serviceProcess != null
								&& !serviceProcess.equals(""))
						{
							serviceProcessText.setText(serviceProcess);	
						}
						
						// The brand logo URL feeds two views, so the same image is requested twice
						// from the loader, each with the same placeholder for loading and error.
						if(logo != null
								&& !logo.equals(""))
						{
							//品牌logo
							com.android.volley.toolbox.ImageLoader.ImageListener listener = com.android.volley.toolbox.ImageLoader.getImageListener(mechanicLogoView, R.drawable.icon_load_a, R.drawable.icon_load_a);
							imageLoader.get(logo, listener);
							//详情logo
							com.android.volley.toolbox.ImageLoader.ImageListener listener2 = com.android.volley.toolbox.ImageLoader.getImageListener(infoLogoView, R.drawable.icon_load_a, R.drawable.icon_load_a);
							imageLoader.get(logo, listener2);
						}
						
						// desc is tested against the literal "null" because getString renders a
						// JSON null as that text.
						if(!desc.equals("null")
								&& !desc.equals(""))
						{
							descText.setText(desc);
						}
						
						merchantLoader.dismiss();
					}
				} catch (Exception e) {
				}
			}
		}
	}
}
