/*
 * Connects ReportDialog to its layout: the constructor finds each required view, assigns the
 * dialog's fields and installs click and text listeners that forward to OnClick and
 * OnRemarksTextChanged. It keeps its own references to those views and the watcher, so unbind can
 * null the dialog's fields and detach every listener it installed. It is used once per inflated
 * view tree: it is created by ButterKnife.bind and released with unbind.
 */
package com.tt.tomato.ui.live.dialog;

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

public class ReportDialog_ViewBinding implements Unbinder {
  /**
   * Set to null first thing in unbind; a null value marks the bindings as already released.
   */
  private ReportDialog target;

  /**
   * Views kept only so unbind can detach the click listeners installed on them.
   */
  private View abuseView;
  private View adsView;
  private View childView;
  private View pornographicView;
  private View religionView;
  private View violentView;
  private View submitView;

  /**
   * The cancel view has no field in the dialog, only a click listener, so this is its sole
   * reference.
   */
  private View cancelView;

  private View remarksView;
  /**
   * The same watcher instance is kept because removeTextChangedListener needs the exact object
   * that was added.
   */
  private TextWatcher remarksWatcher;

  @UiThread
  public ReportDialog_ViewBinding(ReportDialog target, View source) {
    this.target = target;

    // If the id is missing from the layout, the lookup throws with this description in the
    // message, so a layout mismatch shows up when the dialog is created.
    target.mReasonRg = Utils.findRequiredViewAsType(source, R.id.report_rg_reason, "field 'mReasonRg'", RadioGroup.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a RadioButton.
    View view = Utils.findRequiredView(source, R.id.report_rb_abuse, "field 'mAbuseRb' and method 'OnClick'");
    target.mAbuseRb = Utils.castView(view, R.id.report_rb_abuse, "field 'mAbuseRb'", RadioButton.class);
    abuseView = view;
    // The debouncing listener filters rapid repeated clicks, so a fast double tap reaches OnClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_rb_ads, "field 'mAdsRb' and method 'OnClick'");
    target.mAdsRb = Utils.castView(view, R.id.report_rb_ads, "field 'mAdsRb'", RadioButton.class);
    adsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_rb_child, "field 'mChildRb' and method 'OnClick'");
    target.mChildRb = Utils.castView(view, R.id.report_rb_child, "field 'mChildRb'", RadioButton.class);
    childView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_rb_pornographic, "field 'mPornographicRb' and method 'OnClick'");
    target.mPornographicRb = Utils.castView(view, R.id.report_rb_pornographic, "field 'mPornographicRb'", RadioButton.class);
    pornographicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_rb_religion, "field 'mReligionRb' and method 'OnClick'");
    target.mReligionRb = Utils.castView(view, R.id.report_rb_religion, "field 'mReligionRb'", RadioButton.class);
    religionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_rb_violent, "field 'mViolentRb' and method 'OnClick'");
    target.mViolentRb = Utils.castView(view, R.id.report_rb_violent, "field 'mViolentRb'", RadioButton.class);
    violentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Debouncing matters most here, since each submit click that reaches OnClick sends one report
    // request.
    view = Utils.findRequiredView(source, R.id.report_tv_submit, "field 'mSubmitTv' and method 'OnClick'");
    target.mSubmitTv = Utils.castView(view, R.id.report_tv_submit, "field 'mSubmitTv'", AppCompatTextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_tv_cancel, "method 'OnClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Bound only for the text-change method; the dialog keeps no field for the remarks view.
    view = Utils.findRequiredView(source, R.id.report_edt_remarks, "method 'OnRemarksTextChanged'");
    remarksView = view;
    // Only onTextChanged forwards, passing the same four arguments; the before and after callbacks
    // do nothing.
    remarksWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.OnRemarksTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(remarksWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDialog target = this.target;
    // A second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields drops its references to the destroyed view tree.
    target.mReasonRg = null;
    target.mAbuseRb = null;
    target.mAdsRb = null;
    target.mChildRb = null;
    target.mPornographicRb = null;
    target.mReligionRb = null;
    target.mViolentRb = null;
    target.mSubmitTv = null;

    // Each anonymous listener holds the dialog through target, so clearing it stops the views from
    // keeping the dialog reachable.
    abuseView.setOnClickListener(null);
    abuseView = null;
    adsView.setOnClickListener(null);
    adsView = null;
    childView.setOnClickListener(null);
    childView = null;
    pornographicView.setOnClickListener(null);
    pornographicView = null;
    religionView.setOnClickListener(null);
    religionView = null;
    violentView.setOnClickListener(null);
    violentView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    ((TextView) remarksView).removeTextChangedListener(remarksWatcher);
    remarksWatcher = null;
    remarksView = null;
  }
}
