/*
 * Fills the two view fields of MultiGuestInvitateListDialog from its inflated layout and clears
 * them again when the view is destroyed. The constructor looks up each id and checks its type, and
 * it fails if a view is missing.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class MultiGuestInvitateListDialog_ViewBinding implements Unbinder {
    private MultiGuestInvitateListDialog target;

    @UiThread
    public MultiGuestInvitateListDialog_ViewBinding(MultiGuestInvitateListDialog target, View source) {
        this.target = target;

        target.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.invitation_sl_refresh, "field 'mRefreshSl'", SwipeRefreshLayout.class);
        target.mInviteRv = Utils.findRequiredViewAsType(source, R.id.invitation_rv, "field 'mInviteRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MultiGuestInvitateListDialog target = this.target;
        // The target is cleared before the fields, so a second unbind call throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshSl = null;
        target.mInviteRv = null;
    }
}
