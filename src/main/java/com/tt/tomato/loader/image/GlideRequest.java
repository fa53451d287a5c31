/*
 * Typed request builder for the app's image loads, where each override forwards to Glide's
 * RequestBuilder and casts the result back to GlideRequest so chained calls keep this subtype and
 * its TranscodeType. No state is kept here; every option lives in the superclass. GlideRequests
 * builds instances through as(Class), and RequestManager's asBitmap, asDrawable, asFile, asGif and
 * load go through that method, which is why their results can be cast to this type. A typical
 * chain is load(model) followed by options such as placeholder, override or transform, each
 * returning this builder or a copy of it.
 */
package com.tt.tomato.loader.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * The casts hold because the superclass option methods return this builder or a copy made by
 * clone, and Object.clone keeps the runtime class GlideRequest.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType>
        implements Cloneable {

    /**
     * Package-private, so only code in this package can construct one, as GlideRequests.as does
     * with its own glide and context; transcodeClass fixes the resource type the finished request
     * delivers.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context
                 ) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> transform(
            @NonNull Transformation<Bitmap> transformation) {
        // Required transformation: unlike optionalTransform, loading fails when the decoded
        // resource type has no matching transformation.
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> placeholder(
            @DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> load(
            @DrawableRes @Nullable @RawRes Integer resourceId) {
        // Loads from an Android drawable or raw resource id.
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> decode(
            @NonNull Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.decode(resourceClass);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> error(
            @DrawableRes int placeholderResourceId) {
        return (GlideRequest<TranscodeType>) super.error(placeholderResourceId);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> override(int value) {
        // A single size sets both target width and height, so override(200) behaves as
        // override(200, 200).
        return (GlideRequest<TranscodeType>) super.override(value);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> optionalTransform(
            @NonNull Transformation<Bitmap> transformation) {
        // The optional variants apply only to resource types that have a matching transformation
        // and skip the rest instead of failing.
        return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(
            @NonNull DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> priority(
            @NonNull Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    @CheckResult
    @NonNull

    @Override
    public <Y> GlideRequest<TranscodeType> optionalTransform(
            @NonNull Class<Y> resourceClass,
            @NonNull Transformation<Y> transformation) {
        return (GlideRequest<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> downsample(
            @NonNull DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    @NonNull

    @Override
    public GlideRequest<TranscodeType> autoClone() {
        // Unlike the other options this carries no CheckResult: it marks the builder so later
        // option calls change a copy, which lets a shared base request be reused without being
        // altered.
        return (GlideRequest<TranscodeType>) super.autoClone();
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> dontTransform() {
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> apply(
            @NonNull BaseRequestOptions<?> baseRequestOptions) {
        // Merges the given options in; non-default values set in baseRequestOptions overwrite
        // those already on this builder.
        return (GlideRequest<TranscodeType>) super.apply(baseRequestOptions);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> load(
            @Nullable Object o) {
        return (GlideRequest<TranscodeType>) super.load(o);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(
            @FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // Scales the target size, so 0.5 on a 400 by 300 target requests 200 by 150; the
        // annotation documents the range 0 to 1.
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> transition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> load(
            @Nullable Uri uriString) {
        return (GlideRequest<TranscodeType>) super.load(uriString);
    }

    @CheckResult
    @NonNull

    @Override
    public <Y> GlideRequest<TranscodeType> set(
            @NonNull Option<Y> option,
            @NonNull Y y) {
        return (GlideRequest<TranscodeType>) super.set(option, y);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> theme(
            @Nullable Resources.Theme theme) {
        return (GlideRequest<TranscodeType>) super.theme(theme);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> override(
            int width,
            int height) {
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> load(
            @Nullable String signatureString) {
        // Treated as the model to load, such as a URL or path; cache signatures are set separately
        // through signature(Key).
        return (GlideRequest<TranscodeType>) super.load(signatureString);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> addListener(
            @Nullable RequestListener<TranscodeType> requestListener) {
        // Keeps listeners already set and appends this one.
        return (GlideRequest<TranscodeType>) super.addListener(requestListener);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> listener(
            @Nullable RequestListener<TranscodeType> requestListener) {
        // Replaces any listeners set before, including those added through addListener; passing
        // null clears them.
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    @CheckResult

    @Override
    public GlideRequest<TranscodeType> clone() {
        // Returns an independent copy whose later option changes do not affect this builder.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(
            boolean retrieveOnly) {
        // When true the request is served only from the memory or disk cache and fails instead of
        // fetching from the source.
        return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(retrieveOnly);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> signature(
            @NonNull Key key) {
        // The key is mixed into the cache key, so changing it makes cached results for the same
        // model miss.
        return (GlideRequest<TranscodeType>) super.signature(key);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> useAnimationPool(
            boolean useAnimationPool) {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(useAnimationPool);
    }
}
