/*
 * A MutableLiveData that delivers each set value at most once. setValue raises a shared pending
 * flag, and each observer passed to observe is wrapped so that it runs only if it can clear that
 * flag.
 */
package com.tt.tomato.util.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 仅分发一次的livedata
 */
class SingleLiveData<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            // Only one observer will be notified of each change.
        }

        // The flag is shared, so with several active observers only the first one notified gets
        // the value, and an observer that subscribes again gets no replay of a value already used.
        super.observe(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }
}
