// Part of the shop backend replacement (see ShopServer): the wallet totals, the payment
// notice that marks an order paid, and after-sale requests (table "returns").
package com.peltalio.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltalio.fragment.HttpConstant;

class WalletRoutes {

	static void register(ShopServer s) {
		// points, distribution earnings and the number of coupons of the user, from AccountRoutes' tables
		s.on(HttpConstant.WALLET_INFO, p -> AccountRoutes.wallet(s, p.getOrDefault("userid", "")));
		// the payment service's notice: the unpaid orders (state "1") of that number, or of that union number
		// of a cart checkout, become waiting for receipt (state "2")
		s.on(HttpConstant.PAY_CALLBACK, p -> {
			String no = p.getOrDefault("orderno", "");
			boolean paid = false;
			for (JsonObject order : s.rows("orders")) {
				if ((ShopServer.str(order, "orderno").equals(no) || ShopServer.str(order, "unionOrderno").equals(no))
						&& ShopServer.str(order, "state").equals("1")) {
					order.addProperty("state", "2");
					paid = true;
				}
			}
			return ShopServer.result(paid ? "success" : "fail");
		});
		// a return (type "1") or exchange (type "2") request for a goods line of the user's done order (state
		// "4"): recorded, and its order moves to after-sale (state "5") with the request's status in wl
		s.on(HttpConstant.TUIHUANHUO, p -> {
			JsonObject order = s.find("orders", "orderno", p.getOrDefault("orderno", ""));
			boolean line = false;
			if (order != null && ShopServer.str(order, "userid").equals(p.get("userid"))
					&& ShopServer.str(order, "state").equals("4")) {
				for (JsonElement e : order.getAsJsonArray("detailInfoList")) {
					line |= ShopServer.str(e.getAsJsonObject(), "goodsid").equals(p.get("goodsid"));
				}
			}
			if (!line) {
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
