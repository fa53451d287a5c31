/*
 * Holds the views of a sticker chat row. ButterKnife binds the text, bubble background and image
 * views when the holder is built, and the text is selectable only when ChannelUtil.isTtrootChannel
 * returns true. PubAdapter fills these views and starts or stops the GIF in emoticonIv.
 */
package com.tt.tomato.ui.live.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.PubTextView;
import com.tt.tomato.util.ChannelUtil;

public class PubEmoticonViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_pub_emoticon_tv_text)
    PubTextView textTv;
    @BindView(R.id.item_pub_text_ll_bg)
    LinearLayoutCompat bgLl;
    @BindView(R.id.item_pub_emoticon_iv)
    AppCompatImageView emoticonIv;

    public PubEmoticonViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        textTv.setTextIsSelectable(ChannelUtil.isTtrootChannel());
    }
}
