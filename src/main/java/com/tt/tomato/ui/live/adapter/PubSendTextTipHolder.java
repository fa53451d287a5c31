/*
 * Holds the tips text view of one speaking tips row in a RecyclerView list. ButterKnife assigns
 * the field from its annotation inside the constructor.
 */
package com.tt.tomato.ui.live.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tt.tomato.R;

public class PubSendTextTipHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_pub_send_text_tips_tv_tips)
    AppCompatTextView tipsTv;

    public PubSendTextTipHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
