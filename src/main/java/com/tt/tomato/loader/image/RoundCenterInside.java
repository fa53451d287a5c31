/*
 * Glide bitmap transformation that first lets FitCenter scale the image into the requested box,
 * then copies the fitted bitmap into a pooled ARGB_8888 bitmap of the same size by filling a
 * rounded-rectangle path with a bitmap shader. cornerType decides which corners get the radius.
 * equals, hashCode and updateDiskCacheKey all depend on radius and cornerType, so Glide's caches
 * treat instances with the same pair as one transformation.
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
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.tt.tomato.util.DensityUtil;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundCenterInside extends FitCenter {
    private static final byte[] CACHE_KEY = "com.ustinian.ttliveGlideRoundedCornersTransform.1".getBytes(Key.CHARSET);
    /**
     * Pixel radius produced by DensityUtil.dpToPx in the constructor.
     */
    private int radius;
    private CornerType cornerType;

    public RoundCenterInside(int radius, CornerType cornerType) {
        this.radius = DensityUtil.dpToPx(radius);
        this.cornerType = cornerType;
    }

    // 圆角bitmap
    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        // A null result from the fit step is passed straight back, and nothing is taken from the
        // pool.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 从缓存池中获取bitmap，如果没有，那长生一个新的bitmap
        Bitmap roundBitmap = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // 创建一个和原图宽高一样的bitmap
        Bitmap roundBmp = roundBitmap;

        // Glide's BitmapPool.get hands back a bitmap of exactly the fitted size, erased to
        // transparent, so pixels outside the rounded path stay see-through.
        Canvas canvas = new Canvas(roundBmp);
        Paint paint = new Paint();
        // Source and target have the same size, so each pixel lands in its own place; CLAMP only
        // affects anything beyond the source edges.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // 防止锯齿
        paint.setAntiAlias(true);
        Path path = new Path();
        applyCornerRadii(canvas, paint, path, width, height);
        return roundBmp;
    }

    private void drawRoundRect(float[] radii, Canvas canvas, Paint paint, Path path, int width, int height) {
        // Android reads radii as four x/y pairs ordered top-left, top-right, bottom-right,
        // bottom-left, and the rectangle covers the whole bitmap.
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    private void applyCornerRadii(Canvas canvas, Paint paint, Path path, int width, int height) {
        // A null cornerType makes this switch throw NullPointerException. Example: radius 16 with
        // TOP_LEFT_BOTTOM_RIGHT builds {16,16,0,0,16,16,0,0}, which rounds top-left and
        // bottom-right and leaves the other corners square.
        switch (cornerType) {
            case ALL:
                drawRoundRect(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, canvas, paint, path, width, height);
                break;
            case TOP:
                drawRoundRect(new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM:
                drawRoundRect(new float[]{0, 0, 0, 0, radius, radius, radius, radius}, canvas, paint, path, width, height);
                break;
            case LEFT:
                drawRoundRect(new float[]{radius, radius, 0, 0, 0, 0, radius, radius}, canvas, paint, path, width, height);
                break;
            case RIGHT:
                drawRoundRect(new float[]{0, 0, radius, radius, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT:
                drawRoundRect(new float[]{radius, radius, 0, 0, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT:
                drawRoundRect(new float[]{0, 0, radius, radius, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM_LEFT:
                drawRoundRect(new float[]{0, 0, 0, 0, 0, 0, radius, radius}, canvas, paint, path, width, height);
                break;
            case BOTTOM_RIGHT:
                drawRoundRect(new float[]{0, 0, 0, 0, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_BOTTOM_RIGHT:
                drawRoundRect(new float[]{radius, radius, 0, 0, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                drawRoundRect(new float[]{0, 0, radius, radius, 0, 0, radius, radius}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                drawRoundRect(new float[]{0, 0, radius, radius, radius, radius, radius, radius}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                drawRoundRect(new float[]{radius, radius, radius, radius, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            default:
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    /**
     * Null or any other type gives false; a match needs equal pixel radius and the same
     * cornerType.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundCenterInside)) {
            return false;
        }
        RoundCenterInside other = (RoundCenterInside) o;
        return radius == other.radius && cornerType == other.cornerType;
    }

    @Override
    public int hashCode() {
        // The hash combines the same fields that equals compares.
        return 1719080875 + radius * 31 + (cornerType == null ? 0 : cornerType.hashCode()) * 17;
    }

    /**
     * Feeds the prefix, then the radius as four big-endian bytes (16 becomes 00 00 00 10), then
     * the enum name as text. A different radius or corner set therefore gives a different disk
     * key, and a null cornerType is written as the text null.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(CACHE_KEY);
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
        messageDigest.update(String.valueOf(cornerType).getBytes(Key.CHARSET));
    }

    /**
     * FitCenter scales to fit within outWidth by outHeight while keeping the aspect ratio.
     * Rounding comes afterwards, so the corners sit on the fitted bitmap's edges, not on the
     * requested box.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, bitmap);
    }
}
