/*
 * Shows a bottom-sheet dialog for one store item, with its icon, its name and a list of price
 * options, and lets the user buy the chosen option. newInstance puts the arguments in place,
 * onCreate reads them, and onCreateDialog inflates and binds the layout and fills the price list.
 * A buy tap picks a price and asks for confirmation in a child ConfirmDialog. It then calls the
 * ShopViewModel purchase method that itemType selects and sends the result to success, low-balance
 * or error handling. The selection state lives on the Price objects themselves, which the adapter
 * rows and the buy flow share.
 */
package com.tt.tomato.ui.me.store;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.Price;
import com.tt.tomato.data.model.StoreItem;
import com.tt.tomato.event.RenewEvent;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.live.dialog.DiamondInsufficientDialog;
import com.tt.tomato.ui.me.wallet.activity.WalletActivity;
import com.tt.tomato.ui.widget.ConfirmDialog;
import com.tt.tomato.ui.widget.LinearItemDecoration;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.ShopViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreItemDetailDialog extends BaseDialog {

    private Context context;

    @BindView(R.id.store_item_detail_iv_icon)
    AppCompatImageView mIconIv;
    @BindView(R.id.store_item_detail_tv_name)
    AppCompatTextView mNameTv;
    @BindView(R.id.store_item_detail_rv_price)
    RecyclerView mPriceRv;

    private StoreItemPriceAdapter priceAdapter;

    private StoreItem item;
    /**
     * True when the item is one the user already owns; on a successful purchase it makes the
     * dialog close and post a RenewEvent instead of showing the success prompt.
     */
    private boolean mine;
    /**
     * Chooses the purchase call: 0 uses buyCar, 1 buyHeadwear, 2 buyBubble and 3 buyNewStore; any
     * other value sends no request.
     */
    private int itemType;

    private Unbinder unbinder;
    private ShopViewModel vm;

    /**
     * Picks the price to buy. A single option is used whether or not it is flagged. With several
     * options, the first one flagged selected is used. For example, [A, B(selected)] buys B and
     * [A] buys A. No options, or several with none selected, shows nothing.
     */
    private void showBuyConfirm() {
        List<Price> prices = priceAdapter.getData();
        if (prices.isEmpty()) {
            return;
        }

        Price price = null;
        if (prices.size() > 1) {
            for (Price p : prices) {
                if (p.selected()) {
                    price = p;
                    break;
                }
            }
        } else {
            price = prices.get(0);
        }

        if (price == null) {
            return;
        }

        final String itemName = item.getName();
        final int sellPrice = price.getJewel();
        final int days = price.getDays();
        // The string gets the jewel price, the item name and the day count in that order, for
        // example 300, the name and 30.
        String message = getString(R.string.buy_store_item_confirm, sellPrice, itemName, days);

        final ConfirmDialog confirmDialog = ConfirmDialog.newInstance(true);
        confirmDialog.setMessage(message);
        // price is assigned more than once, so the lambda needs this single-assignment copy to
        // capture.
        final Price prc = price;
        confirmDialog.setOkClickListener(v -> onConfirmPurchase(confirmDialog, prc, v));
        confirmDialog.setCancelClickListener(v -> confirmDialog.dismissAllowingStateLoss());
        confirmDialog.show(getChildFragmentManager(), "confirmDialog");
    }

    private void onConfirmPurchase(ConfirmDialog confirmDialog, Price price, View v) {
        // The confirmation closes before the request starts, so a later success or low-balance
        // dialog does not open on top of it.
        confirmDialog.dismissAllowingStateLoss();

        purchase(price);
    }

    /**
     * Each branch passes the option's code and multiple and observes the result with this dialog
     * as owner; every confirmed tap starts a new request and a new observation.
     */
    private void purchase(Price price) {
        if (itemType == 0) {
            vm.buyCar(price.getCode(), price.getMultiple())
                    .observe(this, this::handlePurchaseResult);
        } else if (itemType == 1) {
            vm.buyHeadwear(price.getCode(), price.getMultiple())
                    .observe(this, this::handlePurchaseResult);
        } else if (itemType == 2) {
            vm.buyBubble(price.getCode(), price.getMultiple())
                    .observe(this, this::handlePurchaseResult);
        } else if (itemType == 3) {
            vm.buyNewStore(price.getCode(), price.getMultiple())
                    .observe(this, this::handlePurchaseResult);
        }
    }

    private void handlePurchaseResult(BaseResponse response) {
        switch (response.getResultCode()) {
            case S_OK:
                // When renewing an owned item, the dialog closes and RenewEvent(true) is posted,
                // which makes StoreItemFragment reload its list.
                if (mine) {
                    dismissAllowingStateLoss();
                    EventBus.getDefault().post(new RenewEvent(true));
                } else {
                    showPurchaseSuccess();
                }
                break;
            case F_BALANCE:
                showDiamondInsufficient();
                break;
            default:
                // Any other result code is shown as a short toast.
                ToastUtil.showShortToast(context, response.getCode());
                break;
        }
    }

    /**
     * Cancel closes both the prompt and this dialog; OK does the same and then opens
     * StoreActivity, passing true.
     */
    private void showPurchaseSuccess() {
        final ConfirmDialog confirmDialog = ConfirmDialog.newInstance(true);
        confirmDialog.setMessage(getString(R.string.buy_store_item_succeed));
        confirmDialog.setCancelClickListener(v -> dismissAll(confirmDialog, v));
        confirmDialog.setOkClickListener(v -> goToStore(confirmDialog, v));
        confirmDialog.show(getChildFragmentManager(), "confirmDialog");
    }

    private void goToStore(ConfirmDialog confirmDialog, View v) {
        confirmDialog.dismissAllowingStateLoss();
        dismissAllowingStateLoss();

        startActivity(StoreActivity.createIntent(context, true));
    }

    private void dismissAll(ConfirmDialog confirmDialog, View v) {
        confirmDialog.dismissAllowingStateLoss();
        dismissAllowingStateLoss();
    }

    /**
     * Recharge closes only this prompt and opens WalletActivity, so the detail dialog is still
     * open on return.
     */
    private void showDiamondInsufficient() {
        DiamondInsufficientDialog insufficientDialog = new DiamondInsufficientDialog();
        insufficientDialog.setCancelListener(v -> insufficientDialog.dismissAllowingStateLoss());
        insufficientDialog.setRechargeListener(v -> goToWallet(insufficientDialog, v));
        insufficientDialog.show(getChildFragmentManager(), "diamondInsufficientDialog");
    }

    private void goToWallet(DiamondInsufficientDialog insufficientDialog, View v) {
        insufficientDialog.dismissAllowingStateLoss();

        startActivity(WalletActivity.createIntent(context, false));
    }

    private void showStoreAlert() {
        String title = getString(R.string.store_alert_title);
        String hint = getString(R.string.store_alert_text);
        // The help text's format placeholder is filled with the app name.
        StoreAlertDialog.newInstance(title, String.format(hint,getString(R.string.app_name)))
                .show(getChildFragmentManager(), "storeAlertDialog");
    }

    /**
     * Needs the views bound first, because mPriceRv is null until ButterKnife.bind runs in
     * onCreateDialog. It sets up a vertical list with 8dp white separators and attaches
     * priceAdapter to it.
     */
    private void initPriceRecycler() {
        final int dividerSize = DensityUtil.dpToPx(8);
        Resources resources = getResources();
        int color = resources.getColor(R.color.white);
        mPriceRv.addItemDecoration(new LinearItemDecoration(context, LinearLayout.VERTICAL, dividerSize, color));
        mPriceRv.setLayoutManager(new LinearLayoutManager(context));
        priceAdapter.bindToRecyclerView(mPriceRv);
    }

    /**
     * Runs in onCreate, before onCreateDialog, so context, item, flags, adapter and vm all exist
     * when the dialog is built. Every incoming price is cleared of its selected flag so no stale
     * choice survives; updatePrices then decides the initial selection.
     */
    private void readArguments() {
        context = getContext();
        Bundle arguments = getArguments();
        if (arguments != null) {
            mine = arguments.getBoolean("mine");
            itemType = arguments.getInt("item_type");

            item = arguments.getParcelable("store_item");
            List<Price> prices = item.getPrices();
            if (prices != null) {
                for (Price price : prices) {
                    price.setSelected(false);
                }
            }
        }

        priceAdapter = new StoreItemPriceAdapter();
        priceAdapter.setOnItemClickListener(this::onPriceItemClick);

        vm = ViewModelProviders.of(this).get(ShopViewModel.class);
    }

    /**
     * Single choice: with several prices the tapped row becomes the only selected one, and the
     * whole list redraws. For example, tapping position 2 of 3 gives false, false, true. A lone
     * price ignores taps because showBuyConfirm uses it anyway.
     */
    private void onPriceItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<Price> prices = priceAdapter.getData();
        final int size = prices.size();
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                Price price = prices.get(i);
                price.setSelected(i == position);
            }
            priceAdapter.notifyDataSetChanged();
        }
    }

    private void bindViews() {
        mNameTv.setText(item.getName());
        new ImageLoader.Builder(context)
                .centerCrop()
                .build().loadUrl(item.getIcon(), mIconIv);
        updatePrices();
    }

    /**
     * With no price the list is hidden and buying does nothing. With several, the first is
     * preselected so a buy works without a tap. A single price needs no flag.
     */
    private void updatePrices() {
        List<Price> prices = getAvailablePrices();
        if (prices.isEmpty()) {
            mPriceRv.setVisibility(View.GONE);
        } else {
            mPriceRv.setVisibility(View.VISIBLE);
            if (prices.size() > 1) {
                Price price = prices.get(0);
                price.setSelected(true);
            }
            priceAdapter.setNewData(prices);
        }
    }

    /**
     * Prefers the item's price list and falls back to its single price. The returned list is new,
     * but its elements are the same Price objects held by the item.
     */
    private List<Price> getAvailablePrices() {
        List<Price> prices = new ArrayList<>();
        List<Price> multiplePrices = item.getPrices();
        Price price = item.getPrice();
        if (multiplePrices != null && !multiplePrices.isEmpty()) {
            prices.addAll(multiplePrices);
        } else if (price != null) {
            prices.add(price);
        }
        return prices;
    }

    /**
     * The item, ownership flag and type are stored under the keys that readArguments reads back.
     */
    public static StoreItemDetailDialog newInstance(StoreItem item, boolean mine, int itemType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("store_item", item);
        bundle.putBoolean("mine", mine);
        bundle.putInt("item_type", itemType);

        StoreItemDetailDialog fragment = new StoreItemDetailDialog();
        fragment.setArguments(bundle);

        return fragment;
    }

    @OnClick({
            R.id.store_item_detail_tv_action,
            R.id.store_item_detail_iv_help
    })
    void onActionClick(final View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.store_item_detail_tv_action:
                showBuyConfirm();
                break;
            case R.id.store_item_detail_iv_help:
                showStoreAlert();
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readArguments();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_store_item_detail, null);

        // Binding happens before the Dialog is created so that the fields used by
        // initPriceRecycler and bindViews are set.
        unbinder = ButterKnife.bind(this, view);

        // Uses the context captured in readArguments. The window is full width, as tall as its
        // content and pinned to the bottom.
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        // The recycler must be set up before bindViews, because updatePrices hands data to the
        // adapter that is attached there.
        initPriceRecycler();
        bindViews();

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateDialog never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
