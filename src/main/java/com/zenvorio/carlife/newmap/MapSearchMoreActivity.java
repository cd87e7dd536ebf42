/*
 * Shows a "more" screen of nearby-search categories: a list of headed groups, each holding a grid
 * of sub-category names fetched from the server. onCreate builds the views first, then the Volley
 * queue and HttpHandler, then reads the Intent and requests the data, since getInfo needs hHandler
 * to exist. The response callback fills bData and posts FINISH or FAILURE to mHandler, which sets
 * the adapter and dismisses the loading dialog. Tapping a sub-category either opens
 * SearchListActivity or hands it back to the caller as a result, depending on the Intent's openNew
 * flag.
 */
package com.zenvorio.carlife.newmap;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.model.LatLng;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.gson.MapSearchMoreBean;
import com.zenvorio.carlife.gson.NewMapDataBean;
import com.zenvorio.carlife.http.HttpHandler;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapSearchMoreActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout mBack, ll_title,ll_title_more;
	private ListView lv_content;
	private RelativeLayout mCancel;
	private LoadingDialog mDialog;
	private TextView mTitle,mTitleMore;
	private String name;
	private HttpHandler hHandler;
	private double latitude;
	private double longitude;
	private LatLng sLat;
	private boolean openNew;
	private static final String CONTETNURL = "http://fj.nearbyapi.example/s/Nearby/GetAllTypeList?";
	private RequestQueue queue;
	/**
	 * Holds one NewMapDataBean per group, filled by getInfo and read by TitleAdapter through casts
	 * because the list is declared raw.
	 */
	private List bData = new ArrayList<NewMapDataBean>();
	protected static final int FINISH = 0;
	protected static final int FAILURE = 1;

	/**
	 * Created without a Looper argument while the activity is being built, so it handles messages
	 * on the main thread; the response callbacks post here instead of touching views themselves.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FINISH:
				lv_content.setAdapter(new TitleAdapter());
				mDialog.dismiss();
				break;
			case FAILURE:
				Toast.makeText(getApplicationContext(), "网络加载数据失败", Toast.LENGTH_SHORT).show();
				mDialog.dismiss();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView();
		initNetwork();
		initData();
	}

	private void initNetwork() {
		queue = Volley.newRequestQueue(this);
		getApplication();
		BtboApp mApp = new BtboApp();
		hHandler = new HttpHandler(mApp, getApplicationContext(), queue);
	}

	private void initData() {
		Intent extra = getIntent();
		// Type 2 shows the location title bar with the Intent's title and a cancel button in place
		// of back; any other value, or a missing extra, shows the plain title bar with back.
		if (extra.getIntExtra("type", 1) == 2) {
			ll_title.setVisibility(View.GONE);
			ll_title_more.setVisibility(View.VISIBLE);
			mCancel.setVisibility(View.VISIBLE);
			mBack.setVisibility(View.INVISIBLE);
			name = extra.getStringExtra("title");
			mTitleMore.setText(name);
			sLat = new LatLng(latitude, longitude);
		} else {
			ll_title.setVisibility(View.VISIBLE);
			ll_title_more.setVisibility(View.GONE);
			mBack.setVisibility(View.VISIBLE);
			mCancel.setVisibility(View.INVISIBLE);
		}
		// Coordinates default to 0.0 when absent and are later passed on to SearchListActivity
		// from a grid cell click.
		latitude = extra.getDoubleExtra("latitude", 0.0);
		longitude = extra.getDoubleExtra("longitude", 0.0);
		openNew = extra.getBooleanExtra("openNew", false);
		getInfo();
	}

	private void getInfo() {
		HashMap<String, String> initParms = new HashMap<String, String>();
		// The only query parameter is type, set to "更多".
		initParms.put("type", "更多");
		hHandler.getRequestDataNew(CONTETNURL, initParms, new HttpCallBackInterface() {
			
			@Override
			public void onSuccess(int code, Object object) {
				Gson gson = new Gson();
				// Each data entry becomes one group: its subName is the heading and the subNames
				// of its nested list fill the grid, so an entry with three sub-entries yields a
				// group with three grid labels.
				MapSearchMoreBean bean = gson.fromJson(object.toString(), MapSearchMoreBean.class);
				if (!bean.getSuccess()) {
					// 加载数据失败
					mHandler.obtainMessage(FAILURE).sendToTarget();
				} else {
					List<MapSearchMoreBean.DataEntity> data = bean.getData();
					for (int i = 0; i < data.size(); i++) {
						// 第一层大标题
						NewMapDataBean sn = new NewMapDataBean();
						sn.title = data.get(i).getSubName();
						// 每层第二层的实体类
						List<MapSearchMoreBean.DataEntity.ListEntity> list = data.get(i).getList();
						for (int j = 0; j < list.size(); j++) {
							sn.content.add(list.get(j).getSubName());
						}
						bData.add(sn);
					}
					// FINISH is sent only after every group has been added, so the adapter is set
					// over the full list at once.
					mHandler.obtainMessage(FINISH).sendToTarget();
				}
			}

			@Override
			public void onFilare(Exception e) {
				// 加载数据失败
				mHandler.obtainMessage(FAILURE).sendToTarget();
			}
		});
	}

	private void initView() {
		mDialog = new LoadingDialog(this);
		setContentView(R.layout.activity_map_search_more);
		mBack = (LinearLayout) findViewById(R.id.ll_map_back);
		mBack.setOnClickListener(this);
		ll_title = (LinearLayout) findViewById(R.id.ll_title_more);
		ll_title_more = (LinearLayout) findViewById(R.id.ll_title_location_more);
		mCancel = (RelativeLayout) findViewById(R.id.rl_map_cancel);
		mCancel.setOnClickListener(this);
		mTitle = (TextView) findViewById(R.id.title_name);
		mTitleMore = (TextView) findViewById(R.id.title_location_name);
		lv_content = (ListView) findViewById(R.id.lv_map_search_content);
		View view = View.inflate(getApplicationContext(), R.layout.header_map_search_listview, null);
		// The header view is added before any adapter is set on the list.
		lv_content.addHeaderView(view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the Volley queue created in initNetwork together with the activity.
		queue.stop();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Back and cancel both just close the screen; initData makes only one of them visible.
		case R.id.ll_map_back:
			finish();
			break;
		case R.id.rl_map_cancel:
			finish();
			break;
		default:
			break;
		}

	}

	class TitleAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return bData.size();
		}

		@Override
		public Object getItem(int position) {
			return bData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Rows are recycled: a new row inflates its views and keeps them in a Holder tag,
			// while a reused row reads that Holder back.
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(getApplicationContext(), R.layout.item_listview_map_search_more, null);
				holder.content = (GridView) convertView.findViewById(R.id.gv_content);
				holder.title = (TextView) convertView.findViewById(R.id.tv_title);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.title.setText(((NewMapDataBean) bData.get(position)).title);
			// Each row gets a fresh ContentAdapter over its group's names, and then the grid's
			// height is fixed from those items.
			holder.content.setAdapter(new ContentAdapter(((NewMapDataBean) bData.get(position)).content));
			setListViewHeightBasedOnChildren(holder.content);
			return convertView;
		}

		class Holder {
			TextView title;
			GridView content;
		}

	}

	class ContentAdapter extends BaseAdapter {

		ArrayList mData;

		public ContentAdapter(ArrayList data) {
			this.mData = data;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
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
				convertView = View.inflate(getApplicationContext(), R.layout.item_gridview_map_search_more, null);
				holder.title = (TextView) convertView.findViewById(R.id.tv_content);
				holder.click = (RelativeLayout) convertView.findViewById(R.id.rl_gridview_click);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			Log.i("ceshiGridView", (String) mData.get(position));

			holder.title.setText((String) mData.get(position));
			// Captured by the click listener so that each cell searches for its own name.
			final String hName = (String) mData.get(position);
			holder.click.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent resul = new Intent(MapSearchMoreActivity.this, SearchListActivity.class);
					resul.putExtra("keyword", hName);
					resul.putExtra("latitude", latitude);
					resul.putExtra("longitude", longitude);
					resul.putExtra("type", 2);

					// With openNew the search list opens on top of this screen; otherwise the
					// Intent goes back with result code 1 and this screen closes, so the caller
					// gets the keyword, the coordinates and type 2.
					if (openNew) {
						// 开启新界面
						startActivity(resul);
					} else {
						setResult(1, resul);
						finish();
					}
				}
			});
			return convertView;
		}

		class Holder {
			TextView title;
			RelativeLayout click;
		}

	}

	/**
	 * Sets the grid's layout height to half the summed heights of its items, e.g. four items of 50
	 * px sum to 200 and give a height of 100. A grid without an adapter is left unchanged.
	 */
	public void setListViewHeightBasedOnChildren(GridView thisView) {
		// 获取GridView对应的Adapter
		BaseAdapter listAdapter = (BaseAdapter) thisView.getAdapter();

		if (listAdapter != null) {

			int totalHeight = 0;
			int len = listAdapter.getCount();

			for (int i = 0; i < len; i++) {// listAdapter.getCount()返回数据项的数目
				// Passing null makes getView inflate a fresh item to measure. measure(0, 0) gives
				// unspecified specs, so each item reports its own natural size.
				View listItem = listAdapter.getView(i, null, thisView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = thisView.getLayoutParams();
			params.height = totalHeight / 2;
				 
			thisView.setLayoutParams(params);
		}
	}
}
