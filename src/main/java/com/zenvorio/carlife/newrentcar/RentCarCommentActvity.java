/*
 * Lists the reviews for one store. onCreate reads storeid and starts getCommentData;
 * pull-to-refresh calls it again and load-more is turned off. A code-1000 response goes to
 * setCommentData, which refills the shared mData list in place and notifies the adapter. Other
 * codes, an empty array or a network failure switch the list to its empty view, and every response
 * ends the refresh indicator.
 */
package com.zenvorio.carlife.newrentcar;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.RentCarCommentAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.view.xlistview.InformationXListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RentCarCommentActvity extends BaseActivity implements
		View.OnClickListener {
	private InformationXListView mListView;
	private RentCarCommentAdapter mAdapter;
	/**
	 * The same list instance is handed to the adapter, so it must be cleared and refilled in place
	 * rather than replaced.
	 */
	List<Map<String, String>> mData = new ArrayList<Map<String, String>>();
	private String storeid;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rent_car_comment);
		storeid = getIntent().getStringExtra("storeid");
		initView();
		getCommentData();
	}

	private void initView() {
		mListView = (InformationXListView) findViewById(R.id.rent_car_comment_list);
		mAdapter = new RentCarCommentAdapter(mData);
		mListView.setAdapter(mAdapter);
		findViewById(R.id.rent_car_home_back).setOnClickListener(this);
		// Only refresh is used; all reviews come in one request, which is why onLoadMore is left
		// empty.
		mListView.setPullLoadEnable(false);
		emptyView = findViewById(R.id.rent_car_comment_emptyView);
		mListView
				.setXListViewListener(new InformationXListView.IXListViewListener() {

					@Override
					public void onRefresh() {
						mListView.setRefreshTime("刚刚");
						getCommentData();
					}

					@Override
					public void onLoadMore() {
					}
				});
	}

	private void getCommentData() {
		Map<String, String> mMapTemp = new HashMap<String, String>();
		// The store ID from the "storeid" extra is the only request parameter.
		mMapTemp.put("storeid", storeid);

		HttpHandler.getInstance(this).getRentCarData(
				getString(R.string.new_rent_car_get_comment), mMapTemp,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						if (code == 1000) {
							setCommentData(object.toString());
						} else {
							mListView.setEmptyView(emptyView);
						}
						// Runs after either result code so the pull-to-refresh header does not
						// stay spinning.
						mListView.stopRefresh();
					}

					@Override
					public void onFilare(Exception exception) {
						mListView.stopRefresh();
						Toast.makeText(RentCarCommentActvity.this, "数据请求失败",
								Toast.LENGTH_SHORT).show();
						mListView.setEmptyView(emptyView);
					}
				});
	}

	private void setCommentData(String string) {
		try {
			JSONObject jsonObject = new JSONObject(string);
			// getJSONArray throws when "data" is missing, before mData.clear runs, so such a
			// response leaves the previous rows on screen.
			JSONArray data_array = jsonObject.getJSONArray("data");
			mData.clear();
			if (data_array.length() > 0) {
				Map<String, String> map = null;
				JSONObject data_obj = null;
				for (int i = 0; i < data_array.length(); i++) {
					data_obj = data_array.getJSONObject(i);
					// Each row keeps five fields; optString turns a missing key into an empty
					// string instead of throwing.
					map = new HashMap<String, String>();
					map.put("username", data_obj.optString("username"));
					map.put("review_score", data_obj.optString("review_score"));
					map.put("review_comment",
							data_obj.optString("review_comment"));
					map.put("comment_time", data_obj.optString("comment_time"));
					map.put("user_avatar", data_obj.optString("user_avatar"));
					mData.add(map);
				}
			} else {
				mListView.setEmptyView(emptyView);
			}
			// Runs in both branches so that a list emptied by clear is also redrawn.
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.rent_car_home_back:
			finish();

			break;

		default:
			break;
		}

	}
}
