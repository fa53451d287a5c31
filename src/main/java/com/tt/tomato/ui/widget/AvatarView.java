/*
 * Builds a square avatar made of layers: an inner container holds a border view, a circle-cropped
 * image inset by borderWidth, and an overlay SVGA view, and a pendant SVGA view sits above the
 * container in the outer layout. The public setters pick the pendant source (a remote .svga file,
 * a plain image URL, a VIP drawable chosen by rank, or a resource) and load the avatar through
 * ImageLoader. Every pendant change increments pendantRequestId, so late SVGA parse callbacks from
 * an older request are ignored. The detached flag follows the window attach state and guards the
 * GIF avatar path, which plays once and then reloads the static avatar.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tt.tomato.R;
import com.tt.tomato.loader.image.ImageLoader;

import java.net.MalformedURLException;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

/**
 * 带有头像框、挂件和动画的头像控件
 */
public class AvatarView extends FrameLayout {
    /**
     * Shows the border drawable behind the avatar; it is hidden whenever a pendant path is set or
     * borderWidth is 0.
     */
    private final View borderView;
    private final SVGAImageView overlaySvgaView;
    private final SVGAImageView pendantSvgaView;
    private final AppCompatImageView avatarImage;
    /**
     * Comes from the XML attributes; when it is non-null, setAvatar leaves the pendant and border
     * untouched.
     */
    private final Drawable pendantDrawable;
    private final FrameLayout avatarContainer;
    /**
     * Margin in pixels applied on all four sides of the avatar image, since getDimension returns
     * pixels.
     */
    private int borderWidth;
    /**
     * avatarUrl and placeholderResId are remembered so reloadAvatar can restore the static image
     * after a GIF.
     */
    private String avatarUrl;
    private int placeholderResId;
    /**
     * A single callback is reused across GIF loads so it can be unregistered from the GIF shown
     * before.
     */
    private Animatable2Compat.AnimationCallback animationCallback;
    /**
     * Counter of pendant requests: loadPendant, setAvatarWithVipBadge and setAvatarAndPendantRes
     * each increment it, and async SVGA results compare it with the value they captured.
     */
    private int pendantRequestId;
    /**
     * Starts true, so loadGifAvatar does nothing until the view has been attached once.
     */
    private boolean detached = true;

    public AvatarView(@NonNull Context context) {
        this(context, null);
    }

    public AvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read by index: 3 is the avatar image, 5 the border width, 4 the border drawable, 0 the
        // overlay and 1 the pendant.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AvatarView, defStyleAttr, 0);
        Drawable avatarDrawable = ta.getDrawable(3);
        ta.getDimension(2, 0);
        borderWidth = (int) ta.getDimension(5, 0);
        Drawable borderDrawable = ta.getDrawable(4);
        Drawable overlayDrawable = ta.getDrawable(0);
        pendantDrawable = ta.getDrawable(1);
        ta.recycle();
        View.inflate(context, R.layout.avatar_view, this);

        avatarContainer = findViewById(R.id.avatar_fl);
        borderView = new View(context);
        borderView.setBackground(borderDrawable);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        avatarContainer.addView(borderView, params);

        avatarImage = new AppCompatImageView(context);
        // FrameLayout.LayoutParams extends MarginLayoutParams, which is what lets setAvatarBorder
        // cast the image's params.
        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        flParams.setMargins(borderWidth, borderWidth, borderWidth, borderWidth);
        avatarImage.setImageDrawable(avatarDrawable);
        avatarContainer.addView(avatarImage, flParams);

        overlaySvgaView = new SVGAImageView(context);
        overlaySvgaView.setBackground(overlayDrawable);
        // The overlay stays hidden until loadOverlay or setOverlayVisibility shows it.
        overlaySvgaView.setVisibility(INVISIBLE);
        avatarContainer.addView(overlaySvgaView, params);

        pendantSvgaView = new SVGAImageView(context);
        pendantSvgaView.setBackground(pendantDrawable);
        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Added to the outer layout after the inflated container, so the pendant draws on top of
        // the border, image and overlay.
        addView(pendantSvgaView, params);

        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View v) {
                detached = false;
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {
                detached = true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以宽度作为高度，保持正方形
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * A null or empty svgaPath takes the VIP badge path chosen by rank; otherwise the pendant path
     * is used.
     */
    public void setAvatarAndPendant(String avatarUrl, String svgaPath, String rank) {
        if (TextUtils.isEmpty(svgaPath)) {
            setAvatarWithVipBadge(rank, avatarUrl);
        } else {
            setPendantAndAvatar(svgaPath, avatarUrl);
        }
    }

    public void setAvatarResource(int res) {
        // Passing null hides the pendant and restores the border according to borderWidth.
        loadPendant(null);
        setAvatarBorder(null);
        avatarImage.setImageResource(res);
    }

    public void setOverlayVisibility(int visibility) {
        overlaySvgaView.setVisibility(visibility);
    }

    public void setAvatarWithPlaceholder(String svgaPath, String avatarUrl, @DrawableRes int placeholderRes) {
        loadPendant(svgaPath);
        setAvatarBorder(svgaPath);
        loadAvatar(avatarUrl, placeholderRes);
    }

    // svga: 头像挂件
    public void setPendantAndAvatar(String svgaPath, String avatarUrl) {
        loadPendant(svgaPath);
        setAvatarBorder(svgaPath);
        loadAvatar(avatarUrl, 0);
    }


    private void setAvatarBorder(String svgaPath) {
        // Example with borderWidth 6: the avatar gets a 6px margin on each side, so the border
        // ring shows around it. When a pendant is set, the border is hidden and the avatar fills
        // the container.
        if (TextUtils.isEmpty(svgaPath)) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) avatarImage.getLayoutParams();
            if (borderWidth == 0) {
                borderView.setVisibility(INVISIBLE);
                params.setMargins(0, 0, 0, 0);
            } else {
                borderView.setVisibility(VISIBLE);
                params.setMargins(borderWidth, borderWidth, borderWidth, borderWidth);
            }
            avatarImage.requestLayout();
        } else {
            borderView.setVisibility(INVISIBLE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) avatarImage.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            avatarImage.requestLayout();
        }
    }

    public void setAvatar(String avatarUrl) {
        if (pendantDrawable == null) {
            this.setPendantAndAvatar(null, avatarUrl);
            return;
        }
        loadAvatar(avatarUrl, 0);
    }

    /**
     * 加载头像
     */
    private void loadAvatar(String avatarUrl, int placeholder) {
        this.avatarUrl = avatarUrl;
        placeholderResId = placeholder;
        // For an empty URL the fields still update, but the image view keeps whatever it already
        // shows.
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatarImage.setVisibility(View.VISIBLE);
            new ImageLoader.Builder(getContext())
                    .placeholder(placeholder <= 0 ? R.drawable.bg_placeholder_circle : placeholder)
                    .error(R.drawable.ic_avatar_default)
                    .circleCrop()
                    .build()
                    .loadUrl(avatarUrl, avatarImage);
        }
    }

    /**
     * 加载头像框
     */
    private void loadPendant(String svgaPath) {
        // Incrementing before any work means every earlier in-flight parse fails the requestId
        // check.
        final int requestId = ++pendantRequestId;
        if (TextUtils.isEmpty(svgaPath)) {
            pendantSvgaView.setVisibility(INVISIBLE);
        } else {
            // Only paths ending in .svga are parsed as remote SVGA; any other path is loaded as an
            // ordinary image into the same view.
            if (svgaPath.endsWith(".svga")) {
                URL url = null;
                try {
                    url = new URL(svgaPath);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (url != null) {
                    pendantSvgaView.setClearsAfterDetached(true);
                    ImageLoader.loadSvgaFromUrl(url, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                            // A result for an older request is dropped, so only the newest pendant
                            // is shown.
                            if (requestId != pendantRequestId) {
                                return;
                            }
                            pendantSvgaView.setVisibility(View.VISIBLE);
                            pendantSvgaView.setVideoItem(svgaVideoEntity);
                            pendantSvgaView.startAnimation();
                        }

                        @Override
                        public void onError() {
                            if (requestId != pendantRequestId) {
                                return;
                            }
                            pendantSvgaView.setVisibility(INVISIBLE);
                        }
                    });
                }
            } else {
                pendantSvgaView.setVisibility(VISIBLE);
                pendantSvgaView.setClearsAfterDetached(false);
                new ImageLoader.Builder(getContext())
                        .build()
                        .loadUrl(svgaPath, pendantSvgaView);
            }
        }
    }

    public void loadOverlay(String svgaPath) {
        if (TextUtils.isEmpty(svgaPath)) {
            overlaySvgaView.setVisibility(INVISIBLE);
        } else {
            overlaySvgaView.setVisibility(View.VISIBLE);
            ImageLoader.loadSvga(svgaPath, overlaySvgaView, null);
        }
    }

    public void setAvatarWithVipBadge(String rank, String avatarUrl) {
        loadAvatar(avatarUrl, 0);
        // The increment stops a pending SVGA parse from overwriting the badge. Only the ranks "1"
        // and "2" map to drawables; any other value, null included, clears the image. Visibility
        // and border are left unchanged.
        pendantRequestId++;
        if ("1".equals(rank)) {
            pendantSvgaView.setImageResource(R.drawable.ic_vip1_headwear);
        } else if ("2".equals(rank)) {
            pendantSvgaView.setImageResource(R.drawable.ic_vip2_headwear);
        } else {
            pendantSvgaView.setImageResource(0);
        }
    }

    public void setVipLevelAndAvatar(String vipLevel, String avatarUrl) {
        setAvatarWithVipBadge(vipLevel, avatarUrl);
    }

    public void setAvatarAndPendantRes(@DrawableRes int pendantRes, String avatarUrl) {
        loadAvatar(avatarUrl, 0);
        // The increment keeps any in-flight SVGA pendant from replacing this resource.
        pendantRequestId++;
        pendantSvgaView.setImageResource(pendantRes);
    }

    public void loadGifAvatar(String url) {
        // Only runs while attached. The shared callback is removed from the GIF currently shown,
        // so that GIF ending does not trigger a reload.
        if (detached) {
            return;
        }
        Drawable drawable = avatarImage.getDrawable();
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            if (animationCallback != null) {
                gifDrawable.unregisterAnimationCallback(animationCallback);
            }
        }

        Glide.with(this)
                .asGif()
                .load(url)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning true marks the failure as handled, so Glide does not apply its
                        // own failure handling to the target; the static avatar is reloaded
                        // instead.
                        if (detached) {
                            return false;
                        }
                        reloadAvatar();
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (detached) {
                            return false;
                        }
                        // Plays a single loop; onAnimationEnd then swaps back to the static avatar
                        // through reloadAvatar.
                        resource.setLoopCount(1);

                        if (animationCallback == null) {
                            animationCallback = new Animatable2Compat.AnimationCallback() {
                                @Override
                                public void onAnimationEnd(Drawable drawable) {
                                    super.onAnimationEnd(drawable);
                                    if (detached) {
                                        return;
                                    }
                                    reloadAvatar();
                                }
                            };
                        }
                        resource.registerAnimationCallback(animationCallback);
                        resource.start();
                        // Returning false lets Glide put the started GIF into avatarImage.
                        return false;
                    }
                })
                .into(avatarImage);
    }

    private void reloadAvatar() {
        loadAvatar(avatarUrl, placeholderResId);
    }

    /**
     * pendantRequestId is not incremented here, so a pendant parse that is still in flight can
     * fill the pendant view again after this call.
     */
    public void clearImages() {
        if (overlaySvgaView != null) {
            overlaySvgaView.stopAnimation();
            overlaySvgaView.clear();
        }
        if (pendantSvgaView != null) {
            pendantSvgaView.stopAnimation();
            pendantSvgaView.clear();
        }
        if (avatarImage != null) {
            avatarImage.setImageDrawable(null);
        }
    }

}
