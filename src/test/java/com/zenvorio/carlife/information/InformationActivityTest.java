/*
 * Runs the older news screen, whose five fragments sit in a fixed order: four lists loaded from
 * the back end and a web view on a fixed page. The tests check that each list holds only its first
 * page after the initial load. That must still hold after a network-back broadcast and after the
 * fragments' views are torn down and remade, where appending instead of replacing would double the
 * counts. The search screen is checked for matches and for the empty message.
 */
package com.zenvorio.carlife.information;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void olderNewsTabsLoadTheirChannels() throws Exception {
		InformationActivity a = Robolectric.buildActivity(InformationActivity.class).setup().get();
		Backend.settle(3000);
		// The fragments are read by index, so these casts follow the order in which the activity
		// fills its fragments list.
		assertEquals(10, ((InformationNews) a.fragments.get(0)).items.size()); // the first page
		assertEquals(3, ((InformationDrive) a.fragments.get(1)).items.size());
		assertEquals(1, ((InformationGuide) a.fragments.get(2)).items.size());
		assertEquals(1, ((InformationNewCar) a.fragments.get(3)).items.size());
		assertEquals("http://car.m.autohome.com.cn/#pvareaid=100235",
				shadowOf(((InformationFindCar) a.fragments.get(4)).webView).getLastLoadedUrl());
	}

	/** The network coming back reloads each tab's first page in place of the list, not after it. */
	@Test
	public void networkBackReloadsTheTabsWithoutDoubling() throws Exception {
		InformationActivity a = Robolectric.buildActivity(InformationActivity.class).setup().get();
		Backend.settle(3000);
		// If the reload appended rather than replaced, the news tab would hold 20 items (10 + 10)
		// instead of 10.
		a.sendBroadcast(new Intent("com.zenvorio.network.set.ok"));
		Backend.settle(3000);
		assertEquals(10, ((InformationNews) a.fragments.get(0)).items.size());
		assertEquals(3, ((InformationDrive) a.fragments.get(1)).items.size());
		assertEquals(1, ((InformationGuide) a.fragments.get(2)).items.size());
	}

	/**
	 * A page whose view is torn down and made again (as a pager does with pages past its limit) keeps
	 * one list and one receiver: its first page is loaded again in place, and a later broadcast is
	 * handled once.
	 */
	@Test
	public void aRemadePageViewLoadsItsListOnce() throws Exception {
		InformationActivity a = Robolectric.buildActivity(InformationActivity.class).setup().get();
		Backend.settle(3000);
		FragmentManager fm = a.getSupportFragmentManager();
		// Only the first four fragments are remade; the fifth is the web view tab and holds no
		// items list.
		for (Fragment f : a.fragments.subList(0, 4)) {
			// commitNow detaches and attaches at once, so each fragment's view is destroyed and
			// created again before the next fragment is handled.
			fm.beginTransaction().detach(f).commitNow();
			fm.beginTransaction().attach(f).commitNow();
		}
		Backend.settle(3000);
		assertFirstPages(a);
		// A second receiver left over from the remade view would act on this broadcast a second
		// time, which the repeated first-page counts check against.
		a.sendBroadcast(new Intent("com.zenvorio.network.set.ok"));
		Backend.settle(3000);
		assertFirstPages(a);
	}

	private static void assertFirstPages(InformationActivity a) {
		assertEquals(10, ((InformationNews) a.fragments.get(0)).items.size());
		assertEquals(3, ((InformationDrive) a.fragments.get(1)).items.size());
		assertEquals(1, ((InformationGuide) a.fragments.get(2)).items.size());
		assertEquals(1, ((InformationNewCar) a.fragments.get(3)).items.size());
	}

	@Test
	public void olderSearchListsMatches() throws Exception {
		InformationSearchActivity s = Robolectric.buildActivity(InformationSearchActivity.class).setup().get();
		EditText e = s.findViewById(R.id.editText_information_search);
		e.setText("保养");
		// Only a key-down Enter is sent, which is enough to start the search.
		e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Backend.settle(2000);
		assertEquals(2, s.items.size());
		assertEquals("冬季汽车保养的五个要点", s.items.get(0).title);
		assertEquals(View.VISIBLE, s.listView.getVisibility());

		// A text with no match must show the empty view and hide the list, not leave the previous
		// two results up.
		e.setText("没有这样的新闻");
		e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Backend.settle(2000);
		assertEquals(View.VISIBLE, s.no.getVisibility());
		assertEquals(View.GONE, s.listView.getVisibility());
	}
}
