/*
 * Binds the activity_active_center layout to typed fields. Both inflate overloads build the view
 * tree and hand it to bind, which looks up eight child views by id and passes them, with the
 * ConstraintLayout root, to the private constructor. Because only bind calls that constructor,
 * every instance comes from a lookup in which all eight views were found. Lookups run in a fixed
 * order: cb_all, cb_resident, cb_time, hsv_tab, toolbar, v_dot_resident, v_dot_time, vp_main. The
 * first absent view stops the rest and surfaces as a NullPointerException naming its resource,
 * never as a null field.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;
import com.tt.tomato.ui.widget.toolbar.CommonToolBarView;

public final class ActivityActiveCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatCheckBox cbAll;

  @NonNull
  public final AppCompatCheckBox cbResident;

  @NonNull
  public final AppCompatCheckBox cbTime;

  @NonNull
  public final HorizontalScrollView hsvTab;

  @NonNull
  public final CommonToolBarView toolbar;

  @NonNull
  public final View dotResident;

  @NonNull
  public final View dotTime;

  @NonNull
  public final RtlViewPager viewPager;

  private ActivityActiveCenterBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatCheckBox cbAll, @NonNull AppCompatCheckBox cbResident,
      @NonNull AppCompatCheckBox cbTime, @NonNull HorizontalScrollView hsvTab,
      @NonNull CommonToolBarView toolbar, @NonNull View dotResident, @NonNull View dotTime,
      @NonNull RtlViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.cbAll = cbAll;
    this.cbResident = cbResident;
    this.cbTime = cbTime;
    this.hsvTab = hsvTab;
    this.toolbar = toolbar;
    this.dotResident = dotResident;
    this.dotTime = dotTime;
    this.viewPager = viewPager;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityActiveCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent and no attachment, so the caller must place getRoot
    // into a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActiveCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false: with true, inflate would return parent instead of
    // the new root, and bind needs that root. Passing parent still lets the layout pick up the
    // parent's layout params.
    View root = inflater.inflate(R.layout.activity_active_center, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActiveCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cb_all;
      AppCompatCheckBox cbAll = ViewBindings.findChildViewById(rootView, id);
      if (cbAll == null) {
        break missingId;
      }

      id = R.id.cb_resident;
      AppCompatCheckBox cbResident = ViewBindings.findChildViewById(rootView, id);
      if (cbResident == null) {
        break missingId;
      }

      id = R.id.cb_time;
      AppCompatCheckBox cbTime = ViewBindings.findChildViewById(rootView, id);
      if (cbTime == null) {
        break missingId;
      }

      id = R.id.hsv_tab;
      HorizontalScrollView hsvTab = ViewBindings.findChildViewById(rootView, id);
      if (hsvTab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.v_dot_resident;
      View dotResident = ViewBindings.findChildViewById(rootView, id);
      if (dotResident == null) {
        break missingId;
      }

      id = R.id.v_dot_time;
      View dotTime = ViewBindings.findChildViewById(rootView, id);
      if (dotTime == null) {
        break missingId;
      }

      id = R.id.vp_main;
      RtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type fails here
      // with ClassCastException instead of the missing-view error.
      return new ActivityActiveCenterBinding((ConstraintLayout) rootView, cbAll, cbResident, cbTime,
          hsvTab, toolbar, dotResident, dotTime, viewPager);
    }
    // getResourceName turns the numeric id back into its full resource name. For example, a
    // missing v_dot_time gives a name ending in id/v_dot_time, which points straight at the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
