/*
 * Shows a pull-to-refresh news list in a fragment, with mList as the backing data for a
 * SecondInformationAdapter. The first load runs either in onViewCreated, guarded by the shared
 * AppData.isinformatinshow flag, or in setUserVisibleHint once a view exists. Either path fetches
 * straight away when the time saved in UserData is under six hours old, and otherwise puts the
 * list into its refresh state. getNews sends the row range to HttpHandler, and its callback
 * rebuilds or extends mList and stops the list's indicators. Tapping a row opens a web page or
 * special-topic screen and bumps the row's visit count, and the last raw response is carried
 * across instance-state saves into getNewsInfo.
 */
package com.zenvorio.carlife.newinformation;

import android.annotation.SuppressLint;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered on the list in onCreateView as its listener, so the list's refresh and load-more
 * requests arrive in onRefresh and onLoadMore.
 */
@SuppressLint("ValidFragment")
public class InformationNewNewsActivity extends Fragment implements InformationXListView.IXListViewListener {
	View mViews;
	Context mContext;
	boolean misScrolled = true;
	// 下拉刷新的时间框
	View mTimeBar;
	// 自定义下拉刷新框
	InformationXListView mListView;
	// 适配器
	SecondInformationAdapter infoAdapter;
	InformationNewObjectInfo info;
	/**
	 * getNews clears this only when page is 1 and otherwise appends, so load-more results
	 * accumulate after earlier pages.
	 */
	List<InformationNewObjectInfo> mList = new ArrayList<InformationNewObjectInfo>();
	/**
	 * onRefresh resets this to 1, onLoadMore raises it, and a failed load above page 1 lowers it
	 * again, so it never drops below 1.
	 */
	int page = 1;// 上下拉第几页
	// 分页
	int startrow = 1;
	/**
	 * Inclusive row range for the next request; the first request covers rows 1 to 10, and each
	 * load-more moves the range forward.
	 */
	int endrow = 10;
	InformationNewInfo logoInfo;
	// 判断加载新闻的类型
	String fragmentType = "新闻";
	/**
	 * Save time read from UserData in onCreateView; -1, or a time six hours old or more, makes the
	 * first load start the list's refresh instead of fetching directly.
	 */
	long time3;
	boolean fist=true;
	
	// 保存上次一抓取的数据
	String strinfomation = "";
	String k = "0";

	/**
	 * getView is still null when the fragment attaches, so this call only records the hint and
	 * does not load anything.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		setUserVisibleHint(false);
	}
	/**
	 * Lets setUserVisibleHint start its load only once; the flag is cleared the first time that
	 * method runs with a view present.
	 */
	boolean mHasLoadedOnce = true;
	boolean mIsShow = false;
	/**
	 * Load-more starts disabled and is enabled only after getNews receives a non-empty page.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		View v = inflater.inflate(R.layout.fragment_information_new_newguide,
				container, false);
		mListView = (InformationXListView) v
				.findViewById(R.id.xListView_information_new_newguide);
		mListView.setPullRefreshEnable(true);
		mListView.setAdapter(null);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		infoAdapter = new SecondInformationAdapter(mList, mContext);
		mListView.setAdapter(infoAdapter);
		// Read here so that both onViewCreated and setUserVisibleHint can apply the six-hour rule.
		time3 = new UserData(mContext).GetInformationSaveTime();	
		return v;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The flag lives in AppData, not in this fragment, so only the first instance to reach
		// this point does the initial load; a later instance relies on setUserVisibleHint.
		if (!AppData.isinformatinshow){
			AppData.isinformatinshow=true;
			// 60*60*6*1000 is 21,600,000 ms, so a time saved five hours ago passes and rows
			// startrow..endrow are fetched directly.
			if(time3!=-1&&System.currentTimeMillis()-time3<60*60*6*1000){  //不是-1，且存储和数据获取之间间隔小于6小时
				getNews(fragmentType, startrow, endrow);
			}else{
				mListView.setXListViewRefresh(true);
			}
		}

		// Row positions are one ahead of mList indices, so position 1 opens mList.get(0); the size
		// check ignores clicks while nothing has loaded.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mList.size() > 0) {
					mList.get(position -1).isLikeClick=true;
					// Rows whose n_tag is not "专题" open the web view with the row's fields as
					// extras; "专题" rows open the special-topic screen with n_news_id passed as
					// topic_id.
					if (!(mList.get(position -1).n_tag.equals("专题"))) {
						Intent i = new Intent(mContext,
								InformationNewWebViewAcrivity.class);
						i.putExtra("title", "车生活");
						i.putExtra("text", mList.get(position -1).n_title);
						i.putExtra("url", mList.get(position -1).n_url);
						i.putExtra("digest", mList.get(position -1).n_digest);
						i.putExtra("pic", mList.get(position -1).n_cover_img);
						i.putExtra("n_news_id",  mList.get(position -1).n_news_id);
						i.putExtra("n_coop_code", mList.get(position -1).n_coop_code);
						i.putExtra("n_tag",mList.get(position -1).n_tag);  //用户判断点击的是新闻还是专题 新闻-专题 
						mContext.startActivity(i);
						// Counts containing 千 or 万 are abbreviated text and stay unchanged; plain
						// numbers are bumped locally, e.g. "41" becomes "42", so the row shows the
						// visit without a reload. Only "一张" and "大图" rows are bumped on this
						// branch.
						if (mList.get(position -1).n_img_count_type.equals("一张")) {// 缩略图
							if (mList.get(position -1).n_visit_count.contains("千") ||
									mList.get(position -1).n_visit_count.contains("万")) {
							} else {
								mList.get(position -1).n_visit_count= ""
										+ (Integer.parseInt(mList.get(position -1).n_visit_count)+1);
							}
						} else if (mList.get(position -1).n_img_count_type
								.equals("大图")) {// 大图点击
							if (mList.get(position -1).n_visit_count.contains("千") ||
									mList.get(position -1).n_visit_count.contains("万")) {
							} else {
								mList.get(position -1).n_visit_count= ""
										+ (Integer.parseInt(mList.get(position -1).n_visit_count)+1);
							}
						}
						infoAdapter.notifyDataSetChanged();
						// Stores news id plus coop code as both key and value, e.g. id "88" with
						// code "a" is saved as "88a".
						new UserData(mContext).saveInformationText(
								mList.get(position -1).n_news_id
										+ mList.get(position -1).n_coop_code,
										mList.get(position -1).n_news_id
										+ mList.get(position -1).n_coop_code);
					} else {			
						Intent i = new Intent(mContext, InformationSecondSpecialActivity.class);
						i.putExtra("topic_id",  mList.get(position -1).n_news_id );
						// Special-topic rows get the same count bump, with no check on image type.
						if( mList.get(position -1).n_visit_count.contains("千") ||
								 mList.get(position -1).n_visit_count.contains("万")){	
						}else{
								mList.get(position -1).n_visit_count= ""
										+ (Integer.parseInt(mList.get(position -1).n_visit_count)+1);
						}
						// The transition override follows startActivity so that it applies to this
						// launch.
						mContext.startActivity(i);
						infoAdapter.notifyDataSetChanged();
						((Activity) mContext).overridePendingTransition(R.anim.in_from_left,
								R.anim.out_to_right);
						new UserData(mContext).saveInformationText(
								mList.get(position -1).n_news_id
										+ mList.get(position -1).n_coop_code,
										mList.get(position -1).n_news_id
										+ mList.get(position -1).n_coop_code);
					}
				}
			}
		});
	}
	
	/**
	 * Restarts from rows 1 to 10 and clears the stored information in UserData before fetching;
	 * any exception is swallowed, leaving the list as it was.
	 */
	@Override
	public void onRefresh() {
		try {
			startrow = 1;
			endrow = 10;
			new UserData(mContext).clearInformationInfo();			
			getNews(fragmentType, startrow, endrow);
			page = 1;
		} catch (Exception e) {
		}
	}

	/**
	 * After the first page (rows 1 to 10), successive calls ask for 11 to 30, then 31 to 50. The
	 * page > 1 test always holds here, because page is at least 1 before the increment.
	 */
	@Override
	public void onLoadMore() {	
			page++;  
			if (page > 1) {  
				startrow = endrow + 1;
				endrow += 20;						
				getNews(fragmentType, startrow, endrow);

			} 
			
	}
	/**
	 * 动态设置listview高度
	 * 
	 * @param listView
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		// Sums each row's height measured without constraints, then adds one divider between each
		// pair; three 100 px rows with 2 px dividers give 300 + 2*2 = 304.
		int totalheight = 0;
		// listAdapter.getCount()返回数据项的数目
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// item 的高度
			View listItem = listAdapter.getView(i, null, listView);
			/*
			 * 计算子项View 的宽高 mesasureSpec的模式
			 * 测量规格由一个大小和模式组成。它由以下三种模式：
			 * UNSPECIFIED(未指定),父元素部队自元素施加任何束缚，子元素可以得到任意想要的大小；
			 * EXACTLY(完全)，父元素决定自元素的确切大小，子元素将被限定在给定的边界里而忽略它本身大小；
			 * AT_MOST(至多)，子元素至多达到指定大小的值。
			 */
			listItem.measure(0, 0);
			// 计算所有子项的高度和
			totalheight += listItem.getMeasuredHeight();
		}
		// 获取listView的布局参数
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// 设置高度
		params.height = totalheight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// 设置参数
		listView.setLayoutParams(params);
	}
	
	//首页新闻
	public void getNews(final String type,final int startrow,final int endrow){
		// Sends the type and the inclusive row bounds as strings, e.g. type "新闻", startrow "11",
		// endrow "30".
		Map<String, String> map = new HashMap<String, String>();	
		map.put("type",type);
		map.put("startrow", startrow + ""); // 起始行
		map.put("endrow", endrow + ""); // 结束行
		HttpHandler.getInstance(mContext).GetNewsHeadline(map,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(int statusCode, Object response) {
						// The raw text is kept before parsing so that onSaveInstanceState can save
						// it even if parsing later fails.
						strinfomation=response.toString();
						try {
								JSONObject jsonobject=new JSONObject(response.toString());
								// Only a success value of "true" changes the list; any other
								// value, or an exception while parsing, leaves mList and the
								// indicators as they are.
								if (jsonobject.getString("success").equals("true")) {
									if (page == 1) {
										mList.clear();
									}
								 JSONArray jsonarray=jsonobject.getJSONArray("data");
	                               // An empty page disables load-more, shows a no-more-data toast
	                               // and stops both indicators.
	                               if (jsonarray.length() == 0) {
										mListView.setPullLoadEnable(false);
										Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_LONG)
												.show();
										infoAdapter.notifyDataSetChanged();
										OnPullLoaded();
										mListView.setXListViewRefresh(false);
									} else {								
										// Each entry must have every listed key; a missing key
										// throws into the empty catch, leaving the rows parsed so
										// far in mList without a notify call.
										for (int i = 0; i < jsonarray.length(); i++) {
											info = new InformationNewObjectInfo();
											JSONObject jsonInformation = (JSONObject) jsonarray.get(i);
											info.n_title=jsonInformation.getString("n_title");
											info.n_url=jsonInformation.getString("n_url");
											info.n_tag=jsonInformation.getString("n_tag");
											info.n_news_id=jsonInformation.getString("n_news_id");
											info.n_digest=jsonInformation.getString("n_digest");
											info.n_cover_img=jsonInformation.getString("n_cover_img");
											info.n_source=jsonInformation.getString("n_source");
											info.n_img_count_type=jsonInformation.getString("n_img_count_type");
											info.n_coop_code=jsonInformation.getString("n_coop_code");
											info.n_visit_count=jsonInformation.getString("n_visit_count");
											info.n_thumbnail_img=jsonInformation.getString("n_thumbnail_img");
											mList.add(info);
										}

										mListView.setPullLoadEnable(true);
										infoAdapter.notifyDataSetChanged();
										OnPullLoaded();
                                        mListView.setXListViewRefresh(false);
                                        // A page with fewer than 10 rows is taken as the last one,
                                        // so load-more is turned off right after being enabled.
                                        if(jsonarray.length()<10){
                                        	  mListView.setPullLoadEnable(false);
                                        }
									}
								}
							} catch (Exception e) {

							}
					}

					// A failed load-more is rolled back: a request for 11 to 30 takes page from 2
					// to 1 and sets the endrow field to 10 from the startrow parameter, so the
					// next load-more asks for 11 to 30 again.
					@Override
					public void onFilare(Exception error) {
						if (page > 1) {
							page--;
							InformationNewNewsActivity.this.endrow = startrow - 1;
						}
						OnPullLoaded();
						mListView.setXListViewRefresh(false);
					}

					
				});
}
	/**
	 * Parses a bare JSON array of news entries and appends them to mList without clearing it; it
	 * reads neither n_visit_count nor n_thumbnail_img.
	 */
	public void getNewsInfo(String json){
		try {
			JSONArray jsonarray = new JSONArray(json);
			if (jsonarray.length() == 0) {
				mListView.setPullLoadEnable(false);
				Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_LONG)
						.show();
			} else {
				for (int i = 0; i < jsonarray.length(); i++) {
					info = new InformationNewObjectInfo();
					JSONObject jsonInformation = (JSONObject)jsonarray.get(i);
					info.n_title = jsonInformation.getString("n_title");
					info.n_url = jsonInformation.getString("n_url");
					info.n_tag = jsonInformation.getString("n_tag");
					info.n_news_id = jsonInformation.getString("n_news_id");
					info.n_digest = jsonInformation.getString("n_digest");
					info.n_cover_img = jsonInformation.getString("n_cover_img");
					info.n_source = jsonInformation.getString("n_source");
					info.n_img_count_type = jsonInformation.getString("n_img_count_type");
					info.n_coop_code = jsonInformation.getString("n_coop_code");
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
	 * Loads the first page the first time this runs with a view present, using the same six-hour
	 * rule as onViewCreated; later calls only pass the hint to the superclass.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getView() != null && mHasLoadedOnce ) {	
			// 需要重新加载
			mHasLoadedOnce = false;
				if(time3!=-1&&System.currentTimeMillis()-time3<60*60*6*1000){  //不是-1，且存储和数据获取之间间隔小于6小时
					getNews(fragmentType, startrow, endrow);
				}else{
					mListView.setXListViewRefresh(true);
				}
		}

	}

	/**
	 * ListView界面刷新完成步骤
	 */
	private void OnPullLoaded() {
		// Both non-empty and empty success pages and the failure callback end here, so neither
		// animation is left running after those outcomes.
		mListView.stopRefresh();
		mListView.stopLoadMore();

	}

	@Override
	public void onDestroy() {

		super.onDestroy();

	}
	 /**
	  * Saves the last raw response from getNews under "str" so that a recreated fragment can
	  * rebuild its rows.
	  */
	 @Override
	    public void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(outState);
	        
	        // 保存数据
	        outState.putString("str", strinfomation);
	    }
	 
	 @Override
	    public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		
		// Runs only when there is saved state; the data array of the saved text goes to
		// getNewsInfo, and text that is not a JSON object with a data array throws JSONException,
		// which is only printed.
		if (savedInstanceState != null) {
			// 获取保存的数据
			String obj=savedInstanceState.getString("str");
			// The data array of the saved text under "str" is passed to getNewsInfo.
			try {
				getNewsInfo(new JSONObject(obj).getJSONArray("data").toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		 }
	 }
}
