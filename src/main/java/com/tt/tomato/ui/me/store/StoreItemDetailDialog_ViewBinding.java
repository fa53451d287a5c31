/*
 * Fills StoreItemDetailDialog's bound view fields from a view tree and routes clicks on its two
 * clickable views to onActionClick. unbind clears those fields and the listeners and may run only
 * once.
 */
package com.tt.tomato.ui.me.store;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class StoreItemDetailDialog_ViewBinding implements Unbinder {
    private StoreItemDetailDialog target;

    /**
     * Kept only so that unbind can remove the listeners set on these views.
     */
    private View actionView;
    private View helpView;

    @UiThread
    public StoreItemDetailDialog_ViewBinding(final StoreItemDetailDialog target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when the id is absent or the view has another type, and the
        // quoted text names the field or method in that error.
        target.mIconIv = Utils.findRequiredViewAsType(source, R.id.store_item_detail_iv_icon, "field 'mIconIv'", AppCompatImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.store_item_detail_tv_name, "field 'mNameTv'", AppCompatTextView.class);
        target.mPriceRv = Utils.findRequiredViewAsType(source, R.id.store_item_detail_rv_price, "field 'mPriceRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.store_item_detail_tv_action, "method 'onActionClick'");
        actionView = view;
        // The debouncing listener drops a click that follows another too quickly, so a fast double
        // tap does not open two confirmations.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onActionClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.store_item_detail_iv_help, "method 'onActionClick'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onActionClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreItemDetailDialog target = this.target;
        // target is cleared on the first call, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIconIv = null;
        target.mNameTv = null;
        target.mPriceRv = null;

        actionView.setOnClickListener(null);
        actionView = null;
        helpView.setOnClickListener(null);
        helpView = null;
    }
}
