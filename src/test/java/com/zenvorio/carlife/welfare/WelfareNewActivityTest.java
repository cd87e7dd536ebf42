/*
 * Walks from the welfare board to a snatch page and then to the coupon's own page. Each page is
 * built from the intent the one before it started, and Backend.settle is called before its views
 * are read. The claim is checked on the page, in the toast and on the server through Backend.ask,
 * so a claim that showed but was not stored would fail.
 */
package com.zenvorio.carlife.welfare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelfareNewActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	/**
	 * Text of a TextView found by id in any activity.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheBoardAndClaimsAWelfareOnce() throws Exception {
		WelfareNewActivity board = Robolectric.buildActivity(WelfareNewActivity.class).setup().get();
		Backend.settle(2000);
		assertEquals("10点准时开抢", text(board, R.id.every_date_time));
		assertEquals("洗车券", text(board, R.id.welfare_chaetosema_two));

		// the big picture opens its snatch page
		Backend.tap(board.findViewById(R.id.welfare_crazy_grap_frist));
		Intent next = shadowOf(board).getNextStartedActivity();
		assertEquals(WelfareSnatchesActivity.class.getName(), next.getComponent().getClassName());
		// The big picture passes id sn1 to the snatch page, and the claim below is made on that
		// item.
		assertEquals("sn1", next.getStringExtra("id"));
		WelfareSnatchesActivity snatch = Robolectric.buildActivity(WelfareSnatchesActivity.class, next).setup().get();
		Backend.settle(2000);
		assertEquals("全国加油卡充值", text(snatch, R.id.welfare_used_area));
		assertEquals(View.VISIBLE, snatch.findViewById(R.id.welfare_now).getVisibility());

		Backend.tap(snatch.findViewById(R.id.welfare_now));
		Backend.settle(2000);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		// Reads the claim status for this user from the server, apart from what the page shows.
		assertEquals("已领取", Backend.ask("s_http_new_boot_detail", "id", "sn1", "userID", "10001")
				.getJSONObject("data").getString("b_status"));
		// claimed once: the claim button gives way to the claimed mark
		assertEquals(View.INVISIBLE, snatch.findViewById(R.id.welfare_now).getVisibility());
		assertEquals("已 领 取", text(snatch, R.id.welfare_before));

		// the coupon's own page
		Backend.tap(snatch.findViewById(R.id.welfare_snatches_code_view));
		next = shadowOf(snatch).getNextStartedActivity();
		WelfareGoodsActivity goods = Robolectric.buildActivity(WelfareGoodsActivity.class, next).setup().get();
		Backend.settle(2000);
		assertEquals("10元加油券", text(goods, R.id.welfare_goods_ticket_title));
		assertEquals("有效期：2026-12-15至2027-01-31", text(goods, R.id.welfare_goods_ticket_time));
		assertEquals("充值满100元可用", text(goods, R.id.welfare_goods_instructions));
	}
}
