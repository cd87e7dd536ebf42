/*
 * Shows a menu of order categories and opens the matching order list for a logged-in user, or the
 * login screen with a toast for a user who is not logged in. Login is checked with a new UserData
 * on every click, so a login finished elsewhere takes effect without recreating this screen. Both
 * the back view and the hardware back key finish the screen with a slide-out-right animation, and
 * most rows record a counting event through Utils.
 */
package com.zenvorio.carlife.function;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.carbussiness.BussiIllegalOrderActivity;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.driving.DrivingOrderListActivity;
import com.zenvorio.carlife.newoils.NewOilOrderActivity;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;
import com.zenvorio.carlife.newrentcar.RentCarOrderList;
import com.zenvorio.carlife.newtrafficviolation.IllegalOrderListActivity;
import com.zenvorio.carlife.utils.Utils;

public class OrderActivity extends BaseActivity {

	Context mContext;
	/**
	 * One view per order row plus the back view; all of them dispatch through MyClick by view id.
	 */
	View mBack, mViewIllegal, rent_order, view_dj_order, view_yp_order,
			view_cx_order, view_cw_order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order);

		// Runs after setContentView so that the status bar setup applies to the inflated layout.
		com.zenvorio.carlife.utils.Utils.initStatusBar(this);
		mContext = this;

		mBack = findViewById(R.id.view_back_order);
		mViewIllegal = findViewById(R.id.view_order_illegal_order);
		rent_order = findViewById(R.id.rent_order);
		view_dj_order = findViewById(R.id.view_dj_order);
		view_yp_order = findViewById(R.id.view_yp_order);
		view_cx_order = findViewById(R.id.view_cx_order);
		view_cw_order = findViewById(R.id.view_cw_order);

		// Each view gets its own MyClick, but dispatch depends only on the id, so a row whose id
		// has no case in MyClick does nothing when clicked.
		mBack.setOnClickListener(new MyClick());
		mViewIllegal.setOnClickListener(new MyClick());
		rent_order.setOnClickListener(new MyClick());
		view_dj_order.setOnClickListener(new MyClick());
		view_yp_order.setOnClickListener(new MyClick());
		view_cx_order.setOnClickListener(new MyClick());
		view_cw_order.setOnClickListener(new MyClick());
	}

	/**
	 * Every row follows the same pattern: check the login, then open the list with a
	 * slide-in-right animation, or send the user to login.
	 */
	class MyClick implements android.view.View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.view_back_order:
				finish();
				// The transition is set right after finish so that the screen leaves to the right,
				// the same as with the hardware back key.
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;

			case R.id.view_order_illegal_order:
				// This row counts the click before the login check, so it is counted even when the
				// user is sent to login; the other rows count only after opening their list.
				Utils.OnTencentCheck("count_order_illegal", null);
				if (new UserData(mContext).GetIsAlreadyLogin()) {
					mContext.startActivity(new Intent(mContext,
							IllegalOrderListActivity.class));
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				} else {// 没有登陆
					Intent intent = new Intent(mContext,
							PersonLoginActivity.class);
					// REORDER_TO_FRONT brings an existing login screen forward instead of stacking
					// a new one on top.
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					mContext.startActivity(intent);
					Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.view_yp_order:
				if (new UserData(mContext).GetIsAlreadyLogin()) {
					mContext.startActivity(new Intent(mContext,
							NewOilOrderActivity.class));
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					Utils.OnTencentCheck("count_order_oils", null);
				} else {
					Intent intent = new Intent(mContext,
							PersonLoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					mContext.startActivity(intent);
					Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.view_cw_order:
				if (new UserData(mContext).GetIsAlreadyLogin()) {
					mContext.startActivity(new Intent(mContext,
							BussiIllegalOrderActivity.class));
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					Utils.OnTencentCheck("count_order_oils", null);
				} else {
					Intent intent = new Intent(mContext,
							PersonLoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					mContext.startActivity(intent);
					Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.rent_order:
				if (new UserData(mContext).GetIsAlreadyLogin()) {
					mContext.startActivity(new Intent(mContext,
							RentCarOrderList.class));
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					Utils.OnTencentCheck("count_order_rent_car", null);
				} else {
					Intent intent = new Intent(mContext,
							PersonLoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					mContext.startActivity(intent);
					Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			// The driving-order row records no counting event.
			case R.id.view_dj_order:
				if (new UserData(mContext).GetIsAlreadyLogin()) {
					mContext.startActivity(new Intent(mContext,
							DrivingOrderListActivity.class));
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				} else {
					Intent intent = new Intent(mContext,
							PersonLoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					mContext.startActivity(intent);
					Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.view_cx_order:
				if (new UserData(mContext).GetIsAlreadyLogin()) {
					mContext.startActivity(new Intent(mContext,
							InsuranceOrderActvity.class));
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					Utils.OnTencentCheck("count_order_oils", null);
				} else {
					Intent intent = new Intent(mContext,
							PersonLoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					mContext.startActivity(intent);
					Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key so that the default back handling does not run as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
