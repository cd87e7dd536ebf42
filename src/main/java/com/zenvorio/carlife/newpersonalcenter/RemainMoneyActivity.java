/*
 * Loads the balance once in onCreate into a balance label and a string list. Gson maps the reply
 * onto YuEInfo, and each movement becomes one row made of its note, signed change and time. rows
 * is the adapter's own backing list, so it is changed in place and notifyDataSetChanged redraws
 * it.
 */
package com.zenvorio.carlife.newpersonalcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.YuEInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的余额：显示余额和收支明细（应答为 YuEInfo：data.Balance 与 data.list）
 */
public class RemainMoneyActivity extends Activity {

	static final String URL = "http://uc.carlife.example/jf/IntegralService/GetUserBalance?";

	private TextView balanceText;
	private ListView listView;
	/**
	 * The ArrayAdapter reads this list directly; assigning a new list would leave the adapter
	 * showing the old one.
	 */
	private List<String> rows = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_remain_money);

		balanceText = (TextView) findViewById(R.id.remain_money_balance);
		listView = (ListView) findViewById(R.id.remain_money_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(adapter);
		findViewById(R.id.remain_money_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});

		loadBalance();
	}

	private void loadBalance() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", new UserData(this).GetPersonCenterInfo().UserID);
		HttpHandler.getInstance(this).getRequestDataNew(URL, params, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				try {
					YuEInfo info = new Gson().fromJson(object.toString(), YuEInfo.class);
					// A null parse result, success false or missing data shows msg and leaves the
					// screen unchanged. The toast is empty when nothing was parsed.
					if (info == null || !info.success || info.data == null) {
						Toast.makeText(RemainMoneyActivity.this, info == null ? "" : info.msg,
								Toast.LENGTH_SHORT).show();
						return;
					}
					// A missing balance shows as 0.
					balanceText.setText(info.data.Balance == null ? "0" : info.data.Balance);
					// Rows are cleared before refilling, so a repeated load does not duplicate
					// entries.
					rows.clear();
					if (info.data.list != null) {
						for (YuEInfo.listItem item : info.data.list) {
							// Positive changes get an explicit plus sign. Negative values keep
							// their own minus, and zero shows without a sign.
							String value = item.Changed_Value > 0 ? "+" + item.Changed_Value
									: String.valueOf(item.Changed_Value);
							// Each row is two lines: the note and signed change, then the time.
							rows.add(item.Note + "  " + value + "\n" + item.Time);
						}
					}
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					// Parse errors are only logged.
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception e) {
				// A failure only shows a toast; no retry is made.
				Toast.makeText(RemainMoneyActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
