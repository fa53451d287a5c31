/*
 * Holds the seven views of an official message row; they stay null until the constructor binds
 * them. A single holder carries the fields for all three row forms, so each bound row has every
 * one of them, whether or not they are shown.
 */
package com.tt.tomato.ui.msg.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tt.tomato.R;

/**
 * Official message row: text alone, image alone, or text with an image in the mixed block.
 */
public class ChatOfficialViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_chat_official_rl_root)
    RelativeLayout rootRl;
    @BindView(R.id.item_chat_official_tv_time)
    AppCompatTextView timeTv;
    @BindView(R.id.item_chat_official_tv_text)
    AppCompatTextView textTv;
    @BindView(R.id.item_chat_official_iv_img)
    AppCompatImageView imgIv;
    @BindView(R.id.item_chat_official_ll_mix)
    LinearLayoutCompat mixLl;
    @BindView(R.id.item_chat_official_iv_mix_img)
    AppCompatImageView mixImgIv;
    @BindView(R.id.item_chat_official_tv_mix_text)
    AppCompatTextView mixTextTv;

    public ChatOfficialViewHolder(@NonNull View itemView) {
        super(itemView);
        // ButterKnife fills the annotated fields from itemView through
        // ChatOfficialViewHolder_ViewBinding; every id must exist in the inflated layout or this
        // throws.
        ButterKnife.bind(this, itemView);
    }
}
