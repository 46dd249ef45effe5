// Stand-in for the three servers the app calls, which can't be had here: the stats server
// (saveappcount.php), the referrer callback (apps/callback.php) and the SMS web gateway
// (sendsms.php). One JDK HTTP server on 127.0.0.1 port 80; the hosts file src/test/hosts points
// the app's server names at it. Start: java stubs/servers/StandInServers.java
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServers {

	static final Path OUTBOX = Path.of("outbox.txt");
	static final Map<String, Integer> reports = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/sendsms.php", exchange -> {
			Map<String, String> p = query(exchange);
			String sender = p.getOrDefault("sender", ""), receiver = p.getOrDefault("receiver", "");
			String msg = p.getOrDefault("msg", "");
			boolean valid = sender.matches("\\d{10}") && receiver.matches("\\d{10}") && !msg.isEmpty();
			if (valid) {
				String line = LocalDateTime.now() + "\t" + sender + "\t" + receiver + "\t" + msg.replace('\n', ' ');
				Files.writeString(OUTBOX, line + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
				System.out.println("gateway: sent " + line);
			} else {
				System.out.println("gateway: refused " + p);
			}
			answer(exchange, 200, valid ? "success" : "fail");
		});
		server.createContext("/saveappcount.php", exchange -> {
			Map<String, String> p = query(exchange);
			int count = reports.merge(p.getOrDefault("package", ""), 1, Integer::sum);
			System.out.println("stats: report " + count + " for " + p.get("package") + " " + p);
			answer(exchange, 200, String.valueOf(count));
		});
		server.createContext("/apps/callback.php", exchange -> {
			System.out.println("callback: referrer " + query(exchange).get("id"));
			answer(exchange, 200, "ok");
		});
		server.start();
		System.out.println("stand-in servers on 127.0.0.1:80; outbox " + OUTBOX.toAbsolutePath());
	}

	static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> params = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return params;
	}

	static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
