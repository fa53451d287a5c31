/*
 * Provides a single shared helper that holds a main-thread Handler and a bounded thread pool. Work
 * goes to the pool through execute, and UI work goes to the main looper either directly or by
 * posting. The callback runnables in this package post their Callback steps through the same
 * handler, so removeAllCallbacks also drops those that are still pending.
 */
package com.tt.tomato.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadHelper {
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final ThreadPoolExecutor executor;

  static Handler getMainHandler(ThreadHelper helper) {
    return helper.mainHandler;
  }

  private static class ThreadHelperHolder {
    /**
     * The nested holder class is loaded on the first getInstance call, which creates the instance
     * lazily, and class initialization makes that creation happen once.
     */
    private static final ThreadHelper instance = new ThreadHelper();
    static ThreadHelper getInstance() {
      return instance;
    }
  }

  public static ThreadHelper getInstance() {
    return ThreadHelperHolder.getInstance();
  }

  public void runOnUiThread(Runnable runnable) {
    // On the main thread the runnable runs right away, before this method returns; from any other
    // thread it is queued and runs later.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      runnable.run();
    } else {
      mainHandler.post(runnable);
    }
  }

  public void execute(Runnable command) {
    if (command != null) {
      executor.execute(command);
    }
  }

  public void removeAllCallbacks() {
    // A null token removes every pending runnable and message on this handler, including delayed
    // ones.
    mainHandler.removeCallbacksAndMessages(null);
  }

  public boolean postDelayed(final Runnable runnable, final long delayMillis) {
    if (runnable != null) {
      return mainHandler.postDelayed(runnable, delayMillis);
    }
    return false;
  }

  private ThreadHelper() {
    ThreadFactory factory = new ThreadFactory() {
      private final AtomicInteger count = new AtomicInteger(1);

      @Override
      public Thread newThread(Runnable r) {
        final Thread thread = new Thread(r, "AsyncTask #" + count.getAndIncrement());
        thread.setPriority(Thread.NORM_PRIORITY);
        return thread;
      }
    };
    int processorCount = Runtime.getRuntime().availableProcessors();
    // With 8 processors: min(7, 4) = 4, so 4 core threads and at most 17. With 2 processors:
    // min(1, 4) = 1, raised to 2.
    int corePollSize = Math.max(2, Math.min(processorCount - 1, 4));
    BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);
    // Threads beyond the core count are started only once the 128-slot queue is full; when the
    // queue is full and the maximum is reached, the default policy throws
    // RejectedExecutionException from execute.
    executor = new ThreadPoolExecutor(corePollSize, processorCount * 2 + 1, 30,TimeUnit.SECONDS, workQueue,factory);
    // Core threads also end after 30 idle seconds, so an idle pool holds no threads.
    executor.allowCoreThreadTimeOut(true);
  }

  /**
   * Every hook is an empty default, so subclasses override only the steps they need.
   */
  public static abstract class Callback<T> {
    protected void onStart() {}
    protected void onSuccess(T result) {}
    protected void onError(Throwable throwable) {}
    protected void onFinally() {}
  }

}
