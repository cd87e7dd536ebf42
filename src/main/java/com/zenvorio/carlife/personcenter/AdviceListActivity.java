/*
 * Lists the logged-in user's feedback page by page and opens AdviceDetailActivity for a tapped
 * row. reqData fetches one page from url and parses each entry into an AdviceBean, adding a
 * ReplyModel when IsReply is set. It appends the beans to mDatas, the same list the adapter
 * displays. Pull-to-refresh and the broadcast receiver both clear mDatas and reload page 1, and
 * load-more moves mPage forward. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.zenvorio.carlife.personcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.AdviceListAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.AdviceBean;
import com.zenvorio.carlife.view.xlistview.InformationXListView;
import com.zenvorio.carlife.view.xlistview.InformationXListView.IXListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdviceListActivity extends BaseActivity implements OnItemClickListener,IXListViewListener{

	private InformationXListView listView;
	private View emptyView;
	private AdviceListAdapter adapter;
	private List<AdviceBean> mDatas;
	private MyBroadCastReceiver receiver;
	public LoadingDialog mDialog;
	/**
	 * Next page to request, counted from 1; reset to 1 on refresh and on broadcast.
	 */
	private int mPage = 1;
	String Department;
	String ReplyContent;
	String ReplyTime;
	String praise;
	public String url="http://feedback.example/s/PersonalCenter/GetUserFeedback?";//意见反馈列表【分页获取】
	/**
	 * Static, so it is shared by every instance; onCreate sets it from UserData and reqData sends
	 * it.
	 */
	public static String userId;
	public UserData userData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_advice_list);
		userData=new UserData(AdviceListActivity.this);
		userId = userData.GetPersonCenterInfo().UserID;
		// This is the action AdviceDetailActivity broadcasts after a successful rating.
		IntentFilter filter = new IntentFilter("com.zenvorio.oils.cancle_order");
		receiver = new MyBroadCastReceiver();
		registerReceiver(receiver, filter);
		
		initView();
	}

	private void initView() {
		mDialog =new LoadingDialog(this);
		mDatas = new ArrayList<AdviceBean>();
		reqData(mPage);
		listView=(InformationXListView) findViewById(R.id.listView);
		emptyView = findViewById(R.id.oils_order_empty);
		
		listView.setPullRefreshEnable(true);// 下拉刷新
		// Load-more starts off; reqData turns it on when a full page arrives.
		listView.setPullLoadEnable(false);// 上拉加载

		// The adapter is given mDatas itself, so rows that reqData appends appear after
		// notifyDataSetChanged.
		adapter = new AdviceListAdapter(this, mDatas);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void reqData(int mPage) {
		Map<String, String> params=new HashMap<String, String>();
		params.put("userid",userId);//和登录界面的用户Id一样
		// The page number goes as a string; for example, mPage 3 sends "3".
		params.put("pagennum", ""+mPage);
		
		HttpHandler.getInstance(this).getRequestDataNew(url, params, new HttpCallBackInterface() {
			
			@Override
			public void onSuccess(int what, Object obj) { 
				try {
					JSONObject jsonobject = new JSONObject(obj.toString());
					boolean success = jsonobject.optBoolean("success");
					if (success) {
						JSONArray data = jsonobject.getJSONArray("data");
						if (data.length()>0) {
							// Exactly 10 rows counts as a full page that may have more behind it:
							// 10 rows turn load-more on, 7 turn it off.
							if (data.length() == 10) {
								listView.setPullLoadEnable(true);
							}else {
								listView.setPullLoadEnable(false);
							}
							
							for (int i = 0; i < data.length(); i++) {
								JSONObject jsonBean = (JSONObject) data.get(i);
								AdviceBean bean = new AdviceBean();
								// A missing key makes getBoolean or getString throw JSONException,
								// which ends the loop; the catch below only logs it.
								bean.isReply = jsonBean.getBoolean("IsReply");
								bean.content = jsonBean.getString("FeedbackContent");
								bean.type = jsonBean.getString("type");
								// The time shown on the list and on the detail screen comes from
								// the entry's ReplyTime field.
								bean.time = jsonBean.getString("ReplyTime");
								bean.FeedbackID = jsonBean.getString("FeedbackID");
								if (bean.isReply) {
									org.json.JSONObject mObject = jsonBean.getJSONObject("ReplyModel");
									AdviceBean.ReplyModel inBean = new AdviceBean.ReplyModel();
									inBean.Department = mObject.getString("Department");
									inBean.praise = mObject.getString("UsersPointPraise");
									inBean.ReplyContent = mObject.getString("ReplyContent");
									inBean.ReplyTime = mObject.getString("ReplyTime");
									bean.replyModel = inBean;
								}
								
								mDatas.add(bean);
							}
						}else {
							// The empty view is attached to the list only once, on the first empty
							// or failed response.
							if (listView.getEmptyView() == null) {
								listView.setEmptyView(emptyView);
							}
							emptyView.setVisibility(View.VISIBLE);
						}
						adapter.notifyDataSetChanged();
						mDialog.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}				
			}
			
			@Override
			public void onFilare(Exception e) {
				// On failure the empty view is attached so that an empty list displays it.
				mDialog.dismiss();
				if (listView.getEmptyView() == null) {
					listView.setEmptyView(emptyView);
				}
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AdviceBean bean = (AdviceBean) parent.getItemAtPosition(position);
		Boolean isReply = bean.isReply;
		String type = bean.type;
		String content = bean.content;
		String time = bean.time;
		String FeedbackID = bean.FeedbackID;
		if (isReply) {
			// Reply fields are copied here and then passed under the same extra keys that
			// AdviceDetailActivity.initData reads.
			ReplyContent = bean.replyModel.ReplyContent;
			Department = bean.replyModel.Department;
			ReplyTime = bean.replyModel.ReplyTime;
			praise = bean.replyModel.praise;
		}
		Intent intent = new Intent(AdviceListActivity.this,AdviceDetailActivity.class);
		intent.putExtra("isReply", isReply);
		intent.putExtra("type", type);
		intent.putExtra("content", content);
		intent.putExtra("time", time);
		intent.putExtra("FeedbackID", FeedbackID);
		if (isReply) {
			intent.putExtra("ReplyContent", ReplyContent);
			intent.putExtra("Department", Department);
			intent.putExtra("ReplyTime", ReplyTime);
			intent.putExtra("praise", praise);
		}
		
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		// Clearing first makes the reloaded page 1 replace the old rows instead of appending to
		// them.
		mDatas.clear();
		adapter.notifyDataSetChanged();
		reqData(1);
		mPage = 1;
		// The refresh header is stopped right after the request is issued, not when its result
		// arrives.
		listView.stopRefresh();

	}

	@Override
	public void onLoadMore() {
		// For example, after pages 1 and 2 are loaded, mPage becomes 3 and that page's rows are
		// appended.
		mPage++;
		reqData(mPage);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
	}
	
	public class MyBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads page 1 into an emptied list and resets mPage.
			mDatas.clear();
			adapter.notifyDataSetChanged();
			mPage = 1;
			reqData(1);
		}

	}

}
