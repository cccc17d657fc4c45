/*
 * Background callable that reads the external storage state, compares it with "mounted", and
 * returns null.
 */
package com.jalralin.sharefriend.util;

import android.os.Environment;

import java.util.concurrent.Callable;

final class StorageStateTask implements Callable<Void> {
	@Override
	public final Void call() throws Exception {
		"mounted".equals(Environment.getExternalStorageState());
		return null;
	}
}
