/*
 * FutureTask with no result, wrapping a callable for Logger's executor.
 */
package com.jalralin.sharefriend.util;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

final class StorageStateFuture extends FutureTask<Void> {
	StorageStateFuture(final Callable<Void> callable) {
		super(callable);
	}
}
