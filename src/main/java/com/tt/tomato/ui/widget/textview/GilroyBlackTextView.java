package com.tt.tomato.ui.widget.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that always renders with the bundled "fonts/Gilroy-Black.otf" asset, whatever typeface is requested;
 * the style is passed through.
 */
public class GilroyBlackTextView extends AppCompatTextView {
    private static Typeface typeface;

    public GilroyBlackTextView(@NonNull Context context) {
        super(context);
    }

    public GilroyBlackTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GilroyBlackTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTypeface(@Nullable Typeface tf, int style) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Gilroy-Black.otf");
        }
        super.setTypeface(typeface, style);
    }
}
