/*
 * Lazily creates one shared instance on the first getInstance() call and returns it afterwards.
 */
package com.dalrotor.sns;

/**
 * The social network helper the native code reaches through getInstance().
 */
public class SnsHelper {
	private static SnsHelper mInstance;

	public static SnsHelper getInstance() {
		if (mInstance == null) {
			mInstance = new SnsHelper();
		}
		return mInstance;
	}
}
