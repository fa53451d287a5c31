/*
 * Hosts a looping carousel of RichBanner pages above a row of radio-button dots, and keeps its own
 * banners list, which is the only list handed to the carousel. The constructor inflates and binds
 * the layout, then creates the adapter and routes its removal requests to removeBanner, so a page
 * whose script asks to go away drops out of the list. setBanners replaces every banner, and
 * addBanner inserts one at the front or appends it. Both rebuild the dots and check one of them,
 * and page changes move the checked dot. release detaches the listener and blanks the page's
 * WebView, and bindLifecycle ties the carousel to a lifecycle owner.
 */
package com.tt.tomato.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class LiveBigBannerView extends LinearLayoutCompat {
    @BindView(R.id.live_big_banner_banner)
    Banner<RichBanner, LiveBigBannerAdapter> mBannerView;

    @BindView(R.id.live_big_banner_tv_indicator)
    RadioGroup mIndicatorRg;

    private Context context;
    /**
     * This same list instance is passed to setDatas after every change.
     */
    private List<RichBanner> banners;
    private LiveBigBannerAdapter adapter;
    private String liveType;

    public LiveBigBannerView(@NonNull Context context) {
        this(context, null);
    }


    public LiveBigBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveBigBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Forces left-to-right so the carousel and dot order are not mirrored in right-to-left
        // locales.
        this.setLayoutDirection(LAYOUT_DIRECTION_LTR);
        setOrientation(LinearLayoutCompat.VERTICAL);
        // Must run before initView, which inflates using the context field set here.
        initData(context);
        initView();
    }

    private void setIndicator(int position) {
        // With zero or one dot the row is hidden; a position at or past the dot count leaves the
        // current check unchanged.
        if (mIndicatorRg.getChildCount() > 1) {
            mIndicatorRg.setVisibility(VISIBLE);
            if (position < mIndicatorRg.getChildCount()) {
                ((RadioButton) mIndicatorRg.getChildAt(position)).setChecked(true);
            }
        } else {
            mIndicatorRg.setVisibility(View.INVISIBLE);
        }
    }

    private void initView() {
        // Inflates straight into this layout, then binds the carousel and dot group fields.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.live_big_banner, this));

        adapter = new LiveBigBannerAdapter(context);
        adapter.setRemoveListener((data, position) -> removeBanner(data, position));
        // The second argument turns on infinite looping, which adds the extra first page that the
        // start positions in removeBanner count.
        mBannerView.setAdapter(adapter, true);
        mBannerView.isAutoLoop(true);

        mBannerView.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initData(Context context) {
        this.context = context;
        banners = new ArrayList<>();
    }

    private void rebuildIndicators() {
        // Existing dots are always cleared; new dots are added only for two or more banners.
        mIndicatorRg.removeAllViews();
        if (banners.size() > 1) {
            for (int i = 0; i < banners.size(); i++) {
                RadioButton radioButton = new RadioButton(getContext());
                // Each dot starts unchecked; setIndicator checks one after the rebuild.
                radioButton.setChecked(false);
                radioButton.setButtonDrawable(R.drawable.bg_live_small_banner_indicator);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 2 dp on each side, so neighbouring dots sit 4 dp apart.
                params.leftMargin = params.rightMargin = DensityUtil.dpToPx(2);
                mIndicatorRg.addView(radioButton, params);
            }
        }
    }

    private void removeBanner(RichBanner data, int position) {
        // Ignores a stale position that is past the end of the list, for example one from a
        // request queued before setBanners shrank it.
        if (position < banners.size()) {
            banners.remove(position);
            // All dots look the same, so dropping the first keeps the count in step. Going from 2
            // banners to 1 leaves one dot, and setIndicator then hides the row.
            removeFirstIndicator();
            // Example: with 3 banners, removing index 2 restarts at 0, while removing index 1
            // stays at 1, which now holds the former index 2. The looping carousel's start
            // position counts its extra first page, so banner i starts at i + 1.
            if (position > banners.size() - 1) {
                mBannerView.setStartPosition(1);
                setIndicator(0);
            } else {
                mBannerView.setStartPosition(position + 1);
                setIndicator(position);
            }
            mBannerView.setDatas(banners);
            // Hides the view once the last banner is gone while keeping its space in the layout.
            if (banners.isEmpty()) setVisibility(View.INVISIBLE);
        }
    }

    private void removeFirstIndicator() {
        if (mIndicatorRg.getChildCount() > 0) {
            mIndicatorRg.removeViewAt(0);
        }
    }

    public void setBanners(List<RichBanner> data) {
        // Undoes the hiding that removeBanner applies after the last banner is removed.
        setVisibility(VISIBLE);
        banners.clear();
        // Copies the elements, so later changes to the caller's list do not reach the carousel.
        banners.addAll(data);
        mBannerView.setDatas(banners);
        rebuildIndicators();
        setIndicator(0);
    }

    public void setOnBannerListener(OnBannerListener<RichBanner> listener) {
        mBannerView.setOnBannerListener(listener);
    }


    public void setmLiveType(String liveType) {
        this.liveType = liveType;
        // Forwards the value to the adapter created in the constructor; the adapter reads it when
        // a link is tapped.
        adapter.setLiveType(liveType);
    }

    public void release() {
        LiveBigBannerAdapter liveBigBannerAdapter = (LiveBigBannerAdapter) mBannerView.getAdapter();
        if (liveBigBannerAdapter != null) {
            // Clears the listener first so that no removal request can reach this view after
            // release.
            liveBigBannerAdapter.setRemoveListener(null);
            if (liveBigBannerAdapter.getViewHolder() != null && liveBigBannerAdapter.getViewHolder().findOrCreateWebView(R.id.live_web_view) != null) {
                // Loading about:blank stops the current page and its scripts.
                liveBigBannerAdapter.getViewHolder().findOrCreateWebView(R.id.live_web_view).loadUrl("about:blank");
            }
        }
    }

    public void bindLifecycle(LifecycleOwner owner) {
        mBannerView.addBannerLifecycleObserver(owner);
    }

    public void addBanner(RichBanner data) {
        // A null banner is ignored and the view stays as it is.
        if (data != null) {
            setVisibility(VISIBLE);
            if (data.getInsertion() == RichBanner.Insertion.front) {
                banners.add(0, data);
                mBannerView.setDatas(banners);
                rebuildIndicators();
                setIndicator(0);
            } else {
                banners.add(data);
                // Before an append, reads the current carousel item and uses it as the start
                // position, so setDatas keeps the user on the same page.
                int currentItem = mBannerView.getCurrentItem();
                mBannerView.setStartPosition(currentItem);
                mBannerView.setDatas(banners);
                rebuildIndicators();
                setIndicator(currentItem);
            }
        }
    }
}
