/*
 * Checks the launcher homeActivity: with a mock position it stores the place as WineApplication's
 * address and starts the market screen, which lists the nearest shops first; its tab bar starts
 * the clicked tab's screen and marks only that tab selected.
 */
package com.peltalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.amap.api.location.AMapLocationClient;
import com.peltalio.application.WineApplication;
import com.peltalio.bean.DianPuBean;
import com.peltalio.fragment.ShiChangActivity;
import com.peltalio.fragment.WoDeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeActivityTest extends ShopTestBase {

	@Test
	public void launcherLocatesThenOpensTheMarketWithTheNearestShopsFirst() {
		// The mock fix gives a name, latitude and longitude, stored as one comma-joined string,
		// 人民广场,31.2304,121.4737.
		AMapLocationClient.setMockLocation("人民广场", 31.2304, 121.4737);
		homeActivity home = Robolectric.buildActivity(homeActivity.class).setup().get();
		// Idling the main looper runs posted work, including the location result, before the
		// address is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("人民广场,31.2304,121.4737", WineApplication.appli.getAddress());
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ShiChangActivity.class.getName(), next.getComponent().getClassName());

		ShiChangActivity market = Robolectric.buildActivity(ShiChangActivity.class, next).setup().get();
		ListView lv = (ListView) market.findViewById(R.id.lv);
		// The market list has header views, so loaded means more items than headers, and shop
		// positions are offset by getHeaderViewsCount.
		waitUntil(() -> lv.getAdapter().getCount() > lv.getHeaderViewsCount());

		int first = lv.getHeaderViewsCount();
		assertEquals(6, lv.getAdapter().getCount() - first);
		assertEquals("静安名酒行", ((DianPuBean) lv.getAdapter().getItem(first)).getName());
		assertEquals("外滩红酒坊", ((DianPuBean) lv.getAdapter().getItem(first + 1)).getName());
		assertEquals("人民广场", text(market, R.id.fragment_home_location1));
	}

	@Test
	public void eachTabOpensItsScreen() {
		homeActivity home = Robolectric.buildActivity(homeActivity.class).setup().get();
		// Reads and drops the market intent started at launch, so the next read sees the tab's
		// intent.
		shadowOf(home).getNextStartedActivity();
		home.findViewById(R.id.main_tab_wode).performClick();
		assertEquals(WoDeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.findViewById(R.id.main_tab_wode).isSelected());
		assertFalse(home.findViewById(R.id.main_tab_shichang).isSelected());
	}
}
