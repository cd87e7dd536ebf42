/*
 * Runs a keyword search over information articles and shows paged results in a list with
 * pull-to-load-more. Pressing Enter in the text box starts a new search through ApiClient.o2o and
 * shows a loading dialog. The reply does not come back from that call: it arrives as a broadcast,
 * which the inner SearchResult receiver parses into InformationItem objects and appends to the
 * shared items list behind the adapter. currentPage and totalPage, updated from each reply, decide
 * whether onLoadMore asks for another page. Tapping a row opens the article in a web view
 * activity.
 */
package com.zenvorio.carlife.information;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.InformationAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.model.InformationItem;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.view.xlistview.MyXListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InformationSearchActivity extends Activity implements MyXListView.XListViewListener{

	Context context;
	View topBarView;
	MyXListView listView;
	LoadingDialog loadingDialog;

	InformationAdapter adapter;
	List<InformationItem> items=new ArrayList<InformationItem>();

	String keyword="";

	ImageView no;
	EditText editText;
	View backView;
	/**
	 * totalPage and currentPage mirror PageCount and PageIndex from the last reply; currentPage is
	 * set to 0 on a new search, which tells the receiver to clear old results first.
	 */
	int totalPage=0;
	int currentPage=1;
	/**
	 * Last submitted search text, kept so that load-more requests reuse it after the text box has
	 * been emptied.
	 */
	String key="";

	/**
	 * The same receiver instance registered in onCreate must be passed to unregisterReceiver in
	 * onDestroy.
	 */
	SearchResult r;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setContentView(R.layout.activity_information_search);
		context = InformationSearchActivity.this;

		backView=findViewById(R.id.view_back_information_search);
		topBarView=findViewById(R.id.view_top_bar_information_search);
		editText=(EditText)findViewById(R.id.editText_information_search);
		no=(ImageView)findViewById(R.id.img_information_search_no);
		listView=(MyXListView)findViewById(R.id.xListView_information_search);
		//设置是否开启刷新头
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);//支持加载
		listView.setXListViewListener(this);//监听回调
		no.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		loadingDialog=new LoadingDialog(context);
		loadingDialog.dismiss();

		adapter=new InformationAdapter(context, items, false);
		listView.setAdapter(adapter);

		IntentFilter filter=new IntentFilter();
		filter.addAction("com.zenvorio.network.set.ok");
		filter.addAction("btbo.request.information.search.success");
		filter.addAction("com.zenvorio.get.information.net.error");
		r=new SearchResult();
		// On API 33 and later the receiver is not exported, so only this app's broadcasts reach
		// it; older versions instead require senders to hold the app's APP_BROADCAST permission.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
			context.registerReceiver(r, filter, Context.RECEIVER_NOT_EXPORTED);
		}else{
			context.registerReceiver(r, filter, Manifest.permission.APP_BROADCAST, null);
		}

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,
					long arg3) {
				InformationItem item=(InformationItem)arg0.getItemAtPosition(arg2);
				// Passes the row's id, title and local URL to the web view activity as extras.
				Intent intent=new Intent(context,com.zenvorio.carlife.InformationWebViewActivity.class);
				intent.putExtra("id", item.id);
				intent.putExtra("title", item.title);
				intent.putExtra("url", item.localUrl);
				startActivity(intent);
			}
		});

		backView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		applyTheme();

		editText.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-down event on the "enter" button
				if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
						(keyCode == KeyEvent.KEYCODE_ENTER)) {
					// Read before the text box is cleared below, because requestPage sends
					// this.key, not the box's current text.
					key = editText.getText().toString();
					// A page value of 0 marks a fresh search, so the first reply replaces the list
					// instead of appending to it.
					currentPage=0;
					requestPage(key, 1);
					editText.setText("");
					InputMethodManager m = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
					m.hideSoftInputFromWindow(editText.getWindowToken(),0);
					return true;
				}
				return false;
			}
		});

	}


	//请求页面数据
	void requestPage(final String key,int currentPage){
		loadingDialog.show();
		// Only sends the request; the dialog is dismissed when SearchResult receives the success
		// or error broadcast.
		ApiClient.o2o.load(this.key, currentPage);
	}

	@Override
	public void onRefresh() {

	}
	//加载更多
	@Override
	public void onLoadMore() {
		// With currentPage 2 and totalPage 3, page 3 is requested; once currentPage is 3, nothing
		// is sent.
		int temp=this.currentPage+1;
		if(temp<=this.totalPage){
			requestPage(key, temp);
		}
	}

	private void finishLoading(){
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(AppUtils.getCurrentTime());
	}

	private void updateLoadMoreState() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Load-more stays enabled only while pages remain: page 2 of 3 keeps it on, page 3 of 3
		// turns it off.
		if(currentPage<totalPage){
			listView.setPullLoadEnable(true);
		}else{
			listView.setPullLoadEnable(false);
		}
	}

	//应用皮肤
	private void applyTheme(){
		UserData session=new UserData(context);
		int index=session.GetChooseTheme();
		// Only theme index 0 changes the top bar background; any other index keeps the layout's
		// default.
		switch (index) {
		case 0:
			topBarView.setBackgroundResource(R.drawable.bg_top_bar_1);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the Tencent stat page timer begun in onResume, under the same page name string.
		com.tencent.stat.StatService.trackEndPage(context, context.getString(R.string.count_Information_Search_activity));
		com.tencent.stat.StatService.onPause(InformationSearchActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.tencent.stat.StatService.trackBeginPage(context, context.getString(R.string.count_Information_Search_activity));
		com.tencent.stat.StatService.onResume(InformationSearchActivity.this);
	}

	@Override
	public void onDestroy() {
		context.unregisterReceiver(r);
		super.onDestroy();
	}

	class SearchResult extends BroadcastReceiver{

		@Override
		public void onReceive(Context arg0, Intent intent) {
			if(intent.getAction().equals("btbo.request.information.search.success")){
				String jsonString=intent.getStringExtra("data");
				// For a fresh search, old results are dropped before the first page is added.
				if(currentPage==0){
					items.clear();
				}
				try {
					JSONObject temp=new JSONObject(jsonString);
					String data=temp.getString("informationModel");
					int count=temp.getInt("count");
					totalPage=temp.getInt("PageCount");
					currentPage=temp.getInt("PageIndex");
					// A count of 0 shows the "no results" image and hides the list.
					if(count==0){
						loadingDialog.dismiss();
						no.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}else{
						no.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						JSONArray array=new JSONArray(data);
						for (int i = 0; i < array.length(); i++) {
							JSONObject js=new JSONObject(array.getString(i));
							InformationItem item=new InformationItem();
							item.id=js.getInt("id");
							item.title=js.getString("title");
							item.localUrl=js.getString("LocalUrl");
							item.addTime=js.getString("addtime");
							item.source=js.getString("Source");
							item.love=js.getInt("love");
							item.imgCount=js.getInt("imgcount");
							String listImg=js.getString("listImg");
							// imgCount selects how many "img" entries are read from listImg: 2
							// fills img1 and img2 from elements 0 and 1. A count of 0 sets img1 to
							// an empty string, and counts above 3 leave the image fields unset.
							if(item.imgCount>0){
								JSONArray ja=new JSONArray(listImg);
								if(item.imgCount==1){
									JSONObject j=(JSONObject) ja.get(0);
									item.img1=j.getString("img");
								}
								else if(item.imgCount==2){
									JSONObject j=(JSONObject) ja.get(0);
									item.img1=j.getString("img");
									j=(JSONObject) ja.get(1);
									item.img2=j.getString("img");
								}
								else if(item.imgCount==3){
									JSONObject j=(JSONObject) ja.get(0);
									item.img1=j.getString("img");
									j=(JSONObject) ja.get(1);
									item.img2=j.getString("img");
									j=(JSONObject) ja.get(2);
									item.img3=j.getString("img");
								}
							}else{
								item.img1="";
							}
							items.add(item);
						}
						// Items are appended in reply order, so each loaded page extends the list
						// below the previous one.
						adapter.notifyDataSetChanged();
						loadingDialog.dismiss();
						finishLoading();
						updateLoadMoreState();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(intent.getAction().equals("com.zenvorio.get.information.net.error")){
				loadingDialog.dismiss();
				// Tells the user the network request timed out and asks them to check the network.
				Toast.makeText(context, "网络请求超时,请检查网络", Toast.LENGTH_SHORT).show();
				finishLoading();
			}else if(intent.getAction().equals("com.zenvorio.network.set.ok")){
				// When the network is reported ready, a load is sent through the same client with
				// arguments 0 and 1.
				ApiClient.o2o.load(0, 1);
			}
		}

	}


}
