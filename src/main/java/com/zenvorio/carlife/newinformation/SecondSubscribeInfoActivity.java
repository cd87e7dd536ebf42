/*
 * Shows a paged list of subscribed news for the cooperation code passed in the Intent, with the
 * Intent's search key as the title. onCreate binds the list view to an adapter over the shared
 * list and requests page 1. getData parses each response into InformationNewObjectInfo items,
 * appends them to that list and refreshes the adapter. Load-more raises pageIndex and fetches the
 * next page, and a failed request steps it back. Tapping a row opens either the article web view
 * or a topic screen, chosen by the item's tag.
 */
package com.zenvorio.carlife.newinformation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.InformationNewObjectInfo;
import com.zenvorio.carlife.view.xlistview.InformationXListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondSubscribeInfoActivity extends BaseActivity implements InformationXListView.IXListViewListener {
	InformationNewObjectInfo info;
	SecondInformationAdapter adapter;
	List<InformationNewObjectInfo> list = new ArrayList<InformationNewObjectInfo>();
	Context mContext;
	/**
	 * 1-based page sent as pageIndex; onLoadMore raises it before requesting, and a failed request
	 * lowers it again but not below 1.
	 */
	int pageIndex = 1;
	int pageSize = 10;
	String coopCode;
	String searchKey;
	View back;
	TextView title_name;
	InformationXListView XListView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		setContentView(R.layout.activity_information_ding_yue);
		coopCode = getIntent().getStringExtra("coopCode");
		searchKey = getIntent().getStringExtra("searchKey");
		back = (View) findViewById(R.id.view_back_new_information);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(searchKey);
		XListView = (InformationXListView) findViewById(R.id.xListView_information_ding_yue);
		// Both pull gestures start off, and load-more is turned on only once a page comes back
		// with items.
		XListView.setPullRefreshEnable(false);
		XListView.setPullLoadEnable(false);
		XListView.setXListViewListener(this);

		// The adapter wraps the same list object that getData appends to, so notifyDataSetChanged
		// is enough to show new items.
		adapter = new SecondInformationAdapter(list, mContext);
		XListView.setAdapter(adapter);
		GetCooperativeClient();

		title_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (list.size() > 0) {
					XListView.setSelection(0);
				}
			}
		});

		XListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (list.size() > 0) {
					// Row positions are one ahead of list indexes, so position 3 reads
					// list.get(2). An item tagged "专题" opens the topic screen with its news id as
					// topic_id; any other tag opens the web view with the item's text, url,
					// digest, cover and ids.
					if (!list.get(arg2 - 1).n_tag.equals("专题")) {
						Intent i = new Intent(mContext, InformationNewWebViewAcrivity.class);
						i.putExtra("title", "车生活");
						i.putExtra("text", list.get(arg2 - 1).n_title);
						i.putExtra("url", list.get(arg2 - 1).n_url);
						i.putExtra("digest", list.get(arg2 - 1).n_digest);
						i.putExtra("pic", list.get(arg2 - 1).n_cover_img);
						i.putExtra("n_news_id", list.get(arg2 - 1).n_news_id);
						i.putExtra("n_coop_code", list.get(arg2 - 1).n_coop_code);
						i.putExtra("n_tag", list.get(arg2 - 1).n_tag);
						mContext.startActivity(i);
					} else {
						Intent i = new Intent(mContext, InformationSecondSpecialActivity.class);
						i.putExtra("topic_id", list.get(arg2 - 1).n_news_id);
						mContext.startActivity(i);
					}
				}
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void GetCooperativeClient() {
		String url = "http://ns.newsapi.example/s/NewsQuery/GetSubscribeNews?";
		Map<String, String> map = new HashMap<String, String>();
		map.put("coopCode", coopCode);
		map.put("pageIndex", pageIndex + "");
		map.put("pageSize", pageSize + "");
		getData(url, map);
	}

	public void SearchNewsHeadline() {
		String url = "http://ns.newsapi.example/s/NewsQuery/SearchNewsHeadline?";
		Map<String, String> map = new HashMap<String, String>();
		map.put("searchKey", searchKey);
		map.put("pageIndex", pageIndex + "");
		map.put("pageSize", pageSize + "");
		getData(url, map);
	}

	public void getData(String url, Map<String, String> map) {
		HttpHandler.getInstance(mContext).getRequestDataNew(url, map, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject jsonobject = new JSONObject(object.toString());
					String success = jsonobject.getString("success");
					// Any success value other than the string "true" turns off load-more and
					// leaves the list as it is.
					if (success.equals("true")) {
						JSONArray jsonarray = jsonobject.getJSONArray("data");
						// An empty page marks the end: load-more is switched off and a long toast
						// (duration 1) reports that there is no more data.
						if (jsonarray.length() == 0) {
							XListView.setPullLoadEnable(false);
							Toast.makeText(mContext, "没有更多数据", 1).show();
						} else {
							XListView.setPullLoadEnable(true);
							for (int i = 0; i < jsonarray.length(); i++) {
								// An item is added only after all nine fields parse, so a missing
								// key jumps to the catch while the earlier items of the page stay
								// in the list.
								info = new InformationNewObjectInfo();
								JSONObject jsonInformation = (JSONObject) jsonarray.get(i);
								info.n_title = jsonInformation.getString("n_title");
								info.n_url = jsonInformation.getString("n_url");
								info.n_tag = jsonInformation.getString("n_tag");
								info.n_news_id = jsonInformation.getString("n_news_id");
								info.n_digest = jsonInformation.getString("n_digest");
								info.n_cover_img = jsonInformation.getString("n_cover_img");
								info.n_img_count_type = jsonInformation.getString("n_img_count_type");
								info.n_coop_code = jsonInformation.getString("n_coop_code");
								info.n_visit_count = jsonInformation.getString("n_visit_count");
								list.add(info);
							}
							XListView.setPullLoadEnable(true);
							adapter.notifyDataSetChanged();
						}
					} else {
						XListView.setPullLoadEnable(false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Refreshing here shows the items that were appended before the parse error.
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFilare(Exception e) {
				// Undoes the increment from onLoadMore, so the next load-more retries the same
				// page.
				if (pageIndex > 1) {
					pageIndex--;
				}
				Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Pages are appended and the list is not cleared, so with pageSize 10 page 2 adds rows 11
		// to 20 below the first 10.
		pageIndex++;
		GetCooperativeClient();
	}

}
