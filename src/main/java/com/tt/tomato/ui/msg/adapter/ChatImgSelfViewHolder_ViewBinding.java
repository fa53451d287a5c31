/*
 * Assigns and releases the six view fields of a ChatImgSelfViewHolder. The constructor resolves
 * each id in the source row as the field's declared type and writes it into the holder. unbind
 * nulls those fields and drops the target reference. Any field added to the holder needs a
 * matching lookup here and a clear in unbind.
 */
package com.tt.tomato.ui.msg.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.AvatarView;

public class ChatImgSelfViewHolder_ViewBinding implements Unbinder {
    private ChatImgSelfViewHolder target;

    @UiThread
    public ChatImgSelfViewHolder_ViewBinding(ChatImgSelfViewHolder target, View source) {
        this.target = target;

        target.rootRl = Utils.findRequiredViewAsType(source, R.id.item_chat_img_self_rl_root, "field 'rootRl'", RelativeLayout.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_chat_img_self_tv_time, "field 'timeTv'", AppCompatTextView.class);
        target.avatarAv = Utils.findRequiredViewAsType(source, R.id.item_chat_img_self_av_avatar, "field 'avatarAv'", AvatarView.class);
        target.imgIv = Utils.findRequiredViewAsType(source, R.id.item_chat_img_self_iv_img, "field 'imgIv'", AppCompatImageView.class);
        // Cast to ProgressBar despite the iv in its id. A layout that puts another view type under
        // this id fails the lookup.
        target.uploadingPbr = Utils.findRequiredViewAsType(source, R.id.item_chat_img_self_iv_uploading, "field 'uploadingPbr'", ProgressBar.class);
        target.uploadErrorIv = Utils.findRequiredViewAsType(source, R.id.item_chat_img_self_iv_upload_error, "field 'uploadErrorIv'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatImgSelfViewHolder target = this.target;
        // Guard so unbind succeeds once; after the first call target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all six fields set in the constructor, including the two upload status views.
        target.rootRl = null;
        target.timeTv = null;
        target.avatarAv = null;
        target.imgIv = null;
        target.uploadingPbr = null;
        target.uploadErrorIv = null;
    }
}
