/*
 * Wires the report dialog's views to its fields and handlers. The constructor looks up each
 * required view, fills the dialog's fields, routes submit and cancel clicks to OnClick through
 * debouncing listeners and forwards every remarks text change to OnRemarksTextChanged. It keeps
 * the views it attached listeners to so that unbind can detach them. unbind may run once: it nulls
 * the dialog's fields and removes the listeners and the watcher.
 */
package com.tt.tomato.ui.home.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class DislikeAndReportDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private DislikeAndReportDialog target;
    private View submitView;
    private View cancelView;
    private View remarksView;
    private TextWatcher remarksWatcher;

    @UiThread
    public DislikeAndReportDialog_ViewBinding(DislikeAndReportDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has a different type, and
        // the string names the field in that error.
        target.mReasonRg = Utils.findRequiredViewAsType(source, R.id.report_rg_reason, "field 'mReasonRg'", RadioGroup.class);
        target.mAbuseRb = Utils.findRequiredViewAsType(source, R.id.report_rb_abuse, "field 'mAbuseRb'", RadioButton.class);
        target.mAdsRb = Utils.findRequiredViewAsType(source, R.id.report_rb_ads, "field 'mAdsRb'", RadioButton.class);
        target.mPornographicRb = Utils.findRequiredViewAsType(source, R.id.report_rb_pornographic, "field 'mPornographicRb'", RadioButton.class);
        target.mReligionRb = Utils.findRequiredViewAsType(source, R.id.report_rb_religion, "field 'mReligionRb'", RadioButton.class);
        target.mViolentRb = Utils.findRequiredViewAsType(source, R.id.report_rb_violent, "field 'mViolentRb'", RadioButton.class);
        // The submit view is both a field and a click target, so it is found once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.report_tv_submit, "field 'mSubmitTv' and method 'OnClick'");
        target.mSubmitTv = Utils.castView(view, R.id.report_tv_submit, "field 'mSubmitTv'", AppCompatTextView.class);
        submitView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive before the main thread has
        // finished with the previous one, so a fast double tap runs OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.report_tv_cancel, "method 'OnClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // The remarks view is later cast to TextView, so the layout must put a TextView or a
        // subclass at this id.
        view = Utils.findRequiredView(source, R.id.report_edt_remarks, "method 'OnRemarksTextChanged'");
        remarksView = view;
        remarksWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only onTextChanged forwards to the dialog, with the same arguments it receives.
                target.OnRemarksTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(remarksWatcher);
    }

    @Override
    @CallSuper
    public void unbind() {
        DislikeAndReportDialog target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReasonRg = null;
        target.mAbuseRb = null;
        target.mAdsRb = null;
        target.mPornographicRb = null;
        target.mReligionRb = null;
        target.mViolentRb = null;
        target.mSubmitTv = null;

        // Removing the listeners lets the views stop holding the dialog through the anonymous
        // listener classes that capture target.
        submitView.setOnClickListener(null);
        submitView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        ((TextView) remarksView).removeTextChangedListener(remarksWatcher);
        // The watcher reference is dropped only after removal, since removeTextChangedListener
        // needs the same instance that was added.
        remarksWatcher = null;
        remarksView = null;
    }
}
