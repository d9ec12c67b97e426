/*
 * Drives the market screens against the ShopServer that ShopTestBase starts and resets before each
 * test: shop search, the market list with its category and sort popups, the quick-entry and
 * activity lists, and the two points malls. Each test builds its activity with Robolectric, acts
 * on views, then uses waitUntil to pump the main looper until the background reply has reached the
 * adapter, and asserts on adapter items, toasts and the intents that clicks start. The helpers
 * search, market, popup and categories wrap the steps most tests repeat. Both popup and categories
 * read the application's latest popup window, so a popup has to be shown before its content view
 * is read.
 */
package com.peltalio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltalio.application.WineApplication;
import com.peltalio.bean.CreditsBean;
import com.peltalio.bean.DianPuBean;
import com.peltalio.credits.CreditsStoreActivity;
import com.peltalio.fragment.ShiChangActivity;
import com.peltalio.goods.StoreListActivity;
import com.peltalio.shichang.ALLQuickEntryActivity;
import com.peltalio.shichang.HuodongActivity;
import com.peltalio.shichang.IntegralStoreActivity;
import com.peltalio.shichang.QuickEntryActivity;
import com.peltalio.shichang.SearchActivity;
import com.peltalio.view.HeaderGridView;
import com.peltalio.view.swiperefresh.SwipyRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MarketTest extends ShopTestBase {

	@Before
	public void atPeoplesSquare() {
		WineApplication.appli.setAddress("人民广场,31.2304,121.4737");
	}

	@Test
	public void searchFindsAShopByNameAndOpensIt() {
		SearchActivity act = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// search hands back the same ListView every time, so lv keeps pointing at the live list
		// after the later search.
		ListView lv = search(act, "红酒");
		assertEquals(1, lv.getAdapter().getCount());
		search(act, "酒庄"); // a new search replaces the last one's shops
		assertEquals("虹口婚宴酒庄", ((DianPuBean) lv.getAdapter().getItem(0)).getName());
		assertEquals(1, lv.getAdapter().getCount());

		// A null view is enough here because the item listener reads the shop from the adapter
		// position.
		lv.performItemClick(null, 0, 0);
		Intent store = shadowOf(act).getNextStartedActivity();
		assertEquals(StoreListActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("105", store.getStringExtra("storeid"));
		assertEquals("虹口婚宴酒庄", store.getStringExtra("cusname"));
		// Opened from a search, flag is the empty string, while quick-entry and activity lists put
		// their title in flag.
		assertEquals("", store.getStringExtra("flag"));
	}

	@Test
	public void searchFiltersByTypeAndHintsWhenNoneMatch() {
		SearchActivity act = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// An empty name asks for every shop near the address, and the seed data gives six.
		ListView lv = search(act, "");
		assertEquals(6, lv.getAdapter().getCount());
		// The filter works on the shops already loaded, so the assertion right after the click
		// needs no waitUntil.
		categories(act, R.id.view_left).performItemClick(null, 2, 2); // 啤酒, from a search without a name
		assertEquals("徐汇啤酒屋", ((DianPuBean) lv.getAdapter().getItem(0)).getName());
		assertEquals(1, lv.getAdapter().getCount());

		search(act, "外滩");
		categories(act, R.id.view_left).performItemClick(null, 1, 1); // 白酒
		// No match both empties the list and shows the ll_tishi hint with a toast.
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals("暂无商家信息", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, act.findViewById(R.id.ll_tishi).getVisibility());

		// The "all" entry in the popup that is still open brings back the single 外滩 result.
		popup().getContentView().findViewById(R.id.item_all_ll).performClick();
		assertEquals(1, lv.getAdapter().getCount());

		((EditText) act.findViewById(R.id.seach_et)).setText("没有这家店");
		act.findViewById(R.id.search).performClick();
		waitUntil(() -> act.findViewById(R.id.ll_tishi).getVisibility() == View.VISIBLE);
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void marketCategoryKeepsOnlyThatTypesShops() {
		// The list carries two header views at adapter positions 0 and 1, so shops start at
		// position 2.
		ShiChangActivity act = market();
		ListView lv = (ListView) act.findViewById(R.id.lv);
		categories(act, R.id.view_left).performItemClick(null, 0, 0); // 红酒
		// 4 adapter items minus 2 headers leaves the 2 红酒 shops, at positions 2 and 3.
		assertEquals(2, lv.getAdapter().getCount() - lv.getHeaderViewsCount());
		assertEquals("外滩红酒坊", ((DianPuBean) lv.getAdapter().getItem(2)).getName());
		assertEquals("虹口婚宴酒庄", ((DianPuBean) lv.getAdapter().getItem(3)).getName());

		// Position 3 is the second 红酒 shop, 虹口婚宴酒庄, whose storeid is 105.
		lv.performItemClick(null, 3, 3);
		Intent store = shadowOf(act).getNextStartedActivity();
		assertEquals("105", store.getStringExtra("storeid"));
		assertEquals("1", store.getStringExtra("id"));
	}

	@Test
	public void marketSortsBySalesThenByCredit() {
		ShiChangActivity act = market();
		ListView lv = (ListView) act.findViewById(R.id.lv);
		act.findViewById(R.id.view_mid).performClick();
		// Choosing sales order reloads the list from the server, which is why the check polls
		// instead of asserting at once.
		popup().getContentView().findViewById(R.id.item_xiaoliang_ll).performClick();
		waitUntil(() -> "浦东酒水超市".equals(((DianPuBean) lv.getAdapter().getItem(2)).getName()));
		assertEquals("静安名酒行", ((DianPuBean) lv.getAdapter().getItem(3)).getName());
		// The sorted list still holds 8 items, which is the 2 headers plus the 6 shops.
		assertEquals(6, lv.getAdapter().getCount() - 2);

		// The credit sort lives behind a second button, view_mid1, with its own popup.
		act.findViewById(R.id.view_mid1).performClick();
		popup().getContentView().findViewById(R.id.item_xinyong_ll).performClick();
		waitUntil(() -> "外滩红酒坊".equals(((DianPuBean) lv.getAdapter().getItem(3)).getName()));
	}

	@Test
	public void marketSaysWhenThereIsNoNextPage() {
		ShiChangActivity act = market();
		// The seed data fits on one page, so asking for the next page only toasts and leaves the 8
		// items unchanged.
		act.onLoad(0);
		assertEquals("没有更多数据了!", ShadowToast.getTextOfLatestToast());
		assertEquals(8, ((ListView) act.findViewById(R.id.lv)).getAdapter().getCount());
	}

	@Test
	public void quickEntryListsTheCategorysShopsAndOpensOne() {
		ShiChangActivity market = market();
		market.findViewById(R.id.shichang_putaojiu_ll).performClick();
		Intent next = shadowOf(market).getNextStartedActivity();
		// Feeding the started intent back into Robolectric gives the new activity the same extras;
		// its title comes from them.
		QuickEntryActivity act = Robolectric.buildActivity(QuickEntryActivity.class, next).setup().get();
		assertEquals("葡萄酒", ((TextView) act.findViewById(R.id.title_tv)).getText().toString());
		ListView lv = (ListView) act.findViewById(R.id.lv);
		waitUntil(() -> lv.getAdapter().getCount() > 0);
		assertEquals("外滩红酒坊", ((DianPuBean) lv.getAdapter().getItem(0)).getName());

		lv.performItemClick(null, 0, 0);
		Intent store = shadowOf(act).getNextStartedActivity();
		assertEquals("101", store.getStringExtra("storeid"));
		// A quick-entry list passes its title as flag to the store screen.
		assertEquals("葡萄酒", store.getStringExtra("flag"));
	}

	@Test
	public void quickEntryHintsWhenACategoryOrTypeHasNoShop() {
		ALLQuickEntryActivity all = Robolectric.buildActivity(ALLQuickEntryActivity.class).setup().get();
		// The 红酒 tile leads to a list whose reply is empty, so the hint appears below.
		all.findViewById(R.id.shichang_hongjiu_ll).performClick();
		Intent next = shadowOf(all).getNextStartedActivity();
		assertEquals("红酒", next.getStringExtra("title"));
		QuickEntryActivity empty = Robolectric.buildActivity(QuickEntryActivity.class, next).setup().get();
		waitUntil(() -> empty.findViewById(R.id.ll_tishi).getVisibility() == View.VISIBLE);
		// pulling down on the empty list ends its spinner
		ViewGroup pull = (ViewGroup) empty.findViewById(R.id.main_SwipyRefreshLayout);
		((SwipyRefreshLayout) pull).setRefreshing(true);
		// Refreshing with nothing to load must still stop the indicator, and the check reads
		// SwipyRefreshLayout's last child becoming GONE as that sign.
		empty.onRefresh(0);
		waitUntil(() -> pull.getChildAt(pull.getChildCount() - 1).getVisibility() == View.GONE);

		// A title-only intent is enough to open the 葡萄酒 list directly.
		QuickEntryActivity act = Robolectric.buildActivity(QuickEntryActivity.class,
				new Intent().putExtra("title", "葡萄酒")).setup().get();
		ListView lv = (ListView) act.findViewById(R.id.lv);
		waitUntil(() -> lv.getAdapter().getCount() > 0);
		// Filtering the loaded 葡萄酒 shops by 白酒 leaves none and shows the hint.
		categories(act, R.id.view_left).performItemClick(null, 1, 1); // 白酒
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals(View.VISIBLE, act.findViewById(R.id.ll_tishi).getVisibility());
	}

	@Test
	public void activityListShowsTheShopsRunningIt() {
		// Title and flag are the only extras given, and with these the list holds two shops.
		HuodongActivity act = Robolectric.buildActivity(HuodongActivity.class,
				new Intent().putExtra("title", "限时促销").putExtra("flag", "4")).setup().get();
		ListView lv = (ListView) act.findViewById(R.id.lv);
		waitUntil(() -> lv.getAdapter().getCount() > 0);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("徐汇啤酒屋", ((DianPuBean) lv.getAdapter().getItem(1)).getName());

		lv.performItemClick(null, 1, 1);
		Intent store = shadowOf(act).getNextStartedActivity();
		assertEquals("103", store.getStringExtra("storeid"));
		assertEquals("限时促销", store.getStringExtra("flag"));

		// the categories, asked for on the first opening, show in the popup already open
		act.findViewById(R.id.view_left).performClick();
		// The popup is opened at once, so it may be built before the categories arrive; waiting on
		// its adapter shows they fill in while it is open.
		ListView open = (ListView) popup().getContentView().findViewById(R.id.fenlei_list);
		waitUntil(() -> open.getAdapter().getCount() > 0);

		// with no shops loaded, "all" shows none
		String port = System.getProperty("http.proxyPort");
		HuodongActivity down;
		try {
			System.setProperty("http.proxyPort", "1"); // nothing listens: the load fails
			down = Robolectric.buildActivity(HuodongActivity.class,
					new Intent().putExtra("title", "众筹").putExtra("flag", "3")).setup().get();
			// down gets assigned before this wait, and the wait ends once the network-error toast
			// is the latest toast.
			waitUntil(() -> "网络请求错误，请检查网络后重新运行".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		down.findViewById(R.id.view_left).performClick();
		// After the failed load there are no shops to filter, so "all" shows an empty list.
		popup().getContentView().findViewById(R.id.item_all_ll).performClick();
		assertEquals(0, ((ListView) down.findViewById(R.id.lv)).getAdapter().getCount());
	}

	@Test
	public void pointsMallListsItsGoodsAndSaysThePointsAreShort() {
		IntegralStoreActivity act = Robolectric.buildActivity(IntegralStoreActivity.class).setup().get();
		ListView lv = (ListView) act.findViewById(R.id.lv_goods);
		// The goods adapter is only set once the reply arrives, so a non-null adapter means the
		// goods are there.
		waitUntil(() -> lv.getAdapter() != null);
		assertEquals(3, lv.getAdapter().getCount());
		// getView with a null convertView builds a fresh row, so the test can read and click it
		// without a layout pass.
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("红酒开瓶器", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("需要积分200", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
		row.findViewById(R.id.tv_cancel).performClick();
		// Tapping exchange on the row that needs 200 points produces the shortage toast.
		assertEquals("你的积分不够", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void creditsStoreShowsTheMallInItsGrid() {
		CreditsStoreActivity act = Robolectric.buildActivity(CreditsStoreActivity.class).setup().get();
		HeaderGridView grid = (HeaderGridView) act.findViewById(R.id.credits_grid);
		// The test takes a non-null last grid item as the sign that the mall reply has filled the
		// grid.
		waitUntil(() -> grid.getAdapter().getItem(grid.getAdapter().getCount() - 1) != null);
		CreditsBean item = (CreditsBean) grid.getAdapter().getItem(grid.getAdapter().getCount() - 1);
		assertEquals("干红葡萄酒 375ml", item.getName());
		View cell = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
		assertEquals("需要积分1500", ((TextView) cell.findViewById(R.id.griditem_points)).getText().toString());
	}

	/** Types the name, taps 搜索 (which empties the list at once) and waits for the shops. */
	private static ListView search(SearchActivity act, String name) {
		// The click empties the list at once, so waiting for count > 0 waits for the new reply and
		// not the old rows. A search with no result would time out here.
		ListView lv = (ListView) act.findViewById(R.id.lv);
		((EditText) act.findViewById(R.id.seach_et)).setText(name);
		act.findViewById(R.id.search).performClick();
		waitUntil(() -> lv.getAdapter().getCount() > 0);
		return lv;
	}

	private ShiChangActivity market() {
		ShiChangActivity act = Robolectric.buildActivity(ShiChangActivity.class).setup().get();
		ListView lv = (ListView) act.findViewById(R.id.lv);
		// A count above 2 means at least one shop beyond the two header views.
		waitUntil(() -> lv.getAdapter().getCount() > 2);
		return act;
	}

	private static PopupWindow popup() {
		// The shadow application tracks the most recently shown PopupWindow, so each call returns
		// whichever popup was shown last.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Opens the category popup once the categories have arrived (one opened before lists none). */
	private static ListView categories(Activity act, int button) {
		// The one-slot array lets the lambda hand back the list it found, since a lambda can't
		// assign a local.
		ListView[] list = new ListView[1];
		waitUntil(() -> {
			act.findViewById(button).performClick();
			list[0] = (ListView) popup().getContentView().findViewById(R.id.fenlei_list);
			// A popup that stays empty is dismissed so that the next poll opens a fresh one.
			if (list[0].getAdapter().getCount() == 0) {
				popup().dismiss();
			}
			return list[0].getAdapter().getCount() > 0;
		});
		return list[0];
	}
}
