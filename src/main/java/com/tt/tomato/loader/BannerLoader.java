/*
 * Banner adapter that loads each String item as an image URL, center-cropped with rounded corners
 * of radius 8, and uses the rounded placeholder drawable both while loading and on error.
 */
package com.tt.tomato.loader;

import android.content.Context;

import com.tt.tomato.R;
import com.tt.tomato.loader.image.ImageLoader;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

public class BannerLoader extends BannerImageAdapter<String> {

    private final Context context;

    public BannerLoader(Context context) {
        super(null);
        this.context = context;
    }

    @Override
    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
        new ImageLoader.Builder(context).placeholder(R.drawable.bg_placeholder_rect_corner8).error(R.drawable.bg_placeholder_rect_corner8)
                .centerCrop().roundedCorners(8).build().loadUrl(data, holder.imageView);
    }
}
