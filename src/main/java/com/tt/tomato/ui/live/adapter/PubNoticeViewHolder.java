/*
 * Holds the single text view of one room notice row in a RecyclerView list. ButterKnife fills it
 * from the annotation during construction.
 */
package com.tt.tomato.ui.live.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tt.tomato.R;

public class PubNoticeViewHolder extends RecyclerView.ViewHolder {


    public PubNoticeViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    @BindView(R.id.item_pub_notise)
    AppCompatTextView textTv;
}
