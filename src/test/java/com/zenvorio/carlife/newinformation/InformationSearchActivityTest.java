/*
 * Checks the news search page: a hot word and a typed keyword each fill mList with matching items.
 * Picking a result starts the article page with that result's news id and coop code. The hot-word
 * grid is read only after the page has settled.
 */
package com.zenvorio.carlife.newinformation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InformationSearchActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void hotWordAndTypedSearchFindArticles() throws Exception {
		InformationSearchActivity a = Robolectric.buildActivity(InformationSearchActivity.class).setup().get();
		Backend.settle(2000);
		GridView hot = a.findViewById(R.id.gridview);
		assertEquals(4, hot.getAdapter().getCount());
		// Position 1 is the second hot word.
		shadowOf(hot).performItemClick(1); // 保养
		Backend.settle(2000);
		// Both an article and a topic count here, so mList holds mixed entries.
		assertEquals(2, a.mList.size()); // an article and the topic that name it
		assertEquals("冬季汽车保养的五个要点", a.mList.get(0).n_title);

		EditText edit = a.findViewById(R.id.edit1);
		edit.setText("SUV");
		// Only the key-down is sent, so the search must start on ACTION_DOWN alone.
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Backend.settle(2000);
		assertEquals(1, a.mList.size());
		assertEquals("n3", a.mList.get(0).n_news_id);
		ListView results = a.findViewById(R.id.mylistview2);
		// mList holds one entry, yet position 1 opens it, so the result list has one row ahead of
		// its first item.
		shadowOf(results).performItemClick(1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(InformationNewWebViewAcrivity.class.getName(), next.getComponent().getClassName());
		assertEquals("n3", next.getStringExtra("n_news_id"));
		// The coop code comes from the result, here "chezhu", and not from any default.
		assertEquals("chezhu", next.getStringExtra("n_coop_code"));
	}
}
