/*
 * Covers the yellow pages and exhibition tabs of the main screen and the screens reached from
 * them: enterprise detail and its actions, product lists and the product gallery, booking,
 * exhibitions, the jobs and offers of one enterprise, and the company web page. Each test seeds
 * the test server's store, builds a screen with Robolectric, and follows started intents either by
 * checking them or by turning them into live activities with next or buildActivity. click is
 * shared with SearchTest and clicks a freshly built row as the list would. Steps that depend on
 * login set the static Constants fields themselves. Posted work is drained with idle or awaited
 * with waitFor.
 */
package com.zalrorix.portals_package3808.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.portals_package3808.PortalsActivity;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.ServerTestBase;
import com.zalrorix.portals_package3808.constants.Constants;
import com.zalrorix.portals_package3808.parse.job.Job;
import com.zalrorix.portals_package3808.parse.yellow1_2.Exhibition;
import com.zalrorix.portals_package3808.parse.yellow1_8.Product;
import com.zalrorix.portals_package3808.utils.FileManager;
import com.zalrorix.portals_package3808.views.sonviews.AroundMapActivity;
import com.zalrorix.portals_package3808.views.sonviews.BookActivity;
import com.zalrorix.portals_package3808.views.sonviews.CompanyMapActivity;
import com.zalrorix.portals_package3808.views.sonviews.ExhibitionDetail;
import com.zalrorix.portals_package3808.views.sonviews.JobByCompanyActivity;
import com.zalrorix.portals_package3808.views.sonviews.JobDetailActivity;
import com.zalrorix.portals_package3808.views.sonviews.LoginActivity;
import com.zalrorix.portals_package3808.views.sonviews.NewSpreadYelloPageActivity;
import com.zalrorix.portals_package3808.views.sonviews.OppertunityDetail;
import com.zalrorix.portals_package3808.views.sonviews.OpportunityOneCompanyActivity;
import com.zalrorix.portals_package3808.views.sonviews.ProductIntro;
import com.zalrorix.portals_package3808.views.sonviews.ProductListActivity;
import com.zalrorix.portals_package3808.views.sonviews.YelloPageActivity;
import com.zalrorix.portals_package3808.views.sonviews.YelloPageActivitySon;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Yellow pages, enterprise detail, products, exhibitions, jobs, offers, web page. */
public class YellowPagesTest extends ServerTestBase {

	/**
	 * Builds the main screen directly, skipping the launcher, and waits until its news list
	 * exists.
	 */
	private PortalsActivity main() throws Exception {
		final PortalsActivity main = Robolectric.buildActivity(PortalsActivity.class).setup().get();
		waitFor(() -> main.findViewById(R.id.listView) != null);
		return main;
	}

	/** The row view the list would show at position, and a click on it. */
	static View click(ListView list, int position) {
		// A fresh view with no convertView, so positions off screen can be clicked too.
		View row = list.getAdapter().getView(position, null, list);
		// performItemClick runs the list's item click listener with this view and position.
		list.performItemClick(row, position, 0);
		return row;
	}

	private void idle() {
		// Runs the tasks queued on the main looper now, so posted UI updates land before the next
		// assert.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void yellowPagesListSwitchLoadMoreOpenAndNearby() throws Exception {
		// 21 extra VIP enterprises, enough to need a second page.
		for (int i = 0; i < 21; i++) {
			server.getStore().add("enterprise", "id", "" + (330 + i), "portal", "3808", "category", "21", "name", "Extra " + i, "IsVip", "1", "detailType", "1");
		}
		final PortalsActivity main = main();
		main.findViewById(R.id.tab_yellow).performClick();
		final ListView list = (ListView) main.findViewById(R.id.listview);
		// The yellow tab's list uses the lowercase listview id, and its first page holds 20
		// entries.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
		View vip = list.getAdapter().getView(0, null, list);
		assertEquals("North Works", ((TextView) vip.findViewById(R.id.company_name)).getText().toString());
		// The VIP mark shows on row 0 and is hidden on row 1.
		assertEquals(View.VISIBLE, vip.findViewById(R.id.isvipid).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.isvipid).getVisibility());

		// Row 19, the last of the page, is Extra 17, so two other rows come first; building it is
		// the only step before the list grows to 23.
		assertEquals("Extra 17", ((TextView) list.getAdapter().getView(19, null, list).findViewById(R.id.company_name)).getText().toString());
		waitFor(() -> list.getAdapter().getCount() == 23);

		((LinearLayout) main.findViewById(R.id.inner_layout)).getChildAt(0).performClick();
		// Clicking the first category label reloads the list with 20 rows; that label must read
		// Machinery.
		waitFor(() -> list.getAdapter().getCount() == 20);
		assertEquals("Machinery", ((TextView) ((LinearLayout) main.findViewById(R.id.inner_layout)).getChildAt(0)).getText().toString());

		// Rows 0 and 1 open different screens: the spread detail for row 0 and the plain yellow
		// page for row 1.
		click(list, 0);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(NewSpreadYelloPageActivity.class.getName(), detail.getComponent().getClassName());
		click(list, 1);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(YelloPageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// The nearby screen's first row starts a geo URI with 0,0 coordinates and the category
		// name as the query.
		main.findViewById(R.id.nearbybtn).performClick();
		AroundMapActivity nearby = next(main, AroundMapActivity.class);
		click((ListView) nearby.findViewById(R.id.listView), 0);
		assertEquals("geo:0,0?q=Machinery", shadowOf(nearby).getNextStartedActivity().getDataString());
	}

	private NewSpreadYelloPageActivity detail(String enterpriseId) throws Exception {
		final PortalsActivity main = main();
		main.findViewById(R.id.tab_yellow).performClick();
		final ListView list = (ListView) main.findViewById(R.id.listview);
		// Two rows are expected here, and the first category label's text colour must be white.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals(Color.WHITE, ((TextView) ((LinearLayout) main.findViewById(R.id.inner_layout)).getChildAt(0)).getCurrentTextColor());
		// Only ids 301 and 302 are passed: 301 maps to row 0, and any other id maps to row 1.
		click(list, "301".equals(enterpriseId) ? 0 : 1);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The captured intent is started as a real activity so that its views can be driven.
		return Robolectric.buildActivity(NewSpreadYelloPageActivity.class, intent).setup().get();
	}

	@Test
	public void enterpriseDetailActions() throws Exception {
		// Starts logged out, so the collect click below must route to login.
		Constants.isLogIn = false;
		final NewSpreadYelloPageActivity detail = detail("301");
		assertEquals("North Works", ((TextView) detail.findViewById(R.id.companyName)).getText().toString());
		assertEquals("Machinery", ((TextView) detail.findViewById(R.id.categroy)).getText().toString());
		assertEquals("1 Road", ((TextView) detail.findViewById(R.id.address)).getText().toString());
		// The company picture must load and decode.
		waitFor(() -> ((ImageView) detail.findViewById(R.id.img)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

		detail.findViewById(R.id.tel).performClick();
		// The phone field dials the stored number through a tel URI.
		assertEquals("tel:010-1", shadowOf(detail).getNextStartedActivity().getDataString());
		detail.findViewById(R.id.address).performClick();
		CompanyMapActivity map = next(detail, CompanyMapActivity.class);
		// The address opens a map screen, which in turn starts a geo URI at the company's
		// coordinates.
		assertTrue(shadowOf(map).getNextStartedActivity().getDataString().startsWith("geo:39.9,116.4?q="));

		// Collect follows the same rule as in news: login is needed first, then the button
		// toggles, asking for confirmation before removal.
		TextView collect = (TextView) detail.findViewById(R.id.collection);
		collect.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		Constants.isLogIn = true;
		Constants.mobileNumber = "13800000001";
		collect.performClick();
		assertEquals(detail.getString(R.string.collectionedstr), collect.getText().toString());
		collect.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The removal lands after the dialog click, so idle lets it run before the text is
		// checked.
		idle();
		assertEquals(detail.getString(R.string.collectionstr), collect.getText().toString());

		detail.findViewById(R.id.tv_sparead_company).performClick();
		YelloPageActivitySon intro = next(detail, YelloPageActivitySon.class);
		assertEquals("About North", ((TextView) intro.findViewById(R.id.text)).getText().toString());

		// The product screen starts after a load, so it is awaited. For 301 it lists categories,
		// and category row 0 leads to the product list for category 501.
		detail.findViewById(R.id.tv_sparead_product).performClick();
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		YelloPageActivitySon categories = next(detail, YelloPageActivitySon.class);
		click((ListView) categories.findViewById(R.id.listView), 0);
		Intent products = shadowOf(categories).getNextStartedActivity();
		assertEquals(ProductListActivity.class.getName(), products.getComponent().getClassName());
		assertEquals("501", products.getStringExtra("categoryId"));

		detail.findViewById(R.id.tv_sparead_supply).performClick();
		assertEquals(OpportunityOneCompanyActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		detail.findViewById(R.id.tv_sparead_invite).performClick();
		// The invite action passes the enterprise id as enterId.
		assertEquals("301", shadowOf(detail).getNextStartedActivity().getStringExtra("enterId"));
		detail.findViewById(R.id.tv_sparead_share).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		get(sharedLink(share));
		// The website row hands the company page URL to the next screen as the url extra.
		detail.findViewById(R.id.rl_yellow_detail_website_content).performClick();
		assertTrue(shadowOf(detail).getNextStartedActivity().getStringExtra("url").endsWith("/page/enterprise/301"));
		detail.findViewById(R.id.rl_yellow_detail_download_content).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(detail).getNextStartedActivity().getAction());

		// Subscribing posts to the server while still logged in, and the stored subscription
		// carries that mobile number.
		detail.findViewById(R.id.tv_sparead_subscribe).performClick();
		waitFor(() -> "subscribed".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("13800000001", server.getStore().all("subscription").get(0).get("mobile"));
	}

	@Test
	public void enterpriseWithoutCategoriesListsProductsDirectly() throws Exception {
		// For 302, row 0 of the product screen opens a product directly, not a product list.
		final NewSpreadYelloPageActivity detail = detail("302");
		detail.findViewById(R.id.tv_sparead_product).performClick();
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		YelloPageActivitySon products = next(detail, YelloPageActivitySon.class);
		click((ListView) products.findViewById(R.id.listView), 0);
		ProductIntro intro = next(products, ProductIntro.class);
		assertEquals("Saw", ((TextView) intro.findViewById(R.id.name)).getText().toString());
	}

	/**
	 * Native graphics mode makes Robolectric decode and draw real bitmaps, which the picture, dot
	 * and recycling checks rely on.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void categoryProductsLoadMoreAndProductDetailGalleryCompanyAndBooking() throws Exception {
		// Twenty products, ids 650 to 669, named Valve 0 to Valve 19; only Valve 0 uses a
		// different picture file.
		for (int i = 0; i < 20; i++) {
			server.getStore().add("product", "product_id", "" + (650 + i), "enterprise", "301", "category", "501", "product_name", "Valve " + i, "product_price", "1.00",
					"product_pic", i == 0 ? "/files/news.png" : "/files/product.png");
		}
		final ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class,
				new Intent().putExtra("categoryId", "501").putExtra("categoryName", "Pumps")).setup().get();
		final ListView list = (ListView) products.findViewById(R.id.list_view);
		// 21 entries: 20 products and the loading footer.
		waitFor(() -> list.getAdapter().getCount() == 21);
		// Clicking the footer only shows loading text and opens no screen.
		assertEquals(products.getString(R.string.loading), ((TextView) click(list, 20).findViewById(R.id.nodatatext)).getText().toString());
		assertEquals(null, shadowOf(products).getNextStartedActivity());
		// One more product then arrives without any user action.
		waitFor(() -> list.getAdapter().getCount() == 22);

		// Clicking row 1 passes the whole list as productList, and entry 2 of it gets a corrupt
		// cache file before the detail screen is built.
		click(list, 1);
		// a cached picture that does not decode shows the default picture
		Product broken = (Product) shadowOf(products).peekNextStartedActivity().getParcelableArrayListExtra("productList").get(2);
		FileManager cache = new FileManager("portals_package3808/mh_product");
		// Writes bytes that are not an image to the exact cache path that FileManager gives for
		// that picture address.
		Files.write(new File(cache.getDirPath(), cache.getFileName(broken.getProductPic())).toPath(), "not a picture".getBytes());
		ProductIntro first = next(products, ProductIntro.class);
		final Gallery loading = (Gallery) ((LinearLayout) first.findViewById(R.id.gallery_frame)).getChildAt(0);
		waitFor(() -> ((ImageView) loading.getSelectedView().findViewById(R.id.img)).getDrawable() instanceof BitmapDrawable);
		// The first detail is closed and row 1 is opened again, so the rest runs on a fresh
		// screen.
		first.finish();
		click(list, 1);
		final ProductIntro intro = next(products, ProductIntro.class);
		Gallery gallery = (Gallery) ((LinearLayout) intro.findViewById(R.id.gallery_frame)).getChildAt(0);
		waitFor(() -> "Pump 2".equals(((TextView) intro.findViewById(R.id.name)).getText().toString()));
		// Here the gallery position minus 2 gives the valve number: position 2 shows Valve 0,
		// position 8 shows Valve 6, and position 12 shows Valve 10.
		gallery.setSelection(2);
		waitFor(() -> "Valve 0".equals(((TextView) intro.findViewById(R.id.name)).getText().toString()));
		// Drawing the whole window into a 320 by 480 bitmap makes the views lay out and draw under
		// native graphics.
		intro.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
		assertEquals("1.00", ((TextView) intro.findViewById(R.id.price)).getText().toString());
		final ImageView dot = (ImageView) ((LinearLayout) intro.findViewById(R.id.pointLayout)).getChildAt(2);
		// Dot 2 of the point strip must switch to the pointed drawable for the selected position.
		waitFor(() -> shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.pointed);

		intro.findViewById(R.id.belong_company_layout).performClick();
		waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null);
		assertEquals(YelloPageActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

		Constants.isLogIn = false;
		// While logged out, booking routes to login.
		intro.findViewById(R.id.book).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		Constants.isLogIn = true;
		Constants.mobileNumber = "13800000001";
		intro.findViewById(R.id.book).performClick();
		final BookActivity book = next(intro, BookActivity.class);
		((EditText) book.findViewById(R.id.book_name)).setText("Alice");
		((EditText) book.findViewById(R.id.book_count)).setText("3");
		// The product shown is Valve 0, id 650, so the booking stored on the server names product
		// 650 with the count of 3 typed in.
		book.findViewById(R.id.book_btn).performClick();
		waitFor(() -> book.isFinishing());
		assertEquals("650", server.getStore().all("booking").get(0).get("product"));
		assertEquals("3", server.getStore().all("booking").get(0).get("count"));

		// pictures far from the shown product are let go
		gallery.setSelection(8);
		// Position 8 shows Valve 6, and its picture must be a bitmap before it is kept.
		waitFor(() -> "Valve 6".equals(((TextView) intro.findViewById(R.id.name)).getText().toString())
				&& ((ImageView) gallery.getSelectedView().findViewById(R.id.img)).getDrawable() instanceof BitmapDrawable);
		Bitmap passed = ((BitmapDrawable) ((ImageView) gallery.getSelectedView().findViewById(R.id.img)).getDrawable()).getBitmap();
		gallery.setSelection(12);
		waitFor(() -> "Valve 10".equals(((TextView) intro.findViewById(R.id.name)).getText().toString()));
		// After the move to position 12, four positions away, the bitmap kept from position 8 must
		// be recycled.
		assertTrue(passed.isRecycled());
	}

	@Test
	public void exhibitionsListSwitchLoadMoreAndOpenDetail() throws Exception {
		// 22 expos in category 42, plus an Expos category entry for section 4, so the tab shows a
		// second section.
		for (int i = 0; i < 22; i++) {
			server.getStore().add("exhibition", "id", "" + (430 + i), "portal", "3808", "category", "42", "title", "Expo " + i, "date", "2027-10-01");
		}
		server.getStore().add("yellowcat", "portal", "3808", "section", "4", "category_id", "42", "category_name", "Expos");
		final PortalsActivity main = main();
		main.findViewById(R.id.tab_exhibition).performClick();
		// The section strip is rebuilt after the tab switch; two labels mean the seeded category
		// was added.
		waitFor(() -> ((LinearLayout) main.findViewById(R.id.news_section)).getChildCount() == 2);
		ListView list = (ListView) main.findViewById(R.id.listView);
		// The first section shows one leading row, one exhibition and the footer.
		assertEquals(1 + 1 + 1, list.getCount());
		LinearLayout sections = (LinearLayout) main.findViewById(R.id.news_section);
		assertEquals(Color.WHITE, ((TextView) sections.getChildAt(0)).getCurrentTextColor());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		// The detail line joins the category name and the date with two spaces.
		assertEquals("Fairs  2027-03-01", ((TextView) next(main, ExhibitionDetail.class).findViewById(R.id.detail_info)).getText().toString());
		ViewPager carousel = (ViewPager) main.findViewById(R.id.viewpager);
		assertEquals(1, carousel.getAdapter().getCount());
		// The carousel's only page opens its exhibition, passed as mExhibition.
		carousel.getChildAt(0).performClick();
		assertEquals("North Works", ((Exhibition) shadowOf(main).getNextStartedActivity().getSerializableExtra("mExhibition")).getTitle());

		sections.getChildAt(1).performClick();
		final ListView expos = (ListView) main.findViewById(R.id.listView);
		// The list is rebuilt after the switch, so the test waits until row 1 shows the new
		// section's first item.
		waitFor(() -> "Autumn Expo".equals(((TextView) expos.getAdapter().getView(1, null, expos).findViewById(R.id.extitle)).getText().toString()));
		// 20 expos sit between the leading row and the footer.
		assertEquals(1 + 20 + 1, expos.getCount());
		assertEquals("Expo 18", ((TextView) expos.getAdapter().getView(20, null, expos).findViewById(R.id.extitle)).getText().toString());
		// Selecting the last real row asks for the next page, which adds three more expos.
		expos.setSelection(expos.getCount() - 2);
		waitFor(() -> expos.getCount() == 1 + 23 + 1);
		// After a pause and a drained looper the count must still be 23 rows, so no further page
		// was loaded.
		Thread.sleep(300);
		idle();
		assertEquals(1 + 23 + 1, expos.getCount());
		assertEquals("Expo 21", ((TextView) expos.getAdapter().getView(23, null, expos).findViewById(R.id.extitle)).getText().toString());

		expos.performItemClick(expos.getAdapter().getView(1, null, expos), 1, 0);
		ExhibitionDetail detail = next(main, ExhibitionDetail.class);
		// The detail shows the category and date, and loads the exhibition page for id 402.
		assertEquals("Expos  2027-09-01", ((TextView) detail.findViewById(R.id.detail_info)).getText().toString());
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.content_webview)).getLastLoadedUrl().endsWith("/page/exhibition/402"));
	}

	@Test
	public void jobsAndOffersOfAnEnterpriseOpenTheirDetails() throws Exception {
		// doNotShowCommpany is passed as true, and enterprise 301's list must hold two jobs.
		final JobByCompanyActivity jobs = Robolectric.buildActivity(JobByCompanyActivity.class,
				new Intent().putExtra("enterId", "301").putExtra("doNotShowCommpany", true)).setup().get();
		final ListView list = (ListView) jobs.findViewById(R.id.listView);
		waitFor(() -> list.getCount() == 2);
		click(list, 1);
		JobDetailActivity job = next(jobs, JobDetailActivity.class);
		assertEquals("Welder", ((TextView) job.findViewById(R.id.detail_title)).getText().toString());
		// The pager shows one job card, and clicking it passes that Job as the job extra.
		ViewPager pager = (ViewPager) jobs.findViewById(R.id.viewpager);
		waitFor(() -> pager.getChildCount() == 1);
		pager.getChildAt(0).performClick();
		assertEquals("Welder", ((Job) shadowOf(jobs).getNextStartedActivity().getSerializableExtra("job")).getTitle());

		// Enterprise 301 has one offer, whose detail shows its content under the supply_offer
		// title.
		final OpportunityOneCompanyActivity offers = Robolectric.buildActivity(OpportunityOneCompanyActivity.class,
				new Intent().putExtra("enterpriseId", "301")).setup().get();
		final ListView offerList = (ListView) offers.findViewById(R.id.listView);
		waitFor(() -> offerList.getAdapter() != null && offerList.getCount() == 1);
		click(offerList, 0);
		OppertunityDetail offer = next(offers, OppertunityDetail.class);
		assertEquals("steel pipes", ((TextView) offer.findViewById(R.id.detail_content)).getText().toString());
		assertEquals(offer.getString(R.string.supply_offer), ((TextView) offer.findViewById(R.id.titlestr)).getText().toString());
	}

	/**
	 * A back press is sent as key down then key up, because Activity handles BACK on the up event
	 * after tracking the down event.
	 */
	private static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void companyWebPageLoadsAndBackStepsThroughHistory() throws Exception {
		CompanyWebActivity web = Robolectric.buildActivity(CompanyWebActivity.class,
				new Intent().putExtra("url", mainUrl() + "/../page/enterprise/301")).setup().get();
		WebView view = (WebView) web.findViewById(R.id.content_webview);
		assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/page/enterprise/301"));
		// Two history entries are pushed on the shadow so that the page has somewhere to go back
		// to.
		shadowOf(view).pushEntryToHistory(shadowOf(view).getLastLoadedUrl());
		shadowOf(view).pushEntryToHistory(mainUrl() + "/../page/enterprise/302");
		// The first back steps back in the web view instead of closing the screen.
		back(web);
		assertEquals(1, shadowOf(view).getGoBackInvocations());
		assertFalse(web.isFinishing());
		// The second back closes the screen.
		back(web);
		assertTrue(web.isFinishing());
	}
}
