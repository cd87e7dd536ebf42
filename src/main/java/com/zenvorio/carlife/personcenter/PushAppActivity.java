/*
 * Shows a pull-to-refresh list of recommended apps fetched from the server, and tapping a row
 * opens an app-market search for that app's name. onCreate creates the shared inflater, image
 * loader and adapter, then runs initView before initValue, because initValue wires listeners onto
 * the views that initView finds. getData fills pushAppList when the request succeeds and notifies
 * the adapter, which reads that same list. Both the success and failure callbacks end the list's
 * refresh state.
 */
package com.zenvorio.carlife.personcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.xlistview.XListView;
import com.zenvorio.carlife.view.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushAppActivity extends BaseActivity {
	private XListView xListView;
	private PushAppAdapter pushAppAdapter;
	/**
	 * Shared by the adapter, the item click handler and getData. It is cleared and refilled in
	 * place, never reassigned, so the adapter always reads the current rows.
	 */
	private List<PushApp> pushAppList = new ArrayList<PushApp>();
	private LayoutInflater layoutInflater;
	private ImageLoader imageLoader;
	private LinearLayout back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.push_app_activity);
		layoutInflater = LayoutInflater.from(this);
		imageLoader = new ImageLoader();
		// Created before initValue so the list has an adapter to attach; it holds no data of its
		// own and reads pushAppList directly.
		pushAppAdapter = new PushAppAdapter();
		initView();
		initValue();
		getData();
	}
	
	private void initView(){
		back = (LinearLayout) findViewById(R.id.back);
		xListView = (XListView) findViewById(R.id.push_app_list);
	}
	
	private void initValue(){
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		xListView.setAdapter(pushAppAdapter);
		// Loading more is switched off, which matches the empty onLoadMore below. Only
		// pull-to-refresh triggers a reload.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(true);
		xListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// position 0 is the list header
				if(position >= 1 && pushAppList.size() > position -1 ){
					// Subtracting one turns the list position into a data index, so position 1
					// maps to pushAppList index 0. The size check above ignores taps on rows past
					// the end of the data.
					PushApp pushApp = pushAppList.get( position - 1);
					// If no installed app handles the market URI, startActivity throws. The catch
					// shows a toast instead of letting the activity crash.
					try{
						Uri uri = Uri.parse("market://search?q="+pushApp.appName);
						Intent intent = new Intent(Intent.ACTION_VIEW,uri);
						// Runs the market screen as a new task, separate from this activity's back
						// stack.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}catch (Exception e) {
						Toast.makeText(PushAppActivity.this, "没有发现应用市场", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		xListView.setXListViewListener(new IXListViewListener() {

			@Override
			public void onRefresh() {
				getData();
			}

			@Override
			public void onLoadMore() {
				
			}
		});
	}
	
	/**
	 * Sends the app's version name and appType "2" with the recommended-apps request. It is called
	 * once from onCreate and again on every pull-to-refresh.
	 */
	public void getData(){
		HashMap<String, String> params = new HashMap<String, String>();
		String versionName = Utils.getVersionName(PushAppActivity.this);
		params.put("version", versionName);
		params.put("appType","2");
		HttpHandler.getInstance(PushAppActivity.this).RecommendedApplication(params, new HttpCallBackInterface() {
			
			@Override
			public void onSuccess(int result, Object object) {
				try {
					// Only result code 1000 is handled. Any other code leaves the current rows
					// unchanged, but the refresh below still stops.
					if(result == 1000){
						String strReult = (String)object;
						JSONArray jsonParent = new JSONArray(strReult);
						// Cleared only after the outer JSON array has parsed, so a response that
						// is not an array keeps the previous rows.
						pushAppList.clear();
						for (int i = 0; i < jsonParent.length(); i++) {
							PushApp mPushApp = new PushApp();
							// Each array element is read as a string and reparsed as an object.
							// optString returns a default instead of throwing when a key is
							// missing.
							JSONObject mobject = new JSONObject(jsonParent.optString(i));
							mPushApp.setAppName(mobject.optString("appName"));
							mPushApp.setDesc(mobject.optString("content"));
							mPushApp.setLogo(mobject.optString("appPicture"));
							pushAppList.add(mPushApp);
						}
						pushAppAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Placed outside the try block so the refresh indicator stops even when parsing
				// fails.
				xListView.stopRefresh();
			}
			
			@Override
			public void onFilare(Exception exception) {
				xListView.stopRefresh();
				Toast.makeText(PushAppActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Row model for the list. Only appName, desc and logo are filled from the response; appId and
	 * id are never set in this activity.
	 */
	class PushApp{
		private String appId;
		private String id;
		private String appName;
		private String desc;
		private String logo;
		public String getLogo() {
			return logo;
		}
		public void setLogo(String logo) {
			this.logo = logo;
		}
		public String getAppId(){
			return appId;
		}
		public void setAppId(String appId){
			this.appId = appId;
		}
		public String getId(){
			return id;
		}
		public void setId(String id){
			this.id = id;
		}
		public String getAppName(){
			return appName;
		}
		public void setAppName(String appName){
			this.appName = appName;
		}
		public String getDesc(){
			return desc;
		}
		public void setDesc(String desc){
			this.desc = desc;
		}
	}
	
	/**
	 * getItemId returns the position itself, since rows carry no stable server id here.
	 */
	private class PushAppAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return pushAppList.size();
		}

		@Override
		public PushApp getItem(int position) {
			return pushAppList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold viewHold = null;
			// View-holder reuse: the layout is inflated and its child views looked up only once
			// per new row. Recycled rows get their holder back from the tag.
			if( null == convertView){
				viewHold = new ViewHold();
				convertView = layoutInflater.inflate(R.layout.layout_preson_application_list, null);
				viewHold.logo = (ImageView) convertView.findViewById(R.id.img_penson_application_logo);
				viewHold.name = (TextView) convertView.findViewById(R.id.text_person_application_name);
				viewHold.desc = (TextView) convertView.findViewById(R.id.text_person_application_content);
				convertView.setTag(viewHold);
			}else {
				viewHold = (ViewHold) convertView.getTag();
			}
			PushApp pushApp = getItem(position);
			// Binding runs for both new and recycled rows, so a reused row always shows this
			// position's logo, name and description.
			imageLoader.loadImage(pushApp.logo, viewHold.logo);
			viewHold.desc.setText(pushApp.desc);
			viewHold.name.setText(pushApp.appName);
			return convertView;
		}
		
		class ViewHold{
			ImageView logo;
			TextView name;
			TextView desc;
		}
	}
}
