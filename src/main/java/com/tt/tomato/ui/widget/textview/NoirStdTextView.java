/*
 * A text view that always draws with a font bundled in the app's assets, keeping only the style
 * argument of each typeface request.
 */
package com.tt.tomato.ui.widget.textview;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class NoirStdTextView extends AppCompatTextView {

    public NoirStdTextView(@NonNull Context context) {
        super(context);
    }

    public NoirStdTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoirStdTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 字体
     */
    @Override
    public void setTypeface(@Nullable Typeface tf, int style) {
        // Whatever tf is passed, whether set from XML or from code, is replaced by the asset font,
        // which is loaded anew on each call; only style is kept.
        AssetManager asset = getContext().getAssets();
        Typeface typeface = Typeface.createFromAsset(asset, "fonts/nsbi.ttf");
        super.setTypeface(typeface, style);
    }
}
