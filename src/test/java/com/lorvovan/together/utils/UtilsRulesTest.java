package com.lorvovan.together.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

import com.lorvovan.together.config.ServerConfig;
import com.lorvovan.together.model.User;
import com.sun.net.httpserver.HttpServer;

/** The rules of the plain helpers in utils, in the forms that the app's code calls them. */
public class UtilsRulesTest {

	@Test
	public void jsonParsesServerRepliesAndAnswersNullForStatusCodes() {
		String list = "[{\"id\":3,\"name\":\"小明\",\"sex\":true,\"latitude\":39.9,\"friendship\":2},{\"id\":4}]";
		List<User> users = JsonUtil.parseList(list, User.class);
		assertEquals(2, users.size());
		assertEquals("小明", users.get(0).getName());
		assertTrue(users.get(0).getSex());
		assertEquals(39.9, users.get(0).getLatitude(), 0);
		assertEquals(2, users.get(0).getFriendship());
		assertEquals(4, users.get(1).getId());
		assertEquals("小明", JsonUtil.parseObject(JsonUtil.toJson(users.get(0)), User.class).getName());
		// what HttpUtils and the API answer instead of JSON
		for (String reply : new String[] { "600", "timeout", "", null }) {
			assertNull(reply, JsonUtil.parseList(reply, User.class));
			assertNull(reply, JsonUtil.parseObject(reply, User.class));
		}
	}

	@Test
	public void stringUtilTellsSuccessfulRepliesFromErrors() {
		for (String failed : new String[] { "", " ", null, "600", "601", "610", "timeout", "hce", "hue" }) {
			assertFalse(failed, StringUtil.isSuccess(failed));
		}
		assertTrue(StringUtil.isSuccess("[{\"id\":1}]"));
		assertTrue(StringUtil.isSuccess("success"));
		// SquarePostThread: a reply that carries the error text is not valid
		assertTrue(StringUtil.isValid("[{\"id\":1}]", "发布失败，主题不存在"));
		assertFalse(StringUtil.isValid("发布失败，主题不存在", "发布失败，主题不存在"));
		assertFalse(StringUtil.isValid("600", "发布失败，主题不存在"));
	}

	@Test
	public void textUtilEscapesCommentsAndRestoresThemForDisplay() {
		String typed = "<b>Tom & \"Jerry\"'s</b> &lt;";
		String sent = TextUtil.escape(typed);
		assertEquals("&lt;b&gt;Tom &amp; &quot;Jerry&quot;&#39;s&lt;/b&gt; &amp;lt;", sent);
		assertEquals(typed, TextUtil.normalize(sent));
		assertEquals("a<b [表情][表情][/g001]", TextUtil.formatMessageContent("a&lt;b [/f000][/f071][/g001]"));
		assertEquals("hi", TextUtil.filter("  hi \n"));
		assertEquals("", TextUtil.filter("   "));
	}

	@Test
	public void passwordIsSentAsLowerCaseMd5() {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", PasswordEncoder.encode("123456"));
		// leading zero digits are kept (32 characters)
		assertEquals("006f52e9102a8d3be2fe5614f42ba989", PasswordEncoder.encode("168"));
		assertEquals("a8105204604a0b11e916f3879aae3b0b", PasswordEncoder.encode("密码"));
	}

	@Test
	public void phoneAndPasswordRules() {
		assertTrue(DistanceCalculator.isPhoneNumber("13812345678"));
		for (String bad : new String[] { "1381234567", "138123456789", "23812345678", "12812345678",
				"1381234567a", "", null }) {
			assertFalse(bad, DistanceCalculator.isPhoneNumber(bad));
		}
		// GetPWDBackActivity rejects a new password that any of these flags (or shorter than 6)
		String[] rejected = { "123456", "abcdef", "aaaaaa", "654321", "fedcba", "a1b2" };
		String[] accepted = { "abc123", "a1b2c3", "135790x", "ab1234", "aaa111" };
		for (String p : rejected) {
			assertTrue(p, tooSimple(p));
		}
		for (String p : accepted) {
			assertFalse(p, tooSimple(p));
		}
	}

	private static boolean tooSimple(String p) {
		return DistanceCalculator.isWeakPassword(p) || DistanceCalculator.isCommonPassword(p)
				|| DistanceCalculator.isSimplePassword(p) || p.length() < 6;
	}

	@Test
	public void dateRulesUsedByTheScreens() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, -20);
		assertEquals("20", DateUtils.getAge(day.format(cal.getTime())));
		cal.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals("19", DateUtils.getAge(day.format(cal.getTime())));
		cal.add(Calendar.YEAR, 30);
		assertEquals("0", DateUtils.getAge(day.format(cal.getTime())));
		assertEquals("", DateUtils.getAge(""));

		// AddActHandler: the picker's "yyyy-MM-dd HH:mm" + ":00" becomes the Chinese form sent to the server
		assertEquals("2014年05月06日 07:08",
				DateUtils.formatChineseDateTime(DateUtils.parseDateTimeSeconds("2014-05-06 07:08" + ":00")));
		assertEquals("", DateUtils.formatChineseDateTime(DateUtils.parseDateTimeSeconds("2014-05-06:00")));
		assertEquals("2014-05-06 07:08",
				DateUtils.formatDateTime(DateUtils.parseChineseDateMinutes("2014年05月06日 07:08")));

		SimpleDateFormat chinese = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		long day1 = 24L * 3600 * 1000;
		assertTrue(DateUtils.isOlderThanThreeDays(chinese.format(new Date(System.currentTimeMillis() - 4 * day1))));
		assertFalse(DateUtils.isOlderThanThreeDays(chinese.format(new Date(System.currentTimeMillis() - 2 * day1))));
		assertEquals("刚刚", DateUtils.formatTimeAgo(chinese.format(new Date())));
		assertEquals("", DateUtils.formatTimeAgo(""));
	}

	@Test
	public void requestsGoToTheConfiguredServer() throws Exception {
		final List<String> seen = new ArrayList<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			seen.add(exchange.getRequestURI().getPath() + "?" + body);
			if (exchange.getRequestURI().getPath().startsWith("/user")) {
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				GZIPOutputStream gzip = new GZIPOutputStream(zipped);
				gzip.write("[{\"name\":\"小明\"}]".getBytes("UTF-8"));
				gzip.close();
				exchange.getResponseHeaders().add("Content-Encoding", "gzip");
				exchange.sendResponseHeaders(200, zipped.size());
				OutputStream out = exchange.getResponseBody();
				out.write(zipped.toByteArray());
				out.close();
			} else {
				exchange.sendResponseHeaders(600, -1);
				exchange.close();
			}
		});
		server.start();
		String saved = ServerConfig.serverUrl;
		ServerConfig.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			assertEquals(ServerConfig.serverUrl + "/act/f_a.act", HttpUtils.toServer("http://203.0.113.10/act/f_a.act"));
			assertEquals(ServerConfig.serverUrl + "/user/x.act", HttpUtils.toServer("https://203.0.113.1/user/x.act"));

			String reply = HttpUtils.getInstance().postRequest("http://203.0.113.7/user/login.act",
					new String[] { "user.account", "user.pwd" }, new String[] { "13812345678", "密 码" });
			assertEquals("[{\"name\":\"小明\"}]", reply);
			assertEquals("/user/login.act?user.account=13812345678&user.pwd=%E5%AF%86+%E7%A0%81", seen.get(0));
			assertEquals("600", HttpUtils.getInstance().postRequest("http://203.0.113.10/act/j_a.act",
					new String[] { "activity.id" }, new String[] { "1" }));
			assertEquals("/act/j_a.act?activity.id=1", seen.get(1));
			server.stop(0);
			// nothing answers: an empty reply, which StringUtil does not take for success
			assertEquals("", HttpUtils.getInstance().postRequest("http://203.0.113.10/act/j_a.act",
					new String[] { "activity.id" }, new String[] { "1" }));
		} finally {
			ServerConfig.serverUrl = saved;
			server.stop(0);
		}
	}
}
