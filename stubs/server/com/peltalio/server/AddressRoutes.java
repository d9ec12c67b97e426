// Part of the shop backend replacement (see ShopServer): the user's delivery addresses (table "addresses").
package com.peltalio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peltalio.fragment.HttpConstant;

import java.util.Map;

class AddressRoutes {

	static void register(ShopServer s) {
		// the user's addresses: id, receivername, telphone, area, address, isdefault ("true"/"false")
		s.on(HttpConstant.SHOUHUO_ADDRESS, p -> {
			JsonArray out = new JsonArray();
			for (JsonObject a : s.rows("addresses")) {
				if (ShopServer.str(a, "userid").equals(p.get("userid"))) {
					out.add(a);
				}
			}
			return out;
		});
		// a new address of a known user; the user's first one becomes the default
		s.on(HttpConstant.ADD_ADDRESS, p -> {
			String userid = p.getOrDefault("userid", "");
			if (s.find("users", "userid", userid) == null) {
				return ShopServer.result("fail");
			}
			boolean first = true;
			for (JsonObject a : s.rows("addresses")) {
				if (ShopServer.str(a, "userid").equals(userid)) {
					first = false;
				}
			}
			JsonObject a = new JsonObject();
			a.addProperty("id", s.nextId("addresses"));
			a.addProperty("userid", userid);
			fill(a, p);
			a.addProperty("isdefault", first ? "true" : "false");
			s.table("addresses").add(a);
			return ShopServer.result("success");
		});
		s.on(HttpConstant.UPDATA_ADDRESS, p -> {
			JsonObject a = s.find("addresses", "id", p.getOrDefault("id", ""));
			if (a == null) {
				return ShopServer.result("fail");
			}
			fill(a, p);
			return ShopServer.result("success");
		});
		// removing the default passes it to the user's next address
		s.on(HttpConstant.DELETE_ADDRESS, p -> {
			JsonObject a = s.find("addresses", "id", p.getOrDefault("id", ""));
			if (a == null) {
				return ShopServer.result("fail");
			}
			s.table("addresses").remove(a);
			if (ShopServer.str(a, "isdefault").equals("true")) {
				for (JsonObject o : s.rows("addresses")) {
					if (ShopServer.str(o, "userid").equals(ShopServer.str(a, "userid"))) {
						o.addProperty("isdefault", "true");
						break;
					}
				}
			}
			return ShopServer.result("success");
		});
		// this one answers msginfo, as ShouHuoListAdapter reads it
		s.on(HttpConstant.DEFAULT_ADDRESS, p -> {
			JsonObject out = new JsonObject();
			JsonObject a = s.find("addresses", "id", p.getOrDefault("id", ""));
			if (a == null) {
				out.addProperty("msginfo", "fail");
				return out;
			}
			for (JsonObject o : s.rows("addresses")) {
				if (ShopServer.str(o, "userid").equals(ShopServer.str(a, "userid"))) {
					o.addProperty("isdefault", o == a ? "true" : "false");
				}
			}
			out.addProperty("msginfo", "success");
			return out;
		});
	}

	private static void fill(JsonObject a, Map<String, String> p) {
		for (String key : new String[] {"receivername", "telphone", "area", "address"}) {
			a.addProperty(key, p.getOrDefault(key, ""));
		}
	}
}
