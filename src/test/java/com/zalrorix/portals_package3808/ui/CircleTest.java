/*
 * Drives the circle screens in Robolectric against the local PortalServer, seeding or reading its
 * store to set up data and to check what the app sent. logIn saves user id "1" before every test,
 * and circle() opens the circle tab from the main activity and waits for posts to load. pick
 * answers a picture chooser with a fixed file, and weibos adds bulk posts for paging. Most checks
 * wait on a condition because requests run on real threads while the main looper is advanced by
 * hand.
 */
package com.zalrorix.portals_package3808.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.android.util.AppUtil;
import com.zalrorix.android.widget.pulltorefresh.PullToRefreshListView;
import com.zalrorix.portals_package3808.PortalsActivity;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.ServerTestBase;
import com.zalrorix.portals_package3808.service.model.UserWeiboModel;
import com.zalrorix.portals_package3808.utils.SharedPreferencesUtil;
import com.zalrorix.portals_package3808.views.sonviews.LoginActivity;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The circle, publishing, circle settings, friend search and post rows. */
public class CircleTest extends ServerTestBase {

	/**
	 * Made absolute because Uri.fromFile keeps a relative path as given.
	 */
	private static final Uri PICTURE = Uri.fromFile(new File("src/test/resources/files/news.png").getAbsoluteFile());

	@Before
	public void logIn() {
		SharedPreferencesUtil.saveUserId(app, "1");
	}

	private NewCricleActivity circle() throws Exception {
		PortalsActivity main = Robolectric.buildActivity(PortalsActivity.class).setup().get();
		main.findViewById(R.id.tab_circle).performClick();
		final NewCricleActivity circle = next(main, NewCricleActivity.class);
		// More than 2 rows means posts have loaded, since the header and footer rows are there
		// from the start.
		waitFor(() -> list(circle).getCount() > 2);
		return circle;
	}

	private static PullToRefreshListView list(Activity activity) {
		return (PullToRefreshListView) activity.findViewById(R.id.refresh_list);
	}

	/** Answers the picture picker that the activity opened with a picture file. */
	private static void pick(Activity activity) {
		// getNextStartedActivityForResult removes the request it returns, so successive calls
		// answer successive pickers.
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(PICTURE));
	}

	private void weibos(int count) {
		for (int i = 0; i < count; i++) {
			// Appended after the existing posts, with ids from 100 upward.
			server.getStore().add("weibo", "id", "" + (100 + i), "user", "3", "detail", "bulk " + i, "date", "2026-11-01");
		}
	}

	/**
	 * Covers the login detour, the hot list with paging, pull refresh, the follow tab and the
	 * refresh broadcast.
	 */
	@Test
	public void circleOpensAfterLoginListsHotAndFollowedRefreshesAndLoadsMore() throws Exception {
		// With the 3 seeded posts this makes 21: the first page shows 20 and load more adds the
		// last one.
		weibos(18);
		// While logged out, the circle tab asks for login through a result request instead of
		// opening the circle.
		SharedPreferencesUtil.saveUserId(app, "");
		PortalsActivity main = Robolectric.buildActivity(PortalsActivity.class).setup().get();
		main.findViewById(R.id.tab_circle).performClick();
		Intent loginIntent = shadowOf(main).getNextStartedActivityForResult().intent;
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
		((EditText) login.findViewById(R.id.login_mobile)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_password)).setText("secret1");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(() -> login.isFinishing());
		// The result is passed back by hand because the two activities were built separately; the
		// main activity then starts the circle.
		shadowOf(main).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
		final NewCricleActivity circle = next(main, NewCricleActivity.class);
		final PullToRefreshListView list = list(circle);
		waitFor(() -> list.getCount() > 2);
		// Header row, a first page of 20 posts, then the footer row.
		assertEquals(1 + 20 + 1, list.getCount());
		assertEquals("Alice", ((TextView) circle.findViewById(R.id.head_name_text)).getText().toString());
		NewsTest.moreRow(list).performClick();
		waitFor(() -> list.getCount() == 1 + 21 + 1);

		// Index 0 puts the new post first, so a refresh should show it at row 1, just below the
		// header.
		server.getStore().add(0, "weibo", "id", "50", "user", "2", "detail", "Bob again", "date", "2026-12-09");
		long t = SystemClock.uptimeMillis();
		// A synthetic drag of 290 px downward within 50 ms triggers the pull refresh.
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 300, 0));
		waitFor(() -> "Bob again".equals(((UserWeiboModel) list.getItemAtPosition(1)).getDetail()));

		// The follow tab lists only posts by followed users, 2 here.
		circle.findViewById(R.id.head_follow_btn).performClick();
		waitFor(() -> list.getCount() == 1 + 2 + 1);
		assertEquals("Bob post", ((UserWeiboModel) list.getItemAtPosition(2)).getDetail());

		server.getStore().add(0, "weibo", "id", "51", "user", "2", "detail", "Bob third", "date", "2026-12-10");
		// The refresh action is the package name plus "refreshFilter"; the new post by the
		// followed user raises the follow list to 3.
		circle.sendBroadcast(new Intent(AppUtil.getPackageName(circle) + "refreshFilter").putExtra("refreshType", 0));
		waitFor(() -> list.getCount() == 1 + 3 + 1);
	}

	/**
	 * Covers the character counter, the refusal of empty text and a post with two pictures.
	 */
	@Test
	public void publishCountsStopsAt140RefusesEmptyAndPostsTextWithTwoPictures() throws Exception {
		final NewCricleActivity circle = circle();
		circle.findViewById(R.id.menu_publish_btn).performClick();
		final CriclePublishActivity publish = next(circle, CriclePublishActivity.class);
		EditText input = (EditText) publish.findViewById(R.id.publish_input_edit);
		TextView counter = (TextView) publish.findViewById(R.id.num_text);
		input.setText("hello");
		assertEquals("5/140", counter.getText().toString());
		// The input's limit cuts 150 characters to 140, and the counter shows the cap.
		input.setText(new String(new char[150]).replace('\0', 'x'));
		assertEquals(140, input.getText().length());
		assertEquals("140/140", counter.getText().toString());

		// Whitespace-only text is refused as empty: a toast appears and the store still holds its
		// 3 posts.
		input.setText("   ");
		publish.findViewById(R.id.doPublish).performClick();
		assertEquals(publish.getString(R.string.cricle_publish_weibo_can_not_null), ShadowToast.getTextOfLatestToast());
		assertEquals(3, server.getStore().all("weibo").size());

		publish.findViewById(R.id.imageView1).performClick();
		pick(publish);
		// Picking the first picture reveals the second picture slot.
		assertEquals(View.VISIBLE, publish.findViewById(R.id.imageView2).getVisibility());
		publish.findViewById(R.id.imageView2).performClick();
		pick(publish);
		input.setText("two pictures");
		publish.findViewById(R.id.doPublish).performClick();
		waitFor(() -> publish.isFinishing());
		Map<String, String> posted = server.getStore().all("weibo").get(0);
		assertEquals("two pictures", posted.get("detail"));
		// The server names uploads upload1 and upload2 in order, and the post keeps them
		// comma-joined.
		assertEquals("/files/upload1.png,/files/upload2.png", posted.get("images"));
		// After the publish screen finishes, the circle shows the new post at row 1.
		waitFor(() -> "two pictures".equals(((UserWeiboModel) list(circle).getItemAtPosition(1)).getDetail()));
	}

	/**
	 * Covers the settings page links: user info, own posts with delete, friends and fans, search
	 * and the background picture.
	 */
	@Test
	public void settingsOpenInfoMyPostsWithDeleteFriendsSearchAndBackground() throws Exception {
		// A forward by user 1 is put first so it becomes row 0 of the user's own posts, with both
		// its comment and the forwarded text.
		server.getStore().add(0, "weibo", "id", "60", "user", "1", "detail", "Worth a look", "post", "Spruce offcuts for sale", "date", "2026-12-11");
		final MyHomePageSettingActivity settings = Robolectric.buildActivity(MyHomePageSettingActivity.class).setup().get();
		settings.findViewById(R.id.user_info_btn).performClick();
		final UserInfoActivity info = next(settings, UserInfoActivity.class);
		waitFor(() -> "Alice".equals(((TextView) info.findViewById(R.id.detail_title)).getText().toString()));
		assertEquals("Buyer", ((TextView) info.findViewById(R.id.detail_content)).getText().toString());

		settings.findViewById(R.id.my_page_btn).performClick();
		final MyHomePageActivity mine = next(settings, MyHomePageActivity.class);
		final ListView posts = (ListView) mine.findViewById(R.id.listView);
		// The two rows are the added forward and user 1's seeded post.
		waitFor(() -> posts.getCount() == 2);
		View forward = posts.getAdapter().getView(0, null, posts);
		assertEquals("Worth a look", ((TextView) forward.findViewById(R.id.weibo_detail_text)).getText().toString());
		assertEquals("Spruce offcuts for sale", ((TextView) forward.findViewById(R.id.weibo_post_text)).getText().toString());
		// Deletes row 1, the post with id 2, and then checks the store no longer has it.
		posts.getAdapter().getView(1, null, posts).findViewById(R.id.weibo_delete_btn).performClick();
		waitFor(() -> posts.getCount() == 1);
		assertTrue(server.getStore().filter("weibo", r -> r.get("id").equals("2")).isEmpty());

		settings.findViewById(R.id.attention_fans_btn).performClick();
		final FriendCricleActivity friends = next(settings, FriendCricleActivity.class);
		final ListView friendList = (ListView) friends.findViewById(R.id.listView);
		// Shows one followed user; switching to fans shows none.
		waitFor(() -> friendList.getCount() == 1);
		friends.findViewById(R.id.fans_btn).performClick();
		waitFor(() -> friendList.getCount() == 0);

		settings.findViewById(R.id.search_friend_btn).performClick();
		// Only checks that the search screen is started.
		assertEquals(SearchFriendActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		settings.findViewById(R.id.set_backimg_btn).performClick();
		pick(settings);
		waitFor(() -> settings.getString(R.string.cricle_change_backimg_success).equals(ShadowToast.getTextOfLatestToast()));
		// The background is the first upload, stored on member 1.
		assertEquals("/files/upload1.png", server.getStore().first("member", "id", "1").get("background"));
	}

	/**
	 * Covers the refusal of an empty query, the result list, and following then unfollowing.
	 */
	@Test
	public void friendSearchRefusesEmptyListsMatchesAndFollowsOrUnfollows() throws Exception {
		SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
		search.findViewById(R.id.search_friend_btn).performClick();
		assertEquals(search.getString(R.string.cricle_search_comment_weibo_can_not_null), ShadowToast.getTextOfLatestToast());
		// The refused search starts no activity.
		assertTrue(shadowOf(search).peekNextStartedActivity() == null);
		((EditText) search.findViewById(R.id.search_input_edit)).setText("Bob");
		search.findViewById(R.id.search_friend_btn).performClick();
		SearchResultActivity results = next(search, SearchResultActivity.class);
		final ListView list = (ListView) results.findViewById(R.id.search_result_list);
		// Two users match the query.
		waitFor(() -> list.getCount() == 2);

		final View bobby = list.getAdapter().getView(1, null, list);
		// Row 1 is user 3, not yet followed, so its button offers follow. After the tap it reads
		// unfollow, and a follow record for user 3 exists.
		assertEquals(results.getString(R.string.cricle_follow), ((Button) bobby.findViewById(R.id.friend_follow_btn)).getText().toString());
		bobby.findViewById(R.id.friend_follow_btn).performClick();
		waitFor(() -> results.getString(R.string.cricle_unfollow).equals(
				((Button) list.getAdapter().getView(1, null, list).findViewById(R.id.friend_follow_btn)).getText().toString()));
		assertFalse(server.getStore().filter("follow", r -> r.get("target").equals("3")).isEmpty());

		// Row 0 is user 2, already followed; tapping it removes the follow record for user 2.
		list.getAdapter().getView(0, null, list).findViewById(R.id.friend_follow_btn).performClick();
		waitFor(() -> server.getStore().filter("follow", r -> r.get("target").equals("2")).isEmpty());
	}

	/**
	 * Covers a post row's comment, forward, picture and comment-line actions, all taken from row
	 * 1.
	 */
	@Test
	public void postRowsCommentForwardShowPictureAndOpenComments() throws Exception {
		final NewCricleActivity circle = circle();
		final PullToRefreshListView list = list(circle);
		View bob = list.getAdapter().getView(1, null, list);
		assertEquals("Bob post", ((TextView) bob.findViewById(R.id.weibo_detail_text)).getText().toString());
		// The first comment line shows the commenter's name followed by a colon and a space.
		assertEquals("Alice: ", ((TextView) bob.findViewById(R.id.weibo_comment1_name_text)).getText().toString());

		bob.findViewById(R.id.weibo_comment_btn).performClick();
		// The same screen type serves comments and forwards, chosen by which row button started
		// it.
		final TransmitCommentActivity comment = next(circle, TransmitCommentActivity.class);
		((EditText) comment.findViewById(R.id.transmit_input_edit)).setText("well done");
		comment.findViewById(R.id.transmit_send_btn).performClick();
		waitFor(() -> comment.isFinishing());
		// The new comment is expected as the second weibocomment record.
		assertEquals("well done", server.getStore().all("weibocomment").get(1).get("detail"));

		bob.findViewById(R.id.weibo_transmit_btn).performClick();
		final TransmitCommentActivity forward = next(circle, TransmitCommentActivity.class);
		// The forward screen quotes the original as author, colon, text.
		assertEquals("Bob: Bob post", ((TextView) forward.findViewById(R.id.transmit_weibo_text)).getText().toString());
		((EditText) forward.findViewById(R.id.transmit_input_edit)).setText("look at this");
		forward.findViewById(R.id.transmit_send_btn).performClick();
		waitFor(() -> forward.isFinishing());
		// A forward is stored as a new first post whose post field holds the forwarded text.
		assertEquals("Bob post", server.getStore().all("weibo").get(0).get("post"));

		bob.findViewById(R.id.weibo_pic1_img).performClick();
		// The picture opens ShowPicActivity with the picture's full address in "show_pic".
		assertTrue(next(circle, ShowPicActivity.class).getIntent().getStringExtra("show_pic").endsWith("/files/news.png"));
		bob.findViewById(R.id.weibo_comment1_layout).performClick();
		WeiboCommentActivity comments = next(circle, WeiboCommentActivity.class);
		// Tapping the comment line opens the post's comment list, which is expected to hold 1 row.
		assertEquals(1, ((ListView) comments.findViewById(R.id.listView)).getCount());
	}
}
