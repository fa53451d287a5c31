/*
 * Handles messages for a referent held only weakly, so a pending message does not keep the
 * referent alive. Subclasses receive a non-null referent.
 */
package com.tt.tomato.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {

    private final WeakReference<T> mRef;

    protected abstract void handleMessage(Message msg,@NonNull T ref);

    public WeakHandler(@NonNull Looper looper, T t) {
        super(looper);
        mRef = new WeakReference<>(t);
    }

    public WeakHandler(T t) {
        // The no-argument Handler constructor binds to the calling thread's looper and throws if
        // that thread has none.
        super();
        mRef = new WeakReference<>(t);
    }

    @Override
    public final void handleMessage(Message msg) {
        T t = mRef.get();
        // Messages that arrive after the referent has been collected are dropped silently.
        if (t == null) {
            return;
        }

        handleMessage(msg,t);

    }
}
