/*
 * Checks the goods detail screen, GoodsDetails, and the delivery address page, ReciverActivity,
 * that it opens. The detail is loaded from the c_id, id and types extras. The use button starts
 * ReciverActivity, and the test replays that intent to check that the page shows the same title
 * and validity. The address form is then submitted empty, with a bad phone, without an address and
 * finally complete, and a second complete submit is refused. A second test taps use before the
 * detail arrives and still expects the goods id on the intent.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	@Test
	public void showsTheGoodsAndTakesTheDeliveryAddress() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetails.class)
				.putExtra("c_id", "fl1").putExtra("id", "fl1").putExtra("types", "1");
		GoodsDetails goods = Robolectric.buildActivity(GoodsDetails.class, intent).setup().get();
		Backend.settle(2000);
		assertEquals("加油卡充值福利券", ((TextView) goods.findViewById(R.id.title)).getText().toString());
		assertEquals("全国加油卡充值", ((TextView) goods.findViewById(R.id.area)).getText().toString());

		Backend.tap(goods.findViewById(R.id.use));
		Intent next = shadowOf(goods).getNextStartedActivity();
		assertEquals(ReciverActivity.class.getName(), next.getComponent().getClassName());
		// The address page is built from the exact intent GoodsDetails started.
		ReciverActivity address = Robolectric.buildActivity(ReciverActivity.class, next).setup().get();
		assertEquals("加油卡充值福利券", ((TextView) address.findViewById(R.id.title)).getText().toString());
		assertEquals("有效期2026-12-01至2027-01-31", ((TextView) address.findViewById(R.id.data)).getText().toString());

		// the checks in their order, each with its own message and nothing sent
		Backend.tap(address.findViewById(R.id.commit));
		assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) address.findViewById(R.id.reciver)).setText("张三");
		((EditText) address.findViewById(R.id.phone)).setText("12345");
		Backend.tap(address.findViewById(R.id.commit));
		assertEquals("手机号码格式不对", ShadowToast.getTextOfLatestToast());
		((EditText) address.findViewById(R.id.phone)).setText("13800000001");
		Backend.tap(address.findViewById(R.id.commit));
		assertEquals("收货地址不能为空", ShadowToast.getTextOfLatestToast());
		// Waiting here keeps any late toast from the refused attempts apart from the answer to the
		// valid submit.
		Backend.settle(1000);

		((EditText) address.findViewById(R.id.adress)).setText("北京市朝阳区建国路1号");
		Backend.tap(address.findViewById(R.id.commit));
		Backend.settle(2000);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		// Submitting again for the same goods is refused by the back end.
		Backend.tap(address.findViewById(R.id.commit));
		Backend.settle(2000);
		assertEquals("您已领取过该福利", ShadowToast.getTextOfLatestToast());
	}

	/** Tapping "use" before the detail has arrived still opens the address page with the goods id. */
	@Test
	public void usingTheGoodsBeforeItsDetailArrivesOpensTheAddressPage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetails.class)
				.putExtra("c_id", "fl1").putExtra("id", "fl1").putExtra("types", "1");
		GoodsDetails goods = Robolectric.buildActivity(GoodsDetails.class, intent).setup().get();
		// The tap comes straight after setup, with no wait for the detail request.
		Backend.tap(goods.findViewById(R.id.use));
		Intent next = shadowOf(goods).getNextStartedActivity();
		assertEquals(ReciverActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("fl1", next.getStringExtra("id"));
	}
}
