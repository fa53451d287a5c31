/*
 * Wraps each of the four dialog callback types in a proxy that holds the real listener only
 * through a WeakReference, so a dialog keeping the proxy does not by itself keep the listener
 * reachable. Each wrap method builds a new proxy around the given listener. When an event fires,
 * the proxy reads the reference and forwards the call only if the listener is still reachable;
 * otherwise the event is dropped.
 */
package com.tt.tomato.ui.dialogfix;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.lang.ref.WeakReference;

/**
 * 代理所有Dialog的接口
 */
public class DialogInterfaceProxy {

    public static DialogInterface.OnCancelListener wrapCancelListener(DialogInterface.OnCancelListener listener) {
        return new ProxyOnCancelListener(listener);
    }

    /**
     * The caller must keep its own strong reference to the listener; once this proxy is the only
     * holder, the listener may be collected and cancel events then stop reaching it.
     */
    public static class ProxyOnCancelListener implements DialogInterface.OnCancelListener {

        private WeakReference<DialogInterface.OnCancelListener> listenerRef;

        /**
         * A null listener is accepted: the reference then always yields null and every onCancel
         * does nothing.
         */
        public ProxyOnCancelListener(DialogInterface.OnCancelListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Read the reference once into a local so the listener cannot be cleared between the
            // null check and the call.
            DialogInterface.OnCancelListener listener = listenerRef.get();
            if (listener != null) {
                listener.onCancel(dialog);
            }
        }
    }

    public static DialogInterface.OnDismissListener wrapDismissListener(DialogInterface.OnDismissListener listener) {
        return new ProxyOnDismissListener(listener);
    }

    /**
     * Same weak forwarding as the cancel proxy, applied to dismiss events.
     */
    public static class ProxyOnDismissListener implements DialogInterface.OnDismissListener {

        private WeakReference<DialogInterface.OnDismissListener> listenerRef;

        public ProxyOnDismissListener(DialogInterface.OnDismissListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            DialogInterface.OnDismissListener listener = listenerRef.get();
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        }
    }

    public static DialogInterface.OnShowListener wrapShowListener(DialogInterface.OnShowListener listener) {
        return new ProxyOnShowListener(listener);
    }

    /**
     * Same weak forwarding, applied to the show event.
     */
    public static class ProxyOnShowListener implements DialogInterface.OnShowListener {

        private WeakReference<DialogInterface.OnShowListener> listenerRef;

        public ProxyOnShowListener(DialogInterface.OnShowListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onShow(DialogInterface dialog) {
            DialogInterface.OnShowListener listener = listenerRef.get();
            if (listener != null) {
                listener.onShow(dialog);
            }
        }
    }

    public static DialogInterface.OnKeyListener wrapKeyListener(DialogInterface.OnKeyListener listener) {
        return new ProxyOnKeyListener(listener);
    }

    /**
     * Unlike the other proxies this one must return a value, so it needs a fallback result when
     * the listener is gone.
     */
    public static class ProxyOnKeyListener implements DialogInterface.OnKeyListener {
        private WeakReference<DialogInterface.OnKeyListener> listenerRef;

        public ProxyOnKeyListener(DialogInterface.OnKeyListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            DialogInterface.OnKeyListener listener = listenerRef.get();
            if (listener != null) {
                return listener.onKey(dialog, keyCode, event);
            }
            // With no listener left, false reports the key as not handled, so the dialog goes on
            // with its own key handling.
            return false;
        }
    }

}
