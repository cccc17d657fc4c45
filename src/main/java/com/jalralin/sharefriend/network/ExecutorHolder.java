/*
 * Lazily builds one shared thread pool, sized by how many entries the CPU directory filter
 * accepts.
 */
package com.jalralin.sharefriend.network;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorHolder {
  private static final BlockingQueue workQueue = new LinkedBlockingQueue(10);
  private static final ThreadFactory threadFactory = new PoolThreadFactory();
  public static Executor executor = null;

  public static Executor getExecutor(){
    if (executor == null){
      int mCpuCount = getCpuCount();
      // With 4 CPUs: 20 core threads, at most 256, idle extras stop after 20 seconds; threads
      // beyond the core start only once the 10-slot queue fills.
      executor = new ThreadPoolExecutor(5 * mCpuCount, 64 * mCpuCount, 5 * mCpuCount, TimeUnit.SECONDS,
          workQueue, threadFactory);
    }
    return executor;
  }

  private static int getCpuCount(){
    int mCpuCount;
    try{
      // If the path can't be listed, the exception falls back to 1.
      mCpuCount = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter()).length;
    }catch (Exception e){
      mCpuCount = 1;
    }
    return mCpuCount;
  }

}
