/*
 * kChannel is fixed to gp, so isChannelCM and isChannelCT both always return false.
 */
package org.dalrotor.contra;

/**
 * The build's one channel setting: this build is the Google Play channel.
 */
public class ChannelConfig {
	static final String kChannelCM = "cm";
	static final String kChannelCT = "ct";
	static final String kChannelGooglePlay = "gp";
	/**
	 * SystemInfo hands this value to callers as the channel number.
	 */
	static final String kChannel = kChannelGooglePlay;

	public static boolean isChannelCM() {
		return kChannel.equals(kChannelCM);
	}

	public static boolean isChannelCT() {
		return kChannel.equals(kChannelCT);
	}
}
