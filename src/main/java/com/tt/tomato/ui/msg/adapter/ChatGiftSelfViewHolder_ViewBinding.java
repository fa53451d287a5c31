/*
 * Assigns and releases the five view fields of a ChatGiftSelfViewHolder. The constructor resolves
 * each id in the source row as the field's declared type and writes it into the holder. unbind
 * nulls those fields along with the target reference. A field added to the holder needs both a
 * lookup here and a clear in unbind.
 */
package com.tt.tomato.ui.msg.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.AvatarView;

public class ChatGiftSelfViewHolder_ViewBinding implements Unbinder {
    private ChatGiftSelfViewHolder target;

    @UiThread
    public ChatGiftSelfViewHolder_ViewBinding(ChatGiftSelfViewHolder target, View source) {
        this.target = target;

        target.rootRl = Utils.findRequiredViewAsType(source, R.id.item_chat_gift_self_rl_root, "field 'rootRl'", RelativeLayout.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_chat_gift_self_tv_time, "field 'timeTv'", AppCompatTextView.class);
        // Looks up the send text. Its id differs from the receive text used on the other side.
        target.sendTv = Utils.findRequiredViewAsType(source, R.id.item_chat_gift_self_tv_send, "field 'sendTv'", AppCompatTextView.class);
        target.giftIv = Utils.findRequiredViewAsType(source, R.id.item_chat_gift_self_iv_gift, "field 'giftIv'", AppCompatImageView.class);
        target.avatarAv = Utils.findRequiredViewAsType(source, R.id.item_chat_gift_self_av_avatar, "field 'avatarAv'", AvatarView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatGiftSelfViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same five fields that the constructor set.
        target.rootRl = null;
        target.timeTv = null;
        target.sendTv = null;
        target.giftIv = null;
        target.avatarAv = null;
    }
}
