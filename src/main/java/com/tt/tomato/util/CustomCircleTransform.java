/*
 * Glide transformation that crops a bitmap into a circle with a ring of borderColor around it.
 * transform scales the source so it covers the inner circle, masks it to that circle, then fills
 * the full circle behind it in the border color. equals compares border color and width, and
 * hashCode and the disk key also mix in the class name, so equal instances can share Glide's
 * cached results.
 */
package com.tt.tomato.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CustomCircleTransform extends BitmapTransformation {
    private final String transformId = this.getClass().getName();
    private int borderColor = 0xFFFFFFFF;
    private float borderWidth;

    @Override
    public boolean equals(Object o) {
        if (o instanceof CustomCircleTransform) {
            CustomCircleTransform other = (CustomCircleTransform) o;
            return borderColor == other.borderColor && borderWidth == other.borderWidth;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = Util.hashCode(borderWidth);
        result = Util.hashCode(borderColor, result);
        result = Util.hashCode(this.transformId.hashCode(), result);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(this.transformId.getBytes(Key.CHARSET));
        messageDigest.update(ByteBuffer.allocate(8).putFloat(borderWidth).putFloat(borderColor).array());
    }


    @Override
    protected Bitmap transform(@NonNull final BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
                               int outHeight) {
        final int margin = 0;
        // The output is a square whose side is the shorter requested dimension, so a 200x300
        // request yields a 200x200 circle.
        final int diameter = Math.min(outWidth, outHeight);
        float radius = (float) diameter / 2f;

        int dstWidth = toTransform.getWidth();
        int dstHeight = toTransform.getHeight();
        Bitmap canvasBitmap = pool.get(diameter, diameter, Bitmap.Config.ARGB_8888);
        // Taking the larger ratio makes the scaled image cover the inner circle: a 100x50 source
        // at diameter 200 and border 0 gives factor max(2, 4) = 4, a 400x200 image placed at left
        // -100, top 0.
        float factor = Math.max(
                (diameter - borderWidth * 2) / (float) dstWidth,
                (diameter - borderWidth * 2) / (float) dstHeight);
        float postWidth = dstWidth * factor;
        float postHeight = dstHeight * factor;
        float left = margin + (diameter - postWidth) / 2;
        float top = margin + (diameter - postHeight) / 2;


        Canvas canvas = new Canvas(canvasBitmap);
        Paint paint = new Paint(7);
        paint.setColor(this.borderColor);
        RectF dstRectF = new RectF(left, top, left + postWidth, top + postHeight);
        canvas.drawCircle(radius, radius, radius - this.borderWidth, paint);
        // SRC_IN keeps the bitmap only where the circle just drawn has pixels, clipping it to the
        // inner radius.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(toTransform, null, dstRectF, paint);

        Paint border = new Paint(5);
        border.setColor(this.borderColor);
        border.setStyle(Paint.Style.FILL);
        // DST_OVER paints beneath existing pixels, so the border color shows only in the ring
        // between radius - borderWidth and radius.
        border.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        canvas.drawCircle(radius, radius, radius, border);

        return canvasBitmap;
    }
}
