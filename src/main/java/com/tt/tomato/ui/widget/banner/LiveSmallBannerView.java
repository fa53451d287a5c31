/*
 * Shows a row of banners with dot indicators: it inflates a layout holding a Banner and a
 * RadioGroup and puts a LiveSmallBannerAdapter on the auto-looping banner. It keeps its own list
 * of banners. setBanners cancels the old timers, replaces the list, pushes it to the banner and
 * rebuilds the dots. When a countdown ends, the adapter calls removeBanner, which shortens the
 * list, drops a dot, chooses the page to start on and pushes the list again. The view is hidden
 * once the list is empty.
 */
package com.tt.tomato.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tt.tomato.R;
import com.tt.tomato.data.model.RichBanner;
import com.tt.tomato.util.DensityUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class LiveSmallBannerView extends LinearLayoutCompat {
    @BindView(R.id.live_small_banner_rg_indicator)
    RadioGroup mIndicatorRg;
    @BindView(R.id.live_small_banner_banner)
    Banner<RichBanner, LiveSmallBannerAdapter> mBannerView;
    private Context context;
    private List<RichBanner> banners;
    private LiveSmallBannerAdapter adapter;
    /**
     * Only setIndicator reads this; buildIndicators adds the dots without checking it.
     */
    private boolean showIndicator = true;
    private String liveType;

    public LiveSmallBannerView(@NonNull Context context) {
        this(context, null, 0);
    }

    public LiveSmallBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveSmallBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fixed left-to-right so the dots keep the page order in right-to-left locales.
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        setOrientation(VERTICAL);
        // init must run first because setupBanner hands the adapter created there to the banner.
        init(context);
        setupBanner();
    }

    /**
     * Copies the items into the view's own list, so later removals never change the caller's list.
     * This also makes the view visible again after it was hidden when empty.
     */
    public void setBanners(List<RichBanner> banners) {
        setVisibility(View.VISIBLE);
        adapter.cancelCountdowns();
        this.banners.clear();
        this.banners.addAll(banners);
        mBannerView.setDatas(this.banners);
        buildIndicators();
    }

    public void setOnBannerListener(OnBannerListener<RichBanner> listener) {
        mBannerView.setOnBannerListener(listener);
    }

    public void setmLiveType(String type) {
        liveType = type;
        adapter.setLiveType(type);
    }

    protected int getLayoutID() {
        return R.layout.live_small_banner;
    }

    public void bindLifecycle(LifecycleOwner owner) {
        mBannerView.addBannerLifecycleObserver(owner);
    }

    private void init(Context context) {
        this.context = context;
        banners = new ArrayList<>();
        adapter = new LiveSmallBannerAdapter(this.context);
        // The method reference matches OnBannerRemoveListener's signature.
        adapter.setRemoveListener(this::removeBanner);
    }

    private void setupBanner() {
        // Inflating into this view attaches the layout. The bound fields stay null until
        // ButterKnife.bind runs on the next line.
        final View layoutView = LayoutInflater.from(context).inflate(getLayoutID(), this); //绑定XML
        ButterKnife.bind(LiveSmallBannerView.this, layoutView);
        // liveType is still null at this point; setmLiveType passes the real value later.
        adapter.setLiveType(liveType);
        mBannerView.setAdapter(adapter, false);
        mBannerView.isAutoLoop(true);
        mBannerView.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getChildAt returns null for a position with no dot, for example when one banner
                // has no dots, and instanceof then skips it.
                View indicator = mIndicatorRg.getChildAt(position);
                if (indicator instanceof RadioButton) {
                    ((RadioButton) indicator).setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void setShowIndicator(boolean show) {
        this.showIndicator = show;
    }

    private void buildIndicators() {
        // Old dots are always cleared; new dots are added only for two or more banners.
        mIndicatorRg.removeAllViews();
        // A single banner gets no dots.
        if (banners.size() > 1) {
            for (int i = 0; i < banners.size(); i++) {
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setChecked(i == 0);
                radioButton.setButtonDrawable(R.drawable.bg_live_small_banner_indicator);
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                // With 2 dp on each side, neighbouring dots end up 4 dp apart.
                layoutParams.rightMargin = layoutParams.leftMargin = DensityUtil.dpToPx(2);
                mIndicatorRg.addView(radioButton, layoutParams);
            }
        }
    }

    /**
     * The dots are shown only when there are at least two and showIndicator is set; otherwise they
     * are made invisible, which keeps their space.
     */
    private void setIndicator(int index) {
        if (mIndicatorRg.getChildCount() > 1 && showIndicator) {
            mIndicatorRg.setVisibility(View.VISIBLE);
            ((RadioButton) mIndicatorRg.getChildAt(index)).setChecked(true);
        } else {
            mIndicatorRg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * All dots use the same drawable, so only their count matters and the first one can be the one
     * removed.
     */
    private void removeFirstIndicator() {
        if (mIndicatorRg.getChildCount() > 0) {
            mIndicatorRg.removeViewAt(0);
        }
    }

    /**
     * Example: for [A, B, C], B expiring at position 1 leaves [A, C]. Since 1 is not greater than
     * 1, the banner starts at C and dot 1 is checked. If C expires at position 2, it leaves [A,
     * B], and 2 > 1 resets the start to 0.
     */
    private void removeBanner(RichBanner banner, int position) {
        if (position < banners.size()) {
            banners.remove(position);
            removeFirstIndicator();
            if (position > banners.size() - 1) {
                mBannerView.setStartPosition(0);
                setIndicator(0);
            } else {
                mBannerView.setStartPosition(position);
                setIndicator(position);
            }
            mBannerView.setDatas(banners);
            // INVISIBLE keeps the space; setBanners shows the view again.
            if (banners.isEmpty()) {
                setVisibility(View.INVISIBLE);
            }
        }
    }
}
