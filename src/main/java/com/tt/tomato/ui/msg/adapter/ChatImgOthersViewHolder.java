/*
 * Row holder for an image message from the other side of the chat: root, time, avatar and image.
 * The constructor binds all four from the row view, so every id must be present in the inflated
 * layout.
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

/**
 * Holds no upload progress or error views, unlike the self-side image holder.
 */
public class ChatImgOthersViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_chat_img_others_rl_root)
    RelativeLayout rootRl;
    @BindView(R.id.item_chat_img_others_tv_time)
    AppCompatTextView timeTv;
    @BindView(R.id.item_chat_img_others_av_avatar)
    AvatarView avatarAv;
    @BindView(R.id.item_chat_img_others_iv_img)
    AppCompatImageView imgIv;

    public ChatImgOthersViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
