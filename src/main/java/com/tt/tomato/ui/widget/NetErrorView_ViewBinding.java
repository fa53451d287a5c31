/*
 * ButterKnife binder for NetErrorView: the constructor finds both views in source by id and stores
 * them in the target's fields. findRequiredViewAsType throws if a view is missing or has the wrong
 * type.
 */
package com.tt.tomato.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class NetErrorView_ViewBinding implements Unbinder {

    private NetErrorView target;

    @UiThread
    public NetErrorView_ViewBinding(NetErrorView target, View source) {
        this.target = target;
        target.mLlTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'mLlTips'", LinearLayoutCompat.class);
        target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.net_error_tv_tips, "field 'mTipsTv'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NetErrorView target = this.target;
        // unbind works once; it clears target first, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLlTips = null;
        target.mTipsTv = null;
    }
}
