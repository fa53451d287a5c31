/*
 * Draws a vertical column of index letters along one edge of the view and reports which letter the
 * finger is over. The constructor reads the letters, minimum slot count and display type from XML
 * attributes. onMeasure splits the height into slotCount equal cells and sizes the text from them.
 * onDraw paints the column and, in type 0, a centred bubble showing the selected letter, while
 * onTouchEvent maps the touch y to a cell index and passes changes to the listener. selectedIndex
 * and touching are shared between touch handling and drawing, and onMeasure must run before
 * touches or draws use cellHeight.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.tt.tomato.R;

public class SideBar extends View {
    private static final String[] LETTERS = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    };


    private static final int LETTER_COUNT = LETTERS.length;
    private final String[] defaultLetters;
    private final int minCount;
    /**
     * Letters that are drawn and reported; initialize empties them when type is 1, so itemCount
     * becomes 0.
     */
    private String[] letters;

    private int bubbleRadius;
    private int bubbleSize;
    private int transparentColor;
    private int whiteColor;
    private int highlightColor;
    private int bubbleColor;
    private boolean rtl;

    private float bubbleTextOffset;
    private float textBaselineOffset;
    private float cellHeight;
    /**
     * Number of equal-height cells the view height is divided into; it is at least minCount, so a
     * short letter list leaves empty cells instead of stretching.
     */
    private int slotCount;
    /**
     * 0 draws the highlighted column and the centre bubble; 1 draws only the letters, shifted to
     * sit vertically centred.
     */
    private int type;

    private int columnWidth;
    private boolean touching;
    private Rect rect;
    private RectF bubbleRectF;
    private Paint letterPaint;
    private Paint selectedTextPaint;
    private Paint bubblePaint;
    /**
     * -1 means nothing is selected; it drives both the column highlight colour and the centre
     * bubble.
     */
    private int selectedIndex = -1;
    private int itemCount;
    private int viewWidth;
    private int height;

    private OnLetterChangedListener letterChangedListener;


    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.lib_ui_view_SideBar);
        //类型: 0 或 1
        type = ta.getInt(2, 0);
        //最少槽位数
        this.minCount = ta.getInt(1, LETTER_COUNT);
        // Attribute 0 holds the letters as one ';'-separated string, e.g. "#;A;B" gives three
        // cells; an empty or missing value falls back to A–Z.
        String lettersValue = ta.getString(0);
        if (TextUtils.isEmpty(lettersValue)) {
            this.letters = this.defaultLetters = LETTERS;
        } else {
            this.letters = this.defaultLetters = lettersValue.split(";");
        }
        // Computed from the configured letters before initialize can empty them, so type 1 still
        // reserves this many cells. Example: minCount 20 with 26 letters gives 26 slots.
        slotCount = Math.max(this.minCount, this.letters.length);
        ta.recycle();
        initialize(context);
    }

    /**
     * Also sets bubblePaint's colour, so each rounded rect in onDraw is preceded by this call,
     * which restores the colour after the letter was drawn in white.
     */
    private void setBubbleRect(int left, int top, int right, int bottom, int color) {
        rect.set(left, top, right, bottom);
        bubbleRectF.set(rect);
        bubblePaint.setColor(color);
    }

    /**
     * Clamps y to the view, divides by the cell height, then clamps the index to the drawn
     * letters. Example: cellHeight 20 and y 45 give index 2; a y below the last letter gives
     * itemCount - 1. With no letters the result is -1.
     */
    private int indexForY(float y) {
        y = Math.max(y, 0);
        y = Math.min(y, height);
        return Math.min(Math.max((int) (y / cellHeight), 0), itemCount - 1);

    }

    /**
     * Acts only during a gesture that started on the column, and only when the index changes. It
     * notifies the listener for real indices but not for -1, redraws, and returns true so the
     * event counts as handled.
     */
    private boolean updateSelection(int index) {
        if (touching && index != selectedIndex) {
            selectedIndex = index;

            if (index != -1 && letterChangedListener != null) {
                letterChangedListener.onLetterChanged(index, letters[index]);
            }
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Half of the text height from top to descent, rounded up plus 2 pixels; onDraw adds half of
     * this to a cell's centre to place the baseline so the glyph sits roughly centred.
     */
    private float getTextBaselineOffset(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (float) ((Math.ceil(fontMetrics.descent - fontMetrics.top)
                + 2) / 2);
    }

    private void initialize(Context context) {
        // Read once here; in RTL the column sits on the left edge instead of the right, for both
        // drawing and touch.
        rtl = context.getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        if (type == 1) {
            this.letters = new String[0];
        }
        itemCount = letters.length;
        bubbleSize = dpToPx(context, 70);
        bubbleRadius = dpToPx(context, 6);
        transparentColor = Color.parseColor("#00000000");
        whiteColor = Color.parseColor("#ffffff");
        highlightColor = Color.parseColor("#aaBBBBBB");
        bubbleColor = Color.parseColor("#aa7F7F7F");
        rect = new Rect();
        bubbleRectF = new RectF();
        letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        letterPaint.setTextAlign(Paint.Align.CENTER);
        letterPaint.setColor(Color.parseColor("#565656"));
        selectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setColor(Color.parseColor("#A65DFF"));
        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubblePaint.setTextAlign(Paint.Align.CENTER);
        bubblePaint.setTextSize(dpToPx(context, 32));
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 70dp gives 192.5 + 0.5, truncated to 193.
     */
    private int dpToPx(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制气泡
        if (type == 0) {
            // The column background is transparent when nothing is selected and grey while a
            // letter is held; its x range matches the touch area checked in onTouchEvent.
            if (rtl) {
                setBubbleRect(0,0,columnWidth,height,selectedIndex == -1 ? transparentColor : highlightColor);
            }else {
                setBubbleRect(viewWidth - columnWidth, 0, viewWidth, height, selectedIndex == -1 ? transparentColor : highlightColor);
            }
            canvas.drawRoundRect(bubbleRectF, 40, 40, bubblePaint);

            // 绘制序列字母
            for (int i = 0; i < itemCount; i++) {
                // Each letter is centred horizontally in the column and vertically in its cell i.
                if (rtl) {
                    canvas.drawText(letters[i], columnWidth / 2, i * cellHeight + cellHeight / 2 + textBaselineOffset / 2,
                            i == selectedIndex ? selectedTextPaint : letterPaint);
                }else {
                    canvas.drawText(letters[i], viewWidth - columnWidth / 2, i * cellHeight + cellHeight / 2 + textBaselineOffset / 2,
                            i == selectedIndex ? selectedTextPaint : letterPaint);
                }
            }

            // 绘制中央文字
            if (selectedIndex >= 0 && selectedIndex < itemCount) {
                // The centre bubble is a bubbleSize square centred on the whole view, not on the
                // column.
                setBubbleRect((viewWidth - bubbleSize) / 2, (height - bubbleSize) / 2, (viewWidth + bubbleSize) / 2, (height + bubbleSize) / 2, bubbleColor);
                canvas.drawRoundRect(bubbleRectF, bubbleRadius, bubbleRadius, bubblePaint);
                // The white colour is for the letter only; the next setBubbleRect call sets the
                // bubble colour again.
                bubblePaint.setColor(whiteColor);
                canvas.drawText(letters[selectedIndex], viewWidth / 2, (height + bubbleTextOffset) / 2, bubblePaint);
            }
        }else {
            super.onDraw(canvas);
            // Shifts the letters down so the itemCount used cells sit in the middle of slotCount
            // cells. Example: height 520, 10 letters and 26 slots give 520 × 16/26 / 2 = 160
            // pixels above the first letter.
            float viewAdjust = ( height * (1f - itemCount * 1f / slotCount)) / 2;
            // 绘制序列字母
            for (int i = 0; i < itemCount; i++) {
                canvas.drawText(letters[i], rtl ? columnWidth / 2 : viewWidth - columnWidth / 2, i * cellHeight + viewAdjust + cellHeight / 2 + textBaselineOffset / 2,
                        i == selectedIndex ? selectedTextPaint : letterPaint);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes as given, whatever the mode, so the view fills whatever the parent
        // offers.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: height 520 with 26 slots gives cellHeight 20, a column 23 pixels wide and a
        // text size of about 13.7.
        cellHeight = 1f * height / slotCount;
        columnWidth = (int) (cellHeight * 1.182f);
        float textSize = 0.686f * cellHeight;
        letterPaint.setTextSize(textSize);
        selectedTextPaint.setTextSize(textSize);
        textBaselineOffset = getTextBaselineOffset(letterPaint);
        bubbleTextOffset = getTextBaselineOffset(bubblePaint);
        setMeasuredDimension(viewWidth, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same offset as the type 1 drawing, so y is measured from the first drawn letter.
        float viewAdjust = type == 1 ? ( height * (1f - itemCount * 1f / slotCount)) / 2 : 0;
        float x = event.getX();
        float y = event.getY() - viewAdjust;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A gesture is tracked only if it starts inside the letter column and within the
                // used cells plus one pixel; touching then gates every later move.
                if (rtl) {
                    touching = y >= 0 && y <= cellHeight * itemCount + 1
                            && x >= 0 && x <= columnWidth;
                }else {
                    touching = y >= 0 && y <= cellHeight * itemCount + 1
                            && x > viewWidth - columnWidth;
                }

                // Returning false on a down stops the rest of the gesture from reaching this view,
                // so a touch starting outside the column is ignored entirely.
                return touching && updateSelection(indexForY(y));
            case MotionEvent.ACTION_MOVE:
                return updateSelection(indexForY(y));

            // Lifting or cancelling clears the selection, which hides the bubble and the column
            // highlight.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                return updateSelection(-1);
        }
        return super.onTouchEvent(event);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.letterChangedListener = listener;
    }

    /**
     * Changes only the drawing and touch mode; letters, itemCount and slotCount keep the values
     * set at construction.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Called with the cell index and its letter each time the held letter changes; not called when
     * the selection clears.
     */
    public interface OnLetterChangedListener {
        void onLetterChanged(int index, String letter);
    }
}
