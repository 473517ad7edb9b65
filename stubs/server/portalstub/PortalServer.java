/*
 * Stand-in for the portal's server (not the real one): a small working replacement that keeps the
 * portal's content in memory, loaded from a data file, and computes every answer from that store and
 * the request. The main URL takes the dns XML requests of the app's parsers, the member URL takes
 * the circle's form requests (JSON answers) and the blog and login XML requests; /upload stores
 * uploaded pictures; /files/ serves the pictures beside the data file and the uploaded ones;
 * /page/TYPE/ID serves a record's content page. Writes change the store (not the data file).
 * Run: java portalstub.PortalServer DATA_FILE [PORT]
 */
package portalstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PortalServer {

	private final Store store;
	private final File dataDir;
	private final Map<String, byte[]> uploads = new HashMap<>();
	private HttpServer server;
	private String base;

	public PortalServer(File dataFile) throws IOException {
		this.store = new Store(dataFile);
		this.dataDir = dataFile.getAbsoluteFile().getParentFile();
	}

	public Store getStore() {
		return store;
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + port;
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		PortalServer s = new PortalServer(new File(args[0]));
		s.start(args.length > 1 ? Integer.parseInt(args[1]) : 18380);
		System.out.println("portal stand-in on " + s.base);
	}

	private void handle(HttpExchange ex) throws IOException {
		// the app adds its own parameters to page and picture addresses with "&" (no "?"): they are dropped
		String path = ex.getRequestURI().getPath().replaceFirst("&.*", "");
		byte[] body = readAll(ex.getRequestBody());
		byte[] answer;
		String type = "text/xml; charset=utf-8";
		int status = 200;
		try {
			synchronized (store) {
				if (path.startsWith("/files/")) {
					answer = file(path.substring(7));
					type = "image/png";
				} else if (path.startsWith("/page/")) {
					answer = page(path.substring(6)).getBytes(StandardCharsets.UTF_8);
					type = "text/html; charset=utf-8";
				} else if (path.equals("/upload")) {
					answer = upload(query(ex.getRequestURI().getRawQuery()), body).getBytes(StandardCharsets.UTF_8);
					type = "application/json";
				} else {
					String text = new String(body, StandardCharsets.UTF_8).trim();
					if (text.startsWith("<")) {
						answer = xml(new Req(text)).getBytes(StandardCharsets.UTF_8);
					} else {
						answer = new Circle(this, query(text)).answer().getBytes(StandardCharsets.UTF_8);
						type = "application/json";
					}
				}
			}
		} catch (NotFound e) {
			status = 404;
			answer = e.getMessage().getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, answer.length);
		OutputStream out = ex.getResponseBody();
		out.write(answer);
		out.close();
	}

	static class NotFound extends RuntimeException {
		NotFound(String what) {
			super("not found: " + what);
		}
	}

	// ---- files, pages, uploads ----

	private byte[] file(String name) throws IOException {
		if (uploads.containsKey(name)) {
			return uploads.get(name);
		}
		File f = new File(new File(dataDir, "files"), name);
		if (name.contains("/") || !f.isFile()) {
			throw new NotFound(name);
		}
		return Files.readAllBytes(f.toPath());
	}

	private String page(String typeAndId) {
		String[] p = typeAndId.split("/");
		Map<String, String> r = p.length != 2 ? null : p[0].equals("app")
				? Map.of("title", "The app of portal " + p[1], "content", "The portal's app for Android phones.")
				: store.first(p[0], "id", p[1]);
		if (r == null) {
			throw new NotFound(typeAndId);
		}
		String title = r.getOrDefault("title", r.getOrDefault("name", ""));
		String img = r.getOrDefault("img_url", "");
		String video = "yes".equals(r.get("hasVideo")) ? r.getOrDefault("video_url", "") : "";
		// the news detail's web view offers the bridges showImg and showVideo to the page
		return "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title)
				+ "</h1><p>" + esc(r.getOrDefault("content", r.getOrDefault("intro", ""))) + "</p>"
				+ (img.isEmpty() ? "" : "<img src=\"" + esc(url(img)) + "\" onclick=\"showImg.clickMethod(this.src)\">")
				+ (video.isEmpty() ? "" : "<p><a href=\"#\" onclick=\"showVideo.clickMethod('" + esc(url(video))
						+ "')\">video</a></p>")
				+ "</body></html>";
	}

	private String upload(Map<String, String> q, byte[] data) {
		String id = store.nextId("upload");
		String name = "upload" + id + ".png";
		uploads.put(name, data);
		store.add("upload", "id", id, "user", q.getOrDefault("userId", ""), "type", q.getOrDefault("type", ""),
				"url", "/files/" + name);
		Map<String, String> member = store.first("member", "id", q.getOrDefault("userId", ""));
		if ("2".equals(q.get("type")) && member != null) {
			member.put("background", "/files/" + name);
		}
		return "{\"result\":1,\"id\":\"" + id + "\",\"url\":\"" + base + "/files/" + name + "\"}";
	}

	// ---- dns XML requests ----

	String xml(Req q) {
		X x = new X();
		switch (q.mode) {
		case "portal1.1":
			news(q, x);
			break;
		case "portal1.2":
		case "portal1.3":
			section(q, x);
			break;
		case "portal1.4":
			weiboPost(q, x);
			break;
		case "portal1.5":
			search(q, x);
			break;
		case "portal1.7":
			enterpriseIntro(q, x);
			break;
		case "portal1.8":
			products(q, x, store.filter("product", r -> r.get("enterprise").equals(q.get("enterprise_id"))
					&& (q.empty("category_id") || q.get("category_id").equals(r.get("category")))));
			break;
		case "portal1.9":
			products(q, x, store.filter("product", r -> q.get("category_id").equals(r.get("category"))));
			break;
		case "portal1.10":
			opportunities(q, x);
			break;
		case "portal1.11":
			jobs(q, x);
			break;
		case "portal2.10":
			productCategories(q, x);
			break;
		case "portal2.11":
			subscribe(q, x);
			break;
		case "portal2.12":
			book(q, x);
			break;
		case "comment1.1":
			comments(q, x);
			break;
		case "comment1.2":
			comment(q, x);
			break;
		case "blog1.1":
			blogs(q, x);
			break;
		case "blog1.2":
			blogReplies(q, x);
			break;
		case "member1.1":
			login(q, x);
			break;
		default:
			x.leaf("result", "0").leaf("msg", "unknown mode " + q.mode);
		}
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\">" + x + "</dns>";
	}

	private void news(Req q, X x) {
		List<Map<String, String>> items;
		if (!q.empty("news_id")) {
			items = store.filter("news", r -> q.get("news_id").equals(r.get("topic")));
		} else {
			String cat = q.category();
			items = store.filter("news", r -> r.get("portal").equals(q.get("portal_id")) && r.get("topic").isEmpty()
					&& (cat == null || cat.equals(r.get("category"))) && q.matches(r, "title", "content"));
			x.leaf("defaultIndex", "");
			x.open("categoryList");
			for (Map<String, String> c : store.filter("newscat", r -> r.get("portal").equals(q.get("portal_id")))) {
				x.open("category").fields(c, "category_id", "category_name").close("category");
			}
			x.close("categoryList").open("advisementList");
			for (Map<String, String> a : store.filter("ad", r -> r.get("portal").equals(q.get("portal_id"))
					&& r.get("section").equals("1"))) {
				x.open("advisement").fields(a, "id", "title", "img_url", "content_url").close("advisement");
			}
			x.close("advisementList");
		}
		x.open("info_list");
		for (Map<String, String> r : q.page(items, x)) {
			x.open("info").fields(r, "id", "title", "content", "isSubject", "hasVideo", "img_url", "imgUrl1", "imgUrl2",
					"type", "content_url").close("info");
		}
		x.close("info_list");
	}

	/** portal1.2: 分类和第一个分类（defaultIndex）的第一页；portal1.3: 所选分类的一页。栏目2为企业，栏目4为展会和广告企业 */
	private void section(Req q, X x) {
		String section = q.get("section_id");
		boolean first = q.mode.equals("portal1.2");
		List<Map<String, String>> cats = !first ? List.of() : store.filter("yellowcat",
				r -> r.get("portal").equals(q.get("portal_id")) && r.get("section").equals(section));
		String cat = !first ? q.category() : cats.isEmpty() ? null : cats.get(0).get("category_id");
		if (first) {
			x.leaf("defaultIndex", cat == null ? "" : cat);
			x.open("categoryList");
			for (Map<String, String> c : cats) {
				x.open("category").fields(c, "category_id", "category_name").close("category");
			}
			x.close("categoryList");
		}
		if (section.equals("2")) {
			enterprises(q, x, store.filter("enterprise", r -> r.get("portal").equals(q.get("portal_id"))
					&& (cat == null || cat.equals(r.get("category")))));
		} else {
			x.open("advisementList");
			for (Map<String, String> e : store.filter("enterprise", r -> r.get("portal").equals(q.get("portal_id"))
					&& "yes".equals(r.get("adv")))) {
				x.open("enterprise").leaf("enter_id", e.get("id")).leaf("adviseUrl", e.get("img_url"))
						.leaf("adviseTitle", e.get("name")).leaf("webUrl", e.get("web_url")).leaf("name", e.get("name"))
						.fields(e, "comment_url", "intro", "IsVip", "detailType").close("enterprise");
			}
			x.close("advisementList");
			exhibitions(q, x, store.filter("exhibition", r -> r.get("portal").equals(q.get("portal_id"))
					&& (cat == null || cat.equals(r.get("category")))));
		}
	}

	private void enterprises(Req q, X x, List<Map<String, String>> list) {
		x.open("enterprisePage_list");
		for (Map<String, String> e : q.page(list, x)) {
			x.open("enterprise").fields(e, "id", "name", "img_url", "intro", "IsVip", "detailType").close("enterprise");
		}
		x.close("enterprisePage_list");
	}

	private void exhibitions(Req q, X x, List<Map<String, String>> list) {
		x.open("exhibition_list");
		for (Map<String, String> e : q.page(list, x)) {
			x.open("exhibition").fields(e, "id", "title", "date", "content_url", "comment_url").close("exhibition");
		}
		x.close("exhibition_list");
	}

	private void search(Req q, X x) {
		String cat = q.category();
		String section = q.get("section_id");
		if (section.equals("2")) {
			enterprises(q, x, store.filter("enterprise", r -> (cat == null || cat.equals(r.get("category")))
					&& q.matches(r, "name", "intro")));
		} else if (section.equals("4")) {
			exhibitions(q, x, store.filter("exhibition", r -> (cat == null || cat.equals(r.get("category")))
					&& q.matches(r, "title") && (q.empty("begin_time") || r.get("date").compareTo(q.get("begin_time")) >= 0)
					&& (q.empty("end_time") || r.get("date").compareTo(q.get("end_time")) <= 0)));
		} else {
			products(q, x, store.filter("product", r -> q.matches(r, "product_name", "product_intro")));
		}
	}

	private void products(Req q, X x, List<Map<String, String>> list) {
		x.open("product_list");
		for (Map<String, String> p : q.page(list, x)) {
			Map<String, String> e = store.first("enterprise", "id", p.get("enterprise"));
			x.open("product").fields(p, "product_id", "product_name", "product_pic", "product_intro", "product_remark",
					"product_price").leaf("product_enterprise_id", p.get("enterprise"))
					.leaf("product_enterprise", e == null ? "" : e.get("name")).close("product");
		}
		x.close("product_list");
	}

	private void enterpriseIntro(Req q, X x) {
		Map<String, String> e = store.first("enterprise", "id", q.get("enterprise_id"));
		if (e != null) {
			x.leaf("enterName", e.get("name")).leaf("category", e.get("category_name")).fields(e, "telephone",
					"address", "img_url", "content", "lng", "lat", "is_cate", "android_downloadUrl", "web_url");
		}
	}

	private void productCategories(Req q, X x) {
		Map<String, String> e = store.first("enterprise", "id", q.get("enterprise_id"));
		x.open("category_list");
		for (Map<String, String> c : store.filter("procat", r -> r.get("enterprise").equals(q.get("enterprise_id")))) {
			x.open("proCategory").fields(c, "categoryId", "categoryName").close("proCategory");
		}
		x.close("category_list");
		if (e != null) {
			x.fields(e, "app_name", "soft_download_url");
		}
	}

	/** 供求和招聘：门户、分类或企业（category_id）、VIP和关键字 */
	private List<Map<String, String>> offersOrJobs(String type, Req q) {
		String cat = q.category();
		return store.filter(type, r -> r.get("portal").equals(q.get("portal_id"))
				&& (cat == null || cat.equals(r.get("enterprise")) || cat.equals(r.get("category")))
				&& (q.empty("IsVip") || q.get("IsVip").equals(r.get("IsVip"))) && q.matches(r, "title", "content"));
	}

	private void opportunities(Req q, X x) {
		x.open("opportunity_list");
		for (Map<String, String> o : q.page(offersOrJobs("opportunity", q), x)) {
			x.open("opportunity").fields(o, "id", "title", "content", "company", "belong_id", "IsVip", "content_url",
					"date").close("opportunity");
		}
		x.close("opportunity_list");
	}

	private void jobs(Req q, X x) {
		x.open("job_list");
		for (Map<String, String> j : q.page(offersOrJobs("job", q), x)) {
			x.open("job").fields(j, "id", "title", "company_name", "img_url", "IsVip", "content", "date", "content_url")
					.close("job");
		}
		x.close("job_list");
	}

	private void subscribe(Req q, X x) {
		if (store.first("enterprise", "id", q.get("enterprise_id")) == null) {
			x.leaf("result", "no").leaf("msg", "no such enterprise");
		} else if (store.filter("subscription", r -> r.get("enterprise").equals(q.get("enterprise_id"))
				&& r.get("mobile").equals(q.get("mobile"))).size() > 0) {
			x.leaf("result", "no").leaf("msg", "already subscribed");
		} else {
			store.add("subscription", "enterprise", q.get("enterprise_id"), "mobile", q.get("mobile"));
			x.leaf("result", "yes").leaf("msg", "subscribed");
		}
	}

	private void book(Req q, X x) {
		if (store.first("product", "product_id", q.get("product_id")) == null) {
			x.leaf("result", "no").leaf("msg", "no such product");
		} else {
			store.add("booking", "product", q.get("product_id"), "mobile", q.get("mobile"), "name", q.get("name"),
					"count", q.get("count"), "content", q.get("content"));
			x.leaf("result", "yes").leaf("msg", "booked");
		}
	}

	private void comments(Req q, X x) {
		List<Map<String, String>> list = store.filter("comment", r -> r.get("section").equals(q.get("section_id"))
				&& r.get("item").equals(q.get("id")));
		x.leaf("result", "1").open("note_list");
		for (Map<String, String> c : q.page(list, x)) {
			x.open("note").fields(c, "id", "user_name", "pub_date", "content").close("note");
		}
		x.close("note_list");
	}

	private void comment(Req q, X x) {
		Map<String, String> member = store.first("member", "mobile", q.get("mobile"));
		if (member == null) {
			x.leaf("result", "no").leaf("msg", "please log in");
		} else if (q.empty("content")) {
			x.leaf("result", "no").leaf("msg", "empty comment");
		} else {
			store.add(0, "comment", "id", store.nextId("comment"), "section", q.get("section_id"), "item", q.get("id"),
					"user_name", member.get("name"), "pub_date", now(), "content", q.get("content"));
			x.leaf("result", "yes").leaf("msg", "comment posted");
		}
	}

	private void login(Req q, X x) {
		Map<String, String> member = store.first("member", "mobile", q.get("mobile"));
		if (member == null || !member.get("password").equals(q.get("password"))) {
			x.leaf("result", "no").leaf("msg", "wrong mobile number or password");
		} else {
			x.leaf("result", "yes").leaf("msg", "welcome " + member.get("name")).leaf("user_id", member.get("id"));
		}
	}

	private static final String[] BLOG_FIELDS = { "contentID", "nickName", "publishDate", "content", "userPic",
			"vip_level", "url", "publishType", "referTimes", "replyTimes", "referNickName", "referContentID",
			"referContent", "referUrl" };

	private void blogs(Req q, X x) {
		List<Map<String, String>> all = store.filter("blog", r -> r.get("referTo").isEmpty() && q.matches(r, "content"));
		int from = 0;
		for (int i = 0; i < all.size(); i++) {
			if (all.get(i).get("contentID").equals(q.get("content_id"))) {
				from = i + 1;
			}
		}
		x.leaf("count", "" + all.size()).open("blog_list");
		for (Map<String, String> b : all.subList(from, Math.min(all.size(), from + q.count()))) {
			x.open("blog").fields(b, BLOG_FIELDS).close("blog");
		}
		x.close("blog_list");
	}

	private void blogReplies(Req q, X x) {
		List<Map<String, String>> all = store.filter("blog", r -> r.get("referTo").equals(q.get("content_id")));
		x.leaf("count", "" + all.size()).open("blog_list");
		for (Map<String, String> b : all) {
			x.open("blog").fields(b, BLOG_FIELDS).close("blog");
		}
		x.close("blog_list");
	}

	/** portal1.4: 评论（content_type 1）或转发（2）一条微博 */
	private void weiboPost(Req q, X x) {
		Map<String, String> member = store.first("member", "id", q.get("identify"));
		Map<String, String> weibo = store.first("weibo", "id", q.get("content_id"));
		if (member == null || weibo == null) {
			x.leaf("result", "no").leaf("msg", member == null ? "please log in" : "no such post");
		} else if (q.get("content_type").equals("1")) {
			store.add("weibocomment", "weibo", weibo.get("id"), "name", member.get("name"), "detail", q.get("content"));
			x.leaf("result", "yes").leaf("msg", "comment posted").leaf("url", "");
		} else {
			String id = store.nextId("weibo");
			store.add(0, "weibo", "id", id, "user", member.get("id"), "detail", q.get("content"), "post",
					weibo.get("detail"), "date", now(), "images", q.get("pic"));
			x.leaf("result", "yes").leaf("msg", "forwarded").leaf("url", "");
		}
	}

	// ---- helpers ----

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** 数据中以/files/或/page/开头的值是本服务器的地址 */
	public String url(String v) {
		return v != null && (v.startsWith("/files/") || v.startsWith("/page/")) ? base + v : v;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	static Map<String, String> query(String text) {
		Map<String, String> q = new LinkedHashMap<>();
		if (text != null && !text.isEmpty()) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	/** 一个dns请求：mode和各个子元素的文本 */
	static class Req {
		private static final Pattern LEAF = Pattern.compile("<(\\w+)>([^<]*)</\\1>");
		final String mode;
		final Map<String, String> values = new HashMap<>();

		Req(String xml) {
			Matcher m = LEAF.matcher(xml);
			while (m.find()) {
				values.put(m.group(1), m.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
			}
			mode = get("mode");
		}

		String get(String key) {
			return values.getOrDefault(key, "");
		}

		boolean empty(String key) {
			String v = get(key);
			return v.isEmpty() || v.equals("null");
		}

		/** 所选分类；""、null、-1为全部 */
		String category() {
			return empty("category_id") || get("category_id").equals("-1") ? null : get("category_id");
		}

		boolean matches(Map<String, String> r, String... fields) {
			if (empty("keyword")) {
				return true;
			}
			for (String f : fields) {
				if (r.getOrDefault(f, "").contains(get("keyword"))) {
					return true;
				}
			}
			return false;
		}

		int count() {
			return empty("count") ? 20 : Integer.parseInt(get("count"));
		}

		/** 第page_num页（从1起），写入page_flag和page_num */
		List<Map<String, String>> page(List<Map<String, String>> all, X x) {
			int page = empty("page_num") ? 1 : Math.max(1, Integer.parseInt(get("page_num")));
			int count = count();
			int from = Math.min(all.size(), (page - 1) * count);
			int to = Math.min(all.size(), from + count);
			boolean down = to < all.size();
			boolean up = page > 1;
			x.leaf("page_flag", up && down ? "up/down" : down ? "down" : up ? "up" : "").leaf("page_num", "" + page);
			return all.subList(from, to);
		}
	}

	/** 应答XML */
	class X {
		private final StringBuilder sb = new StringBuilder();

		X open(String tag) {
			sb.append('<').append(tag).append('>');
			return this;
		}

		X close(String tag) {
			sb.append("</").append(tag).append('>');
			return this;
		}

		X leaf(String tag, String value) {
			return open(tag).text(url(value)).close(tag);
		}

		X fields(Map<String, String> r, String... tags) {
			for (String t : tags) {
				leaf(t, r.getOrDefault(t, ""));
			}
			return this;
		}

		private X text(String v) {
			sb.append(esc(v));
			return this;
		}

		@Override
		public String toString() {
			return sb.toString();
		}
	}
}
