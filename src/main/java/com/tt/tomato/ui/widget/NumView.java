/*
 * A row of digit boxes fed by a hidden edit text with no cursor: each typed character is moved out
 * of the edit text into a shared StringBuilder, and the builder's contents are then shown box by
 * box in text views built in the constructor from styled attributes. A text watcher handles input
 * and a key listener handles backspace. Both update the same code, codeLength and content fields
 * and report to the InputCompleteListener. The box count comes from the attributes, while
 * codeLength starts at 4 on its own.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.tt.tomato.R;
import com.tt.tomato.util.DensityUtil;

/**
 * 自定义的数字View，用于数字输入
 */
public class NumView extends FrameLayout {
    /**
     * Notified when every digit box has been filled and again after each backspace deletion.
     */
    private InputCompleteListener inputCompleteListener;

    /**
     * One text view per box, in left-to-right order; its length is the box count that caps input
     * and decides completion.
     */
    private AppCompatTextView[] digitViews;
    private AppCompatEditText editText; // 输入框
    /**
     * The latest text of code, null until the first character arrives, so getContent returns null
     * before any input.
     */
    private String content;
    /**
     * Position bookkeeping for deleteLast; after each append it equals code.length(), and it
     * starts at 4 before any input.
     */
    private int codeLength;

    private StringBuilder code;

    public NumView(Context context) {
        this(context, null);
    }

    public NumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        codeLength = 4;
        // 生成ui
        code = new StringBuilder();
        View.inflate(context, R.layout.numview, this);

        // 获取参数
        TypedArray params = context.obtainStyledAttributes(attrs, R.styleable.NumView, defStyleAttr, 0);
        // Attributes are read by position in the NumView styleable; a missing one falls back to
        // the dp or sp default given, such as 40 dp boxes with 8 dp gaps.
        int edgeLength = params.getDimensionPixelSize(6, DensityUtil.dpToPx(40));
        int height = params.getDimensionPixelSize(2, DensityUtil.dpToPx(40));
        int spacing = params.getDimensionPixelSize(3, DensityUtil.dpToPx(8));
        int count = params.getInt(1, 4);
        Drawable background = params.getDrawable(0);
        int textColor = params.getColor(4, context.getResources().getColor(R.color.white));
        int textSize = params.getDimensionPixelSize(5, DensityUtil.spToPx(20));
        params.recycle();
        editText = findViewById(R.id.numview_edt_code);
        editText.setCursorVisible(false);
        LinearLayoutCompat numLogLayout = findViewById(R.id.numview_ll_num);
        digitViews = new AppCompatTextView[count];

        // Every box gets the same size, background, text colour and pixel text size, and only
        // boxes after the first get a left margin. So 4 boxes 40 dp wide with 8 dp spacing span
        // 4*40 + 3*8 = 184 dp.
        for (int i = 0; i < count; i++) {
            LinearLayoutCompat.LayoutParams tvParams = new LinearLayoutCompat.LayoutParams(edgeLength, height);
            if (i > 0) {
                tvParams.leftMargin = spacing;
            }
            AppCompatTextView numWidget = new AppCompatTextView(context);
            numWidget.setLayoutParams(tvParams);
            numWidget.setBackground(background);
            numWidget.setTextColor(textColor);
            numWidget.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            numWidget.setGravity(Gravity.CENTER);

            digitViews[i] = numWidget;
            numLogLayout.addView(numWidget);
        }
        addListeners();
    }

    /**
     * 为输入框设置监听器
     */
    private void addListeners() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the edit text below re-enters this watcher with empty text; this check
                // makes that second pass do nothing.
                if (!s.toString().equals("")) {
                    // Once every box is filled, further input is cleared and dropped.
                    if (code.length() >= digitViews.length) {
                        editText.setText("");
                        return;
                    }
                    // The whole edit text content is appended, so text of several characters,
                    // pasted or set, lands at once.
                    code.append(s);
                    editText.setText("");
                    codeLength = code.length();
                    content = code.toString();
                    // Fires only when an append lands on exactly the box count. An append that
                    // jumps past it never fires it.
                    if (code.length() == digitViews.length && inputCompleteListener != null) {
                        inputCompleteListener.onComplete();
                    }
                    try {
                        // Rewrites each box from the first up to the current code length, so each
                        // box shows the character at its own index.
                        for (int i = 0; i < code.length(); i++) {
                            digitViews[i].setText(String.valueOf(content.charAt(i)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        editText.addTextChangedListener(textWatcher);
        // The edit text is emptied after each input, so backspace is caught as a key event rather
        // than as a text change.
        editText.setOnKeyListener(this::onKeyPressed);
    }

    /**
     * 监听键盘按键，用以实现“退格键”监听
     */
    private boolean onKeyPressed(View v, int keyCode, KeyEvent event) {
        // 监听“退格键”
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The key is consumed whatever deleteLast returns.
            deleteLast();
            return true;
        }

        return false;
    }

    /**
     * 删除最后一个字符
     */
    private boolean deleteLast() {
        // When codeLength has already reached zero, it is set back to 4 and nothing is deleted or
        // reported.
        if (codeLength == 0) {
            codeLength = 4;
            return true;
        }
        if (code.length() > 0) {
            // Removes the character at codeLength - 1. With code "123" and codeLength 3, code
            // becomes "12", codeLength becomes 2, and the box at index 2 is cleared.
            code.delete(codeLength - 1, codeLength);
            codeLength--;
            content = code.toString();
            if (code.length() < digitViews.length) {
                digitViews[code.length()].setText("");
            }
            // Listeners hear onCodeChanged after each deletion; input only ever triggers
            // onComplete.
            if (inputCompleteListener != null) {
                inputCompleteListener.onCodeChanged();
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public String getContent() {
        return content;
    }

    /**
     * 输入内容
     */
    public void setContent(String content) {
        // Text set here goes through the watcher above, so it is appended to code rather than
        // replacing it, and the edit text is emptied again.
        editText.setText(content);
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        inputCompleteListener = listener;
    }

    /**
     * onComplete comes from input reaching the box count; onCodeChanged comes from deleteLast.
     */
    public interface InputCompleteListener {
        // 输入完成
        void onComplete();

        // 输入改变
        void onCodeChanged();
    }
}
