/*
 * Exercises the delivery-address list and form against the fake server as seeded user 1, who
 * starts with two addresses, the first (id 1) being the default. openList signs in user 1, opens
 * the list and waits until its adapter holds those two rows. row builds a row view from the
 * adapter to reach its buttons, and mine filters the server's address rows to user 1. The pick
 * test goes through the order screen, which keeps the chosen address id in preferences.
 */
package com.peltalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peltalio.bean.Goods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The delivery addresses: list, add, edit, delete, default, and the pick for the order screen. */
public class AddressTest extends ShopTestBase {

	/**
	 * A new address is appended as user 1's third row and is not made the default. The list is
	 * paused and resumed so it loads again and shows three rows.
	 */
	@Test
	public void addAnAddress() {
		ActivityController<ShouHuoListActivity> list = openList();
		list.get().findViewById(R.id.act_shouhuolist_add).performClick();
		NewAddressActivity act = openForm(shadowOf(list.get()).getNextStartedActivity());
		fill(act, "赵先生", "13700000009", "上海市静安区", "南京西路1号");
		act.findViewById(R.id.act_newaddress_save).performClick();
		waitUntil(act::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		List<JsonObject> rows = mine();
		assertEquals(3, rows.size());
		assertEquals("南京西路1号", rows.get(2).get("address").getAsString());
		assertEquals("false", rows.get(2).get("isdefault").getAsString());
		list.pause().resume();
		waitUntil(() -> count(list.get()) == 3);
	}

	/**
	 * Row 1 is address id 2. Its edit button opens the form in edit mode with the fields filled
	 * in, and saving updates that row in place rather than adding one.
	 */
	@Test
	public void editAnAddress() {
		ShouHuoListActivity list = openList().get();
		row(list, 1).findViewById(R.id.item_shouhuolist_edit).performClick();
		NewAddressActivity act = openForm(shadowOf(list).getNextStartedActivity());
		assertEquals("编辑收货地址", text(act, R.id.act_newaddress_title));
		assertEquals("李女士", text(act, R.id.act_newaddress_name));
		fill(act, "李女士", "13900000001", "上海市徐汇区", "漕溪北路300号");
		act.findViewById(R.id.act_newaddress_save).performClick();
		waitUntil(act::isFinishing);
		assertEquals("漕溪北路300号", server.find("addresses", "id", "2").get("address").getAsString());
		assertEquals(2, mine().size());
	}

	/**
	 * Deleting goes through a long press and a confirm dialog. Removing the default (id 1) makes
	 * the remaining address, id 2, the default.
	 */
	@Test
	public void deleteTheDefaultAddress() {
		ShouHuoListActivity list = openList().get();
		ListView lv = (ListView) list.findViewById(R.id.act_shouhuolist_list);
		lv.getOnItemLongClickListener().onItemLongClick(lv, row(list, 0), 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_positive).performClick();
		waitUntil(() -> count(list) == 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(null, server.find("addresses", "id", "1"));
		assertEquals("true", server.find("addresses", "id", "2").get("isdefault").getAsString());
	}

	/**
	 * Only one address is default at a time: ticking id 2 clears id 1.
	 */
	@Test
	public void tickAnotherDefault() {
		ShouHuoListActivity list = openList().get();
		row(list, 1).findViewById(R.id.item_shouhuolist_check).performClick();
		waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("true", server.find("addresses", "id", "2").get("isdefault").getAsString());
		assertEquals("false", server.find("addresses", "id", "1").get("isdefault").getAsString());
	}

	/**
	 * The order screen stores the default address id in preferences when it opens. Picking row 1
	 * from the list it starts writes "2" and finishes the list. On resume the order screen shows
	 * that address, with the area and street joined into one line.
	 */
	@Test
	public void pickAnAddressForTheOrder() {
		prefs().edit().putString("userid", "1").commit();
		Intent order = new Intent(RuntimeEnvironment.getApplication(), DingDanActivity.class)
				.putExtra("datas", new ArrayList<Goods>()).putExtra("price", "168.00");
		ActivityController<DingDanActivity> dd = Robolectric.buildActivity(DingDanActivity.class, order).setup();
		waitUntil(() -> prefs().getString("addressid", "").equals("1"));
		dd.get().findViewById(R.id.act_dingdan_showaddress).performClick();
		ShouHuoListActivity list = openList(shadowOf(dd.get()).getNextStartedActivity()).get();
		ListView lv = (ListView) list.findViewById(R.id.act_shouhuolist_list);
		lv.performItemClick(row(list, 1), 1, 0);
		assertTrue(list.isFinishing());
		assertEquals("2", prefs().getString("addressid", ""));
		dd.pause().resume();
		assertEquals("李女士", text(dd.get(), R.id.act_dingdanxiangqing_shouhuoren));
		assertEquals("上海市徐汇区漕溪北路200号", text(dd.get(), R.id.act_dingdanxiangqing_dizhi));
	}

	/**
	 * No userid is written in this test. Checks run in field order: name first, then the phone,
	 * where 7 digits are refused and 11 accepted. Only then does the save reach the server, which
	 * fails and adds no row, leaving 2 addresses in all.
	 */
	@Test
	public void formChecksItsFieldsAndTheLogin() {
		NewAddressActivity act = openForm(new Intent().putExtra("flag", "0"));
		act.findViewById(R.id.act_newaddress_save).performClick();
		assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
		fill(act, "赵先生", "1370000", "上海市静安区", "南京西路1号");
		act.findViewById(R.id.act_newaddress_save).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		fill(act, "赵先生", "13700000009", "上海市静安区", "南京西路1号");
		act.findViewById(R.id.act_newaddress_save).performClick();
		waitUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, server.rows("addresses").size());
	}

	// ---- helpers ----

	/** The list as the order screen opens it (int flag 0), for the signed-in seeded user 1. */
	private static ActivityController<ShouHuoListActivity> openList() {
		prefs().edit().putString("userid", "1").commit();
		// The list takes its flag as an int extra, unlike the form, whose flag is a String.
		return openList(new Intent(RuntimeEnvironment.getApplication(), ShouHuoListActivity.class).putExtra("flag", 0));
	}

	private static ActivityController<ShouHuoListActivity> openList(Intent intent) {
		ActivityController<ShouHuoListActivity> c = Robolectric.buildActivity(ShouHuoListActivity.class, intent).setup();
		// Waiting for two rows means user 1's seeded addresses have loaded before a test touches
		// the list.
		waitUntil(() -> count(c.get()) == 2);
		return c;
	}

	private static NewAddressActivity openForm(Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), NewAddressActivity.class);
		return Robolectric.buildActivity(NewAddressActivity.class, intent).setup().get();
	}

	private static int count(ShouHuoListActivity list) {
		ListView lv = (ListView) list.findViewById(R.id.act_shouhuolist_list);
		// Returns -1 while no adapter is set, so waits that compare counts keep polling instead of
		// failing on null.
		return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
	}

	private static View row(ShouHuoListActivity list, int position) {
		ListView lv = (ListView) list.findViewById(R.id.act_shouhuolist_list);
		// Builds a fresh view for the position with no recycled view, so it works whether or not
		// the row is on screen.
		return lv.getAdapter().getView(position, null, lv);
	}

	private List<JsonObject> mine() {
		List<JsonObject> rows = server.rows("addresses");
		// Keeps only rows whose userid is "1" in their existing order, so the newest saved address
		// comes last.
		rows.removeIf(a -> !a.get("userid").getAsString().equals("1"));
		return rows;
	}

	private static void fill(NewAddressActivity act, String name, String phone, String area, String address) {
		((TextView) act.findViewById(R.id.act_newaddress_name)).setText(name);
		((TextView) act.findViewById(R.id.act_newaddress_phone)).setText(phone);
		((TextView) act.findViewById(R.id.act_newaddress_area)).setText(area);
		((TextView) act.findViewById(R.id.act_newaddress_address)).setText(address);
	}

}
