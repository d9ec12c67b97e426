/*
 * Exercises the user's order screens against the reset ShopServer: all orders, to pay, to receive
 * and to review, plus payment, logistics and the review form. After the UI acts, it reads the
 * server's orders and evaluations rows. login writes userid "1" to the preferences the screens
 * read, so it runs before an activity is built. loaded waits for the lv_main adapter, row gives
 * the laid-out child or a freshly built view, and state reads an order's state field. The asserted
 * states are "2" after payment and "3" after receipt or review.
 */
package com.peltalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.peltalio.mycenter.AllOrderActivity;
import com.peltalio.mycenter.LookwuliuActivity;
import com.peltalio.mycenter.PingjiaActivity;
import com.peltalio.mycenter.WaitGetGoodsOrderActivity;
import com.peltalio.mycenter.WaitPayOrderActivity;
import com.peltalio.mycenter.WaitPingJiaOrderActivity;
import com.peltalio.pay.PayActivity;
import com.tencent.mm.opensdk.WXPayService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrderTest extends ShopTestBase {

	@Test
	public void allOrdersListsEveryOrderOfTheUser() {
		// Without this call the list loads empty, as the last test shows, so it goes before
		// buildActivity.
		login();
		AllOrderActivity act = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
		ListView lv = loaded(act);
		// User 1 has five seed orders, and the list shows them all.
		assertEquals(5, lv.getAdapter().getCount());
		assertEquals("闵行礼品酒铺", text(row(lv, 0), R.id.store_name));
		assertEquals("1298.00", text(row(lv, 2), R.id.tv_order_total));
		assertEquals(View.GONE, act.findViewById(R.id.ll_tishi).getVisibility());
	}

	@Test
	public void cancelRemovesTheUnpaidOrder() {
		login();
		// Only one of user 1's orders, 201603010001, waits for payment.
		WaitPayOrderActivity act = Robolectric.buildActivity(WaitPayOrderActivity.class).setup().get();
		ListView lv = loaded(act);
		assertEquals(1, lv.getAdapter().getCount());
		row(lv, 0).findViewById(R.id.tv_cancel).performClick();
		waitUntil(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, lv.getAdapter().getCount());
		// Cancel removes the order from the server store and not only from the list, so find
		// returns null for it.
		assertNull(server.find("orders", "orderno", "201603010001"));
	}

	@Test
	public void payOpensPaymentWhichMarksTheOrderPaid() {
		login();
		WaitPayOrderActivity act = Robolectric.buildActivity(WaitPayOrderActivity.class).setup().get();
		// On an unpaid row, tv_buy starts PayActivity with the order total as price and flag "1".
		row(loaded(act), 0).findViewById(R.id.tv_buy).performClick();
		Intent pay = shadowOf(act).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("464.00", pay.getStringExtra("price"));
		assertEquals("1", pay.getStringExtra("flag"));

		PayActivity payAct = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
		// The paid flag is set only around the submit and cleared in finally, so other tests see
		// it false.
		WXPayService.setPaid(true);
		try {
			payAct.findViewById(R.id.act_pay_submit).performClick();
			waitUntil(payAct::isFinishing);
		} finally {
			WXPayService.setPaid(false);
		}
		// Once PayActivity has finished, the server holds the order at state 2.
		assertEquals("2", state("201603010001"));
	}

	@Test
	public void confirmReceiptMovesTheOrderToReview() {
		login();
		WaitGetGoodsOrderActivity act = Robolectric.buildActivity(WaitGetGoodsOrderActivity.class).setup().get();
		ListView lv = loaded(act);
		assertEquals("待收货", text(act.getWindow().getDecorView(), R.id.title_tv));
		// On this screen tv_buy confirms receipt: the row leaves the list and the order moves to
		// state 3.
		row(lv, 0).findViewById(R.id.tv_buy).performClick();
		waitUntil(() -> "收货成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals("3", state("201603020002"));
	}

	@Test
	public void logisticsShowsTheTrackingRecordsLatestFirst() {
		login();
		WaitGetGoodsOrderActivity act = Robolectric.buildActivity(WaitGetGoodsOrderActivity.class).setup().get();
		row(loaded(act), 0).findViewById(R.id.tv_wuliu).performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(LookwuliuActivity.class.getName(), next.getComponent().getClassName());

		LookwuliuActivity wuliu = Robolectric.buildActivity(LookwuliuActivity.class, next).setup().get();
		ListView steps = (ListView) wuliu.findViewById(R.id.wuliu_list2);
		// The steps adapter is set only when the reply arrives.
		waitUntil(() -> steps.getAdapter() != null);
		assertEquals("201603020002", text(wuliu.getWindow().getDecorView(), R.id.wuliu_orderno_tv));
		assertEquals("王先生", text(wuliu.getWindow().getDecorView(), R.id.wuliu_name_tv));
		assertEquals(3, steps.getAdapter().getCount());
		// Row 0 holds the newest record, 派送中, so records are listed latest first.
		assertTrue(text(row(steps, 0), R.id.item_address).startsWith("派送中"));
	}

	@Test
	public void reviewOfAGoodsLineIsStored() {
		login();
		WaitPingJiaOrderActivity list = Robolectric.buildActivity(WaitPingJiaOrderActivity.class).setup().get();
		// Each order row nests its own goods_list, and row 0 of that inner list is the order's
		// first goods line.
		ListView goods = (ListView) row(loaded(list), 0).findViewById(R.id.goods_list);
		row(goods, 0).findViewById(R.id.tv_pingjia).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(PingjiaActivity.class.getName(), next.getComponent().getClassName());
		// The list finishes itself when it opens the form, and after success the form starts a new
		// list, which is asserted below.
		assertTrue(list.isFinishing());

		PingjiaActivity act = Robolectric.buildActivity(PingjiaActivity.class, next).setup().get();
		((EditText) act.findViewById(R.id.pingjia_content_et)).setText("好酒");
		((RadioButton) act.findViewById(R.id.pingjia_haoping_rb)).setChecked(true);
		((RatingBar) act.findViewById(R.id.pingjia_wuliu_ratingbar)).setRating(4);
		((RatingBar) act.findViewById(R.id.pingjia_fuwu_ratingb)).setRating(5);
		act.findViewById(R.id.pingjia_submit_tv).performClick();
		waitUntil(act::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		assertEquals(WaitPingJiaOrderActivity.class.getName(),
				shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		// The seed has three evaluations at indexes 0 to 2, so the new one lands at index 3.
		JsonObject ev = server.rows("evaluations").get(3);
		// The 好评 choice is stored as starlevel 0, and the two ratings 4 and 5 go to logistics and
		// attitude.
		assertEquals("1004 201602250003 好酒 0 4 5", values(ev, "goodsid", "orderno", "content", "starlevel", "logistics", "attitude"));
		assertEquals("3", state("201602250003"));
	}

	@Test
	public void reviewIsRefusedForMissingInputAndReviewedLines() {
		login();
		// Marking the first goods line as reviewed on the server before the list loads makes its
		// review click refuse with a toast and keep the list open.
		server.find("orders", "orderno", "201602250003").getAsJsonArray("detailInfoList").get(0).getAsJsonObject()
				.addProperty("ifevaluate", "已评价");
		WaitPingJiaOrderActivity list = Robolectric.buildActivity(WaitPingJiaOrderActivity.class).setup().get();
		ListView goods = (ListView) row(loaded(list), 0).findViewById(R.id.goods_list);
		row(goods, 0).findViewById(R.id.tv_pingjia).performClick();
		assertEquals("该商品已评价", ShadowToast.getTextOfLatestToast());
		assertTrue(!list.isFinishing());

		// PingjiaActivity reads goodsid, cusid, orderno and imgurl from the intent, so it can be
		// built here without the list.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PingjiaActivity.class)
				.putExtra("goodsid", "1009").putExtra("cusid", "105").putExtra("orderno", "201602180004").putExtra("imgurl", "");
		PingjiaActivity act = Robolectric.buildActivity(PingjiaActivity.class, intent).setup().get();
		View submit = act.findViewById(R.id.pingjia_submit_tv);
		// Input is checked in order: empty content first, then no review type chosen, and each
		// refusal only toasts.
		submit.performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) act.findViewById(R.id.pingjia_content_et)).setText("再评一次");
		submit.performClick();
		assertEquals("您还没有选择评价类型", ShadowToast.getTextOfLatestToast());
		((RadioButton) act.findViewById(R.id.pingjia_chaping_rb)).setChecked(true);
		submit.performClick();
		// With both filled, the request reaches the server and fails for this goods and order, so
		// the evaluations stay at the seed three.
		waitUntil(() -> "评价失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, server.rows("evaluations").size());
	}

	@Test
	public void cancelOfAnOrderPaidMeanwhileIsRefused() {
		login();
		WaitPayOrderActivity act = Robolectric.buildActivity(WaitPayOrderActivity.class).setup().get();
		ListView lv = loaded(act);
		// Setting state 2 after the list loaded makes the server refuse the cancel, and the row
		// stays.
		server.find("orders", "orderno", "201603010001").addProperty("state", "2");
		row(lv, 0).findViewById(R.id.tv_cancel).performClick();
		waitUntil(() -> "订单已付款，不能取消".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, lv.getAdapter().getCount());
	}

	@Test
	public void listsWithoutLoginOrRecordsShowTheHint() {
		WaitPayOrderActivity act = Robolectric.buildActivity(WaitPayOrderActivity.class).setup().get();
		// With no login, the list loads empty and the hint shows.
		assertEquals(0, loaded(act).getAdapter().getCount());
		assertEquals(View.VISIBLE, act.findViewById(R.id.ll_tishi).getVisibility());

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookwuliuActivity.class).putExtra("orderno", "201603010001");
		// Order 201603010001 has no tracking records, so the logistics screen shows its hint.
		LookwuliuActivity wuliu = Robolectric.buildActivity(LookwuliuActivity.class, intent).setup().get();
		waitUntil(() -> ((ListView) wuliu.findViewById(R.id.wuliu_list1)).getAdapter() != null);
		assertEquals(View.VISIBLE, wuliu.findViewById(R.id.ll_tishi).getVisibility());
	}

	// ---- helpers ----

	static void login() {
		// commit writes synchronously, so an activity built right after sees the user.
		prefs().edit().putString("userid", "1").commit();
	}

	/** The screen's order list, once its reply arrived. */
	static ListView loaded(Activity act) {
		ListView lv = (ListView) act.findViewById(R.id.lv_main);
		waitUntil(() -> lv.getAdapter() != null);
		return lv;
	}

	/** The row view the list shows at a position. */
	static View row(ListView lv, int pos) {
		// getChildAt counts from the first visible position, and a row that isn't laid out falls
		// back to a view built by getView.
		View child = lv.getChildAt(pos - lv.getFirstVisiblePosition());
		return child != null ? child : lv.getAdapter().getView(pos, null, lv);
	}

	static String values(JsonObject o, String... keys) {
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			// Values are joined with single spaces, with no leading space before the first.
			sb.append(sb.length() == 0 ? "" : " ").append(o.get(key).getAsString());
		}
		return sb.toString();
	}

	String state(String orderno) {
		// Reads the order's current state from the server store.
		return server.find("orders", "orderno", orderno).get("state").getAsString();
	}
}
