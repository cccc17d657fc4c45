/*
 * Deletes the directory given by StorageUtils.getCachePath(), with everything under it, on its own
 * thread rather than the caller's.
 */
package com.jalralin.sharefriend.activity;

import java.io.File;

import com.jalralin.sharefriend.util.FileUtils;
import com.jalralin.sharefriend.util.StorageUtils;

final class StartCacheCleanThread extends Thread {
    final StartActivity activity;

    StartCacheCleanThread(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        File cache = new File(StorageUtils.getCachePath());
        FileUtils.deleteRecursively(cache);
    }
}
