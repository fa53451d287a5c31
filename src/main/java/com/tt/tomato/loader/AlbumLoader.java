/*
 * Banner adapter that treats each String item as an image URL and loads it center-cropped into the
 * holder's image view, showing the rectangular placeholder while loading and on error.
 */
package com.tt.tomato.loader;

import android.content.Context;

import com.tt.tomato.R;
import com.tt.tomato.loader.image.ImageLoader;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

public class AlbumLoader extends BannerImageAdapter<String> {

    private final Context context;

    public AlbumLoader(Context context) {
        super(null);
        this.context = context;
    }

    @Override
    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
        new ImageLoader.Builder(context).placeholder(R.drawable.bg_placeholder_rect).error(R.drawable.bg_placeholder_rect)
                .centerCrop().build().loadUrl(data, holder.imageView);
    }
}
