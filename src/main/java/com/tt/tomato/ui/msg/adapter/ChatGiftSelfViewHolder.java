/*
 * Row holder for a gift message sent by the local user. It has the same five slots as the
 * other-side gift holder, except that a send text replaces the receive text. The constructor binds
 * all of them from the row view, so every id must be present in the layout.
 */
package com.tt.tomato.ui.msg.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.AvatarView;

public class ChatGiftSelfViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_chat_gift_self_rl_root)
    RelativeLayout rootRl;
    @BindView(R.id.item_chat_gift_self_tv_time)
    AppCompatTextView timeTv;
    /**
     * The one field that differs from the other-side gift holder.
     */
    @BindView(R.id.item_chat_gift_self_tv_send)
    AppCompatTextView sendTv;
    @BindView(R.id.item_chat_gift_self_iv_gift)
    AppCompatImageView giftIv;
    @BindView(R.id.item_chat_gift_self_av_avatar)
    AvatarView avatarAv;

    public ChatGiftSelfViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
