/*
 * Exercises the loss and card-change page of seed package order 41002, reached through its detail
 * page, with the first seed user logged in. open builds OilsOrderDetailActivity for that order,
 * waits for its second button to read 挂失/换卡, and builds OilLostChangeActivity from the intent the
 * tap starts. apply reads the last code from a debug SMS endpoint, asks for a new one, waits until
 * the endpoint's code changes, then types it and confirms. order reads the order back through
 * Backend, so every result is checked on the server as well as on the page.
 */
package com.zenvorio.carlife.newoils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.newoilstwo.OilsOrderDetailActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The checks run first, on the order before the other test has applied on it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class OilLostChangeActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String sms() throws Exception {
		InputStream in = new URL("http://api.carlife.example/debug/sms?phone=13800000001").openConnection().getInputStream();
		// The \A delimiter makes the Scanner return the whole body as one token, and only its code
		// field is read.
		String code = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getString("code");
		in.close();
		return code;
	}

	/** The loss/change page of the seed package order in progress, opened from its detail page. */
	private static OilLostChangeActivity open() throws Exception {
		Intent in = new Intent().putExtra("orderID", "41002").putExtra("c_order_type", "套餐充值");
		final OilsOrderDetailActivity d = Robolectric.buildActivity(OilsOrderDetailActivity.class, in).setup().get();
		Backend.until(() -> "挂失/换卡".equals(text(d, R.id.button2)));
		Backend.tap(d.findViewById(R.id.button2));
		return Robolectric.buildActivity(OilLostChangeActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
	}

	/** Asks a code, types it and applies (confirming the notice); waits for the page's status. */
	private static void apply(final OilLostChangeActivity a, final String status) throws Exception {
		// The code from before the request is kept so the wait can tell a freshly sent code from
		// an older one. Without it, a stale code could be typed in.
		final String before = sms();
		Backend.tap(a.findViewById(R.id.tv_get_verify_Code));
		Backend.until(() -> !before.equals(sms()));
		((EditText) a.findViewById(R.id.et_verify_code)).setText(sms());
		Backend.tap(a.findViewById(R.id.tv_oil_applyInfo));
		// Applying shows a notice dialog, and its first button confirms the application.
		Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_car_life_dialog_button1));
		Backend.until(() -> status.equals(text(a, R.id.tv_status_text)));
	}

	private static JSONObject order() throws Exception {
		return Backend.ask("oil_card_GetOrderDetail", "orderID", "41002").getJSONObject("data");
	}

	@Test
	public void reportsTheCardLostAndAsksForANewOne() throws Exception {
		OilLostChangeActivity a = open();
		// The number is shown in groups of four digits, with the last group holding the remaining
		// three of the nineteen.
		assertEquals("1000 1131 0001 2345 678", text(a, R.id.tv_oil_card_num));
		assertEquals("200元", text(a, R.id.tv_oil_wait_recharge));
		((EditText) a.findViewById(R.id.et_lost_card_reason)).setText("卡丢了");
		// The loss is applied first. Both the page status and the order's lossStatus field must
		// then read 申请挂失中.
		apply(a, "申请挂失中");
		assertEquals("申请挂失中", order().getString("lossStatus"));

		// Switching to the change tab keeps the same page. The new number is typed into both
		// fields so that the two entries match.
		Backend.tap(a.findViewById(R.id.rl_changeCard_tab));
		((EditText) a.findViewById(R.id.et_oil_cardNum_init)).setText("1000113100077770001");
		((EditText) a.findViewById(R.id.et_oil_cardNum_sure)).setText("1000113100077770001");
		apply(a, "申请换卡中");
		assertEquals("申请换卡中", order().getString("changeStatus"));
		assertEquals("1000113100077770001", order().getString("newCardNum"));
	}

	@Test
	public void checksTheCodeAndTheNewCardNumberBeforeApplying() throws Exception {
		OilLostChangeActivity a = open();
		// With no code typed, the page refuses to apply and shows a toast.
		Backend.tap(a.findViewById(R.id.tv_oil_applyInfo));
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		Backend.tap(a.findViewById(R.id.rl_changeCard_tab));
		EditText card = a.findViewById(R.id.et_oil_cardNum_init);
		EditText again = a.findViewById(R.id.et_oil_cardNum_sure);
		((EditText) a.findViewById(R.id.et_verify_code)).setText("000000");
		// Each case is {first entry, second entry, expected toast}. A 12-digit number fails the
		// 19-digit check, two different numbers fail the match, and the card's own number is
		// refused as unchanged.
		String[][] cases = { { "100011310007", "100011310007", "请输入19位加油卡号" },
				{ "1000113100077770001", "1000113100077770002", "两次输入的卡号不相同，请检查重新输入" },
				{ "1000113100012345678", "1000113100012345678", "与原卡号一致，请重新输入" } };
		for (String[] c : cases) {
			card.setText(c[0]);
			again.setText(c[1]);
			Backend.tap(a.findViewById(R.id.tv_oil_applyInfo));
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// a code that was not sent: the back end refuses and the page shows why
		card.setText("1000113100077770003");
		again.setText("1000113100077770003");
		Backend.tap(a.findViewById(R.id.tv_oil_applyInfo));
		Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_car_life_dialog_button1));
		Backend.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// The refused request must leave the order's stored new card number untouched.
		assertNotEquals("1000113100077770003", order().getString("newCardNum"));
	}
}
