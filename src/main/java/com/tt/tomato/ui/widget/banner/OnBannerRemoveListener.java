/*
 * Called when a banner's countdown ends, with its current list index.
 */
package com.tt.tomato.ui.widget.banner;

import com.tt.tomato.data.model.RichBanner;

public interface OnBannerRemoveListener {
    void onBannerRemove(RichBanner banner, int position);
}
