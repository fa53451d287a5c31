/*
 * Wraps a Bitmap in a Drawable. A bitmap that carries nine-patch chunk data becomes a
 * NinePatchDrawable, which stretches by its patches; any other bitmap becomes a plain
 * BitmapDrawable.
 */
package com.tt.tomato.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

public class NinePatchUtil {
    public static Drawable toDrawable(Context context, Bitmap bitmap) {
        byte[] chunk = bitmap.getNinePatchChunk();
        if(NinePatch.isNinePatchChunk(chunk)) {
            // Padding is an empty Rect and the source name is null.
            return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
        } else {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
    }
}
