/*
 * Runs a news search screen: on start it fetches hot search words into a grid, loads saved search
 * history from a local DAO and slides the search bar into place. A search starts from a tapped hot
 * word, a tapped history entry or the Enter key; each path resets pageIndex to 1, clears mList,
 * calls SearchNewsHeadline and stores the key through Save. SearchNewsHeadline builds the query
 * map and getData appends the parsed items to mList and refreshes the list adapter. onLoadMore
 * asks for the next page, and getData's failure path rolls that page number back. Two tabs switch
 * between the hot word grid and the history list.
 */
package com.zenvorio.carlife.newinformation;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.SecondHandCarHistoryAdapter;
import com.zenvorio.carlife.adapter.SecondHandCarHotWordAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.db.HandCarSearchDao;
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

/**
 * Implements the list's listener so the result list can call onLoadMore; pull-to-refresh is
 * switched off, so onRefresh is left empty.
 */
public class InformationSearchActivity extends BaseActivity implements InformationXListView.IXListViewListener{
	SecondHandCarHotWordAdapter adapter;
	SecondHandCarHistoryAdapter historyAdapter;
	GridView gridview;
	TextView text1,text2,text_bg1,text_bg2, text_clean;
	View  view1, view2, view_gridview,view_listview, view_search_no;
	ImageView img_cancel;
	View view_title, search_container;
	InformationXListView mylistview2;
	ListView mylistview3;
	Context mContext;
	EditText edit1;
	/**
	 * Hot words from the server, shared by the grid adapter and the grid click handler, which
	 * reads the tapped word by position.
	 */
	List<String> list = new ArrayList<String>();
	List<String> list2 = new ArrayList<String>();
	/**
	 * Search results across all loaded pages: cleared at each new search and appended to by
	 * getData.
	 */
	List<InformationNewObjectInfo> mList=new ArrayList<InformationNewObjectInfo>();
	/**
	 * Saved search keys as read from mDao; getHistory refills it.
	 */
	List<String> listHistory = new ArrayList<String>();
	String searchKey;//搜索关键字
	InformationNewObjectInfo info;
	SecondInformationAdapter informationAdapter;//头条新闻列表适配器
	/**
	 * One-based page number sent with each search; pageSize fixes ten items per request.
	 */
	int pageIndex = 1;
	int pageSize = 10;
	private float mDensity;
	boolean onback = false;
	private HandCarSearchDao mDao;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		setContentView(R.layout.activity_information_search_activity);
		gridview = (GridView) findViewById(R.id.gridview);
		adapter = new SecondHandCarHotWordAdapter(
				mContext,list);
		gridview.setAdapter(adapter);
		historyAdapter=new SecondHandCarHistoryAdapter(list2,mContext);
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		view_title = findViewById(R.id.view_title);
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text_bg1 = (TextView) findViewById(R.id.text_bg1);
		text_bg2 = (TextView) findViewById(R.id.text_bg2);
		text_clean = (TextView) findViewById(R.id.text_clean);
		view_gridview = findViewById(R.id.view_gridview);
		view_listview = findViewById(R.id.view_listview);
		view_search_no = findViewById(R.id.view_search_no);
		img_cancel = (ImageView) findViewById(R.id.img_cancel);
		search_container = findViewById(R.id.search_container);
		
		mylistview2 = (InformationXListView) findViewById(R.id.mylistview2);
		// Load-more stays off until a search returns results; getData turns it on or off after
		// each page.
		mylistview2.setPullRefreshEnable(false);
		mylistview2.setPullLoadEnable(false);
		mylistview2.setXListViewListener(this);

		informationAdapter=new SecondInformationAdapter(mList,mContext);//新闻列表适配器
		mylistview3=(ListView) findViewById(R.id.mylistview);
		mDao = new HandCarSearchDao(mContext);
		historyAdapter=new SecondHandCarHistoryAdapter(listHistory,mContext);
		mylistview3.setAdapter(historyAdapter);
		mylistview2.setAdapter(informationAdapter);//新闻列表
		edit1=(EditText) findViewById(R.id.edit1);
		SearchPageInitialization();
		mDensity = getResources().getDisplayMetrics().density;
		// Slides the search bar from 40dp above its spot down to 6dp over one second; on a
		// density-2 screen that is -80px to 12px.
		ObjectAnimator animation = ObjectAnimator.ofFloat(search_container, "y", -40*mDensity, 6 * mDensity);
		animation.setDuration(1000);
		animation.start();
		// Called after historyAdapter is attached to mylistview3 so the loaded records show at
		// once.
		getHistory();
		
		//热点词汇选中，获取搜索到的列表
		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				edit1.clearFocus();
				view_title.setVisibility(View.GONE);
				view_gridview.setVisibility(View.GONE);
				mylistview2.setVisibility(View.VISIBLE);
				// Resetting pageIndex and clearing mList before the request keeps results of the
				// new key from being appended to the previous search.
				searchKey=list.get(position);
				pageIndex = 1;
				mList.clear();
				SearchNewsHeadline();
				Save(searchKey);
				onback = true;
			}
		});
		
		//热点词汇按钮切换
		view1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The grid is shown only once hot words have arrived, so an empty grid never
				// appears.
				if(list.size()>0){
					view_gridview.setVisibility(View.VISIBLE);
				}
				view_listview.setVisibility(View.GONE);
				text1.setTextColor(Color.parseColor("#40c3ff"));
				text2.setTextColor(Color.parseColor("#afafaf"));
				text_bg1.setVisibility(View.VISIBLE);
				text_bg1.setBackgroundColor(getResources().getColor(R.color.information_text_bg));
				text_bg2.setVisibility(View.INVISIBLE);
			}
		});
		
		//搜索历史切换
		view2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// History tab: hides the grid, shows the history list and moves the highlight
				// colour and underline to the second tab.
				view_gridview.setVisibility(View.GONE);
				view_listview.setVisibility(View.VISIBLE);
				text1.setTextColor(Color.parseColor("#afafaf"));
				text2.setTextColor(Color.parseColor("#40c3ff"));
				text_bg2.setVisibility(View.VISIBLE);
				text_bg2.setBackgroundColor(getResources().getColor(R.color.information_text_bg));
				text_bg1.setVisibility(View.INVISIBLE);
			}
		});
		
		//新闻列表点击
		mylistview2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The click position is shifted down by one to index mList.
				if(mList.size()>0){
					// Items tagged with the topic literal open the special topic screen with their
					// news id as topic_id; all others open the web view with title, url, digest,
					// cover image, id, coop code and tag.
					if(!mList.get(position - 1).n_tag.equals("专题")){
						Intent i2=new Intent(mContext,InformationNewWebViewAcrivity.class);
						i2.putExtra("title", "车生活");
						i2.putExtra("text", mList.get(position - 1).n_title);
						i2.putExtra("url", mList.get(position - 1).n_url);
						i2.putExtra("digest", mList.get(position - 1).n_digest);
						i2.putExtra("pic", mList.get(position - 1).n_cover_img);
						i2.putExtra("n_news_id", mList.get(position -1 ).n_news_id);
						i2.putExtra("n_coop_code", mList.get(position - 1).n_coop_code);
						i2.putExtra("n_tag", mList.get(position - 1).n_tag);
						mContext.startActivity(i2);
					}else{
						Intent i2=new Intent(mContext,InformationSecondSpecialActivity.class);
						i2.putExtra("topic_id", mList.get(position - 1).n_news_id);
						mContext.startActivity(i2);
					}
				}
			}
		});
		
		//搜索历史列表点击
		mylistview3.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Hides the soft keyboard before switching from the history list to the result
				// list.
				InputMethodManager imm = (InputMethodManager) parent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(parent.getApplicationWindowToken(), 0);

				}
				view_title.setVisibility(View.GONE);
				view_listview.setVisibility(View.GONE);
				mylistview2.setVisibility(View.VISIBLE);
				searchKey = listHistory.get(position);
				pageIndex = 1;
				mList.clear();
				SearchNewsHeadline();
				Save(searchKey);
				onback = false;
			}
		});
		
		//返回上级
		img_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//软键盘回车键事件实现
		edit1.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
			    // Acting only on ACTION_DOWN keeps the matching key-up of the same Enter press
			    // from starting a second search.
			    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			    	
			    	/**隐藏软键盘**/
		             InputMethodManager imm = (InputMethodManager) v.getContext()
		                   .getSystemService(Context.INPUT_METHOD_SERVICE);
		             if (imm.isActive()) {
		                  imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		             }
			    	mylistview2.setVisibility(View.VISIBLE);
			    	view_title.setVisibility(View.GONE);
			    	view_gridview.setVisibility(View.GONE);
			    	view_listview.setVisibility(View.GONE);
					// The trimmed text becomes the search key and is also saved to history.
					searchKey = edit1.getText().toString().trim();
					pageIndex = 1;
					mList.clear();
					SearchNewsHeadline();
					Save(searchKey);
			    }
			    // Returning false leaves the key event unconsumed, so the EditText still handles
			    // it as usual.
			    return false;
			}
		});
		
		text_clean.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Deletes every saved record, then reloads so the list empties and the no-history
				// view appears.
				mDao.deleteAllRecord2();
				getHistory();
			}
		});

		edit1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	/**
	 * 获取热点词汇
	 */
	public void SearchPageInitialization(){
		// The request map is empty; the response's head array supplies the words in the n_word
		// field.
		String url = "http://ns.newsapp.example/s/NewsQuery/SearchPageInitialization?";
		Map<String, String> map = new HashMap<String, String>();
		HttpHandler.getInstance(mContext).getRequestDataNew(url, map,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int tag, Object obj) {
						try {
							JSONObject json = new JSONObject(obj.toString());
							// Words are added only when success is the string "true", and the grid
							// is shown only when at least one word came back.
							if (json.getString("success").equals("true")) {
								JSONArray jsonarrayHead = json.getJSONArray("head");
								if (jsonarrayHead.length() > 0) {
									for (int i = 0; i < jsonarrayHead.length(); i++) {
										String c_word = ((JSONObject) jsonarrayHead.get(i)).getString("n_word");
										list.add(c_word);
									}
									adapter.notifyDataSetChanged();
									view_gridview.setVisibility(View.VISIBLE);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception e) {
					}
				});
	}
	
	/**
	 * 搜索新闻
	 */
	public void SearchNewsHeadline(){
		String url = "http://ns.newsapp.example/s/NewsQuery/SearchNewsHeadline?";
		Map<String, String> map = new HashMap<String, String>();
		// All three values go as strings; for the second load-more of a key the map is searchKey,
		// pageIndex 3, pageSize 10.
		map.put("searchKey", searchKey);
		map.put("pageIndex", pageIndex + "");
		map.put("pageSize", pageSize + "");
		getData(url,map);
	}
	
	/**
	 * 搜索新闻接口
	 */
	public void getData(String url,Map<String, String> map){
		HttpHandler.getInstance(mContext).getRequestDataNew(url, map,new HttpCallBackInterface() {
					@Override
					public void onSuccess(int tag, Object obj) {
						try {
							JSONObject jsonobject = new JSONObject(obj.toString());
							if (jsonobject.getString("success").equals("true")) {
								JSONArray jsonarray = jsonobject.getJSONArray("data");
								//数组为空的情况下
								if(jsonarray.length()==0){
									// An empty page means the previous page was the last, so
									// load-more is turned off and the user is told there is no
									// more data.
									mylistview2.setPullLoadEnable(false);
									Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_LONG).show();//数据显示完提示
									informationAdapter.notifyDataSetChanged();//通知适配器数据变化
								}else{
									for (int i = 0; i < jsonarray.length(); i++) {
										// Each array element becomes a new
										// InformationNewObjectInfo; a missing field throws
										// JSONException and stops the loop, leaving earlier items
										// of this page in mList.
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
										mList.add(info);
									}
									// Load-more is enabled and then switched off again if the page
									// was short: a page of 7 items ends paging, a page of 10
									// leaves it open.
									mylistview2.setPullLoadEnable(true);//允许加载更多
									informationAdapter.notifyDataSetChanged();//通知新闻适配器数据变化
									if(jsonarray.length()<10){
										mylistview2.setPullLoadEnable(false);//如果数据小于10，则不能够加载更多
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// On a parse error the adapter is still refreshed so any items
							// appended before the error are displayed.
							informationAdapter.notifyDataSetChanged();
						}
					}
					@Override
					public void onFilare(Exception e) {
						// Undoes the increment made by onLoadMore, so a failed page 3 sets
						// pageIndex back to 2 and the next load-more asks for page 3 again; a
						// failed first page stays at 1.
						if (pageIndex > 1) {
							pageIndex--;
						}
						informationAdapter.notifyDataSetChanged();
						Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
					}
		});
	}
	
	/**
	 * 保存搜索记录
	 */
	 private void Save(String searchContent) {
		 // Each search key is passed to insertRecord2.
		 mDao.insertRecord2(searchContent);
	 }
	 
	/**
	 * 获取搜索历史
	 */
	public void getHistory() {
		// Updates the clear button and no-history view first, then refills listHistory in place so
		// historyAdapter, which was given this same list object, sees the new rows on notify.
		setCleanTextVisibility();
		listHistory.clear();
		listHistory.addAll(mDao.QureyAllRecord2());
		historyAdapter.notifyDataSetChanged();
	 }
	
	/**
	 * 设置清空条目是否显示
	 */
	public void setCleanTextVisibility(){
		// Queries the DAO separately from getHistory: with any record the clear button shows and
		// the no-history view hides, otherwise the reverse.
		if(mDao.QureyAllRecord2().size() > 0){
			text_clean.setVisibility(View.VISIBLE);
			view_search_no.setVisibility(View.GONE);
		}else{
			text_clean.setVisibility(View.GONE);
			view_search_no.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Advances to the next page for the current searchKey; getData appends its items to mList
		// rather than replacing them.
		pageIndex++;
		SearchNewsHeadline();
	}
}
