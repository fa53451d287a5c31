package com.tt.tomato.util;

import java.util.concurrent.Callable;

/**
 * Every Callback step runs on this thread. An exception from onSuccess, or a null callable, goes
 * to onError, and onFinally always runs last.
 */
class SameThreadCallbackRunnable implements Runnable {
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
      if (callback != null) {
        callback.onStart();
      }
      Object result = callable.call();
      if (callback != null) {
        callback.onSuccess(result);
      }
    } catch (Throwable throwable) {
      if (callback != null) {
        callback.onError(throwable);
      }
    } finally {
      if (callback != null) {
        callback.onFinally();
      }
    }
  }
}
