/*
 * Text view for rich messages: setRichText parses HTML with inline images, replaces each image
 * span with a sticker span and shows the result. When a nine-patch bitmap is supplied, onDraw
 * paints it only behind the measured width of the text, capped at the view width, before drawing
 * the text. That width is cached and cleared on every setText, and the attached flag limits
 * background drawing to while the view is in a window. Clicks send the stored user id to the
 * listener type declared in PubTextView.
 */
package com.tt.tomato.ui.animal_park.widgets.pub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

import com.tt.tomato.ui.animal_park.utils.HtmlImageGetter;

public class PubTextView2 extends AppCompatTextView {

    private PubTextView.OnUsernameClickListener usernameClickListener;
    private long userId;
    /**
     * Text width plus horizontal padding plus image widths, in pixels; 0 means not yet computed,
     * so a real width of 0 is recomputed on each draw.
     */
    private  int cachedTextWidth;
    /**
     * The NinePatch below wraps this bitmap; onDraw checks that the bitmap is not recycled before
     * drawing through the patch.
     */
    private Bitmap backgroundBitmap;
    private  NinePatch backgroundPatch;
    /**
     * Reused on every draw so no Rect is allocated per frame.
     */
    private  final Rect clipBounds = new Rect();
    private  boolean attached;
    public PubTextView2(@NonNull Context context) {
        this(context, null);
    }

    public PubTextView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PubTextView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this::dispatchClick);
    }

    /**
     * Skips each U+FFFC object-replacement character, the placeholder HTML parsing puts where an
     * image goes, so measureText counts only real glyphs; getTextWidth adds the image widths
     * separately.
     */
    private String getFormatText(){
        StringBuilder stringBuilder = new StringBuilder();

        for(int i=0;i<getText().length(); i++ ){
            char c = getText().charAt(i);
            if(c == '\uFFFC'){
                continue;
            }
            stringBuilder.append(c);
        }
        return stringBuilder.toString();
    }

    /**
     * Example: spanned text measuring 120 px with 8 px padding on each side and two images whose
     * bounds end at 40 px gives 120 + 16 + 40 + 40 = 216.
     */
    private int getTextWidth(){
            if (cachedTextWidth != 0) {
                return cachedTextWidth;
            }
            CharSequence text = getText();
            if (text instanceof SpannedString) {
                // The int cast drops the fractional part of the measured width; each image then
                // adds its bounds' right edge, which equals its width when the bounds start at 0.
                cachedTextWidth = (int) (getPaint().measureText(getFormatText()) + getPaddingLeft() + getPaddingRight());
                ImageSpan[] spans = ((SpannedString) text).getSpans(0, text.length(), ImageSpan.class);
                for (ImageSpan span : spans) {
                    Drawable drawable = span.getDrawable();
                    cachedTextWidth = cachedTextWidth + drawable.getBounds().right;
                }
            } else {
                // Plain or non-SpannedString text is measured whole, with no placeholder stripping
                // and no image widths.
                cachedTextWidth = (int) (getPaint().measureText(getText().toString()) + getPaddingLeft() + getPaddingRight());
            }
            return cachedTextWidth;
    }

    private void dispatchClick(View view) {
        PubTextView.OnUsernameClickListener clickListener = usernameClickListener;
        if (clickListener != null) {
            clickListener.onUsernameClick(userId, false);
        }
    }

    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        attached = false;
    }
    @Override
    protected void onDraw(Canvas canvas){
        // The background is drawn only when a bitmap and a patch both exist, the bitmap is not
        // recycled and the view is attached.
        if (backgroundBitmap != null&& !backgroundBitmap.isRecycled()&&backgroundPatch != null && attached){
            clipBounds.right = getTextWidth();
            // Caps the background at the view width: text 500 px wide in a 300 px view gets 300 px
            // of background.
            if (clipBounds.right >= getMeasuredWidth())
                clipBounds.right = getMeasuredWidth();
            clipBounds.left = 0;
            clipBounds.top = 0;
            clipBounds.bottom = getMeasuredHeight();
            // No save or restore wraps this clip, so it also applies to the text drawn by
            // super.onDraw below.
            canvas.clipRect(clipBounds, Region.Op.INTERSECT);
            backgroundPatch.draw(canvas, clipBounds);
        }
        super.onDraw(canvas);
    }
    public void setOnUsernameClickListener(PubTextView.OnUsernameClickListener listener) {
        this.usernameClickListener = listener;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Clears the cached width so the next draw measures the new text.
        cachedTextWidth = 0;
        super.setText(text, type);

    }

    /**
     * A null bitmap keeps the old patch, but onDraw then skips the background because it checks
     * the bitmap first.
     */
    public void setTextBackgroundBitmap(Bitmap bitmap){
        this.backgroundBitmap = bitmap;
        if(backgroundBitmap != null){
            // The bitmap's nine-patch chunk tells NinePatch which regions stretch; invalidate then
            // redraws with the new background.
            backgroundPatch = new NinePatch(bitmap, backgroundBitmap.getNinePatchChunk(), null);
        }
        invalidate();
    }


    /**
     * fixedWidth and fixedHeight go to HtmlImageGetter, which supplies the drawable for each img
     * tag during parsing.
     */
    public void setRichText(long userId, String text, int fixedWidth, int fixedHeight){
        this.userId = userId;
        HtmlImageGetter htmlImageGetter = new HtmlImageGetter(getContext(), this ,  fixedWidth, fixedHeight);

        Spanned spanned = (HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY, htmlImageGetter, null));


        // Only a SpannableStringBuilder can be edited in place: each ImageSpan becomes a
        // StickerSpan over the same range with the same drawable, and the old span is removed so
        // one image is not drawn twice.
        if(spanned instanceof SpannableStringBuilder){
            ImageSpan[] imageSpans = spanned.getSpans(0, spanned.length(), ImageSpan.class);
             for(ImageSpan span : imageSpans){
                 int start = spanned.getSpanStart(span);
                 int end = spanned.getSpanEnd(span);

                 Drawable drawable = span.getDrawable();

                 HtmlImageGetter.StickerSpan span2 = new HtmlImageGetter.StickerSpan(drawable, 1);

                 ((SpannableStringBuilder) spanned).setSpan(span2, start,end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                 ((SpannableStringBuilder) spanned).removeSpan(span);
             }
        }
        // Goes through the overridden setText, which clears the width cache for the new content.
        setText(spanned);
    }

}
