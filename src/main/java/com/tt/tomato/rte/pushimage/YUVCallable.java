/*
 * Produces a YUV frame from an image on demand. call picks a source, loading from a path through
 * ImageLoader or decoding a drawable resource. It then scales the bitmap to the target size and
 * converts it to I420 bytes. It returns null when there is no source or the image cannot be
 * loaded.
 */
package com.tt.tomato.rte.pushimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.tt.tomato.loader.image.ImageLoader;

import java.util.concurrent.Callable;

public class YUVCallable implements Callable<YUV> {

    private final Context context;
    private String imagePath;
    private int resourceId;
    private int targetWidth;
    private int targetHeight;

    public YUVCallable(Context context, int resourceId, int targetWidth, int targetHeight) {
        this.context = context;
        this.resourceId = resourceId;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }


    /**
     * The scaled bitmap equals the target size, so passing targetWidth and targetHeight to the
     * converter reads only pixels that exist; the converter recycles that bitmap, which is also
     * the loaded one when no scaling was needed.
     */
    private YUV toYuv(Bitmap srcBitmap) {
        srcBitmap = scaleBitmap(srcBitmap, targetWidth, targetHeight);
        YUV yuv = new YUV();
        int w = srcBitmap.getWidth();
        int h = srcBitmap.getHeight();

        yuv.width = w;
        yuv.height = h;
        byte[] i420 = YUVUtils.bitmapToI420(targetWidth, targetHeight, srcBitmap);
        yuv.data = i420;

        return yuv;
    }


    private Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        // Width and height scale independently, so the aspect ratio can change; 200x100 to 100x100
        // uses factors 0.5 and 1.0 with filtering on.
        if (width != srcWidth || srcHeight != height) {
            float scaleWidth = ((float) width) / srcWidth;
            float scaleHeight = ((float) height) / srcHeight;
            final Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
        }
        return bitmap;
    }


    @Override
    public YUV call() throws Exception {


        Bitmap bitmap;
        // A non-empty path takes precedence over the resource id, and a resource id of 0 counts as
        // none.
        if (!TextUtils.isEmpty(imagePath)) {
            bitmap = ImageLoader.loadBitmapSync(context, imagePath);
        } else if (resourceId != 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        } else {
            bitmap = null;
        }

        if (bitmap == null) {
            return null;
        }

        return toYuv(bitmap);
    }
}
