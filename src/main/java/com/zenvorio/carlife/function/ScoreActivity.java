/*
 * Shows the user's points balance and a gift catalogue that can be filtered by point range and
 * exchanged for points. onCreate wires the views, registers PresentInfoReceiver and builds the
 * filter popup. onResume refreshes the balance text and asks ApiClient for the gift list, whose
 * result arrives later as a broadcast. The receiver fills allGifts with the full catalogue and
 * shownGifts with the adapter's rows, and filterGifts rebuilds shownGifts from allGifts. Actions
 * that need an account check the stored login flag first and offer the register dialog when it is
 * false.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.CityListAdapter;
import com.zenvorio.carlife.adapter.GiftListAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.request.GiftExchanger;
import com.zenvorio.carlife.model.GiftItem;
import com.zenvorio.carlife.object.PersonCenterInfo;
import com.zenvorio.carlife.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreActivity extends Activity {
	Context context;
	BtboApp app;
	View topBar, backView, refreshView, earnScoreView, exchangeView;
	ListView giftList;
	GiftListAdapter giftAdapter;
	TextView scoreText;
	/**
	 * allGifts keeps the last catalogue received, while shownGifts is the list handed to
	 * giftAdapter, so shownGifts must be changed in place and never replaced by a new list.
	 */
	List<GiftItem> allGifts = new ArrayList<GiftItem>();
	List<GiftItem> shownGifts = new ArrayList<GiftItem>();
	TextView filterText;
	PopupWindow filterPopup;
	ListView filterList;
	CityListAdapter filterAdapter;
	View filterView;
	Dialog registerDialog;
	PresentInfoReceiver receiver;
	IntentFilter filter;
	View popupView;
	/**
	 * The index of each label equals the filterType passed to filterGifts, and the label at that
	 * index is copied into filterText when a filter is applied.
	 */
	String[] filterOptions = new String[] { "默认", "可兑换礼品", "10,000 - 50,000",
			"50,001 - 100,000", "100,001 - 500,000", "500,001 - 1,000,000" };
	ArrayList<String> filterLabels = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_score);
		context = this;
		app = (BtboApp) getApplication();
		topBar = findViewById(R.id.view_top_bar_gift);
		backView = findViewById(R.id.img_back_to_menu_present);
		refreshView = findViewById(R.id.view_present_refresh);
		earnScoreView = findViewById(R.id.view_present_zhuan_score);
		exchangeView = findViewById(R.id.view_present_dui_huan);
		giftList = (ListView) findViewById(R.id.listView_present);
		scoreText = (TextView) findViewById(R.id.text_present_score);
		for (int i = 0; i < filterOptions.length; i++) {
			filterLabels.add(filterOptions[i]);
		}
		filterText = (TextView) findViewById(R.id.text_present_filter);
		filterView = findViewById(R.id.view_gift_filter);

		popupView = LayoutInflater.from(context).inflate(
				R.layout.layout_pop_window, null);
		filterList = (ListView) popupView.findViewById(R.id.list_pop_window);
		receiver = new PresentInfoReceiver();
		filter = new IntentFilter();
		filter.addAction("com.zenvorio.get.present.info.success");
		filter.addAction("com.zenvorio.refresh.integral.state");
		filter.addAction("com.zenvorio.refresh.app.theme");
		filter.addAction("com.zenvorio.network.set.ok");
		filter.addAction("com.zenvorio.logout.success");
		filter.addAction("com.zenvorio.login.success");
		filter.addAction("btbo.request.score.refresh.intgal.success");
		// On Android 13 and later the receiver is registered as not exported; on older versions
		// only senders holding the app's broadcast permission can reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter, Manifest.permission.APP_BROADCAST, null);
		}
		// The adapter gets the balance parsed once here, so the stored Integral must be a decimal
		// integer string or parseInt throws and onCreate fails.
		giftAdapter = new GiftListAdapter(app, context, shownGifts, Integer
				.parseInt(new UserData(context).GetPersonCenterInfo().Integral));
		giftList.setAdapter(giftAdapter);
		giftList.setOnItemClickListener(new GiftItemClickListener());
		ApiClient.o2oRequester.refresh();
		setupFilterPopup();
		backView.setOnClickListener(new ActionClickListener());
		refreshView.setOnClickListener(new ActionClickListener());
		earnScoreView.setOnClickListener(new ActionClickListener());
		filterView.setOnClickListener(new ActionClickListener());
		exchangeView.setOnClickListener(new ActionClickListener());
		applyTopBarTheme();
	}

	/**
	 * Builds the drop-down of filter labels; it is shown only from the filter view's click
	 * handler.
	 */
	private void setupFilterPopup() {
		filterAdapter = new CityListAdapter(context, filterLabels);
		filterList.setAdapter(filterAdapter);
		filterPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		// Giving the popup a background drawable is what lets outside touches dismiss it on older
		// platform versions.
		filterPopup.setBackgroundDrawable(new BitmapDrawable());
		filterPopup.setOutsideTouchable(true);
		filterPopup.setFocusable(true);
		filterList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking an option has an effect only when the user is logged in; otherwise the
				// popup stays open and the list is left unchanged.
				if (!new UserData(context).GetIsAlreadyLogin()) {
				} else {
					filterGifts(position);
					filterPopup.dismiss();
				}
			}
		});
	}

	/**
	 * Returns nothing; the gift list comes back through the present-info broadcast handled by
	 * PresentInfoReceiver.
	 */
	private void requestGifts() {
		ApiClient.o2oRequester.requestGiftList(new UserData(context)
				.GetPersonCenterInfo().UserID);
	}

	/**
	 * The stored Integral string is shown as it is, with no number formatting.
	 */
	private void updateScoreText() {
		if (!new UserData(context).GetIsAlreadyLogin()) {
			scoreText.setText("未登录帐号");
		} else {
			scoreText.setText(new UserData(context).GetPersonCenterInfo().Integral);
		}
	}

	/**
	 * 
	 * @param filterType
	 *            0-不按条件显示, 1只显示可兑换的礼品, 2显示10000—50000, 3显示50001-100000,
	 *            4显示100001-500000, 5显示500001-1000000
	 */
	final void filterGifts(int filterType) {
		// shownGifts is emptied first and rebuilt from allGifts, so filters never stack. Ranges
		// are inclusive on both ends: a gift costing 50000 lands in type 2 and one costing 50001
		// in type 3, while gifts under 10000 or over 1000000 appear only under types 0 and 1.
		shownGifts.clear();
		switch (filterType) {
		case 0:
			for (GiftItem temp : allGifts) {
				shownGifts.add(temp);
			}
			break;
		case 1:
			for (GiftItem temp : allGifts) {
				// The balance is read again for each gift, and a gift is kept when its cost is at
				// or below it: with a balance of 30000, gifts costing 30000 and 25000 are shown
				// but one costing 30001 is not.
				if (Integer.parseInt(new UserData(context).GetPersonCenterInfo().Integral) >= Integer
						.parseInt(temp.integral)) {
					shownGifts.add(temp);
				}
			}
			break;
		case 2:
			for (GiftItem temp : allGifts) {
				int integral = Integer.parseInt(temp.integral);
				if (integral >= 10000 && integral <= 50000) {
					shownGifts.add(temp);
				}
			}
			break;
		case 3:
			for (GiftItem temp : allGifts) {
				int integral = Integer.parseInt(temp.integral);
				if (integral >= 50001 && integral <= 100000) {
					shownGifts.add(temp);
				}
			}
			break;
		case 4:
			for (GiftItem temp : allGifts) {
				int integral = Integer.parseInt(temp.integral);
				if (integral >= 100001 && integral <= 500000) {
					shownGifts.add(temp);
				}
			}
			break;
		case 5:
			for (GiftItem temp : allGifts) {
				int integral = Integer.parseInt(temp.integral);
				if (integral >= 500001 && integral <= 1000000) {
					shownGifts.add(temp);
				}
			}
			break;

		default:
			break;
		}
		// The adapter is notified before the list scrolls back to the first row, so the jump
		// happens on the new contents.
		giftAdapter.notifyDataSetChanged();
		giftList.setSelection(0);
		// filterType must be a valid label index from 0 to 5; a larger value passes the switch
		// unchanged but makes get throw here.
		filterText.setText(filterLabels.get(filterType));
	}

	private void applyTopBarTheme() {
		// Only theme 0 sets a top bar background; any other theme keeps whatever the layout
		// defines.
		switch (new UserData(context).GetChooseTheme()) {
		case 0:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_1);
			break;

		default:
			break;
		}
	}

	/**
	 * Offers to open RegisterActivity; it is called from each login-guarded action when the user
	 * is not logged in.
	 */
	private void showRegisterDialog() {
		registerDialog = new AlertDialog.Builder(context).create();
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_add_car_register_layout, null);
		// The custom view is set after show, because an AlertDialog installs its own content while
		// being shown and would overwrite a view set earlier.
		registerDialog.show();
		registerDialog.setContentView(view);
		registerDialog.setCancelable(true);
		registerDialog.setCanceledOnTouchOutside(true);
		Window window = registerDialog.getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		// The dialog is as wide as the screen less 20dp and 120dp tall.
		window.setLayout(context.getResources().getDisplayMetrics().widthPixels
				- AppUtils.dipToPx(context, 20.0F), AppUtils.dipToPx(context, 120.0F));
		TextView ok = (TextView) view
				.findViewById(R.id.button_dialog_add_car_register_ok);
		Button cancel = (Button) view
				.findViewById(R.id.button_dialog_add_car_register_cancel);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, RegisterActivity.class);
				context.startActivity(intent);
				registerDialog.dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				registerDialog.dismiss();
			}
		});
	}

	/**
	 * Back closes the screen with the same slide animation as the back button; all other keys get
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			ret = true;
		} else
			ret = super.onKeyDown(keyCode, event);
		return ret;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page that onResume begins under the same page name string.
		com.tencent.stat.StatService.trackEndPage(context, context.getString(R.string.count_Gift_fragment));
	}

	@Override
	public void onResume() {
		super.onResume();
		updateScoreText();
		// The gift list is requested again on every resume, not just on create, so it is fetched
		// whenever the screen comes back to the foreground.
		ApiClient.o2oRequester.requestGiftList(new UserData(context)
				.GetPersonCenterInfo().UserID);
		com.tencent.stat.StatService.trackBeginPage(context, context.getString(R.string.count_Gift_fragment));
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; the receiver stays active until the activity is
		// destroyed.
		context.unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Routes each registered action: the gift result rebuilds both lists, login, logout and
	 * balance changes redraw the score, and the balance refresh result is saved before the score
	 * is redrawn.
	 */
	class PresentInfoReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"com.zenvorio.get.present.info.success")) {
				try {
					// Both lists are cleared before parsing, so a result other than 1 or a parse
					// error leaves an empty list, apart from any items added before an exception.
					shownGifts.clear();
					allGifts.clear();
					String data = intent.getStringExtra("data");
					JSONObject json = new JSONObject(data);
					if (json.getInt("result") == 1) {
						String datas = json.getString("data");
						JSONArray array = new JSONArray(datas);
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							GiftItem present = new GiftItem();
							present.picture = obj.getString("giftPicture");
							present.name = obj.getString("giftName");
							present.id = obj.getString("giftID");
							present.integral = obj.getString("integral");
							present.describe = obj.getString("giftDescribe");
							allGifts.add(present);
							shownGifts.add(present);
						}
						giftAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(ScoreActivity.this.context,
								json.getString("message"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Notifying in finally means the adapter sees the cleared or partly filled
					// list even when parsing throws.
					giftAdapter.notifyDataSetChanged();
				}
			} else if (intent.getAction().equals(
					"com.zenvorio.refresh.integral.state")) {
				updateScoreText();
			} else if (intent.getAction().equals(
					"com.zenvorio.refresh.app.theme")) {
				applyTopBarTheme();
			} else if (intent.getAction().equals(
					"com.zenvorio.network.set.ok")) {
				ApiClient.o2oRequester.refresh();
			} else if (intent.getAction().equals(
					"com.zenvorio.logout.success")) {
				updateScoreText();
			} else if (intent.getAction().equals(
					"com.zenvorio.login.success")) {
				updateScoreText();
			} else if (intent.getAction().equals(
					"btbo.request.score.refresh.intgal.success")) {
				String data = intent.getStringExtra("data");
				try {
					JSONObject json = new JSONObject(data);
					// The balance is read before the code is checked, so a missing or non-integer
					// data field throws and shows the toast. With {"code":0,"data":1200}, Integral
					// is saved as "1200"; with any other code nothing is saved.
					int integral = json.getInt("data");
					if (json.getInt("code") == 0) {
						PersonCenterInfo info = new UserData(ScoreActivity.this.context)
								.GetPersonCenterInfo();
						info.Integral = integral + "";
						new UserData(ScoreActivity.this.context)
								.SavePersonCenterInfo(info);
					}
				} catch (Exception e) {
					Toast.makeText(ScoreActivity.this.context, "已超出预知未来的范围", Toast.LENGTH_SHORT)
							.show();
				}
				// Runs after both outcomes, so the text shows whatever balance is now stored.
				updateScoreText();
			}
		}

	}

	/**
	 * Dispatches by the clicked view's id; refresh, earn-score and exchange-list need a login,
	 * while back and the filter popup do not.
	 */
	class ActionClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.img_back_to_menu_present:
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
				break;
			case R.id.view_present_refresh:
				if (!new UserData(context).GetIsAlreadyLogin()) {
					Toast.makeText(context, "未登录,请登录帐号", Toast.LENGTH_SHORT)
							.show();
					showRegisterDialog();
				} else {
					requestGifts();
					AppUtils.countEvent(context,
							context.getString(R.string.str_count_score_my_score));
				}
				break;
			case R.id.view_present_zhuan_score:
				if (!new UserData(context).GetIsAlreadyLogin()) {
					Toast.makeText(context, "未登录,请登录帐号", Toast.LENGTH_SHORT)
							.show();
					showRegisterDialog();
				} else {
					intent = new Intent(context, EarnScoreActivity.class);
					context.startActivity(intent);
					AppUtils.countEvent(context,
							context.getString(R.string.str_count_score_earn_score));
				}
				break;
			case R.id.view_present_dui_huan:
				if (!new UserData(context).GetIsAlreadyLogin()) {
					Toast.makeText(context, "未登录,请登录帐号", Toast.LENGTH_SHORT)
							.show();
					showRegisterDialog();
				} else {
					intent = new Intent(context, DuiHuanActivity.class);
					context.startActivity(intent);
					AppUtils.countEvent(context,
							context.getString(R.string.str_count_score_conversion_list));
				}
				break;
			case R.id.view_gift_filter:
				// Opens the filter list just below the filter view, offset 5 pixels downward.
				filterPopup.showAsDropDown(v, 0, 5);
				AppUtils.countEvent(context,
						context.getString(R.string.str_count_score_filter));
				break;
			default:
				break;
			}
		}
	}

	class GiftItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Both the balance and the gift cost are parsed as integers, and an exchange is
			// allowed when the cost does not exceed the balance: balance 30000 with cost 30000
			// starts GiftExchanger, cost 30001 shows the not-enough-points toast.
			int userIntegral = Integer.parseInt(new UserData(context)
					.GetPersonCenterInfo().Integral);
			// position indexes shownGifts, the list the adapter shows, so the tapped row matches
			// even when a filter is active.
			GiftItem present = shownGifts.get(position);
			int requestIntegral = Integer.parseInt(present.integral);
			if (requestIntegral <= userIntegral) {
				new GiftExchanger(app, context, present.id).exchange();
				AppUtils.countEvent(context,
						context.getString(R.string.str_count_score_convert));
			} else {
				Toast.makeText(context, "积分值不足", Toast.LENGTH_SHORT).show();
			}
		}

	}
}
