/*
 * Sets Glide's process-wide defaults when Glide initializes: every request starts with RGB_565
 * decoding and no hardware bitmaps, and the memory cache, bitmap pool and disk cache get fixed
 * sizes.
 */
package com.tt.tomato.loader.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

@GlideModule
public class MainGlideModule extends AppGlideModule {

    /**
     * The disk cache goes in the app's external cache directory with a limit of 100 * 1024 * 1024
     * = 104,857,600 bytes.
     */
    @Override
    public void applyOptions(
            @NonNull Context context,
            @NonNull GlideBuilder builder
    ) {
        // These defaults apply to every request; options set on a single request override them.
        builder.setDefaultRequestOptions(createRequestOptions());

        // Memory cache size
        builder.setMemoryCache(new LruResourceCache(calculateMemoryCacheSize(context)));
        // Bitmap pool size
        builder.setBitmapPool(new LruBitmapPool(calculateBitmapPoolSize(context)));
        // Disk cache size
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, 100 * 1024 * 1024));
    }

    private RequestOptions createRequestOptions() {
        RequestOptions requestOptions = new RequestOptions();
        // Prefer RGB_565 to save memory per pixel.
        requestOptions.format(DecodeFormat.PREFER_RGB_565);
        requestOptions.disallowHardwareConfig();
        return requestOptions;
    }

    private int calculateBitmapPoolSize(Context context) {
        // Sizes are counted in screens at 4 bytes per pixel, so on a 1080 by 1920 display one
        // screen is 8,294,400 bytes, about 8.3 MB for the pool, subject to the calculator's cap on
        // app memory.
        return new MemorySizeCalculator.Builder(context)
                .setBitmapPoolScreens(1.0f)
                .build()
                .getBitmapPoolSize();
    }

    /**
     * Two screens on the same 1080 by 1920 display give about 16.6 MB, again limited by the
     * calculator's cap.
     */
    private int calculateMemoryCacheSize(Context context) {
        return new MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(2.0f)
                .build()
                .getMemoryCacheSize();
    }
}
