// Part of the shop backend replacement (see ShopServer): orders (table "orders"), made from the cart or from an
// activity buy, their lists by state, cancel and confirm, tracking records (table "tracking") and reviews
// (table "evaluations").
package com.peltalio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltalio.fragment.HttpConstant;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class OrderRoutes {

	static void register(ShopServer s) {
		// a cart checkout: one order per shop of the cart rows named; the cart rows are removed. Several shops
		// share one union number, which is what the reply names (and what PAY_CALLBACK pays)
		s.on(HttpConstant.SAVE_ORDER, p -> {
			String userid = p.getOrDefault("userid", "");
			String des = check(s, userid, p.getOrDefault("receiveraddressid", ""));
			String[] ids = p.getOrDefault("shoppingcartid", "").split(",");
			String[] counts = p.getOrDefault("counts", "").split(",");
			List<JsonObject> rows = new ArrayList<>();
			for (String id : ids) {
				JsonObject row = s.find("cart", "id", id);
				if (row == null || !ShopServer.str(row, "userid").equals(userid)) {
					des = des == null ? "购物车中没有这件商品" : des;
				}
				rows.add(row);
			}
			if (des != null) {
				return fail(des);
			}
			Map<String, JsonArray> byShop = new LinkedHashMap<>();
			for (int i = 0; i < rows.size(); i++) {
				JsonObject goods = s.find("goods", "id", ShopServer.str(rows.get(i), "goodsid"));
				int count = Integer.parseInt(counts[i]);
				double amount = count * Double.parseDouble(ShopServer.str(goods, "outprice"));
				byShop.computeIfAbsent(ShopServer.str(goods, "cusid"), k -> new JsonArray()).add(line(goods, count, amount));
			}
			List<JsonObject> made = new ArrayList<>();
			double total = 0;
			for (JsonArray lines : byShop.values()) {
				JsonObject order = newOrder(s, p, lines);
				total += Double.parseDouble(ShopServer.str(order, "totalamount"));
				made.add(order);
			}
			String union = made.size() == 1 ? ShopServer.str(made.get(0), "orderno") : "U" + ShopServer.str(made.get(0), "orderno");
			for (JsonObject order : made) {
				order.addProperty("unionOrderno", union);
			}
			for (JsonObject row : rows) {
				s.table("cart").remove(row);
			}
			return saved(union, total);
		});
		// an activity buy of one goods: amount is the price of the whole count
		s.on(HttpConstant.SAVE_HD_ORDER, p -> {
			String des = check(s, p.getOrDefault("userid", ""), p.getOrDefault("receiveraddressid", ""));
			JsonObject goods = s.find("goods", "id", p.getOrDefault("goodsid", ""));
			if (des == null && goods == null) {
				des = "商品不存在";
			}
			if (des != null) {
				return fail(des);
			}
			JsonArray lines = new JsonArray();
			lines.add(line(goods, Integer.parseInt(p.get("count")), Double.parseDouble(p.get("amount"))));
			JsonObject order = newOrder(s, p, lines);
			order.addProperty("activityid", p.getOrDefault("activityid", ""));
			return saved(ShopServer.str(order, "orderno"), Double.parseDouble(ShopServer.str(order, "totalamount")));
		});
		// the user's orders in one state ("-1" all), newest first
		s.on(HttpConstant.ORDER_LIST, p -> {
			String state = p.getOrDefault("state", "");
			String from = p.getOrDefault("orderfrom", "");
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject o : s.rows("orders")) {
				if (ShopServer.str(o, "userid").equals(p.get("userid"))
						&& (state.equals("-1") || ShopServer.str(o, "state").equals(state))
						&& (from.isEmpty() || ShopServer.str(o, "orderfrom").equals(from))) {
					list.add(o);
				}
			}
			list.sort(Comparator.comparingInt((JsonObject o) -> Integer.parseInt(ShopServer.str(o, "id"))).reversed());
			JsonArray out = new JsonArray();
			list.forEach(out::add);
			return out;
		});
		// an unpaid order is deleted; the caller shows any other result text
		s.on(HttpConstant.CANCLE_ORDER, p -> {
			JsonObject order = s.find("orders", "orderno", p.getOrDefault("orderno", ""));
			if (order == null) {
				return ShopServer.result("订单不存在");
			}
			if (!ShopServer.str(order, "state").equals("1")) {
				return ShopServer.result("订单已付款，不能取消");
			}
			s.table("orders").remove(order);
			return ShopServer.result("success");
		});
		// receipt confirmed: waiting for receipt (2) becomes waiting for review (3)
		s.on(HttpConstant.CONFIRM_ORDER, p -> {
			JsonObject order = s.find("orders", "orderno", p.getOrDefault("orderno", ""));
			if (order == null) {
				return ShopServer.result("订单不存在");
			}
			if (!ShopServer.str(order, "state").equals("2")) {
				return ShopServer.result("订单不在待收货状态");
			}
			order.addProperty("state", "3");
			return ShopServer.result("success");
		});
		// tracking records of an order, latest first
		s.on(HttpConstant.WULIU_LIST, p -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject t : s.rows("tracking")) {
				if (ShopServer.str(t, "orderno").equals(p.get("orderno"))) {
					list.add(t);
				}
			}
			list.sort(Comparator.comparingLong((JsonObject t) -> Long.parseLong(ShopServer.str(t, "trackingtime"))).reversed());
			JsonArray out = new JsonArray();
			list.forEach(out::add);
			return out;
		});
		// a review of one goods line still 待评价 in the user's received order (3); once every line is
		// reviewed the order is done (4)
		s.on(HttpConstant.PINGJIA, p -> {
			JsonObject order = s.find("orders", "orderno", p.getOrDefault("orderno", ""));
			JsonObject line = null;
			if (order != null && ShopServer.str(order, "userid").equals(p.get("userid"))
					&& ShopServer.str(order, "state").equals("3")) {
				for (JsonElement e : order.getAsJsonArray("detailInfoList")) {
					JsonObject l = e.getAsJsonObject();
					if (ShopServer.str(l, "goodsid").equals(p.get("goodsid")) && ShopServer.str(l, "ifevaluate").equals("待评价")) {
						line = l;
					}
				}
			}
			if (line == null) {
				return ShopServer.result("fail");
			}
			JsonObject ev = new JsonObject();
			for (String key : new String[] {"orderno", "optime", "cusid", "goodsid", "logistics"}) {
				ev.addProperty(key, p.getOrDefault(key, ""));
			}
			ev.addProperty("customername", ShopServer.str(order, "customername"));
			for (String key : new String[] {"userid", "content", "starlevel", "attitude"}) {
				ev.addProperty(key, p.getOrDefault(key, ""));
			}
			s.table("evaluations").add(ev);
			line.addProperty("ifevaluate", "已评价");
			boolean all = true;
			for (JsonElement e : order.getAsJsonArray("detailInfoList")) {
				all &= ShopServer.str(e.getAsJsonObject(), "ifevaluate").equals("已评价");
			}
			if (all) {
				order.addProperty("state", "4");
			}
			return ShopServer.result("success");
		});
	}

	/** Why an order cannot be made for this user and address, or null. */
	private static String check(ShopServer s, String userid, String addressid) {
		if (s.find("users", "userid", userid) == null) {
			return "请先登录";
		}
		JsonObject address = s.find("addresses", "id", addressid);
		if (address == null || !ShopServer.str(address, "userid").equals(userid)) {
			return "收货地址不存在";
		}
		return null;
	}

	/** One goods line of an order, not yet reviewed. */
	private static JsonObject line(JsonObject goods, int count, double amount) {
		JsonObject l = new JsonObject();
		l.addProperty("goodsid", ShopServer.str(goods, "id"));
		l.addProperty("goodsname", ShopServer.str(goods, "name"));
		l.addProperty("count", String.valueOf(count));
		l.addProperty("amount", money(amount));
		String img = ShopServer.str(goods, "imgthumb");
		l.addProperty("imgList", img.startsWith("[") ? JsonParser.parseString(img).getAsJsonArray().get(0).getAsString() : img);
		l.addProperty("ifevaluate", "待评价");
		l.addProperty("cusid", ShopServer.str(goods, "cusid"));
		return l;
	}

	/** A new unpaid order of one shop's lines; its number is the order date and its id. */
	private static JsonObject newOrder(ShopServer s, Map<String, String> p, JsonArray lines) {
		String id = s.nextId("orders");
		String optime = p.getOrDefault("optime", "");
		String cusid = ShopServer.str(lines.get(0).getAsJsonObject(), "cusid");
		JsonObject shop = s.find("shops", "id", cusid);
		double total = 0;
		for (JsonElement e : lines) {
			total += Double.parseDouble(ShopServer.str(e.getAsJsonObject(), "amount"));
		}
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		String orderno = optime.substring(0, Math.min(10, optime.length())).replace("-", "") + String.format("%04d", Integer.parseInt(id));
		o.addProperty("orderno", orderno);
		o.addProperty("unionOrderno", orderno);
		o.addProperty("userid", p.get("userid"));
		o.addProperty("cusid", cusid);
		o.addProperty("customername", shop == null ? "" : ShopServer.str(shop, "name"));
		o.addProperty("optime", optime);
		o.addProperty("totalamount", money(total));
		o.addProperty("state", "1");
		o.addProperty("wl", "");
		o.addProperty("orderfrom", p.getOrDefault("orderfrom", ""));
		o.addProperty("receiveraddressid", p.get("receiveraddressid"));
		o.add("detailInfoList", lines);
		s.table("orders").add(o);
		return o;
	}

	private static JsonObject saved(String orderno, double total) {
		JsonObject out = ShopServer.result("success");
		out.addProperty("orderno", orderno);
		out.addProperty("totalamount", money(total));
		return out;
	}

	private static JsonObject fail(String des) {
		JsonObject out = ShopServer.result("fail");
		out.addProperty("des", des);
		return out;
	}

	private static String money(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}
}
