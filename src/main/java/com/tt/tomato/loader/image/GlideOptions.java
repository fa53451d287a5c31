package com.tt.tomato.loader.image;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override only calls the parent and casts the result, so chained calls keep the GlideOptions
 * type. The casts hold only while the parent returns this object or a copy of this class.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    @Override
    @CheckResult
    @NonNull
    public GlideOptions wwwsxwwxx() {
        return (GlideOptions) super.wwwsxwwxx();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions wwswxxsxss() {
        return (GlideOptions) super.wwswxxsxss();
    }

    @Override
    @NonNull
    public GlideOptions wwwsxssxss() {
        return (GlideOptions) super.wwwsxssxss();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions wwswxxxxxs(int value) {
        return (GlideOptions) super.wwswxxxxxs(value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions wwwwxwsxxx() {
        return (GlideOptions) super.wwwwxwsxxx();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions wwwwswswwx(boolean flag) {
        return (GlideOptions) super.wwwwswswwx(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions wwwxssswss() {
        return (GlideOptions) super.wwwxssswss();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    @Deprecated
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideOptions wwwxwxxsw(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.wwwxwxxsw(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions wwwwswsxsw() {
        return (GlideOptions) super.wwwwswsxsw();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions wwwxwxwww() {
        return (GlideOptions) super.wwwxwxwww();
    }

    @Override
    @NonNull
    public GlideOptions wwwsxwwxs() {
        return (GlideOptions) super.wwwsxwwxs();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions wwwwwxswsx(@DrawableRes int resourceId) {
        return (GlideOptions) super.wwwwwxswsx(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions theme(@Nullable Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions wwwsxsxxxs() {
        return (GlideOptions) super.wwwsxsxxxs();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions wwwxwwws() {
        return (GlideOptions) super.wwwxwwws();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions wwwsswwxss(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.wwwsswwxss(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions signature(@NonNull Key key) {
        return (GlideOptions) super.signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions wwswwwxx(@DrawableRes int resourceId) {
        return (GlideOptions) super.wwswwwxx(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions format(@NonNull DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions wwswwwswxs() {
        return (GlideOptions) super.wwswwwswxs();
    }

    /**
     * The value must match the option's type Y. The parent does the storing.
     */
    @Override
    @CheckResult
    @NonNull
    public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions wwswsswwxw(boolean flag) {
        return (GlideOptions) super.wwswsswwxw(flag);
    }

    /**
     * The annotation limits the multiplier to 0.0 through 1.0. For example, 0.5 asks for half the
     * target size.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }
}
