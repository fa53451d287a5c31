/*
 * Image view that, by default, drops its own layout requests, so content changes never start a new
 * layout pass from this view, and that catches and discards any exception thrown while drawing.
 */
package com.tt.tomato.ui.animal_park.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FixSizeImageView extends AppCompatImageView {
    /**
     * True by default; while true, requestLayout does nothing, so the view keeps the size it was
     * measured at until setFixSize(false) is called.
     */
    private boolean fixSize = true;
    public FixSizeImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas){
        // An exception from the base draw is caught and discarded, so that frame stays undrawn
        // instead of ending the app.
        try {
            super.onDraw(canvas);
        }catch (Exception e){

        }

    }

    public FixSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixSizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void requestLayout(){
        if(!fixSize){
            super.requestLayout();
        }
    }

    public void setFixSize(boolean fixSize){

        this.fixSize = fixSize;
    }
}
