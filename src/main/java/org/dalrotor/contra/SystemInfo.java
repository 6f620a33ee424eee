/*
 * Answers gp, the ChannelConfig channel fixed for this build.
 */
package org.dalrotor.contra;

public class SystemInfo {
	public static String getChannelNumber() {
		return ChannelConfig.kChannel;
	}
}
