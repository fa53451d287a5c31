package com.tt.tomato.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.util.DensityUtil;

import java.util.List;

/**
 * A row of tag images, one per url, as tall as the view and as wide as each image needs.
 */
public class LabelView extends LinearLayout {

    public LabelView(@NonNull Context context) {
        this(context, null);
    }

    public LabelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows these tag urls in order, in place of the ones shown before; an empty list shows none.
     */
    public void setData(List<String> urls) {
        removeAllViews();
        int gap = DensityUtil.dpToPx(4);
        for (int i = 0; i < urls.size(); i++) {
            ImageView tag = new AppCompatImageView(getContext());
            tag.setAdjustViewBounds(true);
            tag.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (i > 0) lp.setMarginStart(gap);
            addView(tag, lp);
            ImageLoader.loadImage(getContext(), urls.get(i), tag);
        }
    }
}
