/*
 * Holds the avatar image, root layout and follow label of one follow row in a RecyclerView list.
 * ButterKnife fills all three fields from the annotations inside the constructor.
 */
package com.tt.tomato.ui.live.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tt.tomato.R;

public class PubFollowViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_pub_follow_iv_avatar)
    AppCompatImageView avatarIv;


    public PubFollowViewHolder(@NonNull View itemView) {
        super(itemView);
        // Every annotated field is set here, whatever its position in the class, so adapter code
        // can use them as soon as construction returns.
        ButterKnife.bind(this, itemView);
    }

    @BindView(R.id.item_pub_follow_ll_root)
    LinearLayoutCompat rootLl;
    @BindView(R.id.item_pub_follow_tv_follow)
    AppCompatTextView followTv;
}
