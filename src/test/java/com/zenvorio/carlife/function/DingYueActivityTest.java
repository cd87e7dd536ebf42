package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
public class DingYueActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	@Test
	public void subscribesACarWithTheBoundPhone() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingYueActivity.class)
				.putExtra("carnum", "京A12345").putExtra("frame", "123456").putExtra("engine", "654321")
				.putExtra("city", "北京");
		DingYueActivity a = Robolectric.buildActivity(DingYueActivity.class, intent).setup().get();
		// a user with a phone needs no code
		assertEquals("13800000001", ((EditText) a.findViewById(R.id.editText_ding_yue_phone)).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.view_ding_yue_key).getVisibility());

		a.findViewById(R.id.text_ding_yue_commit).performClick();
		Backend.settle(2000);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}
}
