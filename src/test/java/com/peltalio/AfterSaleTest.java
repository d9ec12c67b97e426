/*
 * Covers after-sale requests for seeded user 1, reusing the login, list-loading, row and
 * value-joining helpers from OrderTest. The request list shows one order at first and none once a
 * request for it is filed. Its record tab switches the same ListView to a ShouhouOrderAdapter of
 * past requests. form builds the request intent, pairing an order number with the goods id of its
 * line.
 */
package com.peltalio;

import static com.peltalio.OrderTest.loaded;
import static com.peltalio.OrderTest.login;
import static com.peltalio.OrderTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.peltalio.adapter.ShouhouOrderAdapter;
import com.peltalio.mycenter.ShouHouActivity;
import com.peltalio.mycenter.ShouHouOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AfterSaleTest extends ShopTestBase {

	/**
	 * Tapping the after-sale button on the order's goods line starts the request form with that
	 * line's goods id and order number, and finishes the list.
	 */
	@Test
	public void aDoneOrderLineOpensTheRequestForm() {
		login();
		ShouHouOrderActivity act = Robolectric.buildActivity(ShouHouOrderActivity.class).setup().get();
		ListView lv = loaded(act);
		assertEquals(1, lv.getAdapter().getCount());
		ListView goods = (ListView) row(lv, 0).findViewById(R.id.goods_list);
		row(goods, 0).findViewById(R.id.tv_shouhou).performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(ShouHouActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1009", next.getStringExtra("goodsid"));
		assertEquals("201602180004", next.getStringExtra("orderno"));
		assertTrue(act.isFinishing());
	}

	@Test
	public void exchangeRequestIsRecordedAndListed() {
		login();
		ShouHouActivity act = Robolectric.buildActivity(ShouHouActivity.class, form("201602180004")).setup().get();
		((RadioButton) act.findViewById(R.id.act_shouhou_huanhuo)).setChecked(true);
		((EditText) act.findViewById(R.id.act_shouhou_reason)).setText("年份不对");
		act.findViewById(R.id.act_shouhou_submit).performClick();
		waitUntil(act::isFinishing);
		assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
		// The new row is at index 1 because one return is seeded; the exchange option is recorded
		// as type "2".
		JsonObject r = server.rows("returns").get(1);
		assertEquals("1009 2 年份不对", OrderTest.values(r, "goodsid", "type", "reason"));

		// A new list screen loads from the server again. The requested order no longer appears,
		// and the record tab lists both requests, the new one second, shown as an exchange in
		// progress.
		ShouHouOrderActivity list = Robolectric.buildActivity(ShouHouOrderActivity.class).setup().get();
		ListView lv = loaded(list);
		assertEquals(0, lv.getAdapter().getCount());
		list.findViewById(R.id.shouhou_tab_record).performClick();
		waitUntil(() -> lv.getAdapter() instanceof ShouhouOrderAdapter);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("换货处理中", text(row(lv, 1), R.id.tv_wuliu));
	}

	/**
	 * An empty reason is refused before any request. With a reason, the server refuses the request
	 * for order 201603020002 and no return row is added.
	 */
	@Test
	public void requestNeedsAReasonAndADoneOrder() {
		login();
		ShouHouActivity act = Robolectric.buildActivity(ShouHouActivity.class, form("201603020002")).setup().get();
		act.findViewById(R.id.act_shouhou_submit).performClick();
		assertEquals("请填写退换货原因", ShadowToast.getTextOfLatestToast());
		((EditText) act.findViewById(R.id.act_shouhou_reason)).setText("不想要了");
		act.findViewById(R.id.act_shouhou_submit).performClick();
		waitUntil(() -> "申请失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.rows("returns").size());
	}

	private static Intent form(String orderno) {
		// Only 201602180004 maps to goods 1009; every other order number gets 1006.
		String goodsid = orderno.equals("201602180004") ? "1009" : "1006";
		return new Intent(RuntimeEnvironment.getApplication(), ShouHouActivity.class)
				.putExtra("goodsid", goodsid).putExtra("orderno", orderno);
	}
}
