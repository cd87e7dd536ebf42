/*
 * Shows a pull-to-refresh, paged list of news items of the "评测" type and opens an item when it is
 * tapped. The first load happens once, either in onViewCreated or in setUserVisibleHint. If the
 * saved time is under six hours old, getNews requests rows directly; otherwise a pull refresh is
 * started. onRefresh and onLoadMore move the row window (startrow, endrow, page) and call getNews.
 * getNews's callback fills the shared mList that the adapter displays, and onNewsFailed rolls the
 * window back when a request fails.
 */
package com.zenvorio.carlife.newinformation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.InformationNewInfo;
import com.zenvorio.carlife.object.InformationNewObjectInfo;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.xlistview.InformationXListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationNewEvaluationActivity extends Fragment implements
		InformationXListView.IXListViewListener {

	InformationXListView mListView;
	SecondInformationAdapter infoAdapter;
	Context mContext;
	InformationNewInfo logoInfo;
	InformationNewObjectInfo info;
	public static final int INFORMATION_NEWS = 1002;
	Timer mAdTimer;
	View mTimeBar;
	TextView mtimeDate;
	TextView mDateText;
	final int SCROLL_LOGO = 1001;
	public static Handler mHandler;
	boolean misScrolled = true;

	List<InformationNewObjectInfo> mList = new ArrayList<InformationNewObjectInfo>();
	/**
	 * page counts loaded pages, and startrow/endrow are the row bounds sent as request parameters.
	 * The first page asks for rows 1 to 10, and each load-more asks for the next 20 rows, e.g. 11
	 * to 30, then 31 to 50.
	 */
	int page = 1, startrow = 1, endrow = 10;

	/**
	 * Saved time read from UserData in onCreateView; the value -1 is checked as meaning no saved
	 * time, which forces a pull refresh.
	 */
	long time3;

	String fragmentType = "评测";

	View mViews;
	/**
	 * Starts true and is set false by the first load in setUserVisibleHint, so that path loads at
	 * most once per fragment instance.
	 */
	boolean mHasLoadedOnce = true;

	boolean mIsShow = false;
	String currentKey = "0";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The view does not exist yet at attach time, so this call passes setUserVisibleHint's
		// getView() check only when a view is present, and it loads nothing here.
		setUserVisibleHint(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();

		View v = inflater.inflate(
				R.layout.fragment_information_new_newevaluation, container,
				false);

		mListView = (InformationXListView) v
				.findViewById(R.id.xListView_information_new_newevaluation);
		mListView.setPullRefreshEnable(true);
		mListView.setAdapter(null);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);

		mAdTimer = new Timer();

		infoAdapter = new SecondInformationAdapter(mList, mContext);
		mListView.setAdapter(infoAdapter);

		time3 = new UserData(mContext).GetInformationSaveTime();

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// AppData.isinformatinshow is static and shared, so only a fragment whose view is created
		// while it is still false loads here. It is set to true first so later fragments skip this
		// block.
		if (!AppData.isinformatinshow) {
			AppData.isinformatinshow = true;
			// 保存时间在6小时以内直接请求，否则触发下拉刷新
			if (time3 != -1
					&& System.currentTimeMillis() - time3 < 1000 * 60 * 60 * 6) {
				getNews(fragmentType, startrow, endrow);
			} else {
				mListView.setXListViewRefresh(true);
			}
		}

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Nothing happens while mList is empty. The click position is shifted by one, so
				// position 1 maps to mList index 0.
				if (mList.size() > 0) {
					mList.get(arg2 - 1).isLikeClick = true;
					// Items tagged "专题" open the topic screen with their n_news_id as topic_id;
					// every other item opens the web view with its article fields.
					if (!mList.get(arg2 - 1).n_tag.equals("专题")) {
						Intent i = new Intent(mContext,
								InformationNewWebViewAcrivity.class);
						i.putExtra("title", "车生活");
						i.putExtra("text", mList.get(arg2 - 1).n_title);
						i.putExtra("url", mList.get(arg2 - 1).n_url);
						i.putExtra("digest", mList.get(arg2 - 1).n_digest);
						i.putExtra("pic", mList.get(arg2 - 1).n_cover_img);
						i.putExtra("n_news_id", mList.get(arg2 - 1).n_news_id);
						i.putExtra("n_coop_code",
								mList.get(arg2 - 1).n_coop_code);
						i.putExtra("n_tag", mList.get(arg2 - 1).n_tag);
						mContext.startActivity(i);
						// The local visit count is bumped only for "一张" and "大图" items, and only
						// when it is a plain number. Counts containing "千" or "万" are abbreviated
						// text and would make parseInt throw, so they are left alone. For example,
						// "41" becomes "42".
						if (mList.get(arg2 - 1).n_img_count_type.equals("一张")) {
							if (!mList.get(arg2 - 1).n_visit_count.contains("千")
									&& !mList.get(arg2 - 1).n_visit_count
											.contains("万"))
								mList.get(arg2 - 1).n_visit_count = ""
										+ (Integer
												.parseInt(mList.get(arg2 - 1).n_visit_count) + 1);
						} else if (mList.get(arg2 - 1).n_img_count_type
								.equals("大图")) {
							if (!mList.get(arg2 - 1).n_visit_count.contains("千")
									&& !mList.get(arg2 - 1).n_visit_count
											.contains("万"))
								mList.get(arg2 - 1).n_visit_count = ""
										+ (Integer
												.parseInt(mList.get(arg2 - 1).n_visit_count) + 1);
						}
						infoAdapter.notifyDataSetChanged();

						// n_news_id joined with n_coop_code is stored as both key and value, e.g.
						// id "12" with code "ab" stores "12ab" under "12ab".
						new UserData(mContext)
								.saveInformationText(
										mList.get(arg2 - 1).n_news_id
												+ mList.get(arg2 - 1).n_coop_code,
										mList.get(arg2 - 1).n_news_id
												+ mList.get(arg2 - 1).n_coop_code);

					} else {
						Intent i = new Intent(mContext,
								InformationSecondSpecialActivity.class);
						i.putExtra("topic_id", mList.get(arg2 - 1).n_news_id);
						// The topic branch bumps the count whatever the image type is, but it
						// still skips abbreviated counts.
						if (!mList.get(arg2 - 1).n_visit_count.contains("千")
								&& !mList.get(arg2 - 1).n_visit_count
										.contains("万"))
							mList.get(arg2 - 1).n_visit_count = ""
									+ (Integer
											.parseInt(mList.get(arg2 - 1).n_visit_count) + 1);
						mContext.startActivity(i);
						infoAdapter.notifyDataSetChanged();
						((Activity) mContext).overridePendingTransition(
								R.anim.in_from_left, R.anim.out_to_right);

						new UserData(mContext)
								.saveInformationText(
										mList.get(arg2 - 1).n_news_id
												+ mList.get(arg2 - 1).n_coop_code,
										mList.get(arg2 - 1).n_news_id
												+ mList.get(arg2 - 1).n_coop_code);
					}
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		try {
			// The window is reset to the first page, rows 1 to 10, before the request is built
			// from it.
			startrow = 1;
			endrow = 10;
			new UserData(mContext).clearInformationInfo();
			getNews(fragmentType, startrow, endrow);
			// page is reset after getNews is called; the success callback clears mList only when
			// page equals 1.
			page = 1;// 重新刷新的时候 重新开启
			mListView.setRefreshTime(Utils.GetCurHour());
		} catch (Exception e) {
		}
	}

	@Override
	public void onLoadMore() {
		// page starts at 1 or higher, so after the increment the check always passes. After the
		// first page (endrow 10), this requests rows 11 to 30.
		page++;
		if (page > 1) {
			startrow = endrow + 1;
			endrow += 20;
			getNews(fragmentType, startrow, endrow);
		}
	}

	public void getNews(String type, int startrow, int endrow) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("startrow", startrow + "");
		map.put("endrow", endrow + "");
		HttpHandler.getInstance(mContext).GetNewsHeadline(map,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(int code, Object object) {
						try {
							JSONObject jsonobject = new JSONObject(object.toString());
							// The success field is compared as the string "true"; any other value
							// leaves the list and the indicators unchanged.
							if (jsonobject.getString("success").equals("true")) {
								// Page 1 replaces the list contents; any later page appends to it.
								if (page == 1) {
									mList.clear();
								}
								JSONArray jsonarray = jsonobject
										.getJSONArray("data");
								// An empty data array ends paging: load-more is disabled, both
								// indicators are stopped and a toast is shown.
								if (jsonarray.length() == 0) {
									mListView.setPullLoadEnable(false);
									infoAdapter.notifyDataSetChanged();
									OnPullLoaded();
									Toast.makeText(mContext, "没有更多数据",
											Toast.LENGTH_LONG).show();
								} else {
									// Rows are parsed into a temporary list and added all at once,
									// so a missing key that throws partway through adds none of
									// that response's rows.
									List<InformationNewObjectInfo> loaded = new ArrayList<InformationNewObjectInfo>();
									for (int i = 0; i < jsonarray.length(); i++) {
										info = new InformationNewObjectInfo();
										JSONObject jsonInformation = (JSONObject) jsonarray
												.get(i);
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
										loaded.add(info);
									}
									mList.addAll(loaded);
									// A page with fewer than 10 rows is treated as the last one
									// and turns load more back off. A non-true success flag is
									// dropped silently.
									mListView.setPullLoadEnable(true);
									infoAdapter.notifyDataSetChanged();
									OnPullLoaded();
									mListView.setXListViewRefresh(false);
									if (jsonarray.length() < 10)
										mListView.setPullLoadEnable(false);
								}
							}
						} catch (Exception e) {
							// Parse errors and missing keys take the same rollback path as a
							// network failure.
							onNewsFailed();
						}
					}

					@Override
					public void onFilare(Exception e) {
						onNewsFailed();
					}

				});
	}

	/**
	 * Builds items from a cached JSON array that UserData returns for this fragment's type and
	 * appends them to mList without clearing it first. Only eight fields are read, so coop code,
	 * visit count and thumbnail are not set.
	 */
	public void getNewsInfo() {
		String str = new UserData(mContext)
				.GetInformationInfo1(fragmentType);
		JSONArray jsonarray;
		try {
			jsonarray = new JSONArray(str);
			if (jsonarray.length() == 0) {
				mListView.setPullLoadEnable(false);
				Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_LONG).show();
			} else {
				for (int i = 0; i < jsonarray.length(); i++) {
					info = new InformationNewObjectInfo();
					JSONObject jsonInformation = (JSONObject) jsonarray.get(i);
					info.n_title = jsonInformation.getString("n_title");
					info.n_url = jsonInformation.getString("n_url");
					info.n_tag = jsonInformation.getString("n_tag");
					info.n_news_id = jsonInformation.getString("n_news_id");
					info.n_digest = jsonInformation.getString("n_digest");
					info.n_cover_img = jsonInformation.getString("n_cover_img");
					info.n_source = jsonInformation.getString("n_source");
					info.n_img_count_type = jsonInformation
							.getString("n_img_count_type");
					mList.add(info);
				}
				mListView.setPullLoadEnable(true);
				infoAdapter.notifyDataSetChanged();
				OnPullLoaded();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends both the pull-refresh and the load-more animations, whichever one started the request.
	 */
	private void OnPullLoaded() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	};

	/**
	 * Undoes a failed load-more: page goes back by one and endrow by 20. For example, a failed
	 * request for rows 11 to 30 restores page 1 and endrow 10. startrow stays at 11, but the next
	 * onLoadMore recomputes it from endrow.
	 */
	private void onNewsFailed() {
		infoAdapter.notifyDataSetChanged();
		OnPullLoaded();
		if (page > 1) {
			page--;
			endrow -= 20;
		}
	}

	/**
	 * 视图创建后首次调用时加载一次数据
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads only once a view exists and only the first time; the isVisibleToUser value is not
		// checked.
		if (getView() != null && mHasLoadedOnce) {
			mHasLoadedOnce = false;
			if (time3 != -1
					&& System.currentTimeMillis() - time3 < 1000 * 60 * 60 * 6) {
				getNews(fragmentType, startrow, endrow);
			} else {
				mListView.setXListViewRefresh(true);
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
