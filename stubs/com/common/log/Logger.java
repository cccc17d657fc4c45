// Stand-in for the common event-log agent (a closed, renamed SDK with no public source): accepts the calls, reports nothing.
package com.common.log;

import android.content.Context;

public class Logger {

	public static void logEvent(Context context, String eventId) {
	}

	public static void onAppExit() {
	}
}
