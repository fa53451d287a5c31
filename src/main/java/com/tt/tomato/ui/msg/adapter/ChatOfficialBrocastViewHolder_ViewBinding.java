/*
 * Binds the broadcast row's four views into its view holder's fields from the row's root view, and
 * clears them again on unbind. Each lookup searches under the source view and fails at
 * construction if the id is missing or the view is of another class. Unbind may run only once.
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
import com.tt.tomato.ui.widget.CoverAvatarView;

public class ChatOfficialBrocastViewHolder_ViewBinding implements Unbinder {
    private ChatOfficialBrocastViewHolder target;

    @UiThread
    public ChatOfficialBrocastViewHolder_ViewBinding(ChatOfficialBrocastViewHolder target, View source) {
        this.target = target;

        target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_chat_official_brocast_tv_time, "field 'timeTv'", AppCompatTextView.class);
        target.anchorAvatarIv = Utils.findRequiredViewAsType(source, R.id.item_chat_official_brocast_iv_anchor_avatar, "field 'anchorAvatarIv'", CoverAvatarView.class);
        target.textTv = Utils.findRequiredViewAsType(source, R.id.item_chat_official_brocast_tv_text, "field 'textTv'", AppCompatTextView.class);
        target.goLl = Utils.findRequiredViewAsType(source, R.id.item_chat_official_brocast_ll_to, "field 'goLl'", LinearLayoutCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatOfficialBrocastViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so a second unbind reaches the null check and
        // throws instead of clearing twice.
        this.target = null;

        target.timeTv = null;
        target.anchorAvatarIv = null;
        target.textTv = null;
        target.goLl = null;
    }
}
