/*
 * Looks up the four views of a text row in the others layout under its root view and stores them
 * in the holder's fields, then nulls them on unbind. Each lookup fails at once on a missing id or
 * a view of another class, naming the field in its message.
 */
package com.tt.tomato.ui.msg.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.AvatarView;

public class ChatTextOthersViewHolder_ViewBinding implements Unbinder {
    private ChatTextOthersViewHolder target;

    @UiThread
    public ChatTextOthersViewHolder_ViewBinding(ChatTextOthersViewHolder target, View source) {
        this.target = target;

        target.rootRl = Utils.findRequiredViewAsType(source, R.id.item_chat_text_others_rl_root, "field 'rootRl'", RelativeLayout.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_chat_text_others_tv_time, "field 'timeTv'", AppCompatTextView.class);
        target.avatarAv = Utils.findRequiredViewAsType(source, R.id.item_chat_text_others_av_avatar, "field 'avatarAv'", AvatarView.class);
        target.textTv = Utils.findRequiredViewAsType(source, R.id.item_chat_text_others_tv_text, "field 'textTv'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatTextOthersViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw at the check above rather than pass
        // silently.
        this.target = null;

        target.rootRl = null;
        target.timeTv = null;
        target.avatarAv = null;
        target.textTv = null;
    }
}
