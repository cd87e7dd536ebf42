/*
 * Lists the user's invite records page by page. onCreate reads the price and rule-url extras,
 * requests page 0 and binds mList to the adapter. Each response appends the parsed records to
 * mList and sets lastItem to that page's size. When scrolling stops and the last page held exactly
 * number rows, pag is incremented and the next page is requested. An empty page or a non-true
 * success makes view1 visible.
 */
package com.zenvorio.carlife.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.gson.GoodFriendInfo;
import com.zenvorio.carlife.http.HttpHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有好车友邀请记录页面
 * 
 */
public class GoodFriendInfoActivity extends BaseActivity {

	Context mContext;
	
	View view_back,view1;
	
	TextView text1,text_price;
	
	String price,url;
	
	ListView listview;
	
	GoodFriendInfoAdapter adapter;
	
	/**
	 * This is the zero-based page index sent as pag, and only the scroll listener advances it.
	 */
	int pag = 0;
	
	/**
	 * lastItem is the size of the last page received and number is the page size; when they are
	 * equal, more rows may follow.
	 */
	int lastItem,number=10;
	
	/**
	 * The adapter holds this same list, so appending here and then calling notifyDataSetChanged
	 * refreshes the rows.
	 */
	List<GoodFriendInfo> mList = new ArrayList<GoodFriendInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_good_friend_info);
		
		mContext = this;
		
		view1 = findViewById(R.id.view1);
		text_price = (TextView) findViewById(R.id.text_price);
		view_back = findViewById(R.id.view_back);
		text1 = (TextView) findViewById(R.id.text1);
		
		price = getIntent().getStringExtra("price");
		url = getIntent().getStringExtra("url");
		// Without a non-empty price extra, the text from the layout stays.
		if(price!=null && !"".equals(price)){
			text_price.setText(price);
		}
		
		// The callback uses adapter, which is assigned a few lines below, so this relies on the
		// response arriving after onCreate has finished.
		GetUserInviteFriendsRecord();
		
		listview = (ListView) findViewById(R.id.listview);
		adapter = new GoodFriendInfoAdapter(mList, mContext);
		listview.setAdapter(adapter);
		
		view_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		text1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext,GoodFriendWebView.class);
				i.putExtra("url", url);
				i.putExtra("title", "规则");
				startActivity(i);
			}
		});
		
		
		listview.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 上一页返回满页数据时，停止滚动后加载下一页
				if(lastItem == number&&scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					pag = pag+1;
					// Resetting lastItem to 0 stops later idle events from requesting the same
					// page again. For example, page 0 returns 10 rows, so lastItem is 10; on idle,
					// pag becomes 1 and lastItem 0; if page 1 returns 4 rows, lastItem becomes 4
					// and paging ends.
					lastItem = 0;
					GetUserInviteFriendsRecord();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		
	}
	
	
	
	public void GetUserInviteFriendsRecord(){
		String url="http://uc.app.example/s/InviteFriendsInterface/GetUserInviteFriendsRecord?";
		final Map<String, String> map = new HashMap<String, String>();
		map.put("Userid", new UserData(mContext).GetPersonCenterInfo().UserID);
		// pag and number are sent as decimal strings.
		map.put("pag", pag+"");
		map.put("number", number+"");
		map.put("channel", "invite_friends");
		HttpHandler.getInstance(mContext).getRequestDataNew(url, map, new HttpCallBackInterface() {
			
			@Override
			public void onSuccess(int code, Object o) {
				try {
					JSONObject js = new JSONObject(o.toString());
					String success = js.getString("success");
					if(success.equals("true")){
						JSONArray data = js.getJSONArray("data");
						if(data.length()==0){
							view1.setVisibility(View.VISIBLE);
						}else{
							for(int i=0;i<data.length();i++){
								// Each element is read back as a JSON string and handed to Gson,
								// which maps it onto the GoodFriendInfo fields.
								String st = data.getString(i);
								Gson gson = new Gson();
								Type type = new TypeToken<GoodFriendInfo>() {}.getType();
								GoodFriendInfo mInfo = gson.fromJson(st, type);
								mList.add(mInfo);
								// After the loop this equals the page length, so a full page of 10
								// makes the next idle scroll load more.
								lastItem = data.length();
							}
							adapter.notifyDataSetChanged();
						}
					}else{
						view1.setVisibility(View.VISIBLE);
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
