/*
 * Error placeholder that inflates R.layout.net_error into itself and binds its views through
 * ButterKnife. A single tips text view holds the message, its colour, an icon above the text and
 * the click handler. The Unbinder returned by bind is not kept here.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tt.tomato.R;

public class NetErrorView extends LinearLayoutCompat {


    /**
     * The fields are package-private so that NetErrorView_ViewBinding can assign them directly.
     */
    @BindView(R.id.ll_tips)
    LinearLayoutCompat mLlTips;
    @BindView(R.id.net_error_tv_tips)
    AppCompatTextView mTipsTv;

    public NetErrorView(Context context) {
        this(context, null);
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.net_error, this);
        ButterKnife.bind(this, view);
    }

    public LinearLayoutCompat getLlTips() {
        return mLlTips;
    }

    public void setTips(@StringRes int resId){
        mTipsTv.setText(resId);
    }

    public void setTipsWithColor(@StringRes int resId,@ColorInt int color){
        mTipsTv.setText(resId);
        mTipsTv.setTextColor(color);
    }

    public void setTips(CharSequence tips){
        mTipsTv.setText(tips);
    }

    /**
     * The drawable goes above the text, and 0 leaves the other sides empty. Passing 0 here also
     * removes the top icon.
     */
    public void setImage(@DrawableRes int drawableRes){
        mTipsTv.setCompoundDrawablesWithIntrinsicBounds(0,drawableRes,0,0);
    }

    /**
     * Clicks on the tips text itself trigger the refresh listener; the layout has no separate
     * button.
     */
    public void setOnRefreshListener(View.OnClickListener listener){
        mTipsTv.setOnClickListener(listener);
    }
}
