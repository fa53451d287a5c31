/*
 * Assigns and releases the five view fields of a ChatGuildInviteViewHolder. The constructor
 * resolves each id in the source view as the declared type and stores it on the holder. unbind
 * clears those fields and the target reference, and can succeed only once.
 */
package com.tt.tomato.ui.msg.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.AvatarView;

public class ChatGuildInviteViewHolder_ViewBinding implements Unbinder {
    private ChatGuildInviteViewHolder target;

    @UiThread
    public ChatGuildInviteViewHolder_ViewBinding(ChatGuildInviteViewHolder target, View source) {
        this.target = target;

        // The root id has no layout-type suffix, unlike the other ids here, so renaming layout ids
        // must keep this one in step.
        target.rootCl = Utils.findRequiredViewAsType(source, R.id.item_chat_guild, "field 'rootCl'", ConstraintLayout.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_chat_guild_time, "field 'timeTv'", AppCompatTextView.class);
        target.avatarAv = Utils.findRequiredViewAsType(source, R.id.item_chat_guild_avatar, "field 'avatarAv'", AvatarView.class);
        target.textTv = Utils.findRequiredViewAsType(source, R.id.item_chat_guild_text, "field 'textTv'", AppCompatTextView.class);
        target.btnTv = Utils.findRequiredViewAsType(source, R.id.item_chat_guild_btn, "field 'btnTv'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatGuildInviteViewHolder target = this.target;
        // target is null only after an earlier unbind, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor set, in the same order.
        target.rootCl = null;
        target.timeTv = null;
        target.avatarAv = null;
        target.textTv = null;
        target.btnTv = null;
    }
}
