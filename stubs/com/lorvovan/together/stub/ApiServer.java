/*
 * Stands in for the Together app's backend API: the server that the app posts form fields to at
 * http://203.0.113.N/<user|act|topic|common>/<name>.act (HttpUtils sends those calls to
 * ServerConfig.serverUrl) and loads pictures from at <server>/<picture name>.
 *
 * A small real server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1, its data in memory.
 * It takes the form fields that the app's callers send and answers with the JSON (field names of
 * the app's model classes), words and status codes that they read: 200 with a body, 600 failed
 * (wrong password or code), 601 not logged in, 603 account taken, 610 already so, 702 latest
 * version; other failures are a 4xx, which HttpUtils reads as an empty answer. The session is kept
 * by the JSESSIONID cookie that the login calls set. Verification codes are written to standard
 * output in place of an SMS. When the system property together.chat.host is set (with
 * together.chat.port and together.chat.domain), each user it registers also gets a chat account by
 * XMPP in-band registration (Smack): the user's id with the encoded password that the app sent.
 *
 * Start: java com.lorvovan.together.stub.ApiServer <port>; or in-process ApiServer.start(port)
 * (0 = a free port), then port(), url() and stop().
 */
package com.lorvovan.together.stub;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class ApiServer {

	static final int OK = 200, REFUSED = 400, NOT_FOUND = 404, FAILED = 600, NOT_LOGGED_IN = 601,
			TAKEN = 603, ALREADY = 610, LATEST = 702;
	/** The body of a call that succeeded and has nothing else to say. */
	static final String DONE = "success";
	/** The version code of the latest release: getLatestVersion answers 702 from this code on. */
	static final int LATEST_VERSION_CODE = 9;
	/** Topics 1 to 3 are the square's fixed groups; topics from this id on are themed topics. */
	static final int THEMED_TOPICS_FROM = 4;

	interface Action {
		String run(Call c);
	}

	/** An answer other than the usual 200: a status code, or a 200 with a word the caller looks for. */
	static final class Reply extends RuntimeException {
		final int status;
		final String body;

		Reply(int status, String body) {
			super(body, null, false, false);
			this.status = status;
			this.body = body;
		}
	}

	static final class UserRec {
		int id;
		String account, password, name, birthday, description = "", head = "", qqId, weiboId;
		boolean sex;
		double longitude, latitude;
		final Set<Integer> follows = new LinkedHashSet<Integer>();
		final Set<Integer> blacklist = new LinkedHashSet<Integer>();
	}

	static final class TopicRec {
		int id;
		String name, picture;
	}

	static final class ActRec {
		int id, joinMax;
		UserRec owner;
		TopicRec topic;
		String name, description, location, picture;
		double longitude, latitude;
		Date start, end;
		final Date created = new Date();
		boolean closed;
		final List<UserRec> joiners = new ArrayList<UserRec>();
		final Set<Integer> likers = new HashSet<Integer>();
	}

	/**
	 * One piece of content: an activity comment, an activity picture (name, text = introduction), a
	 * picture comment (parent = the picture), a square message (topic, text, pictures) or a square
	 * message comment (parent = the message).
	 */
	static final class Post {
		int id;
		UserRec user;
		ActRec act;
		TopicRec topic;
		Post parent;
		String text, name;
		String[] pictures;
		boolean anonymous;
		final Date time = new Date();
		final Set<Integer> likers = new HashSet<Integer>();
	}

	static final class AvatarRec {
		int id;
		UserRec user;
		String name;
	}

	/** A line of a user's news: 1 joined, 2 liked, 3 created an activity. */
	static final class NewsRec {
		int id, type;
		UserRec user;
		ActRec act;
		final Date time = new Date();
	}

	/** The request being answered. */
	static final class Call {
		final Map<String, String> params;
		UserRec me;
		String newSession;
		Runnable chat;

		Call(Map<String, String> params) {
			this.params = params;
		}

		String s(String key) {
			return params.get(key);
		}

		String text(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}

		int i(String key) {
			try {
				return Integer.parseInt(text(key).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		double d(String key) {
			try {
				return Double.parseDouble(text(key).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		boolean b(String key) {
			return "true".equalsIgnoreCase(text(key).trim());
		}
	}

	private final HttpServer server;
	private final ExecutorService executor;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Random random = new SecureRandom();
	private final Map<String, Action> actions = new HashMap<String, Action>();
	private final Set<String> open = new HashSet<String>();

	private int seq = 100;
	private final Map<Integer, UserRec> users = new LinkedHashMap<Integer, UserRec>();
	private final Map<String, Integer> sessions = new HashMap<String, Integer>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Map<Integer, AvatarRec> avatars = new LinkedHashMap<Integer, AvatarRec>();
	private final Map<Integer, TopicRec> topics = new LinkedHashMap<Integer, TopicRec>();
	private final Map<Integer, ActRec> acts = new LinkedHashMap<Integer, ActRec>();
	private final Map<Integer, Post> comments = new LinkedHashMap<Integer, Post>();
	private final Map<Integer, Post> pics = new LinkedHashMap<Integer, Post>();
	private final Map<Integer, Post> picComments = new LinkedHashMap<Integer, Post>();
	private final Map<Integer, Post> messages = new LinkedHashMap<Integer, Post>();
	private final Map<Integer, Post> msgComments = new LinkedHashMap<Integer, Post>();
	private final List<NewsRec> news = new ArrayList<NewsRec>();
	private final List<String> feedback = new ArrayList<String>();

	private ApiServer(int port) throws IOException {
		String[] names = { "吃什么", "去哪儿", "匿名吧", "运动", "桌游", "电影", "旅行" };
		for (int n = 0; n < names.length; n++) {
			TopicRec t = new TopicRec();
			t.id = n + 1;
			t.name = names[n];
			topics.put(t.id, t);
		}
		userActions();
		actActions();
		commonActions();
		topicActions();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "ApiServer");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts a server on 127.0.0.1 at the port (0 = a free port). */
	public static ApiServer start(int port) throws IOException {
		return new ApiServer(port);
	}

	/** Scheme and host of this server, the value for ServerConfig.serverUrl. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("ApiServer listening on " + api.url());
	}

	// ---------------------------------------------------------------- HTTP

	private void on(String path, boolean needsLogin, Action action) {
		actions.put(path, action);
		if (!needsLogin) {
			open.add(path);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.endsWith(".act")) {
				answer(ex, path);
			} else {
				byte[] file;
				synchronized (this) {
					file = files.get(path.substring(path.lastIndexOf('/') + 1));
				}
				if (file == null) {
					send(ex, NOT_FOUND, "no such file");
				} else {
					ex.getResponseHeaders().set("Content-Type", imageType(file));
					ex.sendResponseHeaders(OK, file.length);
					ex.getResponseBody().write(file);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "error");
		} finally {
			ex.close();
		}
	}

	private void answer(HttpExchange ex, String path) throws IOException {
		Action action = actions.get(path);
		if (action == null) {
			send(ex, NOT_FOUND, "no such action");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		parseForm(ex.getRequestURI().getRawQuery(), params);
		try (InputStream in = ex.getRequestBody()) {
			parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
		}
		Call c = new Call(params);
		int status = OK;
		String body;
		synchronized (this) {
			Integer id = sessions.get(cookie(ex, "JSESSIONID"));
			c.me = id == null ? null : users.get(id);
			try {
				if (c.me == null && !open.contains(path)) {
					throw new Reply(NOT_LOGGED_IN, "not logged in");
				}
				body = action.run(c);
			} catch (Reply r) {
				status = r.status;
				body = r.body;
			}
		}
		if (c.chat != null) {
			c.chat.run();
		}
		if (c.newSession != null) {
			ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + c.newSession + "; Path=/");
		}
		send(ex, status, body);
	}

	private static void send(HttpExchange ex, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		boolean json = body.startsWith("[") || body.startsWith("{");
		ex.getResponseHeaders().set("Content-Type", (json ? "application/json" : "text/plain") + "; charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		ex.getResponseBody().write(bytes);
	}

	private static void parseForm(String form, Map<String, String> into) {
		if (form == null) {
			return;
		}
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			into.put(key, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	private static String cookie(HttpExchange ex, String name) {
		List<String> headers = ex.getRequestHeaders().get("Cookie");
		if (headers != null) {
			for (String header : headers) {
				for (String part : header.split(";")) {
					String[] kv = part.trim().split("=", 2);
					if (kv.length == 2 && kv[0].equals(name)) {
						return kv[1];
					}
				}
			}
		}
		return null;
	}

	private static String imageType(byte[] b) {
		if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') {
			return "image/png";
		}
		if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
			return "image/gif";
		}
		return "image/jpeg";
	}

	/** Keeps a picture sent as base64 and returns the name it is served by, or null for none. */
	private String storePicture(String base64) {
		if (base64 == null || base64.trim().isEmpty()) {
			return null;
		}
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(base64.trim());
		} catch (IllegalArgumentException e) {
			return null;
		}
		if (bytes.length == 0) {
			return null;
		}
		String name = "p" + (seq++) + "_" + Integer.toHexString(random.nextInt(0x1000000))
				+ (imageType(bytes).equals("image/png") ? ".png" : ".jpg");
		files.put(name, bytes);
		return name;
	}

	// ---------------------------------------------------------------- JSON

	private static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int n = 0; n + 1 < keysAndValues.length; n += 2) {
			if (keysAndValues[n + 1] != null) {
				map.put((String) keysAndValues[n], keysAndValues[n + 1]);
			}
		}
		return map;
	}

	private String list(Object one) {
		return gson.toJson(Collections.singletonList(one));
	}

	/** A page of items (pageSize 0 = all from offset) as a JSON list. */
	private <T> String page(Call c, List<T> items, Function<T, Object> toJson) {
		int offset = Math.max(0, c.i("offset")), size = c.i("pageSize");
		List<Object> out = new ArrayList<Object>();
		for (int n = offset; n < items.size() && (size <= 0 || n < offset + size); n++) {
			out.add(toJson.apply(items.get(n)));
		}
		return gson.toJson(out);
	}

	static String time(Date date) {
		return date == null ? null : new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(date);
	}

	static Date parseTime(String text) {
		for (String format : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy年MM月dd日 HH:mm" }) {
			try {
				return new SimpleDateFormat(format).parse(text.trim());
			} catch (Exception e) {
				// next format
			}
		}
		return null;
	}

	/** How the viewer stands to u: 0 none, 1 following, 2 followed by, 3 both, 4 blacklisted. */
	private static int friendship(UserRec viewer, UserRec u) {
		if (viewer == null || viewer == u) {
			return 0;
		}
		if (viewer.blacklist.contains(u.id)) {
			return 4;
		}
		boolean follows = viewer.follows.contains(u.id), followed = u.follows.contains(viewer.id);
		return follows && followed ? 3 : follows ? 1 : followed ? 2 : 0;
	}

	private Map<String, Object> userJson(UserRec u, UserRec viewer) {
		return obj("id", u.id, "account", u.account, "name", u.name, "sex", u.sex, "birthday", u.birthday,
				"head", u.head, "longitude", u.longitude, "latitude", u.latitude, "groupNum", 0,
				"description", u.description, "isAuth", false, "isOnline", sessions.containsValue(u.id),
				"qqId", u.qqId, "weiboId", u.weiboId, "friendship", friendship(viewer, u));
	}

	private static Map<String, Object> topicJson(TopicRec t) {
		return t == null ? null : obj("id", t.id, "name", t.name, "picture", t.picture);
	}

	private Map<String, Object> actJson(ActRec a, UserRec viewer) {
		return obj("id", a.id, "name", a.name, "startTime", time(a.start), "runTime", time(a.end),
				"location", a.location, "joinMax", a.joinMax, "cost", 0, "picture", a.picture,
				"likeNum", a.likers.size(), "description", a.description, "joinNum", a.joiners.size(),
				"longitude", a.longitude, "latitude", a.latitude, "isClosed", a.closed,
				"isSigning", !a.closed && !ended(a) && (a.joinMax <= 0 || a.joiners.size() < a.joinMax),
				"user", userJson(a.owner, viewer), "topic", topicJson(a.topic));
	}

	private Map<String, Object> commentJson(Post p, UserRec viewer) {
		return obj("id", p.id, "user", userJson(p.user, viewer), "content", p.text, "time", time(p.time),
				"activity", obj("id", p.act.id, "name", p.act.name));
	}

	private Map<String, Object> picJson(Post p, UserRec viewer) {
		int count = 0;
		for (Post comment : picComments.values()) {
			count += comment.parent == p ? 1 : 0;
		}
		return obj("id", p.id, "user", userJson(p.user, viewer), "activity", actJson(p.act, viewer),
				"actPicture", p.name, "introduction", p.text, "uploadTime", time(p.time),
				"likeNum_ap", p.likers.size(), "comNum", count);
	}

	private Map<String, Object> picCommentJson(Post p, UserRec viewer) {
		return obj("id", p.id, "commenter", userJson(p.user, viewer), "activityPicture", obj("id", p.parent.id),
				"comment", p.text, "commentTime", time(p.time));
	}

	private Map<String, Object> messageJson(Post p, UserRec viewer) {
		int count = 0;
		for (Post comment : msgComments.values()) {
			count += comment.parent == p ? 1 : 0;
		}
		return obj("id", p.id, "topic", topicJson(p.topic), "publisher", userJson(p.user, viewer),
				"content", p.text, "picture1", p.pictures[0], "picture2", p.pictures[1], "picture3", p.pictures[2],
				"isAnonymous", p.anonymous, "likeNum", p.likers.size(), "comNum", count,
				"publishTime", time(p.time));
	}

	private Map<String, Object> messageCommentJson(Post p, UserRec viewer) {
		return obj("id", p.id, "topicMessage", obj("id", p.parent.id), "commenter", userJson(p.user, viewer),
				"comment", p.text, "commentTime", time(p.time), "isAnonymous", p.anonymous);
	}

	private static Map<String, Object> avatarJson(AvatarRec a) {
		return obj("id", a.id, "avatar", a.name);
	}

	private static Map<String, Object> newsJson(NewsRec n) {
		return obj("id", n.id, "type", n.type, "targetId", n.act.id, "targetName", n.act.name, "time", time(n.time));
	}

	// ---------------------------------------------------------------- lookups

	private static Reply refused(String why) {
		return new Reply(REFUSED, why);
	}

	private static <T> T found(T item) {
		if (item == null) {
			throw new Reply(NOT_FOUND, "not found");
		}
		return item;
	}

	private UserRec byAccount(String account) {
		for (UserRec u : users.values()) {
			if (account != null && account.equals(u.account)) {
				return u;
			}
		}
		return null;
	}

	private UserRec byThirdParty(String qqId, String weiboId) {
		for (UserRec u : users.values()) {
			if (qqId != null && qqId.equals(u.qqId) || weiboId != null && weiboId.equals(u.weiboId)) {
				return u;
			}
		}
		return null;
	}

	/** Items of a map that pass the test, newest first. */
	private static <T> List<T> newest(Map<Integer, T> items, Predicate<T> test) {
		List<T> out = new ArrayList<T>();
		for (T item : items.values()) {
			if (test.test(item)) {
				out.add(0, item);
			}
		}
		return out;
	}

	static boolean ended(ActRec a) {
		Date last = a.end != null ? a.end : a.start;
		return last != null && last.before(new Date());
	}

	static double distance(double lng1, double lat1, double lng2, double lat2) {
		double dLat = lat2 - lat1, dLng = lng2 - lng1;
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1)
				* Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	private List<ActRec> openActs(Predicate<ActRec> test) {
		return newest(acts, a -> !a.closed && !ended(a) && test.test(a));
	}

	private static Comparator<ActRec> byDistance(double lng, double lat) {
		return Comparator.comparingDouble(a -> distance(lng, lat, a.longitude, a.latitude));
	}

	private static int hotness(ActRec a) {
		return a.joiners.size() + a.likers.size();
	}

	private void addNews(UserRec user, int type, ActRec act) {
		NewsRec n = new NewsRec();
		n.id = seq++;
		n.user = user;
		n.type = type;
		n.act = act;
		news.add(0, n);
	}

	private void checkCode(String identifier, String code) {
		if (identifier == null || code == null || !code.trim().equals(codes.get(identifier))) {
			throw new Reply(FAILED, "验证码错误");
		}
	}

	// ---------------------------------------------------------------- /user

	private String login(Call c, UserRec u) {
		if (u == null || u.password == null || !u.password.equals(c.s("user.password"))) {
			throw new Reply(FAILED, "账号或者密码错误");
		}
		c.newSession = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		sessions.put(c.newSession, u.id);
		return list(userJson(u, u));
	}

	private UserRec register(Call c, String account, String qqId, String weiboId) {
		UserRec u = new UserRec();
		u.id = seq++;
		u.account = account;
		u.qqId = qqId;
		u.weiboId = weiboId;
		u.password = c.s("user.password");
		u.sex = c.b("user.sex");
		u.birthday = c.s("user.birthday");
		u.name = c.s("user.name");
		users.put(u.id, u);
		if (chatIsSet()) {
			final String username = String.valueOf(u.id), password = u.password;
			c.chat = () -> createChatAccount(username, password);
		}
		return u;
	}

	private void setPassword(Call c, UserRec u, String password) {
		final String username = String.valueOf(u.id), old = u.password;
		u.password = password;
		if (chatIsSet()) {
			c.chat = () -> changeChatPassword(username, old, password);
		}
	}

	private void userActions() {
		on("/user/login.act", false, c -> login(c, byAccount(c.s("user.account"))));
		on("/user/login_i.act", false, c -> login(c, users.get(c.i("user.id"))));
		on("/user/v_r.act", false, c -> {
			if (byAccount(c.s("user.account")) != null) {
				throw new Reply(TAKEN, "此账号已注册过");
			}
			return DONE;
		});
		on("/user/v_r_b_tp.act", false, c -> {
			if (byThirdParty(c.s("userThirdParty.qqId"), c.s("userThirdParty.weiboId")) != null) {
				throw refused("此账号已注册过");
			}
			return DONE;
		});
		on("/user/a_u.act", false, c -> {
			String account = c.text("user.account").trim();
			if (account.isEmpty() || c.text("user.password").isEmpty()) {
				throw refused("账号和密码不能为空");
			}
			if (byAccount(account) != null) {
				throw new Reply(TAKEN, "此账号已注册过");
			}
			register(c, account, null, null);
			return DONE;
		});
		on("/user/a_u_b_tp.act", false, c -> {
			String qqId = c.s("userThirdParty.qqId"), weiboId = c.s("userThirdParty.weiboId");
			if ((qqId == null || qqId.isEmpty()) && (weiboId == null || weiboId.isEmpty())) {
				throw refused("没有第三方账号");
			}
			if (byThirdParty(qqId, weiboId) != null) {
				throw new Reply(TAKEN, "此账号已注册过");
			}
			return list(userJson(register(c, null, qqId, weiboId), null));
		});
		on("/user/f_p.act", false, c -> {
			checkCode(c.s("verifyCode.identifier"), c.s("verifyCode.rand_code"));
			UserRec u = byAccount(c.s("user.account"));
			if (u == null || c.text("newPassword").isEmpty()) {
				throw new Reply(FAILED, "此账号没有注册过");
			}
			setPassword(c, u, c.s("newPassword"));
			codes.remove(c.s("verifyCode.identifier"));
			return DONE;
		});
		on("/user/s_u_p.act", true, c -> {
			String account = c.s("user.account");
			if (account != null && !account.isEmpty() && !account.equals(c.me.account)
					|| !c.me.password.equals(c.s("user.password")) || c.text("newPassword").isEmpty()) {
				throw refused("原密码错误");
			}
			setPassword(c, c.me, c.s("newPassword"));
			return DONE;
		});
		on("/user/f_u.act", false, c -> list(userJson(found(users.get(c.i("user.id"))), c.me)));
		on("/user/l_u_kw.act", false, c -> {
			String word = c.text("keyWord").trim();
			return page(c, newest(users, u -> !word.isEmpty() && (u.name != null && u.name.contains(word)
					|| word.equals(u.account) || word.equals(String.valueOf(u.id)))), u -> userJson(u, c.me));
		});
		on("/user/l_un_bu.act", false, c -> {
			UserRec u = c.i("user.id") == 0 && c.me != null ? c.me : found(users.get(c.i("user.id")));
			List<NewsRec> hers = new ArrayList<NewsRec>();
			for (NewsRec n : news) {
				if (n.user == u) {
					hers.add(n);
				}
			}
			return page(c, hers, ApiServer::newsJson);
		});
		on("/user/s_u_i.act", true, c -> {
			if (c.s("user.name") != null) {
				c.me.name = c.s("user.name");
			}
			if (c.s("user.birthday") != null) {
				c.me.birthday = c.s("user.birthday");
			}
			if (c.s("user.sex") != null) {
				c.me.sex = c.b("user.sex");
			}
			if (c.s("user.description") != null) {
				c.me.description = c.s("user.description");
			}
			return list(userJson(c.me, c.me));
		});
		on("/user/s_u_l.act", true, c -> {
			c.me.longitude = c.d("user.longitude");
			c.me.latitude = c.d("user.latitude");
			return DONE;
		});
		on("/user/a_t_f.act", true, c -> {
			UserRec u = found(users.get(c.i("user.id")));
			if (u == c.me) {
				throw refused("不能关注自己");
			}
			if (!c.me.follows.add(u.id)) {
				throw new Reply(ALREADY, "已经关注过了");
			}
			c.me.blacklist.remove(u.id);
			return DONE;
		});
		on("/user/r_f_f.act", true, c -> {
			if (!c.me.follows.remove(found(users.get(c.i("user.id"))).id)) {
				throw new Reply(ALREADY, "没有关注");
			}
			return DONE;
		});
		on("/user/a_t_b.act", true, c -> {
			UserRec u = found(users.get(c.i("user.id")));
			if (u == c.me) {
				throw refused("不能拉黑自己");
			}
			if (!c.me.blacklist.add(u.id)) {
				throw new Reply(ALREADY, "已经拉黑了");
			}
			c.me.follows.remove(u.id);
			return DONE;
		});
		on("/user/s_l_f.act", true, c -> page(c, newest(users, u -> c.me.follows.contains(u.id)),
				u -> userJson(u, c.me)));
		on("/user/s_l_bf.act", true, c -> page(c, newest(users, u -> c.me.follows.contains(u.id)
				&& u.follows.contains(c.me.id)), u -> userJson(u, c.me)));
		on("/user/s_l_u_nb.act", true, c -> {
			List<UserRec> near = newest(users, u -> u != c.me && !c.me.blacklist.contains(u.id));
			near.sort(Comparator.comparingDouble(u -> distance(c.me.longitude, c.me.latitude, u.longitude, u.latitude)));
			return page(c, near, u -> userJson(u, c.me));
		});
		on("/user/a_ua.act", true, c -> {
			String name = storePicture(c.s("base64Image.imageString"));
			if (name == null) {
				throw refused("没有图片");
			}
			AvatarRec a = new AvatarRec();
			a.id = seq++;
			a.user = c.me;
			a.name = name;
			avatars.put(a.id, a);
			return list(avatarJson(a));
		});
		on("/user/s_s_ua.act", true, c -> {
			AvatarRec a = avatars.get(c.i("userAvatar.id"));
			if (a == null || a.user != c.me) {
				throw new Reply(NOT_FOUND, "没有这张头像");
			}
			c.me.head = a.name;
			return DONE;
		});
		on("/user/d_ua.act", true, c -> {
			AvatarRec a = avatars.get(c.i("userAvatar.id"));
			if (a == null || a.user != c.me) {
				throw new Reply(NOT_FOUND, "没有这张头像");
			}
			avatars.remove(a.id);
			if (a.name.equals(c.me.head)) {
				c.me.head = "";
				for (AvatarRec other : avatars.values()) {
					if (other.user == c.me && c.me.head.isEmpty()) {
						c.me.head = other.name;
					}
				}
			}
			return DONE;
		});
		on("/user/s_l_ua.act", true, c -> avatars(c, c.me));
		on("/user/l_ua_bu.act", false, c -> avatars(c, found(users.get(c.i("user.id")))));
	}

	/** A user's avatars, the head first. */
	private String avatars(Call c, UserRec u) {
		List<AvatarRec> hers = new ArrayList<AvatarRec>();
		for (AvatarRec a : avatars.values()) {
			if (a.user == u) {
				hers.add(a.name.equals(u.head) ? 0 : hers.size(), a);
			}
		}
		return page(c, hers, ApiServer::avatarJson);
	}

	// ---------------------------------------------------------------- /act

	private ActRec act(Call c) {
		return found(acts.get(c.i("activity.id")));
	}

	private ActRec ownAct(Call c) {
		ActRec a = act(c);
		if (a.owner != c.me) {
			throw refused("不是你的活动");
		}
		return a;
	}

	private void actActions() {
		on("/act/a_a.act", true, c -> {
			ActRec a = new ActRec();
			a.id = seq++;
			a.owner = c.me;
			a.topic = topics.get(c.i("activity.topic.id"));
			a.name = c.text("activity.name");
			a.joinMax = c.i("activity.joinMax");
			a.description = c.text("activity.description");
			a.longitude = c.d("activity.longitude");
			a.latitude = c.d("activity.latitude");
			a.location = c.text("activity.location");
			a.start = parseTime(c.text("activity.startTime"));
			a.end = parseTime(c.text("activity.runTime"));
			acts.put(a.id, a);
			addNews(c.me, 3, a);
			return String.valueOf(a.id);
		});
		on("/act/u_a.act", true, c -> {
			ActRec a = ownAct(c);
			a.joinMax = c.i("activity.joinMax");
			a.description = c.text("activity.description");
			a.longitude = c.d("activity.longitude");
			a.latitude = c.d("activity.latitude");
			a.location = c.text("activity.location");
			if (parseTime(c.text("activity.runTime")) != null) {
				a.end = parseTime(c.text("activity.runTime"));
			}
			return list(actJson(a, c.me));
		});
		on("/act/f_a.act", false, c -> list(actJson(act(c), c.me)));
		on("/act/j_a.act", true, c -> {
			ActRec a = act(c);
			if (a.joiners.contains(c.me)) {
				throw new Reply(ALREADY, "已经参加了");
			}
			if (a.closed || ended(a)) {
				throw refused("活动已结束");
			}
			if (a.joinMax > 0 && a.joiners.size() >= a.joinMax) {
				throw refused("人数已满");
			}
			a.joiners.add(c.me);
			addNews(c.me, 1, a);
			return DONE;
		});
		on("/act/q_a.act", true, c -> {
			if (!act(c).joiners.remove(c.me)) {
				throw new Reply(ALREADY, "没有参加");
			}
			return DONE;
		});
		on("/act/c_a.act", true, c -> {
			ActRec a = ownAct(c);
			if (a.closed) {
				throw new Reply(ALREADY, "活动已取消");
			}
			a.closed = true;
			return DONE;
		});
		on("/act/c_j_a.act", true, c -> {
			if (!act(c).joiners.contains(c.me)) {
				throw refused("没有参加");
			}
			return DONE;
		});
		on("/act/l_a.act", true, c -> {
			ActRec a = act(c);
			if (!a.likers.add(c.me.id)) {
				throw refused("你已经喜欢过这个活动");
			}
			addNews(c.me, 2, a);
			return DONE;
		});
		on("/act/l_u_ba.act", false, c -> page(c, act(c).joiners, u -> userJson(u, c.me)));
		on("/act/l_u_ba_s.act", false, c -> page(c, act(c).joiners, u -> userJson(u, c.me)));
		on("/act/l_a_nb_od_v.act", false, c -> {
			List<ActRec> near = openActs(a -> true);
			near.sort(byDistance(c.d("user.longitude"), c.d("user.latitude")));
			return page(c, near, a -> actJson(a, c.me));
		});
		// topicType: 0 all, 1-3 that topic, 4 and on the themed topics; timeType: 0 any, 1 starts
		// today, 2 tomorrow, 3 within 7 days; orderType: 0 nearest, 1 soonest, 2 hottest, 3 newest.
		on("/act/l_bmc.act", true, c -> {
			int topic = c.i("topicType"), when = c.i("timeType"), order = c.i("orderType");
			Calendar day = Calendar.getInstance();
			day.set(Calendar.HOUR_OF_DAY, 0);
			day.set(Calendar.MINUTE, 0);
			day.set(Calendar.SECOND, 0);
			day.add(Calendar.DAY_OF_MONTH, 1);
			final long tomorrow = day.getTimeInMillis(), week = System.currentTimeMillis() + 7 * 86400000L;
			List<ActRec> found = openActs(a -> {
				int t = a.topic == null ? 0 : a.topic.id;
				long start = a.start == null ? 0 : a.start.getTime();
				return (topic <= 0 || (topic < THEMED_TOPICS_FROM ? t == topic : t >= THEMED_TOPICS_FROM))
						&& (when <= 0 || when == 1 && start < tomorrow
								|| when == 2 && start >= tomorrow && start < tomorrow + 86400000L
								|| when == 3 && start < week);
			});
			if (order == 0) {
				found.sort(byDistance(c.me.longitude, c.me.latitude));
			} else if (order == 1) {
				found.sort(Comparator.comparingLong(a -> a.start == null ? Long.MAX_VALUE : a.start.getTime()));
			} else if (order == 2) {
				found.sort(Comparator.comparingInt(ApiServer::hotness).reversed());
			}
			return page(c, found, a -> actJson(a, c.me));
		});
		on("/act/s_l_a_bc.act", true, c -> page(c, newest(acts, a -> a.owner == c.me), a -> actJson(a, c.me)));
		on("/act/s_l_a_nb.act", true, c -> page(c, newest(acts, a -> a.joiners.contains(c.me)), a -> actJson(a, c.me)));
		on("/act/s_l_a_bl.act", true, c -> page(c, newest(acts, a -> a.likers.contains(c.me.id)), a -> actJson(a, c.me)));
		on("/act/s_l_a_hb.act", true, c -> page(c, newest(acts, a -> (a.owner == c.me || a.joiners.contains(c.me))
				&& (a.closed || ended(a))), a -> actJson(a, c.me)));
		// Recommended: the open activities of a topic, hottest first.
		on("/act/l_a_bt_r.act", false, c -> {
			int topic = c.i("topic.id");
			List<ActRec> found = openActs(a -> a.topic != null && a.topic.id == topic);
			found.sort(Comparator.comparingInt(ApiServer::hotness).reversed());
			return page(c, found.subList(0, Math.min(10, found.size())), a -> actJson(a, c.me));
		});
		on("/act/u_p.act", true, c -> {
			ActRec a = ownAct(c);
			String name = storePicture(c.s("base64Image.imageString"));
			if (name == null) {
				throw refused("没有图片");
			}
			a.picture = name;
			return DONE;
		});
		on("/act/a_ap.act", true, c -> {
			ActRec a = act(c);
			String name = storePicture(c.s("base64Image.imageString"));
			if (name == null) {
				throw refused("没有图片");
			}
			Post p = new Post();
			p.id = seq++;
			p.user = c.me;
			p.act = a;
			p.name = name;
			p.text = c.text("activityPicture.introduction");
			pics.put(p.id, p);
			return list(picJson(p, c.me));
		});
		on("/act/l_ap.act", true, c -> {
			if (!found(pics.get(c.i("activityPicture.id"))).likers.add(c.me.id)) {
				throw refused("你已经喜欢过这张图片");
			}
			return DONE;
		});
		on("/act/l_ap_ba.act", false, c -> {
			ActRec a = act(c);
			return page(c, newest(pics, p -> p.act == a), p -> picJson(p, c.me));
		});
		on("/act/s_l_ap_ba.act", true, c -> {
			ActRec a = act(c);
			return page(c, newest(pics, p -> p.act == a && p.user == c.me), p -> picJson(p, c.me));
		});
		on("/act/s_l_ap_r_ba.act", true, c -> page(c, newest(pics, p -> p.user == c.me), p -> picJson(p, c.me)));
		on("/act/s_d_ap.act", true, c -> {
			Post p = found(pics.get(c.i("activityPicture.id")));
			if (p.user != c.me && p.act.owner != c.me) {
				throw refused("不是你的图片");
			}
			pics.remove(p.id);
			picComments.values().removeIf(comment -> comment.parent == p);
			return DONE;
		});
		on("/act/a_apc.act", true, c -> {
			Post pic = pics.get(c.i("activityPicture.id"));
			if (pic == null) {
				return "该图片已被删除";
			}
			Post p = new Post();
			p.id = seq++;
			p.user = c.me;
			p.parent = pic;
			p.text = c.text("activityPictureComment.comment");
			picComments.put(p.id, p);
			return list(picCommentJson(p, c.me));
		});
		on("/act/l_apc_bap.act", false, c -> {
			Post pic = found(pics.get(c.i("activityPicture.id")));
			return page(c, newest(picComments, p -> p.parent == pic), p -> picCommentJson(p, c.me));
		});
	}

	// ---------------------------------------------------------------- /common

	private void commonActions() {
		on("/common/generateVC.act", false, c -> {
			String identifier = c.text("identifier").trim();
			if (identifier.isEmpty()) {
				throw new Reply(ALREADY, "没有号码");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(identifier, code);
			System.out.println("ApiServer SMS to " + identifier + ": verification code " + code);
			return DONE;
		});
		on("/common/validateVC.act", false, c -> {
			checkCode(c.s("verifyCode.identifier"), c.s("verifyCode.rand_code"));
			return DONE;
		});
		on("/common/getLatestVersion.act", false, c -> {
			if (c.i("versionCode") >= LATEST_VERSION_CODE) {
				throw new Reply(LATEST, "已是最新版本");
			}
			return gson.toJson(obj("versionCode", LATEST_VERSION_CODE));
		});
		on("/common/s_a_fb.act", true, c -> {
			feedback.add(c.me.id + ": " + c.text("feedback.content"));
			return DONE;
		});
		on("/common/s_a_c.act", true, c -> {
			ActRec a = acts.get(c.i("comment.activity.id"));
			if (a == null) {
				return "此活动已被删除";
			}
			Post p = new Post();
			p.id = seq++;
			p.user = c.me;
			p.act = a;
			p.text = c.text("comment.content");
			comments.put(p.id, p);
			return list(commentJson(p, c.me));
		});
		on("/common/l_c_ba.act", false, c -> {
			ActRec a = act(c);
			return page(c, newest(comments, p -> p.act == a), p -> commentJson(p, c.me));
		});
		// d_c: the organiser deletes a comment on the activity; s_d_c: the writer deletes it.
		on("/common/d_c.act", true, c -> {
			Post p = found(comments.get(c.i("comment.id")));
			if (p.act.owner != c.me) {
				throw refused("不是你的活动");
			}
			comments.remove(p.id);
			return DONE;
		});
		on("/common/s_d_c.act", true, c -> {
			Post p = found(comments.get(c.i("comment.id")));
			if (p.user != c.me) {
				throw refused("不是你的评论");
			}
			comments.remove(p.id);
			return DONE;
		});
	}

	// ---------------------------------------------------------------- /topic

	private void deleteComment(Call c, boolean asPublisher) {
		Post p = msgComments.get(c.i("topicMessageComment.id"));
		if (p == null) {
			throw new Reply(OK, "删除失败,该评论已被删除");
		}
		if ((asPublisher ? p.parent.user : p.user) != c.me) {
			throw refused("不是你的评论");
		}
		msgComments.remove(p.id);
	}

	private void topicActions() {
		on("/topic/l_a_a_p.act", false, c -> {
			List<Object> out = new ArrayList<Object>();
			for (TopicRec t : topics.values()) {
				out.add(topicJson(t));
			}
			return gson.toJson(out);
		});
		on("/topic/l_tm_bt.act", false, c -> {
			int topic = c.i("topic.id");
			return page(c, newest(messages, p -> p.topic.id == topic), p -> messageJson(p, c.me));
		});
		on("/topic/f_tm.act", false, c -> {
			Post p = messages.get(c.i("topicMessage.id"));
			return p == null ? "[{}]" : list(messageJson(p, c.me));
		});
		on("/topic/s_a_tm.act", true, c -> {
			TopicRec topic = topics.get(c.i("topic.id"));
			if (topic == null) {
				return "发布失败，主题不存在";
			}
			Post p = new Post();
			p.id = seq++;
			p.user = c.me;
			p.topic = topic;
			p.text = c.text("topicMessage.content");
			p.anonymous = c.b("topicMessage.isAnonymous");
			p.pictures = new String[] { storePicture(c.s("base64Image1.imageString")),
					storePicture(c.s("base64Image2.imageString")), storePicture(c.s("base64Image3.imageString")) };
			messages.put(p.id, p);
			return list(messageJson(p, c.me));
		});
		on("/topic/s_d_tm.act", true, c -> {
			Post p = messages.get(c.i("topicMessage.id"));
			if (p == null) {
				return "删除失败,该留言已被删除";
			}
			if (p.user != c.me) {
				throw refused("不是你的留言");
			}
			messages.remove(p.id);
			msgComments.values().removeIf(comment -> comment.parent == p);
			return DONE;
		});
		on("/topic/s_l_tm.act", true, c -> {
			if (!found(messages.get(c.i("topicMessage.id"))).likers.add(c.me.id)) {
				return "你已经喜欢过这个广场留言了";
			}
			return DONE;
		});
		on("/topic/s_a_tmc.act", true, c -> {
			Post message = messages.get(c.i("topicMessage.id"));
			if (message == null) {
				return "评论失败,该留言已被删除";
			}
			Post p = new Post();
			p.id = seq++;
			p.user = c.me;
			p.parent = message;
			p.text = c.text("topicMessageComment.comment");
			p.anonymous = c.b("topicMessageComment.isAnonymous");
			msgComments.put(p.id, p);
			return list(messageCommentJson(p, c.me));
		});
		on("/topic/l_tmc_btm.act", false, c -> {
			Post message = found(messages.get(c.i("topicMessage.id")));
			return page(c, newest(msgComments, p -> p.parent == message), p -> messageCommentJson(p, c.me));
		});
		// d_tmc: the message's publisher deletes a comment on it; s_d_tmc: the writer deletes it.
		on("/topic/d_tmc.act", true, c -> {
			deleteComment(c, true);
			return DONE;
		});
		on("/topic/s_d_tmc.act", true, c -> {
			deleteComment(c, false);
			return DONE;
		});
		on("/topic/s_l_tm_bt.act", true, c -> {
			int topic = c.i("topic.id");
			return page(c, newest(messages, p -> p.user == c.me && p.topic.id == topic), p -> messageJson(p, c.me));
		});
		on("/topic/s_l_tm_bot.act", true, c -> page(c, newest(messages, p -> p.user == c.me
				&& p.topic.id >= THEMED_TOPICS_FROM), p -> messageJson(p, c.me)));
	}

	// ---------------------------------------------------------------- chat accounts

	static boolean chatIsSet() {
		String host = System.getProperty("together.chat.host");
		return host != null && !host.isEmpty();
	}

	private static XMPPConnection chatConnection() throws XMPPException {
		ConnectionConfiguration config = new ConnectionConfiguration(System.getProperty("together.chat.host"),
				Integer.parseInt(System.getProperty("together.chat.port", "5222")),
				System.getProperty("together.chat.domain", "localhost"));
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setReconnectionAllowed(false);
		XMPPConnection connection = new XMPPConnection(config);
		connection.connect();
		return connection;
	}

	/** Makes the chat account of a user by in-band registration. */
	static void createChatAccount(String username, String password) {
		XMPPConnection connection = null;
		try {
			connection = chatConnection();
			new AccountManager(connection).createAccount(username, password);
		} catch (XMPPException e) {
			System.err.println("ApiServer: chat account " + username + " not made: " + e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** Sets the new password on the chat account of a user. */
	static void changeChatPassword(String username, String oldPassword, String newPassword) {
		XMPPConnection connection = null;
		try {
			connection = chatConnection();
			connection.login(username, oldPassword, "api");
			connection.getAccountManager().changePassword(newPassword);
		} catch (XMPPException e) {
			System.err.println("ApiServer: chat password of " + username + " not changed: " + e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
