/*
 * Assigns and releases the four view fields of a ChatImgOthersViewHolder. The constructor resolves
 * each id in the source row as its declared type and writes it into the holder. unbind clears
 * those fields and the target reference, so calling it a second time throws.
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

public class ChatImgOthersViewHolder_ViewBinding implements Unbinder {
    private ChatImgOthersViewHolder target;

    @UiThread
    public ChatImgOthersViewHolder_ViewBinding(ChatImgOthersViewHolder target, View source) {
        this.target = target;

        target.rootRl = Utils.findRequiredViewAsType(source, R.id.item_chat_img_others_rl_root, "field 'rootRl'", RelativeLayout.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_chat_img_others_tv_time, "field 'timeTv'", AppCompatTextView.class);
        target.avatarAv = Utils.findRequiredViewAsType(source, R.id.item_chat_img_others_av_avatar, "field 'avatarAv'", AvatarView.class);
        // The image view is looked up by id like the others; no image loading happens here.
        target.imgIv = Utils.findRequiredViewAsType(source, R.id.item_chat_img_others_iv_img, "field 'imgIv'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatImgOthersViewHolder target = this.target;
        // Guard on target, which is null only once bindings have been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the four fields the constructor set.
        target.rootRl = null;
        target.timeTv = null;
        target.avatarAv = null;
        target.imgIv = null;
    }
}
