/*
 * Banner adapter whose items are image URLs. Each item is shown through ImageLoader with
 * center-crop, corners rounded by 8, and the same placeholder drawable while loading and on error.
 */
package com.tt.tomato.loader;

import android.content.Context;

import com.tt.tomato.R;
import com.tt.tomato.loader.image.ImageLoader;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

public class LiveBannerLoader extends BannerImageAdapter<String> {
    private Context context;

    @Override
    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
        new ImageLoader.Builder(holder.imageView.getContext())
                .placeholder(R.drawable.bg_placeholder_rect_corner)
                .error(R.drawable.bg_placeholder_rect_corner)
                .centerCrop().roundedCorners(8)
                .build().loadUrl(data, holder.imageView);
    }

    /**
     * Starts the base adapter with a null item list.
     */
    protected LiveBannerLoader() {
        super(null);
    }

}
