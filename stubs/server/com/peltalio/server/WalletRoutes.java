// Part of the shop backend replacement (see ShopServer): the wallet totals (table "wallets"), the payment
// notice that marks an order paid, and after-sale requests (table "returns").
package com.peltalio.server;

import com.google.gson.JsonObject;
import com.peltalio.fragment.HttpConstant;

class WalletRoutes {

	static void register(ShopServer s) {
		// points, distribution earnings and the number of coupons of the user
		s.on(HttpConstant.WALLET_INFO, p -> {
			JsonObject w = s.find("wallets", "userid", p.getOrDefault("userid", ""));
			JsonObject out = new JsonObject();
			out.addProperty("points", w == null ? "0" : ShopServer.str(w, "points"));
			out.addProperty("earnings", w == null ? "0.00" : ShopServer.str(w, "earnings"));
			out.addProperty("coupons", w == null ? "0" : ShopServer.str(w, "coupons"));
			return out;
		});
		// the payment service's notice: an unpaid order (state "1") becomes waiting for receipt (state "2")
		s.on(HttpConstant.PAY_CALLBACK, p -> {
			JsonObject order = s.find("orders", "orderno", p.getOrDefault("orderno", ""));
			if (order == null || !ShopServer.str(order, "state").equals("1")) {
				return ShopServer.result("fail");
			}
			order.addProperty("state", "2");
			return ShopServer.result("success");
		});
		// a return (type "1") or exchange (type "2") request: recorded, and its order moves to after-sale
		// (state "5") with the request's status in wl
		s.on(HttpConstant.TUIHUANHUO, p -> {
			JsonObject order = s.find("orders", "orderno", p.getOrDefault("orderno", ""));
			if (order == null) {
				return ShopServer.result("fail");
			}
			JsonObject r = new JsonObject();
			r.addProperty("id", s.nextId("returns"));
			for (String key : new String[] {"userid", "goodsid", "orderno", "type", "reason"}) {
				r.addProperty(key, p.getOrDefault(key, ""));
			}
			s.table("returns").add(r);
			order.addProperty("state", "5");
			order.addProperty("wl", p.getOrDefault("type", "").equals("2") ? "换货处理中" : "退货处理中");
			return ShopServer.result("success");
		});
	}
}
