/*
 * Stand-in for the app's content server (api.reader.example, www.reader.example,
 * iphone.reader.example and iphone.magazines.example). It listens on 127.0.0.1 port 80 and answers
 * by path and "act", whatever the Host header. Its store is stubs/server/store.json and the files
 * in stubs/server/files; every answer is computed from the request and that store. Users, password
 * changes, uploaded reading figures and Weibo sign-ins are kept while it runs.
 *
 * Run: java stubs/server/ContentServer.java   (names reach it through -Djdk.net.hosts.file=stubs/hosts)
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

@SuppressWarnings("unchecked")
public class ContentServer {
	static final String API = "http://api.reader.example/app_hz_new/";
	static final String WEIBO = "http://iphone.reader.example/weibo/";
	static final int PAGE = 4;

	final Path root;
	final Map<String, Object> store;
	final Map<String, String> weiboLogins = new HashMap<>();
	final Map<String, List<byte[]>> weiboPosts = new HashMap<>();

	ContentServer(Path root) throws IOException {
		this.root = root;
		this.store = (Map<String, Object>) new Json(Files.readString(root.resolve("store.json"))).value();
	}

	public static void main(String[] args) throws Exception {
		Path root = Paths.get(args.length > 0 ? args[0] : "stubs/server");
		if (running()) {
			System.out.println("content server already running on 127.0.0.1:80");
			return;
		}
		if (!ensureRunning(root)) System.exit(1);
		System.out.println("content server on 127.0.0.1:80");
		Thread.currentThread().join();
	}

	static boolean running() {
		try (Socket s = new Socket(InetAddress.getLoopbackAddress(), 80)) {
			return true;
		} catch (IOException notRunning) {
			return false;
		}
	}

	/** Starts the server in this process unless one already answers on port 80. */
	public static synchronized boolean ensureRunning(Path root) {
		if (running()) return true;
		try {
			ContentServer server = new ContentServer(root);
			HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 32);
			http.createContext("/", server::handle);
			http.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "content-server");
				t.setDaemon(true);
				return t;
			}));
			http.start();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			if (path.startsWith("/files/")) {
				serveFile(ex, path.substring(7));
			} else if (path.endsWith("/weibo/api.php")) {
				weibo(ex, q);
			} else if (path.endsWith("/weibo/authorize.php")) {
				String back = WEIBO + "callback.php?_udid=" + q.get("_udid");
				send(ex, 200, "text/html", "<html><body><a href=\"" + back + "\">授权</a> <a href=\"" + back
						+ "&error=access_denied\">取消</a></body></html>");
			} else if (path.endsWith("/weibo/callback.php")) {
				boolean ok = !q.containsKey("error") && q.get("_udid") != null;
				if (ok) weiboLogins.put(q.get("_udid"), "1");
				send(ex, 200, "text/html", ok ? "<html><body>ok</body></html>" : "<html><body>error</body></html>");
			} else if (path.endsWith("/index.php")) {
				Map<String, Object> user = find(list("users"), "user_id", q.get("_user_id"));
				send(ex, 200, "text/html", user == null ? "<html><body>未登录</body></html>"
						: "<html><body><h1>" + user.get("username") + "的图书馆</h1></body></html>");
			} else if (path.endsWith("/api2_app.php") || path.endsWith("/api_article.php")) {
				Object answer = api(q);
				send(ex, 200, "application/json", answer == null ? "null" : Json.write(answer));
			} else {
				send(ex, 404, "text/plain", "not found");
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		}
	}

	Object api(Map<String, String> q) throws Exception {
		String act = q.getOrDefault("act", "");
		switch (act) {
		case "getCatalogs": {
			Map<String, Object> out = new LinkedHashMap<>();
			for (Map.Entry<String, Object> group : ((Map<String, Object>) store.get("catalogs")).entrySet()) {
				List<Object> cats = new ArrayList<>();
				for (Object c : (List<Object>) group.getValue()) {
					Map<String, Object> cat = (Map<String, Object>) c;
					String url = "文章".equals(group.getKey()) ? API + "api_article.php?act=getartlist&c_id=" + cat.get("c_id")
							: API + "api2_app.php?act=getlist&c_id=" + cat.get("c_id");
					cats.add(obj("c_id", cat.get("c_id"), "title", cat.get("title"), "url", url));
				}
				out.put(group.getKey(), cats);
			}
			return out;
		}
		case "getlist":
			return page(filter(list("items"), "c_id", q.get("c_id"), null), q, "act=getlist&c_id=" + q.get("c_id"));
		case "getmaglistbysearch":
		case "gethzlistbysearch": {
			String group = "getmaglistbysearch".equals(act) ? "magazine" : q.get("type");
			List<Object> found = new ArrayList<>();
			for (Object o : list("items")) {
				Map<String, Object> item = (Map<String, Object>) o;
				if (group.equals(item.get("group")) && matches(str(item.get("title")), q.getOrDefault("title", "")))
					found.add(o);
			}
			return page(found, q, "act=" + act + (q.containsKey("type") ? "&type=" + q.get("type") : "") + "&title=" + enc(q.get("title")));
		}
		case "getnewmaglist": {
			List<Object> fresh = new ArrayList<>();
			for (Object o : list("items"))
				if ("1".equals(((Map<String, Object>) o).get("new"))) fresh.add(bookItem((Map<String, Object>) o));
			return obj("list", fresh);
		}
		case "getoldmaglist":
			return bookItems(filter(list("items"), "sort_id", q.get("s_id"), "magazine"));
		case "getsoundtaglist":
			return bookItems(filter(list("items"), "tag_id", q.get("tag_id"), "sound"));
		case "getMagInfoById":
			return magInfo(q.get("id"));
		case "getHzCatalogs": {
			List<Object> out = new ArrayList<>();
			for (Object o : list("faculties")) {
				Map<String, Object> f = (Map<String, Object>) o;
				out.add(obj("d_id", f.get("d_id"), "title", f.get("title"), "url", API + "api2_app.php?act=getmajors&p_id=" + f.get("d_id")));
			}
			return out;
		}
		case "getmajors": {
			List<Object> out = new ArrayList<>();
			for (Object o : filter(list("majors"), "faculty", q.get("p_id"), null)) {
				Map<String, Object> m = (Map<String, Object>) o;
				out.add(courseLinks(m.get("d_id"), m.get("title"), "&major=" + m.get("d_id")));
			}
			return out;
		}
		case "getHzThCatalogs": {
			List<Object> out = new ArrayList<>();
			for (Object o : list("subjects")) {
				Map<String, Object> s = (Map<String, Object>) o;
				String major = str(s.get("major"));
				Map<String, Object> m = find(list("majors"), "d_id", major);
				if (major.endsWith("_" + q.get("secp_id")) && m != null && str(m.get("faculty")).endsWith("_" + q.get("p_id")))
					out.add(courseLinks(s.get("d_id"), s.get("title"), "&major=" + major + "&subject=" + s.get("d_id")));
			}
			return out;
		}
		case "getclassbooks": {
			List<Object> found = new ArrayList<>();
			for (Object o : filter(list("items"), "kind", q.get("kind"), null)) {
				Map<String, Object> item = (Map<String, Object>) o;
				if (item.get("major").equals(q.get("major")) && (q.get("subject") == null || item.get("subject").equals(q.get("subject"))))
					found.add(o);
			}
			String base = "act=getclassbooks&kind=" + q.get("kind") + "&major=" + q.get("major")
					+ (q.get("subject") == null ? "" : "&subject=" + q.get("subject"));
			return page(found, q, base);
		}
		case "getartCatalogs": {
			List<Object> out = new ArrayList<>();
			for (Object o : list("artcatalogs")) {
				Map<String, Object> c = (Map<String, Object>) o;
				out.add(obj("c_id", c.get("c_id"), "title", c.get("title"), "url", API + "api_article.php?act=getartlist&c_id=" + c.get("c_id")));
			}
			return out;
		}
		case "getartlist":
			return page(filter(list("articles"), "c_id", q.get("c_id"), null), q, "act=getartlist&c_id=" + q.get("c_id"));
		case "getarticle": {
			Map<String, Object> a = find(list("articles"), "id", q.get("id"));
			if (a == null) return obj("status", "0", "error_msg", "文章不存在");
			List<Object> images = new ArrayList<>();
			String content = str(a.get("content"));
			for (Object img : (List<Object>) a.get("images")) {
				images.add(file(str(img)));
				content += "<p><img src=\"" + file(str(img)) + "\" alt=\"" + str(img) + "?\"/></p>";
			}
			return obj("title", a.get("title"), "content", content, "tags", a.get("tags"), "update_time", a.get("add_time"),
					"template_config", obj("version", "1", "template_api", "", "template_id", "116"), "aryimg", images);
		}
		case "Login": {
			Map<String, Object> user = find(list("users"), "username", q.get("username"));
			if (user == null) user = find(list("users"), "user_id", q.get("username"));
			String pass = user == null ? null : str(user.get("password"));
			if (pass == null || !(pass.equals(q.get("password")) || md5(pass).equals(q.get("password_md5"))
					|| md5(pass).equals(q.get("password"))))
				return obj("status", "0", "error_msg", "用户名或密码错误");
			Map<String, Object> out = new LinkedHashMap<>(user);
			out.put("status", "1");
			out.put("password_md5", md5(pass));
			return out;
		}
		case "updatepass": {
			Map<String, Object> user = find(list("users"), "user_id", q.get("username"));
			if (user == null) user = find(list("users"), "username", q.get("username"));
			if (user == null) return obj("status", "0", "error_msg", "用户不存在");
			String pass = str(user.get("password"));
			if (!md5(pass).equals(q.get("oldpassword")) && !pass.equals(q.get("oldpassword2")))
				return obj("status", "0", "error_msg", "原密码错误");
			String fresh = q.getOrDefault("newpassword", "");
			if (fresh.length() < 5) return obj("status", "0", "error_msg", "新密码太短");
			user.put("password", fresh);
			return obj("status", "1", "error_msg", "");
		}
		case "getClientInfo": {
			Map<String, Object> user = find(list("users"), "user_id", q.get("uid"));
			if (user == null) return obj("status", "0", "error_msg", "用户不存在");
			for (String key : new String[] { "read_books_num", "f_books_num", "read_time", "online_time" }) {
				double sum = Double.parseDouble(str(user.getOrDefault(key, "0"))) + Double.parseDouble(q.getOrDefault(key, "0"));
				user.put(key, sum == Math.rint(sum) ? String.valueOf((long) sum) : String.valueOf(Math.round(sum * 1000) / 1000.0));
			}
			return obj("status", "1");
		}
		case "getNewVersion": {
			Map<String, Object> v = (Map<String, Object>) store.get("version");
			if (Double.parseDouble(str(v.get("version"))) <= Double.parseDouble(q.getOrDefault("_version", "0"))) return null;
			return obj("version", v.get("version"), "oemid", "0", "appid", v.get("appid"), "downurl", file(str(v.get("file"))),
					"updatecontent", v.get("updatecontent"), "size", String.valueOf(size(str(v.get("file")))));
		}
		default:
			return obj("status", "0", "error_msg", "unknown act " + act);
		}
	}

	Map<String, Object> courseLinks(Object id, Object title, String filter) {
		return obj("d_id", id, "title", title, "book_url", API + "api2_app.php?act=getclassbooks&kind=book" + filter,
				"class_url", API + "api2_app.php?act=getclassbooks&kind=class" + filter);
	}

	/** One page of a list: {nexturl, list}; nexturl is empty on the last page. */
	Map<String, Object> page(List<Object> all, Map<String, String> q, String base) {
		int p = Integer.parseInt(q.getOrDefault("page", "1"));
		List<Object> part = new ArrayList<>();
		for (int i = (p - 1) * PAGE; i < Math.min(all.size(), p * PAGE); i++) part.add(row((Map<String, Object>) all.get(i)));
		String next = p * PAGE < all.size() ? API + (base.startsWith("act=getart") ? "api_article.php?" : "api2_app.php?") + base + "&page=" + (p + 1) : "";
		return obj("nexturl", next, "list", part);
	}

	Map<String, Object> row(Map<String, Object> o) {
		if (o.containsKey("content")) {
			return obj("id", o.get("id"), "title", o.get("title"), "summary", o.get("summary"), "add_time", o.get("add_time"),
					"magtitle", o.get("magtitle"), "author", o.get("author"), "imgs", "", "s_pic", file(str(o.get("s_pic"))),
					"content", API + "api_article.php?act=getarticle&id=" + o.get("id"));
		}
		Map<String, Object> b = bookItem(o);
		if (o.containsKey("upman")) b.put("upman", o.get("upman"));
		return b;
	}

	Map<String, Object> bookItem(Map<String, Object> o) {
		return obj("id", o.get("id"), "sort_id", o.get("sort_id"), "tag_id", o.get("tag_id"), "title", o.get("title"),
				"title2", o.get("title2"), "description", o.get("description"), "pic", file(str(o.get("pic"))),
				"s_pic", file(str(o.get("pic"))), "type", "magazine".equals(o.get("group")) ? "mag" : o.get("group"),
				"sort_name", o.get("sort_name"), "add_time", o.get("add_time"));
	}

	List<Object> bookItems(List<Object> items) {
		List<Object> out = new ArrayList<>();
		for (Object o : items) out.add(bookItem((Map<String, Object>) o));
		return out;
	}

	Map<String, Object> magInfo(String id) throws IOException {
		Map<String, Object> item = find(list("items"), "id", id);
		if (item == null) return obj("status", "0", "error_msg", "该资源不存在或已下架");
		Map<String, Object> out = obj("status", "1", "id", id, "sort_id", item.get("sort_id"), "sort_name", item.get("sort_name"),
				"title", item.get("title"), "m_type", item.get("m_type"), "filename", item.get("filename"),
				"add_date", item.get("add_time"), "s_pic", file(str(item.get("pic"))), "pic_size", String.valueOf(size(str(item.get("pic")))));
		if ("article_mag".equals(item.get("m_type"))) {
			List<Object> parts = (List<Object>) item.get("parts");
			// sizes pair crosswise, as the app checks them
			out.put("file_url", file(str(parts.get(0))));
			out.put("xfile_size", String.valueOf(size(str(parts.get(0)))));
			out.put("xfile_url", file(str(parts.get(1))));
			out.put("file_size", String.valueOf(size(str(parts.get(1)))));
			out.put("images_url", file(str(parts.get(2))));
			out.put("images_size", String.valueOf(size(str(parts.get(2)))));
		} else {
			out.put("xfile_url", file(str(item.get("file"))));
			out.put("xfile_size", String.valueOf(size(str(item.get("file")))));
		}
		return out;
	}

	void weibo(HttpExchange ex, Map<String, String> q) throws IOException {
		String udid = q.get("_udid");
		switch (q.getOrDefault("act", "")) {
		case "checklogin":
			send(ex, 200, "application/json", "{\"login_status\":\"" + (weiboLogins.containsKey(udid) ? "1" : "0") + "\"}");
			return;
		case "forwarding":
			// the app shows its sign-in page once a page naming the authorize address has loaded
			send(ex, 200, "application/json", Json.write(obj("url_sina", WEIBO + "authorize.php?_udid=" + udid
					+ "&from=https://api.weibo.com/oauth2/authorize")));
			return;
		case "loginout":
			send(ex, 200, "text/plain", weiboLogins.remove(udid) != null ? "1" : "0");
			return;
		case "sendweibo": {
			byte[] body = ex.getRequestBody().readAllBytes();
			String text = new String(body, StandardCharsets.ISO_8859_1);
			boolean ok = weiboLogins.containsKey(udid) && text.contains("name=\"uploadText\"");
			if (ok) weiboPosts.computeIfAbsent(udid, k -> new ArrayList<>()).add(body);
			send(ex, 200, "application/json", "{\"status\":\"" + (ok ? "1" : "0") + "\"}");
			return;
		}
		default:
			send(ex, 404, "text/plain", "unknown act");
		}
	}

	void serveFile(HttpExchange ex, String name) throws IOException {
		Path p = root.resolve("files").resolve(URLDecoder.decode(name, StandardCharsets.UTF_8)).normalize();
		if (!p.startsWith(root.resolve("files")) || !Files.isRegularFile(p)) {
			send(ex, 404, "text/plain", "no such file");
			return;
		}
		long length = Files.size(p);
		long from = 0;
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			String start = range.substring(6, range.indexOf('-'));
			from = start.isEmpty() ? 0 : Math.min(Long.parseLong(start), length);
		}
		if (from > 0) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (length - 1) + "/" + length);
		ex.sendResponseHeaders(from > 0 ? 206 : 200, length - from == 0 ? -1 : length - from);
		try (RandomAccessFile f = new RandomAccessFile(p.toFile(), "r"); OutputStream out = ex.getResponseBody()) {
			f.seek(from);
			byte[] buf = new byte[8192];
			int n;
			while ((n = f.read(buf)) > 0) out.write(buf, 0, n);
		}
	}

	static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	// ---- store helpers

	List<Object> list(String key) {
		return (List<Object>) store.get(key);
	}

	static List<Object> filter(List<Object> all, String key, String value, String group) {
		List<Object> out = new ArrayList<>();
		for (Object o : all) {
			Map<String, Object> m = (Map<String, Object>) o;
			if (value != null && value.equals(str(m.get(key))) && (group == null || group.equals(m.get("group")))) out.add(o);
		}
		return out;
	}

	static Map<String, Object> find(List<Object> all, String key, String value) {
		List<Object> found = filter(all, key, value, null);
		return found.isEmpty() ? null : (Map<String, Object>) found.get(0);
	}

	/** Every word of the query appears in the title. */
	static boolean matches(String title, String words) {
		for (String w : words.trim().split("\\s+"))
			if (!title.contains(w)) return false;
		return true;
	}

	long size(String name) throws IOException {
		return Files.size(root.resolve("files").resolve(name));
	}

	static String file(String name) {
		return name == null || name.isEmpty() ? "" : "http://www.reader.example/files/" + name + "?";
	}

	static String str(Object o) {
		return o == null ? null : o.toString();
	}

	static String enc(String s) {
		return java.net.URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw == null) return q;
		for (String part : raw.split("&")) {
			int eq = part.indexOf('=');
			if (eq <= 0) continue;
			q.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return q;
	}

	static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : d) sb.append(String.format("%02x", b));
		return sb.toString();
	}

	/** A small JSON reader and writer, enough for the store and the answers. */
	static final class Json {
		private final String s;
		private int i;

		Json(String s) {
			this.s = s;
		}

		Object value() {
			skip();
			char c = s.charAt(i);
			if (c == '{') {
				Map<String, Object> m = new LinkedHashMap<>();
				i++;
				for (skip(); s.charAt(i) != '}'; skip()) {
					String k = (String) value();
					skip();
					i++; // ':'
					m.put(k, value());
					skip();
					if (s.charAt(i) == ',') i++;
				}
				i++;
				return m;
			}
			if (c == '[') {
				List<Object> l = new ArrayList<>();
				i++;
				for (skip(); s.charAt(i) != ']'; skip()) {
					l.add(value());
					skip();
					if (s.charAt(i) == ',') i++;
				}
				i++;
				return l;
			}
			if (c == '"') {
				StringBuilder sb = new StringBuilder();
				for (i++; s.charAt(i) != '"'; i++) {
					char ch = s.charAt(i);
					if (ch == '\\') {
						ch = s.charAt(++i);
						if (ch == 'n') ch = '\n';
						else if (ch == 't') ch = '\t';
						else if (ch == 'u') {
							ch = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
							i += 4;
						}
					}
					sb.append(ch);
				}
				i++;
				return sb.toString();
			}
			int start = i;
			while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) i++;
			String word = s.substring(start, i);
			return word.equals("null") ? null : word;
		}

		private void skip() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
		}

		static String write(Object o) {
			if (o == null) return "null";
			if (o instanceof Map) {
				StringBuilder sb = new StringBuilder("{");
				for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
					if (sb.length() > 1) sb.append(',');
					sb.append(write(e.getKey())).append(':').append(write(e.getValue()));
				}
				return sb.append('}').toString();
			}
			if (o instanceof List) {
				StringBuilder sb = new StringBuilder("[");
				for (Object v : (List<?>) o) {
					if (sb.length() > 1) sb.append(',');
					sb.append(write(v));
				}
				return sb.append(']').toString();
			}
			StringBuilder sb = new StringBuilder("\"");
			for (char c : o.toString().toCharArray()) {
				if (c == '"' || c == '\\') sb.append('\\').append(c);
				else if (c == '\n') sb.append("\\n");
				else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
				else sb.append(c);
			}
			return sb.append('"').toString();
		}
	}
}
