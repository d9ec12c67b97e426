/*
 * Drives the shop, goods, evaluation and coupon screens in Robolectric against the test server
 * inherited from ShopTestBase, checking what each screen shows and which rows its actions leave in
 * the server's tables. A test first writes a user into the shared preferences through login, as
 * LoginActivity would, then builds the screen with the extras its caller would pass and waits for
 * the first load before asserting. Started screens are usually read back from the shadow's queue
 * of started intents. Only where a later screen's contents are checked does a test build that
 * screen from its intent. userRows narrows a server table to one user's rows, so assertions ignore
 * rows other users own.
 */
package com.peltalio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peltalio.bean.EvaluateList;
import com.peltalio.bean.GoodsBean;
import com.peltalio.bean.YouHuiBean;
import com.peltalio.goods.BeforeAwardsActivity;
import com.peltalio.goods.DialogActivity;
import com.peltalio.goods.GoodsDetailsActivity;
import com.peltalio.goods.GoodsEvaluateActivity;
import com.peltalio.goods.StoreListActivity;
import com.peltalio.goods.YouHuiActivity;
import com.peltalio.mycenter.BindTelPhoneActivity;
import com.peltalio.mycenter.LoginActivity;
import com.peltalio.server.ShopServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class GoodsTest extends ShopTestBase {

	/** Stores what LoginActivity stores of a user: id, bound phone, WeChat bound; an empty id is logged out. */
	static void login(String userid, String username, String ifbind) {
		// commit writes synchronously, so a screen built right after this call already sees the
		// new user; empty strings, as several tests pass, leave the user logged out.
		prefs().edit()
				.putString("userid", userid).putString("username", username)
				.putString("ifbind", ifbind).commit();
	}

	/**
	 * Returns the class name of the oldest started intent not yet read, or null when there is
	 * none; each call consumes that intent, so two calls in a row see different intents.
	 */
	static String next(Activity act) {
		Intent next = shadowOf(act).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** A shop's screen as the market opens it, its first goods loaded. */
	private static StoreListActivity store(String storeid, String cusname, String flag) {
		StoreListActivity.goodsList.clear(); // static; an earlier test's screen was never destroyed
		// The id extra repeats storeid; flag carries a category title for a shop opened from a
		// quick entry and is empty otherwise.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), StoreListActivity.class)
				.putExtra("storeid", storeid).putExtra("cusname", cusname).putExtra("flag", flag).putExtra("id", storeid);
		// setup takes the screen through create, start and resume, so it is laid out when this
		// returns.
		StoreListActivity act = Robolectric.buildActivity(StoreListActivity.class, in).setup().get();
		// Waits until the goods grid holds at least one item, so every caller asserts on loaded
		// data.
		waitUntil(() -> ((AdapterView<?>) act.findViewById(R.id.goods_list)).getAdapter().getCount() > 0);
		return act;
	}

	/** The goods screen as the shop screen opens it (shop 101), loaded. */
	static GoodsDetailsActivity details(String goodsid, String typeid) {
		// activityid is empty for typeid 0 and "11" otherwise, e.g. details("1003", "1") sends
		// activityid 11, the same value the shop screen put in its intent in
		// shopShowsItsGoodsByCategory.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goodsid", goodsid)
				.putExtra("storeid", "101").putExtra("activityid", typeid.equals("0") ? "" : "11").putExtra("typeid", typeid);
		GoodsDetailsActivity act = Robolectric.buildActivity(GoodsDetailsActivity.class, in).setup().get();
		// A non-empty goods name is the sign that the details have filled the screen.
		waitUntil(() -> text(act, R.id.goods_name_tv).length() > 0);
		return act;
	}

	@Test
	public void shopShowsItsGoodsByCategory() {
		login("2", "13900000002", "true");
		// Shop 101 with no flag: two category tabs are expected, and two goods in the first
		// category.
		StoreListActivity act = store("101", "外滩红酒坊", "");
		AdapterView<?> grid = (AdapterView<?>) act.findViewById(R.id.goods_list);
		assertEquals("外滩红酒坊", text(act, R.id.name_tv));
		assertEquals(2, ((ListView) act.findViewById(R.id.tab_list)).getAdapter().getCount());
		assertEquals(2, grid.getAdapter().getCount());

		ListView tabs = (ListView) act.findViewById(R.id.tab_list);
		// Clicking tab position 1, the second category, reloads the grid to its single goods item.
		tabs.performItemClick(null, 1, 0);
		waitUntil(() -> grid.getAdapter().getCount() == 1);
		assertEquals("赤霞珠一元购", ((GoodsBean) grid.getAdapter().getItem(0)).getName());
		// onLoad(0) asks for the next page of this category; there is none, so the latest toast is
		// the no-more-data text.
		act.onLoad(0);
		assertEquals("没有更多数据了!", ShadowToast.getTextOfLatestToast());
		// onRefresh reloads the first page, after which the category still shows exactly one item.
		act.onRefresh(0);
		waitUntil(() -> grid.getAdapter().getCount() == 1);
		// The item click must pass goodsid, typeid and activityid to GoodsDetailsActivity, the
		// same three extras the details helper builds.
		grid.performItemClick(null, 0, 0);
		Intent open = shadowOf(act).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1003", open.getStringExtra("goodsid"));
		assertEquals("1", open.getStringExtra("typeid"));
		assertEquals("11", open.getStringExtra("activityid"));
	}

	@Test
	public void followAndUnfollowTheShop() {
		login("2", "13900000002", "true");
		// opened from a quick entry: its title picks the category
		StoreListActivity act = store("103", "徐汇啤酒屋", "限时购");
		AdapterView<?> grid = (AdapterView<?>) act.findViewById(R.id.goods_list);
		// Goods 1007 comes first because the flag picked the category rather than the shop's first
		// one.
		assertEquals("1007", ((GoodsBean) grid.getAdapter().getItem(0)).getId());

		// The same icon toggles: the first click adds a shopfollows row with cusid 103 for user 2,
		// the second removes it, each confirmed by its toast.
		act.findViewById(R.id.guanzhu_iv).performClick();
		waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("103", userRows(server, "shopfollows", "2").get(0).get("cusid").getAsString());
		act.findViewById(R.id.guanzhu_iv).performClick();
		waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, userRows(server, "shopfollows", "2").size());

		// After logging out on the same open screen, the click starts the login screen, so the
		// user is read at click time, not only at creation.
		login("", "", "");
		act.findViewById(R.id.guanzhu_iv).performClick();
		assertEquals(LoginActivity.class.getName(), next(act));
	}

	/** The rows of a store table that belong to a user. */
	static List<JsonObject> userRows(ShopServer server, String table, String userid) {
		// Keeps the rows of the named table whose userid string equals the given one, in the
		// server's order; every row read must carry a userid field.
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : server.rows(table)) {
			if (o.get("userid").getAsString().equals(userid)) {
				out.add(o);
			}
		}
		return out;
	}

	@Test
	public void goodsDetailsShowTheGoods() {
		login("2", "13900000002", "true");
		// Plain goods, typeid 0, so no activityid is sent.
		GoodsDetailsActivity act = details("1001", "0");
		assertEquals("干红葡萄酒 750ml", text(act, R.id.goods_name_tv));
		assertEquals("￥168.00", text(act, R.id.goods_price_tv));
		assertEquals("市场价:￥168.00", text(act, R.id.goods_market_price_tv));
		assertEquals("关注", text(act, R.id.goods_guanzhu_tv));
		// Clicking goods_zidanwei switches the price text from ￥168.00 to ￥28.00.
		act.findViewById(R.id.goods_zidanwei).performClick();
		assertEquals("￥28.00", text(act, R.id.goods_price_tv));
		// Opening the details alone has recorded a browses row for user 2 and goods 1001.
		assertEquals("1001", userRows(server, "browses", "2").get(0).get("goodsid").getAsString());

		// The evaluation entry passes the shop id 101 from the opening intent on as cusid.
		act.findViewById(R.id.goods_pingjia_ll).performClick();
		Intent open = shadowOf(act).getNextStartedActivity();
		assertEquals(GoodsEvaluateActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("101", open.getStringExtra("cusid"));
		act.findViewById(R.id.goods_customerservice_tv).performClick();
		// The customer service click starts DialogActivity; building it from that intent lets the
		// test check that its call button starts a dial intent.
		DialogActivity kefu = Robolectric.buildActivity(DialogActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
		kefu.findViewById(R.id.dialog_call_tv).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(kefu).getNextStartedActivity().getAction());
		// The cart entry opens CarActivity even with nothing added.
		act.findViewById(R.id.goods_cart_ll).performClick();
		assertEquals(com.peltalio.fragment.CarActivity.class.getName(), next(act));
	}

	@Test
	public void addToCartAddsTheChosenCount() {
		login("2", "13900000002", "true");
		GoodsDetailsActivity act = details("1002", "0");
		// Two adds and one subtract leave 2, so the count starts at 1: 1 + 1 + 1 - 1 = 2.
		act.findViewById(R.id.btn_car_add_number).performClick();
		act.findViewById(R.id.btn_car_add_number).performClick();
		act.findViewById(R.id.btn_car_subtract_number).performClick();
		assertEquals("2", text(act, R.id.tv_car_number));
		// Adding sends that count: the cart badge reads 2 and the cart row for goods 1002 stores
		// count 2.
		act.findViewById(R.id.act_goodsdetails_add).performClick();
		waitUntil(() -> "添加成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", text(act, R.id.num_car_tv));
		JsonObject line = userRows(server, "cart", "2").get(0);
		assertEquals("1002", line.get("goodsid").getAsString());
		assertEquals("2", line.get("count").getAsString());
	}

	@Test
	public void addToCartNeedsALoginAWeChatBindingAndAPhone() {
		// Three blocked cases in turn on one screen; none of them may add a cart row.
		login("", "", "");
		GoodsDetailsActivity act = details("1002", "0");
		act.findViewById(R.id.act_goodsdetails_add).performClick();
		assertEquals(LoginActivity.class.getName(), next(act));
		// Logged in but not WeChat-bound: the click tries an authorisation, which is refused here,
		// ending in the authorisation-failed toast.
		login("1", "13800000000", "false");
		act.findViewById(R.id.act_goodsdetails_add).performClick();
		waitUntil(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
		// WeChat-bound but with an empty username, which holds the phone: the phone toast shows at
		// once and BindTelPhoneActivity is started.
		login("3", "", "true");
		act.findViewById(R.id.act_goodsdetails_add).performClick();
		assertEquals("你还没有绑定手机号", ShadowToast.getTextOfLatestToast());
		assertEquals(BindTelPhoneActivity.class.getName(), next(act));
		// The cart table is expected at 3 rows, so none of the three blocked clicks added one.
		assertEquals(3, server.rows("cart").size());
	}

	@Test
	public void followAndUnfollowTheGoods() {
		login("2", "13900000002", "true");
		GoodsDetailsActivity act = details("1001", "0");
		// The follow row toggles like the shop icon, and its label switches between 关注 and 取消关注
		// after each answer.
		act.findViewById(R.id.goods_guanzhu_ll).performClick();
		waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("取消关注", text(act, R.id.goods_guanzhu_tv));
		assertEquals("1001", userRows(server, "goodsfollows", "2").get(0).get("goodsid").getAsString());
		act.findViewById(R.id.goods_guanzhu_ll).performClick();
		waitUntil(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("关注", text(act, R.id.goods_guanzhu_tv));
		assertEquals(0, userRows(server, "goodsfollows", "2").size());
	}

	@Test
	public void evaluationsFilterByStars() {
		// The same cusid and goodsid the goods screen passes; three evaluations are expected for
		// them.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), GoodsEvaluateActivity.class)
				.putExtra("cusid", "101").putExtra("goodsid", "1001");
		GoodsEvaluateActivity act = Robolectric.buildActivity(GoodsEvaluateActivity.class, in).setup().get();
		ListView list = (ListView) act.findViewById(R.id.pingjia_list_lv);
		// The adapter may still be null right after setup, so the condition checks it before
		// counting.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals("瓶塞漏了", ((EvaluateList) list.getAdapter().getItem(0)).getContent());
		// The filter click reloads the list down to one evaluation and turns text_2 opaque red,
		// 0xFFFF0000.
		act.findViewById(R.id.pingjia_haoping_ll).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("口感很好，物流也快", ((EvaluateList) list.getAdapter().getItem(0)).getContent());
		assertEquals(0xFFFF0000, ((TextView) act.findViewById(R.id.text_2)).getCurrentTextColor());
	}

	@Test
	public void oneYuanGoodsShowPeopleLeftAndEarlierWinners() {
		login("2", "13900000002", "true");
		// typeid 1, so activityid 11 is sent.
		GoodsDetailsActivity act = details("1003", "1");
		assertEquals("需要100人", text(act, R.id.goods_now_tv));
		// The remaining count is printed from a floating-point value, hence 63.0 rather than 63.
		assertEquals("剩余63.0人", text(act, R.id.goods_short_tv));
		// For this goods goods_car_tv starts BeforeAwardsActivity; built from that intent, it
		// lists two entries.
		act.findViewById(R.id.goods_car_tv).performClick();
		Intent open = shadowOf(act).getNextStartedActivity();
		assertEquals(BeforeAwardsActivity.class.getName(), open.getComponent().getClassName());

		BeforeAwardsActivity awards = Robolectric.buildActivity(BeforeAwardsActivity.class, open).setup().get();
		ListView list = (ListView) awards.findViewById(R.id.awards_lv);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void limitedTimeGoodsCountDownUntilTheScreenCloses() throws InterruptedException {
		// Goods 1007 of shop 103, typeid 4 and activityid 41, whose loaded price is ￥29.00.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goodsid", "1007")
				.putExtra("storeid", "103").putExtra("activityid", "41").putExtra("typeid", "4");
		ActivityController<GoodsDetailsActivity> screen = Robolectric.buildActivity(GoodsDetailsActivity.class, in).setup();
		GoodsDetailsActivity act = screen.get();
		waitUntil(() -> text(act, R.id.goods_price_tv).equals("￥29.00"));
		String first = text(act, R.id.goods_huodong_seconds);
		// Waiting for goods_huodong_seconds to change shows the countdown ticks while the screen
		// is open.
		waitUntil(() -> !text(act, R.id.goods_huodong_seconds).equals(first));
		// Destroying the screen must stop the countdown: after 1.5 s of real time and a drained
		// main looper, the seconds text must equal the value read right after destroy.
		screen.pause().stop().destroy();
		String last = text(act, R.id.goods_huodong_seconds);
		Thread.sleep(1500);
		// idle runs every main-looper task that is due, so a tick still scheduled would change the
		// text before the assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(last, text(act, R.id.goods_huodong_seconds));
	}

	@Test
	public void couponsShowTheirRules() {
		// Built without extras; the list is filled during setup, so nothing is waited for.
		YouHuiActivity act = Robolectric.buildActivity(YouHuiActivity.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.act_youhui_list);
		assertEquals(3, list.getAdapter().getCount());
		YouHuiBean first = (YouHuiBean) list.getAdapter().getItem(0);
		// getBackground holds a drawable resource id, compared against no_diyingquan.
		assertEquals("无门槛使用", first.getRule());
		// 2015's coupons are past their date
		assertEquals(R.drawable.no_diyingquan, first.getBackground());
	}
}
