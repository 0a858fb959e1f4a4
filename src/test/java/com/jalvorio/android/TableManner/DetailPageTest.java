/*
 * Robolectric tests of DetailPage, which is opened with a region code and a country id and shows
 * that country's pages in a ViewFlipper, each a WebView loading an HTML asset, with one pager
 * light per page. The first test checks the title, the page URLs and the back button. The second
 * reaches every country through CategoryPage taps, so the extras come from CategoryPage, and
 * checks that every page URL is a real asset. The third drives swipes through fling and checks the
 * result with assertVisiblePage.
 */
package com.jalvorio.android.TableManner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DetailPageTest {
	private static final String PKG = "com.jalvorio.android.TableManner";

	@Test
	public void openingACountryShowsItsFirstPageUnderItsName() {
		// Region 2, country 3 is expected to be titled Switzerland and to have two pages, whose
		// URLs follow region_country_index, so 2_3_0.html and 2_3_1.html.
		DetailPage page = detailPage(2, 3);
		assertEquals("Switzerland", ((TextView) page.findViewById(R.id.title)).getText().toString());
		ViewFlipper flipper = page.findViewById(R.id.viewFlipper);
		assertEquals(2, flipper.getChildCount());
		for (int i = 0; i < 2; i++)
			assertEquals("file:///android_asset/2_3_" + i + ".html",
				shadowOf((WebView) flipper.getChildAt(i)).getLastLoadedUrl());
		assertVisiblePage(page, 0);

		Button back = page.findViewById(R.id.prevBtn);
		assertEquals(page.getString(R.string.category_title), back.getText().toString());
		back.performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void everyCountryOpensFromItsRegionWithItsPagesInAssets() throws Exception {
		// Codes 0 to 4 are the five regions, and each CategoryPage row is one country.
		for (int code = 0; code < 5; code++) {
			Intent region = new Intent().putExtra(PKG + ".MainPage.mainCode", code);
			CategoryPage list = Robolectric.buildActivity(CategoryPage.class, region).setup().get();
			ListView rows = list.findViewById(R.id.category_listview);
			for (int entry = 0; entry < rows.getCount(); entry++) {
				// No row view is passed; position and id are both the row index.
				rows.performItemClick(null, entry, entry);
				Intent country = shadowOf(list).getNextStartedActivity();
				ViewFlipper flipper = Robolectric.buildActivity(DetailPage.class, country).setup().get()
					.findViewById(R.id.viewFlipper);
				// The message, such as "2_3", names the failing country.
				assertTrue(code + "_" + entry, flipper.getChildCount() >= 2);
				for (int i = 0; i < flipper.getChildCount(); i++) {
					String url = shadowOf((WebView) flipper.getChildAt(i)).getLastLoadedUrl();
					// Removing the asset URL prefix leaves the path inside assets; open throws if
					// that file is missing, which fails the test.
					list.getAssets().open(url.substring("file:///android_asset/".length())).close();
				}
			}
		}
	}

	@Test
	public void swipingMovesBetweenPagesWithinTheEnds() {
		DetailPage page = detailPage(3, 1);
		// A right-to-left swipe moves forward, and repeating it on the last page leaves page 1
		// showing.
		fling(page, 400, 100, 0);
		assertVisiblePage(page, 1);
		fling(page, 400, 100, 0);
		assertVisiblePage(page, 1);
		// The horizontal move comes with 150 px of vertical drift, and the page is expected not to
		// change.
		fling(page, 100, 400, 150);
		assertVisiblePage(page, 1);
		// A left-to-right swipe moves back to page 0 and stops there.
		fling(page, 100, 400, 0);
		assertVisiblePage(page, 0);
		fling(page, 100, 400, 0);
		assertVisiblePage(page, 0);
	}

	private static DetailPage detailPage(int mainCode, int detailId) {
		Intent intent = new Intent()
			.putExtra(PKG + ".MainPage.mainCode", mainCode)
			.putExtra(PKG + ".MainPage.detailid", detailId);
		return Robolectric.buildActivity(DetailPage.class, intent).setup().get();
	}

	private static void fling(DetailPage page, float fromX, float toX, float dy) {
		long t = SystemClock.uptimeMillis();
		// fling(page, 400, 100, 0) sends down at x 400, move at 250 after 50 ms and up at 100
		// after 100 ms, all at y 300 plus any drift.
		page.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		page.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300 + dy / 2, 0));
		page.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 300 + dy, 0));
		// Running the main looper for a second lets posted work and flip animations finish before
		// the views are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Only the shown page is visible and only its light is lit. */
	private static void assertVisiblePage(DetailPage page, int shown) {
		ViewFlipper flipper = page.findViewById(R.id.viewFlipper);
		LinearLayout pager = page.findViewById(R.id.pager);
		// There is one pager light for each page.
		assertEquals(flipper.getChildCount(), pager.getChildCount());
		for (int i = 0; i < pager.getChildCount(); i++) {
			// getCreatedFromResId tells which drawable resource the light was loaded from.
			int light = shadowOf(((ImageView) pager.getChildAt(i)).getDrawable()).getCreatedFromResId();
			assertEquals(i == shown ? R.drawable.active_light : R.drawable.inactive_light, light);
			assertEquals(i == shown ? View.VISIBLE : View.GONE, flipper.getChildAt(i).getVisibility());
		}
	}
}
