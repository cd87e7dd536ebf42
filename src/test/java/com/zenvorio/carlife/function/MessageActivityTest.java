/*
 * Checks the message list for the seed user: two messages are listed and the empty background is
 * hidden. Opening the first one passes its text to ReadMessageActivity. Destroying the list then
 * broadcasts the unread count, which the registered receiver captures and the test expects to be
 * 1.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
	/**
	 * A one-element array lets the anonymous receiver store the broadcast payload where the test
	 * method can read it, since a plain local would have to be effectively final.
	 */
	private final String[] unread = new String[1];

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	@Test
	public void listsMessagesOpensOneAndCountsTheUnread() throws Exception {
		ActivityController<MessageActivity> c = Robolectric.buildActivity(MessageActivity.class).setup();
		MessageActivity a = c.get();
		Backend.settle(2000);
		ListView list = (ListView) a.findViewById(R.id.listView_message);
		// No header or footer subtraction, so the message list is expected to have neither.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.GONE, a.findViewById(R.id.msg_bg).getVisibility());

		// the welcome message (type 1) opens the reading screen with its text
		int row = 0;
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ReadMessageActivity.class.getName(), next.getComponent().getClassName());
		ReadMessageActivity read = Robolectric.buildActivity(ReadMessageActivity.class, next).setup().get();
		assertEquals("绑定爱车，违章、保养提醒早知道。",
				((TextView) read.findViewById(R.id.text_activity_read_message_info)).getText().toString());
		// Opening the message marks it read on the backend; the wait lets that request finish
		// before the count is asked for.
		Backend.settle(1500);

		// leaving the list asks for the unread count: one of two is read now
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				unread[0] = intent.getStringExtra("data");
			}
		}, new IntentFilter("btbo.request.message.unread.num.success"));
		c.pause().stop().destroy();
		Backend.settle(2000);
		// The broadcast's data extra is JSON whose data field is itself a JSON string holding num;
		// two messages with one read leaves 1.
		assertEquals(1, new JSONObject(new JSONObject(unread[0]).getString("data")).getInt("num"));
	}
}
