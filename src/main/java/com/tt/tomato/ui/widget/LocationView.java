/*
 * Shows a short, single-line white text, with an optional small dot drawn before it by
 * setLocation, so one view serves both the plain distance and the distance with a marker.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.tt.tomato.util.DensityUtil;

/**
 * The distance to a user, e.g. "1.2km", after a small location dot.
 */
public class LocationView extends AppCompatTextView {

    public LocationView(@NonNull Context context) {
        this(context, null);
    }

    public LocationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setTextColor(Color.WHITE);
        setTextSize(10);
        // The gap between the dot and the text.
        setCompoundDrawablePadding(DensityUtil.dpToPx(2));
    }

    /**
     * @param showIcon whether the dot shows before the distance
     */
    public void setLocation(String distance, boolean showIcon) {
        setText(distance);
        if (showIcon) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.parseColor("#FF4CCC"));
            int size = DensityUtil.dpToPx(6);
            // setCompoundDrawablesRelative uses the drawable's own bounds, so they are set here;
            // with empty bounds the dot would draw nothing.
            dot.setBounds(0, 0, size, size);
            setCompoundDrawablesRelative(dot, null, null, null);
        } else {
            // Clears any dot from an earlier call, because the view keeps its compound drawables
            // between calls.
            setCompoundDrawablesRelative(null, null, null, null);
        }
    }
}
