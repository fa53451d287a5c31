/*
 * Binds the live-match layout, whose root is a LinearLayoutCompat, to its start button and accept
 * checkbox. inflate creates the tree and calls bind. bind looks up btn_start and then cb_accept,
 * and throws naming the first one absent. The holder then exposes both views as final fields.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

public final class FragmentLiveMatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView btnStart;

  @NonNull
  public final AppCompatCheckBox cbAccept;

  /**
   * Private; bind is the only caller, after both lookups succeed.
   */
  private FragmentLiveMatchBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView btnStart, @NonNull AppCompatCheckBox cbAccept) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.cbAccept = cbAccept;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters. Attachment happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_live_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveMatchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_start;
      AppCompatTextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cb_accept;
      AppCompatCheckBox cbAccept = ViewBindings.findChildViewById(rootView, id);
      if (cbAccept == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayoutCompat. If cb_accept alone is missing, control
      // never gets here and the message names cb_accept.
      return new FragmentLiveMatchBinding((LinearLayoutCompat) rootView, btnStart, cbAccept);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
