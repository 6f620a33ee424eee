// Stand-in for the native engine's Java base activity (org.cocos2dx.lib), which ships with the engine
// and is not part of this repository. Only the members the game activity calls.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	private static String mPackageName;

	protected void setPackageName(String packageName) {
		mPackageName = packageName;
	}

	public static void terminateProcess() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
