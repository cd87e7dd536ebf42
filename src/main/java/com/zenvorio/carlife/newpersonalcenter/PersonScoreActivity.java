/*
 * Shows the user's points and the point tasks. onCreate sets up the views, then getData makes one
 * request whose reply drives both the rising counter and the task list. The list adapter is
 * attached only when a successful reply arrives, so until then the list is empty and no row can be
 * clicked. Each task row's JumpPage is mapped to a screen in onItemClick; the header rows open the
 * points details and, for a signed-in user, the points mall.
 */
package com.zenvorio.carlife.newpersonalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.MainActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.PersonMissionAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newoilstwo.OilsNewHomeActivity;
import com.zenvorio.carlife.newrentcar.RentCarHomeActivity;
import com.zenvorio.carlife.object.ScoreMissionBean;
import com.zenvorio.carlife.personcenter.IntegrationActivity;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.RiseNumberTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的积分：当前积分、赚积分的任务列表（点任务去做），积分明细和积分商城。
 * 可带 "totalScore"（打开时先显示的积分，应答到了再换成服务器的值）。
 */
public class PersonScoreActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private RiseNumberTextView rtv_score;
	private LinearLayout fanhui, scoreMall, ll_Score;
	private ListView listView;
	private UserData mUserData;
	private List<ScoreMissionBean> missionBeans;
	private PersonMissionAdapter adapter;
	private int UserIntegral;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_person_score);
		Utils.initStatusBar(this);
		initView();
		getData();
	}

	private void initView() {
		missionBeans = new ArrayList<ScoreMissionBean>();
		adapter = new PersonMissionAdapter(this, 1);
		mUserData = new UserData(this);
		fanhui = (LinearLayout) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
		scoreMall = (LinearLayout) findViewById(R.id.scoreMall);
		scoreMall.setOnClickListener(this);
		ll_Score = (LinearLayout) findViewById(R.id.ll_Score);
		ll_Score.setOnClickListener(this);
		rtv_score = (RiseNumberTextView) findViewById(R.id.rtv_score);
		// Once start is called, the counter animates from 0 to the server value over 1000 ms.
		rtv_score.setFromNumber(0);
		rtv_score.setDuration(1000);
		// The passed score shows as plain text until the reply arrives. The counter then restarts
		// from 0, so the number counts up even when it did not change.
		String totalScore = getIntent().getStringExtra("totalScore");
		if (totalScore != null) {
			rtv_score.setText(totalScore);
		}
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 一次请求取回用户积分和积分任务。
	 */
	private void getData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", mUserData.GetPersonCenterInfo().UserID);
		HttpHandler.getInstance(this).getRequestDataNew("http://uc.carlife.example/jf/IntegralService/GetIntegralTask?", params,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(int requestCode, Object object) {
						try {
							JSONObject jsonObject = new JSONObject(object.toString());
							// A reply with success false changes nothing, so the initial score and
							// the empty list stay.
							if (jsonObject.optBoolean("success")) {
								JSONObject sObject = jsonObject.getJSONObject("data");
								// getInt throws when UserIntegral is missing or not a number. The
								// task list is then skipped as well, since both are parsed in the
								// same try.
								UserIntegral = sObject.getInt("UserIntegral");
								rtv_score.withNumber(UserIntegral);
								rtv_score.start();

								JSONArray jsonArray = sObject.getJSONArray("IntegralEvery");
								// The list is cleared before refilling, so a repeated reply does
								// not add duplicate tasks.
								missionBeans.clear();
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jObject = jsonArray.getJSONObject(i);
									ScoreMissionBean bean = new ScoreMissionBean();
									bean.JumpPage = jObject.optString("JumpPage");
									bean.Value = jObject.optString("Value");
									bean.Events = jObject.optString("Events");
									bean.IsComplete = jObject.optBoolean("IsComplete");
									missionBeans.add(bean);
								}
								adapter.setData(missionBeans);
								// setAdapter runs on every successful reply, which also redraws
								// the list with the new data.
								listView.setAdapter(adapter);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception ex) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.ll_Score:
			startActivity(new Intent(this, IntegrationActivity.class));
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.scoreMall:// 积分商城
			// The mall opens only for a signed-in user; otherwise the tap does nothing.
			if (mUserData.GetIsAlreadyLogin()) {
				HttpHandler.startDuiBaActivity(this, getString(R.string.presonal_center_DuibaLoginUrl), "main", null);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ScoreMissionBean bean = (ScoreMissionBean) parent.getItemAtPosition(position);
		// JumpPage is never null, since optString gives empty text for a missing key. Values not
		// listed below do nothing.
		String JumpPage = bean.JumpPage;
		if (JumpPage.equals("comeonz")) {// 即时充值
			// Both recharge tasks open the same oil screen, told apart by the type extra.
			startActivity(new Intent(this, OilsNewHomeActivity.class).putExtra("type", "即时充值"));
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		} else if (JumpPage.equals("comeony")) {// 套餐充值
			startActivity(new Intent(this, OilsNewHomeActivity.class).putExtra("type", "套餐充值"));
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		} else if (JumpPage.equals("car")) {// 回首页
			// The broadcast is sent before MainActivity is started.
			sendBroadcast(new Intent("com.zenvorio.open.3"));
			startActivity(new Intent(this, MainActivity.class));
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		} else if (JumpPage.equals("CarRental")) {// 租车
			startActivity(new Intent(this, RentCarHomeActivity.class));
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}
}
