/*
 * Binds the two text views and the close icon of SecretLiveDataDialog, sends close clicks to its
 * onClick through a debouncing listener, and clears all of it in unbind.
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

public class SecretLiveDataDialog_ViewBinding implements Unbinder {
	private SecretLiveDataDialog target;

	/**
	 * Kept so unbind can detach the close listener.
	 */
	private View closeView;

	@UiThread
	public SecretLiveDataDialog_ViewBinding(SecretLiveDataDialog target, View source) {
		this.target = target;

		View view;
		// Required lookups fail at bind time if an id is missing from the layout.
		target.mViewerTv = Utils.findRequiredViewAsType(source, R.id.secret_data_tv_viewer, "field 'mViewerTv'", AppCompatTextView.class);
		target.mIncomeTv = Utils.findRequiredViewAsType(source, R.id.secret_data_tv_income, "field 'mIncomeTv'", AppCompatTextView.class);
		view = Utils.findRequiredView(source, R.id.secret_data_iv_close, "method 'onClick'");
		closeView = view;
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
		SecretLiveDataDialog target = this.target;
		// A second unbind is rejected because the first one cleared the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mViewerTv = null;
		target.mIncomeTv = null;

		// Removing the listener drops its reference to the dialog.
		closeView.setOnClickListener(null);
		closeView = null;
	}
}
