/*
 * Shows the wallet: the jewel balance, guide banners, and a recharge section whose kind is chosen
 * once from the distribution channel. On the Google Play channel, catalog codes of the first
 * charge method become billing product queries, and the results fill a three-column grid that
 * launches purchases. Otherwise each charge method becomes a tab holding a RechargeFragment, and a
 * supported-country list lets the user reload the methods for one country. Charges reload on every
 * resume, on a recharge message event and after a completed purchase. Leaving the screen posts a
 * RechargeEvent.
 */
package com.tt.tomato.ui.me.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.ProductDetails;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.ChargeList;
import com.tt.tomato.data.model.ChargeMethod;
import com.tt.tomato.data.model.ChargeSupportedCountry;
import com.tt.tomato.data.model.RichBanner;
import com.tt.tomato.data.model.manager.BaseUrlManager;
import com.tt.tomato.data.model.manager.BillingPurchaseManager;
import com.tt.tomato.event.PurchaseResultEvent;
import com.tt.tomato.event.RechargeEvent;
import com.tt.tomato.event.SelectChargeSupportedCountryEvent;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.js.JsResponse;
import com.tt.tomato.ui.me.wallet.adapter.SkuDetailsAdapter;
import com.tt.tomato.ui.me.wallet.dialog.ChargeSupportedCountryDialog;
import com.tt.tomato.ui.me.wallet.fragment.RechargeFragment;
import com.tt.tomato.ui.webview.WebViewActivity;
import com.tt.tomato.ui.widget.banner.RechargeBannerView;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;
import com.tt.tomato.ui.widget.viewpager.PageItemEntity;
import com.tt.tomato.ui.widget.viewpager.ViewPagerFragmentStateAdapter;
import com.tt.tomato.util.ChannelUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.XStatusBarHelper;
import com.tt.tomato.util.eventbus.EventType;
import com.tt.tomato.util.eventbus.MessageEvent;
import com.tt.tomato.vm.BillingViewModel;
import com.tt.tomato.vm.BillingViewModelFactory;
import com.tt.tomato.vm.WalletViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletActivity extends BaseActivity {

    @BindView(R.id.balance_amount_tv)
    AppCompatTextView mWalletAmountTv;
    @BindView(R.id.country_tv)
    AppCompatTextView mCountryTv;
    @BindView(R.id.empty_tv)
    AppCompatTextView mEmptyTv;
    @BindView(R.id.title_rl)
    RelativeLayout mTitleRl;
    @BindView(R.id.charge_channel_rl)
    RelativeLayout mChannelRl;
    @BindView(R.id.channel_sl_tab)
    SlidingTabLayout mTabSl;
    @BindView(R.id.channel_pager)
    RtlViewPager mPagerVpr;
    @BindView(R.id.billing_rv)
    RecyclerView mBillingRv;
    @BindView(R.id.recharge_banner)
    RechargeBannerView mBannerView;
    @BindView(R.id.recharge_banner_fl)
    FrameLayout mBannerLayout;

    /**
     * needTicket comes from the launching intent. recharged becomes true only after the web charge
     * flow returns chargeClose(). Both values are sent in RechargeEvent when the screen is left.
     */
    private boolean needTicket;
    private boolean recharged;

    private WalletViewModel walletViewModel;
    private BillingViewModel billingViewModel;
    private SkuDetailsAdapter skuAdapter;

    private ViewPagerFragmentStateAdapter pagerAdapter;

    /**
     * countries stays null until the country request returns a non-empty list, and it feeds the
     * country dialog.
     */
    private List<ChargeSupportedCountry> countries;
    /**
     * selectedCountry is null until the user picks a country. While it is null, refreshes load the
     * general charge methods, which also carry the balance and banners, instead of one country's
     * list.
     */
    private ChargeSupportedCountry selectedCountry;

    /**
     * useBilling is set once in initExtras. When true, the billing grid shows and the tabbed pager
     * is hidden; when false, the reverse.
     */
    private boolean useBilling;

    /**
     * The needTicket value passed here is read back under the same extra key in initExtras.
     */
    public static Intent createIntent(Context context, boolean needTicket) {
        Intent intent = new Intent(context, WalletActivity.class);
        intent.putExtra("need_ticket", needTicket);
        return intent;
    }

    private void postRechargeEvent() {
        EventBus.getDefault().post(new RechargeEvent(needTicket, recharged));
    }

    /**
     * The country list matters only for the tabbed pager, so billing builds skip it. Charge
     * methods are not loaded here; they load in onResume through refreshCharges.
     */
    @Override
    protected void loadData() {
        if (!useBilling) {
            loadSupportedCountries();
        }
    }

    private void loadSupportedCountries () {
        walletViewModel.listSupportedCountries()
                .observe(this, resp -> onChannelsResponse(resp));
    }

    /**
     * Any request code is accepted. A successful result must carry a JsResponse under the
     * "response" key, and only its chargeClose() type counts as a recharge.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            JsResponse response = data.getParcelableExtra("response");
            if ("chargeClose()".equals(response.getType())) {
                recharged = true;
                ToastUtil.showShortToast(this, R.string.recharge_success);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The event is posted before the activity finishes, so listeners learn the outcome. An
        // exception thrown by the default back handling is printed instead of propagating.
        postRechargeEvent();
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.country_tv, R.id.feedback_tv, R.id.record_btn, R.id.recharge_banner_close, R.id.back_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_banner_close:
                // Only the banner container is hidden; it becomes visible again the next time
                // setupBanners gets a non-empty list.
                if (mBannerLayout != null) {
                    mBannerLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.country_tv:
                showCountryDialog();
                break;
            case R.id.back_img:
                // The toolbar back button posts the same event as the system back key.
                postRechargeEvent();
                finish();
                break;
            case R.id.record_btn:
                Intent intent = new Intent(this, ChargeRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.feedback_tv:
                // The feedback page sits under the H5 base URL and opens in the in-app web view.
                String url = BaseUrlManager.getH5BaseUrl() + "/help_feedback/feedback.html";
                Intent i = WebViewActivity.createIntent(this, url);
                startActivity(i);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onConsumePurchaseEvent(PurchaseResultEvent event) {
        // OWNED only shows a toast. COMPETED reloads the general charge methods with isRefresh
        // true, so the balance is re-read and an open tab is kept.
        PurchaseResultEvent.Result res = event.getResult();
        if (res == PurchaseResultEvent.Result.OWNED) {
            ToastUtil.showShortToast(this, R.string.had_owned_sku);
        } else if (res == PurchaseResultEvent.Result.COMPETED) {
            ToastUtil.showShortToast(this, R.string.recharge_success);
            loadChargeMethods(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initExtras.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessageEvent(MessageEvent event) {
        // Events that arrive while the activity is finishing or destroyed are ignored.
        if (!isFinishing() && !isDestroyed() && event.getType() == EventType.OFFICIAL_MSG_RECHARGE) {
            refreshCharges();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the charges, including the first one, so the first load of charge
        // methods happens here.
        refreshCharges();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSelectChargeSupportedCountryEventEvent(SelectChargeSupportedCountryEvent event) {
        // selectedCountry is updated even when the name matches the shown one. The list reloads
        // only when the shown name changes, and with refresh false, so the pager jumps back to its
        // first tab.
        if (event != null) {
            selectedCountry = event.getChargeSupportedCountry();
            ChargeSupportedCountry country = event.getChargeSupportedCountry();
            String name = country.getCountryName();
            if (!mCountryTv.getText().toString().equals(name)) {
                mCountryTv.setText(country.getCountryName());
                loadChargeList(country.getCountryCode(), false);
            }
        }
    }

    @Override
    protected void setStatusBarTransparent() {
        super.setStatusBarTransparent();
        XStatusBarHelper.setStatusBarTransparent(this);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        XStatusBarHelper.addTopPaddingForStatusBar(this, mTitleRl);

        // This reads useBilling and skuAdapter, so initExtras must already have run.
        setPagerVisibility(!useBilling);
        setBillingVisibility(useBilling);

        if (useBilling) {
            mBillingRv.setLayoutManager(new GridLayoutManager(this, 3));
            mBillingRv.setAdapter(skuAdapter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected Boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected void initExtras(@Nullable Bundle args) {
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            needTicket = intent.getBooleanExtra("need_ticket", false);
        }
        // billingViewModel and skuAdapter are created only on the Google Play channel and stay
        // null otherwise.
        useBilling = ChannelUtil.isGooglePlayChannel();
        walletViewModel = ViewModelProviders.of(this).get(WalletViewModel.class);
        if (useBilling) {
            billingViewModel = ViewModelProviders.of(this, new BillingViewModelFactory(this)).get(BillingViewModel.class);
            // The product details delivered here answer the querySkuDetails calls made in
            // loadBillingCatalogs.
            billingViewModel.getProductDetailsLive().observe(this, records -> onSkuDetailsLoaded(records));
            skuAdapter = new SkuDetailsAdapter();
            skuAdapter.setOnItemClickListener(createItemClickListener());
        }
    }

    private void onSkuDetailsLoaded(List<ProductDetails> records) {
        // Sorts the list in place by one-time purchase price, cheapest first; for example, 990000
        // micros sorts before 4990000. The comparator never returns 0, so products with equal
        // prices have no fixed order.
        Collections.sort(records, (o1, o2) ->
                (o1.getOneTimePurchaseOfferDetails().getPriceAmountMicros() > o2.getOneTimePurchaseOfferDetails().getPriceAmountMicros())
                        ? 1 : -1);
        skuAdapter.setNewData(records);
    }

    private void setPagerVisibility(boolean visible) {
        mTabSl.setVisibility(visible ? View.VISIBLE : View.GONE);
        mPagerVpr.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setBillingVisibility(boolean visible) {
        mBillingRv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private BaseQuickAdapter.OnItemClickListener createItemClickListener() {
        return (adapter, view, position) -> onSkuItemClick(adapter, view, position);
    }

    private void onSkuItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the price-sorted list set in onSkuDetailsLoaded.
        ProductDetails productDetails = skuAdapter.getItem(position);
        billingViewModel.launchPurchase(this, productDetails);
    }

    private void onChannelsResponse(BaseResponse<List<ChargeSupportedCountry>> resp) {
        // The country row shows only for a successful, non-empty answer. Otherwise countries keeps
        // its earlier value.
        if (resp.isOk()) {
            List<ChargeSupportedCountry> supportedCountries = resp.getData();
            if (supportedCountries != null && !supportedCountries.isEmpty()) {
                mChannelRl.setVisibility(View.VISIBLE);
                countries = supportedCountries;
            } else {
                mChannelRl.setVisibility(View.GONE);
            }
        } else {
            mChannelRl.setVisibility(View.GONE);
        }
    }

    private void refreshCharges() {
        // A selected country picks the per-country request; otherwise the general request is used.
        // Both pass refresh true, so on the pager path the open tab survives. Billing builds also
        // call ackOwnPurchase on the shared BillingPurchaseManager.
        if (selectedCountry == null) {
            loadChargeMethods(true);
        } else {
            loadChargeList(selectedCountry.getCountryCode(), true);
        }
        if (useBilling) {
            BillingPurchaseManager.getInstance().ackOwnPurchase(true, false);
        }
    }

    private void showCountryDialog() {
        ChargeSupportedCountryDialog dialog =
                ChargeSupportedCountryDialog.newInstance((ArrayList<ChargeSupportedCountry>) countries);
        dialog.show(getSupportFragmentManager(), "chargeSupportedCountryDialog");
    }

    private void loadChargeMethods(boolean isRefresh) {
        // Answers go to onChargeListResponse, which also sets the balance and the banners.
        walletViewModel.listChargeMethods()
                .observe(this, resp -> onChargeListResponse(isRefresh, resp));
    }

    private void loadChargeList(String countryCode, boolean refresh) {
        // The loading indicator shown here is dismissed in onChargeMethodsResponse when the
        // request succeeds.
        showLoading();
        walletViewModel.listChargeMethodsByCountry(countryCode)
                .observe(this, resp -> onChargeMethodsResponse(refresh, resp));
    }

    /**
     * Handles one country's methods. Only the empty text and the pager change; the balance,
     * banners and billing grid are left as they are.
     */
    private void onChargeMethodsResponse(boolean isRefresh, BaseResponse<ChargeList> response) {
        if (response.isOk()) {
            dismissLoading();
            ChargeList charge = response.getData();
            List<ChargeMethod> chargeMethods = charge.getChargeMethodList();
            if (chargeMethods == null || chargeMethods.isEmpty()) {
                mEmptyTv.setVisibility(View.VISIBLE);
                setPagerVisibility(false);
            } else {
                mEmptyTv.setVisibility(View.GONE);
                setPagerVisibility(true);
                removeEmptyMethods(chargeMethods);
                setupPager(chargeMethods, isRefresh);
            }
        } else {
            showMessage(response.getMessageI18n(), false);
        }
    }

    /**
     * Handles the general charge-method answer. On success it sets the balance from the account's
     * jewel count, routes the methods to the billing grid or the pager according to useBilling,
     * and resets the banners. A failure only shows a toast.
     */
    private void onChargeListResponse(boolean isRefresh, BaseResponse<ChargeList> response) {
        if (response.isOk()) {
            ChargeList charge = response.getData();
            mWalletAmountTv.setText(String.valueOf(charge.getAccount().getJewel()));
            List<ChargeMethod> chargeMethods = charge.getChargeMethodList();
            if (chargeMethods == null || chargeMethods.isEmpty()) {
                mEmptyTv.setVisibility(View.VISIBLE);
                if (useBilling) {
                    setBillingVisibility(false);
                } else {
                    setPagerVisibility(false);
                }
            } else {
                mEmptyTv.setVisibility(View.GONE);
                removeEmptyMethods(chargeMethods);
                if (useBilling) {
                    setBillingVisibility(true);
                    loadBillingCatalogs(chargeMethods);
                } else {
                    setPagerVisibility(true);
                    setupPager(chargeMethods, isRefresh);
                }
            }
            setupBanners(charge.getGuideBanners());
        } else {
            ToastUtil.showShortToast(this, response.getMessageI18n());
        }
    }

    // Drops charge methods that have no catalogs.
    private void removeEmptyMethods(List<ChargeMethod> methods) {
        // Removing through the iterator changes the caller's list in place without a
        // ConcurrentModificationException. For example, [A with 2 catalogs, B with 0] becomes [A].
        Iterator<ChargeMethod> iterator = methods.iterator();
        while(iterator.hasNext()) {
            ChargeMethod entry = iterator.next();
            if (entry.getCatalogs().isEmpty()) {
                iterator.remove();
            }
        }
    }

    private void setupBanners(List<RichBanner> guideBanners) {
        // Each time banners are present, mBannerView is rebound to the lifecycle and given a new
        // click listener.
        if (guideBanners != null && !guideBanners.isEmpty()) {
            mBannerLayout.setVisibility(View.VISIBLE);
            mBannerView.bindLifecycle(this);
            mBannerView.setOnBannerListener((banner, position) -> onBannerClick(banner, position));
            mBannerView.setBanners(guideBanners);
        } else {
            mBannerLayout.setVisibility(View.GONE);
        }
    }

    private void onBannerClick(RichBanner banner, int position) {
        // type=recharge is joined with "&", so it is added as one more query parameter on the
        // banner's deeplink.
        String deeplink = banner.getDeeplink() + "&type=recharge";
        PageRouter.openUrlInActivity(this, deeplink);
    }

    private void setupPager(List<ChargeMethod> methods, boolean isRefresh) {
        if (methods == null || methods.isEmpty()) return;
        // The current tab is read before the adapter is replaced. On the first build there is no
        // adapter yet, so index 0 is used.
        int index = pagerAdapter != null ? mPagerVpr.getCurrentItem() : 0;

        List<PageItemEntity> items = new ArrayList<>();
        for (ChargeMethod method : methods) {
            // Each tab gets a factory that builds a RechargeFragment for its own method when it is
            // asked for.
            PageItemEntity entity = new PageItemEntity(method.getName(),
                    () -> {
                        RechargeFragment rechargeFragment = RechargeFragment.Companion.newInstance();
                        rechargeFragment.setChargeMethod(method);
                        return rechargeFragment;
                    });
            items.add(entity);
        }

        pagerAdapter = new ViewPagerFragmentStateAdapter(
                getSupportFragmentManager(), items);
        mPagerVpr.setAdapter(pagerAdapter);
        // The limit equals the tab count, so every page is kept alive rather than rebuilt on
        // swipe.
        mPagerVpr.setOffscreenPageLimit(items.size());
        mTabSl.setViewPager(mPagerVpr);

        // A new list, such as one for a new country, starts at tab 0 and sets that tab's hot
        // badge. A refresh returns to the tab that was open; for example, tab 2 of 3 stays on tab
        // 2.
        if (!isRefresh) {
            mPagerVpr.setCurrentItem(0);
            updateTabHotBadge(0, 0);
        } else {
            mPagerVpr.setCurrentItem(index);
        }
    }

    /**
     * The catalog codes become a product query on the billing view model, and the catalog list is
     * also handed to the grid's adapter. If the first method has no catalogs, nothing is queried
     * and the grid keeps its old items.
     */
    private void loadBillingCatalogs(List<ChargeMethod> methods) {
        // Only the first charge method's catalogs are queried.
        List<ChargeMethod.ChargeCatalog> catalogs = methods.get(0).getCatalogs();
        if (catalogs != null && !catalogs.isEmpty()) {
            List<String> catalogCodes = new ArrayList<>();
            for (ChargeMethod.ChargeCatalog catalog : catalogs) {
                catalogCodes.add(catalog.getCatalogCode());
            }
            billingViewModel.querySkuDetails(catalogCodes);
            if (skuAdapter != null) skuAdapter.setCatalogs(catalogs);
        }
    }

    private void updateTabHotBadge(int position, int index) {
        // This is called only as (0, 0). The first tab's title view is shown when its method is
        // hot; otherwise it is set INVISIBLE, which keeps its space.
        RechargeFragment fragment = (RechargeFragment) pagerAdapter.getItem(index);
        ChargeMethod chargeMethod = fragment.getChargeMethod();
        boolean hot = position == index && chargeMethod != null && chargeMethod.hot();
        mTabSl.getTitleView(position).setVisibility(hot ? View.VISIBLE : View.INVISIBLE);
    }
}
