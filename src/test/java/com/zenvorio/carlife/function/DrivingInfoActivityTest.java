package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
public class DrivingInfoActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void showsACompanyOrSaysTheQueryFailed() throws Exception {
		DrivingInfoActivity a = Robolectric.buildActivity(DrivingInfoActivity.class, info("2")).setup().get();
		Backend.settle(2000);
		assertEquals("安心代驾", ((TextView) a.findViewById(R.id.textView_logo)).getText().toString());

		Robolectric.buildActivity(DrivingInfoActivity.class, info("99")).setup();
		Backend.settle(2000);
		assertEquals("数据查询失败", ShadowToast.getTextOfLatestToast());
	}

	private static Intent info(String typeid) {
		return new Intent(RuntimeEnvironment.getApplication(), DrivingInfoActivity.class).putExtra("typeid", typeid);
	}
}
