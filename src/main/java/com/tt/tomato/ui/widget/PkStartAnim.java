/*
 * Plays a one-shot versus intro. play makes the view visible, inflates a fresh SVGA image view,
 * and parses an asset; it then fills the animation's dynamic slots with both users' avatars and
 * names before starting it. Avatars arrive through separate image loads, each resized and placed
 * into the same dynamic entity, while names are painted by per-frame drawers. hide, or
 * setAnimVisible(false), stops the animation and removes the inflated child again.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tt.tomato.R;
import com.tt.tomato.data.im.payload.pk.PkUser;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.util.BitmapUtil;

/**
 * pk开始动画
 */
public class PkStartAnim extends ConstraintLayout {
    private final Context context;
    private SVGAImageView animView;

    public PkStartAnim(@NonNull Context context) {
        this(context, null);
    }

    public PkStartAnim(@NonNull Context context,
                       @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkStartAnim(@NonNull Context context,
                       @Nullable AttributeSet attrs,
                       int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PkStartAnim(@NonNull Context context,
                       @Nullable AttributeSet attrs,
                       int defStyleAttr,
                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        // Forces left-to-right layout so the left and right users are not mirrored in
        // right-to-left locales.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
    }

    public void hide() {
        // setAnimVisible below then switches this to GONE, so hide leaves the view GONE rather
        // than INVISIBLE.
        setVisibility(INVISIBLE);
        if (animView != null) {
            animView.stopAnimation();
        }
        setAnimVisible(false);
    }

    public void play(PkUser leftUser, PkUser rightUser) {
        // Rebuilds the child layout, so animView refers to a newly inflated view for this run.
        setAnimVisible(true);
        final String path = "svga/pk.svga";
        ImageLoader.loadSvgaFromAssets(path, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Parsing completes asynchronously; animView is null only if no layout has ever
                // been inflated.
                if (animView == null) {
                    return;
                }
                leftUser.getShortId();
                String firstUserName = leftUser.getUsername();
                String firstUserAvatar = leftUser.getAvatar();
                rightUser.getShortId();
                String secondUserName = rightUser.getUsername();
                String secondUserAvatar = rightUser.getAvatar();
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                // Each avatar comes through its own callback, is scaled to 120 by 120 and written
                // as bytes under its key; the resized bitmap is recycled once its bytes have been
                // taken.
                ImageLoader.loadBitmapWithListener(context, firstUserAvatar, (bitmap) -> {
                    Bitmap resized = BitmapUtil.resize(bitmap, 120, 120);
                    dynamicEntity.setDynamicImage(BitmapUtil.toBytes(resized), "Avatar_1");
                    resized.recycle();
                });
                ImageLoader.loadBitmapWithListener(context, secondUserAvatar, (bitmap) -> {
                    Bitmap resized = BitmapUtil.resize(bitmap, 120, 120);
                    dynamicEntity.setDynamicImage(BitmapUtil.toBytes(resized), "Avatar_2");
                    resized.recycle();
                });

                // These drawers run per frame for their slot key, painting the name in white,
                // bold, 35 px text with its baseline 40 px below the slot's top-left corner.
                dynamicEntity.setDynamicDrawer((canvas, frameIndex) -> {
                    TextPaint paint = new TextPaint();
                    paint.setColor(Color.parseColor("#FFFFFF"));
                    paint.setTextSize(35);
                    paint.setFakeBoldText(true);
                    canvas.drawText(shortenName(firstUserName), 0, 40, paint);
                    return false;
                }, "img-6");

                dynamicEntity.setDynamicDrawer((canvas, frameIndex) -> {
                    TextPaint paint = new TextPaint();
                    paint.setColor(Color.parseColor("#FFFFFF"));
                    paint.setTextSize(35);
                    paint.setFakeBoldText(true);
                    canvas.drawText(shortenName(secondUserName), 0, 40, paint);
                    return false;
                }, "img-7");

                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                animView.setImageDrawable(drawable);
                animView.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
    }

    private String shortenName(String name) {
        // Names over 8 characters keep the first 8 plus an ellipsis, so "abcdefghij" becomes
        // "abcdefgh...".
        if (name.length() > 8) {
            name = name.substring(0, 8) + "...";
        }
        return name;
    }

    public void setAnimVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
        // Existing children are removed on every call, so showing twice never stacks two copies of
        // the layout.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (visible) {
            inflateAnimView();
        }
    }

    private void inflateAnimView() {
        // Inflating into this view attaches the layout and returns this view as the root, so the
        // lookup searches the new child.
        View root = View.inflate(context, R.layout.pk_start_anim, this);
        animView = root.findViewById(R.id.pk_start_anim_siv_anim);
    }
}
