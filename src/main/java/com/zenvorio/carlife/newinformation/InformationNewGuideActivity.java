/*
 * A Fragment that shows a paged list of news items of the "导购" type, fetched through HttpHandler
 * and shown with SecondInformationAdapter in a pull-to-refresh InformationXListView. The first
 * load starts from onViewCreated or setUserVisibleHint, and later loads come from the list's
 * onRefresh and onLoadMore callbacks. All of these call getNews, whose callback parses the JSON
 * into the shared mList, notifies the adapter and resets the list's refresh and load-more state.
 * Row clicks open a detail screen, bump the row's visit count and record the item through
 * UserData.
 */
package com.zenvorio.carlife.newinformation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.InformationNewInfo;
import com.zenvorio.carlife.object.InformationNewObjectInfo;
import com.zenvorio.carlife.view.xlistview.InformationXListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InformationNewGuideActivity extends Fragment implements
		InformationXListView.IXListViewListener {
	Context mContext;
	InformationXListView mListView;
	List<InformationNewObjectInfo> mList = new ArrayList<InformationNewObjectInfo>();
	SecondInformationAdapter infoAdapter;
	/**
	 * Page counter shared with the async callback: when a response arrives with page == 1, mList
	 * is cleared before new rows are added.
	 */
	int page = 1;
	/**
	 * startrow and endrow hold the 1-based inclusive row window of the latest request: rows 1 to
	 * 10 at first, then 20 more per load-more.
	 */
	int startrow = 1;
	int endrow = 10;
	String fragmentType = "导购";
	InformationNewObjectInfo info;
	ListView mInformationList;
	InformationNewInfo logoInfo;
	/**
	 * True until setUserVisibleHint has run its one-time initial load.
	 */
	boolean mHasLoadedOnce = true;
	/**
	 * Saved time read from UserData in onCreateView; -1 means none was saved.
	 */
	long time3;

	String k = "0";
	boolean mIsShow = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		View v = inflater.inflate(R.layout.fragment_information_new_newguide,
				container, false);

		inflater.inflate(R.layout.layout_information_list_new_item, null);

		mListView = (InformationXListView) v
				.findViewById(R.id.xListView_information_new_newguide);
		infoAdapter = new SecondInformationAdapter(mList, mContext);
		mListView.setAdapter(infoAdapter);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		UserData data = new UserData(mContext);
		time3 = data.GetInformationSaveTime();
		return v;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// AppData.isinformatinshow is static, so only the first instance to get here in the
		// process does this load; later loads then depend on setUserVisibleHint or pulling.
		if (!AppData.isinformatinshow) {
			AppData.isinformatinshow = true;
			// A saved time under six hours old (21,600,000 ms) fetches rows directly; otherwise
			// the list is put into its refresh state instead.
			if (time3 != -1
					&& System.currentTimeMillis() - time3 < 6 * 60 * 60 * 1000) {
				getNews(fragmentType, startrow, endrow);
			} else {
				mListView.setXListViewRefresh(true);
			}
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions are offset by one from mList indices, so position 1 is mList index 0.
				if (mList.size() > 0) {
					mList.get(position - 1).isLikeClick = true;
					// Items tagged "专题" open InformationSecondSpecialActivity with only a topic
					// id; all others open the web view with the item's fields as extras.
					if (!mList.get(position - 1).n_tag.equals("专题")) {
						Intent i = new Intent(mContext,
								InformationNewWebViewAcrivity.class);
						i.putExtra("title", "车生活");
						i.putExtra("text", mList.get(position - 1).n_title);
						i.putExtra("url", mList.get(position - 1).n_url);
						i.putExtra("digest", mList.get(position - 1).n_digest);
						i.putExtra("pic", mList.get(position - 1).n_cover_img);
						i.putExtra("n_news_id",
								mList.get(position - 1).n_news_id);
						i.putExtra("n_coop_code",
								mList.get(position - 1).n_coop_code);
						i.putExtra("n_tag", mList.get(position - 1).n_tag);
						mContext.startActivity(i);
						if (mList.get(position - 1).n_img_count_type
								.equals("一张")) {
							// The count is only incremented when it is plain digits; text
							// containing 千 or 万 would make Integer.parseInt throw, so it is left
							// as is. In this branch only the "一张" and "大图" image types are bumped.
							if (!mList.get(position - 1).n_visit_count
									.contains("千")
									&& !mList.get(position - 1).n_visit_count
											.contains("万")) {
								mList.get(position - 1).n_visit_count = ""
										+ (Integer.parseInt(mList
												.get(position - 1).n_visit_count) + 1);
							}
						} else if (mList.get(position - 1).n_img_count_type
								.equals("大图")) {
							if (!mList.get(position - 1).n_visit_count
									.contains("千")
									&& !mList.get(position - 1).n_visit_count
											.contains("万")) {
								mList.get(position - 1).n_visit_count = ""
										+ (Integer.parseInt(mList
												.get(position - 1).n_visit_count) + 1);
							}
						}

						infoAdapter.notifyDataSetChanged();
						// Key and value are the same string, the news id followed by the coop
						// code, e.g. "123" + "abc" gives "123abc".
						UserData ud = new UserData(mContext);
						ud.saveInformationText(mList.get(position - 1).n_news_id
								+ mList.get(position - 1).n_coop_code,
								mList.get(position - 1).n_news_id
										+ mList.get(position - 1).n_coop_code);
					} else {
						Intent i = new Intent(mContext,
								InformationSecondSpecialActivity.class);
						i.putExtra("topic_id", mList.get(position - 1).n_news_id);
						if (!mList.get(position - 1).n_visit_count
								.contains("千")
								&& !mList.get(position - 1).n_visit_count
										.contains("万")) {
							mList.get(position - 1).n_visit_count = ""
									+ (Integer.parseInt(mList
											.get(position - 1).n_visit_count) + 1);
						}
						mContext.startActivity(i);
						infoAdapter.notifyDataSetChanged();
						((Activity) mContext).overridePendingTransition(
								R.anim.in_from_left, R.anim.out_to_right);
						UserData ud = new UserData(mContext);
						ud.saveInformationText(mList.get(position - 1).n_news_id
								+ mList.get(position - 1).n_coop_code,
								mList.get(position - 1).n_news_id
										+ mList.get(position - 1).n_coop_code);
					}
				}
			}
		});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onRefresh() {
		try {
			// Resets the window to rows 1 to 10 and clears saved information before fetching. page
			// is set to 1 right after the request starts, before its asynchronous response
			// arrives, so the callback sees page == 1 and replaces mList.
			startrow = 1;
			endrow = 10;
			new UserData(mContext).clearInformationInfo();
			getNews(fragmentType, startrow, endrow);
			page = 1;
		} catch (Exception e) {
		}

	}

	@Override
	public void onLoadMore() {
		// The second page asks for rows 11 to 30 (startrow = 10 + 1, endrow = 10 + 20), the third
		// for rows 31 to 50.
		page++;
		if (page > 1) {
			startrow = endrow + 1;
			endrow = endrow + 20;
			getNews(fragmentType, startrow, endrow);
		}
	}

	/**
	 * The parameters shadow the fields of the same names, so the callback sees the window of this
	 * request even if the fields change before the response arrives.
	 */
	public void getNews(final String type, final int startrow, final int endrow) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("startrow", startrow + "");
		map.put("endrow", endrow + "");
		HttpHandler.getInstance(mContext).GetNewsHeadline(map,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int tag, Object obj) {
						try {
							JSONObject jsonobject = new JSONObject(obj
									.toString());
							if (jsonobject.getString("success").equals("true")) {
								// Page 1 replaces the list; any later page appends to it.
								if (page == 1) {
									mList.clear();
								}
								JSONArray jsonarray = jsonobject
										.getJSONArray("data");
								// An empty page turns off load-more and shows the "没有更多数据" toast.
								if (jsonarray.length() == 0) {
									mListView.setPullLoadEnable(false);
									infoAdapter.notifyDataSetChanged();
									OnPullLoaded();
									Toast.makeText(mContext, "没有更多数据",
											Toast.LENGTH_LONG).show();
								} else {
									mListView.setPullLoadEnable(true);
									for (int i = 0; i < jsonarray.length(); i++) {
										info = new InformationNewObjectInfo();
										JSONObject jsonInformation = (JSONObject) jsonarray
												.get(i);
										// getString throws if a key is missing, which sends the
										// whole response to the catch block below. Rows parsed
										// before the failure stay in mList.
										info.n_title = jsonInformation
												.getString("n_title");
										info.n_url = jsonInformation
												.getString("n_url");
										info.n_tag = jsonInformation
												.getString("n_tag");
										info.n_news_id = jsonInformation
												.getString("n_news_id");
										info.n_digest = jsonInformation
												.getString("n_digest");
										info.n_cover_img = jsonInformation
												.getString("n_cover_img");
										info.n_source = jsonInformation
												.getString("n_source");
										info.n_img_count_type = jsonInformation
												.getString("n_img_count_type");

										info.n_coop_code = jsonInformation
												.getString("n_coop_code");

										info.n_visit_count = jsonInformation
												.getString("n_visit_count");

										info.n_thumbnail_img = jsonInformation
												.getString("n_thumbnail_img");

										mList.add(info);
									}
									infoAdapter.notifyDataSetChanged();
									OnPullLoaded();
									mListView.setXListViewRefresh(false);
									// Fewer than 10 rows is read as the last page, so load-more is
									// turned off.
									if (jsonarray.length() < 10) {
										mListView.setPullLoadEnable(false);
									}
								}
							}
						} catch (Exception e) {
							// Any parse failure still stops the refresh and load-more indicators,
							// so the list does not stay stuck in a loading state.
							infoAdapter.notifyDataSetChanged();
							OnPullLoaded();
							mListView.setXListViewRefresh(false);
							Toast.makeText(mContext, "加载失败",
									Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onFilare(Exception ex) {
						// Rolls back a failed load-more, but only if no newer request has moved
						// the window since. For example, if rows 11 to 30 fail, endrow goes back
						// to 10 and startrow becomes max(1, 11 - 20) = 1.
						if (startrow > 1
								&& InformationNewGuideActivity.this.endrow == endrow) {
							page--;
							InformationNewGuideActivity.this.endrow = startrow - 1;
							InformationNewGuideActivity.this.startrow = Math.max(1,
									startrow - 20);
						}
						OnPullLoaded();
						mListView.setXListViewRefresh(false);
					}
				});

	}

	/**
	 * 设置listview高度
	 * 
	 * @param listView
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {

		// Sets the list's height to the sum of every row's measured height plus the dividers
		// between rows. For example, 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304
		// px.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {

			int totalHeight = 0;

			for (int i = 0; i < listAdapter.getCount(); i++) {

				View listItem = listAdapter.getView(i, null, listView);

				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
				listItem.measure(0, 0);

				totalHeight += listItem.getMeasuredHeight();

			}
			android.view.ViewGroup.LayoutParams params = listView
					.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// getView() is null until onCreateView has returned, so this path only loads once the view
		// exists, and then only once per instance.
		if (getView() != null && mHasLoadedOnce) {
			// Load data here
			mHasLoadedOnce = false;
			if (time3 != -1
					&& System.currentTimeMillis() - time3 < 6 * 60 * 60 * 1000) {
				getNews(fragmentType, startrow, endrow);
			} else {
				mListView.setXListViewRefresh(true);
			}
		}
	}

	/**
	 * Ends both the pull-to-refresh and the load-more animations, whichever of the two started the
	 * request.
	 */
	private void OnPullLoaded() {

		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
}
