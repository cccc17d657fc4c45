/*
 * Logging wrapper around android.util.Log with a static on/off switch: disabled calls return -1,
 * null messages print as "null", and error also queues a storage-state check on one background
 * thread before logging.
 */
package com.jalralin.sharefriend.util;

import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Logger {
	private static boolean enabled = true;
	private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 5L,
			TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

	public static int debug(String tag, String msg) {
		return enabled ? Log.d(tag, msg == null ? "null" : msg) : -1;
	}

	public static int error(final String tag, String msg) {
		final boolean debug = enabled;
		if (!debug) {
			return -1;
		}
		msg = msg == null ? "null" : msg;
		executor.execute(new StorageStateFuture(new StorageStateTask()));
		return Log.e(tag, msg);
	}
}
