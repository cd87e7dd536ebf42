/*
 * Shows a paged list of items for one module, whose settings map comes in the fragment's "data"
 * argument. getFindListData requests pages of 10 rows, and setFindListData parses the JSON reply
 * into string maps in mData, a list the adapter reads directly. Pull-to-refresh resets pIndex to 1
 * and load-more advances it, so page 1 replaces the list and later pages append to it. A like tap
 * changes the row at once and then takes the server's count. A content tap opens FindActivity for
 * that row, and onResume later applies any like change left in AppData for that row.
 */
package com.zenvorio.carlife.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.FindFragmenItemAdapter;
import com.zenvorio.carlife.alipay.Base64;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.SerializableMap;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.xlistview.InformationXListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindItemFragment extends Fragment {
	/**
	 * Each row is a map of string fields filled in setFindListData; the adapter holds this same
	 * list, so rows are changed in place and then redrawn with listRefresh or
	 * notifyDataSetChanged.
	 */
	List<Map<String, String>> mData = new ArrayList<>();
	Context mContext;
	InformationXListView mHomenMXlistView;
	FindFragmenItemAdapter mAdapter;
	Map<String, String> mDataMap;
	View rootView;
	/**
	 * 1-based page number sent as pIndex; onRefresh sets it to 1 and onLoadMore increments it
	 * before its request is built.
	 */
	private int pIndex = 1;
	/**
	 * Stops a second like request while one is in flight; it is set before the request and cleared
	 * in both callbacks.
	 */
	boolean isLoadLick;
	/**
	 * Row index of the last opened item, which onResume reads when the user comes back.
	 */
	private int contentClickPosition;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_find_item, null);
		// Needs a SerializableMap under "data"; the map must supply title, module_data_url and
		// module_details_url.
		SerializableMap sMap = (SerializableMap) getArguments().getSerializable("data");
		mDataMap = sMap.getMap();
		mContext = getActivity();
		initView();
		// The type label "启动" is not "刷新", so setFindListData redraws this first page with
		// listRefresh(true).
		getFindListData("启动");
		return rootView;
	}

	private void initView() {
		mHomenMXlistView = (InformationXListView) rootView.findViewById(R.id.find_item_listView);
		mAdapter = new FindFragmenItemAdapter(mContext, mData, mDataMap.get("title"));
		mHomenMXlistView.setAdapter(mAdapter);
		// Load-more stays off until a page comes back with at least 10 rows.
		mHomenMXlistView.setPullLoadEnable(false);
		mHomenMXlistView.setPullRefreshEnable(true);
		mHomenMXlistView.setXListViewListener(new InformationXListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				pIndex = 1;
				getFindListData("刷新");
			}

			@Override
			public void onLoadMore() {
				pIndex++;
				getFindListData("加载更多");
			}
		});

		mHomenMXlistView.setOnScrollListener(new InformationXListView.OnXScrollListener() {
			@Override
			public void onXScrolling(View view) {

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// State 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL, so the adapter flag is set
				// once the user starts dragging the list.
				if (scrollState == 1) {
					mAdapter.IsDefaultPic = true;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		mAdapter.setOnDianZhanClickListener(new FindFragmenItemAdapter.OnLikeCountClickListener() {
			@Override
			public void onLikeCountClick(final int position) {
				if (NetworkUtils.isNetworkAvailable(mContext)) {
					if (!isLoadLick) {
						isLoadLick = true;
						String isLikeClick = mData.get(position).get("isLikeClick");
						// like_count must hold an integer string here; parseInt throws on anything
						// else.
						int likecount = Integer.parseInt(mData.get(position).get("like_count"));
						// Toggles the like state, e.g. "0" with count 5 becomes "1" with 6, and
						// any other value lowers the count by one.
						if ("0".equals(isLikeClick)) {
							isLikeClick = "1";
							likecount = likecount + 1;
							Toast.makeText(mContext, "已点赞", Toast.LENGTH_SHORT).show();
						} else {
							isLikeClick = "0";
							likecount = likecount - 1;
							Toast.makeText(mContext, "取消点赞", Toast.LENGTH_SHORT).show();
						}
						mData.get(position).put("isLikeClick", isLikeClick);
						mData.get(position).put("like_count", likecount + "");
						// The row is redrawn before the server replies, so the tap shows at once.
						mAdapter.listRefresh(false);

						Map<String, String> params = new HashMap<>();
						params.put("newsID", mData.get(position).get("news_id"));
						String coopCode = mData.get(position).get("info_type"); // coopCode:infotype字段
						params.put("coopCode", coopCode); // coopCode:infotype字段
						// Sends the new state, not the old one.
						params.put("type", isLikeClick); // 赞或取消赞
						params.put("nuid", Utils.getDeviceMac(mContext));
						HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_find_LikeCountClick), params, new HttpCallBackInterface() {
							@Override
							public void onSuccess(int state, Object response) {
								// On state 1000 the server's count wins, e.g. local 6 and server 7
								// leaves the row at 7.
								if (state == 1000) {
									try {
										JSONObject object = new JSONObject(response.toString());
										JSONObject data = object.getJSONObject("data");
										String count = data.optString("count");
										if (!mData.get(position).get("like_count").equals(count)) {
											mData.get(position).put("like_count", count);
											mAdapter.listRefresh(false);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								// Cleared whatever the state, so another tap can send a request.
								isLoadLick = false;
							}

							@Override
							public void onFilare(Exception e) {
								isLoadLick = false;
							}
						});
					}
				} else {
					Toast.makeText(mContext, "系统繁忙,请稍后再试", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onContentClick(int position) {
				try {
					contentClickPosition = position;
					String baseUrl = mDataMap.get("module_details_url");
					// Adds "?" only when the base has none, so the query fields that follow can be
					// appended.
					if (!baseUrl.contains("?")) {
						baseUrl += "?";
					}
					// info_type=="function" 功能模块   info_type=="article" 资讯
					String detailType = "1";
					if ("article".equals(mData.get(position).get("info_type"))) {
						detailType = "2";
					} else if ("function".equals(mData.get(position).get("info_type"))) {
						detailType = "1";
					}
					// share_title is the Base64 of the title's default-charset bytes, module_title
					// is URL-encoded as UTF-8, and cover_img goes in unencoded; any exception
					// skips opening the page.
					String url = baseUrl + "news_ID=" + mData.get(position).get("news_id") + "&statu=1&detailType=" + detailType
							+ "&share_img=" + mData.get(position).get("cover_img") + "&share_title=" + Base64.encode(mData.get(position).get("title").getBytes())
							+ "&module_title=" + URLEncoder.encode(mData.get(position).get("module_name"), "utf-8");
					mContext.startActivity(new Intent(mContext, FindActivity.class).putExtra("url", url).putExtra("baseurl", baseUrl));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void getFindListData(String type) {
		if (mDataMap != null) {
			// The list address always gets a "?" for the query fields.
			String url = mDataMap.get("module_data_url") + "?";

			Map<String, String> params = new HashMap<>();
			params.put("pCount", "10");
			params.put("pIndex", "" + pIndex);
			params.put("moduleName", mDataMap.get("title"));
			params.put("nuid", Utils.getDeviceMac(mContext));

			HttpHandler.getInstance(mContext).getRequestDataNew(url, params, new HttpCallBackInterface() {
				@Override
				public void onSuccess(int state, Object response) {
					if (state == 1000) {
						try {
							setFindListData(response.toString(), type);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Refresh and load-more indicators stop one second later, whatever the state.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mHomenMXlistView.stopLoadMore();
							mHomenMXlistView.stopRefresh();
						}
					}, 1000);
				}

				@Override
				public void onFilare(Exception e) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mHomenMXlistView.stopLoadMore();
							mHomenMXlistView.stopRefresh();
							// After a failed request, load-more stays off until a later page
							// succeeds with 10 rows.
							mHomenMXlistView.setPullLoadEnable(false);
						}
					}, 1000);
				}
			});
		}
	}

	/**
	 * A reply without a "data" array makes getJSONArray throw, and onSuccess catches it, leaving
	 * the list as it was.
	 */
	private void setFindListData(String result, String type) throws Exception {
		JSONObject object = new JSONObject(result);
		JSONArray array = object.getJSONArray("data");
		if (array == null) {
			mHomenMXlistView.setPullLoadEnable(false);
		} else {
			// Page 1 replaces all rows; later pages append to them.
			if (pIndex == 1) {
				mData.clear();
			}
			for (int i = 0; i < array.length(); i++) {
				Map<String, String> map = new HashMap<>();
				JSONObject ja = array.getJSONObject(i);
				map.put("news_id", ja.optString("news_id"));
				map.put("title", ja.optString("title"));
				map.put("cover_img", ja.optString("cover_img"));
				map.put("module_name", ja.optString("module_name"));
				map.put("like_count", ja.optString("like_count"));
				map.put("visit_count", ja.optString("visit_count"));
				map.put("comment_count", ja.optString("comment_count"));
				map.put("info_type", ja.optString("info_type"));
				map.put("special", ja.optString("special"));
				map.put("isLikeClick", ja.optString("isLikeClick")); // 用于判断当前用户是否点赞过
				mData.add(map);
			}
			// 10 matches pCount, so a full page means more may exist, e.g. 10 rows turns load-more
			// on and 7 turns it off.
			if (array.length() >= 10) {
				mHomenMXlistView.setPullLoadEnable(true);
			} else {
				mHomenMXlistView.setPullLoadEnable(false);
			}

			// Only a pull-to-refresh of page 1 redraws with listRefresh(false); the first load and
			// load-more use true.
			if (pIndex == 1 && "刷新".equals(type)) {
				mAdapter.listRefresh(false);
			} else {
				mAdapter.listRefresh(true);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs only when the shared AppData.NEWS_ID matches the last opened row; NEWS_LIKE "1"
		// adds one like and any other value removes one.
		if (mData != null && mData.size() > 0 && AppData.NEWS_ID.equals(mData.get(contentClickPosition).get("news_id"))) {
			Log.e("TAG", "newsid" + AppData.NEWS_ID);
			int likecount = Integer.parseInt(mData.get(contentClickPosition).get("like_count"));
			if ("1".equals(AppData.NEWS_LIKE)) {
				likecount = likecount + 1;
			} else {
				likecount = likecount - 1;
			}
			mData.get(contentClickPosition).put("isLikeClick", AppData.NEWS_LIKE);
			mData.get(contentClickPosition).put("like_count", likecount + "");
			mAdapter.notifyDataSetChanged();
			// Clearing NEWS_ID makes the change apply only once, not on every resume.
			AppData.NEWS_ID = "";
		}
	}
}
