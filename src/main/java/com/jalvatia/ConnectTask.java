/*
 * Sends the parameters from JalvatiaConnect to the connect endpoint once and logs success only
 * when the reply is exactly "ok" followed by a newline; other replies are ignored, and the
 * constructor argument is not stored.
 */
package com.jalvatia;

/**
 * A task to connect with jalvatia site.
 */
final class ConnectTask implements Runnable {
	/**
	 * A task to connect with jalvatia site.
	 * 
	 * @param connect
	 *            PBConnect instance that created this task.
	 */
	ConnectTask(JalvatiaConnect connect) {

	}

	@Override
	public final void run() {
		PBLog.i("PBConnect", "starting connect call...");
		String urlParams = JalvatiaConnect.getUrlParams();
		String result = JalvatiaConnect.fetcher.fetch("https://www.jalvatia.org/click/"
				+ "connect?" + urlParams);
		if ((result != null) && (result.equals("ok\n"))) {
			PBLog.i("PBConnect", "Successfully connected to jalvatia site.");
		}
	}
}
