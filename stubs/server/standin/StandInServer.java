// Stand-in for the app's three remote hosts (config-host.example, stats-service.example and
// www.jalvatia.org), which can't be had here. One HTTP server on 127.0.0.1; the app reaches it as
// its HTTP proxy (http.proxyHost / http.proxyPort), so each request arrives with its full URL.
// Answers come from server.properties beside this file and from what the request carries.
// Run: java stubs/server/standin/StandInServer.java PORT [SETTINGS_FILE]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class StandInServer {
	public static final String kSettingsFile = "stubs/server/server.properties";

	public final Properties settings;
	private final Set<String> mUsedCodes = new HashSet<String>();
	private HttpServer mServer;

	public StandInServer(Properties settings) {
		this.settings = settings;
	}

	public static Properties loadSettings(String file) throws IOException {
		Properties p = new Properties();
		try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			p.load(r);
		}
		return p;
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		StandInServer server = new StandInServer(loadSettings(args.length > 1 ? args[1] : kSettingsFile));
		server.start(port);
		System.out.println("stand-in server on 127.0.0.1:" + server.getPort());
	}

	public void start(int port) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.createContext("/", this::handle);
		mServer.start();
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	private void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
		String where = host + uri.getPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
		String body;
		try (InputStream in = ex.getRequestBody()) {
			body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		String answer;
		int status = 200;
		if (where.equals("config-host.example/contra/index.php")) {
			answer = "{\"enable\":" + number("enable") + ",\"fb\":" + number("fb") + ",\"unity\":" + number("unity") + "}";
		} else if (where.equals("stats-service.example/?s1/feedback")) {
			answer = feedback(body);
		} else if (where.equals("stats-service.example/?s1/redeem")) {
			answer = redeem(form(body));
		} else if (where.equals("stats-service.example/?s1/pay")) {
			System.out.println("pay report: " + form(body));
			answer = "{\"status\":\"ok\"}";
		} else if (where.startsWith("www.jalvatia.org/click/connect?")) {
			Map<String, String> q = form(uri.getRawQuery());
			answer = (present(q, "app_id") && present(q, "udid") ? "ok" : "error") + "\n";
		} else if (where.startsWith("www.jalvatia.org/click/switch?")) {
			answer = String.valueOf(number("ad_type"));
		} else if (where.startsWith("www.jalvatia.org/click/display_ad?")) {
			String html = settings.getProperty("house_ad", "");
			answer = html.isEmpty() ? "0" : html;
		} else {
			status = 404;
			answer = "not found: " + where;
		}
		byte[] out = answer.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private int number(String key) {
		return Integer.parseInt(settings.getProperty(key, "0").trim());
	}

	private static boolean present(Map<String, String> q, String key) {
		return q.get(key) != null && !q.get(key).isEmpty();
	}

	private static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<String, String>();
		if (s == null) {
			return m;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	/** app id, channel, device id, app version, contact, os, device, Base64 message, sdk version. */
	private static String feedback(String record) {
		String[] f = record.split(",", -1);
		if (f.length != 9) {
			return "{\"status\":\"error\"}";
		}
		for (String field : f) {
			if (field.isEmpty()) {
				return "{\"status\":\"error\"}";
			}
		}
		try {
			String message = new String(Base64.getDecoder().decode(f[7]), StandardCharsets.UTF_8);
			System.out.println("feedback from " + f[0] + " (" + f[4] + "): " + message);
			return "{\"status\":\"ok\"}";
		} catch (IllegalArgumentException e) {
			return "{\"status\":\"error\"}";
		}
	}

	private synchronized String redeem(Map<String, String> q) {
		String code = q.get("code");
		if (code == null || code.isEmpty()) {
			return "{\"status\":\"error\",\"code\":4,\"message\":\"no code\"}";
		}
		String reward = settings.getProperty("redeem." + code);
		if (reward == null) {
			return "{\"status\":\"error\",\"code\":2,\"message\":\"invalid code\"}";
		}
		if (!mUsedCodes.add(code)) {
			return "{\"status\":\"error\",\"code\":1,\"message\":\"code already used\"}";
		}
		System.out.println("redeemed " + code + " for " + q.get("device_id"));
		return "{\"status\":\"ok\",\"code\":" + reward.trim() + "}";
	}
}
