/*
 * Checks the older merchant map's keyword search while a user is logged in. Pressing Enter in the
 * search field either shows a toast, when the field is empty, or starts O2OSearchActivity with the
 * keyword. That activity is then built from the started intent and its list is counted. The login
 * must happen in setUp, before the map is built.
 */
package com.zenvorio.carlife.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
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
public class O2OActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	/**
	 * Sends both halves of an Enter press, so a listener that fires on either key-down or key-up
	 * is reached.
	 */
	private static void enter(EditText field) {
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	/** The older merchant map: an empty search is refused with its message; a keyword lists the matching merchants. */
	@Test
	public void searchesMerchants() throws Exception {
		O2OActivity o2o = Robolectric.buildActivity(O2OActivity.class).setup().get();
		Backend.settle(3000);
		EditText field = (EditText) o2o.findViewById(R.id.editText_o2o_search);
		// The field is still empty here, so the toast must appear and no activity may start.
		enter(field);
		assertEquals("请输入你要搜索的内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(o2o).getNextStartedActivity());

		field.setText("洗车");
		enter(field);
		// Retrieved right after the second Enter, so it is the search launch and not something
		// queued earlier.
		Intent open = shadowOf(o2o).getNextStartedActivity();
		assertEquals("洗车", open.getStringExtra("key"));
		O2OSearchActivity search = Robolectric.buildActivity(O2OSearchActivity.class, open).setup().get();
		Backend.settle(2500);
		ListView list = (ListView) search.findViewById(R.id.xListView_o2o_search);
		// Header and footer rows are subtracted so that only merchants are counted; exactly one
		// matches "洗车".
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}
}
