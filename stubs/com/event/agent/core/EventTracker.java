// Stand-in for the user event-tracking SDK (a closed, renamed SDK with no public source): accepts the calls, reports nothing.
package com.event.agent.core;

import android.content.Context;

import org.json.JSONObject;

public class EventTracker {

	private static final EventTracker instance = new EventTracker();

	public static EventTracker getInstance() {
		return instance;
	}

	public void init(Context context, boolean debug) {
	}

	public void resume(Context context) {
	}

	public void release() {
	}

	public void identify(String userId, JSONObject properties) {
	}
}
