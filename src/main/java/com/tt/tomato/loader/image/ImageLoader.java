/*
 * Wraps Glide and the SVGA player so callers can load images into views, custom targets or
 * blocking calls. The static helpers each run a guard first. The guard returns silently when the
 * context, model or view is null or the activity is destroyed, and otherwise the helper issues one
 * Glide request. The nested Builder collects display settings and copies them into an ImageLoader
 * instance. That instance's loadUrl and preload turn those fields into a RequestOptions with one
 * scaling or blur transform, placeholders, an optional override size and a cross-fade. The SVGA
 * helpers decode through the shared parser, and loadSvga also shows and starts the animation when
 * decoding completes.
 */
package com.tt.tomato.loader.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tt.tomato.MainApplication;
import com.tt.tomato.util.CustomCircleTransform;
import com.tt.tomato.util.LogUtil;
import com.tt.tomato.util.ScreenUtil;

import java.net.URL;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.jetbrains.annotations.NotNull;

public class ImageLoader {

    /**
     * Used by loadBitmapWithListener, which calls it only from onResourceReady, so a failed load
     * never reaches the listener.
     */
    public interface OnBitmapLoadListener {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Each fluent setter stores one value and returns this so calls can chain, and nothing is
     * validated until build(). Unset ints stay 0 and unset objects stay null, and loadUrl and
     * preload read those values as switched off.
     */
    public static class Builder {

        private final Context context;

        private ResourceType resourceType;
        private int blurRadius;
        private int blurSampling;

        private boolean circleCrop;
        private boolean centerCrop;
        private boolean centerInside;

        private int cornerRadius;
        private CornerType cornerType;

        private Integer placeholderId;
        private Integer errorId;
        private Drawable placeholder;
        private Drawable errorDrawable;

        private int overrideWidth;
        private int overrideHeight;

        private boolean logStartupTime;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder asBitmap() {
            this.resourceType = ResourceType.BITMAP;
            return this;
        }

        /**
         * loadUrl tests only FILE and BITMAP, so GIF takes the same drawable branch as an unset
         * type.
         */
        public Builder asGif() {
            this.resourceType = ResourceType.GIF;
            return this;
        }

        public Builder placeholder(@DrawableRes Integer placeholder) {
            this.placeholderId = placeholder;
            return this;
        }

        public Builder error(@DrawableRes Integer error) {
            this.errorId = error;
            return this;
        }

        public Builder circleCrop() {
            circleCrop = true;
            return this;
        }

        public Builder centerCrop() {
            centerCrop = true;
            return this;
        }

        /**
         * A size of 0 or less has no visible effect, because loadUrl and preload add rounding only
         * when cornerRadius is above 0.
         */
        public Builder roundedCorners(int size) {
            this.cornerRadius = size;
            this.cornerType = CornerType.ALL;
            return this;
        }

        public Builder roundedCorners(int size, CornerType cornerType) {
            this.cornerRadius = size;
            this.cornerType = cornerType;
            return this;
        }

        /**
         * Both values must be above 0 to take effect; overrideSize(300, 0) is ignored in loadUrl,
         * and preload then falls back to Target.SIZE_ORIGINAL.
         */
        public Builder overrideSize(int width, int height) {
            this.overrideWidth = width;
            this.overrideHeight = height;
            return this;
        }

        public Builder errorDrawable(Drawable drawable) {
            this.errorDrawable = drawable;
            return this;
        }

        /**
         * Any positive radius or sampling switches loadUrl and preload into blur mode, which
         * replaces circle crop, rounded corners and scale type with CenterCrop followed by
         * BlurTransformation.
         */
        public Builder blur(int radius, int sampling) {
            this.blurRadius = radius;
            this.blurSampling = sampling;
            return this;
        }

        /**
         * Only loadUrl's drawable branch reads this, and when it is set that branch logs the time
         * since app start each time a drawable is ready.
         */
        public Builder logStartupTime(boolean enable) {
            this.logStartupTime = enable;
            return this;
        }

        /**
         * Copies each builder field into a new loader; the builder keeps its values, so one
         * builder can produce several loaders with the same settings.
         */
        public ImageLoader build() {
            ImageLoader loader = new ImageLoader(context);
            loader.setResourceType(resourceType);
            loader.setBlurRadius(blurRadius);
            loader.setBlurSampling(blurSampling);
            loader.setCircleCrop(circleCrop);
            loader.setCenterCrop(centerCrop);
            loader.setCenterInside(centerInside);
            loader.setCornerRadius(cornerRadius);
            loader.setCornerType(cornerType);
            loader.setPlaceholderId(placeholderId);
            loader.setErrorDrawable(errorDrawable);
            loader.setErrorId(errorId);
            loader.setPlaceholder(placeholder);
            loader.setOverrideSize(overrideWidth, overrideHeight);
            loader.setLogStartupTime(logStartupTime);
            return loader;
        }

    }

    /**
     * Passed to Glide.with on every instance load, so those requests are tied to this context's
     * lifecycle.
     */
    private final Context context;

    private ResourceType resourceType;
    private int blurRadius;
    private int blurSampling;

    private boolean circleCrop;
    private boolean centerCrop;
    private boolean centerInside;

    private int cornerRadius;
    private CornerType cornerType;

    /**
     * Boxed so that null, not 0, marks an unset resource; loadUrl and preload skip placeholder()
     * and error() when these are null.
     */
    private Integer placeholderId;
    private Integer errorId;
    private Drawable placeholder;
    private Drawable errorDrawable;

    private boolean logStartupTime;

    private int overrideWidth;
    private int overrideHeight;

    /**
     * Private, so instances come only from Builder.build().
     */
    private ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * The only public setter, so startup timing can be toggled after the loader is built.
     */
    public void setLogStartupTime(boolean logStartupTime) {
        this.logStartupTime = logStartupTime;
    }

    private void setResourceType(ResourceType resourceType) {
        this.resourceType = resourceType;
    }

    private void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    private void setBlurSampling(int blurSampling) {
        this.blurSampling = blurSampling;
    }

    private void setCircleCrop(boolean circleCrop) {
        this.circleCrop = circleCrop;
    }

    private void setCenterCrop(boolean centerCrop) {
        this.centerCrop = centerCrop;
    }

    private void setCenterInside(boolean centerInside) {
        this.centerInside = centerInside;
    }

    private void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    private void setCornerType(CornerType cornerType) {
        this.cornerType = cornerType;
    }

    private void setPlaceholderId(Integer placeholderId) {
        this.placeholderId = placeholderId;
    }

    private void setErrorId(Integer errorId) {
        this.errorId = errorId;
    }

    private void setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
    }

    private void setErrorDrawable(Drawable errorDrawable) {
        this.errorDrawable = errorDrawable;
    }

    private void setOverrideSize(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
    }

    private static boolean isActivityDestroyed(Activity activity) {
        return activity.isDestroyed();
    }

    /**
     * Same test as isActivityDestroyed, but it also logs an error when the activity is gone; only
     * canLoadUrlInContext uses it.
     */
    private static boolean checkActivityDestroyed(Activity activity) {
        if (isActivityDestroyed(activity)) {
            LogUtil.logError("ImageLoader", "Activity is destroyed");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Guard for the String-based loads: returns false for a null context, a null or empty URL, or
     * a destroyed activity, and true for non-activity contexts such as the application. Glide.with
     * throws for a destroyed activity, so this check must run before any request starts.
     */
    private static boolean canLoadUrlInContext(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }

        if (context instanceof FragmentActivity) {
            return !checkActivityDestroyed((FragmentActivity) context);
        }

        if (context instanceof Activity) {
            return !checkActivityDestroyed((Activity) context);
        }

        return true;
    }

    /**
     * Guard for the ImageView loads: same activity rules as canLoadUrlInContext, but it only
     * checks the model for null and logs nothing, so an empty string model passes and is handed to
     * Glide.
     */
    private static boolean canLoadImage(Context context, Object model, ImageView imageView) {
        if (model == null || imageView == null || context == null) {
            return false;
        }

        if (context instanceof FragmentActivity) {
            return !isActivityDestroyed((FragmentActivity) context);
        }

        if (context instanceof Activity) {
            return !isActivityDestroyed((Activity) context);
        }

        return true;
    }

    /**
     * Logs once when an argument is missing, then defers to canLoadUrlInContext, which adds the
     * destroyed-activity test.
     */
    private boolean canLoadUrl(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null || context == null) {
            LogUtil.logError("ImageLoader", "Context, url and imageView can't be null");
            return false;
        }

        return canLoadUrlInContext(context, url);
    }

    /**
     * Guard for loads without an ImageView, where only the context and model are checked.
     */
    private static boolean canLoadTarget(Context context, Object model) {
        if (context == null || model == null) {
            return false;
        }

        if (context instanceof FragmentActivity) {
            return !isActivityDestroyed((FragmentActivity) context);
        }

        if (context instanceof Activity) {
            return !isActivityDestroyed((Activity) context);
        }

        return true;
    }

    /**
     * Uses Glide's defaults, with no placeholder, transform or size override.
     */
    public static void loadImage(Context context, Object model, ImageView imageView) {
        if (!canLoadImage(context, model, imageView)) {
            return;
        }
        Glide.with(context)
                .load(model)
                .into(imageView);
    }

    /**
     * Asks Glide to decode GIF frames as ARGB_8888, with alpha and four bytes per pixel.
     */
    public static void loadGif(Context context, Object model, ImageView imageView) {
        if (!canLoadImage(context, model, imageView)) {
            return;
        }
        Glide.with(context)
                .load(model)
                .apply(new RequestOptions()
                        .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                ).into(imageView);
    }

    /**
     * Sets only the placeholder and error resources; no override size is applied here.
     */
    public static void loadWithSize(Context context, Object model, int placeholderId, int errorId, ImageView imageView) {
        if (!canLoadImage(context, model, imageView)) {
            return;
        }
        Glide.with(context)
                .load(model)
                .apply(new RequestOptions()
                        .placeholder(placeholderId)
                        .error(errorId))
                .into(imageView);
    }

    /**
     * Delivers the decoded Bitmap to the caller's target instead of a view; the caller owns that
     * target and its lifecycle.
     */
    public static void loadBitmap(Context context, Object model, SimpleTarget<Bitmap> simpleTarget) {
        if (!canLoadTarget(context, model)) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(model)
                .into(simpleTarget);
    }

    /**
     * Wraps the listener in an anonymous SimpleTarget. A null listener is allowed, and the bitmap
     * is then dropped.
     */
    public static void loadBitmapWithListener(Context context, String url, final OnBitmapLoadListener bitmapListener) {
        if (!canLoadUrlInContext(context, url)) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (bitmapListener != null) {
                            bitmapListener.onBitmapLoaded(resource);
                        }
                    }
                });
    }

    /**
     * 同步加载图片
     */
    public static Bitmap loadBitmapSyncWithOptions(final Context context, final String url, RequestOptions config) {
        // Blocks the calling thread in future.get() until Glide finishes, and Glide does not allow
        // that wait on the main thread. Returns null when the guard fails, when the load fails
        // (ExecutionException) or when the thread is interrupted.
        if (!canLoadUrlInContext(context, url)) {
            return null;
        }

        // submit() with no size arguments requests the image at its original dimensions.
        Future<Bitmap> future = Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(config)
                .submit();

        try {
            return future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 同步加载图片
     */
    public static Bitmap loadBitmapSync(final Context context, final String url) {
        // Same as loadBitmapSyncWithOptions without extra options: original size, blocking, and
        // null on any failure.
        if (!canLoadUrlInContext(context, url)) {
            return null;
        }

        Future<Bitmap> future = Glide.with(context)
                .asBitmap()
                .load(url)
                .submit();

        try {
            return future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Transforms with CustomCircleTransform and turns off animation, so the result replaces the
     * placeholder without a cross-fade.
     */
    public static void loadCircle(Context context, Object model, int placeholderId, int errorId, ImageView imageView) {
        if (!canLoadImage(context, model, imageView)) {
            return;
        }
        Glide.with(context)
                .load(model)
                .apply(new RequestOptions()
                        .transform(new CustomCircleTransform())
                        .placeholder(placeholderId)
                        .error(errorId)
                        .dontAnimate()
                )
                .into(imageView);
    }

    /**
     * Passes size and cornerType straight to RoundCenterCrop without checking them, whereas the
     * instance path rounds only when the radius is above 0.
     */
    public static void loadRounded(Context context, Object model, int size, CornerType cornerType, int placeholderId, int errorId, ImageView imageView) {
        if (!canLoadImage(context, model, imageView)) {
            return;
        }
        Glide.with(context)
                .load(model)
                .apply(new RequestOptions()
                        .transform(
                                new RoundCenterCrop(size, cornerType)
                        )
                        .placeholder(placeholderId)
                        .error(errorId)
                ).into(imageView);
    }

    /**
     * Empties Glide's memory cache; Glide requires this call on the main thread.
     */
    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * Forwards an Android trim level so Glide shrinks its caches to match.
     */
    public static void trimMemory(Context context, int level) {
        Glide.get(context).trimMemory(level);
    }

    /**
     * Decodes the named asset through the shared parser. On success it shows the view, plays the
     * video item and starts the animation. On failure it logs the name and hides the view as
     * INVISIBLE, which keeps the view's layout space.
     */
    public static void loadSvga(String url, final SVGAImageView imageView, final SVGADynamicEntity dynamicEntity) {
        SVGAParser.Companion.shareParser().decodeFromAssets(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);

                    // Without a dynamic entity, setVideoItem is enough; with one, an SVGADrawable
                    // combines both so the entity's dynamic content is drawn with the animation.
                    if (dynamicEntity == null) {
                        imageView.setVideoItem(videoItem);
                    } else {
                        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                        imageView.setImageDrawable(drawable);
                    }

                    imageView.startAnimation();
                }
            }

            @Override
            public void onError() {
                LogUtil.logError("ImageLoader", "loadSvgaFromAssets " + url + " error");
                if (imageView != null) {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Thin pass-through, so the caller's callback handles both success and error.
     */
    public static void loadSvgaFromAssets(String url, SVGAParser.ParseCompletion callback) {
        SVGAParser.Companion.shareParser().decodeFromAssets(url, callback);
    }

    /**
     * The parser fetches from the URL itself; within this package, UrlSvgaCompletion can serve as
     * the callback.
     */
    public static void loadSvgaFromUrl(URL url, SVGAParser.ParseCompletion callback) {
        SVGAParser.Companion.shareParser().decodeFromURL(url, callback);
    }

    /**
     * 预加载
     */
    public void preload(String url) {
        // Builds RequestOptions from the loader's fields by the same rules as loadUrl, but without
        // errorDrawable. It then starts a load that has no view, so the result only lands in
        // Glide's caches.
        if (TextUtils.isEmpty(url) || context == null) {
            LogUtil.logError("ImageLoader", "Context and url can't be null");
            return;
        }

        RequestOptions requestOptions = new RequestOptions();

        if (this.overrideWidth > 0 && this.overrideHeight > 0) {
            requestOptions.override(overrideWidth, overrideHeight);
        }

        // Blur takes priority. With blur(25, 0), 25 > 0 selects CenterCrop then
        // BlurTransformation, and circleCrop, centerInside, centerCrop and cornerRadius are all
        // ignored.
        if (this.blurSampling > 0 || this.blurRadius > 0) {
            requestOptions.transform(new MultiTransformation<Bitmap>(new CenterCrop(), new BlurTransformation(this.blurRadius, this.blurSampling)));
        } else {
            // Otherwise the first set flag wins, in the order circleCrop, centerInside,
            // centerCrop, else fitCenter. A positive cornerRadius swaps the plain scale for its
            // rounded variant with cornerType, except under circleCrop, which never rounds.
            if (circleCrop) {
                requestOptions.circleCrop();
            } else if (centerInside) {
                if (this.cornerRadius > 0) {
                    requestOptions.transforms(new RoundCenterInside(this.cornerRadius, this.cornerType));
                } else {
                    requestOptions.centerInside();
                }
            } else if (centerCrop) {
                if (this.cornerRadius > 0) {
                    requestOptions.transforms(new RoundCenterCrop(this.cornerRadius, this.cornerType));
                } else {
                    requestOptions.centerCrop();
                }
            } else {
                // FitCenter
                if (this.cornerRadius > 0) {
                    requestOptions.transforms(new RoundFitCenter(this.cornerRadius, this.cornerType));
                } else {
                    requestOptions.fitCenter();
                }
            }
        }

        // Only a non-null id is applied, so an unset placeholder leaves the target empty while
        // loading.
        if (placeholderId != null) {
            requestOptions.placeholder(this.placeholderId);
        }

        if (errorId != null) {
            requestOptions.error(this.errorId);
        }

        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)
                        .build();

        // This call uses the same guard as override() above and falls back to the original size
        // when either stored value is not above 0.
        boolean hasOverride = this.overrideWidth > 0 && this.overrideHeight > 0;
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(factory))
                .preload(hasOverride ? this.overrideWidth : Target.SIZE_ORIGINAL,
                        hasOverride ? this.overrideHeight : Target.SIZE_ORIGINAL);
    }


    /**
     * 预加载
     * 仅仅加载屏幕大小
     */
    public void preloadScreenSize(String url) {
        // Ignores every builder setting and preloads at the screen's pixel size from ScreenUtil,
        // without transforms or placeholders.
        if (TextUtils.isEmpty(url) || context == null) {
            LogUtil.logError("ImageLoader", "Context and url can't be null");
            return;
        }
        Glide.with(context).load(url).preload(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context));
    }

    /**
     * Main instance load. canLoadUrl rejects an empty URL, a null view or context, and a destroyed
     * activity before any options are built.
     */
    public void loadUrl(String url, ImageView imageView) {
        if (!canLoadUrl(url, imageView)) {
            return;
        }

        RequestOptions requestOptions = new RequestOptions();

        if (this.overrideWidth > 0 && this.overrideHeight > 0) {
            requestOptions.override(overrideWidth, overrideHeight);
        }

        // Same priority as preload: blur first, then circleCrop, centerInside, centerCrop, and
        // fitCenter last.
        if (this.blurSampling > 0 || this.blurRadius > 0) {
            requestOptions.transform(new MultiTransformation<Bitmap>(new CenterCrop(), new BlurTransformation(this.blurRadius, this.blurSampling)));
        } else {
            if (circleCrop) {
                requestOptions.circleCrop();
            } else if (centerInside) {
                if (this.cornerRadius > 0) {
                    requestOptions.transforms(new RoundCenterInside(this.cornerRadius, this.cornerType));
                } else {
                    requestOptions.centerInside();
                }
            } else if (centerCrop) {
                if (this.cornerRadius > 0) {
                    requestOptions.transforms(new RoundCenterCrop(this.cornerRadius, this.cornerType));
                } else {
                    requestOptions.centerCrop();
                }
            } else {
                // FitCenter
                if (this.cornerRadius > 0) {
                    requestOptions.transforms(new RoundFitCenter(this.cornerRadius, this.cornerType));
                } else {
                    requestOptions.fitCenter();
                }
            }
        }

        if (placeholderId != null) {
            requestOptions.placeholder(this.placeholderId);
        }

        if (errorId != null) {
            requestOptions.error(this.errorId);
        }

        // Applied after errorId, so when both are given the Drawable call comes last and replaces
        // the resource id as the error image.
        if (errorDrawable != null) {
            requestOptions.error(this.errorDrawable);
        }

        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)
                        .build();

        // FILE and BITMAP use asFile and asBitmap with neither the cross-fade nor the listener.
        // Null or any other type takes the drawable branch, the only one that cross-fades and can
        // log startup time.
        if (ResourceType.FILE == this.resourceType) {
            Glide.with(context)
                    .asFile()
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        } else if (ResourceType.BITMAP == this.resourceType) {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade(factory))
                    .listener(new RequestListener<Drawable>() {
                        // Returning false lets Glide go on to show the error image as usual.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                            // Logs on every ready drawable while enabled, not just the first; the
                            // elapsed value subtracts MainApplication's appStartTime from
                            // currentTimeMillis.
                            if (logStartupTime) {
                                LogUtil.logError("AppStartTask", "app end time :: " + System.currentTimeMillis());
                                LogUtil.logError("AppStartTask", "启动时间 :: " + (System.currentTimeMillis() - MainApplication.getInstance().appStartTime));
                            }
                            // false hands the resource on to Glide, so it is still set into the
                            // view.
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

}
