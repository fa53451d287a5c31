/*
 * Runs submitted Runnables through an Android Handler. postTask hands a Runnable straight to the
 * handler, while handleMessage, as the handler's callback, runs the task carried by a message
 * whose what is 1 and then signals that it finished.
 */
package com.tt.tomato.rte.base;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class WorkerThread implements Handler.Callback {

    private boolean taskDone;


    private ReentrantLock lock;

    private Condition doneCondition;

    private Handler handler;

    /**
     * 需要在子线程中执行的任务在此方法中运行
     * 如果方法返回true，则Handler不对此消息进行后续处理
     * 如果返回false，Handler会对此消息进行处理
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what == 1) {
            TaskObject taskObject = (TaskObject) msg.obj;
            taskObject.getTask().run();
            // taskDone is set and doneCondition signalled while holding lock, so a thread waiting
            // on that condition sees the flag as true when it wakes.
            lock.lock();
            taskDone = true;
            doneCondition.signal();
            lock.unlock();
        }
        return true;
    }

    public void postTask(Runnable task) {
        handler.post(task);
    }

    private static class TaskObject {
        private Runnable task;

        public Runnable getTask() {
            return task;
        }
    }
}
