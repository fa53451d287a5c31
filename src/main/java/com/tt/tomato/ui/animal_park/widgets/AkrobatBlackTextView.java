/*
 * Text view that always renders in the black Akrobat font from the app's assets, replacing
 * whatever typeface callers or XML request through setTypeface with a style.
 */
package com.tt.tomato.ui.animal_park.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.tt.tomato.MainApplication;

public class AkrobatBlackTextView extends AppCompatTextView {

    /**
     * Loaded once, at class initialization, through the application singleton, so that instance
     * must exist before the first view is built; every view shares this one Typeface.
     */
    public static Typeface blackTypeface = Typeface.createFromAsset(MainApplication.getInstance().getAssets(), "fonts/akrobat-black.ttf");

    public AkrobatBlackTextView(Context context) {
        super(context);
    }

    /**
     * Ignores tf and passes on only the style, so a later call with another font still leaves this
     * view in Akrobat Black.
     */
    @Override
    public void setTypeface(@Nullable Typeface tf, int style) {
        super.setTypeface(blackTypeface, style);
    }

    public AkrobatBlackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AkrobatBlackTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
