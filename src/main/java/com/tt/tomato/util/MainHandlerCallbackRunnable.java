package com.tt.tomato.util;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs the callable on the thread that calls run(). Each Callback step goes through the main
 * handler in order: onStart, then onSuccess or onError, then onFinally.
 */
class MainHandlerCallbackRunnable implements Runnable {
  ThreadHelper helper;
  Callable callable;
  ThreadHelper.Callback callback;

  /**
   * When an object implementing interface <code>Runnable</code> is used
   * to create a thread, starting the thread causes the object's
   * <code>run</code> method to be called in that separately executing
   * thread.
   * <p>
   * The general contract of the method <code>run</code> is that it may
   * take any action whatsoever.
   *
   * @see Thread#run()
   */
  @Override
  public void run() {
    try {
      final CountDownLatch latch = new CountDownLatch(1);
      if (callback != null) {
        ThreadHelper.getMainHandler(helper).post(new Runnable() {
          @Override
          public void run() {
            callback.onStart();
            latch.countDown();
          }
        });
      }
      // Gives onStart up to one second to run on the main thread first. On timeout the callable
      // starts anyway, and an interrupt goes to onError.
      latch.await(1000, TimeUnit.MILLISECONDS);
      final Object result = callable.call();
      if (callback != null) {
        ThreadHelper.getMainHandler(helper).post(new Runnable() {
          @Override
          public void run() {
            callback.onSuccess(result);
          }
        });
      }
    } catch (final Throwable throwable) {
      if (callback != null) {
        ThreadHelper.getMainHandler(helper).post(new Runnable() {
          @Override
          public void run() {
            callback.onError(throwable);
          }
        });
      }
    } finally {
      if (callback != null) {
        ThreadHelper.getMainHandler(helper).post(new Runnable() {
          @Override
          public void run() {
            callback.onFinally();
          }
        });
      }
    }
  }
}
