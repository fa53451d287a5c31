/*
 * A Glide bitmap transformation that first center-crops the image to the target size, then redraws
 * it onto a pooled ARGB_8888 bitmap clipped to a rectangle with some corners rounded. The radius,
 * given in dp and converted once to pixels, and the CornerType chosen at construction decide which
 * corners get that radius. equals, hashCode and updateDiskCacheKey make instances with the same
 * pixel radius and corner type share cache entries while keeping other settings apart.
 */
package com.tt.tomato.loader.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.tt.tomato.util.DensityUtil;

import java.security.MessageDigest;

public class RoundCenterCrop extends CenterCrop {

    /**
     * Fixed identity written first into the disk cache key so results of this transformation do
     * not share keys with other transformations.
     */
    private static final String ID = "com.example.ttliveGlideRoundedCornersTransform.1";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    private int radiusPx;
    private CornerType cornerType;

    public RoundCenterCrop(int radius, CornerType cornerType) {
        // Converted to pixels here, so equality and the cache key use the pixel value; two dp
        // values that convert to the same pixel count compare equal.
        this.radiusPx = DensityUtil.dpToPx(radius);
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int width, int height) {
        // CenterCrop scales and crops to exactly width by height first, so the rounded rectangle
        // covers the whole output.
        Bitmap transform = super.transform(pool, bitmap, width, height);
        return roundBitmap(pool, transform);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap transformed) {
        // A null input passes straight through as null.
        if (transformed == null) {
            return null;
        }
        int width = transformed.getWidth();
        int height = transformed.getHeight();

        // ARGB_8888 keeps an alpha channel, so the cut-off corners stay transparent even though
        // the default request format prefers RGB_565.
        Bitmap result = pool.get(transformed.getWidth(), transformed.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the cropped pixels wherever the path is filled; CLAMP only affects
        // areas outside the bitmap, which a same-size path never reaches.
        paint.setShader(new BitmapShader(transformed, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        Path path = new Path();

        drawRoundedCorners(canvas, paint, path, width, height);

        return result;
    }

    private void drawRoundRect(float[] radii, Canvas canvas, Paint paint, Path path, int width, int height) {
        // radii holds eight values, an x and a y radius for each corner; only the rounded shape is
        // filled, so the corners keep the transparent pixels that pool.get returns.
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }


    // Radii are given as x/y pairs: top-left, top-right, bottom-right, bottom-left.
    private void drawRoundedCorners(Canvas canvas, Paint paint, Path path, int width, int height) {
        // Example: TOP with radiusPx 24 gives {24,24,24,24,0,0,0,0}, rounding top-left and
        // top-right and leaving the bottom corners square. A null cornerType throws
        // NullPointerException at the switch; default covers constants that have no case.
        switch (cornerType) {
            case ALL:
                drawRoundRect(new float[]{radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx}, canvas, paint, path, width, height);
                break;
            case TOP:
                drawRoundRect(new float[]{radiusPx, radiusPx, radiusPx, radiusPx, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM:
                drawRoundRect(new float[]{0, 0, 0, 0, radiusPx, radiusPx, radiusPx, radiusPx}, canvas, paint, path, width, height);
                break;
            case LEFT:
                drawRoundRect(new float[]{radiusPx, radiusPx, 0, 0, 0, 0, radiusPx, radiusPx}, canvas, paint, path, width, height);
                break;
            case RIGHT:
                drawRoundRect(new float[]{0, 0, radiusPx, radiusPx, radiusPx, radiusPx, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT:
                drawRoundRect(new float[]{radiusPx, radiusPx, 0, 0, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT:
                drawRoundRect(new float[]{0, 0, radiusPx, radiusPx, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM_RIGHT:
                drawRoundRect(new float[]{0, 0, 0, 0, radiusPx, radiusPx, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM_LEFT:
                drawRoundRect(new float[]{0, 0, 0, 0, 0, 0, radiusPx, radiusPx}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_BOTTOM_RIGHT:
                drawRoundRect(new float[]{radiusPx, radiusPx, 0, 0, radiusPx, radiusPx, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                drawRoundRect(new float[]{0, 0, radiusPx, radiusPx, 0, 0, radiusPx, radiusPx}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                drawRoundRect(new float[]{radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                drawRoundRect(new float[]{0, 0, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx}, canvas, paint, path, width, height);
                break;
            default:
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    @Override
    public boolean equals(Object o) {
        // Compares the pixel radius and corner type, the same two values written into the disk
        // cache key.
        return o instanceof RoundCenterCrop
                && ((RoundCenterCrop) o).radiusPx == radiusPx
                && ((RoundCenterCrop) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Fixed value for every instance, which stays consistent with equals since equal objects
        // always share it.
        return 1719080875;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Writing the ID, then radius and type such as 24:TOP, gives each setting its own disk
        // cache key.
        messageDigest.update(ID_BYTES);
        messageDigest.update((radiusPx + ":" + cornerType).getBytes(Key.CHARSET));
    }
}
