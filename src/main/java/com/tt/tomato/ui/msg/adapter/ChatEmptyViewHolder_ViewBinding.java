/*
 * Assigns and releases the two view fields of a ChatEmptyViewHolder. The constructor looks each id
 * up in the source view and stores the result on the target. unbind clears both fields and drops
 * the target, so a second call to unbind throws.
 */
package com.tt.tomato.ui.msg.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class ChatEmptyViewHolder_ViewBinding implements Unbinder {
    private ChatEmptyViewHolder target;

    @UiThread
    public ChatEmptyViewHolder_ViewBinding(ChatEmptyViewHolder target, View source) {
        this.target = target;

        target.rootRl = Utils.findRequiredViewAsType(source, R.id.empty_chat, "field 'rootRl'", LinearLayoutCompat.class);
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv_tips, "field 'emptyTv'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatEmptyViewHolder target = this.target;
        // target is null only after an earlier unbind, which makes this binding single use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding keeps no hold on the holder afterwards.
        this.target = null;

        target.rootRl = null;
        target.emptyTv = null;
    }
}
