/*
 * Creates the request pool's threads, named "HttpClient #1", "HttpClient #2" and so on from a
 * shared atomic counter, each at background priority.
 */
package com.jalralin.sharefriend.network;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求线程池的线程工厂
 */
final class PoolThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(() -> {
            // Process.setThreadPriority with no thread id changes the calling thread, so it has to
            // run inside the new thread rather than in newThread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "HttpClient #" + count.getAndIncrement());
    }
}
