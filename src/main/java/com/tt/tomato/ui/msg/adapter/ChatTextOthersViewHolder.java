/*
 * Holds the root, time, avatar and text views of a row in the others layout; they are null until
 * the constructor binds them.
 */
package com.tt.tomato.ui.msg.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.AvatarView;

/**
 * Text row in the others layout.
 */
public class ChatTextOthersViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_chat_text_others_rl_root)
    RelativeLayout rootRl;
    @BindView(R.id.item_chat_text_others_tv_time)
    AppCompatTextView timeTv;
    @BindView(R.id.item_chat_text_others_av_avatar)
    AvatarView avatarAv;
    @BindView(R.id.item_chat_text_others_tv_text)
    AppCompatTextView textTv;

    public ChatTextOthersViewHolder(@NonNull View itemView) {
        super(itemView);
        // Binding through ChatTextOthersViewHolder_ViewBinding throws if any of the four ids is
        // missing from itemView's layout.
        ButterKnife.bind(this, itemView);
    }
}
