/*
 * Looks up each view on the fill-profile screen by id, stores it in FillProfileActivity's bound
 * fields, and routes clicks on all six views to onViewClick. The same View objects are also kept
 * here, so unbind can detach their listeners and clear the activity's fields. It must be built
 * with the activity's root view before any bound field is used. unbind may be called only once.
 */
package com.tt.tomato.ui.login.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class FillProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private FillProfileActivity target;

  private View avatarView;

  private View maleView;

  private View femaleView;

  private View birthdayView;

  private View countryView;

  private View nextView;

  @UiThread
  public FillProfileActivity_ViewBinding(final FillProfileActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails when the id is missing from the layout. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.fill_profile_iv_avatar, "field 'mAvatarIv' and method 'onViewClick'");
    target.mAvatarIv = Utils.castView(view, R.id.fill_profile_iv_avatar, "field 'mAvatarIv'", AppCompatImageView.class);
    avatarView = view;
    // The debouncing listener filters out a click that follows another too quickly and then
    // forwards it to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_profile_ll_male, "field 'mMaleLl' and method 'onViewClick'");
    target.mMaleLl = Utils.castView(view, R.id.fill_profile_ll_male, "field 'mMaleLl'", LinearLayoutCompat.class);
    maleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_profile_ll_female, "field 'mFemaleLl' and method 'onViewClick'");
    target.mFemaleLl = Utils.castView(view, R.id.fill_profile_ll_female, "field 'mFemaleLl'", LinearLayoutCompat.class);
    femaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_profile_tv_birthday, "field 'mBirthdayTv' and method 'onViewClick'");
    target.mBirthdayTv = Utils.castView(view, R.id.fill_profile_tv_birthday, "field 'mBirthdayTv'", AppCompatTextView.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_profile_tv_country, "field 'mCountryTv' and method 'onViewClick'");
    target.mCountryTv = Utils.castView(view, R.id.fill_profile_tv_country, "field 'mCountryTv'", AppCompatTextView.class);
    countryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The next button is used only for its click, so no field on the activity is assigned.
    view = Utils.findRequiredView(source, R.id.fill_profile_tv_next, "method 'onViewClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FillProfileActivity target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound views are null, so any later access fails.
    target.mAvatarIv = null;
    target.mMaleLl = null;
    target.mFemaleLl = null;
    target.mBirthdayTv = null;
    target.mCountryTv = null;

    // Listeners are removed so the views no longer route clicks to the activity once it is
    // released.
    avatarView.setOnClickListener(null);
    avatarView = null;
    maleView.setOnClickListener(null);
    maleView = null;
    femaleView.setOnClickListener(null);
    femaleView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    countryView.setOnClickListener(null);
    countryView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
