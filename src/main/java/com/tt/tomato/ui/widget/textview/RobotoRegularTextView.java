package com.tt.tomato.ui.widget.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that always renders in Roboto Regular, the system's own sans-serif family, whatever typeface
 * is requested; the style is passed through.
 */
public class RobotoRegularTextView extends AppCompatTextView {
    private static Typeface typeface;

    public RobotoRegularTextView(@NonNull Context context) {
        super(context);
    }

    public RobotoRegularTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RobotoRegularTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTypeface(@Nullable Typeface tf, int style) {
        if (typeface == null) {
            typeface = Typeface.create("sans-serif", Typeface.NORMAL);
        }
        super.setTypeface(typeface, style);
    }
}
