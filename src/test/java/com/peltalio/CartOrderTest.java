/*
 * Follows the cart, order confirmation and payment screens for seeded users against the fake
 * server; WXPayService's static paid switch decides whether payment succeeds. cart signs in user 1
 * and waits until the cart list has drawn rows, and line reaches a goods line by shop row, then by
 * line within that shop. User 1's cart totals 641.0: 336 for two of 1001, 128 for one of 1002 and
 * 177 for three of 1006. Settling carries the price and lines into the order screen, whose submit
 * saves the order, empties the cart and opens payment.
 */
package com.peltalio;

import static com.peltalio.GoodsTest.details;
import static com.peltalio.GoodsTest.login;
import static com.peltalio.GoodsTest.userRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peltalio.bean.Goods;
import com.peltalio.fragment.CarActivity;
import com.peltalio.goods.GoodsDetailsActivity;
import com.peltalio.goods.YouHuiActivity;
import com.peltalio.pay.PayActivity;
import com.tencent.mm.opensdk.WXPayService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CartOrderTest extends ShopTestBase {

	/**
	 * The paid switch is static, so resetting it after each test keeps a payment allowed in one
	 * test from passing in another.
	 */
	@After
	public void notPaid() {
		WXPayService.setPaid(false);
	}

	/** The cart of seeded user 1 (1001 x2, 1002 x1 at shop 101; 1006 x3 at shop 103), loaded. */
	private CarActivity cart() {
		login("1", "13800000000", "false");
		CarActivity act = Robolectric.buildActivity(CarActivity.class, new Intent().putExtra("flag", "0")).setup().get();
		// Waits on laid-out child views rather than an adapter count, so line finds real rows once
		// this returns.
		waitUntil(() -> ((ListView) act.findViewById(R.id.lv_car_main)).getChildCount() > 0);
		return act;
	}

	/** The view of a goods line in the cart: shop row, then line within the shop. */
	private static View line(CarActivity act, int shop, int line) {
		// getChildAt indexes rows currently laid out, so a returned view can go stale after a
		// redraw; tests call line again after each change.
		View row = ((ListView) act.findViewById(R.id.lv_car_main)).getChildAt(shop);
		return ((ListView) row.findViewById(R.id.goods_list)).getChildAt(line);
	}

	/**
	 * Two more of 1001 add 2 × 168, taking 641.0 to 977.0, and unticking the 1006 line removes
	 * 177, giving 800.0. The selected figure counts lines, not units, so it drops from 3 to 2.
	 */
	@Test
	public void cartShowsTheTotalAndChangesACount() {
		CarActivity act = cart();
		assertEquals("641.0", text(act, R.id.car_sum));
		assertEquals("已选商品 3 件", text(act, R.id.car_select_tv));
		// two taps before the list is redrawn count twice
		line(act, 0, 0).findViewById(R.id.btn_car_add_number).performClick();
		line(act, 0, 0).findViewById(R.id.btn_car_add_number).performClick();
		waitUntil(() -> server.find("cart", "id", "1").get("count").getAsString().equals("4"));
		assertEquals("977.0", text(act, R.id.car_sum));
		waitUntil(() -> ((TextView) line(act, 0, 0).findViewById(R.id.tv_car_number)).getText().toString().equals("4"));
		line(act, 0, 1).findViewById(R.id.btn_car_subtract_number).performClick();
		assertEquals("数量不能  < 1", ShadowToast.getTextOfLatestToast());
		line(act, 1, 0).findViewById(R.id.cb_select).performClick();
		waitUntil(() -> text(act, R.id.car_sum).equals("800.0"));
		assertEquals("已选商品 2 件", text(act, R.id.car_select_tv));
		assertEquals("1", server.find("cart", "id", "2").get("count").getAsString());
		// With one line unticked, the select-all box is cleared.
		assertTrue(!((CheckBox) act.findViewById(R.id.car_total_ll).findViewById(R.id.cb_select)).isChecked());
	}

	/**
	 * Unticking select-all deselects every line, dropping the total to 0.0, after which settling
	 * starts no screen. Signed out, the cart shows its empty layout and hides the back button.
	 */
	@Test
	public void settleWithNothingSelectedOrNoLogin() {
		CarActivity act = cart();
		act.findViewById(R.id.car_total_ll).findViewById(R.id.cb_select).performClick();
		waitUntil(() -> text(act, R.id.car_sum).equals("0.0"));
		act.findViewById(R.id.car_goto_pay).performClick();
		assertEquals("你还没有选择商品哦", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(act).getNextStartedActivity());

		// Empty strings sign the user out for the second cart screen.
		login("", "", "");
		CarActivity out = Robolectric.buildActivity(CarActivity.class).setup().get();
		assertEquals(View.VISIBLE, out.findViewById(R.id.car_null_ll).getVisibility());
		assertEquals(View.GONE, out.findViewById(R.id.back).getVisibility());
	}

	/**
	 * Unticking 1002 leaves 641 − 128 = 513.0 selected. In edit mode, delete removes the ticked
	 * lines after confirmation, leaving only 1002 at 128.0.
	 */
	@Test
	public void deleteRemovesTheSelectedLines() {
		CarActivity act = cart();
		line(act, 0, 1).findViewById(R.id.cb_select).performClick();
		waitUntil(() -> text(act, R.id.car_sum).equals("513.0"));
		act.findViewById(R.id.car_edit_tv).performClick();
		assertEquals("完成", text(act, R.id.car_edit_tv));
		act.findViewById(R.id.car_delete_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && text(act, R.id.car_sum).equals("128.0"));
		assertEquals(1, userRows(server, "cart", "1").size());
		assertEquals("1002", userRows(server, "cart", "1").get(0).get("goodsid").getAsString());
	}

	/**
	 * The order screen opens on user 1's default address and shows 3, matching the three lines
	 * rather than the six units. Picking address row 1 and resuming switches the receiver. Submit
	 * saves the order unpaid (state "1") at address 2 and clears the cart. It then opens payment
	 * with the price at two decimals (641.0 becomes 641.00) and the new order's unionOrderno as
	 * the order number.
	 */
	@Test
	public void settleConfirmsTheOrderAndOpensPayment() {
		CarActivity act = cart();
		act.findViewById(R.id.car_goto_pay).performClick();
		Intent settle = shadowOf(act).getNextStartedActivity();
		assertEquals("641.0", settle.getStringExtra("price"));
		assertEquals(3, ((List<?>) settle.getSerializableExtra("datas")).size());

		ActivityController<DingDanActivity> ctl = Robolectric.buildActivity(DingDanActivity.class, settle).setup();
		DingDanActivity order = ctl.get();
		waitUntil(() -> text(order, R.id.act_dingdanxiangqing_shouhuoren).length() > 0);
		assertEquals("王先生", text(order, R.id.act_dingdanxiangqing_shouhuoren));
		assertEquals("3", text(order, R.id.act_dingdanxiangqing_shuliang));
		assertEquals("1", prefs().getString("addressid", ""));

		// another address is picked from the list, then the order screen comes back
		order.findViewById(R.id.act_dingdan_showaddress).performClick();
		Intent pick = shadowOf(order).getNextStartedActivity();
		ShouHuoListActivity list = Robolectric.buildActivity(ShouHuoListActivity.class, pick).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.act_shouhuolist_list);
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		// A null view is passed; position 1 selects address id 2.
		lv.performItemClick(null, 1, 0);
		assertTrue(list.isFinishing());
		ctl.pause().resume();
		assertEquals("李女士", text(order, R.id.act_dingdanxiangqing_shouhuoren));
		order.findViewById(R.id.act_dingdan_youhuiquan).performClick();
		assertEquals(YouHuiActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());

		order.findViewById(R.id.dingdantijiao_tv_submit).performClick();
		waitUntil(() -> order.isFinishing());
		assertEquals("订单保存成功", ShadowToast.getTextOfLatestToast());
		Intent pay = shadowOf(order).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("641.00", pay.getStringExtra("price"));
		assertEquals(0, userRows(server, "cart", "1").size());
		List<JsonObject> made = userRows(server, "orders", "1");
		JsonObject last = made.get(made.size() - 1);
		assertEquals(pay.getStringExtra("orderno"), last.get("unionOrderno").getAsString());
		assertEquals("2", last.get("receiveraddressid").getAsString());
		assertEquals("1", last.get("state").getAsString());
	}

	/**
	 * The add button on the details screen raises the count to 2, so buy now sends 2 at 1.0 each
	 * with flag "1". The saved order records activityid 11 and goods 1003.
	 */
	@Test
	public void buyNowMakesAnActivityOrder() {
		login("1", "13800000000", "true");
		GoodsDetailsActivity act = details("1003", "1");
		act.findViewById(R.id.btn_car_add_number).performClick();
		act.findViewById(R.id.goods_qianggou_tv).performClick();
		Intent buy = shadowOf(act).getNextStartedActivity();
		assertEquals("1", buy.getStringExtra("flag"));
		assertEquals("2.0", buy.getStringExtra("price"));
		assertEquals("2", ((Goods) ((List<?>) buy.getSerializableExtra("datas")).get(0)).getCount());

		DingDanActivity order = Robolectric.buildActivity(DingDanActivity.class, buy).setup().get();
		waitUntil(() -> prefs().getString("addressid", "").length() > 0);
		order.findViewById(R.id.dingdantijiao_tv_submit).performClick();
		waitUntil(() -> order.isFinishing());
		Intent pay = shadowOf(order).getNextStartedActivity();
		assertEquals("2.00", pay.getStringExtra("price"));
		JsonObject made = server.find("orders", "orderno", pay.getStringExtra("orderno"));
		assertEquals("11", made.get("activityid").getAsString());
		assertEquals("1003", made.getAsJsonArray("detailInfoList").get(0).getAsJsonObject().get("goodsid").getAsString());
	}

	@Test
	public void anOrderNeedsAnAddress() {
		// User 2 has no address, so the order screen shows the new-address entry. Submitting is
		// refused before any request and saves no order, and the entry opens the address form.
		login("2", "13900000002", "true");
		GoodsDetailsActivity act = details("1003", "1");
		act.findViewById(R.id.goods_qianggou_tv).performClick();
		DingDanActivity order = Robolectric.buildActivity(DingDanActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
		waitUntil(() -> order.findViewById(R.id.act_dingdan_xinjian).getVisibility() == View.VISIBLE);
		int orders = server.rows("orders").size();
		order.findViewById(R.id.dingdantijiao_tv_submit).performClick();
		assertEquals("没有选择地址哦！", ShadowToast.getTextOfLatestToast());
		order.findViewById(R.id.act_dingdan_xinjian).performClick();
		assertEquals(NewAddressActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
		assertEquals(orders, server.rows("orders").size());
	}

	/**
	 * With the switch off, paying reports an unfinished payment and the order with row id 1 stays
	 * in state "1". With it on, the screen finishes and the server marks the order state "2". The
	 * price extra is shown with a currency sign in front.
	 */
	@Test
	public void payingMarksTheOrderPaidAndNotPayingSendsNothing() {
		Intent in = new Intent().putExtra("title", "链酒平台产品").putExtra("price", "464.00")
				.putExtra("orderno", "201603010001").putExtra("flag", "1");
		PayActivity act = Robolectric.buildActivity(PayActivity.class, in).setup().get();
		assertEquals("￥464.00", text(act, R.id.act_pay_price));
		act.findViewById(R.id.act_pay_submit).performClick();
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		assertEquals("1", server.find("orders", "id", "1").get("state").getAsString());

		WXPayService.setPaid(true);
		act.findViewById(R.id.act_pay_submit).performClick();
		waitUntil(() -> act.isFinishing());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2", server.find("orders", "id", "1").get("state").getAsString());
	}
}
