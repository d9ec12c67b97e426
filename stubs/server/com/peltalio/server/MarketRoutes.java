// Part of the shop backend replacement (see ShopServer): the market's shops and shop types, the
// points mall's goods (table "credits") and the coordinates of named places (table "places").
package com.peltalio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.peltalio.fragment.HttpConstant;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class MarketRoutes {

	static void register(ShopServer s) {
		// shops by name, nearest first unless ordered by sales or rating, a page at a time
		s.on(HttpConstant.DIANPU, p -> {
			double lat = Double.parseDouble(p.get("dimensionality"));
			double lng = Double.parseDouble(p.get("longitude"));
			String name = p.getOrDefault("customername", "").trim();
			List<JsonObject> shops = new ArrayList<>();
			for (JsonObject shop : s.rows("shops")) {
				if (ShopServer.str(shop, "name").contains(name)) {
					JsonObject row = shop.deepCopy();
					row.addProperty("distance", String.format(Locale.ROOT, "%.1fkm", distance(lat, lng, shop)));
					shops.add(row);
				}
			}
			String order = p.getOrDefault("ordername", "");
			Comparator<JsonObject> by = Comparator.comparingDouble(o -> distance(lat, lng, o));
			if (order.equals("salecount")) {
				by = Comparator.comparingDouble(o -> -o.get("salecount").getAsDouble());
			} else if (order.equals("favorablerate")) {
				by = Comparator.comparingDouble(o -> -o.get("ratio").getAsDouble());
			}
			shops.sort(by);
			return page(shops, Integer.parseInt(p.get("pagesize")), Integer.parseInt(p.get("pagenum")));
		});
		// shop types for the filter popups
		s.on(HttpConstant.FENLEI, p -> s.table("owntypes"));
		// a quick entry's shops: one element holding the shops of that category, none when it has no shop
		s.on(HttpConstant.KUAIJIE_DIANPU, p -> {
			JsonArray shops = new JsonArray();
			for (JsonObject shop : s.rows("shops")) {
				if (ShopServer.str(shop, "category").equals(p.get("category"))) {
					shops.add(shop);
				}
			}
			JsonArray out = new JsonArray();
			if (shops.size() > 0) {
				JsonObject entry = new JsonObject();
				entry.addProperty("category", p.get("category"));
				entry.add("customer", shops);
				out.add(entry);
			}
			return out;
		});
		// shops running an activity type (1 一元购, 3 众筹, 4 限时促销)
		s.on(HttpConstant.HUODONG_DIANPU, p -> {
			JsonArray out = new JsonArray();
			for (JsonObject shop : s.rows("shops")) {
				if (shop.has("activitytypes") && shop.getAsJsonArray("activitytypes").contains(new JsonPrimitive(p.getOrDefault("typeid", "")))) {
					out.add(shop);
				}
			}
			return out;
		});
		// the points mall's items as goods: thumbnail list, name, points, shop
		s.on(HttpConstant.INTEGRAL_STORE, p -> {
			JsonArray out = new JsonArray();
			for (JsonObject item : s.rows("credits")) {
				JsonObject goods = item.deepCopy();
				JsonArray thumb = new JsonArray();
				thumb.add(ShopServer.str(item, "imgurl"));
				goods.addProperty("imgthumb", thumb.toString());
				out.add(goods);
			}
			return out;
		});
		// latitude (dimensionality) and longitude of a named place; the name comes in the query
		s.on(HttpConstant.JINGWEIDU, p -> {
			JsonObject place = s.find("places", "name", p.getOrDefault("address", ""));
			return place == null ? ShopServer.result("fail") : place;
		});
	}

	/** One page of rows, each carrying the number of pages as allpage. */
	static JsonArray page(List<JsonObject> rows, int size, int num) {
		JsonArray out = new JsonArray();
		int allpage = (rows.size() + size - 1) / size;
		for (int i = num * size; i < Math.min(rows.size(), (num + 1) * size); i++) {
			rows.get(i).addProperty("allpage", String.valueOf(allpage));
			out.add(rows.get(i));
		}
		return out;
	}

	/** Great-circle distance in km from (lat, lng) to the shop. */
	static double distance(double lat, double lng, JsonObject shop) {
		double lat2 = Math.toRadians(shop.get("latitude").getAsDouble());
		double lat1 = Math.toRadians(lat);
		double dLng = Math.toRadians(shop.get("longitude").getAsDouble() - lng);
		double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}
}
