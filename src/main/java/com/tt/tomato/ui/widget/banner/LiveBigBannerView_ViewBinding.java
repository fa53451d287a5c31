/*
 * Assigns the banner view's carousel and dot group fields by id when it is created, and unbind
 * clears both fields along with its own reference to the target.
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

public class LiveBigBannerView_ViewBinding implements Unbinder {
    private LiveBigBannerView target;

    @UiThread
    public LiveBigBannerView_ViewBinding(LiveBigBannerView target, View source) {
        this.target = target;
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.live_big_banner_banner, "field 'mBannerView'", Banner.class);
        target.mIndicatorRg = Utils.findRequiredViewAsType(source, R.id.live_big_banner_tv_indicator, "field 'mIndicatorRg'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveBigBannerView target = this.target;
        // A second unbind fails here, because the first one already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mBannerView = null;
        target.mIndicatorRg = null;
    }
}
