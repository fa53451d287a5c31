/*
 * Shows a row of overlapping circular avatars loaded from URLs, optionally followed by a badge
 * with the total count. The constructor reads every size, drawable and flag once from XML into
 * final fields. setAvatars then rebuilds all child views from those fields each time it is called.
 * Each slot is shifted along by a fixed overlap from the start edge, and that edge flips for
 * right-to-left locales.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.TextUtilsCompat;

import com.tt.tomato.R;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.util.DensityUtil;

import java.util.List;

public class MultiAvatarView extends FrameLayout {

    private final Context context;
    private final int avatarSize;
    private final int avatarPadding;
    private final int overlap;
    private final Drawable placeholder;
    private final int maxCount;
    private final Drawable itemBackground;
    private final boolean showCount;
    private final Drawable countBackground;
    private final int countMargin;
    private final int countTextColor;
    private final int countTextSize;
    private final Drawable background;

    public MultiAvatarView(@NonNull Context context) {
        this(context, null);
    }

    public MultiAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The attribute indices are positions in the R.styleable.MultiAvatarView array. The int
        // casts truncate dimensions to whole pixels, and a missing dimension or maxCount defaults
        // to 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiAvatarView, defStyleAttr, 0);
        overlap = (int) typedArray.getDimension(5, 0);
        placeholder = typedArray.getDrawable(0);
        avatarSize = (int) typedArray.getDimension(1, 0);
        avatarPadding = (int) typedArray.getDimension(4, 0);
        maxCount = typedArray.getInt(6, 0);
        itemBackground = typedArray.getDrawable(3);
        showCount = typedArray.getBoolean(11, false);
        countBackground = typedArray.getDrawable(7);
        countMargin = (int) typedArray.getDimension(8, 0);
        // If the XML does not set them, the count text uses the c_000000 colour and 14sp converted
        // to pixels.
        countTextColor = typedArray.getColor(9, context.getResources().getColor(R.color.c_000000));
        countTextSize = typedArray.getDimensionPixelSize(10, DensityUtil.spToPx(14));
        background = typedArray.getDrawable(2);
        typedArray.recycle();
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * The direction comes from the configuration locale, not from this view's resolved layout
     * direction.
     */
    protected boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(getContext().getResources().getConfiguration().locale) == View.LAYOUT_DIRECTION_RTL;
    }

    public void setAvatars(List<String> paths) {
        // A null list does nothing. An empty list without the badge also returns early and leaves
        // earlier avatars on screen; with the badge enabled it clears the views and shows "0".
        if (paths == null || (paths.isEmpty() && !showCount)) {
            return;
        }
        removeAllViews();

        // The 4dp padding is applied only when a container background is set; otherwise the
        // existing padding stays.
        if (background != null) {
            setBackground(background);
            int padding = DensityUtil.dpToPx(4);
            setPadding(padding, padding, padding, padding);
        }
        // A maxCount of 0 or less means no cap. For example, 5 paths with maxCount 3 give 3
        // avatars, while the badge still reads 5.
        int size = maxCount > 0 ? (paths.size() > maxCount ? maxCount : paths.size()) : paths.size();
        for (int i = 0; i < size; i++) {
            SquareFrameLayout layout = new SquareFrameLayout(context);
            LayoutParams lp = new LayoutParams(avatarSize, avatarSize);
            // Each slot is offset by overlap times its index, measured from the right edge in RTL
            // locales. With an overlap of 20px the third avatar sits 40px in, and later children
            // draw over earlier ones.
            if (isRtl()) {
                lp.rightMargin = overlap * i;
            } else {
                lp.leftMargin = overlap * i;
            }
            addView(layout, lp);

            // Each square slot is layered: the item background fills it, and the image sits inset
            // by avatarPadding on every side.
            View backgroundView = new View(context);
            backgroundView.setBackground(itemBackground);
            layout.addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            AppCompatImageView imageView = new AppCompatImageView(context);
            LayoutParams iconLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            iconLp.setMargins(avatarPadding, avatarPadding, avatarPadding, avatarPadding);
            imageView.setImageDrawable(placeholder);
            layout.addView(imageView, iconLp);
            // The placeholder shows until the loader swaps in the circle-cropped image, and the
            // same placeholder is reused as the error drawable.
            new ImageLoader.Builder(context).errorDrawable(placeholder).placeholder(R.drawable.ic_avatar_default).circleCrop().build().loadUrl(paths.get(i), imageView);
        }

        // The badge sits right after the last shown avatar, at overlap*size. It is at least
        // avatarSize wide and grows with its text.
        if (showCount) {
            FrameLayout container = new FrameLayout(context);
            container.setBackground(countBackground);
            container.setMinimumWidth(avatarSize);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, avatarSize);
            if (isRtl()) {
                lp.rightMargin = overlap * size;
            } else {
                lp.leftMargin = overlap * size;
            }
            addView(container, lp);
            AppCompatTextView countView = new AppCompatTextView(context);
            LayoutParams clp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            clp.setMargins(countMargin, 0, countMargin, 0);
            clp.gravity = Gravity.CENTER;
            countView.setText(String.valueOf(paths.size()));
            countView.setTextColor(countTextColor);
            countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, countTextSize);
            container.addView(countView, clp);
        }
    }
}
