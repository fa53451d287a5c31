/*
 * Connects AudienceDialog's annotated fields and its click handler to the views of an inflated
 * layout, and undoes that connection on unbind. The constructor looks up each id in the source
 * view and fails if a view is missing or has the wrong type. It attaches debounced listeners that
 * forward to the dialog's onClick, and it keeps the clickable views so that unbind can detach
 * them.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;

public class AudienceDialog_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private AudienceDialog target;

  private View seatView;

  private View onlineAudienceView;

  private View adminView;

  @UiThread
  public AudienceDialog_ViewBinding(AudienceDialog target, View source) {
    this.target = target;

    View view;
    target.mAudienceTv = Utils.findRequiredViewAsType(source, R.id.audience_tv_audience, "field 'mAudienceTv'", AppCompatTextView.class);
    target.mAudienceCountTv = Utils.findRequiredViewAsType(source, R.id.audience_tv_audience_count, "field 'mAudienceCountTv'", AppCompatTextView.class);
    target.mAdminTv = Utils.findRequiredViewAsType(source, R.id.audience_tv_admin, "field 'mAdminTv'", AppCompatTextView.class);
    target.mSeatTv = Utils.findRequiredViewAsType(source, R.id.audience_tv_seat, "field 'mSeatTv'", AppCompatTextView.class);
    target.mSeatCountTv = Utils.findRequiredViewAsType(source, R.id.audience_tv_seat_count, "field 'mSeatCountTv'", AppCompatTextView.class);
    target.mAdminCountTv = Utils.findRequiredViewAsType(source, R.id.audience_tv_admin_count, "field 'mAdminCountTv'", AppCompatTextView.class);
    target.mContainerVpr = Utils.findRequiredViewAsType(source, R.id.audience_vpr_container, "field 'mContainerVpr'", RtlViewPager.class);
    // The seat row is both the mSeatLl field and a click target, so it is fetched once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.audience_ll_seat, "field 'mSeatLl' and method 'onClick'");
    target.mSeatLl = Utils.castView(view, R.id.audience_ll_seat, "field 'mSeatLl'", LinearLayoutCompat.class);
    seatView = view;
    // DebouncingOnClickListener drops taps that follow too closely on a previous one before
    // forwarding to the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.audience_ll_online_audience, "method 'onClick'");
    onlineAudienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.audience_ll_admin, "method 'onClick'");
    adminView = view;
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
    AudienceDialog target = this.target;
    // A second unbind throws rather than passing silently; AudienceDialog calls it once, from
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAudienceTv = null;
    target.mAudienceCountTv = null;
    target.mAdminTv = null;
    target.mSeatTv = null;
    target.mSeatCountTv = null;
    target.mAdminCountTv = null;
    target.mContainerVpr = null;
    target.mSeatLl = null;

    // The listeners are removed so that the views no longer reference the dialog after it is
    // released.
    seatView.setOnClickListener(null);
    seatView = null;
    onlineAudienceView.setOnClickListener(null);
    onlineAudienceView = null;
    adminView.setOnClickListener(null);
    adminView = null;
  }
}
