/*
 * Part of the portal server stand-in (not the real server): the circle's form requests on the member
 * URL (modes qz1.1 to qz1.8), answered in JSON from the store; result 0 with msg on an error.
 */
package portalstub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Circle {

	private final PortalServer server;
	private final Store store;
	private final Map<String, String> q;
	private final Map<String, String> me;

	Circle(PortalServer server, Map<String, String> q) {
		this.server = server;
		this.store = server.getStore();
		this.q = q;
		this.me = store.first("member", "id", q.getOrDefault("loginUserId", ""));
	}

	private String get(String key) {
		return q.getOrDefault(key, "");
	}

	String answer() {
		String mode = get("mode");
		if (mode.equals("qz1.6")) {
			return userInfo();
		}
		if (mode.equals("qz1.8")) {
			return ads();
		}
		if (me == null) {
			return error("please log in");
		}
		switch (mode) {
		case "qz1.1":
			return weiboList();
		case "qz1.2":
			return publish();
		case "qz1.3":
			return delete();
		case "qz1.4":
			return attention();
		case "qz1.5":
			return friends(store.filter("member", r -> !r.get("id").equals(me.get("id"))
					&& !get("keyword").isEmpty() && r.get("name").contains(get("keyword"))));
		case "qz1.7":
			return friends(store.filter("member", r -> get("type").equals("1") ? follows(me.get("id"), r.get("id"))
					: follows(r.get("id"), me.get("id"))));
		default:
			return error("unknown mode " + mode);
		}
	}

	static String error(String msg) {
		return "{\"result\":0,\"msg\":" + str(msg) + "}";
	}

	static String ok(String msg) {
		return "{\"result\":1,\"msg\":" + str(msg) + "}";
	}

	static String str(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : (s == null ? "" : s).toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

	private boolean follows(String user, String target) {
		return !store.filter("follow", r -> r.get("user").equals(user) && r.get("target").equals(target)).isEmpty();
	}

	/** type 1 热门（全部），2 关注的人的，3 自己的；page从0起 */
	private String weiboList() {
		String type = get("type");
		List<Map<String, String>> all = store.filter("weibo", r -> type.equals("1")
				|| (type.equals("3") ? r.get("user").equals(me.get("id")) : follows(me.get("id"), r.get("user"))));
		int count = Integer.parseInt(get("count"));
		int from = Math.min(all.size(), Integer.parseInt(get("page")) * count);
		int to = Math.min(all.size(), from + count);
		StringBuilder sb = new StringBuilder("{\"result\":1,\"hasMore\":" + (to < all.size()) + ",\"userName\":"
				+ str(me.get("name")) + ",\"userIcon\":" + str(server.url(me.get("icon"))) + ",\"background\":"
				+ str(server.url(me.get("background"))) + ",\"list\":[");
		for (int i = from; i < to; i++) {
			Map<String, String> w = all.get(i);
			Map<String, String> user = store.first("member", "id", w.get("user"));
			sb.append(i == from ? "" : ",").append("{\"id\":").append(str(w.get("id"))).append(",\"name\":")
					.append(str(user == null ? "" : user.get("name"))).append(",\"icon\":")
					.append(str(user == null ? "" : server.url(user.get("icon")))).append(",\"detail\":")
					.append(str(w.get("detail"))).append(",\"post\":").append(str(w.get("post"))).append(",\"date\":")
					.append(str(w.get("date"))).append(",\"images\":[");
			String sep = "";
			for (String img : w.get("images").split(",")) {
				if (!img.isEmpty()) {
					sb.append(sep).append(str(server.url(img)));
					sep = ",";
				}
			}
			sb.append("],\"comments\":[");
			sep = "";
			for (Map<String, String> c : store.filter("weibocomment", r -> r.get("weibo").equals(w.get("id")))) {
				sb.append(sep).append("{\"name\":").append(str(c.get("name"))).append(",\"detail\":")
						.append(str(c.get("detail"))).append('}');
				sep = ",";
			}
			sb.append("]}");
		}
		return sb.append("]}").toString();
	}

	private String publish() {
		if (get("content").isEmpty()) {
			return error("empty post");
		}
		List<String> images = new ArrayList<>();
		for (String id : get("imageIds").split(",")) {
			Map<String, String> up = id.isEmpty() ? null : store.first("upload", "id", id);
			if (up != null) {
				images.add(up.get("url"));
			}
		}
		store.add(0, "weibo", "id", store.nextId("weibo"), "user", me.get("id"), "detail", get("content"), "date",
				PortalServer.now(), "images", String.join(",", images));
		return ok("published");
	}

	private String delete() {
		Map<String, String> w = store.first("weibo", "id", get("mwid"));
		if (w == null || !w.get("user").equals(me.get("id"))) {
			return error("no such post of yours");
		}
		store.remove("weibo", r -> r == w);
		return ok("deleted");
	}

	/** type 0 关注，1 取消关注 */
	private String attention() {
		String target = get("userId");
		if (store.first("member", "id", target) == null) {
			return error("no such member");
		}
		store.remove("follow", r -> r.get("user").equals(me.get("id")) && r.get("target").equals(target));
		if (get("type").equals("0")) {
			store.add("follow", "user", me.get("id"), "target", target);
		}
		return ok(get("type").equals("0") ? "followed" : "unfollowed");
	}

	private String friends(List<Map<String, String>> members) {
		StringBuilder sb = new StringBuilder("{\"result\":1,\"list\":[");
		for (int i = 0; i < members.size(); i++) {
			Map<String, String> m = members.get(i);
			sb.append(i == 0 ? "" : ",").append("{\"id\":").append(str(m.get("id"))).append(",\"name\":")
					.append(str(m.get("name"))).append(",\"icon\":").append(str(server.url(m.get("icon"))))
					.append(",\"follow\":").append(follows(me.get("id"), m.get("id"))).append('}');
		}
		return sb.append("]}").toString();
	}

	private String userInfo() {
		Map<String, String> m = store.first("member", "id", get("userId"));
		if (m == null) {
			return error("no such member");
		}
		return "{\"result\":1,\"name\":" + str(m.get("name")) + ",\"icon\":" + str(server.url(m.get("icon")))
				+ ",\"email\":" + str(m.get("email")) + ",\"location\":" + str(m.get("location")) + ",\"tel\":"
				+ str(m.get("tel")) + ",\"remark\":" + str(m.get("remark")) + "}";
	}

	/** 某栏目的广告 */
	private String ads() {
		StringBuilder sb = new StringBuilder("{\"result\":1,\"list\":[");
		String sep = "";
		for (Map<String, String> a : store.filter("ad", r -> r.get("portal").equals(get("portalId"))
				&& r.get("section").equals(get("section")))) {
			sb.append(sep).append("{\"title\":").append(str(a.get("title"))).append(",\"img_url\":")
					.append(str(server.url(a.get("img_url")))).append(",\"content_url\":")
					.append(str(server.url(a.get("content_url")))).append('}');
			sep = ",";
		}
		return sb.append("]}").toString();
	}
}
