package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.personcenter.ModifyNickNameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModifyUserInfoActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	@Test
	public void opensTheNicknameEditAndLogsOut() throws Exception {
		ModifyUserInfoActivity a = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
		a.findViewById(R.id.view_modify_user_name).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ModifyNickNameActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("车主小张", next.getStringExtra("username"));

		a.findViewById(R.id.button_person_logout).performClick();
		assertTrue(a.isFinishing());
		assertFalse(new UserData(RuntimeEnvironment.getApplication()).GetIsAlreadyLogin());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.zenvorio.logout.success".equals(i.getAction())));
	}
}
