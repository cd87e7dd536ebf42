/*
 * Provides a place-search screen. Typing in the search box runs a city-scoped POI search through
 * the Baidu map SDK, and its asynchronous results fill a suggestion list. Enter, the four quick
 * buttons or a picked suggestion record the keyword in a comma-joined history string in
 * SharedPreferences and open SearchListActivity. Below the box, two tabs switch one ListView
 * between that history and saved places read from LocationDao; tapping a saved place hands it to
 * an installed navigation app or to MapRoutePlanInfoActivity. The isLeft flag, mSearch and
 * aPoiList are shared between the listeners, the refresh methods and the two inner adapters.
 */
package com.zenvorio.carlife.newmap;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.gson.LocationBean;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.map.MapRoutePlanInfoActivity;
import com.zenvorio.carlife.newmap.db.LocationDao;
import com.zenvorio.carlife.utils.Utils;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("InflateParams")
public class MapSearchActivity extends BaseActivity implements OnClickListener,
		OnGetPoiSearchResultListener {
	protected static final int BUTTONFREASH = 0;
	private ArrayList<PoiInfo> aPoiList;
	public RelativeLayout rl_clearallhistory;
	private TextView l_title, r_title;
	/**
	 * True while the history tab is selected; readHis and readCollection only switch to their
	 * empty-state image when this flag matches their own tab, and onResume and onActivityResult
	 * refresh the history only on that tab.
	 */
	private boolean isLeft = true;
	private ImageView r_line, l_line;
	private LinearLayout ll_popShow;
	private ListView mShow;
	PopupWindow popupWindow;
	private ListView lv_show;
	private List<PoiInfo> mPoiList;
	private PoiSearch mPoiSearch;
    private ImageView mClear;
    
	private AutoCompleteTextView act_search;

	private Button mButton1;
	private Button mButton2;
	private Button mButton3;
	private Button mButton4;

	public static final String SEARCH_HISTORY = "search_history";
	private SharedPreferences sp;
	private String longHistory;
	private SearchHistoryAdapter historyAdapter;
	/**
	 * The history entries themselves are not stored here; the history adapter loads them from
	 * preferences.
	 */
	List mHistory = new ArrayList();
    /**
     * Raw list holding the LocationBean rows from LocationDao; CollectionAdapter reads it directly
     * by position, so readCollection replaces it before setting a new adapter.
     */
    List mCollection = new ArrayList();
	private LocationDao mDao;
	private RelativeLayout rl_empty;
	private ImageView mEmpty;
	private boolean popShow = false;
	/**
	 * Latest text of the search box, set on each change; NaviSearchAutoAdapter uses it to
	 * highlight the matching part of each suggestion name.
	 */
	public String mSearch;
	private float mDensity;
	private BtboApp mApp;
	private ArrayList<Button> buttonList = new ArrayList<Button>();
	private RequestQueue queue;
	private HttpHandler hHandler;
	private static final String CONTETNURL = "http://api.example/s/Nearby/GetAllTypeList?";
	private BtboApp app;
	private UserData userData;
	private int rNum = 0, cNum = 0;
	/**
	 * Caller's position from the launching Intent, 0.0 when absent; forwarded to
	 * MapSearchMoreActivity and used as the route origin in the first navigation app intent.
	 */
	public double latitude, longitude;
	/**
	 * Character class of ASCII and full-width punctuation; hasCrossScriptRisk rejects any
	 * Enter-key search that contains at least one of these characters.
	 */
	String regx = "[`~!@#$^&*()=|{}':;',\\[\\].<>/?~！@#￥……&*（）——|{}【】‘；：”“'。，、？]";

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	};

	@Override
	protected void onChildTitleChanged(Activity childActivity,
			CharSequence title) {
		super.onChildTitleChanged(childActivity, title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mApp = BtboApp.getInstance();
		// Order matters: the SDK is initialised before the layout and before initSearch creates
		// PoiSearch, initView sets up the preferences and views that readHis in initData needs,
		// initNetwork must precede initData because freshButton uses hHandler, and initData sets
		// mDensity before initAnimation reads it.
		SDKInitializer.initialize(mApp);
		setContentView(R.layout.activity_map_search);
		initView();
		initSearch();
		initNetwork();
		initEvent();
		initData();
		initAnimation();
		
		Intent intent = getIntent();
		// Read after the init steps; nothing called before this point uses the coordinates.
		latitude = intent.getDoubleExtra("latitude", 0.0);
		longitude = intent.getDoubleExtra("longitude", 0.0);
		
	}

	// 检查输入中是否含有特殊字符
	public static boolean hasCrossScriptRisk(String qString,String regx) {
		// Trims the input, then reports whether any single character of the class occurs anywhere,
		// so "a!b" returns true and "ab" false; null input yields false without compiling the
		// pattern.
		if (qString != null) {
			qString = qString.trim();
			Pattern p = Pattern.compile(regx, Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(qString);
			return m.find();
		}
		return false;
	} 

	@SuppressLint("NewApi")
	private void initAnimation() {
		RelativeLayout search_container = (RelativeLayout) findViewById(R.id.rl_search_container);
		// Slides the search container on its y property from 67.5 dp above the top down to 1 dp,
		// converting with mDensity; at density 2 that is -135 px to 2 px over one second.
		ObjectAnimator animation = ObjectAnimator.ofFloat(search_container,
				"y", -(67.5f * mDensity), (1f * mDensity));
		animation.setDuration(1000);
		animation.start();
	}

	private void initNetwork() {
		// One Volley queue per activity, shared with hHandler and stopped in onDestroy.
		queue = Volley.newRequestQueue(this);
		hHandler = new HttpHandler(mApp, getApplicationContext(), queue);
	}

	private void initData() {
		readHis();
		userData = new UserData(getApplicationContext());
		freshButton();
		// Needed by initAnimation, which onCreate calls after this method.
		mDensity = getResources().getDisplayMetrics().density;
	}

	// 刷新button
	private void freshButton() {
		// Posts one fixed type parameter to CONTETNURL through hHandler; the response is delivered
		// to the callbacks below.
		HashMap<String, String> initParms = new HashMap<String, String>();
		initParms.put("type", "更多");
		new BtboApp();
		hHandler.getRequestDataNew(CONTETNURL, initParms,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(int requestCode, Object resultObj) {

					}

					@Override
					public void onFilare(Exception e) {
					}
				});
	}

	/**
	 * 保存搜索历史
	 * 
	 * @param et2
	 *            :要保存的关键字
	 */
	private void saveSearchHistory(String et2) {
		String text = et2;
		// Empty keywords are not stored.
		if (text.length() < 1) {
			return;
		}

		// History is one comma-terminated string, newest first. Example: stored "a,b," and keyword
		// "b" split to [a, b]; the old "b" is removed and re-inserted at the front, giving "b,a,".
		// A reused keyword therefore moves to the top instead of being added twice.
		longHistory = sp.getString(SEARCH_HISTORY, "");
		String[] tmpHistory = longHistory.split(",");
		ArrayList<String> history = new ArrayList<String>(
				Arrays.asList(tmpHistory));

		if (history.size() > 0) {
			for (int i = 0; i < history.size(); i++) {
				if (et2.equals(history.get(i))) {
					// The loop breaks right after remove, so the shifted indices that follow are
					// never visited.
					history.remove(i);
					break;
				}
			}
			history.add(0, et2);
		}

		if (history.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < history.size(); i++) {
				sb.append(history.get(i) + ",");
			}
			// commit writes synchronously before returning, so a readHis that runs afterwards sees
			// the new string.
			sp.edit().putString(SEARCH_HISTORY, sb.toString()).commit();
		} else {
			sp.edit().putString(SEARCH_HISTORY, text + ",").commit();
		}
	}

	// 清空历史记录
	private void clearSearchHistory() {
		// Clears every key in the search_history preferences file, then rebinds the rebuilt
		// adapter and shows the empty view in place of the list.
		sp.edit().clear().commit();
		historyAdapter.initSearchHistory();
		lv_show.setAdapter(historyAdapter);
		lv_show.setVisibility(View.GONE);
		rl_empty.setVisibility(View.VISIBLE);
	}

	// 初始化事件监听
	private void initEvent() {
		act_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every change that leaves non-empty text starts a new city search; results arrive
				// asynchronously in onGetPoiResult, which fills and shows the suggestion list.
				mSearch = act_search.getText().toString();
				if (!TextUtils.isEmpty(mSearch)) {
					if (!Utils.isNetworkOK(getApplicationContext())) {
						Toast.makeText(getApplicationContext(), "请连接网络",
								Toast.LENGTH_SHORT).show();
					} else {
						PoiSearch(mSearch);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String mSearch = act_search.getText().toString();
				// Clearing the box hides the suggestion list and detaches its adapter.
				if (TextUtils.isEmpty(mSearch)) {
					popShow = false;
					showPop(popShow);
				}
			}
		});

		act_search
				.setOnKeyListener(new android.view.View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						// Only ACTION_DOWN is handled, so one key press fires the search once; the
						// matching ACTION_UP falls through to return false.
						if ((keyCode == KeyEvent.KEYCODE_ENTER)
								&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											INPUT_METHOD_SERVICE);
							if (imm.isActive()) {
								imm.hideSoftInputFromWindow(
										v.getApplicationWindowToken(), 0);
							}
							if (act_search.getText().toString().length() > 0) {
								if (!Utils
										.isNetworkOK(getApplicationContext())) {
									Toast.makeText(getApplicationContext(),
											"请连接网络", Toast.LENGTH_SHORT)
											.show();
									return false;
								} else {
									String text = act_search.getText()
											.toString().trim();
									// Rejects the keyword before it is saved or sent when it holds
									// any character from regx.
									boolean ifcontains = hasCrossScriptRisk(
											text, regx);
									if (ifcontains) {
										Toast.makeText(
												MapSearchActivity.this,
												"您输入的字符有无效字符，请重新输入",
												Toast.LENGTH_SHORT).show();
										return false;
									}
									saveSearchHistory(text);
									Intent i = new Intent(
											MapSearchActivity.this,
											SearchListActivity.class);
									i.putExtra("type", 2);
									i.putExtra("keyword", text);
									// Started for result so that onActivityResult can refresh the
									// history list after the results screen closes.
									startActivityForResult(i, 0);
								}
							} else {
								Toast.makeText(getApplicationContext(),
										"请输入你要搜索的内容",
										Toast.LENGTH_SHORT).show();
							}
							// Consumes the Enter press when the box was empty or the search
							// started, while the no-network and invalid-character paths return
							// false.
							return true;
						}
						return false;
					}
				});
	}

	// 初始化控件
	private void initView() {
		// The preferences file and the history key share the name SEARCH_HISTORY.
		sp = getSharedPreferences(SEARCH_HISTORY, Activity.MODE_PRIVATE);
		historyAdapter = new SearchHistoryAdapter(this);
		rl_clearallhistory = (RelativeLayout) findViewById(R.id.rl_clearallhistory);
		rl_clearallhistory.setOnClickListener(this);
		l_title = (TextView) findViewById(R.id.tv_map_search_title_tv1);
		r_title = (TextView) findViewById(R.id.tv_map_search_title_tv2);
		l_line = (ImageView) findViewById(R.id.iv_map_search_select1);
		r_line = (ImageView) findViewById(R.id.iv_map_search_select2);
		RelativeLayout rl_l = (RelativeLayout) findViewById(R.id.rl_map_search_left);
		RelativeLayout rl_r = (RelativeLayout) findViewById(R.id.rl_map_search_right);
		ll_popShow = (LinearLayout) findViewById(R.id.ll_popshow);
		mShow = (ListView) findViewById(R.id.lv_pop_map_search);
		rl_l.setOnClickListener(this);
		rl_r.setOnClickListener(this);
		mClear = (ImageView) findViewById(R.id.iv_map_search_clear);
		mClear.setOnClickListener(this);
		act_search = (AutoCompleteTextView) findViewById(R.id.act_map_search);
		rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
		mButton1 = (Button) findViewById(R.id.bt_map_search_button1);
		mButton2 = (Button) findViewById(R.id.bt_map_search_button2);
		mButton3 = (Button) findViewById(R.id.bt_map_search_button3);
		mButton4 = (Button) findViewById(R.id.bt_map_search_button4);
		mButton1.setOnClickListener(this);
		mButton2.setOnClickListener(this);
		mButton3.setOnClickListener(this);
		mButton4.setOnClickListener(this);
		buttonList.add(mButton1);
		buttonList.add(mButton2);
		buttonList.add(mButton3);
		buttonList.add(mButton4);
		mEmpty = (ImageView) findViewById(R.id.iv_map_search_empty);
		lv_show = (ListView) findViewById(R.id.lv_map_search_detail);
		ImageView mBack = (ImageView) findViewById(R.id.iv_map_search_back);
		mBack.setOnClickListener(this);
		mDao = new LocationDao(getApplicationContext());
		ImageView mMore = (ImageView) findViewById(R.id.iv_map_search_more);
		mMore.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Setting empty text also triggers afterTextChanged, which hides the list again.
		case R.id.iv_map_search_clear:
			act_search.setText("");
			popShow = false;
			showPop(popShow);
			break;
		case R.id.iv_map_search_back:
			finish();
			break;
		case R.id.bt_map_search_button1:
			if (!Utils.isNetworkOK(getApplicationContext())) {
				Toast.makeText(getApplicationContext(), "请连接网络",
						Toast.LENGTH_SHORT).show();
			} else {
				// Each quick button searches for a fixed prefix joined to its label, saves that
				// keyword to history and opens SearchListActivity with type 2, the same mode the
				// Enter key uses; unlike Enter, it is not started for result.
				saveSearchHistory("汽车" + mButton1.getText().toString());
				Intent i = new Intent(this, SearchListActivity.class);
				i.putExtra("keyword", "汽车" + mButton1.getText().toString());
				i.putExtra("type", 2);
				startActivity(i);
			}
			break;
		case R.id.bt_map_search_button4:
			if (!Utils.isNetworkOK(getApplicationContext())) {
				Toast.makeText(getApplicationContext(), "请连接网络",
						Toast.LENGTH_SHORT).show();
			} else {
				saveSearchHistory("汽车" + mButton4.getText().toString());
				Intent i = new Intent(this, SearchListActivity.class);
				i.putExtra("keyword", "汽车" + mButton4.getText().toString());
				i.putExtra("type", 2);
				startActivity(i);
			}
			break;
		case R.id.bt_map_search_button2:
			if (!Utils.isNetworkOK(getApplicationContext())) {
				Toast.makeText(getApplicationContext(), "请连接网络",
						Toast.LENGTH_SHORT).show();
			} else {
				saveSearchHistory("汽车" + mButton2.getText().toString());
				Intent i = new Intent(this, SearchListActivity.class);
				i.putExtra("keyword", "汽车" + mButton2.getText().toString());
				i.putExtra("type", 2);
				startActivity(i);
			}
			break;
		case R.id.bt_map_search_button3:
			if (!Utils.isNetworkOK(getApplicationContext())) {
				Toast.makeText(getApplicationContext(), "请连接网络",
						Toast.LENGTH_SHORT).show();
			} else {
				saveSearchHistory("汽车" + mButton3.getText().toString());
				Intent i = new Intent(this, SearchListActivity.class);
				i.putExtra("keyword", "汽车" + mButton3.getText().toString());
				i.putExtra("type", 2);
				startActivity(i);
			}
			break;
		case R.id.iv_map_search_more:
			// Forwards the caller's coordinates read in onCreate together with openNew.
			Intent i = new Intent(this, MapSearchMoreActivity.class);
			if (!Utils.isNetworkOK(getApplicationContext())) {
				Toast.makeText(getApplicationContext(), "请连接网络",
						Toast.LENGTH_SHORT).show();
			} else {
				i.putExtra("openNew", true);
				i.putExtra("latitude", latitude);
				i.putExtra("longitude", longitude);
				startActivity(i);
			}
			
			break;
		case R.id.rl_map_search_left:
			// The clear-all row is visible only on the history tab; readHis hides it again when no
			// history is stored.
			rl_clearallhistory.setVisibility(View.VISIBLE);
			isLeft = true;
			titleChange();
			break;
		case R.id.rl_map_search_right:
			rl_clearallhistory.setVisibility(View.GONE);
			isLeft = false;
			titleChange();
			break;
		case R.id.rl_clearallhistory:
			clearSearchHistory();
			rl_clearallhistory.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// 切换标题
	private void titleChange() {
		// Highlights the selected tab in blue and greys the other, then reloads the list for that
		// tab; both tabs share lv_show and rl_empty.
		if (isLeft) {
			l_title.setTextColor(0xff48c4fe);
			l_line.setVisibility(View.VISIBLE);
			r_title.setTextColor(0xffafafaf);
			r_line.setVisibility(View.INVISIBLE);
			readHis();
		} else {
			l_title.setTextColor(0xffafafaf);
			l_line.setVisibility(View.INVISIBLE);
			r_title.setTextColor(0xff48c4fe);
			r_line.setVisibility(View.VISIBLE);
			readCollection();
		}
	}

	// 初始化检索
	private void initSearch() {
		mPoiSearch = PoiSearch.newInstance();
		// Registers this activity as the receiver of both POI result callbacks.
		mPoiSearch.setOnGetPoiSearchResultListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the search instance and stops the Volley queue created in initNetwork.
		mPoiSearch.destroy();
		queue.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the history each time the screen returns to the foreground, so keywords saved
		// before leaving appear; the collection tab is only reloaded through titleChange.
		if (isLeft) {
			readHis();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult arg0) {
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// Any error code only shows a toast and leaves the previous suggestions on screen.
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(getApplicationContext(), "检索未成功", Toast.LENGTH_SHORT)
					.show();
		} else {
			mPoiList = result.getAllPoi();
			aPoiList = new ArrayList<PoiInfo>();
			// Keeps only POIs with both a location and an address, so the suggestion click handler
			// can read the coordinates directly; for example, 50 hits with 3 lacking coordinates
			// give 47 rows.
			for (int i = 0; i < mPoiList.size(); i++) {
				PoiInfo pi = mPoiList.get(i);
				if (pi.location != null && pi.address != null) {
					aPoiList.add(pi);
				}
			}
			popShow = true;
			showPop(popShow);
		}
	}

	private void showPop(boolean show) {
		// Hiding also detaches the adapter, while showing builds a fresh adapter over the current
		// aPoiList each time.
		if (!show) {
			ll_popShow.setVisibility(View.GONE);
			mShow.setAdapter(null);
		} else {
			ll_popShow.setVisibility(View.VISIBLE);
			mShow.setAdapter(new NaviSearchAutoAdapter(getApplicationContext(),
					aPoiList));
		}
	}

	/**
	 * 发起检索
	 * 
	 * @param key
	 *            : 关键字
	 */
	private void PoiSearch(String key) {
		// Searches in the city returned by UserData, asking for up to 50 results in one page.
		PoiCitySearchOption op = new PoiCitySearchOption();
		op.keyword(key);
		op.city(userData.GetLocaitonCityName());
		op.pageCapacity(50);
		mPoiSearch.searchInCity(op);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request and result codes are ignored; any return from an activity started for result
		// refreshes the history tab.
		if (isLeft) {
			readHis();
		}
	}

	public void readHis() {
		// The list is shown whenever a non-empty history string exists; historyAdapter reloads its
		// data through initSearchHistory before it is rebound.
		String history = sp.getString(SEARCH_HISTORY, "");
		mCollection.clear();
		if (history != null && !history.equals("")) {
			rl_empty.setVisibility(View.INVISIBLE);
			historyAdapter.initSearchHistory();
			lv_show.setAdapter(historyAdapter);
			lv_show.setVisibility(View.VISIBLE);
			rl_clearallhistory.setVisibility(View.VISIBLE);
		} else {
			// The empty-state image is only switched on the history tab, so the collection tab's
			// view is not overwritten.
			if (isLeft) {
				mEmpty.setBackgroundResource(R.drawable.img_mapsearch_nohistory);
				lv_show.setVisibility(View.INVISIBLE);
				rl_empty.setVisibility(View.VISIBLE);
				rl_clearallhistory.setVisibility(View.GONE);
			}
		}
	}

	private void readCollection() {
		mCollection.clear();
		List<LocationBean> dataList = mDao.getAll();
		// A null or empty result from the DAO shows the no-collection image, but only while the
		// collection tab is selected.
		if (dataList == null || dataList.size() == 0) {
			if (!isLeft) {
				mEmpty.setBackgroundResource(R.drawable.img_mapsearch_nocollection);
				lv_show.setVisibility(View.INVISIBLE);
				rl_empty.setVisibility(View.VISIBLE);
			}
		} else {
			// The DAO list becomes the shared mCollection that the new CollectionAdapter reads.
			mCollection = dataList;
			lv_show.setAdapter(new CollectionAdapter());
			lv_show.setVisibility(View.VISIBLE);
			rl_empty.setVisibility(View.INVISIBLE);
		}
	}
	
	// 通过包管理器判断应用是否安装
	private boolean isInstallByread(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // maps to false.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

	class CollectionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mCollection.size();
		}

		@Override
		public Object getItem(int position) {
			return mCollection.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(
						getApplicationContext(),
						R.layout.item_map_search_collection, null);
				holder.rl_main = ((RelativeLayout) convertView
						.findViewById(R.id.rl_map_search_collection));
				holder.name = ((TextView) convertView
						.findViewById(R.id.tv_map_search_collection_name));
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Reads the saved place's name and coordinates; the click and long-click listeners
			// capture them as finals.
			holder.name.setText(((LocationBean) mCollection.get(position)).name);
			final String hName = ((LocationBean) mCollection.get(position)).name;
			String address = ((LocationBean) mCollection.get(position)).address;
			final double sLat = ((LocationBean) mCollection.get(position)).latitude;
			final double sLon = ((LocationBean) mCollection.get(position)).longitude;
			holder.rl_main.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (!Utils.isNetworkOK(getApplicationContext())) {
						Toast.makeText(getApplicationContext(), "请连接网络",
								Toast.LENGTH_SHORT).show();
					} else {
						// Tries the navigation apps in a fixed order. The first installed package
						// gets a direction intent from the caller's coordinates to this place, and
						// the second gets a navigation intent to the place only. With neither
						// installed, the in-app route plan screen starts from the app's current
						// location.
						if(isInstallByread("com.baidu.BaiduMap")) {
							try {
								// Intent.getIntent parses an intent URI; a malformed string throws
								// URISyntaxException, which is only printed, so nothing starts.
								Intent intent = Intent
										.getIntent("intent://map/direction?origin=latlng:"
												+ latitude
												+ ","
												+ longitude
												+ "|name:我的位置&destination=latlng:"
												+ sLat
												+ ","
												+ sLon
												+ "|name:"
												+ hName
												+ "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
								startActivity(intent);
							} catch (URISyntaxException e) {
								e.printStackTrace();
							}
						}else if(isInstallByread("com.autonavi.minimap")) {
							try {
								Intent intent = Intent
										.getIntent("androidamap://navi?sourceApplication=车生活&poiname=" + hName
												+"&lat=" + sLat +"&lon= "  + sLon + "&dev=1&style=2");
								startActivity(intent);
							} catch (URISyntaxException e) {
								e.printStackTrace();
							}
						}else {
							Intent intent = new Intent(MapSearchActivity.this,
									MapRoutePlanInfoActivity.class);
							intent.putExtra("mStartName", "我的位置");
							intent.putExtra("mEndName", hName);
							// Uses the location held by the app object, not the latitude and
							// longitude passed to this screen.
							intent.putExtra("mStartLatitude", mApp
									.GetBDLocation().getLatitude());
							intent.putExtra("mStartLongitude", mApp
									.GetBDLocation().getLongitude());
							intent.putExtra("mEndLatitude", sLat);
							intent.putExtra("mEndLongitude", sLon);
							startActivity(intent);
						}
					}
				}
			});

			holder.rl_main.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					// After confirmation, deletes the entry by name and reloads the collection,
					// which replaces the adapter; cancel only closes the dialog.
					new AlertDialog.Builder(MapSearchActivity.this)
							.setTitle("确认删除吗")
							.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											mDao.delete(hName);
											readCollection();
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									}).show();
					return true;
				}
			});
			return convertView;
		}

		class Holder {
			public RelativeLayout rl_main;
			public TextView name;
		}
	}

	/**
	 * 适配器内部类
	 */
	class NaviSearchAutoAdapter extends BaseAdapter implements Filterable {

		Context mContext;
		ArrayList<PoiInfo> mData = new ArrayList<PoiInfo>();

		public NaviSearchAutoAdapter(Context context,
				ArrayList<PoiInfo> poiList) {
			mContext = context;
			mData = poiList;

		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the name rather than the PoiInfo.
			return mData.get(position).name;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		MyFilter mFilter;

		/**
		 * 获得API提供用于过滤的Filter
		 */
		public Filter getFilter() {
			// Created lazily once per adapter and then reused.
			if (mFilter == null) {
				mFilter = new MyFilter();
			}
			return mFilter;
		}

		/**
		 * 从写输出数据的过程
		 */
		class MyFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Returns no results, so publishResults only asks the list to redraw the data
				// already in mData.
				return null;
			}

			/**
			 * 输出数据后， 更新提示列表
			 */
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				notifyDataSetChanged();
				
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemView iv;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_listview_map_search_search, null);
				iv = new ItemView();
				iv.mName = (TextView) convertView
						.findViewById(R.id.tv_mapsearch_item_name);
				iv.mAddr = (TextView) convertView
						.findViewById(R.id.tv_mapsearch_item_address);
				convertView.setTag(iv);
			} else {
				iv = (ItemView) convertView.getTag();
			}
			final PoiInfo mInfo = mData.get(position);
			final String sName = mData.get(position).name;
			final String address = mInfo.address;
			// Colours the first occurrence of the typed text: sName "ABC Station" with mSearch
			// "BC" gives index 1 and len 2, rendered as "A" + coloured "BC" + " Station"; names
			// without the text are shown plain.
			if (sName != null && sName.contains(mSearch)) {
				int index = sName.indexOf(mSearch);
				int len = mSearch.length();
				Spanned temp = Html.fromHtml(sName.substring(0, index)
						+ "<font color=#29c0ff>"
						+ sName.substring(index, index + len) + "</font>"
						+ sName.substring(index + len, sName.length()));
				iv.mName.setText(temp);

			} else {
				iv.mName.setText(sName);
			}

			iv.mAddr.setText(address);
			final String phoneNum = mInfo.phoneNum;
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					popShow = false;
					showPop(popShow);
					// The chosen suggestion's name, not the typed text, is saved to history.
					saveSearchHistory(sName);
					Intent i = new Intent(MapSearchActivity.this,
							SearchListActivity.class);
					Bundle bundle = new Bundle();
					// location is non-null here because onGetPoiResult drops POIs without one.
					double mLatitude = mInfo.location.latitude;
					double mLongitude = mInfo.location.longitude;
					bundle.putDouble("latitude", mLatitude);
					bundle.putDouble("longitude", mLongitude);
					bundle.putString("name", sName);
					bundle.putString("address", address);
					bundle.putString("phoneNum", phoneNum);
					// Type 1 passes one chosen place with its details, while type 2 passes a
					// keyword.
					i.putExtra("type", 1);
					i.putExtras(bundle);
					startActivityForResult(i, 0);
				}
			});
			return convertView;
		}

		class ItemView {
			TextView mName;
			TextView mAddr;
		}
	}
}
