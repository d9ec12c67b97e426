/*
 * Covers the wallet totals and its three tabs, followed goods and shops, browse history, the
 * message centre with its chat screens, a wine-hall tab and two pages that only close. open stores
 * a userid and builds the activity: user "1" has seed records and user "2" has none. tab clicks a
 * wallet tab and waits for its list, and loaded waits for two laid-out rows. click returns the
 * intent a row tap starts, and row reads one text from a freshly built row. Unfollow and clear are
 * also checked on the server rows, so they are shown to reach the store and not only the list.
 */
package com.peltalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltalio.fragment.LunJiuActivity;
import com.peltalio.goods.GoodsDetailsActivity;
import com.peltalio.goods.StoreListActivity;
import com.peltalio.mycenter.AttentionGoodsActivity;
import com.peltalio.mycenter.AttentionShopActivity;
import com.peltalio.mycenter.BindTelPhoneActivity;
import com.peltalio.mycenter.BrowseRecordActivity;
import com.peltalio.mycenter.ExtendedFunctionActivity;
import com.peltalio.mycenter.MessageActivity1;
import com.peltalio.mycenter.WalletActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** My wallet with its three lists, the followed goods and shops, the browse history and the message centre. */
public class WalletTest extends ShopTestBase {

	@Test
	public void walletShowsTotals() {
		WalletActivity act = open(WalletActivity.class, "1");
		// The totals arrive with a reply, so the test waits on the points text and then expects
		// the other two to be filled as well.
		waitUntil(() -> text(act, R.id.wallet_points_tv).equals("260"));
		assertEquals("45.50", text(act, R.id.wallet_fenxiao_tv));
		assertEquals("2", text(act, R.id.wallet_coupon_tv));
	}

	@Test
	public void pointsTabListsRecords() {
		ListView list = tab(open(WalletActivity.class, "1"), R.id.wallet_points_ll, R.id.points_list);
		// User 1 has three points records, and row 0 shows the order number and 120 points.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("201605120001", row(list, 0, R.id.item_points_order));
		assertEquals("120", row(list, 0, R.id.item_points_num));
	}

	@Test
	public void earningsTabListsDownline() {
		ListView list = tab(open(WalletActivity.class, "1"), R.id.wallet_fenxiao_ll, R.id.fenxiao_list);
		// User 1 has four downline rows; the level is shown as text and the sum with two decimals.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("赵六", row(list, 0, R.id.item_earnings_name));
		assertEquals("三级", row(list, 0, R.id.item_earnings_level));
		assertEquals("20.00", row(list, 2, R.id.item_earnings_sum));
	}

	@Test
	public void couponsTabListsCoupons() {
		ListView list = tab(open(WalletActivity.class, "1"), R.id.wallet_coupon_ll, R.id.coupons_list);
		assertEquals(2, list.getAdapter().getCount());
		// The second coupon carries its end date and its amount of 20.
		assertEquals("2017-06-30", row(list, 1, R.id.item_coupons_date2));
		assertEquals("20", row(list, 1, R.id.item_coupons_sum));
	}

	@Test
	public void walletOfUserWithoutRecordsShowsHints() {
		WalletActivity act = open(WalletActivity.class, "2");
		// Totals for a user with no records are still formatted: "0.00" for earnings and "0" for
		// coupons.
		waitUntil(() -> text(act, R.id.wallet_fenxiao_tv).equals("0.00"));
		assertEquals("0", text(act, R.id.wallet_coupon_tv));
		// ll_tishi is shared by the three tabs, so it is checked again after each switch.
		for (int[] t : new int[][] {{R.id.wallet_coupon_ll, R.id.coupons_list}, {R.id.wallet_points_ll, R.id.points_list},
				{R.id.wallet_fenxiao_ll, R.id.fenxiao_list}}) {
			assertEquals(0, tab(act, t[0], t[1]).getAdapter().getCount());
			assertEquals(View.VISIBLE, act.findViewById(R.id.ll_tishi).getVisibility());
		}
	}

	@Test
	public void followedGoodsOpenAndUnfollow() {
		AttentionGoodsActivity act = open(AttentionGoodsActivity.class, "1");
		// loaded waits for exactly two laid-out rows, which is the two goods user 1 follows.
		ListView list = loaded(act, R.id.lv_goods);
		assertEquals("赤霞珠一元购", row(list, 1, R.id.tv_name));
		// The intent carries goodsid, storeid, activityid and typeid from row 1.
		Intent next = click(act, list, 1);
		assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1003", next.getStringExtra("goodsid"));
		assertEquals("101", next.getStringExtra("storeid"));
		assertEquals("11", next.getStringExtra("activityid"));
		assertEquals("1", next.getStringExtra("typeid"));

		// Unfollowing row 0 leaves 1003 as the only goodsfollows row on the server.
		list.getChildAt(0).findViewById(R.id.tv_cancel).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("已取消", ShadowToast.getTextOfLatestToast());
		assertEquals("1003", server.rows("goodsfollows").get(0).get("goodsid").getAsString());
	}

	@Test
	public void followedShopsOpenAndUnfollow() {
		AttentionShopActivity act = open(AttentionShopActivity.class, "1");
		ListView list = loaded(act, R.id.lv_shop);
		// A shop row opens StoreListActivity with an empty flag, as the search list does.
		Intent next = click(act, list, 0);
		assertEquals(StoreListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("storeid"));
		assertEquals("外滩红酒坊", next.getStringExtra("cusname"));
		assertEquals("", next.getStringExtra("flag"));

		list.getChildAt(0).findViewById(R.id.tv_cancel).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		// After the unfollow, one shopfollows row is left on the server.
		assertEquals(1, server.rows("shopfollows").size());
	}

	@Test
	public void browseHistoryOpensAndClears() {
		BrowseRecordActivity act = open(BrowseRecordActivity.class, "1");
		ListView list = loaded(act, R.id.lv_record);
		assertEquals("精酿啤酒 6听装", row(list, 0, R.id.tv_name));
		assertEquals("1006", click(act, list, 0).getStringExtra("goodsid"));

		// tv_clean clears the whole history, and the server's browses table ends up empty.
		act.findViewById(R.id.tv_clean).performClick();
		waitUntil(() -> act.findViewById(R.id.ll_tishi).getVisibility() == View.VISIBLE);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, server.rows("browses").size());
	}

	@Test
	public void followListsEmptyOrStale() {
		// nothing followed: the hint shows
		AttentionGoodsActivity goods = open(AttentionGoodsActivity.class, "2");
		waitUntil(() -> ((ListView) goods.findViewById(R.id.lv_goods)).getAdapter() != null);
		assertEquals(View.VISIBLE, goods.findViewById(R.id.ll_tishi).getVisibility());
		// a shop already unfollowed elsewhere: the server refuses and the row stays
		AttentionShopActivity act = open(AttentionShopActivity.class, "1");
		ListView list = loaded(act, R.id.lv_shop);
		// Row 1 is the follow of shop 103; giving it another userid on the server makes the cancel
		// fail with 请求失败, and both rows stay.
		server.find("shopfollows", "cusid", "103").addProperty("userid", "9");
		list.getChildAt(1).findViewById(R.id.tv_cancel).performClick();
		waitUntil(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void customerServiceOpensChatListAndItsConversation() {
		MessageActivity1 act = open(MessageActivity1.class, "1");
		act.findViewById(R.id.message_service_ll).performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		// The intent is resolved through the package manager rather than read from its component,
		// so it is matched by its data rather than named by class.
		assertEquals(ConversationListActivity.class.getName(),
				act.getPackageManager().resolveActivity(next, 0).activityInfo.name);
		ConversationListActivity chats = Robolectric.buildActivity(ConversationListActivity.class, next).setup().get();
		ArrayList<View> named = new ArrayList<View>();
		chats.getWindow().getDecorView().findViewsWithText(named, "客服", View.FIND_VIEWS_WITH_TEXT);
		((View) named.get(0).getParent()).performClick(); // the customer-service row of the list
		Intent chat = shadowOf(chats).getNextStartedActivity();
		assertEquals(ConversationActivity1.class.getName(), act.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
		assertEquals("客服", text(Robolectric.buildActivity(ConversationActivity1.class, chat).setup().get(), R.id.act_gt_title_tv));
	}

	@Test
	public void chatMenuOpensAndCloses() {
		Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.peltalio/conversation/private?targetId=kf&title=客服"));
		ConversationActivity1 act = Robolectric.buildActivity(ConversationActivity1.class, in).setup().get();
		assertEquals("客服", text(act, R.id.act_gt_title_tv));
		// The menu button shows the panel; choosing call toasts and hides the panel again as
		// INVISIBLE, not GONE.
		act.findViewById(R.id.act_gt_caidan).performClick();
		assertEquals(View.VISIBLE, act.findViewById(R.id.act_gt_caidang_lin).getVisibility());
		act.findViewById(R.id.act_gt_caidang_lin_call).performClick();
		assertEquals("志向远大，我要吐司", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, act.findViewById(R.id.act_gt_caidang_lin).getVisibility());
	}

	@Test
	public void wineHallEventsTabListsEvents() {
		LunJiuActivity act = Robolectric.buildActivity(LunJiuActivity.class).setup().get();
		act.findViewById(R.id.fragment_wine_activity).performClick();
		// idle runs the work the tab click posted, and counting without headers and footers leaves
		// three events.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) act.findViewById(R.id.view_activity_xlistview);
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	@Test
	public void agreementAndComingSoonPagesClose() {
		BindTelPhoneActivity bind = open(BindTelPhoneActivity.class, "1");
		// The agreement link on the bind-phone screen opens AgreemenActivity, and back finishes
		// it.
		bind.findViewById(R.id.register_xieyi_tv).performClick();
		Intent next = shadowOf(bind).getNextStartedActivity();
		assertEquals(AgreemenActivity.class.getName(), next.getComponent().getClassName());
		Activity page = Robolectric.buildActivity(AgreemenActivity.class, next).setup().get();
		page.findViewById(R.id.back).performClick();
		assertTrue(page.isFinishing());
		page = Robolectric.buildActivity(ExtendedFunctionActivity.class).setup().get();
		page.findViewById(R.id.back).performClick();
		assertTrue(page.isFinishing());
	}

	static <T extends Activity> T open(Class<T> type, String userid) {
		// commit comes before buildActivity, so the screen reads this user when it is created.
		prefs().edit()
				.putString("userid", userid).commit();
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Opens a wallet tab and waits for its list. */
	private static ListView tab(WalletActivity act, int tab, int list) {
		act.findViewById(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The list is looked up again on each poll, because the tab can show it only after the
		// click.
		waitUntil(() -> ((ListView) act.findViewById(list)).getAdapter() != null);
		return (ListView) act.findViewById(list);
	}

	/** Waits for the list's rows and lays them out. */
	private static ListView loaded(Activity act, int id) {
		ListView list = (ListView) act.findViewById(id);
		// Requiring exactly two children fits the lists used here; a list with another row count
		// would time out.
		waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
		return list;
	}

	private static Intent click(Activity act, ListView list, int i) {
		// The real child view is passed, and the started intent is null if the tap opened nothing.
		list.performItemClick(list.getChildAt(i), i, i);
		return shadowOf(act).getNextStartedActivity();
	}

	static String row(ListView list, int i, int id) {
		// Each call builds a new row view through getView, so the row need not be laid out.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}
}
