/*
 * Tests the nick-name screen for user 10002, whose PersonCenterInfo setUp stores through UserData
 * before each test. The submit helper opens the screen with the current name as the "username"
 * extra, checks the field is prefilled, types the new name, taps and settles. The success test
 * renames the user and then renames back, so the stored name matches what setUp and the extra
 * assume.
 */
package com.zenvorio.carlife.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.object.PersonCenterInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyNickNameActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		PersonCenterInfo info = new PersonCenterInfo();
		info.UserID = "10002";
		info.NickName = "李师傅";
		// The saved info decides which user the rename applies to, so it must be written before
		// any screen is built.
		new UserData(RuntimeEnvironment.getApplication()).SavePersonCenterInfo(info);
	}

	private static ModifyNickNameActivity submit(String name) throws Exception {
		ModifyNickNameActivity a = Robolectric.buildActivity(ModifyNickNameActivity.class,
				new Intent().putExtra("username", "李师傅")).setup().get();
		// The field must start from the extra, not from empty, before it is overwritten.
		assertEquals("李师傅", ((EditText) a.findViewById(R.id.nick_name)).getText().toString());
		((EditText) a.findViewById(R.id.nick_name)).setText(name);
		Backend.tap(a.findViewById(R.id.more_btn));
		Backend.settle(4000);
		return a;
	}

	@Test
	public void changesTheNickName() throws Exception {
		ModifyNickNameActivity a = submit("李师傅2");
		assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
		// The new name is handed back to the caller in the result intent under the same "username"
		// key.
		assertEquals("李师傅2", shadowOf(a).getResultIntent().getStringExtra("username"));
		assertTrue(a.isFinishing());
		// The name is set back so later runs see the same starting name.
		submit("李师傅");

		// The account screen only has to inflate: its content view holds exactly one child.
		ViewGroup shown = Robolectric.buildActivity(PersonAccountInformationActivity.class).setup().get()
				.findViewById(android.R.id.content);
		assertEquals(1, shown.getChildCount());
	}

	@Test
	public void anEmptyNameIsRefused() throws Exception {
		// An empty name is refused with a toast, and the screen stays open.
		ModifyNickNameActivity a = submit("");
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}
}
