package com.lorvovan.together;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.os.Looper;

import com.lorvovan.together.config.ServerConfig;
import com.lorvovan.together.stub.ApiServer;
import com.lorvovan.together.stub.ChatServer;

/**
 * Runs the API stand-in and the chat server once for the tests, points the app at them, and keeps
 * the verification codes that the API stand-in "sends" on its standard output.
 */
public final class TestServers {
	private static ApiServer api;
	private static ChatServer chat;
	private static final Map<String, String> codes = new ConcurrentHashMap<String, String>();

	private TestServers() {
	}

	public static synchronized void start() throws Exception {
		// Servers start once per JVM. Later calls only point the app at them again, because a test
		// may have changed ServerConfig.
		if (api == null) {
			chat = ChatServer.start();
			api = ApiServer.start(0);
			final PrintStream out = System.out;
			final Pattern sms = Pattern.compile("SMS to (\\S+): verification code (\\S+)");
			// Every byte still reaches the real output. Each finished line is matched against the
			// pattern. Bytes are cast to chars, so only ASCII lines match reliably.
			System.setOut(new PrintStream(new OutputStream() {
				private final StringBuilder line = new StringBuilder();

				@Override
				public synchronized void write(int b) {
					out.write(b);
					if (b != '\n') {
						line.append((char) b);
						return;
					}
					Matcher m = sms.matcher(line);
					if (m.find())
						codes.put(m.group(1), m.group(2));
					line.setLength(0);
				}
			}, true));
			// Nothing else stops these shared servers, so they are stopped when the JVM exits.
			Runtime.getRuntime().addShutdownHook(new Thread() {
				@Override
				public void run() {
					api.stop();
					try {
						chat.stop();
					} catch (InterruptedException e) {
						// ending anyway
					}
				}
			});
		}
		ServerConfig.serverUrl = api.url();
		chat.useInApp();
	}

	/** The last verification code sent to this phone number, or null. */
	public static String smsCode(String phone) {
		return codes.get(phone);
	}

	/** Runs the main looper and waits, up to 15 s, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 300 rounds of 50 ms gives the 15 s. The condition is checked after each idle of the main
		// looper.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			Thread.sleep(50);
		}
		fail("timed out");
	}
}
