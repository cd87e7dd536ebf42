/*
 * Checks that the protocol screen loads the user agreement text and shows it verbatim, newlines
 * included.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterProtocolActivityTest {

	@Test
	public void showsTheProtocolText() throws Exception {
		RegisterProtocolActivity a = Robolectric.buildActivity(RegisterProtocolActivity.class).setup().get();
		// The text is loaded after start-up, so the view is read only after settling.
		Backend.settle(1500);
		assertEquals("CarLife 用户协议\n\n使用本软件即表示您同意遵守本协议。\n",
				((TextView) a.findViewById(R.id.content_textView)).getText().toString());
	}
}
