/*
 * Row holder for an image message sent by the local user. Besides the root, time, avatar and
 * image, it holds a progress bar and an error icon that show the upload status of the image. The
 * constructor binds all six from the row view, so each id must exist in the layout.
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

public class ChatImgSelfViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_chat_img_self_rl_root)
    RelativeLayout rootRl;
    @BindView(R.id.item_chat_img_self_tv_time)
    AppCompatTextView timeTv;
    @BindView(R.id.item_chat_img_self_av_avatar)
    AvatarView avatarAv;
    @BindView(R.id.item_chat_img_self_iv_img)
    AppCompatImageView imgIv;
    /**
     * Upload progress; the id uses an iv suffix even though the view is a ProgressBar.
     */
    @BindView(R.id.item_chat_img_self_iv_uploading)
    ProgressBar uploadingPbr;
    /**
     * Icon for a failed upload, bound next to the progress bar.
     */
    @BindView(R.id.item_chat_img_self_iv_upload_error)
    AppCompatImageView uploadErrorIv;

    public ChatImgSelfViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
