/*
 * Shows the invite-a-friend campaign page. On creation it requests the campaign copy from the
 * server, fills the reward and balance texts, and keeps the share, rule, detail and
 * more-activities strings in fields. The click handlers only read those fields, so until a
 * successful response arrives they pass null values on. Only the two web-page links are held back
 * by the empty check on activity_rule. The invite button shows the share dialog and then posts a
 * statistics call with type "2".
 */
package com.zenvorio.carlife.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.ShareFriendDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有好车友活动页面
 * 
 */
public class GoodFriendActivity extends BaseActivity {

	Context mContext;
	
	View view_top,view_back,view_more,view_info,view_xiang;
	
	TextView text_get_price,text_price,text_price2,text_yao_qing,text_info,text_gui;
	
	ImageView mLogo;
	
	/**
	 * These are filled only by a successful GetAPPCopy response, and they stay null if the request
	 * fails or success is not "true".
	 */
	String price,share_url,share_image,more_activities,activity_rule,details,share_title1,share_title2,share_content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because window features cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_good_friend);
		Utils.initStatusBar(GoodFriendActivity.this);
		
		mContext = this;
		
		text_get_price = (TextView) findViewById(R.id.text_get_price);
		text_price = (TextView) findViewById(R.id.text_price);
		text_price2 = (TextView) findViewById(R.id.text_price2);
		text_info = (TextView) findViewById(R.id.text_info);
		text_yao_qing = (TextView) findViewById(R.id.text_yao_qing);
		view_info = findViewById(R.id.view_info);
		mLogo = (ImageView) findViewById(R.id.logo);
		view_more = findViewById(R.id.view_more);
		text_gui = (TextView) findViewById(R.id.text_gui);
		view_xiang = findViewById(R.id.view_xiang);
		view_top = findViewById(R.id.view_top);
		view_back = findViewById(R.id.view_back);
		
		
		// This runs after every view is looked up because its asynchronous callback writes into
		// them. The listeners below are attached before any response arrives, so they can fire
		// while the fields are still null.
		GetAPPCopy();
		
		
		view_info.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext,GoodFriendInfoActivity.class);
				// price holds the get_balance value, not reward, so the record page header shows
				// the balance figure.
				i.putExtra("price", price);
				i.putExtra("url", activity_rule);
				startActivity(i);
			}
		});
		
		text_yao_qing.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ShareFriendDialog(mContext, share_url, share_title1, share_content, share_image).ShowDialog();
				
				// The statistics response is parsed, but nothing on screen changes, whatever the
				// outcome.
				InviteFriendsStatistics("2");
			}
		});
		
		view_more.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both web links do nothing until the copy response has set activity_rule to a
				// non-empty string.
				if(!TextUtils.isEmpty(activity_rule)){
					Intent i = new Intent(mContext,GoodFriendWebView.class);
					i.putExtra("url", more_activities);
					i.putExtra("title", "更多活动");
					startActivity(i);
				}
			}
		});
		
		text_gui.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(activity_rule)){
					Intent i = new Intent(mContext,GoodFriendWebView.class);
					i.putExtra("url", activity_rule);
					i.putExtra("title", "规则");
					startActivity(i);
				}
			}
		});
		
		view_xiang.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new GoodFriendInfoDialog(mContext).ShowDialog(details);
			}
		});
		
		view_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	

	
	
	
	public void GetAPPCopy(){
		String url="http://uc.app.example/s/InviteFriendsInterface/GetAPPCopy?";
		Map<String, String> map = new HashMap<String, String>();
		// The user id is read from the locally stored profile on every call, and Idfa carries
		// whatever Utils.getDeviceMac returns.
		map.put("Userid", new UserData(mContext).GetPersonCenterInfo().UserID);
		map.put("Idfa", Utils.getDeviceMac(mContext));
		map.put("channel", "invite_friends");
		HttpHandler.getInstance(mContext).getRequestDataNew(url, map, new HttpCallBackInterface() {
			
			@Override
			public void onSuccess(int code, Object o) {
				try {
					// Any missing key makes getString throw, which stops the remaining assignments
					// and leaves the top section hidden.
					JSONObject js = new JSONObject(o.toString());
					String success = js.getString("success");
					// Any success value other than "true" leaves the page exactly as it was laid
					// out.
					if(success.equals("true")){
						JSONObject data = js.getJSONObject("data");
						// The same reward value feeds both price texts.
						text_price.setText(data.getString("reward"));
						text_price2.setText(data.getString("reward"));
						text_get_price.setText(data.getString("get_balance"));
						price = data.getString("get_balance");
						share_url = data.getString("share_url");
						share_image = data.getString("share_image");
						share_title1 = data.getString("Invitationpeople");
						share_title2 = data.getString("open_copy");
						share_content = data.getString("theme");
						more_activities = data.getString("more_activities");
						activity_rule = data.getString("activity_rule");
						details = data.getString("details");
						String page_phrase = data.getString("invite_page_phrase");
						// Utils.getHtmlFont rewrites the phrase before Html.fromHtml turns its
						// markup into styled text.
						page_phrase = Utils.getHtmlFont(page_phrase);
						text_info.setText(Html.fromHtml(page_phrase));
						// The top section is revealed only here, after every field above has
						// parsed.
						view_top.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFilare(Exception err) {
				
			}
		});
	}
	
	
	/**
	 * type tells the server which action is being counted; this page only sends "2", from the
	 * invite button.
	 */
	public void InviteFriendsStatistics(String type){
		String url="http://uc.app.example/s/InviteFriendsInterface/InviteFriendsStatistics?";
		Map<String, String> map = new HashMap<String, String>();
		map.put("Userid", new UserData(mContext).GetPersonCenterInfo().UserID);
		map.put("Idfa", Utils.getDeviceMac(mContext));
		map.put("type", type);
		map.put("channel", "invite_friends");
		HttpHandler.getInstance(mContext).getRequestDataNew(url, map, new HttpCallBackInterface() {
			
			@Override
			public void onSuccess(int code, Object o) {
				try {
					JSONObject js = new JSONObject(o.toString());
					String success = js.getString("success");
					if(success.equals("true")){
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFilare(Exception err) {
				
			}
		});
	}
	
	
	
	
}
