// A small in-memory replacement of the shop backend, for the tests and the start command. It listens on
// 127.0.0.1 at a free port and becomes the JVM's HTTP proxy (http.proxyHost/http.proxyPort), so the app keeps
// its host names: each request arrives with its absolute URL and is answered by the route of its path.
// Every answer is computed from the store, loaded from seed.json beside this file; writes change the store
// for the server's lifetime. Image paths are answered with plain placeholder PNGs.
package com.peltalio.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ShopServer {

	/** Answers one endpoint from the form parameters; the result is sent as JSON. */
	public interface Route {
		Object answer(Map<String, String> p);
	}

	private static ShopServer running;

	JsonObject store;
	private final Map<String, Route> routes = new HashMap<>();
	private final Gson gson = new Gson();
	private HttpServer http;

	ShopServer() {
		reset();
		MarketRoutes.register(this);
		AddressRoutes.register(this);
		WalletRoutes.register(this);
		AccountRoutes.register(this);
		OrderRoutes.register(this);
		GoodsRoutes.register(this);
	}

	/** Starts the server once per JVM and points the proxy settings at it. */
	public static synchronized ShopServer start() throws IOException {
		if (running == null) {
			ShopServer s = new ShopServer();
			s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			s.http.createContext("/", s::handle);
			s.http.start();
			System.setProperty("java.awt.headless", "true");
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(s.http.getAddress().getPort()));
			running = s;
		}
		return running;
	}

	/** Puts the store back to the seed data. */
	public synchronized void reset() {
		InputStream in = ShopServer.class.getResourceAsStream("seed.json");
		store = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	void on(String url, Route route) {
		routes.put(URI.create(url).getPath(), route);
	}

	// ---- store access, used by the routes ----

	JsonArray table(String name) {
		if (!store.has(name)) {
			store.add(name, new JsonArray());
		}
		return store.getAsJsonArray(name);
	}

	public List<JsonObject> rows(String name) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : table(name)) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	public JsonObject find(String name, String key, String value) {
		for (JsonObject o : rows(name)) {
			if (o.has(key) && o.get(key).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	String nextId(String name) {
		return nextId(name, "id");
	}

	/** One more than the largest number in the table's key column. */
	String nextId(String name, String key) {
		int max = 0;
		for (JsonObject o : rows(name)) {
			max = Math.max(max, Integer.parseInt(o.get(key).getAsString()));
		}
		return String.valueOf(max + 1);
	}

	static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	static JsonObject result(String value) {
		JsonObject o = new JsonObject();
		o.addProperty("result", value);
		return o;
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=UTF-8";
		int code = 200;
		if (path.startsWith("/img/")) {
			body = placeholder(path);
			type = "image/png";
		} else {
			Route route = routes.get(path);
			if (route == null) {
				code = 404;
				body = ("no route for " + path).getBytes(StandardCharsets.UTF_8);
			} else {
				Map<String, String> p = params(ex);
				Object answer;
				synchronized (this) {
					answer = route.answer(p);
				}
				body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		decode(ex.getRequestURI().getRawQuery(), p);
		byte[] raw = ex.getRequestBody().readAllBytes();
		String contentType = ex.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.startsWith("multipart/form-data")) {
			String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
			String text = new String(raw, StandardCharsets.ISO_8859_1);
			for (String part : text.split(boundary)) {
				int head = part.indexOf("\r\n\r\n");
				int name = part.indexOf("name=\"");
				if (head < 0 || name < 0) {
					continue;
				}
				String key = part.substring(name + 6, part.indexOf('"', name + 6));
				String value = part.substring(head + 4, part.length() - 2);
				p.put(key, part.substring(0, head).contains("filename=\"") ? String.valueOf(value.length())
						: new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		} else {
			decode(new String(raw, StandardCharsets.UTF_8), p);
		}
		return p;
	}

	private static void decode(String form, Map<String, String> p) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	/** A solid square whose colour comes from the image's name. */
	private static byte[] placeholder(String path) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				img.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
