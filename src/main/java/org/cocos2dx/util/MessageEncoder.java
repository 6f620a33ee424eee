/*
 * The output holds only Base64 letters, digits, plus, slash and equals signs.
 */
package org.cocos2dx.util;

import android.util.Base64;

/**
 * Encodes a message as Base64 without line breaks, so it can't break a comma-separated record.
 */
public final class MessageEncoder {
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
