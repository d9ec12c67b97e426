// Part of the shop backend replacement (see ShopServer): the goods of a shop by category (tables "goods",
// "categories"), goods details, follows of goods and shops (tables "goodsfollows", "shopfollows"), browse records
// (table "browses"), reviews (table "evaluations", written by OrderRoutes' PINGJIA), earlier prize results
// (table "awards"), the points mall (table "credits") and the cart (table "cart").
package com.peltalio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltalio.fragment.HttpConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class GoodsRoutes {

	static void register(ShopServer s) {
		// a shop's categories; each carries whether the user follows the shop as iffocus ("true"/"false")
		s.on(HttpConstant.STORE_CLASS_LIST, p -> {
			String cusid = p.getOrDefault("customerid", "");
			String iffocus = String.valueOf(userRow(s, "shopfollows", p.get("userid"), "cusid", cusid) != null);
			JsonArray out = new JsonArray();
			for (JsonObject c : s.rows("categories")) {
				if (ShopServer.str(c, "cusid").equals(cusid)) {
					JsonObject row = c.deepCopy();
					row.addProperty("iffocus", iffocus);
					out.add(row);
				}
			}
			return out;
		});
		// one page of a category's goods, with the number of pages
		s.on(HttpConstant.GOODS_LIST, p -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject g : s.rows("goods")) {
				if (ShopServer.str(g, "cusid").equals(p.get("customerid")) && ShopServer.str(g, "categoryid").equals(p.get("categoryid"))) {
					list.add(g);
				}
			}
			int size = Integer.parseInt(p.get("pagesize"));
			int num = Integer.parseInt(p.get("pagenum"));
			JsonArray page = new JsonArray();
			for (int i = num * size; i < Math.min(list.size(), (num + 1) * size); i++) {
				page.add(list.get(i));
			}
			JsonObject out = new JsonObject();
			out.addProperty("allpage", String.valueOf((list.size() + size - 1) / size));
			out.add("goodslist", page);
			return out;
		});
		// one goods with whether the user follows it
		s.on(HttpConstant.GOODS_DETAILS, p -> {
			JsonObject g = s.find("goods", "id", p.getOrDefault("id", ""));
			if (g == null) {
				return ShopServer.result("fail");
			}
			JsonObject out = g.deepCopy();
			out.addProperty("iffocus", String.valueOf(userRow(s, "goodsfollows", p.get("userid"), "goodsid", ShopServer.str(g, "id")) != null));
			return out;
		});
		// follow (iffocus "true") or unfollow ("false") a goods
		s.on(HttpConstant.ADD_GUANZHU, p -> {
			JsonObject g = s.find("goods", "id", p.getOrDefault("goodsid", ""));
			String userid = p.getOrDefault("userid", "");
			if (g == null || s.find("users", "userid", userid) == null) {
				return ShopServer.result("fail");
			}
			JsonObject f = userRow(s, "goodsfollows", userid, "goodsid", ShopServer.str(g, "id"));
			if (p.getOrDefault("iffocus", "").equals("true")) {
				if (f == null) {
					s.table("goodsfollows").add(record(userid, g));
				}
			} else if (f != null) {
				s.table("goodsfollows").remove(f);
			} else {
				return ShopServer.result("fail");
			}
			return ShopServer.result("success");
		});
		// a goods viewed: the user's record of it moves to the newest
		s.on(HttpConstant.ADD_BROWSE, p -> {
			JsonObject g = s.find("goods", "id", p.getOrDefault("goodsid", ""));
			String userid = p.getOrDefault("userid", "");
			if (g == null || s.find("users", "userid", userid) == null) {
				return ShopServer.result("fail");
			}
			JsonObject old = userRow(s, "browses", userid, "goodsid", ShopServer.str(g, "id"));
			if (old != null) {
				s.table("browses").remove(old);
			}
			s.table("browses").add(record(userid, g));
			return ShopServer.result("success");
		});
		// the user's followed goods (iffocus "true"), or the goods they viewed, newest first ("false")
		s.on(HttpConstant.GUANZHUDESHANGPING, p -> {
			boolean followed = p.getOrDefault("iffocus", "").equals("true");
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject f : s.rows(followed ? "goodsfollows" : "browses")) {
				JsonObject g = s.find("goods", "id", ShopServer.str(f, "goodsid"));
				if (ShopServer.str(f, "userid").equals(p.get("userid")) && g != null) {
					JsonObject row = g.deepCopy();
					row.addProperty("iffocus", String.valueOf(followed));
					list.add(row);
				}
			}
			if (!followed) {
				Collections.reverse(list);
			}
			JsonArray out = new JsonArray();
			list.forEach(out::add);
			return out;
		});
		s.on(HttpConstant.CLEAN_BROWSE, p -> {
			String userid = p.getOrDefault("userid", "");
			if (s.find("users", "userid", userid) == null) {
				return ShopServer.result("fail");
			}
			for (JsonObject b : s.rows("browses")) {
				if (ShopServer.str(b, "userid").equals(userid)) {
					s.table("browses").remove(b);
				}
			}
			return ShopServer.result("success");
		});
		// the shops the user follows
		s.on(HttpConstant.GUANZHUDEDIANPU, p -> {
			JsonArray out = new JsonArray();
			for (JsonObject f : s.rows("shopfollows")) {
				JsonObject shop = s.find("shops", "id", ShopServer.str(f, "cusid"));
				if (ShopServer.str(f, "userid").equals(p.get("userid")) && shop != null) {
					out.add(shop);
				}
			}
			return out;
		});
		s.on(HttpConstant.SHOUCANGDIANPU, p -> {
			String userid = p.getOrDefault("userid", "");
			String cusid = p.getOrDefault("customerid", "");
			if (s.find("users", "userid", userid) == null || s.find("shops", "id", cusid) == null
					|| userRow(s, "shopfollows", userid, "cusid", cusid) != null) {
				return ShopServer.result("fail");
			}
			JsonObject f = new JsonObject();
			f.addProperty("userid", userid);
			f.addProperty("cusid", cusid);
			s.table("shopfollows").add(f);
			return ShopServer.result("success");
		});
		s.on(HttpConstant.CANCEL_SHOUCANGDIANPU, p -> {
			JsonObject f = userRow(s, "shopfollows", p.get("userid"), "cusid", p.getOrDefault("customerid", ""));
			if (f == null) {
				return ShopServer.result("fail");
			}
			s.table("shopfollows").remove(f);
			return ShopServer.result("success");
		});
		// a goods' reviews, newest first: starlevel "4" all, else "0" good, "1" medium, "2" bad
		s.on(HttpConstant.PINGJIA_LIST, p -> {
			String level = p.getOrDefault("starlevel", "");
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject e : s.rows("evaluations")) {
				if (ShopServer.str(e, "goodsid").equals(p.get("goodsid"))
						&& (level.equals("4") || ShopServer.str(e, "starlevel").equals(level))) {
					list.add(e);
				}
			}
			list.sort((a, b) -> ShopServer.str(b, "optime").compareTo(ShopServer.str(a, "optime")));
			JsonArray out = new JsonArray();
			list.forEach(out::add);
			return out;
		});
		// earlier 一元购 winners
		s.on(HttpConstant.BEFORE_AWARDS, p -> s.table("awards"));
		// the points mall's items
		s.on(HttpConstant.CREDITS_LIST, p -> s.table("credits"));
		// the user's cart, one group a shop; a line's id is its cart row id
		s.on(HttpConstant.CAR_LIST, p -> {
			Map<String, JsonObject> groups = new LinkedHashMap<>();
			for (JsonObject c : s.rows("cart")) {
				JsonObject g = s.find("goods", "id", ShopServer.str(c, "goodsid"));
				if (!ShopServer.str(c, "userid").equals(p.get("userid")) || g == null) {
					continue;
				}
				JsonObject group = groups.computeIfAbsent(ShopServer.str(c, "cusid"), cusid -> {
					JsonObject shop = s.find("shops", "id", cusid);
					JsonObject o = new JsonObject();
					o.addProperty("cusid", cusid);
					o.addProperty("customername", shop == null ? "" : ShopServer.str(shop, "name"));
					o.add("goodslist", new JsonArray());
					return o;
				});
				JsonObject line = new JsonObject();
				line.addProperty("id", ShopServer.str(c, "id"));
				line.addProperty("goodsid", ShopServer.str(g, "id"));
				line.addProperty("goodsname", ShopServer.str(g, "name"));
				line.addProperty("count", ShopServer.str(c, "count"));
				line.addProperty("outprice", ShopServer.str(g, "outprice"));
				line.addProperty("imgList", JsonParser.parseString(ShopServer.str(g, "imgthumb")).getAsJsonArray().get(0).getAsString());
				group.getAsJsonArray("goodslist").add(line);
			}
			JsonArray out = new JsonArray();
			groups.values().forEach(out::add);
			return out;
		});
		// goodscount more of a goods; the user's line of it grows, or a new line is made
		s.on(HttpConstant.ADD_CAR, p -> {
			JsonObject g = s.find("goods", "id", p.getOrDefault("goodsid", ""));
			String userid = p.getOrDefault("userid", "");
			if (g == null || s.find("users", "userid", userid) == null) {
				return ShopServer.result("fail");
			}
			int count = Integer.parseInt(p.get("goodscount"));
			JsonObject line = userRow(s, "cart", userid, "goodsid", ShopServer.str(g, "id"));
			if (line == null) {
				line = new JsonObject();
				line.addProperty("id", s.nextId("cart"));
				line.addProperty("userid", userid);
				line.addProperty("cusid", ShopServer.str(g, "cusid"));
				line.addProperty("goodsid", ShopServer.str(g, "id"));
				line.addProperty("count", "0");
				s.table("cart").add(line);
			}
			line.addProperty("count", String.valueOf(Integer.parseInt(ShopServer.str(line, "count")) + count));
			return ShopServer.result("success");
		});
		// cart lines by id, "3,7,12"; fails unless every id is a line
		s.on(HttpConstant.DELETE_CAR, p -> {
			List<JsonObject> lines = new ArrayList<>();
			for (String id : p.getOrDefault("id", "").split(",")) {
				JsonObject line = s.find("cart", "id", id);
				if (line == null) {
					return ShopServer.result("fail");
				}
				lines.add(line);
			}
			lines.forEach(s.table("cart")::remove);
			return ShopServer.result("success");
		});
		s.on(HttpConstant.UPDATE_CAR_NUM, p -> {
			JsonObject line = s.find("cart", "id", p.getOrDefault("id", ""));
			if (line == null) {
				return ShopServer.result("fail");
			}
			line.addProperty("count", p.get("count"));
			return ShopServer.result("success");
		});
	}

	/** The user's row of the table whose key holds the value, or null. */
	private static JsonObject userRow(ShopServer s, String table, String userid, String key, String value) {
		for (JsonObject o : s.rows(table)) {
			if (ShopServer.str(o, "userid").equals(userid) && ShopServer.str(o, key).equals(value)) {
				return o;
			}
		}
		return null;
	}

	/** A follow or browse record of a goods. */
	private static JsonObject record(String userid, JsonObject g) {
		JsonObject r = new JsonObject();
		r.addProperty("userid", userid);
		r.addProperty("goodsid", ShopServer.str(g, "id"));
		r.addProperty("cusid", ShopServer.str(g, "cusid"));
		return r;
	}
}
