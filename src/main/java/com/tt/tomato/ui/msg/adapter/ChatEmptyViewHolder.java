/*
 * Row holder for the empty state of a chat list. The constructor binds the root layout and the
 * tips text from the row view, so both fields are ready once construction returns, provided the
 * layout holds both ids.
 */
package com.tt.tomato.ui.msg.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tt.tomato.R;

public class ChatEmptyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.empty_chat)
    LinearLayoutCompat rootRl;
    @BindView(R.id.empty_tv_tips)
    AppCompatTextView emptyTv;
    public ChatEmptyViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this , itemView);
    }
}
