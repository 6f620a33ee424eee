/*
 * Wraps a map from key to value; setting a key again overwrites it, and an unset key reads as
 * null.
 */
package com.dalrotor.pay;

import java.util.HashMap;
import java.util.Map;

/**
 * The values of one pay, by the PayDefine keys.
 */
public class PayParameter {
	private Map<String, Object> mParameters = new HashMap<String, Object>();

	public void setParameter(String key, Object value) {
		mParameters.put(key, value);
	}

	public Object getParameter(String key) {
		return mParameters.get(key);
	}
}
