/*
 * Follows a second-hand car's detail screen from a logged-out start. The car's name and price
 * load; a collect tap with no user opens PersonLoginActivity; after logging in there, the same
 * detail activity toggles between collected and not collected. The login and detail activities are
 * built separately, so the login is settled before the detail's next collect tap.
 */
package com.zenvorio.carlife.newsecondhand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecondHandCarInfoActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void detailShowsTheCarAndALoggedInUserCollectsIt() throws Exception {
		// The Intent names the car by c_id and c_tableName and also passes a detailsUrl.
		Intent i = new Intent().putExtra("c_id", "u1").putExtra("c_tableName", "carlife")
				.putExtra("detailsUrl", "http://usedcar.example/detail/u1");
		SecondHandCarInfoActivity a = Robolectric.buildActivity(SecondHandCarInfoActivity.class, i).setup().get();
		Backend.settle(2500);
		assertEquals("大众 速腾 2016款 1.6L 自动舒适型", ((TextView) a.findViewById(R.id.text_car_name)).getText().toString());
		assertEquals("8.2", ((TextView) a.findViewById(R.id.text_price)).getText().toString());

		TextView collect = a.findViewById(R.id.text_collect);
		assertEquals("收藏", collect.getText().toString());
		Backend.tap(a.findViewById(R.id.view_collect)); // logged out: the login screen
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(PersonLoginActivity.class.getName(), next.getComponent().getClassName());
		PersonLoginActivity login = Robolectric.buildActivity(PersonLoginActivity.class, next).setup().get();
		((EditText) login.findViewById(R.id.edit_login_name1)).setText("13800000001");
		((EditText) login.findViewById(R.id.edit_login_pwd)).setText("123456");
		Backend.tap(login.findViewById(R.id.text_login_animation));
		Backend.settle(3000);

		// The detail activity was not rebuilt after the login, yet its collect tap now changes the
		// label instead of opening the login screen.
		Backend.tap(a.findViewById(R.id.view_collect));
		Backend.settle(2000);
		assertEquals("取消收藏", collect.getText().toString());
		Backend.tap(a.findViewById(R.id.view_collect));
		Backend.settle(2000);
		assertEquals("收藏", collect.getText().toString());
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
	}
}
