/*
 * Looks up each view that SecretLiveChangeDialog uses in the inflated layout, stores it in the
 * dialog's fields, and routes every clickable view to the dialog's single onClick method through a
 * debouncing listener. unbind undoes all of this by nulling the dialog's fields and detaching each
 * listener. The dialog calls bind in onCreateDialog and unbind in onDestroyView.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.NumView;

public class SecretLiveChangeDialog_ViewBinding implements Unbinder {
	private SecretLiveChangeDialog target;

	/**
	 * Clickable views are kept here so unbind can remove their listeners after the dialog's fields
	 * are cleared.
	 */
	private View pwdLiveView;
	private View ticketLiveView;
	private View ticketInPeriodLiveView;
	private View sureView;
	private View helpView;

	@UiThread
	public SecretLiveChangeDialog_ViewBinding(SecretLiveChangeDialog target, View source) {
		this.target = target;

		View view;
		// A required lookup fails at bind time if the id is missing from the layout, instead of
		// leaving a null field.
		target.mPwdLl = Utils.findRequiredViewAsType(source, R.id.secret_live_change_ll_pwd, "field 'mPwdLl'", LinearLayoutCompat.class);
		target.mPwdNv = Utils.findRequiredViewAsType(source, R.id.secret_live_change_nv_pwd, "field 'mPwdNv'", NumView.class);
		target.mTicketRv = Utils.findRequiredViewAsType(source, R.id.secret_live_change_rv_ticket, "field 'mTicketRv'", RecyclerView.class);
		target.mTimeChargeRv = Utils.findRequiredViewAsType(source, R.id.secret_live_change_rv_time_charge, "field 'mTimeChargeRv'", RecyclerView.class);
		// Found and cast in two steps because the same view also gets a click listener below.
		view = Utils.findRequiredView(source, R.id.secret_live_change_rb_pwd_live, "field 'mPwdLiveRb' and method 'onClick'");
		target.mPwdLiveRb = Utils.castView(view, R.id.secret_live_change_rb_pwd_live, "field 'mPwdLiveRb'", AppCompatRadioButton.class);
		pwdLiveView = view;
		// ButterKnife's debouncing listener drops a click that arrives while a previous one is
		// still pending. This keeps a double tap from running onClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.secret_live_change_rb_ticket_live, "field 'mTicketLiveRb' and method 'onClick'");
		target.mTicketLiveRb = Utils.castView(view, R.id.secret_live_change_rb_ticket_live, "field 'mTicketLiveRb'", AppCompatRadioButton.class);
		ticketLiveView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.secret_live_change_rb_ticket_in_period_live, "field 'mTicketInPeriodLiveRb' and method 'onClick'");
		target.mTicketInPeriodLiveRb = Utils.castView(view, R.id.secret_live_change_rb_ticket_in_period_live, "field 'mTicketInPeriodLiveRb'", AppCompatRadioButton.class);
		ticketInPeriodLiveView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.secret_live_change_tv_sure, "field 'mSureTv' and method 'onClick'");
		target.mSureTv = Utils.castView(view, R.id.secret_live_change_tv_sure, "field 'mSureTv'", AppCompatTextView.class);
		sureView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The help icon has no field; it is bound only so its click reaches onClick.
		view = Utils.findRequiredView(source, R.id.secret_live_change_iv_help, "method 'onClick'");
		helpView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		SecretLiveChangeDialog target = this.target;
		// A second unbind fails here, because the target was cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields are nulled, so a repeated call is rejected by the check above.
		this.target = null;

		target.mPwdLl = null;
		target.mPwdNv = null;
		target.mTicketRv = null;
		target.mTimeChargeRv = null;
		target.mPwdLiveRb = null;
		target.mTicketLiveRb = null;
		target.mTicketInPeriodLiveRb = null;
		target.mSureTv = null;

		// Detaching the listeners drops their references to the dialog, then the views themselves
		// are released.
		pwdLiveView.setOnClickListener(null);
		pwdLiveView = null;
		ticketLiveView.setOnClickListener(null);
		ticketLiveView = null;
		ticketInPeriodLiveView.setOnClickListener(null);
		ticketInPeriodLiveView = null;
		sureView.setOnClickListener(null);
		sureView = null;
		helpView.setOnClickListener(null);
		helpView = null;
	}
}
