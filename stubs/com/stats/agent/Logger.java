// Stand-in for the usage-statistics agent (a closed, renamed SDK with no public source): accepts the calls, reports nothing.
package com.stats.agent;

import android.content.Context;

public class Logger {

	public static void setDebugMode(boolean debug) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void logEvent(Context context, String eventId) {
	}

	public static void onProfileSignIn(String userId) {
	}
}
