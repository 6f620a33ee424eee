/*
 * Shared base for the Robolectric classes: one server per JVM set as the proxy for URL
 * connections, helpers that drain the main looper and wait on background work, and shortcuts that
 * start the launcher and tap into the game. Through @Before, startServer runs before every test in
 * a subclass.
 */
package cn.obririx.contraevo.gp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.fentemex.smartads.MainActivity;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.dalrotor.contra.NativeShadows;
import org.dalrotor.contra.contra_android;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * What the tests share: the stand-in server as the JVM's HTTP and HTTPS proxy, and the app
 * started the way the host starts it, from the launcher's tap into the game screen.
 */
public abstract class AppTestSupport {
	/**
	 * Static, so once created it serves every test class in the JVM.
	 */
	public static StandInServer server;

	@Before
	public void startServer() throws Exception {
		// Only the first test starts the server and sets the proxies; later tests reuse them.
		if (server == null) {
			server = new StandInServer(StandInServer.loadSettings(StandInServer.kSettingsFile));
			// The proxy ports are read from the server after it starts rather than chosen here.
			server.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
			System.setProperty("https.proxyHost", "127.0.0.1");
			System.setProperty("https.proxyPort", String.valueOf(server.getSecurePort()));
			HttpsURLConnection.setDefaultSSLSocketFactory(server.tls.getSocketFactory());
		}
		// Cleared per test so NativeShadows.has sees only this test's calls.
		NativeShadows.calls.clear();
	}

	/** Runs what the main looper has queued. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the body with the HTTP and HTTPS proxies pointed at a closed port, so no server can be reached. */
	public static void withServerUnreachable(Runnable body) throws Exception {
		// The socket takes a free port and closes at the end of this block, leaving that port with
		// no listener, so connections are refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
			System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			body.run();
		} finally {
			// Restored even when the body throws, so later tests reach the server again.
			System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
			System.setProperty("https.proxyPort", String.valueOf(server.getSecurePort()));
		}
	}

	/** Runs the main looper until the condition holds, for work that other threads finish. */
	public static void await(BooleanSupplier condition) {
		// Ten-second deadline; the looper is idled before each check so work posted from other
		// threads gets to run.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The condition is checked before the deadline, so one that becomes true on the last
			// pass still succeeds.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Whether the Android log has a line with this tag that holds the text. */
	public static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** The launcher, created and resumed as the LAUNCHER intent starts it. */
	public static MainActivity startLauncher() {
		// setup() runs create, start and resume, and makes the activity visible.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Taps the launcher's image and starts the activity the tap asked for. */
	public static ActivityController<contra_android> tapIntoGame(MainActivity launcher) {
		// Assumes the content view's first child is a layout whose first child is the tappable
		// image.
		ViewGroup layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
		layout.getChildAt(0).performClick();
		Intent started = shadowOf(launcher).getNextStartedActivity();
		ActivityController<contra_android> game = Robolectric.buildActivity(contra_android.class, started).setup();
		// Runs anything the new game activity posted during setup.
		idle();
		return game;
	}

	public static contra_android startGame() {
		return tapIntoGame(startLauncher()).get();
	}
}
