// Part of the shop backend replacement (see ShopServer): accounts (table "users"), SMS codes ("smscodes"),
// the profile, the "me" tab's counts, the distribution scheme (the referral tree "distributors" {userid,
// parentid} and the commission records "distributions"), points ("points") and coupons ("coupons").
package com.peltalio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltalio.fragment.HttpConstant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class AccountRoutes {

	private static final Random RANDOM = new Random();

	static void register(ShopServer s) {
		// password login: errormessage "ok" with the user's userInfo; the device and push ids are kept
		s.on(HttpConstant.LOGIN, p -> {
			String username = p.getOrDefault("username", "");
			JsonObject user = s.find("users", "username", username);
			if (username.isEmpty() || user == null || !ShopServer.str(user, "password").equals(p.get("password"))) {
				return message("errormessage", "用户名或密码错误");
			}
			return signedIn(user, p);
		});
		// WeChat login by unionid (sent as openid): a new WeChat user gets an account without a phone
		s.on(HttpConstant.WX_LOGIN, p -> {
			String openid = p.getOrDefault("openid", "");
			if (openid.isEmpty()) {
				return message("errormessage", "微信授权失败");
			}
			JsonObject user = s.find("users", "openid", openid);
			if (user == null) {
				user = newUser(s, "", "", openid);
				user.addProperty("nickname", p.getOrDefault("nickname", ""));
				user.addProperty("portraiturl", p.getOrDefault("portrailurl", ""));
				user.addProperty("gender", p.getOrDefault("gender", "1"));
			}
			return signedIn(user, p);
		});
		s.on(HttpConstant.REGISTER, p -> {
			String username = p.getOrDefault("username", "");
			if (s.find("users", "username", username) != null) {
				return message("info", "该手机号已注册");
			}
			if (!codeFits(s, username, p)) {
				return message("info", "验证码错误");
			}
			JsonObject user = newUser(s, username, p.getOrDefault("password", ""), p.getOrDefault("openid", ""));
			user.addProperty("nickname", username);
			user.addProperty("portraiturl", "");
			user.addProperty("gender", "1");
			JsonObject out = signedIn(user, p);
			out.remove("errormessage");
			out.addProperty("info", "注册成功！");
			return out;
		});
		// a new six-digit code, kept for the phone (replacing an older one) and returned
		s.on(HttpConstant.SEND_MESSAGE, p -> {
			String tel = p.getOrDefault("telphone", "");
			if (!tel.matches("1\\d{10}")) {
				return message("msg", "手机号码格式不正确");
			}
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			JsonObject row = s.find("smscodes", "telphone", tel);
			if (row == null) {
				row = new JsonObject();
				row.addProperty("telphone", tel);
				s.table("smscodes").add(row);
			}
			row.addProperty("code", code);
			JsonObject out = message("msg", "提交成功");
			out.addProperty("phonecode", code);
			return out;
		});
		// a phone number and password for the WeChat account of openid
		s.on(HttpConstant.BINDTEL, p -> {
			String username = p.getOrDefault("username", "");
			JsonObject user = s.find("users", "openid", p.getOrDefault("openid", ""));
			JsonObject holder = s.find("users", "username", username);
			if (p.getOrDefault("openid", "").isEmpty() || user == null) {
				return ShopServer.result("请先用微信登录");
			}
			if (holder != null && holder != user) {
				return ShopServer.result("该手机号已被绑定");
			}
			if (!codeFits(s, username, p)) {
				return ShopServer.result("验证码错误");
			}
			user.addProperty("username", username);
			user.addProperty("password", p.getOrDefault("password", ""));
			return ShopServer.result("success");
		});
		// an empty oldPassword sets a forgotten password ("密码设置成功！") with the phone's code; else the
		// old one must match
		s.on(HttpConstant.UPDATA_PWD, p -> {
			String username = p.getOrDefault("username", "");
			JsonObject user = username.isEmpty() ? null : s.find("users", "username", username);
			String old = p.getOrDefault("oldPassword", "");
			if (user == null || old.isEmpty() && !codeFits(s, username, p)) {
				return message("errormsg", "");
			}
			if (!old.isEmpty() && !old.equals(ShopServer.str(user, "password"))) {
				return message("errormsg", "原密码错误");
			}
			user.addProperty("password", p.getOrDefault("password", ""));
			return message("errormsg", old.isEmpty() ? "密码设置成功！" : "修改成功！");
		});
		// nickname and gender: the empty one of the two is left as it is
		s.on(HttpConstant.XIUGAINICHENG, p -> {
			JsonObject user = s.find("users", "userid", p.getOrDefault("userid", ""));
			String nickname = p.getOrDefault("nickname", "");
			String gender = p.getOrDefault("gender", "");
			if (user == null || nickname.isEmpty() && gender.isEmpty()) {
				return ShopServer.result("fail");
			}
			if (!nickname.isEmpty()) {
				user.addProperty("nickname", nickname);
			}
			if (!gender.isEmpty()) {
				user.addProperty("gender", gender);
			}
			return ShopServer.result("success");
		});
		// an uploaded picture (the server sees its size) gets an image URL; result "0" is success
		s.on(HttpConstant.UPLOAD_IMAGE, p -> {
			if (p.getOrDefault("uploadFile", "0").equals("0")) {
				return ShopServer.result("1");
			}
			JsonObject img = new JsonObject();
			img.addProperty("id", s.nextId("images"));
			img.addProperty("size", p.get("uploadFile"));
			img.addProperty("imgurl", "http://img.shop-api.example/img/upload" + ShopServer.str(img, "id") + ".png");
			s.table("images").add(img);
			JsonObject out = ShopServer.result("0");
			out.addProperty("imgurl", ShopServer.str(img, "imgurl"));
			return out;
		});
		s.on(HttpConstant.UPDATA_IMAGE, p -> {
			JsonObject user = s.find("users", "userid", p.getOrDefault("userid", ""));
			if (user == null || p.getOrDefault("portraiturl", "").isEmpty()) {
				return ShopServer.result("头像修改失败");
			}
			user.addProperty("portraiturl", p.get("portraiturl"));
			return ShopServer.result("success");
		});
		// the WeChat unionid (sent as openid) for the user; one WeChat account per user
		s.on(HttpConstant.BIND_WX, p -> {
			JsonObject user = s.find("users", "userid", p.getOrDefault("userid", ""));
			String openid = p.getOrDefault("openid", "");
			JsonObject holder = s.find("users", "openid", openid);
			if (user == null) {
				return ShopServer.result("用户不存在");
			}
			if (openid.isEmpty()) {
				return ShopServer.result("微信授权失败");
			}
			if (holder != null && holder != user) {
				return ShopServer.result("该微信已绑定其他账号");
			}
			user.addProperty("openid", openid);
			user.addProperty("ifbind", "true");
			return ShopServer.result("success");
		});
		// the "me" tab: follows and browsed goods, and the orders in each state
		s.on(HttpConstant.WODE_NUM, p -> {
			String userid = p.getOrDefault("userid", "");
			if (s.find("users", "userid", userid) == null) {
				return ShopServer.result("fail");
			}
			JsonObject out = new JsonObject();
			out.addProperty("focusgoods", count(s, "goodsfollows", userid, null, null));
			out.addProperty("focuscustomer", count(s, "shopfollows", userid, null, null));
			out.addProperty("browsegoods", count(s, "browses", userid, null, null));
			out.addProperty("payment", count(s, "orders", userid, "state", "1"));
			out.addProperty("receive", count(s, "orders", userid, "state", "2"));
			out.addProperty("evaluated", count(s, "orders", userid, "state", "3"));
			out.addProperty("returngoods", count(s, "orders", userid, "state", "5"));
			return out;
		});
		// the user's referral tree (people at levels 1 to 3) and commission records grouped by day
		s.on(HttpConstant.FENXIAO, p -> {
			String userid = p.getOrDefault("userid", "");
			JsonObject out = new JsonObject();
			if (s.find("users", "userid", userid) == null) {
				return out;
			}
			List<String> level = List.of(userid);
			for (int i = 1; i <= 3; i++) {
				List<String> next = new ArrayList<>();
				for (JsonObject d : s.rows("distributors")) {
					if (level.contains(ShopServer.str(d, "parentid"))) {
						next.add(ShopServer.str(d, "userid"));
					}
				}
				out.addProperty("total" + i, String.valueOf(next.size()));
				level = next;
			}
			Map<String, JsonArray> days = new LinkedHashMap<>();
			for (JsonObject r : records(s, userid)) {
				JsonObject detail = new JsonObject();
				detail.addProperty("username", buyerName(s, r));
				detail.addProperty("distributeamount", ShopServer.str(r, "distributeamount"));
				detail.addProperty("amount", ShopServer.str(r, "amount"));
				days.computeIfAbsent(ShopServer.str(r, "time"), k -> new JsonArray()).add(detail);
			}
			JsonArray list = new JsonArray();
			days.forEach((time, details) -> {
				JsonObject day = new JsonObject();
				day.addProperty("time", time);
				day.add("amountlist", details);
				list.add(day);
			});
			out.add("userlistinfo", list);
			return out;
		});
		// a share of the referral link: the sharer (by openid) joins the tree under parentopenid ("0": at the top)
		s.on(HttpConstant.FENXIAO_BACK, p -> {
			JsonObject user = s.find("users", "openid", p.getOrDefault("openid", ""));
			if (p.getOrDefault("openid", "").isEmpty() || user == null) {
				return ShopServer.result("fail");
			}
			String userid = ShopServer.str(user, "userid");
			if (s.find("distributors", "userid", userid) == null) {
				JsonObject parent = s.find("users", "openid", p.getOrDefault("parentopenid", "0"));
				JsonObject d = new JsonObject();
				d.addProperty("userid", userid);
				d.addProperty("parentid", parent == null || parent == user ? "0" : ShopServer.str(parent, "userid"));
				s.table("distributors").add(d);
			}
			return ShopServer.result("success");
		});
		// commission per downline user: username, level, levelamount (the sum)
		s.on(HttpConstant.FENXIAO_EARNINGS, p -> {
			Map<String, JsonObject> byBuyer = new LinkedHashMap<>();
			for (JsonObject r : records(s, p.getOrDefault("userid", ""))) {
				JsonObject e = byBuyer.computeIfAbsent(ShopServer.str(r, "buyerid"), k -> {
					JsonObject o = new JsonObject();
					o.addProperty("username", buyerName(s, r));
					o.addProperty("level", ShopServer.str(r, "level"));
					o.addProperty("levelamount", "0");
					return o;
				});
				double sum = Double.parseDouble(ShopServer.str(e, "levelamount")) + Double.parseDouble(ShopServer.str(r, "distributeamount"));
				e.addProperty("levelamount", String.format("%.2f", sum));
			}
			JsonArray out = new JsonArray();
			byBuyer.values().forEach(out::add);
			return out;
		});
		s.on(HttpConstant.POINTS_LIST, p -> ofUser(s, "points", p.getOrDefault("userid", "")));
		s.on(HttpConstant.COUPONS_LIST, p -> ofUser(s, "coupons", p.getOrDefault("userid", "")));
	}

	/** Points total, commission total and number of coupons of the user (WalletRoutes' WALLET_INFO). */
	static JsonObject wallet(ShopServer s, String userid) {
		int points = 0;
		for (JsonElement r : ofUser(s, "points", userid)) {
			points += Integer.parseInt(ShopServer.str(r.getAsJsonObject(), "points"));
		}
		double earnings = 0;
		for (JsonObject r : records(s, userid)) {
			earnings += Double.parseDouble(ShopServer.str(r, "distributeamount"));
		}
		JsonObject out = new JsonObject();
		out.addProperty("points", String.valueOf(points));
		out.addProperty("earnings", String.format("%.2f", earnings));
		out.addProperty("coupons", String.valueOf(ofUser(s, "coupons", userid).size()));
		return out;
	}

	private static JsonObject message(String key, String value) {
		JsonObject o = new JsonObject();
		o.addProperty(key, value);
		return o;
	}

	/** Whether the request's phonecode is the SMS code last sent to the phone. */
	private static boolean codeFits(ShopServer s, String tel, Map<String, String> p) {
		JsonObject row = s.find("smscodes", "telphone", tel);
		return row != null && ShopServer.str(row, "code").equals(p.get("phonecode"));
	}

	private static JsonObject newUser(ShopServer s, String username, String password, String openid) {
		String userid = s.nextId("users", "userid");
		JsonObject user = new JsonObject();
		user.addProperty("userid", userid);
		user.addProperty("username", username);
		user.addProperty("password", password);
		user.addProperty("openid", openid);
		user.addProperty("token", "rong-token-" + userid);
		user.addProperty("ifbind", openid.isEmpty() ? "false" : "true");
		s.table("users").add(user);
		return user;
	}

	/** The login answer; the user's device and push registration ids are kept. */
	private static JsonObject signedIn(JsonObject user, Map<String, String> p) {
		user.addProperty("deviceid", p.getOrDefault("deviceid", ""));
		user.addProperty("registrationid", p.getOrDefault("registrationid", ""));
		JsonObject info = new JsonObject();
		for (String key : new String[] {"userid", "openid", "username", "nickname", "token", "portraiturl", "ifbind", "gender"}) {
			info.addProperty(key, ShopServer.str(user, key));
		}
		JsonObject out = message("errormessage", "ok");
		out.add("userInfo", info);
		return out;
	}

	/** Rows of the table that belong to the user, optionally only those with key = value, as a count. */
	private static String count(ShopServer s, String table, String userid, String key, String value) {
		int n = 0;
		for (JsonElement o : ofUser(s, table, userid)) {
			if (key == null || ShopServer.str(o.getAsJsonObject(), key).equals(value)) {
				n++;
			}
		}
		return String.valueOf(n);
	}

	private static JsonArray ofUser(ShopServer s, String table, String userid) {
		JsonArray out = new JsonArray();
		for (JsonObject o : s.rows(table)) {
			if (ShopServer.str(o, "userid").equals(userid)) {
				out.add(o);
			}
		}
		return out;
	}

	/** The user's commission records, newest day first. */
	private static List<JsonObject> records(ShopServer s, String userid) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement r : ofUser(s, "distributions", userid)) {
			list.add(r.getAsJsonObject());
		}
		list.sort((a, b) -> ShopServer.str(b, "time").compareTo(ShopServer.str(a, "time")));
		return list;
	}

	private static String buyerName(ShopServer s, JsonObject record) {
		JsonObject buyer = s.find("users", "userid", ShopServer.str(record, "buyerid"));
		return buyer == null ? "" : ShopServer.str(buyer, "nickname");
	}
}
