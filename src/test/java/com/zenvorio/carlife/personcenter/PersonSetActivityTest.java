/*
 * Walks the settings screens: the push-switch page, the theme picker, the about, help, function
 * and recommended-app pages, and the older setting screen. Stored choices are checked through a
 * UserData on the test application, and navigation through the next started intent. Lists filled
 * by Backend are read only after settling.
 */
package com.zenvorio.carlife.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.function.HelpActivity;
import com.zenvorio.carlife.function.SettingActivity;
import com.zenvorio.carlife.function.ThemeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonSetActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void setsPushSwitchesAndTheTheme() throws Exception {
		PersonSetActivity set = Robolectric.buildActivity(PersonSetActivity.class).setup().get();
		Backend.settle(3000);
		Backend.tap(set.findViewById(R.id.push));
		// Tapping push starts the push settings screen, and the captured intent is used to build
		// it below.
		Intent next = shadowOf(set).getNextStartedActivity();
		assertEquals(MessagePushSetActivity.class.getName(), next.getComponent().getClassName());

		UserData data = new UserData(RuntimeEnvironment.getApplication());
		// The flag is read before the tap so the check works whichever way it starts.
		boolean before = data.getAllPushSwitch();
		MessagePushSetActivity push = Robolectric.buildActivity(MessagePushSetActivity.class, next).setup().get();
		Backend.tap(push.findViewById(R.id.all_switch));
		Backend.settle(3000);
		// The stored flag must have flipped, and no retry toast may show, so the request did not
		// fail.
		assertNotEquals(before, data.getAllPushSwitch());
		assertFalse("请重试！".equals(ShadowToast.getTextOfLatestToast()));

		ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		GridView grid = (GridView) theme.findViewById(R.id.gridView_theme);
		// Without populateItems the grid has no child views, and getChildAt(1) would be null.
		shadowOf(grid).populateItems();
		// Position 1 picks the second theme, which is why the saved theme index checked below is
		// 1.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Backend.tap(theme.findViewById(R.id.button_theme_save));
		assertEquals("主题更换成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, data.GetChooseTheme());
	}

	@Test
	public void showsRecommendedAppsAboutHelpAndFunctions() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		Backend.settle(3000);
		// The version label begins with the app name, so only the prefix is checked.
		assertTrue(((TextView) about.findViewById(R.id.version)).getText().toString().startsWith("车生活"));

		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		Backend.tap(setting.findViewById(R.id.view_setting_help));
		Intent help = shadowOf(setting).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		HelpActivity helpScreen = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
		Backend.settle(3000);
		// Help groups come from Backend, so at least one group means the load landed.
		assertTrue(((ExpandableListView) helpScreen.findViewById(R.id.listView_help)).getExpandableListAdapter()
				.getGroupCount() > 0);

		FunctionActivity functions = Robolectric.buildActivity(FunctionActivity.class).setup().get();
		assertTrue(((ViewPager) functions.findViewById(R.id.viewPager_guide)).getAdapter().getCount() > 0);
		com.zenvorio.carlife.function.AboutActivity partners = Robolectric
				.buildActivity(com.zenvorio.carlife.function.AboutActivity.class).setup().get();
		Backend.settle(3000);
		// The partner grid holds exactly one entry after settling.
		assertEquals(1, ((GridView) partners.findViewById(R.id.gridView_about)).getAdapter().getCount());
		PushAppActivity push = Robolectric.buildActivity(PushAppActivity.class).setup().get();
		Backend.settle(3000);
		ListAdapter apps = ((ListView) push.findViewById(R.id.push_app_list)).getAdapter();
		// The app list is wrapped in a HeaderViewListAdapter because it has header views, so the
		// inner adapter is unwrapped to count only the apps.
		assertEquals(1, ((HeaderViewListAdapter) apps).getWrappedAdapter().getCount());
	}

	@Test
	public void olderSettingScreenShowsRecommendedAppsAndSwitchesPush() throws Exception {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		Backend.settle(3000);
		assertEquals(1, ((GridView) setting.findViewById(R.id.gridView_setting)).getAdapter().getCount());
		UserData data = new UserData(RuntimeEnvironment.getApplication());
		// The flag is read before the tap, as on the newer push screen.
		boolean before = data.GetPushState();
		Backend.tap(setting.findViewById(R.id.img_setting_msg_push_switcher));
		assertNotEquals(before, data.GetPushState());
		Backend.tap(setting.findViewById(R.id.view_setting_check_version));
		// The version check ends with the already-latest toast.
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}
}
