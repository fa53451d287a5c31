/*
 * Wires MultiGuestLiveSeatManageDialog to its layout. It finds each of the five action text views
 * and stores it on the dialog, then routes their clicks, plus the cancel view's click, to the
 * dialog's onClick. Each clicked view is also kept in a field here so unbind can remove its
 * listener. Clicks pass through DebouncingOnClickListener, which drops repeat clicks fired in
 * quick succession. unbind may run once; after it the dialog's view fields are null.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class MultiGuestLiveSeatManageDialog_ViewBinding implements Unbinder {
    private MultiGuestLiveSeatManageDialog target;

    /**
     * Held only so unbind can detach the listeners; the dialog keeps no field for the cancel view.
     */
    private View inviteView;
    private View muteView;
    private View hangupView;
    private View lockView;
    private View sitDownView;
    private View cancelView;

    @UiThread
    public MultiGuestLiveSeatManageDialog_ViewBinding(MultiGuestLiveSeatManageDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent. The second lookup, from the found view,
        // returns that same view and checks its type against AppCompatTextView.
        view = Utils.findRequiredView(source, R.id.multi_guestlive_seat_manage_tv_invite, "field 'mInviteTv' and method 'onClick'");
        target.mInviteTv = Utils.findRequiredViewAsType(view, R.id.multi_guestlive_seat_manage_tv_invite, "field 'mInviteTv'", AppCompatTextView.class);
        inviteView = view;
        // Every listener forwards to the same onClick, which tells the buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.multi_guestlive_seat_manage_tv_mute, "field 'mMuteTv' and method 'onClick'");
        target.mMuteTv = Utils.findRequiredViewAsType(view, R.id.multi_guestlive_seat_manage_tv_mute, "field 'mMuteTv'", AppCompatTextView.class);
        muteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.multi_guestlive_seat_manage_tv_hangup, "field 'mHangupTv' and method 'onClick'");
        target.mHangupTv = Utils.findRequiredViewAsType(view, R.id.multi_guestlive_seat_manage_tv_hangup, "field 'mHangupTv'", AppCompatTextView.class);
        hangupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.multi_guestlive_seat_manage_tv_lock, "field 'mLockTv' and method 'onClick'");
        target.mLockTv = Utils.findRequiredViewAsType(view, R.id.multi_guestlive_seat_manage_tv_lock, "field 'mLockTv'", AppCompatTextView.class);
        lockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.multi_guestlive_seat_manage_tv_sitdonw, "field 'mSitDownTv' and method 'onClick'");
        target.mSitDownTv = Utils.findRequiredViewAsType(view, R.id.multi_guestlive_seat_manage_tv_sitdonw, "field 'mSitDownTv'", AppCompatTextView.class);
        sitDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Cancel is bound for clicks only, so there is no type lookup here.
        view = Utils.findRequiredView(source, R.id.multi_guestlive_seat_manage_tv_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target and then nulling the field makes a second unbind throw instead of
        // clearing twice.
        MultiGuestLiveSeatManageDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInviteTv = null;
        target.mMuteTv = null;
        target.mHangupTv = null;
        target.mLockTv = null;
        target.mSitDownTv = null;

        // Removing the listeners drops the anonymous classes' captured reference to target.
        inviteView.setOnClickListener(null);
        inviteView = null;
        muteView.setOnClickListener(null);
        muteView = null;
        hangupView.setOnClickListener(null);
        hangupView = null;
        lockView.setOnClickListener(null);
        lockView = null;
        sitDownView.setOnClickListener(null);
        sitDownView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
