/*
 * Tests the oil-card home screen: the first-recharge offers, the help page, ordering a typed card,
 * the input checks before ordering, and deleting a card from the my-cards tab. The form sits in a
 * list header, so v finds views from the root view of selectCardEdt rather than from the activity,
 * and text reads a TextView found that way. Backend is started before each test, and each test
 * logs in its own user; the second user has no recharge yet. Screens fill in asynchronously, so
 * the tests wait with Backend.until on text, toasts or started intents.
 */
package com.zenvorio.carlife.newoils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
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

@RunWith(RobolectricTestRunner.class)
public class OilsHomeActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/** A view of the list header that holds the whole form. */
	private static View v(OilsHomeActivity a, int id) {
		// getRootView climbs to the top of the view hierarchy, so any view of the header form can
		// be found from there.
		return a.selectCardEdt.getRootView().findViewById(id);
	}

	private static String text(OilsHomeActivity a, int id) {
		return ((TextView) v(a, id)).getText().toString();
	}

	@Test
	public void showsFirstRechargeGiftsAndHelpAndOrdersATypedCard() throws Exception {
		Backend.login("13900000002", "abcdef");
		final OilsHomeActivity a = Robolectric.buildActivity(OilsHomeActivity.class, new Intent()).setup().get();
		// The discount labels start with 送 once the offers have loaded, and every check below
		// waits on that.
		Backend.until(() -> text(a, R.id.oils_home_discount1).startsWith("送"));
		// no recharge yet: the first-recharge gifts of the offers
		assertEquals("送20元", text(a, R.id.oils_home_discount1));
		assertEquals("送2元", text(a, R.id.oils_home_discount4));
		assertEquals("官方直充", text(a, R.id.oils_home_guan_text));

		Backend.tap(v(a, R.id.oils_home_recharge_help));
		Intent help = shadowOf(a).getNextStartedActivity();
		assertEquals("http://www.carservice.example/oil/detail.html", help.getStringExtra("url"));
		OilsHomeWebViewActivity web = Robolectric.buildActivity(OilsHomeWebViewActivity.class, help).setup().get();
		assertEquals("http://www.carservice.example/oil/detail.html",
				shadowOf((WebView) web.findViewById(R.id.oils_home_webView)).getLastLoadedUrl());

		((EditText) v(a, R.id.oils_home_num_edt)).setText("1000113100012345678");
		// Choosing the 500 price sets the amount. The order screen must then show 500 as the order
		// price and 480 as the price to pay.
		Backend.tap(v(a, R.id.oils_home_select_price500));
		Backend.tap(v(a, R.id.oils_home_button_recharge));
		// peekNextStartedActivity leaves the intent in place, so the next line can still take it.
		Backend.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent order = shadowOf(a).getNextStartedActivity();
		assertEquals(OilsOrderInfoActivity.class.getName(), order.getComponent().getClassName());

		final OilsOrderInfoActivity info = Robolectric.buildActivity(OilsOrderInfoActivity.class, order).setup().get();
		Backend.until(() -> info.orderIdText.getText().length() > 0);
		assertEquals(order.getStringExtra("orderID"), info.orderIdText.getText().toString());
		assertEquals("张三", info.userName.getText().toString());
		assertEquals("待支付", info.orderType.getText().toString());
		assertEquals("¥500", info.orderPrice.getText().toString());
		assertEquals("¥480", info.actualPrice.getText().toString());
		// Tapping the ok button must finish the order info screen.
		Backend.tap(info.okButton);
		assertEquals(true, info.isFinishing());
	}

	@Test
	public void checksCardNumberAndAmountBeforeOrdering() throws Exception {
		Backend.login("13800000001", "123456");
		final OilsHomeActivity a = Robolectric.buildActivity(OilsHomeActivity.class, new Intent()).setup().get();
		Backend.until(() -> text(a, R.id.oils_home_discount1).startsWith("送"));
		EditText card = (EditText) v(a, R.id.oils_home_num_edt);
		EditText amount = (EditText) v(a, R.id.oils_home_money_edt);
		View recharge = v(a, R.id.oils_home_button_recharge);
		// no card typed or chosen: the user's cards are loaded to choose from
		Backend.tap(recharge);
		Backend.until(() -> "亲,请选择油卡!".equals(ShadowToast.getTextOfLatestToast()));
		// Each case is {card, amount, toast}. A 12-digit card fails the 19-digit rule, an amount
		// of 0 fails the must-be-positive rule, a number with a different first digit is refused
		// as wrong, and 6000 is over the 5000 cap.
		String[][] cases = { { "100011310001", "100", "请输入19位的加油卡号" }, { "1000113100012345678", "0", "充值金额必须大于0" },
				{ "2000113100012345678", "100", "加油卡号有误，请核对后重新输入" },
				{ "1000113100012345678", "6000", "抱歉，您的充值金额不能超过\u00a55000" } };
		for (String[] c : cases) {
			card.setText(c[0]);
			amount.setText(c[1]);
			Backend.tap(recharge);
			// c is effectively final within the enhanced for loop, so the lambda can capture it,
			// and each case waits for its own toast.
			Backend.until(() -> c[2].equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// PetroChina cards have 16 digits
		Backend.tap(v(a, R.id.oils_home_title_text2));
		card.setText("90300000123456");
		amount.setText("100");
		Backend.tap(recharge);
		// Unlike the cases above, this toast is read with no wait at all.
		assertEquals("请输入16位的加油卡号", ShadowToast.getTextOfLatestToast());
		Backend.settle(1000);
		// After settling, the refused input must not have started any activity.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void myCardsTabListsTheCardsAndDeletesOne() throws Exception {
		Backend.login("13800000001", "123456");
		// a card of this test beside the user's two seed cards
		String id = Backend.ask("oil_card_AddUserOilCard", "userID", "10001", "cardNum", "9030000066660001", "oilCompany", "中国石油",
				"realName", "张三").getJSONObject("data").getString("oilCardID");
		final int total = Backend.ask("oil_card_GetUserOilCard", "userID", "10001", "acquire", "all").getJSONArray("data").length();
		final OilsHomeActivity a = Robolectric.buildActivity(OilsHomeActivity.class, new Intent()).setup().get();
		Backend.tap(v(a, R.id.oils_home_title_text3));
		final ListView cards = (ListView) v(a, R.id.oils_home_myCard_listView);
		Backend.until(() -> cards.getAdapter().getCount() == total);
		// mine stays -1 if the card is missing from cardList, and the get below then throws.
		int mine = -1;
		// The card is found by its id, so the test does not depend on where it sorts among the
		// seed cards.
		for (int i = 0; i < a.cardList.size(); i++) {
			if (id.equals(a.cardList.get(i).get("c_oil_card_id"))) {
				mine = i;
			}
		}
		assertEquals("9030000066660001", a.cardList.get(mine).get("c_oil_card_number"));
		// The listener is given the same index as both position and id. The dialog's positive
		// button confirms the delete.
		cards.getOnItemLongClickListener().onItemLongClick(cards, null, mine, mine);
		Backend.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		Backend.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(total - 1, cards.getAdapter().getCount());
		// The whole response text must no longer contain the card number, so the card can be in
		// none of the entries.
		assertFalse(Backend.ask("oil_card_GetUserOilCard", "userID", "10001", "acquire", "all").toString().contains("9030000066660001"));
	}
}
