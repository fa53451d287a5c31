/*
 * Supplies images for Html.fromHtml img tags. getDrawable returns an empty placeholder at once and
 * fills it when the bitmap is decoded or loaded, scaled to maxHeight with its aspect ratio kept.
 * pendingCount starts at the number of expected images and drops by one per result. When it
 * reaches zero, the TextView is given its own text again so the filled placeholders are redrawn.
 * The two span classes centre a drawable vertically on its text line.
 */
package com.tt.tomato.ui.animal_park.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.util.LogUtil;

import java.lang.ref.WeakReference;

public class HtmlImageGetter implements Html.ImageGetter{

    private final Context context;
    private final WeakReference<TextView> viewRef;
    private final int maxHeight;
    /**
     * Decremented once per image result, successful or failed. Only an exact zero triggers the
     * refresh, so count must equal the number of images requested.
     */
    private int pendingCount;

    public HtmlImageGetter(Context context, TextView view, int maxHeight, int count){
        this.context = context;
        viewRef = new WeakReference<>(view);
        this.maxHeight = maxHeight;
        this.pendingCount = count;
    }

    /**
     * Draws only the bitmap set later, at its top-left corner, and draws nothing until then.
     */
    private static class UrlDrawable extends BitmapDrawable{
        private Bitmap bitmap;
        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null){
                canvas.drawBitmap(bitmap,0,0, getPaint());
            }
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    //按目标宽高缩放图片
    private Bitmap scaleBitmap(Bitmap bitmap, int dstWidth, int dstHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Scale factors per axis, for example 200x100 to 80x40 gives 0.4 and 0.4.
        matrix.postScale((float) dstWidth / width, (float) dstHeight / height);

        Bitmap newBitmap = null;
        // On failure the warning is logged and null is returned, leaving the placeholder blank.
        try {
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        } catch (Exception e) {
            LogUtil.logWarning("HtmlImageGetter", e.getMessage());
        }

        return newBitmap;
    }

    private void applyBitmap(Bitmap bitmap, UrlDrawable urlDrawable) {
        pendingCount--;
        if (bitmap != null && urlDrawable != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            //让图片高度 = maxHeight， 宽度等比例缩放
            int scaledWidth = maxHeight * bitmapWidth / bitmapHeight;
            // Bounds are fixed at the target size. For example, with maxHeight 40, a 200x100
            // bitmap gives width 40*200/100 = 80, using integer division.
            urlDrawable.setBounds(0, 0, scaledWidth, maxHeight);

            bitmap = scaleBitmap(bitmap, scaledWidth, maxHeight);
            urlDrawable.setBitmap(bitmap);
        }

        // The text is re-set only after the last pending image, so all images appear in one
        // redraw.
        if (pendingCount == 0 && viewRef.get() != null) {
            //触发重新绘制
            viewRef.get().setText(viewRef.get().getText());
        }
    }

    @Override
    public Drawable getDrawable(String uri) {
        final UrlDrawable urlDrawable = new UrlDrawable();

        if (uri.startsWith("res:///")) {
            String polishedId = uri.substring(uri.lastIndexOf("/") + 1);
            int resId = Integer.valueOf(polishedId);
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                    resId);
            applyBitmap(bitmap, urlDrawable);
        }else {

            int index = -1;
            // For "local=3", the value after "=" is parsed and the integer 3 is passed to the
            // loader instead of the string.
            if (uri.startsWith("local")) {
                index = Integer.parseInt(uri.split("=")[1]);
            }
            Object target = uri;
            if (index != -1) {
                target = index;
            }

            ImageLoader.loadBitmap(context, target, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    applyBitmap(bitmap, urlDrawable);
                }

                @Override
                public void onLoadFailed(@Nullable @org.jetbrains.annotations.Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // A failed load only counts down; the placeholder keeps empty bounds.
                    applyBitmap(null, null);
                }
            });
        }
        return urlDrawable;
    }

    public static class StickerSpan extends ImageSpan{

        public StickerSpan(Drawable drawable, int verticalAlignment) {
            super(drawable, verticalAlignment);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();

            //得到绘制文本的字体信息
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();

            //计算图片在文本行上的坐标，让它和文本居中
            int drawableTop = (fontMetricsInt.descent + y + y + fontMetricsInt.ascent) / 2 - drawable.getBounds().bottom / 2;
            // The drawable's top is set so its middle matches the middle of ascent and descent.
            // For example, with y=100, ascent=-30, descent=10 and height 40: (10+100+100-30)/2 -
            // 20 = 70.
            canvas.save();
            canvas.translate(x, drawableTop);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    public static class AlignMiddleSpan extends ImageSpan{

        /**
         * Being protected, it can be created only by subclasses or classes in this package.
         */
        protected AlignMiddleSpan(){
            super((Bitmap) null);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            canvas.save();
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // Centres the drawable between the font's top and bottom lines. For example, with
            // y=100, top=-36, bottom=12 and height 40: 100-36+(48-40)/2 = 68.
            int transY = y + fontMetricsInt.top + (fontMetricsInt.bottom - fontMetricsInt.top
                    - (drawable.getBounds().bottom - drawable.getBounds().top)) / 2;

            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
