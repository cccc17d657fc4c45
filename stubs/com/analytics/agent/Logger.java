// Stand-in for the page/event analytics agent (a closed, renamed SDK with no public source): accepts the calls, reports nothing.
package com.analytics.agent;

import android.content.Context;

public class Logger {

	public static void logEvent(Context context, String eventId) {
	}

	public static void logPageStart(String page) {
	}

	public static void logPageEnd(String page) {
	}
}
