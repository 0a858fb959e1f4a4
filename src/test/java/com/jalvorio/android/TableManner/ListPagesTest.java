/*
 * Robolectric tests of the two list screens. MainPage lists the regions, and a tap starts
 * CategoryPage with the region code. CategoryPage lists that region's countries from the resource
 * arrays, falls back to region 0 for a missing or unknown code, and a tap starts DetailPage with
 * the code and the row index as the country id. The helpers build rows straight from the adapter,
 * so no layout pass is needed.
 */
package com.jalvorio.android.TableManner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListPagesTest {
	private static final String PKG = "com.jalvorio.android.TableManner";

	@Test
	public void regionListShowsEachRegionWithItsPictureAndOpensItsCountries() {
		MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
		ListView list = page.findViewById(R.id.main_listview);
		// The region titles and their order are fixed here, so row 3 is North America.
		assertArrayEquals(new String[] {"Asia", "Africa", "Europe", "North America", "South America"},
			titles(list));
		assertPictures(page, list, R.array.main_list_items_images);

		// Tapping row 3 must pass 3 as the region code.
		Intent started = tap(page, list, 3);
		assertEquals(CategoryPage.class.getName(), started.getComponent().getClassName());
		assertEquals(3, started.getIntExtra(PKG + ".MainPage.mainCode", -1));

		((Button) page.findViewById(R.id.prevBtn)).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void countryListShowsTheRegionsCountriesAndOpensTheTappedOne() {
		CategoryPage page = categoryPage(2);
		ListView list = page.findViewById(R.id.category_listview);
		// Country titles are compared with cat_2_list_items_titles, which keeps the test in step
		// with the resources.
		assertArrayEquals(page.getResources().getStringArray(R.array.cat_2_list_items_titles), titles(list));
		assertPictures(page, list, R.array.cat_2_list_items_images);

		// The tapped row index becomes the country id, and the region code is passed through.
		Intent started = tap(page, list, 4);
		assertEquals(DetailPage.class.getName(), started.getComponent().getClassName());
		assertEquals(2, started.getIntExtra(PKG + ".MainPage.mainCode", -1));
		assertEquals(4, started.getIntExtra(PKG + ".MainPage.detailid", -1));

		Button back = page.findViewById(R.id.prevBtn);
		assertEquals("Region", back.getText().toString());
		back.performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void missingOrUnknownCodeShowsTheFirstRegionsCountries() {
		CategoryPage missing = Robolectric.buildActivity(CategoryPage.class).setup().get();
		String[] first = missing.getResources().getStringArray(R.array.cat_0_list_items_titles);
		assertArrayEquals(first, titles(missing.findViewById(R.id.category_listview)));
		assertArrayEquals(first, titles(categoryPage(7).findViewById(R.id.category_listview)));
	}

	private static CategoryPage categoryPage(int mainCode) {
		Intent intent = new Intent().putExtra(PKG + ".MainPage.mainCode", mainCode);
		return Robolectric.buildActivity(CategoryPage.class, intent).setup().get();
	}

	private static String[] titles(ListView list) {
		// The adapter's count is used, so rows the ListView has not laid out are covered too.
		String[] titles = new String[list.getAdapter().getCount()];
		for (int i = 0; i < titles.length; i++)
			titles[i] = ((TextView) row(list, i).findViewById(R.id.itemTitle)).getText().toString();
		return titles;
	}

	private static void assertPictures(Activity page, ListView list, int imagesArray) {
		String[] images = page.getResources().getStringArray(imagesArray);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ImageView image = row(list, i).findViewById(R.id.itemImage);
			// The images array holds drawable names; getIdentifier gives 0 for a name with no
			// drawable, so that is checked first to fail with the name.
			int expected = page.getResources().getIdentifier(images[i], "drawable", PKG);
			assertTrue(images[i], expected != 0);
			assertEquals(images[i], expected, shadowOf(image.getDrawable()).getCreatedFromResId());
		}
	}

	private static View row(ListView list, int position) {
		// With a null convertView the adapter inflates a new row for each call.
		return list.getAdapter().getView(position, null, list);
	}

	private static Intent tap(Activity page, ListView list, int position) {
		// The tapped activity's next started intent is returned, or null if the tap started
		// nothing.
		list.performItemClick(row(list, position), position, position);
		return shadowOf(page).getNextStartedActivity();
	}
}
