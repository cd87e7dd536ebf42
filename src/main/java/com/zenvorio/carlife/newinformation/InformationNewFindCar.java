/*
 * Shows a pull-to-refresh news feed in a fragment. getNews sends a PageIndex/PageCount request
 * through HttpHandler, parses the JSON "data" array into InformationNewObjectInfo rows added to
 * mList, and redraws them through SecondInformationAdapter. The first load comes from
 * onViewCreated, guarded by the shared AppData.isinformatinshow flag, or once from
 * setUserVisibleHint after the view exists. If the saved time is under six hours old the fragment
 * fetches directly; otherwise it starts the list's refresh. Item clicks open a web view or a topic
 * screen, and the last raw response is replayed on state restore through getNewsInfo.
 */
package com.zenvorio.carlife.newinformation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newpersonalcenter.AnimationController;
import com.zenvorio.carlife.object.InformationNewInfo;
import com.zenvorio.carlife.object.InformationNewObjectInfo;
import com.zenvorio.carlife.view.xlistview.InformationXListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationNewFindCar extends Fragment implements
		InformationXListView.IXListViewListener {
	/**
	 * Backing list shared with infoAdapter; every fetch changes it in place and
	 * notifyDataSetChanged then redraws, so it must not be reassigned.
	 */
	List<InformationNewObjectInfo> mList = new ArrayList<InformationNewObjectInfo>();
	SecondInformationAdapter infoAdapter;
	Context mContext;
	LoadingDialog mDialog;
	InformationXListView mListView;
	InformationNewObjectInfo info;
	InformationNewInfo logoInfo;
	/**
	 * page counts load-more steps and is reset to 0 on refresh; startrow and endrow are the index
	 * and count for the first page, and endrow is always set to 10.
	 */
	int page = 0;
	int startrow = 0;
	int endrow = 10;
	String fragmentType = "最新";
	boolean fist = true;
	/**
	 * Save time read from UserData in onCreateView; the six-hour checks treat -1 as no saved time.
	 */
	long time3;
	AnimationController animationController;
	// 右上角更新显示文
	TextView text_genxin;
	// 右上角显示增加条数
	int count;
	/**
	 * Raw text of the last getNews response, written to the saved-instance Bundle under "str".
	 */
	String strinfomation = "";
	// 更新
	View view_xin;
	String defaultCode = "0";
	// 懒加载相关
	boolean mHasLoadedOnce = true; // 是否需要首次加载
	boolean mIsShow = false; // 是否界面可见
	boolean IsOnRefresh = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// At attach time getView() is still null, so this call passes the lazy-load check without
		// fetching.
		setUserVisibleHint(false);// 设置加载页面

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		View v = inflater.inflate(R.layout.fragment_information_new_news,
				container, false);

		mListView = (InformationXListView) v
				.findViewById(R.id.xListView_information_new_news);

		IsOnRefresh = true;
		mListView.setPullRefreshEnable(true);

		// Load more stays off until a response returns at least one item.
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		// 右上部view
		view_xin = v.findViewById(R.id.view_xin);
		text_genxin = (TextView) v.findViewById(R.id.text_genxin);
		infoAdapter = new SecondInformationAdapter(mList, mContext);
		mListView.setAdapter(infoAdapter);
		animationController = new AnimationController();
		time3 = new UserData(mContext).GetInformationSaveTime();
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Static flag shared across instances: only the first fragment whose view is created runs
		// this load. After that, only setUserVisibleHint can start the first fetch.
		if (!AppData.isinformatinshow) {
			AppData.isinformatinshow = true;
			// On Wi-Fi the stored information cache in UserData is cleared before loading.
			if (isWifi(mContext)) {
				new UserData(mContext).clearInformationInfo();
				System.out.println("wifi连接");
			}
			// 6*60*60*1000 = 21,600,000 ms, which is six hours. If the time was saved 2 hours ago,
			// getNews(0, 10) runs directly; if it was saved 7 hours ago or time3 is -1,
			// setXListViewRefresh(true) starts the list's refresh instead.
			if (time3 != -1 && System.currentTimeMillis() - time3 < 6 * 60 * 60 * 1000) {
				getNews(fragmentType, startrow, endrow);
			} else {
				mListView.setXListViewRefresh(true);
			}

		}

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 点击跳转界面
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions are one ahead of mList indices, so position p reads mList.get(p -
				// 1); an empty list returns early.
				if (mList.size() > 0) {
					mList.get(position - 1).isLikeClick = true;
				}else {
					return;
				}
				// Items not tagged "专题" open the web view with the article's fields as extras;
				// "专题" items open the topic screen keyed by n_news_id.
				if (!mList.get(position - 1).n_tag.equals("专题")) {
					Intent i = new Intent(mContext,
							InformationNewWebViewAcrivity.class);
					i.putExtra("title", "车生活");
					i.putExtra("text", mList.get(position - 1).n_title);
					i.putExtra("url", mList.get(position - 1).n_url);
					i.putExtra("digest", mList.get(position - 1).n_digest);
					i.putExtra("pic", mList.get(position - 1).n_cover_img);
					i.putExtra("n_news_id", mList.get(position - 1).n_news_id);
					i.putExtra("n_coop_code", mList.get(position - 1).n_coop_code);
					i.putExtra("n_tag", mList.get(position - 1).n_tag);
					mContext.startActivity(i);
					// 点击一次，发现次数加一
					if (mList.get(position - 1).n_img_count_type.equals("一张")) {
						if (!mList.get(position - 1).n_visit_count.contains("千") && !mList.get(position - 1).n_visit_count.contains("万")) {
							mList.get(position - 1).n_visit_count = (Integer
									.parseInt(mList.get(position - 1).n_visit_count) + 1)
									+ "";
						}
					} else if (mList.get(position - 1).n_img_count_type.equals("大图")) {
						if (!mList.get(position - 1).n_visit_count.contains("千") && !mList.get(position - 1).n_visit_count.contains("万")) {
							mList.get(position - 1).n_visit_count = (Integer
									.parseInt(mList.get(position - 1).n_visit_count) + 1)
									+ "";
						}
					}
					infoAdapter.notifyDataSetChanged();
					// The news id joined with the coop code is stored as both key and value.
					new UserData(mContext).saveInformationText(
							mList.get(position - 1).n_news_id
									+ mList.get(position - 1).n_coop_code,
							mList.get(position - 1).n_news_id
									+ mList.get(position - 1).n_coop_code);

				} else// 跳转到专题界面
				{
					Intent i = new Intent(mContext,
							InformationSecondSpecialActivity.class);
					i.putExtra("topic_id", mList.get(position - 1).n_news_id);
					if(!mList.get(position - 1).n_visit_count.contains("千") && !mList.get(position - 1).n_visit_count.contains("万")){
						mList.get(position - 1).n_visit_count = (Integer
								.parseInt(mList.get(position - 1).n_visit_count) + 1)
								+ "";
					}
					mContext.startActivity(i);
					// 点击一次，发现次数加一
					infoAdapter.notifyDataSetChanged();
					((Activity) mContext).overridePendingTransition(
							R.anim.in_from_left, R.anim.out_to_right);
					new UserData(mContext).saveInformationText(
							mList.get(position - 1).n_news_id
									+ mList.get(position - 1).n_coop_code,
							mList.get(position - 1).n_news_id
									+ mList.get(position - 1).n_coop_code);

				}

			}
		});
		// A tap on the banner resets paging, empties the list and cache, and fetches the first
		// page again.
		view_xin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startrow = 0;
				endrow = 10;
				mList.clear();
				page = 0;
				new UserData(mContext).clearInformationInfo();
				InformationNewFindCar.this.getNews(fragmentType, startrow,
						endrow);

			}
		});

	}

	@Override
	public void onRefresh() {

		try {

			// Clears the cache and requests index 0 with 10 rows. page is reset after the request
			// is sent, and the success handler clears mList only if page reads 0 when it runs.
			new UserData(mContext).clearInformationInfo();

			startrow = 0; // 默认从0开始
			endrow = 10; // 默认加载10条数据
			getNews(fragmentType, startrow, endrow);
			page = 0;
		} catch (Exception e) {
		}
	}

	@Override
	public void onLoadMore() {
		// Each load-more step increments page and passes page itself as PageIndex with a count of
		// 10, e.g. the first step sends PageIndex=1, PageCount=10.
		page++;
		if (page > 0) {
			endrow = 10;
			getNews(fragmentType, page, endrow);
		}
	}

	/**
	 * 判断是否为wifi
	 * 
	 * @param mContext
	 * @return true 是wifi,false不是
	 */
	private static boolean isWifi(Context mContext) {
		// Returns true only when an active network exists and its type is TYPE_WIFI; with no
		// active network it returns false.
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null
				&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}

	// 加载网络获取数据
	public void getNews(String type, int PageIndex, int PageCount) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("PageIndex", PageIndex + "");
		map.put("PageCount", PageCount + "");

		HttpHandler.getInstance(mContext).GetHotNewsHeadline(map,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						// Stored before parsing, so even a response that fails to parse or is
						// unsuccessful replaces the text saved in onSaveInstanceState.
						strinfomation = object.toString();
						try {
							JSONObject jsonobject = new JSONObject(object
									.toString());
							if (jsonobject.getString("success").equals("true")) {
								// Page 0 means a fresh first page, so old rows are dropped before
								// appending; later pages append.
								if (page == 0) {
									mList.clear();
								}
								JSONArray jsonarray = jsonobject
										.getJSONArray("data");
								// An empty data array turns off load more and stops the spinners;
								// mList keeps its rows, which were already cleared if page is 0.
								if (jsonarray.length() == 0) {
									// 没有更多数据了
									mListView.setPullLoadEnable(false);
									Toast.makeText(mContext, "没有更多数据",
											Toast.LENGTH_LONG).show();
									OnPullLoaded();
								} else {
									mListView.setPullLoadEnable(true);
									for (int i = 0; i < jsonarray.length(); i++) {
										// Each row is a new object held in the shared info field
										// and then appended. getString throws if any of the eleven
										// keys is missing, which ends the loop, leaves the rows
										// added so far in mList and skips notifyDataSetChanged.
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
										mList.add(info);
									}
									// The new-article count is requested only off Wi-Fi and only
									// when time3, formatted in the device's time zone, differs
									// from "1970-01-01 07:59:59".
									SimpleDateFormat formatter = new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss");
									String date = formatter.format(time3);
									if(!isWifi(mContext) && !"1970-01-01 07:59:59".equals(date))
									{
										getCount();
									}
									OnPullLoaded();
									mListView.setXListViewRefresh(false);
									// Fewer than 10 rows is taken as the last page, so load more
									// is turned off again.
									if (jsonarray.length() < 10) {
										mListView.setPullLoadEnable(false);
									}
								}
								infoAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFilare(Exception e) {
						// Undoes the increment from onLoadMore so the next attempt asks for the
						// same page, then stops the spinners.
						if (page > 0) {
							page--;
						}
						OnPullLoaded();
					}
				});

	}

	// 从缓存获取信息
	public void getNewsInfo(String jsonText) {
		try {
			// Expects a bare array. Unlike getNews it reads only nine fields and never clears
			// mList, so rows are added to whatever is already listed.
			JSONArray jsonarray = new JSONArray(jsonText);
			if (jsonarray.length() == 0) {
				// 没有更多数据了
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
					info.n_coop_code = jsonInformation.getString("n_coop_code");
					mList.add(info);
				}
				mListView.setPullLoadEnable(true);
				infoAdapter.notifyDataSetChanged();
				OnPullLoaded();
				if (jsonarray.length() < 10) {
					mListView.setPullLoadEnable(false);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 获取更新时间段的数量
	public void getCount() {

		final String url = "http://api.example/s/NewsQuery/GetLatestNewsCount?";
		Map<String, String> map = new HashMap<String, String>();
		// Local copy that shadows the field; it is re-read from UserData, formatted as "yyyy-MM-dd
		// HH:mm:ss" and sent as localTime.
		long time3 = new UserData(mContext).GetInformationSaveTime();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = formatter.format(time3);
		map.put("localTime", date);
		HttpHandler.getInstance(mContext).getRequestDataNew(url, map,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						// {"success":true,"message":"请求成功","data":{"count":5}}
						try {
							JSONObject json = new JSONObject(object.toString());
							if (json.getString("success").equals("true")) {
								JSONObject jsonob = json.getJSONObject("data");
								count = jsonob.getInt("count");
								// A positive count shows the banner, e.g. a count of 5 shows
								// "有5条文章更新,点击刷新", and hides it again after 3000 ms; zero leaves
								// the banner unchanged.
								if (count > 0) {
									view_xin.setVisibility(View.VISIBLE);
									text_genxin.setText("有" + count
											+ "条文章更新,点击刷新");

									Handler handler = new Handler();
									handler.postDelayed(new Runnable() {

										@Override
										public void run() {

											view_xin.setVisibility(View.GONE);
										}

									}, 3000);
								}

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					// Failures are ignored and no banner is shown.
					@Override
					public void onFilare(Exception e) {

					}
				});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Runs the first load once after the view exists, whatever isVisibleToUser is, and repeats
		// the Wi-Fi cache clear and six-hour check from onViewCreated.
		if (getView() != null && mHasLoadedOnce) {
			mHasLoadedOnce = false;
			if (isWifi(mContext)) {
				new UserData(mContext).clearInformationInfo();
				System.out.println("wifi连接");
			}
			if (time3 != -1 && System.currentTimeMillis() - time3 < 6 * 60 * 60 * 1000) {
				getNews(fragmentType, startrow, endrow);
			} else {
				mListView.setXListViewRefresh(true);
			}
		}

	}

	/**
	 * Stops both the pull-to-refresh and load-more indicators; it is called after successful and
	 * failed responses.
	 */
	private void OnPullLoaded() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the full raw response so onViewStateRestored can rebuild the list without a
		// network call.
		outState.putString("str", strinfomation);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// Pulls the "data" array out of the saved response and passes its text to getNewsInfo; a
		// JSON parse failure is printed and the list is left unchanged.
		if (savedInstanceState != null) {
			String obj = savedInstanceState.getString("str");
			try {
				getNewsInfo(new JSONObject(obj).getJSONArray("data").toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
