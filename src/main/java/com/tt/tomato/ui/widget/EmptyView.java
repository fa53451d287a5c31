/*
 * Shows an empty-state message. The constructor inflates R.layout.emptyview into this layout, and
 * ButterKnife.bind fills the tips text view and its container from that layout. The setters then
 * change the text, its top image, its colour, its click handler and its visibility.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tt.tomato.R;

public class EmptyView extends LinearLayoutCompat {
    @BindView(R.id.empty_tv_tips)
    AppCompatTextView mTipsTv;

    @BindView(R.id.ll_tips)
    LinearLayoutCompat mLlTips;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.emptyview, this));
    }

    public LinearLayoutCompat getLlTips() {
        return mLlTips;
    }

    /**
     * The drawable is placed above the text as the top compound drawable, and 0 removes it.
     */
    public void setImage(@DrawableRes int resid) {
        mTipsTv.setCompoundDrawablesWithIntrinsicBounds(0, resid, 0, 0);
    }

    /**
     * The refresh action is a click on the tips text view, so hiding that view with setTipsVisible
     * also removes the tap target.
     */
    public void setOnRefreshListener(OnClickListener l) {
        mTipsTv.setOnClickListener(l);
    }

    public void setTips(@StringRes int resid) {
        mTipsTv.setText(resid);
    }

    public void setTipsVisible(boolean visible) {
        // GONE frees the text view's space in the layout, unlike INVISIBLE.
        mTipsTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTips(CharSequence message) {
        mTipsTv.setText(message);
    }

    public void setTipsAndColor(@StringRes int tips, @ColorInt int color) {
        mTipsTv.setText(tips);
        mTipsTv.setTextColor(color);
    }
}
