/*
 * Lists the user's notifications and opens each one according to its type. onCreate registers a
 * receiver, binds an adapter to the shared mData list, and resolves the user id and name, using
 * "-1" when the user is signed out, plus a device id. It then asks HttpHandler for the messages.
 * The reply arrives as a broadcast, and MyReceiver parses it into mData. Tapping an item opens its
 * content by type; if the item was unread, it is also reported to the server as read and its row
 * is updated locally. onDestroy requests the unread count before removing the receiver.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewHomeActivity;
import com.zenvorio.carlife.adapter.MessageListAdapter;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.driving.DrivingNewActivity;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newinformation.InformationNewActivity;
import com.zenvorio.carlife.newmap.NewMapActivity;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;
import com.zenvorio.carlife.newrentcar.RentCarHomeActivity;
import com.zenvorio.carlife.newsecondhand.SecondHandCarNewActivity;
import com.zenvorio.carlife.newtrafficviolation.IllegalHomeNewActivity;
import com.zenvorio.carlife.object.MessageInfo;
import com.zenvorio.carlife.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity 
{
	Context mContext;
	
	private View msg_bg;
	
	ListView mList;
	View mBack;

	MyReceiver mReceiver;
	
	MessageListAdapter mAdapter;
	/**
	 * The adapter holds this same list object, so every update mutates it in place and then calls
	 * notifyDataSetChanged instead of assigning a new list.
	 */
	ArrayList<MessageInfo> mData = new ArrayList<MessageInfo>();
	
	String mDeviceId = "";
	String mUserId = "";
	String mUserName = "";
	UserData userData = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message);
		Utils.initStatusBar(this);
		
		mContext = this;
		
		mBack = findViewById(R.id.view_back_message);
		msg_bg = findViewById(R.id.msg_bg);
		mList = (ListView)findViewById(R.id.listView_message);
		
		IntentFilter mf = new IntentFilter();
		mf.addAction("btbo.request.message.info.success");
		mReceiver = new MyReceiver();
		// The receiver is registered before the request at the end of onCreate is sent, so the
		// reply broadcast can be caught.
		registerReceiver(mReceiver,mf);
		
		mAdapter = new MessageListAdapter(mContext,mData);
		mList.setAdapter(mAdapter);
		
		userData = new UserData(mContext);
		
		if(userData.GetIsAlreadyLogin())
		{
			mUserId = userData.GetPersonCenterInfo().UserID;
			mUserName = userData.GetPersonCenterInfo().UserName;
		}
		else
		{
			mUserId = "-1";
			mUserName = "-1";
		}
		mDeviceId = Utils.getDeviceMac(mContext);
		
		mBack.setOnClickListener
		(
			new View.OnClickListener() 
			{
				@Override
				public void onClick(View view) 
				{
					finish();
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); 
				}
			}
		);
		
		// No result comes back here; the data arrives later through MyReceiver.
		HttpHandler.getInstance(mContext).RequestMessageInfo(mDeviceId, mUserId);
		
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position,long id) 
			{
				// The position indexes mData directly, the same list the adapter displays.
				final MessageInfo info = mData.get(position);
				
				// Type 1 opens ReadMessageActivity with the title and text; type 2 or 4 with an
				// empty URL opens nothing but is still marked read below.
				if(info.mType == 1)
				{
					Intent i = new Intent(mContext,ReadMessageActivity.class);
					i.putExtra("title",info.mTitle);
					i.putExtra("content",info.mConent);
					mContext.startActivity(i);
				}
				else if(info.mType == 2)
				{
					if(info.mUrl.length() > 0)
					{
						UserData user = new UserData(mContext);
						String userid = "-1";
						if(user.GetIsAlreadyLogin())
						{
							userid = user.GetPersonCenterInfo().UserID;
						}
						
						String mKey = mContext.getString(R.string.request_key);
						String data = "userid" + userid;
						String time = Utils.GetCurTime();
						// The token is built from the request key, the string "userid" followed by
						// the id, and the current time; for id 42 the data is "userid42". The same
						// time value is sent in the URL alongside the sign.
						String token = Utils.getNewTokenKey(mKey,data,time);
							
						// The query is started with "?", so info.mUrl is expected to carry no
						// query of its own; the result has the form
						// base?userid=42&sign=token&time=time.
						String url = info.mUrl + "?userid=" + userid + "&sign=" + token + "&time=" + time;
						
						Intent intent = new Intent();
						intent.setClass(mContext, WebViewHomeActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("title", "领取优惠券");
						mContext.startActivity(intent);
					}
				}
				else if(info.mType == 3)
				{
					Intent intent = new Intent();
					// Type 3 maps c_key, compared case-insensitively, to a screen. "Search" and
					// any unmatched key leave clazz null so nothing opens. "Carsale" returns at
					// once and so skips the read-state update at the end.
					Class clazz = null;
					
					if("Insurance".equalsIgnoreCase(info.mKey))
					{//汽车保险
						clazz = NewInsuranceActivity.class;
					}
					else if("Search".equalsIgnoreCase(info.mKey))
					{
			
					}
					else if("Carrental".equalsIgnoreCase(info.mKey))
					{//汽车租赁
						clazz = RentCarHomeActivity.class;
					}
					else if("Carsale".equalsIgnoreCase(info.mKey))
					{
						return;
					}
					else if("Driving".equalsIgnoreCase(info.mKey))
					{//驾考
						clazz = DrivingNewActivity.class;
					}
					else if("Information".equalsIgnoreCase(info.mKey))
					{//汽车资讯
						clazz = InformationNewActivity.class;
					}
					else if("Illegal".equalsIgnoreCase(info.mKey))
					{//车辆违章
						clazz = IllegalHomeNewActivity.class;
					}
					else if("Usedcar".equalsIgnoreCase(info.mKey))
					{//二手车
						clazz = SecondHandCarNewActivity.class;
					}
					else if("Navigation".equalsIgnoreCase(info.mKey))
					{//导航导游
						clazz = NewMapActivity.class;
					}
					else if("Mall".equalsIgnoreCase(info.mKey))
					{//汽车商城
						if(userData.GetIsAlreadyLogin())
						{
							clazz = MallActivity.class;
						}
						else
						{
							clazz = PersonLoginActivity.class;
							// The same class is set again below, so what this branch really adds
							// is REORDER_TO_FRONT, which brings an existing login screen in the
							// task forward instead of stacking a new one.
							intent.setClass(mContext, PersonLoginActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						}
					}
					
					if(clazz != null)
					{
						intent.setClass(mContext, clazz);
						if(mContext instanceof Activity)
							((Activity)mContext).overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
						mContext.startActivity(intent);
					}
				}
				else if(info.mType == 4)
				{
					if(info.mUrl.length() > 0)
					{
						UserData user = new UserData(mContext);
						String userid = "-1";
						if(user.GetIsAlreadyLogin())
						{
							userid = user.GetPersonCenterInfo().UserID;
						}
						
						String mKey = mContext.getString(R.string.request_key);
						// Type 4 signs "username" followed by the id and sends the user id in the
						// username parameter. It also passes share as false.
						String data = "username" + userid;
						String time = Utils.GetCurTime();
						String token = Utils.getNewTokenKey(mKey,data,time);
							
						String url = info.mUrl + "?username=" + userid + 
								"&sign=" + token + "&time=" + time;
						
						Intent intent = new Intent();
						intent.setClass(mContext, WebViewHomeActivity.class);
						intent.putExtra("share",false);
						intent.putExtra("url", url);
						intent.putExtra("title", "活动");
				
						mContext.startActivity(intent);
					}
				}
				
				// Only unread items contact the server. The flag is then set, and the item is
				// removed and re-added at the same index so the order stays the same before the
				// list redraws.
				if(!info.mState)
				{
					HttpHandler.getInstance(mContext).RequestMessageStateChange(mDeviceId,info.mId+"");
					info.mState = true;
					mData.remove(position);
					mData.add(position,info);
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean res;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); 
			
			res = true;
		}
		else
		{
			res = super.onKeyDown(keyCode, event);
		}
		
		return res;
	}
	
	@Override
	protected void onDestroy()
	{
		// Requests the unread count with the same device and user ids the list was fetched with,
		// as the screen closes.
		HttpHandler.getInstance(mContext).RequestMessageUnreadNum(mDeviceId, mUserId);
		
		unregisterReceiver(mReceiver);
		
		super.onDestroy();
	}

	class MyReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				if(intent.getAction().equals("btbo.request.message.info.success"))
				{
					String ret = intent.getStringExtra("data");
					
					// A malformed reply or a missing key throws a JSON exception, which the catch
					// below logs.
					JSONObject js = new JSONObject(ret);
					
					// A code of 0 is treated as success; any other code shows the server's msg
					// text as a toast.
					if(js.getInt("code") == 0) 
					{
						// Reading "data" as a string and reparsing it means that both a nested
						// JSON array and a string containing one are accepted.
						JSONArray arr = new JSONArray(js.getString("data"));
						// An empty array shows the msg_bg placeholder and leaves mData as it was.
						if(arr.length()>0)
						{
							msg_bg.setVisibility(View.GONE);
							
							mData.clear();
							for(int i=0;i<arr.length();i++)
							{
								JSONObject json = arr.getJSONObject(i);
								MessageInfo info = new MessageInfo();
								info.mConent = json.getString("c_content");
								info.mType = json.getInt("c_type");
								info.mDeviceType = json.getInt("c_device_type");
								info.mUrl = json.getString("c_url");
								info.mTitle = json.getString("c_title");
								info.mUserId = json.getInt("c_userid");
								info.mId = json.getInt("c_id");
								info.mDateTime = json.getString("datetime");
								info.mKey = json.getString("c_key");
								// A nonzero c_state marks the message as read; a value of 0 leaves
								// it unread, so tapping it triggers the state-change request.
								info.mState = json.getInt("c_state") != 0;
								mData.add(info);
							}
							mAdapter.notifyDataSetChanged();
						}
						else
							msg_bg.setVisibility(View.VISIBLE);
					}
					else 
					{
						Toast.makeText(mContext, js.getString("msg"),Toast.LENGTH_SHORT).show();
					}
				}
				else
					msg_bg.setVisibility(View.VISIBLE);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
