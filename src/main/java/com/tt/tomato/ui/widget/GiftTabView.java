/*
 * Draws one tab as a vertical, centered column: a title text view above a 4x2dp indicator bar with
 * a 2dp gap between them. setTitle sets the text, and setSelect restyles both children for the
 * selected or unselected state. The 12sp size and the colours are applied only by setSelect, so it
 * must be called at least once for a tab to get them.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.tt.tomato.R;
import com.tt.tomato.util.DensityUtil;

public class GiftTabView extends LinearLayoutCompat {
    private final AppCompatTextView titleTv;
    private final View indicator;
    private String title;
    private boolean select;

    public GiftTabView(@NonNull Context context) {
        this(context, null);
    }

    public GiftTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleTv = new AppCompatTextView(context);
        indicator = new View(context);
        this.addView(titleTv);
        this.addView(indicator);
        // The sizes are converted from dp, so the bar keeps the same physical size on every screen
        // density.
        LayoutParams layoutParams =
                new LayoutParams(DensityUtil.dpToPx(4), DensityUtil.dpToPx(2));
        layoutParams.setMargins(0, DensityUtil.dpToPx(2), 0, 0);
        indicator.setLayoutParams(layoutParams);
        indicator.setBackgroundResource(R.drawable.shape_round_white_r2);
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER);
    }

    private void setViews(boolean selected) {
        if (titleTv != null) {
            titleTv.setTextSize(12);
            // The text is white when selected and the parsed #80FFFFFF colour otherwise.
            titleTv.setTextColor(selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
        }
        // INVISIBLE keeps the indicator's height, so the title does not move when the selection
        // changes.
        if (indicator != null) indicator.setVisibility(selected ? VISIBLE : INVISIBLE);
    }

    public void setSelect(boolean selected) {
        select = selected;
        setViews(selected);
    }

    public void setTitle(String title) {
        this.title = title;
        // A null title is shown as an empty string.
        if (titleTv != null) titleTv.setText(TextUtils.isEmpty(title) ? "" : title);
    }
}
