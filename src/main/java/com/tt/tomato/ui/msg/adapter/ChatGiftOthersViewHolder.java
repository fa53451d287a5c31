/*
 * Row holder for a gift message from the other side of the chat: root, time, receive text, gift
 * image and avatar. Binding runs in the constructor, so an adapter can fill these fields right
 * after creating the holder. Every id must exist in the inflated row for the bind to succeed.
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

public class ChatGiftOthersViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_chat_gift_others_rl_root)
    RelativeLayout rootRl;
    @BindView(R.id.item_chat_gift_others_tv_time)
    AppCompatTextView timeTv;
    /**
     * Receive text; the self-side holder has a send text in this place instead.
     */
    @BindView(R.id.item_chat_gift_others_tv_receive)
    AppCompatTextView receiveTv;
    @BindView(R.id.item_chat_gift_others_iv_gift)
    AppCompatImageView giftIv;
    @BindView(R.id.item_chat_gift_others_av_avatar)
    AvatarView avatarAv;

    public ChatGiftOthersViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
