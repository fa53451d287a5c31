/*
 * Text view that always renders in the bundled Gilroy Heavy Italic font.
 */
package com.tt.tomato.ui.animal_park.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.tt.tomato.MainApplication;

public class GilroyHeavyItalicTextView extends androidx.appcompat.widget.AppCompatTextView {
    /**
     * Loaded once from the application's assets when the class is first used, so the application
     * instance must already exist at that point.
     */
    public static Typeface typeface = Typeface.createFromAsset(MainApplication.getInstance().getAssets(), "fonts/Gilroy-HeavyItalic.otf");

    public GilroyHeavyItalicTextView(Context context) {
        super(context);
    }

    public GilroyHeavyItalicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GilroyHeavyItalicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTypeface(@Nullable Typeface tf, int style) {
        super.setTypeface(typeface, style);
    }
}
