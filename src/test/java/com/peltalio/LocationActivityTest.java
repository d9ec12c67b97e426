/*
 * Tests LocationActivity, where the market's location is chosen from the current fix, typed
 * address tips or earlier places. Each choice is written into WineApplication.appli's address as
 * name,latitude,longitude, the screen finishes and the home screen is started. The history is
 * filled by opening and destroying the screen while different addresses are set, so it records the
 * address held when the screen closes.
 */
package com.peltalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.amap.api.location.AMapLocationClient;
import com.peltalio.application.WineApplication;
import com.peltalio.bean.AddressBean;
import com.peltalio.bean.DianPuBean;
import com.peltalio.fragment.ShiChangActivity;
import com.peltalio.shichang.LocationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LocationActivityTest extends ShopTestBase {

	@Test
	public void anEarlierPlaceFromTheHistoryBecomesTheMarketsLocation() {
		Robolectric.buildActivity(LocationActivity.class).setup().pause().stop().destroy(); // stores "正在定位. . .,0,0"
		// A second visit while 外滩 is the address adds it to the history.
		WineApplication.appli.setAddress("外滩,31.2400,121.4900");
		Robolectric.buildActivity(LocationActivity.class).setup().pause().stop().destroy();
		WineApplication.appli.setAddress("人民广场,31.2304,121.4737");
		ActivityController<ShiChangActivity> market = Robolectric.buildActivity(ShiChangActivity.class).setup();
		ListView shops = (ListView) market.get().findViewById(R.id.lv);
		// The market must have loaded before its location entry is clicked.
		waitUntil(() -> shops.getAdapter().getCount() > 2);
		market.get().findViewById(R.id.fragment_home_location1).performClick();
		LocationActivity act = Robolectric.buildActivity(LocationActivity.class,
				shadowOf(market.get()).getNextStartedActivity()).setup().get();

		ListView history = (ListView) act.findViewById(R.id.act_location_history);
		assertEquals(2, history.getAdapter().getCount()); // the placeholder is dropped
		// The earlier address comes back as just its name.
		assertEquals("外滩", history.getAdapter().getItem(1));
		// Choosing it finishes the screen and writes its coordinates; the third comma field is the
		// longitude 121.4900.
		history.performItemClick(null, 1, 1);
		assertTrue(act.isFinishing());
		assertEquals("121.4900", WineApplication.appli.getAddress().split(",")[2]);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(homeActivity.class.getName(), next.getComponent().getClassName());
		// The home screen again starts the market, which now measures shops from the chosen place.
		homeActivity home = Robolectric.buildActivity(homeActivity.class, next).setup().get();
		ShiChangActivity moved = Robolectric.buildActivity(ShiChangActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		ListView rows = (ListView) moved.findViewById(R.id.lv);
		waitUntil(() -> rows.getAdapter().getCount() > 2);
		assertEquals("外滩红酒坊", ((DianPuBean) rows.getAdapter().getItem(2)).getName()); // nearest the chosen place
		assertEquals("外滩", text(moved, R.id.fragment_home_location1));
	}

	@Test
	public void typingAPlaceListsTheTipsOfWhatIsTyped() {
		LocationActivity act = Robolectric.buildActivity(LocationActivity.class).setup().get();
		AutoCompleteTextView input = (AutoCompleteTextView) act.findViewById(R.id.act_location_address);
		// Each setText filters the tips, run by idling the main looper: 南京 matches two, 南京西 one.
		input.setText("南京");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, input.getAdapter().getCount());
		input.setText("南京西");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, input.getAdapter().getCount());
		assertEquals("南京西路", ((AddressBean) input.getAdapter().getItem(0)).getName());
		input.setText("陆家");
		shadowOf(Looper.getMainLooper()).idle();
		// The listener is called directly for the first tip of 陆家; the test waits for the screen
		// to finish, then checks the stored name and coordinates.
		input.getOnItemClickListener().onItemClick(null, null, 0, 0);
		waitUntil(act::isFinishing);
		assertEquals("陆家嘴,31.2397,121.4998", WineApplication.appli.getAddress());
		assertEquals(homeActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theCurrentPositionIsStoredAndTheHomeScreenOpens() {
		AMapLocationClient.setMockLocation("上海市黄浦区人民大道200号", 31.2304, 121.4737);
		LocationActivity act = Robolectric.buildActivity(LocationActivity.class).setup().get();
		// With a mock fix the address is already stored once setup returns.
		assertEquals("上海市黄浦区人民大道200号,31.2304,121.4737", WineApplication.appli.getAddress());

		// The current position entry starts the home screen and finishes this one.
		act.findViewById(R.id.act_location_position).performClick();
		assertEquals(homeActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertTrue(act.isFinishing());
	}

	@Test
	public void aFailedFixSaysSoAndKeepsTheAddress() {
		WineApplication.appli.setAddress("外滩,31.2400,121.4900");
		// Here the fix fails during setup: a toast appears and the address set before is kept.
		Robolectric.buildActivity(LocationActivity.class).setup();
		assertEquals("定位失败！请检查网络", ShadowToast.getTextOfLatestToast());
		assertEquals("外滩,31.2400,121.4900", WineApplication.appli.getAddress());
	}
}
