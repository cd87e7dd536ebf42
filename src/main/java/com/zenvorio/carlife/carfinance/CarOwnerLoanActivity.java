/*
 * Shows one of three full finance lists, chosen by the "type" extra, and falls back to the loan
 * list and to the user's chosen city when the extras are missing. onCreate picks the title and
 * adapter once, then loadData asks the finance home endpoint for that city. showData fills only
 * the list that matches the type and refreshes the adapter. Row taps use the same type to pick the
 * list and its link field, and openLink starts the web view. mType is set only in onCreate, so the
 * adapter, the parser and the click handler always work on the same list.
 */
package com.zenvorio.carlife.carfinance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewHomeActivity;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.gson.CarCreditCardBean;
import com.zenvorio.carlife.gson.CarownerLoad;
import com.zenvorio.carlife.gson.ManageMoneyBean;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.utils.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The full lists behind the car finance home's "more" links: extra "type" is "loan" (car-owner
 * loans of extra "city"), "card" (credit cards) or "financial" (money management). The lists come
 * from the finance home page's answer (CarownerLoan, CarownerCreditcard, ManageMoney); a tap opens
 * the entry's link in the web view.
 */
public class CarOwnerLoanActivity extends BaseActivity {

	Context mContext;
	String mType;
	String mCity;
	ListView mListView;
	TextView mTitleView;
	Gson gson = new Gson();

	/**
	 * Only the list matching mType is ever filled. Each is cleared and refilled in place rather
	 * than replaced, so the list objects handed to the adapters stay the ones that get updated.
	 */
	List<CarownerLoad> mLoanList = new ArrayList<CarownerLoad>();
	List<CarCreditCardBean> mCardList = new ArrayList<CarCreditCardBean>();
	List<ManageMoneyBean> mMoneyList = new ArrayList<ManageMoneyBean>();
	BaseAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, which is why it comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_car_owner_loan);
		mContext = this;
		// Any value other than "card" or "financial", a missing extra included, takes the loan
		// branch in every check below.
		mType = getIntent().getStringExtra("type");
		if (mType == null) {
			mType = "loan";
		}
		mCity = getIntent().getStringExtra("city");
		if (mCity == null) {
			// Without a city extra, the city the user last chose is the one sent with the request.
			mCity = new UserData(mContext).GetChooseCityName();
		}

		mTitleView = (TextView) findViewById(R.id.text_title);
		mListView = (ListView) findViewById(R.id.car_owner_listView);
		findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		if ("card".equals(mType)) {
			mTitleView.setText("车主信用卡");
			mAdapter = new CardAdapter();
		} else if ("financial".equals(mType)) {
			mTitleView.setText("车主理财");
			mAdapter = new FinancingAdapter(mMoneyList);
		} else {
			mTitleView.setText("车主贷款");
			mAdapter = new CarOwnerLoanItemAdapter(mContext, mLoanList);
		}
		mListView.setAdapter(mAdapter);
		// position indexes straight into the list for mType, which lines up with the rows because
		// the adapter reads the same list in the same order.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if ("card".equals(mType)) {
					openLink(mCardList.get(position).cc_link_url);
				} else if ("financial".equals(mType)) {
					openLink(mMoneyList.get(position).mm_link_url);
				} else {
					openLink(mLoanList.get(position).cl_url);
				}
			}
		});
		// Loading starts only after the adapter is attached, so the answer's notifyDataSetChanged
		// refreshes a list view that is already bound.
		loadData();
	}

	private void openLink(String url) {
		// A null or empty link makes the tap do nothing.
		if (!TextUtils.isEmpty(url)) {
			Intent i = new Intent(mContext, WebViewHomeActivity.class);
			i.putExtra("share", false);
			i.putExtra("url", url);
			startActivity(i);
		}
	}

	private void loadData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city", mCity);
		// One request fetches the whole home page; its answer carries all three arrays, and
		// showData keeps only the one for mType.
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.CarFinancial_GetCFHomePage),
				params, new HttpCallBackInterface() {
					@Override
					public void onSuccess(int code, Object o) {
						// Only code 1000 is parsed; any other code, or an onFilare call, leaves
						// the list as it was, which is empty on first load.
						if (code == 1000) {
							showData(o.toString());
						}
					}

					@Override
					public void onFilare(Exception e) {
					}
				});
	}

	private void showData(String body) {
		try {
			// The body must be a JSON object holding a "data" object with the array named below;
			// each element is turned back into a string and mapped to its bean by Gson.
			JSONObject data = new JSONObject(body).getJSONObject("data");
			if ("card".equals(mType)) {
				JSONArray array = data.getJSONArray("CarownerCreditcard");
				// Clearing first means a repeated answer replaces the entries instead of appending
				// to them.
				mCardList.clear();
				for (int i = 0; i < array.length(); i++) {
					mCardList.add(gson.fromJson(array.get(i).toString(), CarCreditCardBean.class));
				}
			} else if ("financial".equals(mType)) {
				JSONArray array = data.getJSONArray("ManageMoney");
				mMoneyList.clear();
				for (int i = 0; i < array.length(); i++) {
					mMoneyList.add(gson.fromJson(array.get(i).toString(), ManageMoneyBean.class));
				}
			} else {
				JSONArray array = data.getJSONArray("CarownerLoan");
				mLoanList.clear();
				for (int i = 0; i < array.length(); i++) {
					mLoanList.add(gson.fromJson(array.get(i).toString(), CarownerLoad.class));
				}
			}
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			mAdapter.notifyDataSetChanged();
		}
	}

	/** The credit cards, one item_credit_card row each (as on the finance home). */
	class CardAdapter extends BaseAdapter {
		ImageLoader mLoader = new ImageLoader();

		@Override
		public int getCount() {
			return mCardList.size();
		}

		@Override
		public Object getItem(int position) {
			return mCardList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled through convertView; a new row is inflated against the parent
			// without being attached to it.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_credit_card, parent, false);
			}
			CarCreditCardBean cardBean = mCardList.get(position);
			((TextView) convertView.findViewById(R.id.card_name)).setText(cardBean.cc_creditcard_name);
			((TextView) convertView.findViewById(R.id.cardgrade_annualfee)).setText(cardBean.cc_cardgrade_annualfee);
			((TextView) convertView.findViewById(R.id.creditcard_privilege)).setText(cardBean.cc_creditcard_privilege);
			if (!TextUtils.isEmpty(cardBean.cc_creditcard_frontimg_url)) {
				mLoader.loadImage(cardBean.cc_creditcard_frontimg_url,
						(ImageView) convertView.findViewById(R.id.card_img));
			}
			return convertView;
		}
	}
}
