/*
 * Binds the header_guid_rank_reward layout: inflate builds the view tree and passes its root to
 * bind, which finds the two required children, a plain View and a text view, and stores them with
 * the root ConstraintLayout. A missing child makes bind throw a NullPointerException naming its id
 * instead of returning a binding.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

public final class HeaderGuidRankRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View vLine;

  @NonNull
  public final AppCompatTextView tvRewardRule;

  private HeaderGuidRankRewardBinding(@NonNull ConstraintLayout rootView, @NonNull View vLine,
      @NonNull AppCompatTextView tvRewardRule) {
    this.rootView = rootView;
    this.vLine = vLine;
    this.tvRewardRule = tvRewardRule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderGuidRankRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_guid_rank_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderGuidRankRewardBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // vLine is checked first, so if both children are absent the exception names R.id._v_line, the
    // id held when the break occurs.
    missingId: {
      id = R.id._v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.tv_reward_rule;
      AppCompatTextView tvRewardRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardRule == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; both fields are non-null here because
      // each null result broke out above.
      return new HeaderGuidRankRewardBinding((ConstraintLayout) rootView, vLine, tvRewardRule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
