/*
 * Fills each store list row with an item's name, icon and up to two action buttons whose text and
 * enabled state depend on whether the row lists owned items, whether the item is in use or
 * expired, whether its price is still valid and whether it is a VIP item. convert picks the shop
 * path, bindBuyState, or the owned path, bindMineItem, which shows the expiry date and then uses
 * bindOwnedState for items in use or bindExpiredState otherwise. Rows are recycled, so each path
 * sets visibility and enabled state on every view it uses.
 */
package com.tt.tomato.ui.me.store;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.StoreItem;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.util.DateUtil;

public class StoreItemAdapter extends BaseQuickAdapter<StoreItem, BaseViewHolder> {

    //是否是“我有的”那部分
    private final boolean mine;
    //展示预览
    private final boolean showPreview;

    public StoreItemAdapter(boolean mine, boolean showPreview) {
        super(R.layout.item_store_item);
        this.mine = mine;
        this.showPreview = showPreview;
    }

    //未购买状态
    private void bindBuyState(boolean vip, AppCompatTextView tvValidTime, AppCompatTextView tvAction1,
                              AppCompatTextView tvAction2) {
        tvValidTime.setVisibility(View.GONE);
        tvAction2.setVisibility(View.GONE);
        tvAction1.setVisibility(View.VISIBLE);
        tvAction1.setEnabled(true);
        // Renew VIP only when the current user has a VIP level and the item is a VIP item;
        // otherwise, including a VIP item for a user with no VIP level, the button says buy.
        if (UserManager.getInstance().getUser().getVipLevel() != null && vip) {
            tvAction1.setText(R.string.renew_vip);
        } else {
            tvAction1.setText(R.string.buy);
        }
    }

    /**
     * For items in use: action1 always offers disable; action2 offers renew (or renew VIP) while
     * the price is valid, otherwise it shows sold out and is disabled. Expiry is not checked here.
     */
    private void bindOwnedState(boolean vip, AppCompatTextView tvAction1, AppCompatTextView tvAction2, boolean valid) {
        tvAction1.setVisibility(View.VISIBLE);
        tvAction1.setEnabled(true);
        tvAction1.setText(R.string.disable);
        tvAction2.setVisibility(View.VISIBLE);
        if (valid) {
            tvAction2.setEnabled(true);
            if (vip) {
                tvAction2.setText(R.string.renew_vip);
            } else {
                tvAction2.setText(R.string.renew);
            }
        } else {
            tvAction2.setEnabled(false);
            tvAction2.setText(R.string.sold_out);
        }
    }

    private void bindValidTime(AppCompatTextView tvValidTime, long expireTime) {
        tvValidTime.setVisibility(View.VISIBLE);
        // Formats the expiry millis as year.month.day and places it in the tips string.
        tvValidTime.setText(mContext.getString(R.string.store_valid_time_tips,
                DateUtil.format(expireTime, "yyyy.MM.dd")));
    }

    /**
     * Example: expired and valid gives a disabled expired action1 plus an enabled renew; expired
     * and not valid hides action2 and shows a disabled sold out; not expired gives an enabled use
     * button with action2 as renew or as a disabled sold out.
     */
    private void bindExpiredState(boolean vip, AppCompatTextView tvAction1, AppCompatTextView tvAction2,
                                  boolean expired, boolean valid) {
        tvAction1.setVisibility(View.VISIBLE);
        if (expired) {
            if (valid) {
                tvAction1.setText(R.string.expired);
                tvAction1.setEnabled(false);
                tvAction2.setVisibility(View.VISIBLE);
                tvAction2.setEnabled(true);
                if (vip) {
                    tvAction2.setText(R.string.renew_vip);
                } else {
                    tvAction2.setText(R.string.renew);
                }
            } else {
                tvAction1.setText(R.string.sold_out);
                tvAction1.setEnabled(false);
                tvAction2.setVisibility(View.GONE);
            }
        } else {
            tvAction1.setEnabled(true);
            tvAction1.setText(R.string.use);
            tvAction2.setVisibility(View.VISIBLE);
            if (valid) {
                tvAction2.setEnabled(true);
                if (vip) {
                    tvAction2.setText(R.string.renew_vip);
                } else {
                    tvAction2.setText(R.string.renew);
                }
            } else {
                tvAction2.setEnabled(false);
                tvAction2.setText(R.string.sold_out);
            }
        }
    }

    private void bindMineItem(StoreItem item, AppCompatTextView tvValidTime, AppCompatTextView tvAction1,
                              AppCompatTextView tvAction2) {
        long expireTime = item.getExpireTime();
        // An expiry equal to the current time already counts as expired: expireTime 1000 with now
        // 1000 gives 0, so expired is true.
        boolean expired = (expireTime - System.currentTimeMillis() <= 0);
        boolean valid = item.getPrice().valid();

        bindValidTime(tvValidTime, expireTime);
        // Any positive VIP code marks a VIP item; zero or negative does not.
        boolean vip = item.getCodeForVip() > 0;
        if (item.use()) {
            //使用中：停用、续费
            bindOwnedState(vip, tvAction1, tvAction2, valid);

        } else {
            //未使用
            bindExpiredState(vip, tvAction1, tvAction2, expired, valid);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, StoreItem item) {
        // Child clicks are registered so the adapter's item child click listener can tell preview,
        // action1 and action2 apart by id.
        helper.addOnClickListener(R.id.item_store_item_iv_preview, R.id.item_store_item_tv_action1,
                R.id.item_store_item_tv_action2);
        helper.setVisible(R.id.item_store_item_iv_preview, showPreview);

        //Init and bind data.
        AppCompatTextView tvName = helper.getView(R.id.item_store_item_tv_name);
        AppCompatTextView tvValidTime = helper.getView(R.id.item_store_item_tv_valid_time);
        AppCompatTextView tvAction1 = helper.getView(R.id.item_store_item_tv_action1);
        AppCompatTextView tvAction2 = helper.getView(R.id.item_store_item_tv_action2);
        AppCompatImageView ivIcon = helper.getView(R.id.item_store_item_iv_icon);
        tvName.setText(item.getName());
        // The same placeholder shows while loading and when loading fails.
        new ImageLoader.Builder(mContext).placeholder(R.drawable.bg_placeholder_rect)
                .error(R.drawable.bg_placeholder_rect).build().loadUrl(item.getIcon(), ivIcon);

        boolean vip = item.getCodeForVip() > 0;
        if (mine) {
            bindMineItem(item, tvValidTime, tvAction1, tvAction2);
        } else {
            bindBuyState(vip, tvValidTime, tvAction1, tvAction2);
        }
    }
}
