/*
 * Glide bitmap transformation that shrinks the source by the sampling factor and then blurs it
 * with FastBlur at the given radius. equals, hashCode and updateDiskCacheKey depend only on radius
 * and sampling. As a result, Glide's memory and disk caches treat two instances with the same
 * settings as the same transformation.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;
import jp.wasabeef.glide.transformations.internal.FastBlur;

public class MyBlurTransformation extends BitmapTransformation {

    private static int DEFAULT_RADIUS = 25;
    private static int DEFAULT_SAMPLING = 1;
    private int radius;
    private int sampling;

    public MyBlurTransformation() {
        this(DEFAULT_RADIUS, DEFAULT_SAMPLING);
    }

    public MyBlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    /**
     * Only another MyBlurTransformation with matching radius and sampling is equal. This matches
     * hashCode, which uses the same two fields.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof MyBlurTransformation) {
            MyBlurTransformation other = (MyBlurTransformation) o;
            return other.radius == this.radius && other.sampling == this.sampling;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 737513610 + this.radius * 1000 + this.sampling * 10;
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + this.radius + ", sampling=" + this.sampling + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk cache key is the fixed prefix followed by radius and sampling, so changing
        // either one gives a separate cache entry.
        messageDigest.update(("jp.wasabeef.glide.transformations.BlurTransformation.1" + this.radius + this.sampling).getBytes(Key.CHARSET));
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Sampling must be positive, because 0 makes this integer division throw. For example, a
        // 400x300 source with sampling 4 gives a 100x75 RGB_565 bitmap with no alpha channel.
        int scaledWidth = width / this.sampling;
        int scaledHeight = height / this.sampling;
        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling lets the full-size source be drawn at the origin and
        // fit the smaller bitmap exactly.
        canvas.scale(1 / ((float) this.sampling), 1 / ((float) this.sampling));
        Paint paint = new Paint();
        paint.setFlags(2);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return FastBlur.blur(bitmap, this.radius, true);
    }
}
