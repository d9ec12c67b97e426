/*
 * Tests LunJiuActivity's tabbed pager: each tab click moves the ViewPager to its page and fills
 * that page's lists, and back asks for confirmation before the screen finishes. rows counts only
 * data rows by taking a ListView's header and footer views off the adapter count; other adapter
 * views count every item.
 */
package com.peltalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.peltalio.fragment.LunJiuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class LunJiuActivityTest extends ShopTestBase {

	@Test
	public void eachTabShowsItsPage() {
		LunJiuActivity act = Robolectric.buildActivity(LunJiuActivity.class).setup().get();
		ViewPager pager = (ViewPager) act.findViewById(R.id.fragment_wine_viewPager);
		// The first page is shown at setup, with 10 rows.
		assertEquals(10, rows(act, R.id.view_culture_xlistview));

		act.findViewById(R.id.fragment_wine_newproduct).performClick();
		// Idling lets the pager settle on the new page and its lists fill.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(4, rows(act, R.id.view_newproduct));

		act.findViewById(R.id.fragment_wine_survey).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, rows(act, R.id.view_survey_textlist));
		assertEquals(3, rows(act, R.id.view_survey_list));

		act.findViewById(R.id.fragment_wine_exchange).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The exchange tab is page 4.
		assertEquals(4, pager.getCurrentItem());
		assertEquals(2, rows(act, R.id.view_exchange_gridview));

		// pages the pager dropped are built again, each with its rows once
		act.findViewById(R.id.fragment_wine_culture).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10, rows(act, R.id.view_culture_xlistview));
		act.findViewById(R.id.fragment_wine_survey).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, rows(act, R.id.view_survey_list));
		// Revisiting survey shows 3 survey rows and 3 activity rows, not doubled.
		assertEquals(3, rows(act, R.id.view_activity_xlistview));
	}

	@Test
	public void backAsksBeforeLeaving() {
		LunJiuActivity act = Robolectric.buildActivity(LunJiuActivity.class).setup().get();
		ArrayList<View> back = new ArrayList<View>();
		// The back view is found by its content description, not by id.
		act.getWindow().getDecorView().findViewsWithText(back, "返回", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		back.get(0).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button keeps the screen open; after a second back, the positive button
		// finishes it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!act.isFinishing());
		back.get(0).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(act.isFinishing());
	}

	/** Rows of a list, without the header and footer an XListView adds. */
	private static int rows(LunJiuActivity act, int id) {
		AdapterView<?> list = (AdapterView<?>) act.findViewById(id);
		// Only a ListView has header and footer counts; a grid or another AdapterView counts all
		// its items.
		int extra = list instanceof android.widget.ListView
				? ((android.widget.ListView) list).getHeaderViewsCount() + ((android.widget.ListView) list).getFooterViewsCount() : 0;
		return list.getAdapter().getCount() - extra;
	}
}
