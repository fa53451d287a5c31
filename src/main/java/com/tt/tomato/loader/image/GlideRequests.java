package com.tt.tomato.loader.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * RequestManager whose factory methods return GlideRequest builders, so the options added by this
 * package can be chained.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context
                         ) {
        super(glide, lifecycle, treeNode, context);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> asDrawable() {
        // The cast relies on the superclass building its drawable builder through as(Class), which
        // creates GlideRequest instances.
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    /**
     * @param resourceClass the desired resource class
     * @return A new request builder for loading a resource of the given type
     */
    @Override
    @CheckResult
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // Every builder this manager hands out is created here. The casts in the other methods
        // depend on the superclass routing through this method.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    /**
     * @return A new request builder to load a Bitmap
     * @see #as(Class)
     * @see #asDrawable()
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    /**
     * @return A new request builder to load a Drawable
     * @see #as(Class)
     * @see #asBitmap()
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    /**
     * @return A new request builder to load a drawable from the given Uri.
     * @see #as(Class)
     * @see #asDrawable()
     */
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    /**
     * @return A new request builder to load a drawable from the given string.
     * @see #as(Class)
     * @see #asDrawable()
     */

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(
            @Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    /**
     * @return A new request builder for loading a File.
     * @see #as(Class)
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    /**
     * @return A new request builder for loading Gif.
     * @see #as(Class)
     * @see #asDrawable()
     * @see #asBitmap()
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    /**
     * @param options the options to apply to all load requests started using this
     *                {@link RequestManager}.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions options) {
        // Options that are already GlideOptions are stored as they are. Any other RequestOptions
        // are applied onto a fresh GlideOptions first, so the stored defaults come from
        // GlideOptions.
        if (options instanceof GlideOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideOptions().apply(options));
        }
    }
}
