package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older violation result page reads the logged-in user's cars (CarLifeApi.requestCarInfo). */
@RunWith(RobolectricTestRunner.class)
public class IllegalResultNewActivityTest {

	/** A plate among the user's cars shows as subscribed when it is, and is not offered for adding again. */
	@Test
	public void aSavedCarShowsItsSubscriptionAndIsNotAddedAgain() throws Exception {
		Backend.start();
		String userId = Backend.login("13800000001", "123456").UserID;
		Backend.ask("setDingYue", "userId", userId, "carNumber", "京A12345");
		Intent query = new Intent().putExtra("city", "北京").putExtra("carpai", "京A12345").putExtra("frame", "123456").putExtra("engine", "654321");
		final IllegalResultNewActivity result = Robolectric.buildActivity(IllegalResultNewActivity.class, query).setup().get();
		// the subscription may show before the violations' answer brings the save button
		Backend.until(() -> "已订阅".equals(result.haveSubscribeText.getText().toString())
				&& result.findViewById(R.id.save_car_btn).isShown());
		assertEquals("已订阅", result.haveSubscribeText.getText().toString());

		Backend.tap(result.findViewById(R.id.save_car_btn));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("该车辆已在车辆数据库中", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(result).getNextStartedActivity());
		result.finish();
	}

	/** The coupon picker's back arrow (nothing chosen) leaves the order's coupon and total as they were. */
	@Test
	public void leavingTheCouponPickerByItsBackArrowKeepsTheTotal() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
		Intent query = new Intent().putExtra("city", "北京").putExtra("carpai", "京A12345").putExtra("frame", "123456").putExtra("engine", "654321");
		final IllegalResultNewActivity r = Robolectric.buildActivity(IllegalResultNewActivity.class, query).setup().get();
		// the order panel is up with the user's coupon
		Backend.until(() -> r.couponText != null && r.couponText.getText().toString().startsWith("￥")
				&& r.couponLayout.getWidth() > 0);
		String total = r.totalText.getText().toString();
		Backend.tap(r.couponLayout);
		Intent pick = shadowOf(r).getNextStartedActivityForResult().intent;
		CouponChooseActivity c = Robolectric.buildActivity(CouponChooseActivity.class, pick).setup().get();
		Backend.tap(c.findViewById(R.id.linearLayout_coupon_choose_back));
		shadowOf(r).receiveResult(pick, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(total, r.totalText.getText().toString());
		r.finish();
	}
}
