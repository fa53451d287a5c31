/*
 * Row holder for a guild invite message: root constraint layout, time, avatar, message text and a
 * text view used as a button. The constructor binds all five fields from the row view, so they are
 * usable as soon as the holder exists.
 */
package com.tt.tomato.ui.msg.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.AvatarView;

public class ChatGuildInviteViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_chat_guild)
    ConstraintLayout rootCl;
    @BindView(R.id.item_chat_guild_time)
    AppCompatTextView timeTv;
    @BindView(R.id.item_chat_guild_avatar)
    AvatarView avatarAv;
    @BindView(R.id.item_chat_guild_text)
    AppCompatTextView textTv;
    /**
     * A text view, not a Button; any click handling must be attached by whoever fills the holder.
     */
    @BindView(R.id.item_chat_guild_btn)
    AppCompatTextView btnTv;

    public ChatGuildInviteViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
