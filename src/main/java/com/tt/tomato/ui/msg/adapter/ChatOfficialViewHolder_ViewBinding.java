/*
 * Sets each of ChatOfficialViewHolder's seven view fields from ids under the row's root view, and
 * nulls them on unbind so the holder no longer refers to the row's views. The ids and classes here
 * must match the holder's annotations and the row layout; a missing id or another view class fails
 * at construction, naming the field in the message. Unbind runs once only.
 */
package com.tt.tomato.ui.msg.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class ChatOfficialViewHolder_ViewBinding implements Unbinder {
    private ChatOfficialViewHolder target;

    @UiThread
    public ChatOfficialViewHolder_ViewBinding(ChatOfficialViewHolder target, View source) {
        this.target = target;

        // The root may be the source view itself, since the lookup searches the source as well as
        // its descendants.
        target.rootRl = Utils.findRequiredViewAsType(source, R.id.item_chat_official_rl_root, "field 'rootRl'", RelativeLayout.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_chat_official_tv_time, "field 'timeTv'", AppCompatTextView.class);
        target.textTv = Utils.findRequiredViewAsType(source, R.id.item_chat_official_tv_text, "field 'textTv'", AppCompatTextView.class);
        target.imgIv = Utils.findRequiredViewAsType(source, R.id.item_chat_official_iv_img, "field 'imgIv'", AppCompatImageView.class);
        // The mixed block's container and its own image and text views are bound apart from the
        // plain text and image views.
        target.mixLl = Utils.findRequiredViewAsType(source, R.id.item_chat_official_ll_mix, "field 'mixLl'", LinearLayoutCompat.class);
        target.mixImgIv = Utils.findRequiredViewAsType(source, R.id.item_chat_official_iv_mix_img, "field 'mixImgIv'", AppCompatImageView.class);
        target.mixTextTv = Utils.findRequiredViewAsType(source, R.id.item_chat_official_tv_mix_text, "field 'mixTextTv'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatOfficialViewHolder target = this.target;
        // A repeated unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootRl = null;
        target.timeTv = null;
        target.textTv = null;
        target.imgIv = null;
        target.mixLl = null;
        target.mixImgIv = null;
        target.mixTextTv = null;
    }
}
