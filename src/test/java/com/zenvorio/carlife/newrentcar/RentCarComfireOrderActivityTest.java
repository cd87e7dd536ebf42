/*
 * Tests the car-rental confirmation screen with intents shaped like the ones the store screen
 * sends. confirmIntent builds the car row from alternating keys and values plus store, company and
 * time extras. The tests check that passenger checks answer before any request, and that an
 * online-pay store leads to an unpaid order detail that can be paid or cancelled. They also check
 * that the default store goes to the pay-at-store completion page. setUp logs in as 13800000001
 * first.
 */
package com.zenvorio.carlife.newrentcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.object.SerializableMap;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RentCarComfireOrderActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	/** The car row as the store screen passes it on (store 901 of 一嗨租车, 大众朗逸, two days). */
	static Intent confirmIntent() {
		// The default route is store 901, model m1, company 1.
		return confirmIntent("901", "m1", "1", "一嗨租车");
	}

	static Intent confirmIntent(String store, String model, String companyId, String company) {
		Map<String, String> car = new HashMap<String, String>();
		// The model id fills both c_model_id and c_id. The 396 totals are what the screen later
		// shows as the amount due.
		String[] kv = { "c_original_store_id", store, "c_model_id", model, "c_id", model, "c_model_type", "大众朗逸", "c_seat_count", "5",
				"c_engine_gear", "1.6L自动", "isRent", "true", "c_cooperator_id", companyId, "c_image", "", "c_is_store_discount", "0",
				"c_rent_desc_url", "", "c_total_price", "396", "c_day_rent_charge", "128", "c_insurance_charge", "40",
				"c_service_charge", "20", "c_pre_auth_charge", "3000", "c_overtime_charge", "30", "c_total_charge", "396" };
		// The array must hold key and value in pairs, so the loop steps by two.
		for (int i = 0; i < kv.length; i += 2) {
			car.put(kv[i], kv[i + 1]);
		}
		SerializableMap map = new SerializableMap();
		map.setMap(car);
		return new Intent().putExtra("data", map).putExtra("store", "朝阳门店").putExtra("company", company)
				.putExtra("renttime", "2027-01-05 10:00").putExtra("returntime", "2027-01-07 10:00");
	}

	@Test
	public void checksThePassengerBeforeSending() throws Exception {
		RentCarComfireOrderActivity a = Robolectric.buildActivity(RentCarComfireOrderActivity.class, confirmIntent()).setup().get();
		Backend.tap(a.findViewById(R.id.comfire_order_botton));
		// The checks answer in order: name, then an 11-digit phone, then an 18-digit ID. None
		// sends a request, which is why only the final settle is needed before checking that
		// nothing started.
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.rent_car_comfire_nameEdit)).setText("张三");
		((EditText) a.findViewById(R.id.rent_car_comfire_phoneEdit)).setText("1380000");
		Backend.tap(a.findViewById(R.id.comfire_order_botton));
		assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.rent_car_comfire_phoneEdit)).setText("13800000001");
		Backend.tap(a.findViewById(R.id.comfire_order_botton));
		assertEquals("请输入18位身份证号码", ShadowToast.getTextOfLatestToast());
		Backend.settle(1000);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/** A store of 至尊租车 (904) takes online payment. */
	@Test
	public void ordersOnlineLeavesTheOrderUnpaidAndCancelsIt() throws Exception {
		// Store 904 with company 5 is the online-pay case.
		RentCarComfireOrderActivity a = Robolectric.buildActivity(RentCarComfireOrderActivity.class, confirmIntent("904", "m7", "5", "至尊租车")).setup().get();
		// For this store the pay-at-store option is hidden, and the amount due is c_total_price.
		assertEquals(View.GONE, a.findViewById(R.id.view_locale_pay).getVisibility());
		assertEquals("¥396", ((TextView) a.findViewById(R.id.order_comfire_real_money)).getText().toString());
		((EditText) a.findViewById(R.id.rent_car_comfire_nameEdit)).setText("张三");
		((EditText) a.findViewById(R.id.rent_car_comfire_phoneEdit)).setText("13800000001");
		((EditText) a.findViewById(R.id.rent_car_comfire_passengerEdit)).setText("110101199001011234");
		// Online payment is chosen explicitly before confirming.
		Backend.tap(a.findViewById(R.id.view_online_pay));
		Backend.tap(a.findViewById(R.id.comfire_order_botton));
		Backend.settle(2000);
		Intent next = shadowOf(a).getNextStartedActivity();
		// An online order opens the order detail rather than the completion page.
		assertEquals(RentCarOrederDetailActivity.class.getName(), next.getComponent().getClassName());

		RentCarOrederDetailActivity d = Robolectric.buildActivity(RentCarOrederDetailActivity.class, next).setup().get();
		Backend.settle(2000);
		assertEquals("待支付", ((TextView) d.findViewById(R.id.text_order_type)).getText().toString());
		// the pay page of the stand-in says unpaid
		Backend.tap(d.findViewById(R.id.order_detail_pay));
		Backend.settle(2000);
		Intent pay = shadowOf(d).getNextStartedActivity();
		// The pay tap opens a page whose htmlCode reports the order unpaid.
		assertTrue(pay.getStringExtra("htmlCode").contains("未支付"));
		Backend.tap(d.findViewById(R.id.order_detail_cancle));
		// The negative button of the cancel dialog performs the cancel, which the toast confirms.
		Backend.tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
		Backend.settle(2000);
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ordersToPayAtTheStoreAndShowsTheCompletion() throws Exception {
		RentCarComfireOrderActivity a = Robolectric.buildActivity(RentCarComfireOrderActivity.class, confirmIntent()).setup().get();
		((EditText) a.findViewById(R.id.rent_car_comfire_nameEdit)).setText("张三");
		((EditText) a.findViewById(R.id.rent_car_comfire_phoneEdit)).setText("13800000001");
		((EditText) a.findViewById(R.id.rent_car_comfire_passengerEdit)).setText("110101199001011234");
		// Without choosing online pay, the default store's order goes to the pay-at-store
		// completion page.
		Backend.tap(a.findViewById(R.id.comfire_order_botton));
		Backend.settle(2000);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(RentCarPayCompleteActivity.class.getName(), next.getComponent().getClassName());
		RentCarPayCompleteActivity c = Robolectric.buildActivity(RentCarPayCompleteActivity.class, next).setup().get();
		assertEquals("下单成功! 到店支付即可", ((TextView) c.findViewById(R.id.oils_pay_status_text)).getText().toString());
	}
}
