/*
 * Finds the holder's three views by id in the cell view and stores them in its fields.
 * Utils.findRequiredViewAsType fails if a view is missing or has another type. unbind clears those
 * fields and the stored target.
 */
package com.tt.tomato.ui.widget.banner;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.tt.tomato.R;

public class LiveSmallBannerViewHolder_ViewBinding implements Unbinder {
    private LiveSmallBannerViewHolder target;

    @UiThread
    public LiveSmallBannerViewHolder_ViewBinding(LiveSmallBannerViewHolder target, View source) {
        this.target = target;

        target.iconSiv = Utils.findRequiredViewAsType(source, R.id.item_live_small_banner_iv_icon, "field 'iconSiv'", AppCompatImageView.class);
        target.animSiv = Utils.findRequiredViewAsType(source, R.id.item_live_small_banner_siv_anim, "field 'animSiv'", SVGAImageView.class);
        target.textTv = Utils.findRequiredViewAsType(source, R.id.item_live_small_banner_tv_text, "field 'textTv'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveSmallBannerViewHolder target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconSiv = null;
        target.animSiv = null;
        target.textTv = null;
    }
}
