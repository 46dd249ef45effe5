/*
 * An HTTP server on the loopback address, port 80. It records each request's path and query in
 * arrival order and gives one fixed status and body to all of them. Tests open it with
 * try-with-resources so the port is freed before the next test binds it.
 */
package com.zendera.to;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The servers the app calls, on 127.0.0.1 port 80 (the test hosts file maps their names there):
 * records each request and gives one fixed answer.
 */
class TestServer implements AutoCloseable {

	/**
	 * Handler threads append while the test thread reads, so a copy-on-write list is used.
	 */
	final List<String> requests = new CopyOnWriteArrayList<>();
	final HttpServer server;

	TestServer(int status, String body) throws Exception {
		// A backlog of 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().toString());
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// In this API a length of 0 means chunked encoding, not an absent body, so an empty
			// body is sent as zero chunks once the exchange closes.
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}

	/** The first request, once it has come. */
	String request() {
		waitFor(() -> !requests.isEmpty());
		return requests.get(0);
	}

	@Override
	public void close() {
		server.stop(0);
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void waitFor(BooleanSupplier condition) {
		// 200 rounds of 50 ms make the ten seconds; idling the main looper each round lets posted
		// work such as runOnUiThread run.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Fails the test if the condition still does not hold after the last round.
		assertTrue(condition.getAsBoolean());
	}
}
