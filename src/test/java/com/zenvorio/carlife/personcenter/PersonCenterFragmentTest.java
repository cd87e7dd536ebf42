/*
 * Hosts PersonCenterFragment in a bare FragmentActivity, signed in as 13800000001, and checks that
 * the logged-in panel shows and that the points match Backend's balance for user 10001. It then
 * follows two taps. Each started intent is captured from the shadow and used to build the next
 * activity by hand, first the account screen and then only the class of the password screen.
 */
package com.zenvorio.carlife.personcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older me tab (nothing hosts it now: shown in a plain host) and the account screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterFragmentTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	@Test
	public void showsTheLoggedInUserAndOpensTheAccountAndPasswordScreens() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PersonCenterFragment me = new PersonCenterFragment();
		// commitNow attaches the fragment at once, so getView is not null on the next lines.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
		Backend.settle(2000);
		View tab = me.getView();
		// After login the logged-in panel shows and the logged-out one is gone.
		assertEquals(View.VISIBLE, tab.findViewById(R.id.is_login).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.no_login).getVisibility());
		// the user's points as the stand-in keeps them (other tests may spend or earn some)
		assertEquals(Backend.ask("getScoreBalance", "userId", "10001").getJSONObject("data").getString("Integral"),
				((TextView) tab.findViewById(R.id.integral)).getText().toString());

		Backend.tap(tab.findViewById(R.id.is_login));
		// Robolectric records the started intent instead of launching it, so the next screen is
		// built from that same intent.
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(PersonApplicationActivity.class.getName(), next.getComponent().getClassName());
		PersonApplicationActivity account = Robolectric.buildActivity(PersonApplicationActivity.class, next).setup().get();
		Backend.settle(2000);
		Backend.tap(account.findViewById(R.id.modify_passwd));
		// Only the target class is checked; the password screen itself is covered in its own test.
		assertEquals(ModiyPasswdActivity.class.getName(),
				shadowOf(account).getNextStartedActivity().getComponent().getClassName());
	}
}
