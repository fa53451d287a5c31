/*
 * Supplies images for HTML text in a TextView, scaled to a fixed pixel height with their aspect
 * ratio kept. getDrawable returns a UrlDrawable placeholder at once. Resource images are filled in
 * synchronously; other sources are filled in when ImageLoader calls back. applyBitmap sets the
 * bounds and scaled bitmap, then resets the TextView's text so the new size is laid out.
 */
package com.tt.tomato.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.tt.tomato.loader.image.ImageLoader;

public class HtmlImageGetter implements Html.ImageGetter {
    private Context context;
    private TextView textView;
    /**
     * Target image height in pixels; the width is worked out for each image.
     */
    private int height;

    public HtmlImageGetter(Context context, TextView textView, int height) {
        this.context = context;
        this.textView = textView;
        this.height = height;
    }

    private void onImageLoaded(final UrlDrawable urlDrawable, Bitmap bitmap) {
        applyBitmap(urlDrawable, bitmap);
    }

    private void applyBitmap(UrlDrawable urlDrawable, Bitmap bitmap) {
        // Integer math that multiplies before dividing: height 40 with a 200x100 bitmap gives
        // width 80.
        int width = height * bitmap.getWidth() / bitmap.getHeight();
        urlDrawable.setBounds(0, 0, width, height);
        urlDrawable.setBitmap(scaleBitmap(bitmap, width, height));
        textView.invalidate();
        // Setting the same text again makes the TextView lay out its image spans anew, so the
        // placeholder's new bounds take effect; invalidate alone only redraws.
        textView.setText(textView.getText());
    }

    // creating the method to resize image
    private Bitmap scaleBitmap(Bitmap bitmapIn, int width, int height)
    {
        // The factors map the source size onto the requested one; with the aspect-kept width they
        // are equal, e.g. 0.4 each for 200x100 to 80x40.
        int oldWidth = bitmapIn.getWidth();
        int oldHeight = bitmapIn.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) width)/oldWidth;// for cal scale width
        float scaleHeight = ((float) height)/oldHeight; // for cal scale height
        matrix.postScale(scaleWidth, scaleHeight); // to scale the img
        // If createBitmap throws, a warning is logged and null is returned, which leaves
        // UrlDrawable with no bitmap to draw.
        Bitmap bitmapOut = null;
        try {
            bitmapOut = Bitmap.createBitmap(bitmapIn, 0, 0, oldWidth, oldHeight, matrix, true);
        } catch (Exception ex) {
            LogUtil.logWarning("HtmlImageGetter", ex.getMessage());
        }
        return bitmapOut;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();

        if (source.startsWith("res:///")) {
            String resIdString = source.substring(source.lastIndexOf("/") + 1);
            int resourceId = Integer.valueOf(resIdString);

            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            applyBitmap(urlDrawable, bitmap);
        } else {
            // The drawable is returned still empty and is filled in when the loader runs this
            // callback.
            ImageLoader.loadBitmapWithListener(context, source, bitmap -> {
                onImageLoaded(urlDrawable, bitmap);
            });
        }
        return urlDrawable;
    }

    /**
     * Placeholder given to Html before the image is ready; once set, its bitmap is drawn at the
     * top-left corner with the drawable's paint.
     */
    private static class UrlDrawable extends BitmapDrawable {
        private Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
