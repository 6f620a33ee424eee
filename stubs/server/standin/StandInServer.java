// Stand-in for the app's three remote hosts (config-host.example, stats-service.example and
// www.jalvatia.org), which can't be had here. One HTTP server on 127.0.0.1; the app reaches it as
// its HTTP proxy (http.proxyHost / http.proxyPort), so each request arrives with its full URL.
// HTTPS goes to the HTTPS proxy port (https.proxyHost / https.proxyPort), which tunnels CONNECT
// to a TLS side with a certificate the server makes for the three names at start; a client
// trusts it through `tls`. stats-service.example and www.jalvatia.org answer over HTTPS only.
// Answers come from server.properties beside this file and from what the request carries.
// Run: java stubs/server/standin/StandInServer.java PORT [SETTINGS_FILE]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class StandInServer {
	public static final String kSettingsFile = "stubs/server/server.properties";

	public final Properties settings;
	private final Set<String> mUsedCodes = new HashSet<String>();
	private HttpServer mServer;
	private HttpsServer mSecureServer;
	private ServerSocket mTunnel;
	/** Holds the certificate made at start: the server's key, and the trust a client needs. */
	public SSLContext tls;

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
		System.out.println("stand-in server on 127.0.0.1:" + server.getPort() + ", HTTPS proxy on 127.0.0.1:" + server.getSecurePort());
	}

	public void start(int port) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.createContext("/", this::handle);
		mServer.start();
		tls = makeTls();
		mSecureServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mSecureServer.setHttpsConfigurator(new HttpsConfigurator(tls));
		mSecureServer.createContext("/", this::handle);
		mSecureServer.start();
		mTunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		daemon(() -> {
			try {
				while (true) {
					Socket client = mTunnel.accept();
					daemon(() -> tunnel(client));
				}
			} catch (IOException e) {
				// the tunnel port is closed
			}
		});
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	/** The HTTPS proxy port. */
	public int getSecurePort() {
		return mTunnel.getLocalPort();
	}

	private static void daemon(Runnable body) {
		Thread t = new Thread(body);
		t.setDaemon(true);
		t.start();
	}

	/** Answers the proxy's CONNECT request, then relays the bytes both ways to the TLS side. */
	private void tunnel(Socket client) {
		try (Socket c = client; Socket s = new Socket("127.0.0.1", mSecureServer.getAddress().getPort())) {
			InputStream in = c.getInputStream();
			for (int tail = 0; tail != 0x0D0A0D0A; ) {
				int b = in.read();
				if (b < 0) {
					return;
				}
				tail = (tail << 8) | b;
			}
			c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			daemon(() -> {
				try {
					in.transferTo(s.getOutputStream());
					s.shutdownOutput();
				} catch (IOException e) {
					// the connection is gone
				}
			});
			s.getInputStream().transferTo(c.getOutputStream());
		} catch (IOException e) {
			// the connection is gone
		}
	}

	/** A new self-signed certificate for the three host names, made with the JDK's keytool. */
	private static SSLContext makeTls() throws IOException {
		Path store = Files.createTempDirectory("standin").resolve("standin.p12");
		char[] password = "standin".toCharArray();
		try {
			Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
					"-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-validity", "2", "-dname", "CN=stand-in",
					"-ext", "SAN=dns:config-host.example,dns:stats-service.example,dns:www.jalvatia.org",
					"-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", "standin")
					.redirectErrorStream(true).start();
			String said = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool: " + said);
			}
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = Files.newInputStream(store)) {
				keys.load(in, password);
			}
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
			keyManagers.init(keys, password);
			TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
			trustManagers.init(keys);
			SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
			context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
			return context;
		} catch (GeneralSecurityException | InterruptedException e) {
			throw new IOException(e);
		}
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
		if (!(ex instanceof HttpsExchange) && !"config-host.example".equals(host)) {
			status = 403;
			answer = "HTTPS only: " + where;
		} else if (where.equals("config-host.example/contra/index.php")) {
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
