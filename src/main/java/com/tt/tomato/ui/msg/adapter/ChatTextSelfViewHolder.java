/*
 * Holds the views of a row in the self layout: root, time, avatar and text, plus the two
 * upload-state views. All six stay null until the constructor binds them.
 */
package com.tt.tomato.ui.msg.adapter;

import android.view.View;
import android.widget.ProgressBar;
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
 * Text row in the self layout, with an uploading progress bar and an upload error icon.
 */
public class ChatTextSelfViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_chat_text_self_rl_root)
    RelativeLayout rootRl;
    @BindView(R.id.item_chat_text_self_tv_time)
    AppCompatTextView timeTv;
    @BindView(R.id.item_chat_text_self_av_avatar)
    AvatarView avatarAv;
    @BindView(R.id.item_chat_text_self_tv_text)
    AppCompatTextView textTv;
    @BindView(R.id.item_chat_text_self_pb_uploading)
    ProgressBar uploadingPbr;
    @BindView(R.id.item_chat_text_self_iv_upload_error)
    AppCompatImageView uploadErrorIv;

    public ChatTextSelfViewHolder(@NonNull View itemView) {
        super(itemView);
        // ButterKnife binds through ChatTextSelfViewHolder_ViewBinding; each of the six ids must
        // be in itemView's layout or construction throws.
        ButterKnife.bind(this, itemView);
    }
}
