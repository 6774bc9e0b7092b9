/*
 * Stand-in for the app's chat (XMPP) server, for runs and tests: starts Debian's prosody
 * (/usr/bin/prosody) as a child process with stubs/prosody.cfg.lua on a free 127.0.0.1 port, with
 * its pid file, data and log in a fresh temp folder; waits until prosody reports
 * "Activated service 'c2s'"; points the app's chat settings (config.ServerConfig chatHost,
 * chatPort, chatDomain and the system properties together.chat.*) at it; stops it afterwards.
 *
 *     ChatServer chat = ChatServer.start();   // also sets the chat settings
 *     ...
 *     chat.stop();
 *
 * The config file is stubs/prosody.cfg.lua under the working folder, or the path in the system
 * property together.prosody.config. Accounts are made in-band (Smack's AccountManager), e.g. by
 * the API stand-in when it registers a user.
 */
package com.lorvovan.together.stub;

import com.lorvovan.together.config.ServerConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

public final class ChatServer {
	private static final String HOST = "127.0.0.1";
	/** The VirtualHost of stubs/prosody.cfg.lua. */
	private static final String DOMAIN = "localhost";

	private final int port;
	private final File dir;
	private final Process process;
	private final StringBuffer output = new StringBuffer();
	private final Thread shutdownHook;

	private ChatServer(int port, File dir, Process process) {
		this.port = port;
		this.dir = dir;
		this.process = process;
		this.shutdownHook = new Thread(process::destroy);
	}

	/** Starts prosody, waits for its c2s service and sets the app's chat settings to it. */
	public static ChatServer start() throws IOException, InterruptedException {
		File config = new File(System.getProperty("together.prosody.config",
				"stubs/prosody.cfg.lua")).getAbsoluteFile();
		if (!config.isFile())
			throw new IOException("no prosody config at " + config);
		int port = freePort();
		File dir = Files.createTempDirectory("together-prosody").toFile();
		ProcessBuilder pb = new ProcessBuilder("prosody", "-F", "--config", config.getPath());
		pb.environment().put("PROSODY_C2S_PORT", String.valueOf(port));
		pb.environment().put("PROSODY_DIR", dir.getPath());
		pb.directory(dir);
		pb.redirectErrorStream(true);
		ChatServer server = new ChatServer(port, dir, pb.start());
		server.awaitStarted();
		server.useInApp();
		return server;
	}

	private static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName(HOST))) {
			return s.getLocalPort();
		}
	}

	private void awaitStarted() throws IOException, InterruptedException {
		final CountDownLatch started = new CountDownLatch(1);
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(
					process.getInputStream(), StandardCharsets.UTF_8))) {
				String line;
				while ((line = in.readLine()) != null) {
					output.append(line).append('\n');
					if (line.contains("Activated service 'c2s'"))
						started.countDown();
				}
			} catch (IOException e) {
				// the process went away
			}
		}, "prosody-output");
		reader.setDaemon(true);
		reader.start();
		Runtime.getRuntime().addShutdownHook(shutdownHook);
		boolean ok = false;
		for (int i = 0; i < 300 && !ok; i++) {
			ok = started.await(100, TimeUnit.MILLISECONDS);
			if (!ok && !process.isAlive())
				break;
		}
		if (!ok) {
			stop();
			throw new IOException("prosody did not start its c2s service:\n" + output);
		}
	}

	/** Points config.ServerConfig's chat settings (and their system properties) at this server. */
	public void useInApp() {
		ServerConfig.chatHost = HOST;
		ServerConfig.chatPort = port;
		ServerConfig.chatDomain = DOMAIN;
		System.setProperty("together.chat.host", HOST);
		System.setProperty("together.chat.port", String.valueOf(port));
		System.setProperty("together.chat.domain", DOMAIN);
	}

	/** Ends prosody and removes its temp folder. */
	public void stop() throws InterruptedException {
		process.destroy();
		if (!process.waitFor(10, TimeUnit.SECONDS)) {
			process.destroyForcibly();
			process.waitFor(5, TimeUnit.SECONDS);
		}
		try {
			Runtime.getRuntime().removeShutdownHook(shutdownHook);
		} catch (IllegalStateException e) {
			// already shutting down
		}
		try (Stream<Path> paths = Files.walk(dir.toPath())) {
			paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		} catch (IOException e) {
			// leave what could not be removed
		}
	}
}
