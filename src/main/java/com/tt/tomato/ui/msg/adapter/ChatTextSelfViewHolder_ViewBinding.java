/*
 * Fills ChatTextSelfViewHolder's six view fields from ids under the row's root view, and nulls
 * them on unbind so the holder drops its views. Ids and view classes must agree with the holder's
 * annotations and the layout; a mismatch throws at construction with the field's name in the
 * message. Unbind may run only once.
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

public class ChatTextSelfViewHolder_ViewBinding implements Unbinder {
    private ChatTextSelfViewHolder target;

    @UiThread
    public ChatTextSelfViewHolder_ViewBinding(ChatTextSelfViewHolder target, View source) {
        this.target = target;

        target.rootRl = Utils.findRequiredViewAsType(source, R.id.item_chat_text_self_rl_root, "field 'rootRl'", RelativeLayout.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_chat_text_self_tv_time, "field 'timeTv'", AppCompatTextView.class);
        target.avatarAv = Utils.findRequiredViewAsType(source, R.id.item_chat_text_self_av_avatar, "field 'avatarAv'", AvatarView.class);
        target.textTv = Utils.findRequiredViewAsType(source, R.id.item_chat_text_self_tv_text, "field 'textTv'", AppCompatTextView.class);
        // The progress bar and error icon are required lookups like the others, so the self layout
        // must contain both.
        target.uploadingPbr = Utils.findRequiredViewAsType(source, R.id.item_chat_text_self_pb_uploading, "field 'uploadingPbr'", ProgressBar.class);
        target.uploadErrorIv = Utils.findRequiredViewAsType(source, R.id.item_chat_text_self_iv_upload_error, "field 'uploadErrorIv'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatTextSelfViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind finds target null and throws above.
        this.target = null;

        target.rootRl = null;
        target.timeTv = null;
        target.avatarAv = null;
        target.textTv = null;
        target.uploadingPbr = null;
        target.uploadErrorIv = null;
    }
}
