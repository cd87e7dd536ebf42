/*
 * Shows one welfare coupon: its rules, area, questions, description, picture and code. onCreate
 * runs initView and then initData, which reads the "c_id", "types", "c_code" and "url" extras,
 * shows the code at once and asks the server for the details through HttpHandler. The reply fills
 * four text sections and hides the heading of any empty one. Buttons go back, copy the code to the
 * clipboard, or open the url extra in WebViewHomeActivity.
 */
package com.zenvorio.carlife.function;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewHomeActivity;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The clipboard classes used in onClick come from android.content, which Honeycomb introduced.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WelfareDetails extends BaseActivity implements View.OnClickListener{
	/**
	 * tv1 to tv4 are the headings for activity_res, city, req and desc in that order; an empty
	 * value hides its heading.
	 */
	private TextView activity_res,city,req,desc,tv1,tv2,tv3,tv4,you_hui_ma;
	private ImageView fu_li_des_bg;
	
	private LinearLayout ll_iv,view_back_coupon,copyLayout;
	
	private FrameLayout use;
	private Context mContext;
	/**
	 * Created in onCreate and stopped in onDestroy.
	 */
	private RequestQueue mQueue;
	private ImageLoader imageloader;
    private View mContainer;
    // 优惠码
    private String code;
    /**
     * Link from the launching intent, opened by the use button; getData has its own local url for
     * the request.
     */
    private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.activity_welfare_details);
		 // The application context is used for the request, the user data and the toasts.
		 mContext = getApplicationContext();
		 mQueue = Volley.newRequestQueue(mContext);
		 imageloader = new ImageLoader();
		 initView();
		 initData();
		 
	}

	@Override
	protected void onDestroy() {
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}
	
	private void initData() {
		Intent intent = getIntent();
		String c_id = intent.getStringExtra("c_id");
		String type = intent.getStringExtra("types");
		code = intent.getStringExtra("c_code");
	    url = intent.getStringExtra("url");
		getData(c_id, type);
    	// The code appears before any reply; a missing "c_code" extra leaves the text empty, which
    	// the copy button then reports.
    	you_hui_ma.setText(code);
	}
	
	private void getData(String c_id, String type) {
		// The user id comes from the stored person-center info and is sent with the coupon id and
		// type.
		String userID = new UserData(mContext).GetPersonCenterInfo().UserID;
        String url = mContext.getString(R.string.fu_dai_details);
        Map<String, String> params = new HashMap<String, String>();
		params.put("id", c_id);
		params.put("userID", userID);
		params.put("type", type);

		HttpHandler.getInstance(mContext).getRequestDataNew(url, params,
				new HttpCallBackInterface() {
					
					@Override
					public void onSuccess(int code, Object object) {
						try {
							// The content is made visible as soon as a reply arrives, before it is
							// parsed.
							mContainer.setVisibility(View.VISIBLE);
							JSONObject jsonObject = new JSONObject(object.toString());
							JSONObject data = jsonObject.getJSONObject("data");
							if(jsonObject.getBoolean("success")){
								// getString throws when a key is missing, ending in the catch; an
								// empty value hides only the heading, not its value view.
								if(TextUtils.isEmpty(data.getString("b_regular_desc"))){
									tv1.setVisibility(View.GONE);
									
								}else{
									activity_res.setText(data.getString("b_regular_desc"));
								}
								if(TextUtils.isEmpty(data.getString("b_used_area"))){
									tv2.setVisibility(View.GONE);
								}else{
									city.setText(data.getString("b_used_area"));
								}
								if(TextUtils.isEmpty(data.getString("b_questions"))){
									tv3.setVisibility(View.GONE);
								}else{
									req.setText(data.getString("b_questions"));
								}
								if(TextUtils.isEmpty(data.getString("b_customer_desc"))){
									tv4.setVisibility(View.GONE);
								}else{
									desc.setText(data.getString("b_customer_desc"));
								}
                                imageloader.loadImage(data.getString("b_detail_pic"), fu_li_des_bg);
							}else{
								// On success false the server's "msg" is toasted and the sections
								// keep their layout text.
								Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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


	private void initView() {
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		ll_iv = (LinearLayout) findViewById(R.id.ll_iv);
		view_back_coupon = (LinearLayout) findViewById(R.id.view_back_coupon);
		fu_li_des_bg = (ImageView) findViewById(R.id.fu_li_des_bg);
		// 优惠码
		you_hui_ma = (TextView) findViewById(R.id.you_hui_ma);
		copyLayout = (LinearLayout) findViewById(R.id.copy);
		
		activity_res = (TextView) findViewById(R.id.activity_res);
		use = (FrameLayout) findViewById(R.id.use);
		city = (TextView) findViewById(R.id.city);
		req = (TextView) findViewById(R.id.request);
		desc = (TextView) findViewById(R.id.desc);
		mContainer = findViewById(R.id.welare_detail_content_container);
		
		use.setOnClickListener(this);
		view_back_coupon.setOnClickListener(this);
		copyLayout.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back_coupon:
			onBackPressed();
			break;
		case R.id.copy:
			// An empty code gives a toast instead of a clipboard write.
			if (!TextUtils.isEmpty(you_hui_ma.getText().toString())) {
    			ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    	        ClipData clipdata = ClipData.newPlainText(null, you_hui_ma.getText().toString());
    	        clipboardManager.setPrimaryClip(clipdata);
    	        Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, "优惠码为空", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.use:
			// 在网页中打开活动链接
		    Intent intent = new Intent();
			intent.setClass(mContext, WebViewHomeActivity.class);
			// The url extra is passed on as read, null if the launching intent had none.
			intent.putExtra("url", url);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
