/*
 * Drives a full launch under Robolectric and writes each step to standard output. It waits for the
 * config server's answer to land in shared preferences, dumps the launcher's view tree, taps
 * through to the game activity and dumps that too, then prints the native calls recorded since the
 * shared setup cleared them.
 */
package cn.obririx.contraevo.gp;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.fentemex.smartads.MainActivity;

import org.dalrotor.contra.NativeShadows;
import org.dalrotor.contra.contra_android;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the host would: the stand-in server as the HTTP and HTTPS proxy, the
 * manifest's LAUNCHER activity, a tap on its image, then the game screen it opens. Prints what
 * each screen shows.
 * Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestSupport {
	@Test
	public void start() {
		MainActivity launcher = startLauncher();
		// Waits up to ten seconds, idling the main looper, until the allowed key exists in the
		// default preferences.
		await(() -> PreferenceManager.getDefaultSharedPreferences(launcher).contains("allowed"));
		print(launcher);
		System.out.println("  stored from the config server: " + PreferenceManager.getDefaultSharedPreferences(launcher).getAll());
		System.out.println("tap on the image");
		contra_android game = tapIntoGame(launcher).get();
		System.out.println("launcher finishing: " + launcher.isFinishing());
		print(game);
		System.out.println("  native calls so far: " + NativeShadows.calls);
	}

	private static void print(Activity activity) {
		System.out.println("screen: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
		print(activity.findViewById(android.R.id.content), "  ");
	}

	private static void print(View view, String indent) {
		// Only positive ids are looked up; View.NO_ID is -1 and has no resource entry name.
		String id = view.getId() > 0 ? " @id/" + view.getResources().getResourceEntryName(view.getId()) : "";
		String shown = view.getVisibility() == View.VISIBLE ? "visible" : "hidden";
		System.out.println(indent + view.getClass().getName() + id + " (" + shown + ", " + view.getWidth() + "x" + view.getHeight() + ")");
		// Recurses depth-first, indenting two more spaces per level.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
