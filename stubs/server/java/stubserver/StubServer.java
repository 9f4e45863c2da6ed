// Local stand-in for the app's server: routing, request parsing, storage and shared helpers.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

	/** One uploaded file, kept in memory and served back under /files/. */
	static final class Upload {
		String id, name, original, type;
		byte[] bytes;
	}

	/** A parsed request: path parameters, query and body fields, uploaded parts and the caller. */
	static final class Req {
		String method, base, token, user;
		List<String> p = new ArrayList<>();
		Map<String, String> q = new HashMap<>(), b = new HashMap<>();
		Map<String, Upload> files = new HashMap<>();

		/** A field of the body, else of the query string, else "". */
		String get(String k) {
			String v = b.containsKey(k) ? b.get(k) : q.get(k);
			return v == null ? "" : v.trim();
		}

		/** The user a field (or "userId") names, or else the one the token identifies. */
		String uid(String k) {
			String v = get(k).isEmpty() ? get("userId") : get(k);
			return v.isEmpty() ? (user == null ? "" : user) : v;
		}
	}

	private static final class Route {
		final String method;
		final Pattern pattern;
		final Function<Req, JsonObject> handler;

		Route(String method, Pattern pattern, Function<Req, JsonObject> handler) {
			this.method = method;
			this.pattern = pattern;
			this.handler = handler;
		}
	}

	private final List<Route> routes = new ArrayList<>();
	private HttpServer http;
	private ExecutorService pool;
	private int nextId = 1;

	final JsonObject ref;
	final Map<String, JsonObject> users = new LinkedHashMap<>(), props = new LinkedHashMap<>(),
			offers = new LinkedHashMap<>(), rentals = new LinkedHashMap<>(), wos = new LinkedHashMap<>(),
			quotes = new LinkedHashMap<>(), headers = new LinkedHashMap<>(), msgs = new LinkedHashMap<>(),
			notes = new LinkedHashMap<>(), records = new LinkedHashMap<>(), prospects = new LinkedHashMap<>();
	final Map<String, Upload> files = new HashMap<>();
	final Map<String, String> tokens = new HashMap<>(), codes = new HashMap<>();
	final Set<String> favs = new HashSet<>();

	private StubServer() {
		try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
			ref = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Users.routes(this);
		Properties.routes(this);
		WorkOrders.routes(this);
		Social.routes(this);
	}

	public static StubServer start(int port) throws IOException {
		StubServer s = new StubServer();
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		s.pool = Executors.newFixedThreadPool(4);
		s.http.setExecutor(s.pool);
		s.http.createContext("/", s::handle);
		s.http.start();
		return s;
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Server stand-in listening on " + s.url());
	}

	/** Registers a handler; "{}" in the template matches one path segment, literals ignore case. */
	void route(String method, String template, Function<Req, JsonObject> handler) {
		String rx = Pattern.quote(template).replace("{}", "\\E([^/]+)\\Q");
		routes.add(new Route(method, Pattern.compile(rx, Pattern.CASE_INSENSITIVE), handler));
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath(), method = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
			if (method == null) method = ex.getRequestMethod();
			if (method.equals("GET") && path.startsWith("/files/")) {
				Upload f = files.get(path.substring(7));
				if (f == null) {
					send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, f.type, f.bytes);
				}
				return;
			}
			String low = path.toLowerCase();
			int at = low.lastIndexOf("/api/v2/");
			if (at < 0) at = low.lastIndexOf("/api/v1/");
			String tail = at < 0 ? "" : path.substring(at + 8);
			while (tail.endsWith("/")) tail = tail.substring(0, tail.length() - 1);
			Req r = parse(ex);
			JsonObject out = null;
			synchronized (this) {
				r.user = r.token == null ? null : tokens.get(r.token);
				for (Route rt : routes) {
					Matcher m = rt.pattern.matcher(tail);
					if (!rt.method.equals(method) || !m.matches()) continue;
					for (int i = 1; i <= m.groupCount(); i++) r.p.add(m.group(i));
					out = rt.handler.apply(r);
					break;
				}
			}
			if (out == null) {
				send(ex, 404, "application/json", GSON.toJson(env(404, "No such endpoint: " + method + " " + tail, null))
						.getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private Req parse(HttpExchange ex) throws IOException {
		Req r = new Req();
		r.method = ex.getRequestMethod();
		String host = ex.getRequestHeaders().getFirst("Host");
		r.base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort());
		r.token = ex.getRequestHeaders().getFirst("Authorization");
		form(ex.getRequestURI().getRawQuery(), r.q);
		byte[] body;
		try (InputStream in = ex.getRequestBody()) {
			body = in.readAllBytes();
		}
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/")) {
			Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
			if (m.find()) multipart(body, m.group(1), r);
			return r;
		}
		String text = new String(body, StandardCharsets.UTF_8).trim();
		if (text.startsWith("{")) {
			for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
				JsonElement v = e.getValue();
				if (!v.isJsonNull()) r.b.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
			}
		} else {
			form(text, r.b);
		}
		return r;
	}

	private static void form(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private void multipart(byte[] body, String boundary, Req r) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			int headEnd = indexOf(body, sep, start);
			if (headEnd < 0) break;
			int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd);
			if (next < 0) break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (name.find()) {
				if (file.find()) {
					Upload u = new Upload();
					u.original = file.group(1);
					u.bytes = content;
					r.files.put(name.group(1), u);
				} else {
					r.b.put(name.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = next + 2;
		}
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
			return i;
		}
		return -1;
	}

	// ---- storage helpers ----

	synchronized String id() {
		return String.valueOf(nextId++);
	}

	/** Stores an uploaded part; its name (id plus the original extension) is its path under /files/. */
	Upload store(Upload u) {
		u.id = id();
		String o = u.original == null ? "" : u.original.toLowerCase();
		String ext = o.lastIndexOf('.') >= 0 ? o.substring(o.lastIndexOf('.')) : ".jpg";
		u.name = u.id + ext;
		u.type = ext.equals(".png") ? "image/png" : ext.equals(".pdf") ? "application/pdf"
				: ext.equals(".jpg") || ext.equals(".jpeg") ? "image/jpeg" : "application/octet-stream";
		files.put(u.name, u);
		return u;
	}

	Upload file(String id) {
		for (Upload u : files.values()) if (u.id.equals(id)) return u;
		return null;
	}

	/** Absolute URL of a stored file by id, or "" if none. */
	String fileUrl(Req r, String id) {
		Upload u = file(id);
		return u == null ? "" : r.base + "/files/" + u.name;
	}

	String fileName(String id) {
		Upload u = file(id);
		return u == null ? "" : u.name;
	}

	JsonObject user(String id) {
		return id == null ? null : users.get(id);
	}

	String userImage(Req r, String id) {
		JsonObject u = user(id);
		return u == null ? "" : fileUrl(r, s(u, "image_id"));
	}

	String name(String id) {
		JsonObject u = user(id);
		return u == null ? "" : (s(u, "first_name") + " " + s(u, "last_name")).trim();
	}

	/** Adds a notification for a user, about a property ("1", id = its reference), a work order ("2") or their profile ("3"). */
	void notify(String to, String from, String type, String entity, String text, Req r) {
		if (to == null || to.isEmpty() || to.equals(from)) return;
		String id = id();
		JsonObject p = props.get(entity);
		notes.put(id, o("id", id, "notification_id", id, "user_id", to, "sender_id", from, "type", type,
				"notification_type_id", type, "action_type_id", type, "notify_tab", type,
				"property_id", type.equals("1") && p != null ? s(p, "property_unique_ref_no") : "",
				"workorder_id", type.equals("2") ? entity : "", "ref_id", entity, "url", "",
				"notification_text", text, "image_path", userImage(r, from).isEmpty() ? JsonNull.INSTANCE : userImage(r, from),
				"added_at", now()));
	}

	// ---- JSON helpers ----

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** A date as the app shows it ("Dec 20,2026") in the form of the other dates, yyyy-MM-dd; other text stays. */
	static String date(String v) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("MMM d,yyyy", Locale.US).parse(v));
		} catch (ParseException e) {
			return v;
		}
	}

	static String token() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** A JSON object from key/value pairs; a null value becomes "". */
	static JsonObject o(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
		return o;
	}

	static JsonElement el(Object v) {
		if (v == null) return new JsonPrimitive("");
		if (v instanceof JsonElement) return (JsonElement) v;
		if (v instanceof Number) return new JsonPrimitive((Number) v);
		if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
		return new JsonPrimitive(v.toString());
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static JsonArray arr(List<? extends JsonElement> items) {
		JsonArray a = new JsonArray();
		for (JsonElement e : items) a.add(e);
		return a;
	}

	/** A JSON array held in a field as text (the app sends lists as strings such as "[1,2]"). */
	static JsonArray list(String text) {
		JsonArray out = new JsonArray();
		if (text == null || text.trim().isEmpty()) return out;
		String t = text.trim();
		if (t.startsWith("[")) {
			for (JsonElement e : JsonParser.parseString(t).getAsJsonArray()) out.add(e.getAsString());
		} else {
			for (String x : t.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
		}
		return out;
	}

	/** A copy of a stored object without one of its internal fields. */
	static JsonObject without(JsonObject o, String key) {
		JsonObject c = o.deepCopy();
		c.remove(key);
		return c;
	}

	static boolean has(JsonArray a, String v) {
		for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
		return false;
	}

	static JsonObject env(int code, String message, JsonElement data) {
		JsonObject o = o("status_code", code, "message", message);
		if (data != null) o.add("data", data);
		return o;
	}

	static JsonObject ok(String message, JsonElement data) {
		return env(200, message, data);
	}

	static JsonObject fail(int code, String message) {
		return env(code, message, JsonNull.INSTANCE);
	}

	static double num(String v) {
		try {
			return Double.parseDouble(v.replace(",", "").replace("$", "").trim());
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}

	static int page(Req r) {
		double p = num(r.get("page"));
		return Double.isNaN(p) || p < 1 ? 1 : (int) p;
	}

	/** One page (10 items) of a list. */
	static <T> List<T> slice(List<T> all, Req r) {
		return slice(all, r, 10);
	}

	/** One page of n items (the property search's list loads more only after 13 rows). */
	static <T> List<T> slice(List<T> all, Req r, int n) {
		int from = (page(r) - 1) * n;
		return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + n));
	}
}
