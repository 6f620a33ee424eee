/*
 * Static holder for the GL view; init() replaces any view held before.
 */
package org.dalrotor.contra;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Keeps the GL view for the native screenshot code.
 */
public class ScreenShot {
	private static Cocos2dxGLSurfaceView mGLView;

	public static void init(Cocos2dxGLSurfaceView view) {
		mGLView = view;
	}
}
