/*
 * A Fragment that shows a pull-to-refresh list of news items for the fixed type "新车", fetched from
 * HttpHandler.GetNewsHeadline in row windows. The first load runs from onViewCreated or from the
 * first setUserVisibleHint after the view exists. If the time saved in UserData is under six hours
 * old, it fetches directly; otherwise it puts the list view into its refresh state. onRefresh and
 * onLoadMore move the shared page and row window, the response callback fills mList, and
 * onLoadFailed rolls the window back. Item clicks open an article or topic screen, bump the visit
 * count and record the item in UserData.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationNewCarActivity extends Fragment implements InformationXListView.IXListViewListener {
	
	InformationXListView mListView;
	final int SCROLL_LOGO = 1001;
	boolean misScrolled = true;
	
	List<InformationNewObjectInfo> mList = new ArrayList<InformationNewObjectInfo>();
	InformationNewObjectInfo info;
	InformationNewInfo  logoInfo ;

	public static Handler mHandler;
	
	/**
	 * Paging state shared by onRefresh, onLoadMore, the response callback and onLoadFailed; when
	 * page is 1, a successful response replaces mList instead of appending to it.
	 */
	int page = 1;
	int startrow = 1;
	int endrow = 10;
	
	SecondInformationAdapter infoAdapter;
	Context mContext;
	View mViews;
	
	TextView mDateText;
	TextView mtimeDate;
	
	
	View mTimeBar;
	
	/**
	 * Sent as the "type" request parameter and used as the key for the cached list in getNewsInfo.
	 */
	String fragmentType = "新车";
	/**
	 * Time read from UserData when the view is created; -1 is treated as no saved time, which
	 * forces the refresh path.
	 */
	long time3;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// getView() is still null here, so the override below only records the hint and cannot
		// start a load.
		setUserVisibleHint(false);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mContext=getActivity();
		View v=inflater.inflate(R.layout.fragment_information_new_newevaluation,
				container, false);
		 mListView = (InformationXListView) v.findViewById(R.id.xListView_information_new_newevaluation);
		 mListView.setPullRefreshEnable(true); 
		 mListView.setPullLoadEnable(false);
         mListView.setXListViewListener(this);
         infoAdapter=new SecondInformationAdapter(mList,mContext);
		 mListView.setAdapter(infoAdapter);
		 UserData userData=new UserData(mContext);
		 time3=userData.GetInformationSaveTime();
		 return v;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// AppData.isinformatinshow is shared outside this fragment, so only the first view created
		// while it is false loads here; later views rely on setUserVisibleHint.
		if(AppData.isinformatinshow == false){
    		AppData.isinformatinshow = true;
    		// 6*3600*1000 is 21,600,000 ms, which is six hours and fits in an int.
    		if(time3!=-1 && (System.currentTimeMillis()-time3)< 6*3600*1000){
    			getNews(fragmentType, startrow, endrow);
    		}else{
    			mListView.setXListViewRefresh(true);
    		}
    	}
		
		 mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				if(mList.size()<=0){
					return ;
				}
			
				// Click positions are one ahead of mList indexes, so position 1 maps to
				// mList.get(0).
				mList.get(arg2-1).isLikeClick=true;
				
			
				// Items tagged "专题" open the topic screen; every other tag opens the article web
				// view.
				if(!mList.get(arg2-1).n_tag.equals("专题"))
                {//单篇文章
					Intent i = new Intent(mContext, InformationNewWebViewAcrivity.class); 
					i.putExtra("title", "车生活");
					i.putExtra("text", mList.get(arg2-1).n_title);

					i.putExtra("url", mList.get(arg2-1).n_url);
					i.putExtra("digest", mList.get(arg2-1).n_digest);
					i.putExtra("pic", mList.get(arg2-1).n_cover_img);
					i.putExtra("n_news_id", mList.get(arg2-1).n_news_id);
					i.putExtra("n_coop_code", mList.get(arg2-1).n_coop_code);
					i.putExtra("n_tag", mList.get(arg2-1).n_tag);
					mContext.startActivity(i);
					
					// The local count is only bumped for "一张" and "大图" items, and only when it is
					// a plain number: "41" becomes "42", while an abbreviated value containing "千"
					// or "万" is left as is.
					if(mList.get(arg2-1).n_img_count_type.equals("一张")){
						if(!mList.get(arg2-1).n_visit_count.contains("千")&&!mList.get(arg2-1).n_visit_count.contains("万")){
							mList.get(arg2-1).n_visit_count =  ""+(Integer.parseInt(mList.get(arg2-1).n_visit_count)+1);
						}	
					}else if(mList.get(arg2-1).n_img_count_type.equals("大图")){						
						if(!mList.get(arg2-1).n_visit_count.contains("千")&&!mList.get(arg2-1).n_visit_count.contains("万")){
							mList.get(arg2-1).n_visit_count=""+(Integer.parseInt(mList.get(arg2-1).n_visit_count)+1);	
						}				
					}
					infoAdapter.notifyDataSetChanged();
				    UserData userData = new UserData(mContext);
			        // Stores id plus coop code as both key and value, so the same item always
			        // writes the same entry.
			        userData.saveInformationText(mList.get(arg2-1).n_news_id+mList.get(arg2-1).n_coop_code, mList.get(arg2-1).n_news_id+mList.get(arg2-1).n_coop_code);
				}
                    else
                    {//专题
						// Topics are opened by n_news_id alone, and their count is bumped whatever
						// the image type.
						Intent i = new Intent(mContext, InformationSecondSpecialActivity.class); 
						i.putExtra("topic_id",  mList.get(arg2-1).n_news_id);
						if(!mList.get(arg2-1).n_visit_count.contains("千")&&!mList.get(arg2-1).n_visit_count.contains("万")){
							mList.get(arg2-1).n_visit_count = ""+(Integer.parseInt(mList.get(arg2-1).n_visit_count)+1);
						}
						mContext.startActivity(i);
						infoAdapter.notifyDataSetChanged();
						((Activity)mContext).overridePendingTransition(R.anim.in_from_left , R.anim.out_to_right);
					    UserData userData = new UserData(mContext);
				        userData.saveInformationText(mList.get(arg2-1).n_news_id+mList.get(arg2-1).n_coop_code, mList.get(arg2-1).n_news_id+mList.get(arg2-1).n_coop_code);
				   }
				}
			});
	}
    
	
	@Override
		public void onRefresh() {
			try {
				 // Resets to the first window of rows 1 to 10 and clears the stored information
				 // before requesting it again; any exception in these steps is ignored.
				 startrow = 1;
				 endrow = 10;
				 new UserData(mContext).clearInformationInfo();
		         getNews(fragmentType, startrow, endrow);
		         page = 1;
		         mListView.setRefreshTime(Utils.GetCurHour());
			} catch (Exception e) {
			}
		}
		//加载更多
		@Override
		public void onLoadMore() {
			 page = page+1;
	        if(page>1){
	        	 // Each further page asks for the next 20 rows, so windows go 1-10, then 11-30,
	        	 // then 31-50.
	        	 startrow = endrow+1;
		         endrow = endrow+20;
		         getNews(fragmentType, startrow, endrow);
	        }
		}
		
	public void getNews(String type,int startrow,int endrow) {
		// All three parameters are sent as strings; the row numbers are the bounds of the window
		// passed in, not the fields.
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("startrow", startrow+"");
		map.put("endrow", endrow+"");
		HttpHandler.getInstance(mContext).GetNewsHeadline(map, new HttpCallBackInterface() {
			
			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject jsonobject = new JSONObject(object.toString());
					
					// The response's "success" value must be the string "true"; any other value
					// leaves the list and the indicators unchanged.
					if (jsonobject.getString("success").equals("true")) {
						if (page == 1) {
							mList.clear();
						}
						JSONArray jsonarray = jsonobject.getJSONArray("data");
						
						// An empty page turns off load-more and shows the "no more data" toast.
						if(jsonarray.length() == 0){
							mListView.setPullLoadEnable(false);
							infoAdapter.notifyDataSetChanged();
							Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_LONG).show();
						}else{
							for (int i = 0; i < jsonarray.length(); i++ ) {
						        info = new InformationNewObjectInfo();
					         JSONObject jsonInformation = (JSONObject) jsonarray
										.get(i);
						         info.n_title = jsonInformation.getString("n_title");
						         info.n_url = jsonInformation.getString("n_url");
						         info.n_tag = jsonInformation.getString("n_tag");
						         info.n_news_id = jsonInformation.getString("n_news_id");
						         info.n_digest = jsonInformation.getString("n_digest");
						         info.n_cover_img = jsonInformation.getString("n_cover_img");
						         info.n_source = jsonInformation.getString("n_source");
						         info.n_img_count_type = jsonInformation.getString("n_img_count_type");
						         info.n_coop_code = jsonInformation.getString("n_coop_code");
						         info.n_visit_count = jsonInformation.getString("n_visit_count");
						         info.n_thumbnail_img = jsonInformation.getString("n_thumbnail_img");
                                mList.add(info);
							}
							// Load-more is turned on after a filled page and off again when fewer
							// than 10 rows arrive, which marks the last page.
							mListView.setPullLoadEnable(true);
							infoAdapter.notifyDataSetChanged();
							OnPullLoaded();
							
							mListView.setXListViewRefresh(false);
	                        if (jsonarray.length() < 10) {
	                        	mListView.setPullLoadEnable(false);
							}
						}
					}
				} catch (Exception e) {
					onLoadFailed();
				}
			}
			
			@Override
			public void onFilare(Exception exception) {
				onLoadFailed();
			}
		});
		
	}

	
	/**
	 * Appends rows from the JSON array cached in UserData for fragmentType without clearing mList
	 * first; these rows fill fewer fields than getNews does, so coop code, visit count and
	 * thumbnail stay unset.
	 */
	public void getNewsInfo(){
		UserData userData=new UserData(mContext);
        String str=userData.GetInformationInfo1(fragmentType);
        try {
			JSONArray jsonarray =new JSONArray(str);
			if(jsonarray.length() == 0){
				Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_LONG).show();
			}else{
				for (int i = 0; i < jsonarray.length(); i++ ) {
	        		info=new InformationNewObjectInfo();
					JSONObject jsonInformation = (JSONObject) jsonarray
							.get(i);
					info.n_title = jsonInformation.getString("n_title");
					info.n_url = jsonInformation.getString("n_url");
					info.n_tag = jsonInformation.getString("n_tag");
					info.n_news_id = jsonInformation.getString("n_news_id");
					info.n_digest = jsonInformation.getString("n_digest");
					info.n_cover_img = jsonInformation.getString("n_cover_img");
					info.n_source = jsonInformation.getString("n_source");
					info.n_img_count_type = jsonInformation.getString("n_img_count_type");
					mList.add(info);
				}
				infoAdapter.notifyDataSetChanged();
				OnPullLoaded();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	boolean mHasLoadedOnce = true;    
    boolean mIsShow = false;
    
    @Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads at most once per instance, and only after the view exists; mHasLoadedOnce stays
		// true until that first load.
		if (this.getView() != null && mHasLoadedOnce) {  
			mHasLoadedOnce = false;
            if(time3!=-1 && (System.currentTimeMillis()-time3)< 6*3600*1000){
    			getNews(fragmentType, startrow, endrow);
    		}else{
    			mListView.setXListViewRefresh(true);
    		}
		}	 
	}
   
	/**
	 * Stops both the pull-down and the load-more indicators, whichever one is active.
	 */
	private void OnPullLoaded() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	private void onLoadFailed() {
		// Undoes the window step onLoadMore made; for example, page 3 with endrow 50 becomes page
		// 2 with rows 11 to 30, and page 2 with endrow 30 goes back to page 1 with rows 1 to 10.
		if (page > 1) {
			page = page - 1;
			endrow = endrow - 20;
			startrow = page > 1 ? endrow - 19 : 1;
		}
		infoAdapter.notifyDataSetChanged();
		OnPullLoaded();
		// Clears the refresh state here too, so a failure does not leave the list showing as
		// refreshing.
		mListView.setXListViewRefresh(false);
		Toast.makeText(mContext, "加载失败", Toast.LENGTH_LONG).show();
	}
	
	
	 @Override
		public void onDestroy() {
			super.onDestroy();
		}
}
