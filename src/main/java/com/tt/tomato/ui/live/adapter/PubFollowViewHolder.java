package com.tt.tomato.ui.live.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PubFollowViewHolder extends RecyclerView.ViewHolder {

    @BindView
    AppCompatImageView avatarIv;


    public PubFollowViewHolder(@NonNull View itemView) {
        super(itemView);
        // Fills avatarIv, rootLl and followTv. All three are null until this call returns, so read
        // them only after it.
        ButterKnife.bind(this, itemView);
    }

    @BindView
    LinearLayoutCompat rootLl;
    @BindView
    AppCompatTextView followTv;
}
