/*
 * A dialog whose four listener setters pass every listener through the weak-reference proxies
 * before storing it. The dialog therefore never holds its listeners strongly, and a null listener
 * becomes a proxy that ignores events.
 */
package com.tt.tomato.ui.dialogfix;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 通过弱引用代理所有监听器，避免内存泄漏的Dialog
 */
public class FixedLeaksDialog extends Dialog {

    public FixedLeaksDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setOnCancelListener(@Nullable OnCancelListener listener) {
        // The wrap runs even for null, so the dialog stores a proxy that does nothing rather than
        // clearing the listener.
        super.setOnCancelListener(DialogInterfaceProxy.wrapCancelListener(listener));
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        super.setOnDismissListener(DialogInterfaceProxy.wrapDismissListener(listener));
    }

    @Override
    public void setOnKeyListener(@Nullable OnKeyListener listener) {
        super.setOnKeyListener(DialogInterfaceProxy.wrapKeyListener(listener));
    }

    @Override
    public void setOnShowListener(@Nullable OnShowListener listener) {
        super.setOnShowListener(DialogInterfaceProxy.wrapShowListener(listener));
    }
}
