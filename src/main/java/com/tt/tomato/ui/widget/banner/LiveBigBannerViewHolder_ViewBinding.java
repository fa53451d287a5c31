/*
 * Fills the holder's three view fields by id when it is created, and unbind clears those fields
 * along with its own reference to the holder.
 */
package com.tt.tomato.ui.widget.banner;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.tt.tomato.R;

public class LiveBigBannerViewHolder_ViewBinding implements Unbinder {
    private LiveBigBannerViewHolder holder;

    @UiThread
    public LiveBigBannerViewHolder_ViewBinding(LiveBigBannerViewHolder holder, View source) {
        this.holder = holder;
        // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
        // type; the quoted text names the field in that error.
        holder.iconSiv = Utils.findRequiredViewAsType(source, R.id.item_live_big_banner_iv_icon, "field 'iconSiv'", AppCompatImageView.class);
        holder.animSiv = Utils.findRequiredViewAsType(source, R.id.item_live_big_banner_siv_anim, "field 'animSiv'", SVGAImageView.class);
        holder.flWeb = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'flWeb'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveBigBannerViewHolder holder = this.holder;
        // A second unbind fails here, because the first one already set the holder reference to
        // null.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;
        holder.iconSiv = null;
        holder.animSiv = null;
        holder.flWeb = null;
    }
}
