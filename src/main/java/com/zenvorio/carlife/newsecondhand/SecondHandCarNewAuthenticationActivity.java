/*
 * Lists second-hand cars page by page from two server queries and lets the user narrow them.
 * getVagueSearch sends the sort, price bucket, brand and city. getResult sends the fuller set of
 * values returned by the accurate filter screen, and the reslut flag picks which of the two
 * onRefresh and onLoadMore call. Both parse the JSON "data" array into the shared list that the
 * adapter shows, clearing it when PageIndex is 1 and appending otherwise. The sort and price
 * drop-downs, the brand chooser and the filter screen each reset PageIndex to 1 before querying,
 * and showLoadingDialog pairs with the dismiss calls in both callbacks.
 */
package com.zenvorio.carlife.newsecondhand;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.PopWindowSencondListAdapter;
import com.zenvorio.carlife.adapter.SencondHandCarAuthenticationAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.SencondHandCarAuthenticationInfo;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.view.xlistview.InformationXListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondHandCarNewAuthenticationActivity extends BaseActivity implements InformationXListView.IXListViewListener{
	private static final int FILTER_REQUEST_CODE = 120;
	private InformationXListView xlistview;
	SencondHandCarAuthenticationAdapter adapter;
	Context mContext;
	View view_pop,authent,view_brand;
	TextView text_pai,text_price,text_brand;
	int count=20;//一次传输的个数
	/**
	 * 1-based page number. It is set to 1 for any new query, raised by onLoadMore, and lowered
	 * again by onFilare so that a failed page is requested again next time.
	 */
	int PageIndex=1;
	String city="";
	/**
	 * Values 0 to 3 follow the order of mSetStrs, as mapped in PopWindowInit.
	 */
	int sort=0;//排序
	/**
	 * Price bucket 0 to 7, the index of the chosen label in mSetStrs2; 0 is sent when no bucket is
	 * chosen.
	 */
	int price=0;
	/**
	 * Sent as brand by getVagueSearch and as series by getResult. "0" is used when the brand
	 * chooser returns an empty value.
	 */
	String brand="0";
	SencondHandCarAuthenticationInfo sencondHandCarAuthenticationInfo;
	/**
	 * Backing list shared with the adapter. Both success callbacks clear and fill it in place, so
	 * the adapter must be notified after each change.
	 */
	List<SencondHandCarAuthenticationInfo> list =new ArrayList<SencondHandCarAuthenticationInfo>();
	private LoadingDialog mLoadingDialog;
	View mPopView;
	View mPopView2;
	View mback;
	PopWindowSencondListAdapter mPopAdapter;
	PopWindowSencondListAdapter mPopAdapter2;
	ListView mPopList ;
	GridView mGridView;
    PopupWindow mPopWindow;
    PopupWindow mPopWindow2;
    String[] mSetStrs = {"默认", "按价格", "按里程", "按车龄"};
    String[] mSetStrs2 = {"不限", "5万以下", "5-10万", "10-20万","20-30万","30-60万","60-100万","100万以上"};
    List<String> mStrs = new ArrayList<String>();
    List<String> mStrs2 = new ArrayList<String>();
    /**
     * Row count of the latest page; fewer than 10 turns off pull-up loading.
     */
    int countlist=0;
    String str="默认";
    String str2;
    /**
     * False after a sort or price pick and true after a pull-up. When it is false, a successful
     * page scrolls the list back with setSelection(1).
     */
    boolean LoadMore=true;
    View view_close,view_close_gridview;
    
    
    //接收属性变化
    boolean reslut=false;
    /**
     * These filter values are copied from the accurate filter screen's result and sent unchanged
     * by getResult. While reslut is true, refresh and load-more use them.
     */
    String mDisplacement="";
    String mPrice="";
    String mYear="";
    String mLabel="";
    String mMileage="";
    String mCoopCode="";
    String mSourceType="";
    String mCarType="";
    
    /**
     * Builds the views and both pop-up layouts and reads city and an optional searchKey from the
     * launching Intent. It then starts the first vague search with the loading dialog already
     * shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
    	setContentView(R.layout.activity_sencond_hand_car_new_authentication);
    	mContext=SecondHandCarNewAuthenticationActivity.this;
    	showLoadingDialog();
    	xlistview=(InformationXListView) findViewById(R.id.xListView_sencond_hand_car_authentication);
    	xlistview.setPullRefreshEnable(true);
    	xlistview.setAdapter(null);
    	// Pull-up loading stays off until a page with rows arrives.
    	xlistview.setPullLoadEnable(false);
    	xlistview.setXListViewListener(this);
    	view_pop=findViewById(R.id.view_pop);//弹出响应栏目
    	adapter=new SencondHandCarAuthenticationAdapter(list, mContext);
    	text_pai=(TextView) findViewById(R.id.text_pai);
    	text_price=(TextView) findViewById(R.id.text_price);
    	text_brand=(TextView) findViewById(R.id.text_brand);
    	view_brand=(View) findViewById(R.id.view_brand);
    	authent=(View) findViewById(R.id.view_accurate_authent);
    	mback=(View)findViewById(R.id.linearLayout_second_car_auth_back);
    	// The pop-up contents are inflated once here and reused; PopWindowInit and PopWindowInit2
    	// wrap them in a new PopupWindow on each click.
    	mPopView = LayoutInflater.from(mContext).inflate(R.layout.layout_sencond_pop_window, null);
    	mPopList =(ListView) ((View)mPopView).findViewById(R.id.listview_sencond);
    	mPopView2 = LayoutInflater.from(mContext).inflate(R.layout.layout_sencond_pop_window_gridview, null);
    	mGridView =(GridView) ((View)mPopView2).findViewById(R.id.gridview_sencond);
    	view_close_gridview=(View) ((View)mPopView2).findViewById(R.id.view_close_gridview);
    	view_close=((View)mPopView).findViewById(R.id.view_close);
    	
    	// One listener class handles every clickable bar item by view id.
    	text_pai.setOnClickListener(new MyClick());
    	view_close.setOnClickListener(new MyClick());
    	text_price.setOnClickListener(new MyClick());
    	text_brand.setOnClickListener(new MyClick());//点击品牌栏目样式
    	view_close_gridview.setOnClickListener(new MyClick());
    	authent.setOnClickListener(new MyClick());
    	mback.setOnClickListener(new MyClick());
    	xlistview.setAdapter(adapter);
    	Intent intent=getIntent();
    	if (intent.getStringExtra("city")!=null) {
    		city=intent.getStringExtra("city");
		}
    	// A searchKey extra pre-selects the brand and is also stored in AppData.mSeries.
    	if (intent.getStringExtra("searchKey")!=null) {
    		brand=intent.getStringExtra("searchKey");
    		AppData.mSeries=brand;
		}
    	// These option lists back the two pop-up adapters, and clicked item positions index into
    	// them.
    	for (int i = 0; i < mSetStrs.length; i++) {
    		mStrs.add(mSetStrs[i]);
		}
    	for (int i = 0; i < mSetStrs2.length; i++) {
    		mStrs2.add(mSetStrs2[i]);
		}
    	xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// List positions are one ahead of list indexes, so position 1 opens list entry 0.
				Intent i=new Intent(mContext,SecondHandCarInfoActivity.class);
				//跳转详情页
				i.putExtra("c_tableName", list.get(arg2-1).c_tableName);
				i.putExtra("c_id", list.get(arg2-1).c_id);
				i.putExtra("detailsUrl", list.get(arg2-1).detailsUrl);
				startActivity(i);
			}
		});
    	
    	getVagueSearch();
    }
	//VagueSearch
	public void getVagueSearch(){
		// The request parameters are rebuilt from the current fields on every call, so callers set
		// PageIndex, sort, price and brand first. searchKey is always sent empty.
		Map<String, String> map = new HashMap<String, String>(); 
		map.put("c_is_certification", "0");
		map.put("PageCount", ""+count);
		map.put("PageIndex", ""+PageIndex);
		map.put("city", city);
		map.put("sort", ""+sort);
		map.put("price", ""+price);
		map.put("brand", brand);
		Log.e("tag", city);
		map.put("searchKey","");
		HttpHandler.getInstance(mContext).GetSecondCarVagueSearch(map, new HttpCallBackInterface() {
			
			@Override
			public void onSuccess(int code, Object object) {
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				// A first page replaces the list, and later pages append. The clear happens before
				// parsing, so a failed parse of page 1 leaves the list empty or partial.
				if (PageIndex==1) {
					list.clear();
				}
				try {
					JSONObject json=new JSONObject(object.toString());
					// success is compared as the string "true"; any other value ends loading with
					// no new rows.
					if (json.getString("success").equals("true")) {
						JSONArray jsonarray=json.getJSONArray("data");
						countlist=0;
						countlist=jsonarray.length();
						if (jsonarray.length()>0) {
							// Re-enabled for every non-empty page, then turned off again below
							// when the page is short.
							xlistview.setPullLoadEnable(true);
							for (int i = 0; i < jsonarray.length(); i++) {
								sencondHandCarAuthenticationInfo=new SencondHandCarAuthenticationInfo();
								JSONObject jsonAuthentication=(JSONObject) jsonarray.get(i);
								// getString throws JSONException when a key is missing. That stops
								// the loop, so rows parsed before it are in the list, and the
								// catch below shows them and stops the refresh.
								sencondHandCarAuthenticationInfo.c_img=jsonAuthentication.getString("c_img");
								sencondHandCarAuthenticationInfo.c_title=jsonAuthentication.getString("c_title");
								sencondHandCarAuthenticationInfo.c_name=jsonAuthentication.getString("c_name");
								sencondHandCarAuthenticationInfo.detailsUrl=jsonAuthentication.getString("detailsUrl");
								sencondHandCarAuthenticationInfo.c_source_type=jsonAuthentication.getString("c_source_type");
								sencondHandCarAuthenticationInfo.c_roadhaul=jsonAuthentication.getString("c_roadhaul");
								sencondHandCarAuthenticationInfo.c_price=jsonAuthentication.getString("c_price");
								sencondHandCarAuthenticationInfo.c_license_time=jsonAuthentication.getString("c_license_time");
								sencondHandCarAuthenticationInfo.c_id=jsonAuthentication.getString("c_id");
								sencondHandCarAuthenticationInfo.c_is_certification=jsonAuthentication.getString("c_is_certification");
								sencondHandCarAuthenticationInfo.c_issued_time=jsonAuthentication.getString("c_issued_time");
								sencondHandCarAuthenticationInfo.c_labels=jsonAuthentication.getString("c_labels");
								sencondHandCarAuthenticationInfo.c_tableName=jsonAuthentication.getString("c_tableName");
								list.add(sencondHandCarAuthenticationInfo);
							}
							adapter.notifyDataSetChanged();
							// Only sort or price picks scroll back; a pull-up keeps the current
							// position.
							if (!LoadMore) {
								xlistview.setSelection(1);//一直调到首栏
							}
							// Page 1 also sets the list's refresh time text.
							if (PageIndex==1) {
								ListViewRefreshSuccess();
							}
							OnPullLoaded();
							// For example, a page of 8 rows turns off pull-up, while 10 or more
							// leaves it on.
							if (countlist<10) {
								xlistview.setPullLoadEnable(false);
							}
						}else {
							xlistview.setPullLoadEnable(false);
							adapter.notifyDataSetChanged();
							OnPullLoaded();
						}
					}else {
						xlistview.setPullLoadEnable(false);
						adapter.notifyDataSetChanged();
						OnPullLoaded();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					adapter.notifyDataSetChanged();
					OnPullLoaded();
				}
			}
			
			@Override
			public void onFilare(Exception e) {
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				// Undoes the onLoadMore increment so the next pull-up asks for the same page; page
				// 1 stays 1.
				if (PageIndex>1) {
					PageIndex=PageIndex-1;
				}
				adapter.notifyDataSetChanged();
				OnPullLoaded();
			}
		});
		
	}
	
	/**
	 * Code 120 is the accurate filter screen and switches to getResult mode. Code 1000 is the
	 * brand chooser and switches back to vague search. Other results are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==120&&resultCode==RESULT_OK) {
			reslut=true;
			showLoadingDialog();//增加转圈
			// Each Bundle value is null when the screen did not set it, and such values are passed
			// into getResult's map as they are.
			Bundle b=data.getExtras();
			brand=b.getString("series");
			mDisplacement=b.getString("c_displacement");
			mPrice=b.getString("price");
			mYear=b.getString("year");
			mLabel=b.getString("label");
			mMileage=b.getString("mileage");
			mCoopCode=b.getString("coop_code");
			mSourceType=b.getString("source_type");
			mCarType=b.getString("c_car_type");
			PageIndex=1;
			// sort and price belong to the vague search, so they and the three bar labels are
			// reset to their defaults.
			sort=0;
			price=0;
			text_pai.setText("排序");
			text_price.setText("价格");
			text_brand.setText("品牌");
			getResult();
		}else if (requestCode==1000&&resultCode==RESULT_OK) {
			reslut=false;
			showLoadingDialog();//增加转圈
			System.out.println("返回");
			// Read from the "searies" extra and mirrored into AppData.mSeries.
			brand=data.getStringExtra("searies");
			AppData.mSeries=brand;
			PageIndex=1;
			// An empty choice means no brand: the label shows the unrestricted text and "0" is
			// sent.
			if (TextUtils.isEmpty(brand)) {
				text_brand.setText("不限");
				brand="0";
			}else {
				text_brand.setText(brand);
			}
			getVagueSearch();
		}
    };
    
    //初始化条件选择
    private void PopWindowInit()
    {
        /**
         * 初始化字符串
         */
        if (text_pai.getText().toString().equals("排序")) {
        	// The adapter receives the current bar label so it can mark the selected row. While
        	// the bar still shows its default heading, the first option is marked.
        	str="默认";
		}else {
			str=text_pai.getText().toString();
		}
        mPopAdapter = new PopWindowSencondListAdapter(mContext, mStrs,str);
        mPopList.setAdapter(mPopAdapter);
        
        // A new PopupWindow wraps the same mPopView on every open; the previous one is replaced,
        // not reused.
        mPopWindow = new PopupWindow(mPopView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,false);
        
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the window or Back dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        
        mPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                mPopWindow.dismiss();
                showLoadingDialog();//增加转圈
                LoadMore=false;
                // Labels map to sort 0 to 3 in list order, and the bar text is set to the chosen
                // label.
                str = mStrs.get(arg2);
                if (str.equals("默认")) {
                	sort=0;
                	text_pai.setText("默认");
				}else if (str.equals("按价格")) {
					sort=1;
					text_pai.setText("按价格");
				}else if (str.equals("按里程")) {
					sort=2;
					text_pai.setText("按里程");
				}else if (str.equals("按车龄")) {
					sort=3;
					text_pai.setText("按车龄");
				}
                // Sorting always runs the vague search, which leaves filter mode if it was active.
                reslut=false;//排序
                PageIndex=1;
                getVagueSearch();
            }
        });
    }
    //初始化价格选择
    private void PopWindowInit2()
    {
        /**
         * 初始化字符串
         */
        if (text_price.getText().toString().equals("价格")) {
        	// Same preselection rule as the sort pop-up, using the price bar label.
        	str2="不限";
		}else {
			str2=text_price.getText().toString();
		}
        mPopAdapter2 = new PopWindowSencondListAdapter(mContext, mStrs2,str2);
        mGridView.setAdapter(mPopAdapter2);
        
        mPopWindow2 = new PopupWindow(mPopView2, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,false);
        
        mPopWindow2.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow2.setOutsideTouchable(true);
        mPopWindow2.setFocusable(true);
        
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                mPopWindow2.dismiss();
                showLoadingDialog();//增加转圈
                LoadMore=false;
                // Labels map to price 0 to 7 by their position in mSetStrs2; for example, "5-10万"
                // gives 2.
                str2 = mStrs2.get(arg2);
                if (str2.equals("不限")) {
                	price=0;
                	text_price.setText("不限");
				}else if (str2.equals("5万以下")) {
					price=1;
					text_price.setText("5万以下");
				}else if (str2.equals("5-10万")) {
					price=2;
					text_price.setText("5-10万");
				}else if (str2.equals("10-20万")) {
					price=3;
					text_price.setText("10-20万");
				}else if (str2.equals("20-30万")) {
					price=4;
					text_price.setText("20-30万");
				}else if (str2.equals("30-60万")) {
					price=5;
					text_price.setText("30-60万");
				}else if (str2.equals("60-100万")) {
					price=6;
					text_price.setText("60-100万");
				}else if (str2.equals("100万以上")) {
					price=7;
					text_price.setText("100万以上");
				}
                // Like sorting, a price pick drops filter mode and restarts at page 1.
                reslut=false;//价格
                PageIndex=1;
                getVagueSearch();
            }
        });
    }
    
    
    /**
     * Sort and price clicks rebuild their drop-downs and open them under view_pop. Brand and
     * accurate filter clicks start activities for a result, with codes 1000 and 120 handled in
     * onActivityResult. The back area finishes the activity.
     */
    class MyClick implements View.OnClickListener{
    	@Override
    	public void onClick(View arg0) {
    		switch (arg0.getId()) {
			case R.id.text_pai:
				setClickTextStyle(0);
				PopWindowInit();
				mPopWindow.showAsDropDown(view_pop, 0, 0);
				break;
			// view_close lives inside mPopView, so it can only be tapped after PopWindowInit has
			// created mPopWindow.
			case R.id.view_close:
				mPopWindow.dismiss();
				break;
			case R.id.text_price:
				// Mode 2 highlights the price label; modes 0 and 1 are sort and brand.
				setClickTextStyle(2);
				PopWindowInit2();
				mPopWindow2.showAsDropDown(view_pop, 0, 0);
				break;
			case R.id.text_brand:
				setClickTextStyle(1);
				Intent intent=new Intent(mContext,ChooseCarModelsFilterActivity.class);
				
				intent.putExtra("cityName", city);
				startActivityForResult(intent, 1000);
				break;
			case R.id.view_close_gridview:
				mPopWindow2.dismiss();
				break;
			case R.id.view_accurate_authent://精准筛选
				//跳转到精准筛选页面
				Intent i1 = new Intent(mContext,SecondHandCarAccurateFilterActivity.class);
				i1.putExtra("c_is_certification", "0");
				i1.putExtra("city", city);
				startActivityForResult(i1,120);
				break;
			case R.id.linearLayout_second_car_auth_back:
				finish();
				break;
			default:
				break;
			}
    	}	
    }
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Pull-down clears the list at once and requeries page 1 in whichever mode, vague or
		// filter, is current.
		xlistview.setPullLoadEnable(true);
		PageIndex=1;
		list.clear();
		adapter.notifyDataSetChanged();
		if (!reslut) {
			getVagueSearch();
		}else {
			getResult();
		}
	}
	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		// LoadMore set to true keeps the scroll position when the next page arrives. If the
		// request fails, onFilare steps PageIndex back.
		PageIndex = PageIndex + 1;
		LoadMore=true;
		if (!reslut) {
			getVagueSearch();
		}else {
			getResult();
		}
	}
	
	/**
	 * Called only for page 1; besides stopping both indicators, it sets the refresh time text.
	 */
	private void ListViewRefreshSuccess(){
	        xlistview.stopRefresh();
	        xlistview.stopLoadMore();
	        xlistview.setRefreshTime("刚刚");
	}
	
	/**
	 * Ends both the pull-down and pull-up indicators whatever the outcome, and every callback path
	 * calls it.
	 */
	private void OnPullLoaded(){
		xlistview.stopRefresh();
		xlistview.stopLoadMore();
	}
	
	//属性接收
	public void getResult() {
		// Same paging and parsing as getVagueSearch, but against the query-search URL and with the
		// accurate filter values. sort and price are not sent.
		Map<String, String> params = new HashMap<String, String>();
		params.put("PageCount", ""+count);
		params.put("PageIndex", ""+PageIndex);
		params.put("city", city);
		params.put("series", brand);
		params.put("c_displacement", mDisplacement);
		params.put("price", mPrice);
		params.put("year", mYear);
		params.put("label", mLabel);
		params.put("mileage", mMileage);
		params.put("coop_code", mCoopCode);
		params.put("source_type", mSourceType);
		params.put("c_car_type", mCarType);
		params.put("c_is_certification", "0");//是否认证
		// The endpoint comes from a string resource and is passed to HttpHandler.
		String url = mContext.getString(R.string.s_http_request_url_request_sencond_hand_car_query_search);
		HttpHandler.getInstance(mContext).GetSecondCarModel(params, url,new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				// The loading dialog is closed here and in onFilare.
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				if (PageIndex==1) {
					list.clear();
				}
				try {
					JSONObject json=new JSONObject(object.toString());
					if (json.getString("success").equals("true")) {
						JSONArray jsonarray=json.getJSONArray("data");
						
						countlist=0;
						countlist=jsonarray.length();
						if (jsonarray.length()>0) {
							xlistview.setPullLoadEnable(true);
							
							for (int i = 0; i < jsonarray.length(); i++) {
								sencondHandCarAuthenticationInfo=new SencondHandCarAuthenticationInfo();
								JSONObject jsonAuthentication=(JSONObject) jsonarray.get(i);
									sencondHandCarAuthenticationInfo.c_img=jsonAuthentication.getString("c_img");
									sencondHandCarAuthenticationInfo.c_title=jsonAuthentication.getString("c_title");
									sencondHandCarAuthenticationInfo.c_name=jsonAuthentication.getString("c_name");
									sencondHandCarAuthenticationInfo.detailsUrl=jsonAuthentication.getString("detailsUrl");
									sencondHandCarAuthenticationInfo.c_source_type=jsonAuthentication.getString("c_source_type");
									sencondHandCarAuthenticationInfo.c_roadhaul=jsonAuthentication.getString("c_roadhaul");
									sencondHandCarAuthenticationInfo.c_price=jsonAuthentication.getString("c_price");
									sencondHandCarAuthenticationInfo.c_license_time=jsonAuthentication.getString("c_license_time");
									sencondHandCarAuthenticationInfo.c_id=jsonAuthentication.getString("c_id");
									sencondHandCarAuthenticationInfo.c_is_certification=jsonAuthentication.getString("c_is_certification");
									sencondHandCarAuthenticationInfo.c_issued_time=jsonAuthentication.getString("c_issued_time");
									sencondHandCarAuthenticationInfo.c_labels=jsonAuthentication.getString("c_labels");
									sencondHandCarAuthenticationInfo.c_tableName=jsonAuthentication.getString("c_tableName");
										list.add(sencondHandCarAuthenticationInfo);
								
								}
								// Unlike getVagueSearch, this path never scrolls back with
								// setSelection.
								adapter.notifyDataSetChanged();
								if (PageIndex==1) {
									ListViewRefreshSuccess();
								}
								OnPullLoaded();
								if (countlist<10) {
									xlistview.setPullLoadEnable(false);
								}
							
						}else {
							xlistview.setPullLoadEnable(false);
							adapter.notifyDataSetChanged();
							OnPullLoaded();
						}
					}else {
						xlistview.setPullLoadEnable(false);
						adapter.notifyDataSetChanged();
						OnPullLoaded();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					adapter.notifyDataSetChanged();
					OnPullLoaded();
				}
			}
			
			@Override
			public void onFilare(Exception e) {
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				// Undoes the onLoadMore increment, as in getVagueSearch, so the same page is
				// requested again.
				if (PageIndex>1) {
					PageIndex=PageIndex-1;
				}
				adapter.notifyDataSetChanged();
				OnPullLoaded();
			}
		});
	}
	
	/**
	 * The dialog is created once and reused. Without a network only a toast appears and the dialog
	 * stays hidden, so the later dismiss calls have nothing to close.
	 */
	private void showLoadingDialog() {
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this);
		}
		if (NetworkUtils.isNetworkAvailable(this)) {
			mLoadingDialog.show();
		} else {
			Toast.makeText(this, "请连接网络...", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Resets all three labels first, so only one stays highlighted; any other mode leaves all
	 * three plain.
	 */
	private void setClickTextStyle(int mode){
		initClickTextStyle();
		switch (mode) {
		case 0:
			text_pai.setBackgroundResource(R.drawable.bg_selected_totle);
			text_pai.setTextColor(Color.WHITE);
			break;
		case 1:
			text_brand.setBackgroundResource(R.drawable.bg_selected_totle);
			text_brand.setTextColor(Color.WHITE);
			break;
        case 2:
        	text_price.setBackgroundResource(R.drawable.bg_selected_totle);
			text_price.setTextColor(Color.WHITE);
			break;	
			}
	}
	
	/**
	 * Plain style for all three bar labels: white background with grey text.
	 */
	private void initClickTextStyle(){
		text_pai.setBackgroundColor(Color.WHITE);
		text_brand.setBackgroundColor(Color.WHITE);
		text_price.setBackgroundColor(Color.WHITE);
		text_pai.setTextColor(Color.parseColor("#7a7e83"));
		text_brand.setTextColor(Color.parseColor("#7a7e83"));
		text_price.setTextColor(Color.parseColor("#7a7e83"));
	}
}
