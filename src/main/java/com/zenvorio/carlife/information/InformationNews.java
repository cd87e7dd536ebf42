/*
 * Shows a paged list of information items in a pull-to-refresh list that is filled by broadcasts.
 * onViewCreated registers NewsReceiver, creates a LoadingDialog and calls
 * ApiClient.O2ORequester.request(0, 1). The receiver parses each "com.zenvorio.get.zixun.1" reply
 * into the list that the adapter shares. It stores the reply's PageIndex and PageCount, which then
 * steer onRefresh, onLoadMore and the footer state. After a successful parse the receiver also
 * dismisses the dialog. Registration in onViewCreated is undone in onDestroyView.
 */
package com.zenvorio.carlife.information;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.InformationAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.model.InformationItem;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.view.xlistview.MyXListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 *	说明：资讯-热点
 *
 */
public class InformationNews extends Fragment implements MyXListView.XListViewListener {

	/**
	 * The activity, taken in onCreateView and used for registration, the dialog, toasts and stat
	 * tracking.
	 */
	Context context;
	NewsReceiver receiver;
	/**
	 * Dismissed by the receiver after each successfully parsed reply.
	 */
	LoadingDialog helper;
	
	InformationAdapter adapter;
	String label = "";
	boolean refreshing = false;
	/**
	 * The adapter holds this same list, and the receiver edits it in place before notifying the
	 * adapter.
	 */
	List<InformationItem> items = new ArrayList<InformationItem>();
	/**
	 * Remains 0 until a reply is parsed.
	 */
	int pageCount = 0;
	/**
	 * The server's last PageIndex, or 0 while a reload is pending so that the receiver clears the
	 * list; it is set to 0 before the first request.
	 */
	int pageIndex = 1;
	
	View timeBar;
	TextView dateText;
	MyXListView listView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
									Bundle savedInstanceState) {

		context = getActivity();
		View view = inflater.inflate(R.layout.fragment_information_news, null);
		
		timeBar = view.findViewById(R.id.view_information_list_item_time_bar);
		dateText = (TextView) view.findViewById(R.id.text_fragment_time_date);
		dateText.setText(AppUtils.getDate() + "   " + AppUtils.getWeekday());
		
		listView = (MyXListView) view.findViewById(R.id.xListView_information_news);
		listView.setPullRefreshEnable(true);
		// Load-more is enabled from the start. Before any reply, onLoadMore computes taskid 1,
		// which exceeds pageCount 0, so no request is sent until the first page has arrived.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		super.onViewCreated(view, savedInstanceState);
		
		adapter = new InformationAdapter(context, items, false);
		listView.setAdapter(adapter);
		
		helper = new LoadingDialog(context);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zenvorio.get.zixun.8");
		intentFilter.addAction("com.zenvorio.get.zixun.1");
		intentFilter.addAction("com.zenvorio.get.information.net.error");
		intentFilter.addAction("com.zenvorio.network.set.ok");
		intentFilter.addAction("btbo.refresh.information.info");
		receiver = new NewsReceiver();
		// On Android 13 and later RECEIVER_NOT_EXPORTED keeps delivery inside the app; on earlier
		// versions senders must hold APP_BROADCAST.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
			context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		}else{
			context.registerReceiver(receiver, intentFilter, Manifest.permission.APP_BROADCAST, null);
		}
		
		// 获取资讯数据
		pageIndex = 0;
		// With pageIndex at 0, the reply builds a fresh list.
		ApiClient.O2ORequester.request(0, 1);
		
		// 列表项点击事件监听
		listView.setOnItemClickListener(new OnItemClickListener_NewsList(this));
		listView.setOnScrollListener(new OnScrollListener_NewsList(this));
	}
	
	/** 下拉刷新监听 */
	@Override
	public void onRefresh() {

		// Marks the coming reply as a reload so the receiver drops the old rows.
		pageIndex = 0;
		ApiClient.O2ORequester.request(0, 1);
	}

	/** 加载更多监听 */
	@Override
	public void onLoadMore() {

		// Example: after PageIndex 1 of PageCount 4, page 2 is requested and appended; after
		// PageIndex 4, taskid 5 exceeds 4 and nothing is sent.
		int taskid = pageIndex + 1;
		if (taskid <= pageCount) {
			ApiClient.O2ORequester.request(0, taskid);
		}
	}

	/** 停止刷新&更新时间 */
	private void resetListView() {

		// Runs for every reply and error, so the spinners always stop and the refresh time is
		// updated.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(AppUtils.getRefreshTime());
	}

	/** 更新加载状态 */
	private void updateLoadState() {

		listView.stopRefresh();
		listView.stopLoadMore();
		// Once the server reports its last page, for example 4 of 4, the footer is disabled.
		if (pageIndex < pageCount) {
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		
		super.onHiddenChanged(hidden);
		// Showing or hiding the fragment skips onResume and onPause, so page timing is begun and
		// ended here under the same key.
		if (!hidden) {
			com.tencent.stat.StatService.trackBeginPage(context, context.getString(R.string.count_InformationNews_fragment));
		} else { 
			com.tencent.stat.StatService.trackEndPage(context, context.getString(R.string.count_InformationNews_fragment));
		}
	}

	@Override
	public void onPause() {

		super.onPause();
		com.tencent.stat.StatService.trackEndPage(context, context.getString(R.string.count_InformationNews_fragment));
	}

	@Override
	public void onResume() {

		super.onResume();
		com.tencent.stat.StatService.trackBeginPage(context, context.getString(R.string.count_InformationNews_fragment));
	}

	@Override
	public void onDestroyView() {

		// Balances the registration in onViewCreated, so broadcasts stop once the view is gone.
		context.unregisterReceiver(receiver);
		super.onDestroyView();
	}
	
	/** 接收广播 */
	class NewsReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			if (intent.getAction().equals("com.zenvorio.get.zixun.1")) {

				String data = intent.getStringExtra("data");

				// A pageIndex of 0 means a reload, so the list is cleared; otherwise the new page
				// is appended.
				if (pageIndex == 0) {
					items.clear();
				}
				try {

					JSONObject json = new JSONObject(data);
					String informationModel = json.getString("informationModel");
					pageCount = json.getInt("PageCount");
					// These replace the paging state read by onLoadMore and updateLoadState.
					pageIndex = json.getInt("PageIndex");

					JSONArray jArray = new JSONArray(informationModel);
					for (int i = 0; i < jArray.length(); i++) {
						
						// A missing key in any item throws into the catch block, keeping the items
						// added so far and leaving the dialog undismissed.
						JSONObject jsonItem = new JSONObject(jArray.getString(i));
						InformationItem item = new InformationItem();
						item.id = jsonItem.getInt("id");
						item.title = jsonItem.getString("title");
						item.localUrl = jsonItem.getString("LocalUrl");
						item.addTime = jsonItem.getString("addtime");
						item.source = jsonItem.getString("Source");
						item.love = jsonItem.getInt("love");
						item.imgCount = jsonItem.getInt("imgcount");
						String imgUrl = jsonItem.getString("listImg");
						// Counts 1 to 3 copy that many "img" values from listImg into img1 to
						// img3. Larger counts set none. A count of 0 or less sets img1 to an empty
						// string without reading listImg.
						if (item.imgCount > 0) {
							
							JSONArray jArrayImg = new JSONArray(imgUrl);
					        if (item.imgCount == 1) {
					        	
					        	item.img1 = ((JSONObject)jArrayImg.get(0)).getString("img");
					        } else if (item.imgCount == 2) {

					        	item.img1 = ((JSONObject)jArrayImg.get(0)).getString("img");
					        	item.img2 = ((JSONObject)jArrayImg.get(1)).getString("img");
					        } else if (item.imgCount == 3) {

					        	item.img1 = ((JSONObject)jArrayImg.get(0)).getString("img");
					        	item.img2 = ((JSONObject)jArrayImg.get(1)).getString("img");
					        	item.img3 = ((JSONObject)jArrayImg.get(2)).getString("img");
					        }
					    } else {
					    	
					    	item.img1 = "";
					    }
						items.add(item);
					}

					adapter.notifyDataSetChanged();
					resetListView();
					updateLoadState();
					// The flag raised by the refresh broadcast is cleared only on a successful
					// parse, which also hides the header.
					if (refreshing) {
						refreshing = false;
						listView.setRefreshing(false);
					}
					helper.dismiss();
				} catch (Exception e) {

					e.printStackTrace();
					// On failure the list is redrawn and the spinners stopped. The footer state,
					// the refreshing flag and the dialog are left as they were.
					adapter.notifyDataSetChanged();
					resetListView();
				}
			} else if (intent.getAction().equals("com.zenvorio.get.information.net.error")) {

				// pageIndex is untouched, so a pending reload still clears the list when a later
				// reply arrives.
				Toast.makeText(InformationNews.this.context, "网络请求超时,请检查网络", Toast.LENGTH_SHORT).show();
				resetListView();
			} else if (intent.getAction().equals("com.zenvorio.network.set.ok")) {
				
				// After the network is restored, the first page is reloaded and replaces the list.
				pageIndex = 0;
				ApiClient.O2ORequester.request(0, 1);
			} else if (intent.getAction().equals("btbo.refresh.information.info")) {
				
				// Shows the header and sets the flag without sending any request.
				listView.setRefreshing(true);
				refreshing = true;
			}
		}
	}
}
