/*
 * Row holder for an official broadcast message: time, anchor avatar, message text and a linear
 * layout bound as goLl. The constructor binds all four from the row view. Unlike the other chat
 * holders, it keeps no root layout field.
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
import com.tt.tomato.ui.widget.CoverAvatarView;

public class ChatOfficialBrocastViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_chat_official_brocast_tv_time)
    AppCompatTextView timeTv;
    /**
     * A CoverAvatarView, unlike the AvatarView used by the other chat holders.
     */
    @BindView(R.id.item_chat_official_brocast_iv_anchor_avatar)
    CoverAvatarView anchorAvatarIv;
    @BindView(R.id.item_chat_official_brocast_tv_text)
    AppCompatTextView textTv;
    /**
     * Bound to the id ending in ll_to under the name goLl.
     */
    @BindView(R.id.item_chat_official_brocast_ll_to)
    LinearLayoutCompat goLl;

    public ChatOfficialBrocastViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
