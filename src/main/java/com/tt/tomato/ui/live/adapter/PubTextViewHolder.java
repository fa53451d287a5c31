/*
 * Holds the text view and background layout of one plain text row in a RecyclerView list. The text
 * is made selectable only on the channel that ChannelUtil reports.
 */
package com.tt.tomato.ui.live.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.PubTextView;
import com.tt.tomato.util.ChannelUtil;

public class PubTextViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_pub_text_tv_text)
    PubTextView textTv;

    @BindView(R.id.item_pub_text_ll_bg)
    LinearLayoutCompat bgLl;

    public PubTextViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // This runs after binding, because textTv is null until then. Text is selectable only when
        // isTtrootChannel returns true.
        textTv.setTextIsSelectable(ChannelUtil.isTtrootChannel());
    }
}
