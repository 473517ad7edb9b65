/*
 * Drives the portal's news screens in Robolectric against the test server from ServerTestBase. The
 * launcher hands off to the main screen, whose news list, section tabs and ad carousel are
 * checked; the news detail, special topic, comment list and login screens are then exercised.
 * Server data is seeded through server.getStore() before an activity is built. Asynchronous loads
 * are awaited with waitFor conditions. Started activities are read back from the Robolectric
 * shadow and either checked as intents or turned into live activities with next. Login state lives
 * in static Constants fields, so tests that depend on it set those fields first.
 */
package com.zalrorix.portals_package3808.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.android.widget.pulltorefresh.PullToRefreshListView;
import com.zalrorix.android.widget.largerview.activity.ImageViewerFragmentActivity;
import com.zalrorix.framework.db.DbProvider;
import com.zalrorix.portals_package3808.KexinTrustsActivity;
import com.zalrorix.portals_package3808.PortalsActivity;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.ServerTestBase;
import com.zalrorix.portals_package3808.constants.Constants;
import com.zalrorix.portals_package3808.entity.industrynews.InformationItem;
import com.zalrorix.portals_package3808.ui.adapter.IndustryInfoAdapter;
import com.zalrorix.portals_package3808.views.sonviews.LoginActivity;
import com.zalrorix.portals_package3808.views.sonviews.NewsDetail;
import com.zalrorix.portals_package3808.views.sonviews.SpecialActivity;
import com.zalrorix.portals_package3808.views.sonviews.VideoActivity;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Start, news page, special topic, news detail, comments, login. */
public class NewsTest extends ServerTestBase {

	/**
	 * Looked up on every call rather than cached, so code after a section switch reads whichever
	 * list holds the id at that moment.
	 */
	private ListView newsList(PortalsActivity main) {
		return (ListView) main.findViewById(R.id.listView);
	}

	/** The list's footer: the "More" row. */
	static View moreRow(ListView list) {
		// Builds a fresh view for the last adapter position instead of taking an on-screen child,
		// so the footer need not be laid out; a click on it fires whatever listener that view
		// carries.
		return list.getAdapter().getView(list.getCount() - 1, null, list);
	}

	private PortalsActivity start() throws Exception {
		// setup() takes the launcher through create, start and resume, and the launcher must
		// already be finishing by then.
		KexinTrustsActivity launcher = Robolectric.buildActivity(KexinTrustsActivity.class).setup().get();
		assertTrue(launcher.isFinishing());
		// The main screen is taken from what the launcher started rather than built directly, so
		// the launcher's hand-off is part of every test that calls start.
		final PortalsActivity main = next(launcher, PortalsActivity.class);
		// Ready means the list exists and holds more than two entries, so at least one news row
		// sits beside the two fixed rows counted in the assertions below.
		waitFor(() -> newsList(main) != null && newsList(main).getAdapter().getCount() > 2);
		return main;
	}

	@Test
	public void startShowsNewsPageThatSwitchesPagesAndOpensItems() throws Exception {
		// Twenty extra category-12 items, ids 300 to 319, titled Extra 0 to Extra 19.
		for (int i = 0; i < 20; i++) {
			server.getStore().add("news", "id", "" + (300 + i), "portal", "3808", "category", "12", "title", "Extra " + i, "isSubject", "no");
		}
		server.getStore().add("ad", "portal", "3808", "section", "1", "id", "2", "title", "Ad two", "img_url", "/files/ad.png");
		final PortalsActivity main = start();
		final ListView list = newsList(main);
		// One leading row, 20 news rows and the More footer; the first page stops at 20 rows even
		// though more items exist.
		assertEquals(1 + 20 + 1, list.getCount());
		LinearLayout sections = (LinearLayout) main.findViewById(R.id.news_section);
		assertEquals("Market", ((TextView) sections.getChildAt(1)).getText().toString());

		ViewPager ads = (ViewPager) main.findViewById(R.id.viewpager);
		assertEquals(2, ads.getAdapter().getCount());
		// Advancing the main looper by ten seconds must move the two-page ad carousel on to page
		// 1.
		ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(1, ads.getCurrentItem());

		// The footer is clicked through a freshly built view (see moreRow), and the load is
		// asynchronous, so the new count is awaited.
		moreRow(list).performClick();
		// The news rows grow from 20 to 24, while the leading row and the footer stay.
		waitFor(() -> list.getAdapter().getCount() == 1 + 24 + 1);

		// Child 1 of the section strip is the Market tab checked above; the switch reloads the
		// list, so the count is awaited again.
		sections.getChildAt(1).performClick();
		waitFor(() -> newsList(main).getAdapter().getCount() == 1 + 20 + 1);
		assertEquals("News 4 grain", ((InformationItem) newsList(main).getItemAtPosition(1)).getTitle());

		ListView market = newsList(main);
		// List position 2 opens the plain detail screen with item 300, yet the expected position
		// extra is 0, so the extra is not the raw list index.
		market.performItemClick(market.getChildAt(2), 2, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("300", ((InformationItem) detail.getSerializableExtra("model")).getId());
		assertEquals(0, detail.getIntExtra("position", -1));

		// Position 1 holds item 104, which opens the special-topic screen, keyed by its id,
		// instead of the detail screen.
		market.performItemClick(market.getChildAt(1), 1, 0);
		Intent special = shadowOf(main).getNextStartedActivity();
		assertEquals(SpecialActivity.class.getName(), special.getComponent().getClassName());
		assertEquals("104", special.getStringExtra("newsId"));
	}

	@Test
	public void specialTopicListsItsItemsAndOpensTheWorkingDetail() throws Exception {
		// Built directly with only the newsId extra, without going through the news list.
		final SpecialActivity special = Robolectric.buildActivity(SpecialActivity.class,
				new Intent().putExtra("newsId", "104")).setup().get();
		final ListView list = (ListView) special.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		NewsDetail detail = next(special, NewsDetail.class);
		WebView page = (WebView) detail.findViewById(R.id.content_webview);
		// The detail page's URL carries item id 201 and fixed from, fontsize, p and username query
		// parts, with fontsize left empty.
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/page/news/201&from=android&fontsize=&p=n&username=12121"));
	}

	@Test
	public void newsDetailPagesSharesCollectsAndComments() throws Exception {
		final PortalsActivity main = start();
		ListView list = newsList(main);
		list.performItemClick(list.getChildAt(1), 1, 0);
		NewsDetailActivity detail = next(main, NewsDetailActivity.class);
		ViewPager pager = (ViewPager) detail.findViewById(R.id.viewPager);
		// The detail pager holds three pages, and moving to page 1 must make one of them load item
		// 102.
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		WebView page = null;
		// A ViewPager keeps neighbour pages as children too, so each child's web view is checked;
		// the one whose last URL names item 102 is kept, and non-matching children leave page
		// unchanged.
		for (int i = 0; i < pager.getChildCount(); i++) {
			WebView view = (WebView) pager.getChildAt(i).findViewById(R.id.content_webview);
			page = shadowOf(view).getLastLoadedUrl().contains("/news/102&") ? view : page;
		}
		String own = shadowOf(page).getLastLoadedUrl();
		// A link to another host must not replace the page; the client starts an ACTION_VIEW
		// intent for it instead.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://example.org/elsewhere");
		assertEquals(own, shadowOf(page).getLastLoadedUrl());
		Intent browser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://example.org/elsewhere", browser.getDataString());
		// A link on the test server's own address is loaded in the same web view.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, mainUrl() + "/../page/news/103");
		assertEquals(mainUrl() + "/../page/news/103", shadowOf(page).getLastLoadedUrl());
		// The page's HTML is fetched from the server separately so its image and video hooks can
		// be read out.
		String html = get(own);
		assertTrue(html.contains("<p>Body 2</p>"));
		// Captures the src of an img whose onclick calls the showImg bridge; that string is then
		// passed to the bridge, as the page script would pass it.
		Matcher picture = Pattern.compile("<img src=\"([^\"]+)\" onclick=\"showImg.clickMethod\\(this.src\\)\">").matcher(html);
		assertTrue(picture.find());
		bridge(page, "showImg", picture.group(1));
		shadowOf(Looper.getMainLooper()).idle();
		final ImageViewerFragmentActivity viewer = next(detail, ImageViewerFragmentActivity.class);
		// The viewer's first content child is its ImageView, and a BitmapDrawable there means the
		// picture was fetched and decoded.
		waitFor(() -> ((ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getDrawable() instanceof BitmapDrawable);
		// Captures the single-quoted argument of the showVideo hook in the page script.
		Matcher video = Pattern.compile("showVideo.clickMethod\\('([^']+)'\\)").matcher(html);
		assertTrue(video.find());
		bridge(page, "showVideo", video.group(1));
		Intent play = shadowOf(detail).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
		assertTrue(play.getDataString().endsWith("/files/clip.mp4"));

		detail.findViewById(R.id.share).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		get(sharedLink(share));

		// Constants fields are static and outlive a single test, so login state is set explicitly
		// to check both the logged-out and the logged-in paths.
		Constants.isLogIn = false;
		Button collect = (Button) detail.findViewById(R.id.collection);
		collect.performClick();
		// While logged out, collecting only sends the user to the login screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		Constants.isLogIn = true;
		Constants.mobileNumber = "13800000001";
		collect.performClick();
		assertEquals(detail.getString(R.string.collectionedstr), collect.getText().toString());
		// Reads the local store that the collect button writes to; after one collect, its first
		// entry is item 102.
		DbProvider<InformationItem> db = new DbProvider<InformationItem>(app, InformationItem.class);
		assertEquals("102", db.findAll().get(0).getId());
		// A second click on a collected item asks for confirmation. The positive button removes
		// the item, and the main looper is drained so the button text and the store update before
		// the asserts.
		collect.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(detail.getString(R.string.collectionstr), collect.getText().toString());
		assertEquals(0, db.findAll().size());

		detail.findViewById(R.id.write_content_btn).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.write_input)).setText("first!");
		ShadowDialog.getLatestDialog().findViewById(R.id.write_send).performClick();
		// Posting is asynchronous; the server's comment store must reach four entries, and entry 0
		// must belong to item 102.
		waitFor(() -> server.getStore().all("comment").size() == 4);
		assertEquals("102", server.getStore().all("comment").get(0).get("item"));
		assertEquals("comment posted", ShadowToast.getTextOfLatestToast());

		detail.findViewById(R.id.comment).performClick();
		Intent comments = shadowOf(detail).getNextStartedActivity();
		assertEquals(NoteListActivity.class.getName(), comments.getComponent().getClassName());
		// The comment list is opened with selectId 1.
		assertEquals("1", comments.getStringExtra("selectId"));
	}

	/**
	 * Scans positions upward from 0, skips positions whose item is null, and returns the first
	 * item with the given id.
	 */
	private static InformationItem item(ListView list, String id) {
		for (int i = 0; ; i++) {
			if (list.getItemAtPosition(i) != null && id.equals(((InformationItem) list.getItemAtPosition(i)).getId())) {
				return (InformationItem) list.getItemAtPosition(i);
			}
		}
	}

	@Test
	public void reusedNewsRowsShowOnlyTheirOwnPictures() throws Exception {
		PortalsActivity main = start();
		ListView list = newsList(main);
		InformationItem threeWithout = new InformationItem(); // items that come without a picture address
		threeWithout.setType(1);
		// Five rows: two items with pictures, an empty item, item 102 and the type-1 item. Rows
		// are requested with reused views to mimic list recycling.
		IndustryInfoAdapter rows = new IndustryInfoAdapter(main, "rows",
				Arrays.asList(item(list, "101"), item(list, "103"), new InformationItem(), item(list, "102"), threeWithout));
		View row = rows.getView(0, null, list);
		final ImageView picture = (ImageView) row.findViewById(R.id.newstext_img);
		// Row 0 must finish loading its picture before its view is reused.
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
		// Reusing row 0's view for position 1 must clear the old picture at once, before any new
		// load completes.
		rows.getView(1, row, list);
		assertEquals(null, picture.getDrawable());
		// Each pair builds a row that starts a load and then hands its view to a row without a
		// picture address.
		rows.getView(2, rows.getView(1, null, list), list);
		rows.getView(4, rows.getView(3, null, list), list);
		Thread.sleep(300); // the loads end on rows that show no picture now
		// The condition is always true, so this call matters only for waitFor's own processing
		// after the sleep.
		waitFor(() -> true);
	}

	/** Calls a bridge that the web view offers its page, as the page's script does. */
	private static void bridge(WebView page, String name, String url) throws Exception {
		// Fetches the object that the activity registered on the web view under that JavaScript
		// name.
		Object bridge = shadowOf(page).getJavascriptInterface(name);
		Method click = bridge.getClass().getMethod("clickMethod", String.class);
		// setAccessible lets reflection call the method even when the bridge's class is not
		// public.
		click.setAccessible(true);
		click.invoke(bridge, url);
	}

	private NoteListActivity comments(String newsId) {
		// Only the id of the model item is set, and selectId is fixed at 1.
		InformationItem item = new InformationItem();
		item.setId(newsId);
		return Robolectric.buildActivity(NoteListActivity.class,
				new Intent().putExtra("model", item).putExtra("selectId", "1")).setup().get();
	}

	@Test
	public void commentListRefreshesLoadsMoreAndShowsEmpty() throws Exception {
		// Nineteen more comments for item 101, ids 4 to 22.
		for (int i = 4; i <= 22; i++) {
			server.getStore().add("comment", "id", "" + i, "section", "1", "item", "101", "user_name", "Carol", "content", "comment " + i);
		}
		NoteListActivity notes = comments("101");
		final PullToRefreshListView list = (PullToRefreshListView) notes.findViewById(R.id.refresh_list);
		// The first page shows 20 comments plus the footer.
		waitFor(() -> list.getAdapter().getCount() == 20 + 1);
		moreRow(list).performClick();
		// After More, the list holds 22 comments and the footer.
		waitFor(() -> list.getAdapter().getCount() == 22 + 1);

		// Inserts the newest comment at store index 0 so that a refresh returns it first.
		server.getStore().add(0, "comment", "id", "30", "section", "1", "item", "101", "user_name", "Dan", "content", "newest");
		long t = SystemClock.uptimeMillis();
		// The list is moved to its top so that the drag below counts as a pull-down.
		list.setSelection(0);
		// A down at y 10 and an up at y 300, 50 ms later, make a 290 px pull toward the bottom,
		// which must leave the list in its isHand state.
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 300, 0));
		assertTrue(list.isHand());
		// The refresh reloads from the server, after which position 0 must hold the newest
		// comment.
		waitFor(() -> "newest".equals(((com.zalrorix.portals_package3808.parse.gentie.EntityGenTie) list.getItemAtPosition(0)).getPub_content()));

		// Item 102 has no comments, so the empty box must become visible.
		NoteListActivity empty = comments("102");
		final View box = empty.findViewById(R.id.no_data_box);
		waitFor(() -> box.getVisibility() == View.VISIBLE);
		assertEquals(empty.getString(R.string.no_content), ((TextView) empty.findViewById(R.id.no_data_text)).getText().toString());
	}

	@Test
	public void loginShowsServerMessageOrLogsInAndReturns() throws Exception {
		// Starts logged out, because Constants is static and earlier tests may have logged in.
		Constants.isLogIn = false;
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_mobile)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_password)).setText("wrong");
		login.findViewById(R.id.login_btn).performClick();
		// A rejected login shows the server's message as a toast and keeps the screen open.
		waitFor(() -> "wrong mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(Constants.isLogIn);
		assertFalse(login.isFinishing());

		((EditText) login.findViewById(R.id.login_password)).setText("secret1");
		login.findViewById(R.id.login_btn).performClick();
		// A good password logs in and finishes the screen, storing the mobile number and user id
		// 1.
		waitFor(() -> login.isFinishing());
		assertTrue(Constants.isLogIn);
		assertEquals("13800000001", Constants.mobileNumber);
		assertEquals("1", com.zalrorix.portals_package3808.utils.SharedPreferencesUtil.getUserId(login));
	}
}
