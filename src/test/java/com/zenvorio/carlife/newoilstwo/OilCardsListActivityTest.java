/*
 * Drives the oil-card screens against the test back end as a logged-in user. Cards are added
 * through the add-card screen, then listed, made main and deleted from the list screen. Bad input
 * on the add screen is checked through its toasts. The empty-list test registers and logs in a new
 * account so that it starts with no cards.
 */
package com.zenvorio.carlife.newoilstwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OilCardsListActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13900000002", "abcdef");
	}

	/**
	 * Adds one card through the add-card screen. The number goes into both fields so the match
	 * check passes. The company stays at the screen's default unless sinopec is true, in which
	 * case the zhong_shi_hua option is tapped first.
	 */
	private void add(boolean sinopec, String number) throws Exception {
		OilsAddCardActivity add = Robolectric.buildActivity(OilsAddCardActivity.class, new Intent().putExtra("type", "即时充值"))
				.setup().get();
		if (sinopec) {
			Backend.tap(add.findViewById(R.id.zhong_shi_hua));
		}
		((EditText) add.findViewById(R.id.input_oil_card_edit)).setText(number);
		((EditText) add.findViewById(R.id.input_oil_card_again_edit)).setText(number);
		Backend.tap(add.findViewById(R.id.add_card_ok));
		// The callers read the card list next, so the add request's answer has to be in before add
		// returns.
		Backend.settle(2000);
	}

	@Test
	public void addsListsSetsMainAndDeletesCards() throws Exception {
		add(false, "9030000099990001");
		add(true, "1000113100099990002");
		ListView list = Robolectric.buildActivity(OilCardsListActivity.class, new Intent().putExtra("type", "即时充值"))
				.setup().get().findViewById(R.id.oil_cards_listView);
		// The ListView's context is the activity that inflated it, which hands the test the list
		// screen without keeping the controller.
		OilCardsListActivity a = (OilCardsListActivity) list.getContext();
		Backend.settle(2000);
		assertEquals(2, list.getAdapter().getCount());
		// the second card becomes the main card when the list closes
		shadowOf(list).performItemClick(1);
		// Leaving the list is what applies the item clicked above as the main card. The assertions
		// below check that the screen finished with RESULT_OK.
		a.onBackPressed();
		Backend.settle(2000);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// This second list screen is built with no type extra and is only used to read back which
		// card is marked main.
		OilCardsListActivity again = Robolectric.buildActivity(OilCardsListActivity.class, new Intent()).setup().get();
		Backend.settle(2000);
		ListView list2 = again.findViewById(R.id.oil_cards_listView);
		// the main card is the selected one
		assertTrue(list2.getAdapter().getView(1, null, list2).findViewById(R.id.select_imageView).isSelected());
		// delete the first card (long press, confirm)
		list2.getOnItemLongClickListener().onItemLongClick(list2, list2.getChildAt(0), 0, 0);
		Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_car_life_dialog_button1));
		Backend.settle(2000);
		assertEquals(1, list2.getAdapter().getCount());
		// After the delete, only the card added with sinopec set is left, now at position 0, and
		// its row shows that company's name.
		assertEquals("中国石化", ((TextView) list2.getAdapter().getView(0, null, list2).findViewById(R.id.company_name)).getText());
	}

	@Test
	public void addCardChecksTheNumberBeforeSendingAndShowsTheRejection() throws Exception {
		OilsAddCardActivity add = Robolectric.buildActivity(OilsAddCardActivity.class, new Intent()).setup().get();
		EditText card = add.findViewById(R.id.input_oil_card_edit);
		EditText again = add.findViewById(R.id.input_oil_card_again_edit);
		// Each empty or mismatched step is rejected by a toast with no settle in between, so these
		// checks run on the screen itself before any answer is awaited.
		Backend.tap(add.findViewById(R.id.add_card_ok));
		assertEquals("请输入16位中石油加油卡号", ShadowToast.getTextOfLatestToast());
		card.setText("9030000012340000");
		Backend.tap(add.findViewById(R.id.add_card_ok));
		assertEquals("请再次输入加油卡号", ShadowToast.getTextOfLatestToast());
		again.setText("9030000012349999");
		Backend.tap(add.findViewById(R.id.add_card_ok));
		assertEquals("两次输入的卡号不一致", ShadowToast.getTextOfLatestToast());
		// a PetroChina number must start with 9: the back end refuses it and the screen shows why
		card.setText("1030000012340000");
		again.setText("1030000012340000");
		Backend.tap(add.findViewById(R.id.add_card_ok));
		Backend.settle(2000);
		assertEquals("加油卡号有误，请核对后重新输入", ShadowToast.getTextOfLatestToast());
	}

	/** A user without cards gets an empty list, and the add button opens the add-card page. */
	@Test
	public void aUserWithoutCardsCanAddOne() throws Exception {
		// A freshly registered account replaces the setUp login so the list starts with no cards.
		Backend.ask("register", "phone", "13500003831", "password", "pass31");
		Backend.login("13500003831", "pass31");
		OilCardsListActivity a = Robolectric.buildActivity(OilCardsListActivity.class, new Intent().putExtra("type", "即时充值"))
				.setup().get();
		Backend.settle(2000);
		assertEquals(0, ((ListView) a.findViewById(R.id.oil_cards_listView)).getAdapter().getCount());
		assertTrue(a.findViewById(R.id.add_card).isClickable());
		Backend.tap(a.findViewById(R.id.add_card));
		assertEquals(OilsAddCardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
