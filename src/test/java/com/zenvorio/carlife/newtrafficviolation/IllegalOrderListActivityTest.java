/*
 * Covers the screens that show and open orders: the owner summary, the order list with its tabs,
 * the order details and the driving licence upload. Each test reads rows through firstRowStatus,
 * which skips the list's header and footer views, and waits with Backend.until until the list
 * holds the expected rows. One test first creates an order through the confirm page from
 * IllegalNewConfirmOrderActivityTest, so the order list also depends on orders made by other
 * tests. The upload test switches to the second seeded user, who owns the order being handled.
 */
package com.zenvorio.carlife.newtrafficviolation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IllegalOrderListActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theOwnerPagesShowTheSummaryOfTheUsersCars() throws Exception {
		// 京A12345 has 3 violations, 沪B67890 one
		final IllegalOwnerNewActivity owner = Robolectric.buildActivity(IllegalOwnerNewActivity.class).setup().get();
		Backend.until(() -> text(owner, R.id.my_traffic_displayMsg).length() > 0);
		assertEquals("您有4条违章未处理", text(owner, R.id.my_traffic_displayMsg));
		Backend.tap(owner.findViewById(R.id.my_traffic_find_form));
		assertEquals(IllegalOrderListActivity.class.getName(),
				shadowOf(owner).getNextStartedActivity().getComponent().getClassName());

		final MyTrafficViolationActivity older = Robolectric.buildActivity(MyTrafficViolationActivity.class).setup().get();
		Backend.until(() -> text(older, R.id.my_traffic_displayMsg).length() > 0);
		assertEquals("您有4条违章未处理", text(older, R.id.my_traffic_displayMsg));
	}

	/** The status that the list's first order row shows, or "" while the list has no order row. */
	private static String firstRowStatus(ListView rows) {
		// When a ListView has headers or footers its adapter counts them too; with one header, no
		// footer and one order, the count is 2, which is greater than 1, so a row exists.
		if (rows.getAdapter().getCount() <= rows.getHeaderViewsCount() + rows.getFooterViewsCount()) {
			return "";
		}
		// The first order sits at the position just after the headers; getView with a null
		// convertView inflates a fresh row to read.
		View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		return ((TextView) row.findViewById(R.id.illegal_order_item_orderStatus)).getText().toString();
	}

	@Test
	public void listsTheFinishedOrdersAndOpensOne() throws Exception {
		final IllegalOrderListActivity list = Robolectric.buildActivity(IllegalOrderListActivity.class).setup().get();
		final ListView rows = list.findViewById(R.id.illegal_order_list);
		final View empty = list.findViewById(R.id.illegal_order_empty);
		// the unfinished tab's answer is in: its rows, or the empty view when it has none (other tests may add orders)
		Backend.until(() -> empty.getVisibility() == View.VISIBLE || firstRowStatus(rows).length() > 0);
		// Switches to the finished tab, whose answer then replaces the rows.
		Backend.tap(list.findViewById(R.id.illegal_order_complete_container));
		// Waits for the finished tab's first row specifically, since the unfinished tab's rows may
		// still be shown right after the tap.
		Backend.until(() -> "已完成".equals(firstRowStatus(rows)));
		// Counts order rows only, leaving out headers and footers: the first user has exactly one
		// finished order.
		assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
		// The click goes through the list's item listener with no view and id 0; only the
		// position, just after the headers, is passed.
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		Intent toInfo = shadowOf(list).getNextStartedActivity();
		assertEquals(IllegalNewOrderInfo.class.getName(), toInfo.getComponent().getClassName());
		assertEquals("60001", toInfo.getStringExtra("orderID"));

		final IllegalNewOrderInfo info = Robolectric.buildActivity(IllegalNewOrderInfo.class, toInfo).setup().get();
		Backend.until(() -> text(info, R.id.text_status).length() > 0);
		assertEquals("京A", text(info, R.id.text_car_pre_num));
		assertEquals("已完成", text(info, R.id.text_status));
		assertEquals("¥115", text(info, R.id.text_price));
	}

	/** An order made with a coupon lists what it costs after the coupon: 沪B67890's ¥200 fine and ¥20 fee less ¥5. */
	@Test
	public void theListShowsWhatAnOrderCostsAfterItsCoupon() throws Exception {
		final IllegalNewConfirmOrderActivity confirm = IllegalNewConfirmOrderActivityTest.confirmPage("上海", "沪B67890");
		// Waits until the total includes the coupon before submitting, so the order is created at
		// the discounted price.
		Backend.until(() -> "¥215".equals(text(confirm, R.id.text_price)));
		Backend.tap(confirm.findViewById(R.id.text_shang_chuan));
		// The pay Intent appearing shows the order was created; it is only peeked at and left
		// unused.
		Backend.until(() -> shadowOf(confirm).peekNextStartedActivity() != null);

		final IllegalOrderListActivity list = Robolectric.buildActivity(IllegalOrderListActivity.class).setup().get();
		final ListView rows = list.findViewById(R.id.illegal_order_list);
		Backend.until(() -> firstRowStatus(rows).length() > 0);
		View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows); // the newest order first
		// The list formats the amount with a space after the sign, unlike the confirm page's
		// "¥215".
		assertEquals("¥ 215", ((TextView) row.findViewById(R.id.illegal_order_item_chargeTotal)).getText().toString());
	}

	@Test
	public void uploadsTheDrivingLicenceOfAnOrderInHand() throws Exception {
		// Logging in again replaces the user from setUp for this test.
		Backend.login("13900000002", "abcdef"); // 60002: being handled, its licence is needed
		final IllegalNewOrderInfo info = Robolectric.buildActivity(IllegalNewOrderInfo.class,
				new Intent().putExtra("orderID", "60002")).setup().get();
		Backend.until(() -> text(info, R.id.text_status).length() > 0);
		assertEquals("办理中", text(info, R.id.text_status));
		assertEquals("上传行驶证", text(info, R.id.text_title3));

		Backend.tap(info.findViewById(R.id.text_title3));
		// The upload dialog's camera option starts the capture for a result.
		Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_modify_head_camera));
		ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// An ACTION_IMAGE_CAPTURE result without an output Uri carries a Bitmap under "data", so a
		// small bitmap is returned that way.
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, photo);

		// The upload is asynchronous; its success toast marks the end of it.
		Backend.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("重新上传行驶证", text(info, R.id.text_title3));
		// the order now has its licence: opened again, the page offers a new upload
		final IllegalNewOrderInfo again = Robolectric.buildActivity(IllegalNewOrderInfo.class,
				new Intent().putExtra("orderID", "60002")).setup().get();
		Backend.until(() -> text(again, R.id.text_status).length() > 0);
		assertEquals("重新上传行驶证", text(again, R.id.text_title3));
	}
}
