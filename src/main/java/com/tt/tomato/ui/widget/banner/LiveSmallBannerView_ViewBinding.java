/*
 * Finds the banner and the indicator RadioGroup by id in the inflated layout and stores them in
 * LiveSmallBannerView's fields, failing if either is missing or mistyped. unbind nulls both and
 * throws if called twice.
 */
package com.tt.tomato.ui.widget.banner;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.youth.banner.Banner;

public class LiveSmallBannerView_ViewBinding implements Unbinder {
    private LiveSmallBannerView target;

    @UiThread
    public LiveSmallBannerView_ViewBinding(LiveSmallBannerView target, View source) {
        this.target = target;

        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.live_small_banner_banner, "field 'mBannerView'", Banner.class);
        target.mIndicatorRg = Utils.findRequiredViewAsType(source, R.id.live_small_banner_rg_indicator, "field 'mIndicatorRg'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveSmallBannerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBannerView = null;
        target.mIndicatorRg = null;
    }
}
