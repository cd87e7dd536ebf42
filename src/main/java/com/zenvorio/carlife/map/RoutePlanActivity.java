/*
 * Lets the user pick a start and an end place, turns each into coordinates with a Baidu POI city
 * search, and then opens a route-info screen or starts turn-by-turn navigation. Typing in either
 * field resets that field's coordinates to -1 and runs a search. onGetPoiResult fills the dropdown
 * of the field that IsStart names, and picking an entry stores its coordinates. The IsArrow and
 * ItemClick flags stop searches or dropdown rebuilds when text changes come from a swap or a
 * dropdown pick. Both actions refuse to proceed until all four coordinates are positive.
 */
package com.zenvorio.carlife.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.BaiduNaviManager.OnStartNavigationListener;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.NaviSearchAutoAdapter;
import com.zenvorio.carlife.data.UserData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Keeps the current start and end names and coordinates in shared mutable fields. The watchers,
 * item clicks, swap button and both actions all read and write these fields.
 */
public class RoutePlanActivity extends BaseActivity implements
		OnGetPoiSearchResultListener {

	AutoCompleteTextView mEditTextStart;
	AutoCompleteTextView mEditTextEnd;

	/**
	 * These names are sent to the next screen or to the navigator. The check action reads them
	 * again from the fields, while the navigation action uses them as last set.
	 */
	String mStartName;
	String mEndName;
	/**
	 * A value of -1 means the field text changed and no dropdown entry was picked, and 0 comes
	 * from a missing intent extra; both fail the positive checks in MyClick.
	 */
	double mStartLatitude;
	double mStartLongitude;
	double mEndLatitude;
	double mEndLongitude;

	PoiSearch mPoiSearch = null;
	BDLocation mCurLocation = null;
	/**
	 * Raw POI list from the last successful search, including entries that have no location.
	 */
	List<PoiInfo> mPoiList = new ArrayList<PoiInfo>();

	Button mButtonRouteplanCheck;
	Button mButtonRouteplanNavigation;

	ImageView mImageVieWarrow;
	/**
	 * False only while the swap button rewrites both fields, so their watchers start no search;
	 * the end field's watcher sets it back to true.
	 */
	boolean IsArrow = true;

	/**
	 * Set when a dropdown entry is picked, so the next search result does not rebuild the
	 * dropdown.
	 */
	boolean ItemClick = false;

	ListView mPopList;

	String StringArrow;

	BtboApp mApp;
	Context mContext;

	/**
	 * Located POIs behind the current dropdown. Positions in the item click handlers index this
	 * list, so it must match what the adapter shows.
	 */
	ArrayList<PoiInfo> mSearchInfos = new ArrayList<PoiInfo>();

	Timer mLocationTimer;

	/**
	 * Scratch copies used while swapping the start and end coordinates.
	 */
	double mTempLatitude1;
	double mTempLatitude2;
	double mTempLongitude1;
	double mTempLongitude2;

	BNaviPoint mStartPoint;
	BNaviPoint mEndPoint;

	View mViewBack;

	/**
	 * Chooses which field's dropdown gets the next search result: true for start, false for end.
	 */
	boolean IsStart = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_route_plan);

		mContext = this;

		mEditTextStart = (AutoCompleteTextView) findViewById(R.id.editText_activity_routeplan_start);
		mEditTextEnd = (AutoCompleteTextView) findViewById(R.id.editText_activity_routeplan_end);
		mButtonRouteplanCheck = (Button) findViewById(R.id.button_activity_routeplan_check);
		mButtonRouteplanNavigation = (Button) findViewById(R.id.button_activity_routeplan_navigation);
		mImageVieWarrow = (ImageView) findViewById(R.id.img_attivity_routeplan_arrow);

		mViewBack = findViewById(R.id.linearLayout_route_plan_back);
		mImageVieWarrow.setOnClickListener(new MyClick());
		mButtonRouteplanCheck.setOnClickListener(new MyClick());
		mButtonRouteplanNavigation.setOnClickListener(new MyClick());
		mEditTextStart.setOnClickListener(new MyClick());
		mEditTextEnd.setOnClickListener(new MyClick());
		mViewBack.setOnClickListener(new MyClick());
		mApp = (BtboApp) getApplication();
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		// Current location from the application object, used below only when a field shows the
		// fixed label.
		mCurLocation = mApp.GetBDLocation();

		// The caller may pass the destination. Coordinate extras that are absent default to 0,
		// which both actions treat as unresolved until a place is picked.
		Intent intent = getIntent();
		mEndName = intent.getStringExtra("mEndName");
		mEndLatitude = intent.getDoubleExtra("mEndLat", 0);
		mEndLongitude = intent.getDoubleExtra("mEndLon", 0);

		if (mEndName != null) {
			mEditTextEnd.setText(mEndName);
		}

		// A field that shows the fixed label takes the current location as its coordinates instead
		// of waiting for a search.
		if (mEditTextStart.getText().toString().equals("我的位置")) {
			mStartLatitude = mCurLocation.getLatitude();
			mStartLongitude = mCurLocation.getLongitude();
			mStartName = "我的位置";
		}
		if (mEditTextEnd.getText().toString().equals("我的位置")) {
			mEndLatitude = mCurLocation.getLatitude();
			mEndLongitude = mCurLocation.getLongitude();
			mStartName = "我的位置";
		}

		// Each edit of the start field makes its coordinates invalid and searches for the whole
		// text. Empty text resets the coordinates without a search.
		mEditTextStart.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Skipped during a swap, so the swapped-in coordinates are kept.
				if (IsArrow) {
					mStartLatitude = -1;
					mStartLongitude = -1;
					String name = s.toString();
					if (name.length() != 0) {
						mStartName = mEditTextStart.getText().toString();
						if (mStartName.length() > 0) {
							PoiSearch(mStartName);
							IsStart = true;
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		mEditTextEnd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// During a swap this watcher runs after the start field's, so it is where IsArrow
				// is restored; the swapped text itself is not searched.
				if (!IsArrow) {
					IsArrow = true;
				} else {
					mEndLatitude = -1;
					mEndLongitude = -1;
					String name = s.toString();
					if (name.length() != 0) {
						mEndName = mEditTextEnd.getText().toString();
						if (mEndName.length() > 0) {
							PoiSearch(mEndName);
							IsStart = false;
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		// Picking a dropdown entry stores that POI's coordinates; position indexes mSearchInfos,
		// the list the adapter was built from.
		mEditTextStart.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ItemClick = true;
				mStartLatitude = mSearchInfos.get(position).location.latitude;
				mStartLongitude = mSearchInfos.get(position).location.longitude;
			}
		});

		mEditTextEnd.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ItemClick = true;
				mEndLatitude = mSearchInfos.get(position).location.latitude;
				mEndLongitude = mSearchInfos.get(position).location.longitude;
			}
		});
	}

	/**
	 * Searches for the keyword in the city stored in UserData, with up to 100 results per page.
	 * The result arrives later in onGetPoiResult.
	 */
	private void PoiSearch(String keyword) {
		PoiCitySearchOption op = new PoiCitySearchOption();
		op.keyword(keyword);
		op.city(new UserData(mContext).GetLocaitonCityName());
		op.pageCapacity(100);
		mPoiSearch.searchInCity(op);
	}

	/**
	 * Handles clicks from the back view, the swap arrow, the check button and the navigation
	 * button. Clicks on the two text fields fall to default and do nothing.
	 */
	class MyClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.linearLayout_route_plan_back:
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
				break;
			// IsArrow is cleared before either setText, so neither watcher searches or resets
			// coordinates, and the dropdowns are emptied so no stale entry can be picked. Example:
			// start (30.1, 120.2) and end (31.0, 121.5) become start (31.0, 121.5) and end (30.1,
			// 120.2).
			case R.id.img_attivity_routeplan_arrow:
				IsArrow = false;
				ClearDropDownView();
				mStartName = mEditTextStart.getText() + "";
				mEndName = mEditTextEnd.getText() + "";
				mEditTextStart.setText(mEndName);
				mEditTextEnd.setText(mStartName);

				mTempLatitude1 = mStartLatitude;
				mTempLatitude2 = mEndLatitude;

				mEndLatitude = mTempLatitude1;
				mStartLatitude = mTempLatitude2;

				mTempLongitude1 = mStartLongitude;
				mTempLongitude2 = mEndLongitude;

				mEndLongitude = mTempLongitude1;
				mStartLongitude = mTempLongitude2;

				break;
			// Names come from the current field text, and !(x > 0) also rejects NaN. Example: a
			// start that was typed but never picked has latitude -1, so the second toast shows and
			// nothing is launched.
			case R.id.button_activity_routeplan_check:
				Intent i = new Intent(RoutePlanActivity.this,
						MapRoutePlanInfoActivity.class);
				mStartName = mEditTextStart.getText() + "";
				mEndName = mEditTextEnd.getText() + "";
				if (mStartName.equals("") || mStartName == null
						|| mEndName.equals("") || mEndName == null) {
					Toast.makeText(mContext, "亲，地址不能为空", Toast.LENGTH_LONG)
							.show();
					break;
				}
				if (!(mStartLatitude > 0) || !(mStartLongitude > 0)
						|| !(mEndLatitude > 0) || !(mEndLongitude > 0)) {
					Toast.makeText(mContext, "亲,请输入正确的地址",
							Toast.LENGTH_LONG).show();
					break;
				}

				// The receiving screen gets the names and coordinates under these extra keys.
				i.putExtra("mStartName", mStartName);
				i.putExtra("mStartLatitude", mStartLatitude);
				i.putExtra("mStartLongitude", mStartLongitude);
				i.putExtra("mEndName", mEndName);
				i.putExtra("mEndLatitude", mEndLatitude);
				i.putExtra("mEndLongitude", mEndLongitude);
				startActivity(i);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				break;
			// Uses the stored names instead of reading the fields again, then applies the same
			// positive-coordinate rule as the check action.
			case R.id.button_activity_routeplan_navigation:
				if (mStartName == null || mEndName == null) {
					Toast.makeText(mContext, "亲,地址不能为空", Toast.LENGTH_LONG)
							.show();
					break;
				}

				if (mStartLatitude <= 0 || mStartLongitude <= 0
						|| mEndLatitude <= 0 || mEndLongitude <= 0) {
					Toast.makeText(mContext, "亲,您输入的地址不存在",
							Toast.LENGTH_LONG).show();
					break;
				}
				LaunchNavigator();
				break;
			default:
				break;

			}
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult arg0) {

	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result shows a toast. A result with an error code is ignored and leaves the
		// current dropdown as it is.
		if (result == null) {
			Toast.makeText(mContext, "抱歉，未找到你要搜索的位置",
					Toast.LENGTH_LONG).show();
		} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			mPoiList.clear();
			mPoiList = result.getAllPoi();
			// A result that follows a dropdown pick is consumed once and the flag is cleared, so
			// the list the user chose from stays in place.
			if (ItemClick) {
				ItemClick = false;
			} else {
				// Only POIs with a location are kept, since the item click handlers read
				// location.latitude and location.longitude.
				mSearchInfos.clear();
				for (PoiInfo index : mPoiList) {
					if (null != index.location) {
						mSearchInfos.add(index);
					}
				}
				// IsStart was set by the watcher that started this search.
				if (IsStart) {
					// 查询结果显示
					mEditTextStart
							.setAdapter(new NaviSearchAutoAdapter(mContext,
									mSearchInfos));
					mEditTextStart.showDropDown();
				} else {
					mEditTextEnd.setAdapter(new NaviSearchAutoAdapter(mContext,
							mSearchInfos));
					mEditTextEnd.showDropDown();
				}
			}
		}
	}

	/**
	 * 发起导航
	 */
	private void LaunchNavigator() {
		// BNaviPoint takes longitude before latitude, and the stored coordinates are tagged
		// BD09_MC.
		mStartPoint = new BNaviPoint(mStartLongitude, mStartLatitude,
				mStartName, BNaviPoint.CoordinateType.BD09_MC);
		mEndPoint = new BNaviPoint(mEndLongitude, mEndLatitude, mEndName,
				BNaviPoint.CoordinateType.BD09_MC);
		Log.w("mStartPoint", mStartPoint.toString());
		Log.w("mEndPoint", mEndPoint.toString());
		// When the SDK is ready it returns a configuration bundle, which is passed unchanged to
		// NavigationActivity as extras.
		BaiduNaviManager.getInstance().launchNavigator(this, mStartPoint,
				mEndPoint, 2, true, 1, new OnStartNavigationListener() {

					@Override
					public void onJumpToNavigator(Bundle configParams) {
						Intent intent = new Intent(mContext,
								NavigationActivity.class);
						intent.putExtras(configParams);
						startActivity(intent);
						overridePendingTransition(R.anim.in_from_right,
								R.anim.out_to_left);
					}

					@Override
					public void onJumpToDownloader() {
					}
				});
	}

	/**
	 * Empties the shared result list and detaches both adapters, so no dropdown is built from
	 * stale entries.
	 */
	private void ClearDropDownView() {
		mSearchInfos.clear();
		mEditTextEnd.setAdapter(null);
		mEditTextStart.setAdapter(null);
	}

	/**
	 * Back closes the screen with the same slide-out animation as the back view and consumes the
	 * key. Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
