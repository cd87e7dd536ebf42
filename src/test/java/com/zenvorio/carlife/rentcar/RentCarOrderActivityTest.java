/*
 * Opens the order form with the extras that the store's car list sends for a car of store 901,
 * signed in as 13800000001. One test shows the contact checks refusing before anything is sent.
 * The other waits for the price, places the order, opens its detail and cancels it there through
 * the confirmation dialog.
 */
package com.zenvorio.carlife.rentcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The older order form, opened for a car of store 901 as the store's car list opens it. */
@RunWith(RobolectricTestRunner.class)
public class RentCarOrderActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	/**
	 * Describes a two-day rental of one car model at store 901 with online payment, picked up and
	 * returned in the same city.
	 */
	static Intent carOfStore901() {
		return new Intent().putExtra("renttime", "2027-01-05 09:00:00").putExtra("returntime", "2027-01-07 09:00:00")
				.putExtra("rentcity", "北京").putExtra("rentcityid", "北京").putExtra("rentstoreid", "901")
				.putExtra("carmodelid", "m1").putExtra("companyid", "1").putExtra("seatcount", "5")
				.putExtra("carname", "大众朗逸").putExtra("enginegear", "1.6L自动").putExtra("carimage", "")
				.putExtra("cooperatorName", "一嗨租车").putExtra("ispayonline", "true").putExtra("storeName", "北京国贸门店")
				.putExtra("isshow", "false").putExtra("storediscount", "0").putExtra("c_rent_desc_url", "");
	}

	@Test
	public void checksTheContactBeforeSending() throws Exception {
		RentCarOrderActivity a = Robolectric.buildActivity(RentCarOrderActivity.class, carOfStore901()).setup().get();
		Backend.tap(a.findViewById(R.id.button_rent_car_order_pay));
		// An empty contact name is refused before the phone is looked at.
		assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) a.findViewById(R.id.text_rent_car_username)).setText("王五");
		((TextView) a.findViewById(R.id.text_rent_car_userphone)).setText("1380");
		Backend.tap(a.findViewById(R.id.button_rent_car_order_pay));
		// A four-digit number fails the phone format check.
		assertEquals("请输入正确的联系方式", ShadowToast.getTextOfLatestToast());
		Backend.settle(1500);
		// After settling, nothing was started, which shows the refused form was not sent on.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void quotesOrdersAndCancelsTheUnpaidOrder() throws Exception {
		RentCarOrderActivity a = Robolectric.buildActivity(RentCarOrderActivity.class, carOfStore901()).setup().get();
		TextView total = a.findViewById(R.id.rent_car_order_count_price);
		// The total is filled by a price request, so the test waits for the currency sign before
		// reading it.
		Backend.until(() -> total.getText().toString().startsWith("￥"));
		assertEquals("￥356", total.getText().toString());
		((TextView) a.findViewById(R.id.text_rent_car_username)).setText("王五");
		((TextView) a.findViewById(R.id.text_rent_car_userphone)).setText("13800000001");
		Backend.tap(a.findViewById(R.id.button_rent_car_order_pay));
		// peekNextStartedActivity leaves the intent in place for the wait; getNextStartedActivity
		// then takes it.
		Backend.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(RentOrderDetailActivity.class.getName(), next.getComponent().getClassName());

		RentOrderDetailActivity d = Robolectric.buildActivity(RentOrderDetailActivity.class, next).setup().get();
		TextView status = d.findViewById(R.id.order_status);
		Backend.until(() -> status.getText().length() > 0);
		assertEquals("待支付", status.getText().toString());
		assertEquals("王五", ((TextView) d.findViewById(R.id.user_name)).getText().toString());
		Backend.tap(d.findViewById(R.id.qxdd_btn));
		// Cancelling needs a confirmation, so the dialog's positive button is tapped.
		Backend.tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		// The status label changes once the cancel reply lands, and the toast is read only then.
		Backend.until(() -> "已取消".equals(status.getText().toString()));
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
	}
}
