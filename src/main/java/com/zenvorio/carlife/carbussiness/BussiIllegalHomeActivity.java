/*
 * Holds two parallel lists: records, each violation as a flat string map, and checked, its pick
 * state at the same index. query() replaces both together; the row click toggles checked;
 * updateTotal() and the adapter read both. createOrder() joins the picked rows' codes and sends
 * them with the plate and engine number of the last successful query. It then opens the confirm
 * page for the returned order while this page stays open beneath it.
 */
package com.zenvorio.carlife.carbussiness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;
import com.zenvorio.carlife.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车务代办 (the home page's "CarService"): the user enters a car (plate and engine number, in the
 * chosen city), sees its violations, picks those that can be handled ("可代缴") and places a handling
 * order; the order opens in BussiIllegalConfirmActivity to be confirmed and paid.
 */
public class BussiIllegalHomeActivity extends BaseActivity implements View.OnClickListener {
	private static final String CREATE_ORDER_URL = "http://wz.service.example/s/V2/OrderQuery/CreateOrderV3?";

	Context mContext;
	UserData mUserData;
	EditText plateEdit, engineEdit;
	TextView cityText, totalText, emptyText;
	ListView listView;
	View handleView;
	LoadingDialog loadingDialog;
	/**
	 * Every field of a violation's JSON is copied in as text, so keys such as "chargeAmount" or
	 * "processStatus" are read straight from the reply.
	 */
	List<Map<String, String>> records = new ArrayList<Map<String, String>>();
	/**
	 * Must stay the same size and order as records; the adapter, updateTotal and createOrder index
	 * both with the same position.
	 */
	List<Boolean> checked = new ArrayList<Boolean>();
	RecordAdapter adapter;
	/**
	 * plateNum and engineNum are set only after a successful query, so an order is placed for the
	 * car whose list is shown, even if the fields were edited since.
	 */
	String city, plateNum, engineNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_car_bussi_illegal_home);
		mContext = this;
		mUserData = new UserData(mContext);
		loadingDialog = new LoadingDialog(mContext);
		city = mUserData.GetChooseCityName();

		findViewById(R.id.view_back).setOnClickListener(this);
		cityText = (TextView) findViewById(R.id.text_city);
		plateEdit = (EditText) findViewById(R.id.edit_car_num);
		engineEdit = (EditText) findViewById(R.id.edit_car_engine);
		findViewById(R.id.text_query).setOnClickListener(this);
		emptyText = (TextView) findViewById(R.id.text_no_data);
		listView = (ListView) findViewById(R.id.listview1);
		totalText = (TextView) findViewById(R.id.text_price);
		handleView = findViewById(R.id.tv_goHandle);
		handleView.setOnClickListener(this);
		cityText.setText(city);
		adapter = new RecordAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows that cannot be handled never toggle; the toast shows their "processMsg", or
				// a default text when it is empty.
				if (!canHandle(records.get(position))) {
					String msg = records.get(position).get("processMsg");
					Toast.makeText(mContext, TextUtils.isEmpty(msg) ? "该违章暂不支持代办" : msg, Toast.LENGTH_SHORT).show();
					return;
				}
				checked.set(position, !checked.get(position));
				adapter.notifyDataSetChanged();
				updateTotal();
			}
		});
		// With the lists still empty this shows a count of 0 and a total of ¥0, and disables the
		// handle button until something is picked.
		updateTotal();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			finish();
			break;
		case R.id.text_query:
			query();
			break;
		case R.id.tv_goHandle:
			createOrder();
			break;
		default:
			break;
		}
	}

	/**
	 * Exact string match on "processStatus"; any other value, null included, means the row cannot
	 * be picked.
	 */
	private boolean canHandle(Map<String, String> record) {
		return "可代缴".equals(record.get("processStatus"));
	}

	/** Checks the car and asks for its violations. */
	private void query() {
		// Upper-cased with Locale.US so a plate typed in lower case is sent in capitals; fewer
		// than 7 characters, such as 6, is refused before any request.
		final String plate = plateEdit.getText().toString().trim().toUpperCase(Locale.US);
		final String engine = engineEdit.getText().toString().trim();
		if (plate.length() < 7) {
			Toast.makeText(mContext, "请输入完整的车牌号", Toast.LENGTH_SHORT).show();
			return;
		}
		if (engine.length() < 6) {
			Toast.makeText(mContext, "请输入发动机号后6位", Toast.LENGTH_SHORT).show();
			return;
		}
		loadingDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("city", city);
		params.put("plateNum", plate);
		params.put("frameNum", "");
		params.put("engineNum", engine);
		params.put("channelid", "2");
		params.put("ticket", Utils.getTokens());
		// Login is not required to query; a guest sends an empty user ID.
		params.put("userID", mUserData.GetIsAlreadyLogin() ? mUserData.GetPersonCenterInfo().UserID : "");
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.traffic_home_GetWeiZhangDetail), params,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(int code, Object object) {
						loadingDialog.dismiss();
						try {
							JSONObject json = new JSONObject(object.toString());
							// A code other than 1000 shows the server's msg and leaves the current
							// list and picks untouched.
							if (code != 1000) {
								Toast.makeText(mContext, json.optString("msg"), Toast.LENGTH_SHORT).show();
								return;
							}
							JSONArray array = json.getJSONArray("data");
							List<Map<String, String>> newRecords = new ArrayList<Map<String, String>>();
							List<Boolean> newChecked = new ArrayList<Boolean>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject item = array.getJSONObject(i);
								Map<String, String> record = new HashMap<String, String>();
								// names() is null for an empty object, which gives an empty map;
								// optString turns numbers into their text, such as 200 into "200".
								JSONArray names = item.names();
								for (int j = 0; names != null && j < names.length(); j++) {
									record.put(names.getString(j), item.optString(names.getString(j)));
								}
								newRecords.add(record);
								// Rows that can be handled start picked, so after a query the
								// total already covers every handleable violation.
								newChecked.add(canHandle(record));
							}
							// The new lists are filled completely before the old ones are
							// replaced, so a parse error midway leaves the old list and its picks
							// as they were.
							records.clear();
							records.addAll(newRecords);
							checked.clear();
							checked.addAll(newChecked);
							plateNum = plate;
							engineNum = engine;
							emptyText.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
							adapter.notifyDataSetChanged();
							updateTotal();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(mContext, "系统繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFilare(Exception e) {
						loadingDialog.dismiss();
						Toast.makeText(mContext, "系统繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Sums the fine plus the service fee of each picked row as whole numbers. For example, picked
	 * rows (200, 30) and (100, 30) give a count of 2 and a total of ¥360. The handle button is
	 * enabled only when at least one row is picked.
	 */
	private void updateTotal() {
		int count = 0, total = 0;
		for (int i = 0; i < records.size(); i++) {
			if (checked.get(i)) {
				count++;
				total += parse(records.get(i).get("chargeAmount")) + parse(records.get(i).get("feeAmount"));
			}
		}
		totalText.setText("已选" + count + "条  合计¥" + total);
		handleView.setEnabled(count > 0);
	}

	/**
	 * Null, empty or decimal text such as "200.5" fails Integer.parseInt and counts as 0, so such
	 * an amount drops out of the total.
	 */
	private int parse(String value) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return 0;
		}
	}

	/** Places the handling order of the picked violations and opens it. */
	private void createOrder() {
		// A guest is sent to the login page and has to press the button again after logging in.
		if (!mUserData.GetIsAlreadyLogin()) {
			startActivity(new Intent(mContext, PersonLoginActivity.class));
			return;
		}
		// Both codes are joined with '|' in row order, so the nth uniqueCode belongs to the nth
		// orderCode, such as "u1|u2" with "o1|o2".
		StringBuilder uniqueCode = new StringBuilder();
		StringBuilder orderCode = new StringBuilder();
		for (int i = 0; i < records.size(); i++) {
			if (checked.get(i)) {
				if (uniqueCode.length() > 0) {
					uniqueCode.append('|');
					orderCode.append('|');
				}
				uniqueCode.append(records.get(i).get("uniqueCode"));
				orderCode.append(records.get(i).get("orderCode"));
			}
		}
		if (uniqueCode.length() == 0) {
			Toast.makeText(mContext, "请选择需要办理的违章", Toast.LENGTH_SHORT).show();
			return;
		}
		loadingDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", mUserData.GetPersonCenterInfo().UserID);
		params.put("plateNum", plateNum);
		params.put("engineNum", engineNum);
		params.put("frameNum", "");
		params.put("orderCode", orderCode.toString());
		params.put("uniqueCode", uniqueCode.toString());
		params.put("cityName", city);
		params.put("source", "车务");
		// The order is created with no coupon and no balance used.
		params.put("couponID", "");
		params.put("couponValue", "0");
		params.put("balanceValue", "0");
		params.put("channelid", "2");
		params.put("user_tel", mUserData.GetPersonCenterInfo().Phone);
		params.put("ticket", Utils.getTokens());
		HttpHandler.getInstance(mContext).getRequestDataNew(CREATE_ORDER_URL, params, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				loadingDialog.dismiss();
				try {
					JSONObject json = new JSONObject(object.toString());
					// The confirm page gets the new order ID as "orderno", with activityType 0 and
					// StatuType "0"; the order list opens the same page with activityType 1 and
					// the order's own status.
					if (json.optBoolean("success")) {
						String orderId = json.getJSONObject("data").getString("orderID");
						Intent intent = new Intent(mContext, BussiIllegalConfirmActivity.class);
						intent.putExtra("orderno", orderId);
						intent.putExtra("activityType", 0);
						intent.putExtra("StatuType", "0");
						startActivity(intent);
					} else {
						Toast.makeText(mContext, json.optString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception e) {
				loadingDialog.dismiss();
				Toast.makeText(mContext, "系统繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** The violations of the car: time, place, reason, fine and points, with a check mark on the picked ones. */
	class RecordAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, android.view.ViewGroup parent) {
			// Recycled rows are reused, and every text and the check icon are set again each time,
			// so no row keeps another row's values.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_illegal_layout, null);
			}
			Map<String, String> record = records.get(position);
			((TextView) convertView.findViewById(R.id.text_time)).setText(record.get("time"));
			((TextView) convertView.findViewById(R.id.text_content1)).setText(record.get("location"));
			((TextView) convertView.findViewById(R.id.text_content2)).setText(record.get("reason"));
			((TextView) convertView.findViewById(R.id.text_price)).setText("罚款" + record.get("chargeAmount") + "元  扣"
					+ record.get("demeritPoint") + "分  服务费" + record.get("feeAmount") + "元  " + record.get("processStatus"));
			ImageView check = (ImageView) convertView.findViewById(R.id.img_check);
			// INVISIBLE rather than GONE keeps the icon's space, so handleable and other rows line
			// up.
			check.setVisibility(canHandle(record) ? View.VISIBLE : View.INVISIBLE);
			check.setImageResource(checked.get(position) ? R.drawable.icon_button_on : R.drawable.icon_button_off);
			return convertView;
		}
	}
}
