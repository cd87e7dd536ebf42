/*
 * Checks the article page and the comment list it links to. open() builds the article from extras:
 * title, text, url, digest, picture, news id and coop code. The url's newsID and coopCode match
 * the n_news_id and n_coop_code extras. Collecting while logged out starts PersonLoginActivity,
 * and logInFrom completes the login there. comment() posts through the comment dialog. A separate
 * test reaches an article through the news list after logging in first, and another checks likes
 * on the second-level comment list. Robolectric's WebView loads no pages, so page callbacks are
 * called directly on the WebViewClient the shadow records.
 */
package com.zenvorio.carlife.newinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InformationNewWebViewAcrivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/**
	 * The query string carries the same news id and coop code as the separate extras, so either
	 * source gives "n1" and "carlife".
	 */
	private InformationNewWebViewAcrivity open() {
		Intent i = new Intent();
		i.putExtra("title", "车生活");
		i.putExtra("text", "2027年新能源汽车购置税政策解读");
		i.putExtra("url", "http://dc.host.example/found/information.html?newsID=n1&coopCode=carlife&fontSize=2");
		i.putExtra("digest", "2027年新能源汽车购置税政策解读，详细内容请点击查看。");
		i.putExtra("pic", "http://images.example/news/n1.png");
		i.putExtra("n_news_id", "n1");
		i.putExtra("n_coop_code", "carlife");
		return Robolectric.buildActivity(InformationNewWebViewAcrivity.class, i).setup().get();
	}

	/** The article's collect button asks a logged-out user to log in; the login screen logs in. */
	private void logInFrom(InformationNewWebViewAcrivity a) throws Exception {
		// Expects the collect tap just before it to have been the latest launch; any other start
		// queued first would fail the class check.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(PersonLoginActivity.class.getName(), next.getComponent().getClassName());
		PersonLoginActivity login = Robolectric.buildActivity(PersonLoginActivity.class, next).setup().get();
		((EditText) login.findViewById(R.id.edit_login_name1)).setText("13800000001");
		((EditText) login.findViewById(R.id.edit_login_pwd)).setText("123456");
		// text_login_animation is the view whose tap submits the typed number and password.
		Backend.tap(login.findViewById(R.id.text_login_animation));
		Backend.settle(3000);
	}

	/**
	 * Opens the comment dialog, fills it and posts. ShadowDialog.getLatestDialog is taken right
	 * after the tap, so the dialog must be the last one shown.
	 */
	private void comment(InformationNewWebViewAcrivity a, String text) throws Exception {
		Backend.tap(a.findViewById(R.id.text_ping_lun));
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edit_ping_lun)).setText(text);
		Backend.tap(d.findViewById(R.id.text_post));
		Backend.settle(2000);
	}

	@Test
	public void readCommentCollectAndShare() throws Exception {
		InformationNewWebViewAcrivity a = open();
		Backend.settle(2000);
		TextView count = a.findViewById(R.id.text_count);
		// The article starts with one comment, so posting one more must raise it to "2".
		assertEquals("1", count.getText().toString());

		// Logged out, this tap starts the login screen instead of collecting.
		Backend.tap(a.findViewById(R.id.view_infomation_collection));
		logInFrom(a);
		// The same button, pressed again after logging in, now collects.
		Backend.tap(a.findViewById(R.id.view_infomation_collection));
		Backend.settle(2000);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

		comment(a, "写得很好");
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2", count.getText().toString());

		// The share dialog is recognised by its QQ option; it is the latest dialog after the tap.
		Backend.tap(a.findViewById(R.id.view_infomation_share));
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.share_qq));
	}

	/** A reader logged in before opening an article from the news list collects it: the page names the article and the reader. */
	@Test
	public void aLoggedInReaderCollectsAnArticleOfTheList() throws Exception {
		// Logged in before any page is built, so the article opens with the reader already known.
		Backend.login("13900000002", "abcdef");
		AppData.isinformatinshow = false; // a fresh process, the first tab selected
		InformationNewActivity.mCurPositons = 0;
		InformationNewActivity home = Robolectric.buildActivity(InformationNewActivity.class).setup().get();
		Backend.tap(home.findViewById(R.id.view_information_item_new_1));
		Backend.settle(2000);
		ListView list = home.mFragments.get(1).getView().findViewById(R.id.xListView_information_new_newguide);
		// The row view is passed as null; only position 2 and id 0 reach the list's click
		// handling.
		list.performItemClick(null, 2, 0); // the second article, n7
		Intent next = shadowOf(home).getNextStartedActivity();
		InformationNewWebViewAcrivity a = Robolectric.buildActivity(InformationNewWebViewAcrivity.class, next).setup().get();
		WebView web = a.findViewById(R.id.webView_information_new_web_view);
		// Robolectric never loads the url, so onPageStarted is called by hand with the last loaded
		// url; the page only starts its own loading after this callback.
		shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null); // the page starts loading
		Backend.settle(2000);
		Backend.tap(a.findViewById(R.id.view_infomation_collection));
		Backend.settle(2000);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
	}

	/** A link to the news host without a query string is followed like any other page. */
	@Test
	public void aNewsLinkWithoutAQueryOpens() throws Exception {
		InformationNewWebViewAcrivity a = open();
		Backend.settle(2000);
		WebView web = a.findViewById(R.id.webView_information_new_web_view);
		// The return value is ignored; the test only checks that neither callback closes the
		// activity for a url with no query.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://ns.vendor.example/news/n1.html");
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://ns.vendor.example/news/n1.html", null);
		Backend.settle(1000);
		// Had handling the url without a query ended the page, isFinishing would be true.
		assertEquals(false, a.isFinishing());
	}

	@Test
	public void emptyCommentIsNotSent() throws Exception {
		InformationNewWebViewAcrivity a = open();
		Backend.settle(2000);
		// Only spaces count as empty, so the post is refused.
		comment(a, "   ");
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		// An extra wait, so that a late update to the count would still be caught.
		Backend.settle(500);
		assertEquals("1", ((TextView) a.findViewById(R.id.text_count)).getText().toString());
	}

	@Test
	public void likeAComment() throws Exception {
		Intent i = new Intent();
		i.putExtra("newsID", "n1");
		i.putExtra("coopCode", "carlife");
		// This screen takes newsID and coopCode, not the n_-prefixed keys of the article page.
		InformationSecondCommentActivity c = Robolectric.buildActivity(InformationSecondCommentActivity.class, i).setup().get();
		Backend.settle(2000);
		android.widget.ListView list = c.findViewById(R.id.xListView_information_comment);
		// Robolectric lays out no list rows by itself; populateItems creates the child views so
		// getChildAt can reach them.
		shadowOf(list).populateItems();
		// Children are counted from the headers, so this is the first comment row.
		android.view.View row = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("政策解读很清楚", ((TextView) row.findViewById(R.id.text_content)).getText().toString());
		assertEquals("3", ((TextView) row.findViewById(R.id.text_num)).getText().toString());
		// Liking raises the count from 3 to 4 on the same row view captured before the tap.
		Backend.tap(row.findViewById(R.id.img_comment));
		Backend.settle(2500);
		assertEquals("4", ((TextView) row.findViewById(R.id.text_num)).getText().toString());
	}
}
