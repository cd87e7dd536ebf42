/*
 * Covers the traffic-violation guarantee: joining from its home screen, adding a car, paying the
 * fee, and the status screen that lists the kept cars. The addCar helper first lets the city
 * screen store its city rules in shared preferences, then fills and submits the add-car form,
 * which leads to the pay screen with the price. Other tests seed a cached pay list to check the
 * amount handed to Baidu's wallet, check the form's length hints, and open the status screen from
 * the paid screen. IllegalGuaranteeStatuActivity.currentCarPai is static, so each test sets it
 * before building a status screen.
 */
package com.zenvorio.carlife.newtrafficviolation.guarantee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.paysdk.api.BaiduPay;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.newtrafficviolation.IllegalCityNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IllegalGuaranteeHomeActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The add-car screen, after the city screen has kept the city rules (the chosen city is 深圳, 粤B). */
	private IllegalGuaranteeAddCarActivity addCar(String plate, String frame, String engine) throws Exception {
		final IllegalCityNewActivity cities = Robolectric.buildActivity(IllegalCityNewActivity.class).setup().get();
		// The add-car screen is only built once the city screen has written its content key under
		// illegal_city_content.
		Backend.until(() -> cities.getSharedPreferences("illegal_city_content", 0).contains("content"));
		final IllegalGuaranteeAddCarActivity add = Robolectric.buildActivity(IllegalGuaranteeAddCarActivity.class).setup().get();
		Backend.until(() -> add.IsGetDataSuccsee); // the user's saved cars are in
		((EditText) add.findViewById(R.id.traffic_home_carNumEdt)).setText(plate);
		((EditText) add.findViewById(R.id.traffic_home_frameNumEdt)).setText(frame);
		((EditText) add.findViewById(R.id.traffic_home_engineNumEdt)).setText(engine);
		// Callers read toasts or started screens right after this returns, so the submit's answer
		// must be in first.
		Backend.tap(add.findViewById(R.id.text_sell));
		Backend.settle(2500);
		return add;
	}

	private static String latestWarning() {
		// Warnings here use a custom toast view, so the text is read from its toast_text view
		// rather than from ShadowToast's plain text.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
	}

	@Test
	public void joinsWithANewCarThatIsKeptAndThePaymentStaysUnpaid() throws Exception {
		Backend.ask("register", "phone", "13500000131", "password", "pass31");
		Backend.login("13500000131", "pass31"); // a user with no car yet
		final IllegalGuaranteeHomeActivity home = Robolectric.buildActivity(IllegalGuaranteeHomeActivity.class).setup().get();
		Backend.until(() -> home.isGetVaHomeSuccess && home.isGetJoinActivity && !home.mDataList.isEmpty()); // both answers in
		assertEquals("立即参与", text(home, R.id.join_button));
		assertEquals("罚金抵扣", text(home, R.id.name2)); // the rule's texts
		assertEquals("100元", text(home, R.id.title3));
		Backend.tap(home.findViewById(R.id.join_button));
		assertEquals(IllegalGuaranteeAddCarActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// The plate's five characters follow the city prefix 粤B, which gives 粤BC1234 in the status
		// row checked below.
		final IllegalGuaranteeAddCarActivity add = addCar("C1234", "123456", "654321");
		Backend.until(() -> shadowOf(add).peekNextStartedActivity() != null);
		Intent toPay = shadowOf(add).getNextStartedActivity();
		assertEquals(IllegalGuaranteePayActivity.class.getName(), toPay.getComponent().getClassName());
		// The fee of 9.9 travels to the pay screen as a string extra.
		assertEquals("9.9", toPay.getStringExtra("payPrice"));

		final IllegalGuaranteePayActivity pay = Robolectric.buildActivity(IllegalGuaranteePayActivity.class, toPay).setup().get();
		Backend.until(() -> ((ListView) pay.findViewById(R.id.oils_pay_order_list)).getAdapter().getCount() > 0);
		assertEquals("待支付", text(pay, R.id.order_status));
		assertEquals(2, ((ListView) pay.findViewById(R.id.oils_pay_order_list)).getAdapter().getCount());
		Backend.tap(pay.findViewById(R.id.makesure_pay_order));
		Backend.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast()); // the WeChat stand-in does not pay
		// After the failed payment, the order keeps its unpaid status and no further screen is
		// started.
		assertEquals("待支付", text(pay, R.id.order_status));
		assertNull(shadowOf(pay).getNextStartedActivity());

		// the car is kept: the add screen's car picker and the status page list it
		Backend.tap(add.findViewById(R.id.text_car_number));
		GridView picker = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gridview);
		assertEquals(1, picker.getAdapter().getCount());
		// Cleared so that a plate left in the static field by an earlier test does not decide
		// which car the status screen shows.
		IllegalGuaranteeStatuActivity.currentCarPai = "";
		final IllegalGuaranteeStatuActivity status = Robolectric.buildActivity(IllegalGuaranteeStatuActivity.class).setup().get();
		final LinearLayout plates = status.findViewById(R.id.cai_pai_container1); // the row of a single car
		Backend.until(() -> plates.getChildCount() > 0);
		assertEquals("粤BC1234", ((TextView) plates.getChildAt(0).findViewById(R.id.text_car_pai_num)).getText().toString());
	}

	@Test
	public void baiduPayIsAskedForTheWholePriceInFen() throws Exception {
		// the kept pay list (version 1, as the server answers) offers Baidu's wallet
		UserData data = new UserData(RuntimeEnvironment.getApplication());
		// Both cache keys are written before any screen is built, so the pay screen finds them
		// from its first load.
		data.saveCacheData("{\"data\":[{\"channelName\":\"百度钱包\",\"payCallBackUrl\":\"\",\"privateKey\":\"\",\"apiKey\":\"\"}]}",
				"illegal_activity_pay_way_content");
		data.saveCacheData("1", "illegal_activity_pay_way_version");
		Backend.ask("register", "phone", "13500000132", "password", "pass32");
		Backend.login("13500000132", "pass32");
		final IllegalGuaranteeAddCarActivity add = addCar("C5678", "123456", "654321");
		Backend.until(() -> shadowOf(add).peekNextStartedActivity() != null);
		Intent toPay = shadowOf(add).getNextStartedActivity(); // 9.9 yuan
		final IllegalGuaranteePayActivity pay = Robolectric.buildActivity(IllegalGuaranteePayActivity.class, toPay).setup().get();
		Backend.until(() -> ((ListView) pay.findViewById(R.id.oils_pay_order_list)).getAdapter().getCount() > 0);
		Backend.tap(pay.findViewById(R.id.makesure_pay_order));
		Backend.settle(1000);
		// The price of 9.9 yuan is sent as 990 fen, the whole price times 100.
		assertTrue(BaiduPay.getInstance().getLastOrderInfo().contains("total_amount=990"));
	}

	@Test
	public void aShortPlateOrEngineNumberShowsTheHintAndSendsNothing() throws Exception {
		// A three-character plate is short of the five characters the hint asks for, which the
		// warning shows.
		IllegalGuaranteeAddCarActivity add = addCar("C12", "123456", "654321");
		assertEquals("请输入车牌号后5位", latestWarning());
		((EditText) add.findViewById(R.id.traffic_home_carNumEdt)).setText("C1234");
		((EditText) add.findViewById(R.id.traffic_home_engineNumEdt)).setText("65");
		Backend.tap(add.findViewById(R.id.text_sell));
		Backend.settle(2000);
		assertEquals("请输入发动机号后6位", latestWarning());
		// Neither rejected submit starts the pay screen.
		assertNull(shadowOf(add).getNextStartedActivity());
	}

	@Test
	public void thePaidScreenLeadsToTheStatusOfTheCars() throws Exception {
		IllegalGuaranteePaySuccessActivity paid = Robolectric.buildActivity(IllegalGuaranteePaySuccessActivity.class,
				new Intent().putExtra("type", "0")).setup().get();
		Backend.tap(paid.findViewById(R.id.look_status));
		Intent toStatus = shadowOf(paid).getNextStartedActivity();
		assertEquals(IllegalGuaranteeStatuActivity.class.getName(), toStatus.getComponent().getClassName());

		// Set before building, so that the status screen has this plate as its current one.
		IllegalGuaranteeStatuActivity.currentCarPai = "沪B67890";
		final IllegalGuaranteeStatuActivity status = Robolectric.buildActivity(IllegalGuaranteeStatuActivity.class, toStatus).setup().get();
		Backend.until(() -> text(status, R.id.no_start_status_text).length() > 0);
		// The plate container lists two cars for this account, and the status text reports that
		// the activity has not started.
		assertEquals(2, ((LinearLayout) status.findViewById(R.id.cai_pai_container)).getChildCount());
		assertEquals("活动尚未开始", text(status, R.id.no_start_status_text));
	}
}
