/*
 * Shows a two-column grid of store items for one item type, either the user's own items or the
 * store's. The list loads lazily and reloads on pull-to-refresh, retry taps and RenewEvent.
 * initData reads the arguments, builds the adapter and view model and registers for events.
 * initLazyView binds the views and builds the empty and error views, and loadLazyData starts the
 * first load. Item buttons open a preview, open the purchase dialog, toggle use of an owned item,
 * or open VipActivity.
 */
package com.tt.tomato.ui.me.store;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.Price;
import com.tt.tomato.data.model.StoreItem;
import com.tt.tomato.data.model.StoreItemData;
import com.tt.tomato.event.RenewEvent;
import com.tt.tomato.ui.base.LazyFragment;
import com.tt.tomato.ui.me.vip.VipActivity;
import com.tt.tomato.ui.widget.EmptyView;
import com.tt.tomato.ui.widget.GridItemDecoration;
import com.tt.tomato.ui.widget.NetErrorView;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.ShopViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreItemFragment extends LazyFragment {

    private Context context;

    @BindView(R.id.store_item_sl_refresh)
    SwipeRefreshLayout mRefreshSl;
    @BindView(R.id.store_item_rv_item)
    RecyclerView mItemRv;

    private StoreItemAdapter adapter;

    private boolean mine;
    private int itemType;

    private Unbinder unbinder;
    private ShopViewModel viewModel;

    private EmptyView emptyView;
    private NetErrorView netErrorView;

    /**
     * Delivered on the main thread because loadData touches views; StoreItemDetailDialog posts
     * this event after a renewal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRenewEvent(RenewEvent event) {
        if (event.getRenew()) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops event delivery once the views, which loadData uses, are being unbound.
        EventBus.getDefault().unregister(this);

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_store_item;
    }

    @Override
    protected void loadLazyData() {
        loadData();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        context = getContext();

        Bundle arguments = getArguments();
        // Reads the arguments without a null check, so the fragment must be created through
        // newInstance.
        mine = arguments.getBoolean("mine", false);
        itemType = arguments.getInt("item_type");

        // Preview buttons appear only for types 0 and 1, which are the only types previewItem
        // handles.
        final boolean showPreview = (itemType == 0 || itemType == 1);

        adapter = new StoreItemAdapter(mine, showPreview);
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        viewModel = ViewModelProviders.of(this).get(ShopViewModel.class);
    }

    @Override
    protected void initLazyView(View view) {
        unbinder = ButterKnife.bind(this, view);

        mRefreshSl.setOnRefreshListener(this::loadData);

        final int dividerSize = DensityUtil.dpToPx(1);
        // The two-column spacing decoration matches the GridLayoutManager span count of 2.
        mItemRv.addItemDecoration(new GridItemDecoration(dividerSize, 2));
        mItemRv.setLayoutManager(new GridLayoutManager(context, 2));
        mItemRv.setAdapter(adapter);

        // The error and empty views are built once and reused as the adapter's empty view; both
        // fill the list area with centered content.
        netErrorView = new NetErrorView(context);
        setupStatusView(netErrorView);
        netErrorView.setOnRefreshListener(this::onNetErrorRetry);
        emptyView = new EmptyView(context);
        setupStatusView(emptyView);
        emptyView.setOnRefreshListener(this::onEmptyRetry);
    }

    private void setupStatusView(LinearLayoutCompat view) {
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        view.setGravity(Gravity.CENTER);
    }

    /**
     * Shows the refresh spinner before reloading, since the tap does not come from a pull gesture.
     */
    private void onEmptyRetry(final View v) {
        mRefreshSl.setRefreshing(true);
        loadData();
    }

    private void onNetErrorRetry(final View v) {
        mRefreshSl.setRefreshing(true);
        loadData();
    }

    /**
     * action1 toggles use of an owned item, or opens the purchase dialog otherwise. action2 opens
     * VipActivity when getCodeForVip is positive, or otherwise opens the purchase dialog.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        StoreItem item = this.adapter.getItem(position);
        int vid = view.getId();
        switch (vid) {
            case R.id.item_store_item_iv_preview:
                previewItem(item);
                break;
            case R.id.item_store_item_tv_action1:
                if (mine) {
                    toggleItemUseStatus(item);
                } else {
                    showItemDetail(item);
                }
                break;
            case R.id.item_store_item_tv_action2:
                if (item.getCodeForVip() > 0) {
                    startActivity(VipActivity.newIntent(context));
                } else {
                    showItemDetail(item);
                }
                break;
            default:
                break;
        }
    }

    private void previewItem(StoreItem item) {
        if (itemType == 0) {
            showSvgaPreview(item);
        } else if (itemType == 1) {
            showHeadwearPreview(item);
        }
    }

    private void showItemDetail(StoreItem item) {
        StoreItemDetailDialog.newInstance(item, mine, itemType)
                .show(getChildFragmentManager(), "itemDetailDialog");
    }

    private void toggleItemUseStatus(StoreItem item) {
        // Requests the opposite of the current state, so an item in use is set to unused.
        final boolean used = item.use();
        setItemUsed(item, !used);
    }

    /**
     * Uses the code of the item's single price. A loading dialog stays up until
     * handlePurchaseResponse runs. Only types 0 to 2 have a use call.
     */
    private void setItemUsed(StoreItem item, boolean used) {
        showDefaultLoading();
        final Price price = item.getPrice();
        if (itemType == 0) {
            viewModel.useCar(price.getCode(), used)
                    .observe(this, this::handlePurchaseResponse);
        } else if (itemType == 1) {
            viewModel.useHeadwear(price.getCode(), used)
                    .observe(this, this::handlePurchaseResponse);
        } else if (itemType == 2) {
            viewModel.useBubble(price.getCode(), used)
                    .observe(this, this::handlePurchaseResponse);
        }
    }

    /**
     * An SVGA URL is preferred and an MP4 URL is the fallback; if both are empty, nothing opens.
     */
    private void showSvgaPreview(StoreItem item) {
        String url = null;
        if (!TextUtils.isEmpty(item.getSvgaUrl())) {
            url = item.getSvgaUrl();
        } else if (!TextUtils.isEmpty(item.getMp4Url())) {
            url = item.getMp4Url();
        }

        if (!TextUtils.isEmpty(url)) {
            CarPreviewDialog.newInstance(url)
                    .show(getChildFragmentManager(), "carPreviewDialog");
        }
    }

    private void showHeadwearPreview(StoreItem item) {
        HeadwearPreviewDialog.newInstance(item)
                .show(getChildFragmentManager(), "headwearPreviewDialog");
    }

    /**
     * On success it closes the loading dialog and reloads, so the new use state shows. On failure
     * it replaces the loading text with the error message.
     */
    private void handlePurchaseResponse(BaseResponse response) {
        if (response.isOk()) {
            dismissLoadingDialog();
            loadData();
        } else {
            showLoadingMessage(response.getCode().getMessage(), false);
        }
    }

    /**
     * itemType and mine together choose one of six list calls, and other types request nothing.
     * Each call adds a new observer that feeds handleItemsResponse.
     */
    private void loadData() {
        mRefreshSl.setRefreshing(true);
        if (itemType == 0) {
            if (mine) {
                viewModel.myCar()
                        .observe(this, this::handleItemsResponse);
            } else {
                viewModel.carStore()
                        .observe(this, this::handleItemsResponse);
            }
        } else if (itemType == 1) {
            if (mine) {
                viewModel.myHeadwear()
                        .observe(this, this::handleItemsResponse);
            } else {
                viewModel.headwearStore()
                        .observe(this, this::handleItemsResponse);
            }
        } else if (itemType == 2) {
            if (mine) {
                viewModel.myBubble()
                        .observe(this, this::handleItemsResponse);
            } else {
                viewModel.bubbleStore()
                        .observe(this, this::handleItemsResponse);
            }
        }
    }

    /**
     * An empty success shows the empty view with no data. A failure with nothing shown yet shows
     * the network error view. A failure with items already on screen keeps them and shows a toast.
     */
    private void handleItemsResponse(BaseResponse<StoreItemData> response) {
        mRefreshSl.setRefreshing(false);

        if (response.isOk()) {
            StoreItemData data = response.getData();
            List<StoreItem> items = data.getStoreItems();
            if (items == null || items.isEmpty()) {
                adapter.setEmptyView(emptyView);
                adapter.setNewData(null);
            } else {
                adapter.setNewData(items);
            }
        } else {
            if (adapter.getData().isEmpty()) {
                adapter.setEmptyView(netErrorView);
                adapter.setNewData(null);
            } else {
                ToastUtil.showShortToast(context, response.getCode());
            }
        }
    }

    /**
     * Stores both values under the keys that initData reads back.
     */
    public static StoreItemFragment newInstance(boolean mine, int itemType) {
        Bundle bundle = new Bundle();

        bundle.putBoolean("mine", mine);
        bundle.putInt("item_type", itemType);

        StoreItemFragment fragment = new StoreItemFragment();
        fragment.setArguments(bundle);

        return fragment;
    }
}
