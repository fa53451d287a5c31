/*
 * Holds the PubTextView of one clickable text row in a RecyclerView list. ButterKnife sets the
 * field from its annotation when the holder is constructed.
 */
package com.tt.tomato.ui.live.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.PubTextView;

public class PubTextJumpViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_pub_text_jump_tv_txt)
    PubTextView textTv;

    public PubTextJumpViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }
}
