package com.zenvorio.carlife.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyMaintainActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The car's maintenance records are listed; a record without its mileage is refused, a full one is added. */
	@Test
	public void listsAndAddsMaintenanceRecords() throws Exception {
		Intent intent = new Intent().putExtra("carID", "20001").putExtra("currentMile", "35000");
		MyMaintainActivity list = Robolectric.buildActivity(MyMaintainActivity.class, intent).setup().get();
		Backend.settle(2500);
		ListView lv = (ListView) list.findViewById(R.id.lv_mine_content);
		assertEquals(2, rows(lv));

		list.findViewById(R.id.iv_add).performClick();
		Intent addIntent = shadowOf(list).getNextStartedActivity();
		CarInfoMantainModifyActivity add = Robolectric.buildActivity(CarInfoMantainModifyActivity.class, addIntent).setup().get();
		Backend.settle(2000);
		add.findViewById(R.id.bt_maintain_modify_confirm).performClick();
		assertEquals("请输入上次保养里程", ShadowToast.getTextOfLatestToast());
		Backend.settle(1000);
		assertFalse(add.isFinishing());

		((EditText) add.findViewById(R.id.et_maintain_modify_lastmile)).setText("36000");
		add.findViewById(R.id.bt_maintain_modify_confirm).performClick();
		Backend.settle(2500);
		assertTrue(add.isFinishing());
		shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
		Backend.settle(2500);
		assertEquals(3, rows(lv));
	}
}
