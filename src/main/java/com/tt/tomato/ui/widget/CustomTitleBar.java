/*
 * Builds a title bar from the view_title_bar layout: a top view, a left icon, a title and a right
 * text view that can also carry an icon. The three-argument constructor copies the CustomTitleBar
 * styleable attributes into fields and recycles the array. initViews then inflates the layout and
 * applies those fields once. Later setters change the child views directly. Both clickable
 * children report to the one listener given to setOnViewClickListener.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.tt.tomato.R;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.XStatusBarHelper;

/**
 * 自定义标题栏
 */
public class CustomTitleBar extends RelativeLayout {

    private boolean fitStatusBar;
    @DrawableRes
    private int leftIconRes;
    /**
     * Pixel padding overrides for the left icon and the right text. -1 is the default when the
     * attribute is absent and means keep the layout's own padding.
     */
    private int leftPadding;
    private int rightPadding;

    private String titleText;
    private String titleFontAsset;
    private float titleTextSize;
    @ColorInt
    private int titleColor;
    private boolean titleBold;

    private String rightText;
    private float rightTextSize;
    @ColorInt
    private int rightColor;
    private boolean rightBold;
    @DrawableRes
    private int rightIconRes;

    private View topView;
    private AppCompatTextView titleTv;
    private AppCompatImageView leftIcon;
    private AppCompatTextView rightTv;
    private View.OnClickListener viewClickListener;

    public CustomTitleBar(Context context) {
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The numbers passed to the getters below are positions in the R.styleable.CustomTitleBar
        // array, so they must match the order of that styleable's attributes.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);
        titleFontAsset = array.getString(13);
        titleText = array.getString(9);
        rightText = array.getString(4);
        titleBold = array.getBoolean(10, true);
        rightBold = array.getBoolean(5, false);

        fitStatusBar = array.getBoolean(0, true);
        leftIconRes = array.getResourceId(1, R.drawable.ic_back);
        leftPadding = array.getDimensionPixelSize(2, -1);
        rightPadding = array.getDimensionPixelSize(3, -1);
        // Defaults are 16sp for the title and 14sp for the right text. They are converted to
        // pixels here because getDimension also returns pixels.
        titleTextSize = array.getDimension(12, DensityUtil.spToPx(16));
        rightTextSize = array.getDimension(8, DensityUtil.spToPx(14));
        titleColor = array.getColor(11, getResources().getColor(R.color.c_3C3C3C));
        rightColor = array.getColor(6, getResources().getColor(R.color.c_3C3C3C));
        rightIconRes = array.getResourceId(7, 0);

        array.recycle();
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's children to this bar, so the
        // lookups below search the bar's own subtree.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_title_bar, this);

        topView = inflate.findViewById(R.id.title_bar_top_v);
        leftIcon = inflate.findViewById(R.id.title_bar_left_iv);
        titleTv = inflate.findViewById(R.id.title_bar_title_tv);
        rightTv = inflate.findViewById(R.id.title_bar_right_tv);

        if (fitStatusBar) { // 修复顶部适配
            XStatusBarHelper.removeTopPaddingForStatusBar(getContext(), topView);
        }

        if (leftIconRes == 0) { // 隐藏左侧图标
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            leftIcon.setVisibility(INVISIBLE);
        }

        // The right view is shown when it has text, an icon, or both. For example, with no text
        // but rightIconRes set it is still visible.
        boolean rightVisible = !TextUtils.isEmpty(rightText) || rightIconRes != 0;
        rightTv.setVisibility(rightVisible ? VISIBLE : INVISIBLE);

        titleTv.getPaint().setFakeBoldText(titleBold);
        rightTv.getPaint().setFakeBoldText(rightBold);

        if (!TextUtils.isEmpty(titleFontAsset)) { // 标题字体
            // If the asset is missing or unreadable, the exception is only printed and the title
            // keeps its default typeface.
            try {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), titleFontAsset);
                titleTv.setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        titleTv.setTextColor(titleColor);  // 标题字体颜色
        rightTv.setTextColor(rightColor);  // 右侧字体颜色

        leftIcon.setImageResource(leftIconRes); // 左侧按钮样式
        titleTv.setText(titleText == null ? "" : titleText); // 标题文案
        rightTv.setText(rightText == null ? "" : rightText); // 右侧按钮文案

        // The sizes are already pixels, so COMPLEX_UNIT_PX applies them as they are; the default
        // sp unit would scale them a second time.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);

        rightTv.setCompoundDrawablesWithIntrinsicBounds(rightIconRes, 0, 0, 0);

        // Each override replaces one side only: the left padding of the icon and the right padding
        // of the right text. The other sides keep the layout's values.
        if (leftPadding != -1 || rightPadding != -1) {
            if (leftPadding != -1) {
                leftIcon.setPadding(leftPadding, leftIcon.getPaddingTop(), leftIcon.getPaddingRight(), leftIcon.getPaddingBottom());
            }
            if (rightPadding != -1) {
                rightTv.setPadding(rightTv.getPaddingLeft(), rightTv.getPaddingTop(), rightPadding, rightTv.getPaddingBottom());
            }
        }

        // Both handlers only forward to viewClickListener, so clicks do nothing until a listener
        // is set.
        leftIcon.setOnClickListener(this::onLeftClick);
        rightTv.setOnClickListener(this::onRightClick);
    }

    public void setLeftIcon(@DrawableRes int leftIcon) {
        this.leftIcon.setImageResource(leftIcon);
    }

    /**
     * The listener receives the clicked child, so comparing view.getId() with the layout ids tells
     * left from right.
     */
    public void setOnViewClickListener(View.OnClickListener listener) {
        this.viewClickListener = listener;
    }

    public void setRightText(String rightText) {
        // Visibility here follows only the new text, so an empty string hides the view even when
        // an icon is set.
        rightTv.setVisibility(TextUtils.isEmpty(rightText) ? INVISIBLE : VISIBLE);
        rightTv.setText(rightText);
    }

    public void setRightTextColor(@ColorInt int rightTextColor) {
        rightTv.setTextColor(rightTextColor);
    }

    public void setRightTextEnable(boolean enabled) {
        rightTv.setEnabled(enabled);
    }

    public void setRightTextIcon(@DrawableRes int rightIcon) {
        rightIconRes = rightIcon;
        // Visibility follows only the icon: 0 hides the view and removes its start drawable,
        // whatever text it has.
        rightTv.setVisibility(rightIcon == 0 ? INVISIBLE : VISIBLE);
        rightTv.setCompoundDrawablesWithIntrinsicBounds(rightIcon, 0, 0, 0);
    }

    public void setRightTextVisibility(boolean visibility) {
        rightTv.setVisibility(visibility ? VISIBLE : INVISIBLE);
    }

    public void setTitleText(String title) {
        titleTv.setText(title);
    }

    public void setTitleTextColor(@ColorInt int color) {
        titleTv.setTextColor(color);
    }

    private void onLeftClick(View view) {
        if (viewClickListener != null) {
            viewClickListener.onClick(view);
        }
    }

    private void onRightClick(View view) {
        if (viewClickListener != null) {
            viewClickListener.onClick(view);
        }
    }

}
