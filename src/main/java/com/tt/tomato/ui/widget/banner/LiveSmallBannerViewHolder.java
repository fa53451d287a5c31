/*
 * Holds a banner cell's three views, which ButterKnife fills in the constructor: the icon for png
 * and gif images, the SVGA view for animations, and the text for the countdown.
 */
package com.tt.tomato.ui.widget.banner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGAImageView;
import com.tt.tomato.R;

public class LiveSmallBannerViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_live_small_banner_iv_icon)
    AppCompatImageView iconSiv;
    @BindView(R.id.item_live_small_banner_siv_anim)
    SVGAImageView animSiv;
    @BindView(R.id.item_live_small_banner_tv_text)
    AppCompatTextView textTv;

    public LiveSmallBannerViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
