/*
 * Checks the main screen's search: a keyword and a section chosen from the spinner lead to a
 * search result screen, whose rows are read and clicked for each section. One main screen is built
 * lazily per test and reused by every search in it, so each search only changes the input. Paging
 * is covered in three forms: next pages that arrive with no user action, a More row, and dragging
 * the list to its end. The tests also cover the single empty row and the blog detail with its
 * replies.
 */
package com.zalrorix.portals_package3808.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrorix.portals_package3808.PortalsActivity;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.ServerTestBase;
import com.zalrorix.portals_package3808.entity.share.BlogInfo;
import com.zalrorix.portals_package3808.ui.NewsDetailActivity;
import com.zalrorix.portals_package3808.views.sonviews.BlogDescActivity;
import com.zalrorix.portals_package3808.views.sonviews.ExhibitionDetail;
import com.zalrorix.portals_package3808.views.sonviews.JobDetailActivity;
import com.zalrorix.portals_package3808.views.sonviews.OppertunityDetail;
import com.zalrorix.portals_package3808.views.sonviews.ProductIntro;
import com.zalrorix.portals_package3808.views.sonviews.SearchResultActivity;
import com.zalrorix.portals_package3808.views.sonviews.YelloPageActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Search from the main screen in every section, and the blog detail. */
public class SearchTest extends ServerTestBase {

	/**
	 * Created by the first search of a test and reused by the rest; JUnit makes a new test
	 * instance per method, so it never carries over between tests.
	 */
	private PortalsActivity main;

	private SearchResultActivity search(String section, String keyWord) throws Exception {
		if (main == null) {
			main = Robolectric.buildActivity(PortalsActivity.class).setup().get();
		}
		((EditText) main.findViewById(R.id.search_keyword)).setText(keyWord);
		((Spinner) main.findViewById(R.id.search_section)).setSelection(
				Arrays.asList(main.getResources().getStringArray(R.array.search_section_ids)).indexOf(section));
		// The spinner was set to the index of the section id in search_section_ids, so callers
		// name sections by id, not by position.
		main.findViewById(R.id.search_btn).performClick();
		// Waits until the next started activity is specifically the result screen before taking
		// it.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null
				&& SearchResultActivity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
		return next(main, SearchResultActivity.class);
	}

	private String text(ListView list, int position, int id) {
		// Builds a new row view for the position and reads one TextView from it, so rows that are
		// off screen can be checked too.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private void addMatches(String[] search, int from, int to) {
		// search holds the store table, section id and keyword. With from 0, to 24 and keyword
		// Harvest, this adds VIP category-11 rows titled Harvest 0 to Harvest 23 with ids 1000 to
		// 1023.
		for (int i = from; i < to; i++) {
			server.getStore().add(search[0], "id", "" + (1000 + i), "portal", "3808", "category", "11", "title", search[2] + " " + i,
					"isSubject", "no", "IsVip", "1");
		}
	}

	/** Drags the list up from its foot to its head and lets go, as a user scrolls, until it rests at its last row. */
	private void scrollToEnd(ListView list) throws Exception {
		do {
			long t = SystemClock.uptimeMillis();
			// foot sits 5 px above the bottom; the drag goes to half height and then to 5 px from
			// the top, so each pass scrolls about one list height.
			int foot = list.getHeight() - 5;
			list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, foot, 0));
			list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, foot / 2, 0));
			list.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 10, 5, 0));
			list.onTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 10, 5, 0));
			// The condition is always true; the call only gives waitFor a turn between drags.
			waitFor(() -> true);
		} while (list.getLastVisiblePosition() < list.getCount() - 1);
	}

	private <T extends Activity> Intent opened(final Activity from, Class<T> cls) throws Exception {
		// Waits for any started activity, takes it, and fails unless it is of the expected class.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void eachSectionListsItsOwnMatchesAndOpensTheirDetails() throws Exception {
		// Section 1 is news, so its match opens the news detail with item 103 as the model.
		SearchResultActivity news = search("1", "steel");
		ListView list = (ListView) news.findViewById(R.id.list_view);
		assertEquals(1, list.getCount());
		assertEquals("News 3 steel", text(list, 0, R.id.newstext_title));
		// Rows are clicked through YellowPagesTest.click, which builds the row view itself.
		YellowPagesTest.click(list, 0);
		assertEquals("103", ((com.zalrorix.portals_package3808.entity.industrynews.InformationItem) opened(news, NewsDetailActivity.class).getSerializableExtra("model")).getId());

		SearchResultActivity enterprises = search("2", "tools");
		list = (ListView) enterprises.findViewById(R.id.list_view);
		assertEquals(1, list.getCount());
		YellowPagesTest.click(list, 0);
		opened(enterprises, YelloPageActivity.class);

		SearchResultActivity offers = search("3", "steel");
		list = (ListView) offers.findViewById(R.id.list_view);
		assertEquals("North Works", text(list, 0, R.id.newstext_content));
		YellowPagesTest.click(list, 0);
		opened(offers, OppertunityDetail.class);

		SearchResultActivity exhibitions = search("4", "Spring");
		list = (ListView) exhibitions.findViewById(R.id.list_view);
		assertEquals("Spring Fair", text(list, 0, R.id.extitle));
		YellowPagesTest.click(list, 0);
		// The exhibition intent is turned into a live activity so its detail text can be read.
		ExhibitionDetail fair = Robolectric.buildActivity(ExhibitionDetail.class, opened(exhibitions, ExhibitionDetail.class)).setup().get();
		assertEquals("2027-03-01", ((TextView) fair.findViewById(R.id.detail_info)).getText().toString());

		// The keyword post 2 matches one blog, whose detail receives it as a BlogInfo extra with
		// content id 902.
		SearchResultActivity blogs = search("5", "post 2");
		list = (ListView) blogs.findViewById(R.id.list_view);
		assertEquals(1, list.getCount());
		YellowPagesTest.click(list, 0);
		assertEquals("902", ((BlogInfo) opened(blogs, BlogDescActivity.class).getSerializableExtra("BlogInfo")).getContentID());

		SearchResultActivity products = search("6", "Saw");
		list = (ListView) products.findViewById(R.id.list_view);
		assertEquals("Saw", text(list, 0, R.id.prod_name));
		YellowPagesTest.click(list, 0);
		opened(products, ProductIntro.class);

		// Section 8 is jobs; no section 7 is searched.
		SearchResultActivity jobs = search("8", "Driver");
		list = (ListView) jobs.findViewById(R.id.list_view);
		assertEquals(1, list.getCount());
		YellowPagesTest.click(list, 0);
		opened(jobs, JobDetailActivity.class);
	}

	@Test
	public void loadMoreAppendsAndNoMatchShowsTheEmptyRow() throws Exception {
		// 21 matching enterprises, one more than a page.
		for (int i = 0; i < 21; i++) {
			server.getStore().add("enterprise", "id", "" + (340 + i), "portal", "3808", "name", "Bulk " + i, "intro", "bulk", "IsVip", "1");
		}
		SearchResultActivity bulk = search("2", "Bulk");
		final ListView list = (ListView) bulk.findViewById(R.id.list_view);
		// The first page holds exactly 20 rows, and no footer is counted yet.
		assertEquals(20, list.getCount());
		assertEquals("Bulk 19", text(list, 19, R.id.company_name));
		// Nothing is clicked or scrolled here, so the screen must fetch the 21st row by itself,
		// and once it does the footer is gone.
		waitFor(() -> list.getFooterViewsCount() == 0 && list.getCount() == 21);
		assertEquals("Bulk 20", text(list, 20, R.id.company_name));

		for (int i = 0; i < 21; i++) {
			server.getStore().add("opportunity", "id", "" + (740 + i), "portal", "3808", "title", "Cotton bales " + i, "content", "bale " + i, "IsVip", "1");
		}
		SearchResultActivity cotton = search("3", "Cotton bales");
		final ListView offers = (ListView) cotton.findViewById(R.id.list_view);
		assertEquals(20, offers.getCount());
		assertEquals("bale 19", text(offers, 19, R.id.newstext_title));
		// Offers also load their second page unprompted, and it must add exactly one row.
		waitFor(() -> offers.getCount() > 20);
		assertEquals(21, offers.getCount());

		for (int i = 0; i < 21; i++) {
			server.getStore().add("product", "product_id", "" + (680 + i), "product_name", "Bolt " + i);
		}
		// Products are stored with product_id and product_name fields rather than portal and
		// title.
		final ListView bolts = (ListView) search("6", "Bolt").findViewById(R.id.list_view);
		assertEquals(20, bolts.getCount());
		assertEquals("Bolt 19", text(bolts, 19, R.id.prod_name));
		waitFor(() -> bolts.getCount() == 21);

		// Each entry holds the store table, section id, keyword and total matches; totals of 24
		// and 22 make a short second page.
		String[][] searches = {{"news", "1", "Harvest", "24"}, {"job", "8", "Crane", "22"}};
		for (String[] s : searches) {
			int total = Integer.parseInt(s[3]);
			addMatches(s, 0, total);
			ListView rows = (ListView) search(s[1], s[2]).findViewById(R.id.list_view);
			assertEquals(20, rows.getCount());
			// Here only reaching the list's end asks for the next page.
			scrollToEnd(rows);
			waitFor(() -> rows.getCount() > 20);
			addMatches(s, total, total + 20); // a third page, left unasked because the second came as the last
			// A second drag to the end must not fetch the newly added matches, so after the pause
			// the count stays at the total.
			scrollToEnd(rows);
			Thread.sleep(300);
			waitFor(() -> true);
			assertEquals(total, rows.getCount());
			// Rows keep server order across pages: row i shows the keyword followed by i, in the
			// title field for news and the company name field for jobs.
			for (int i = 0; i < total; i++) {
				assertEquals(s[2] + " " + i, text(rows, i, s[1].equals("1") ? R.id.newstext_title : R.id.company_name));
			}
		}

		// A keyword with no match gives a single row showing no_content.
		SearchResultActivity none = search("2", "nothing matches");
		ListView empty = (ListView) none.findViewById(R.id.list_view);
		assertEquals(1, empty.getCount());
		assertEquals(none.getString(R.string.no_content), text(empty, 0, R.id.nodatatext));
	}

	@Test
	public void blogListRowsMoreAndBlogDetailWithReplies() throws Exception {
		// 18 more blogs match trade; with the matches already present, the first page fills 20
		// rows plus the More row.
		for (int i = 0; i < 18; i++) {
			server.getStore().add("blog", "contentID", "" + (920 + i), "nickName", "Bob", "content", "trade bulk " + i);
		}
		SearchResultActivity blogs = search("5", "trade");
		final ListView list = (ListView) blogs.findViewById(R.id.list_view);
		assertEquals(20 + 1, list.getCount());
		// The click goes to the More row's loadMoreButton, not to the row itself.
		NewsTest.moreRow(list).findViewById(R.id.loadMoreButton).performClick();
		waitFor(() -> list.getFooterViewsCount() == 0 && list.getCount() == 21);
		// Row 20 holds the last blog added here, trade bulk 17.
		assertEquals("trade bulk 17", text(list, 20, R.id.publish_content));
		// Row 2 is a forward: it shows its author and date, and the quoted post prefixed with @
		// and the author's name.
		View forward = list.getAdapter().getView(2, null, list);
		assertEquals("Alice", ((TextView) forward.findViewById(R.id.user_name)).getText().toString());
		assertEquals("2026-12-03", ((TextView) forward.findViewById(R.id.publish_date)).getText().toString());
		assertEquals("@Alice:trade post 1", ((TextView) forward.findViewById(R.id.refer_other_blog)).getText().toString());
		// Both the avatar and the post picture of row 0 must decode to bitmaps; the view is
		// rebuilt on each check.
		waitFor(() -> ((ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.user_icon)).getDrawable() instanceof BitmapDrawable
				&& ((ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.publish_img)).getDrawable() instanceof BitmapDrawable);

		YellowPagesTest.click(list, 0);
		final BlogDescActivity detail = next(blogs, BlogDescActivity.class);
		final ListView replies = (ListView) detail.findViewById(R.id.reply_list);
		// The reply list loads separately from the post and ends with one reply.
		waitFor(() -> replies.getCount() == 1);
		assertEquals("a reply", text(replies, 0, R.id.reply_content));
		ListView blog = (ListView) detail.findViewById(R.id.blog_view);
		assertEquals("trade post 1", text(blog, 0, R.id.publish_content));
		// The post's reply count shown must end in 0.
		assertTrue(text(blog, 0, R.id.reply_times).endsWith("0"));
	}
}
