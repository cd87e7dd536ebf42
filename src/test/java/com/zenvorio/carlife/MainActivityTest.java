/*
 * Drives the main screen after one launcher run and covers the home tab's served content, the
 * screens the home services open, the bottom tabs and their colours, a double back press to leave,
 * and the paging of a discover channel. Screens are found by fragment tag. Their visible texts,
 * gathered by a recursive walk, are what most assertions check. Started intents are read from the
 * activity's shadow one at a time.
 */
package com.zenvorio.carlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.carfinance.CarFinanceHomeActivity;
import com.zenvorio.carlife.fragment.FindFragmentNew;
import com.zenvorio.carlife.newmap.NewMapActivity;
import com.zenvorio.carlife.newoilstwo.OilsNewHomeActivity;
import com.zenvorio.carlife.newpersonalcenter.PersonCenterFragmentNew;
import com.zenvorio.carlife.newtrafficviolation.IllegalHomeNewActivity;
import com.zenvorio.carlife.vehicles.CarInfoNewFragment;
import com.zenvorio.carlife.view.xlistview.XListViewFooter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Kept so tearDown can take the same screen through pause, stop and destroy.
	 */
	ActivityController<MainActivity> controller;
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		// the launcher stores the served bottom icons and colours that the main screen's tabs read
		Robolectric.buildActivity(LoadNewActivity.class).setup();
		// The one-second wait lets the launcher store those values before MainActivity is built.
		Backend.settle(1000);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		// A further wait so the home fragment's served content is in place before any test
		// inspects it.
		Backend.settle(2000);
	}

	/** Closes the screen, so that the home ticker's scrolling stops with it. */
	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	@Test
	public void homeShowsTheServedBannersServicesAndNews() {
		Fragment home = main.getSupportFragmentManager().findFragmentByTag("Main");
		assertTrue(home instanceof MainFragmentNew);
		assertEquals(View.VISIBLE, home.getView().findViewById(R.id.viewPager_main_ad).getVisibility());
		List<String> texts = texts(home.getView());
		// The text list is passed as the failure message, so a miss prints what the home actually
		// shows.
		assertTrue(texts.toString(), texts.contains("查违章"));
		assertTrue(texts.contains("二手车"));
		assertTrue(texts.contains("今日车市资讯"));
		assertTrue(texts.contains("保养提醒"));
	}

	/** The served services open the screens of their types: the oil home, violation handling, car finance, the map. */
	@Test
	public void homeServicesOpenTheirScreens() throws Exception {
		View home = main.getSupportFragmentManager().findFragmentByTag("Main").getView();
		assertEquals(OilsNewHomeActivity.class.getName(), openService(home, R.id.hotService_gridView, "加油卡"));
		assertEquals(IllegalHomeNewActivity.class.getName(), openService(home, R.id.ExtensionTwoGridView, "违章代缴"));
		assertEquals(CarFinanceHomeActivity.class.getName(), openService(home, R.id.guanggao_gridView, "车贷"));
		assertEquals(NewMapActivity.class.getName(), openService(home, R.id.ExtensionThreeGridView, "附近"));
	}

	/** Taps the grid's service of that title; answers the screen it opens. */
	private String openService(View home, int grid, String title) {
		GridView g = home.findViewById(grid);
		// Matches a grid child by any visible text inside it; only children currently laid out are
		// searched, so a service that is not laid out falls through to the AssertionError listing
		// the grid's texts.
		for (int i = 0; i < g.getChildCount(); i++) {
			if (texts(g.getChildAt(i)).contains(title)) {
				// Passes i as both the position and the row id of the click.
				g.performItemClick(g.getChildAt(i), i, i);
				Intent next = shadowOf(main).getNextStartedActivity();
				// Answers the string nothing when the tap starts no screen, so the caller's
				// assertEquals reports a readable mismatch instead of a NullPointerException.
				return next == null ? "nothing" : next.getComponent().getClassName();
			}
		}
		throw new AssertionError(title + " not in " + texts(g));
	}

	@Test
	public void eachBottomTabOpensItsScreen() throws Exception {
		open(R.id.bottom_view_2, "CarInfo", CarInfoNewFragment.class);
		// the open tab's name takes the served selected colour, the others the served plain one
		assertEquals(0xff00a5ff, tabText(R.id.bottom_view_2).getCurrentTextColor());
		assertEquals(0xff7a7e83, tabText(R.id.bottom_view_1).getCurrentTextColor());
		open(R.id.bottom_view_3, "Find", FindFragmentNew.class);
		open(R.id.bottom_view_4, "PersonCenter", PersonCenterFragmentNew.class);
		// Home is opened last, so the check after it proves that returning to the Main tab
		// restores its content.
		Fragment home = open(R.id.bottom_view_1, "Main", MainFragmentNew.class);
		assertTrue(texts(home.getView()).contains("查违章"));
	}

	@Test
	public void backTwiceOnHomeLeaves() {
		// The first back press only shows a toast and keeps the screen; the second, right after,
		// finishes it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一下返回键退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	/** A discover channel shows a page of ten and offers the next: its footer loads the rest of the channel. */
	@Test
	public void aDiscoverChannelLoadsItsSecondPage() throws Exception {
		Fragment find = open(R.id.bottom_view_3, "Find", FindFragmentNew.class);
		Backend.settle(2000);
		ViewPager pager = find.getView().findViewById(R.id.viewpagerLayout);
		// A FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so
		// position 0 is the first channel's page.
		final ListView list = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0")
				.getView().findViewById(R.id.find_item_listView);
		// Counts only data rows: the adapter also holds the list's header and footer views, which
		// are subtracted; the first page must hold exactly 10.
		assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Scrolling to the last position brings the footer into view, and the 500 ms wait lets it
		// be laid out as the last child.
		list.setSelection(list.getAdapter().getCount() - 1);
		Backend.settle(500);
		View footer = list.getChildAt(list.getChildCount() - 1);
		assertTrue(footer instanceof XListViewFooter);
		Backend.tap(footer);
		// More than ten data rows means the second page has been appended.
		Backend.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 10);
		// Scrolls again so the newly loaded rows are laid out, because texts only walks attached
		// children.
		list.setSelection(list.getAdapter().getCount() - 1);
		Backend.settle(500);
		assertTrue(texts(list).contains("二手车跨省迁移政策放开"));
	}

	/**
	 * Taps a bottom tab and waits a second for the switch, then checks that the fragment under the
	 * tag has the expected type and is visible. It prints the fragment's texts for diagnosis and
	 * returns the fragment.
	 */
	private Fragment open(int tab, String tag, Class<?> type) throws Exception {
		Backend.tap(main.findViewById(tab));
		Backend.settle(1000);
		Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
		assertTrue(tag, type.isInstance(f));
		assertTrue(tag, f.isVisible());
		System.out.println(tag + ": " + texts(f.getView()));
		return f;
	}

	private TextView tabText(int tab) {
		return (TextView) main.findViewById(tab).findViewById(R.id.text_main_bottom_view);
	}

	/**
	 * Gathers the non-empty texts of a view tree in depth-first order.
	 */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A hidden or gone view is skipped with its whole subtree, so texts on an invisible page
		// never count.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
