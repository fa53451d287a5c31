/*
 * Holds the views of the live list layout under a ConstraintLayout root: a search field, a clear
 * icon, two RecyclerViews and a SwipeRefreshLayout. inflate creates the tree and delegates to
 * bind. bind looks up the five views by id in a fixed order and either builds the holder or throws
 * for the first missing id. Each public field is final and set once, so a binding stays tied to
 * the tree it was built from.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

public final class FragmentLiveListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final AppCompatImageView ivClear;

  /**
   * Bound to the pk_choose_rv_anchor id. It is a separate field from pkChooseRvSearch and is
   * looked up before it in bind.
   */
  @NonNull
  public final RecyclerView pkChooseRvAnchor;

  @NonNull
  public final RecyclerView pkChooseRvSearch;

  @NonNull
  public final SwipeRefreshLayout pkChooseSlRefresh;

  private FragmentLiveListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etSearch, @NonNull AppCompatImageView ivClear,
      @NonNull RecyclerView pkChooseRvAnchor, @NonNull RecyclerView pkChooseRvSearch,
      @NonNull SwipeRefreshLayout pkChooseSlRefresh) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.pkChooseRvAnchor = pkChooseRvAnchor;
    this.pkChooseRvSearch = pkChooseRvSearch;
    this.pkChooseSlRefresh = pkChooseSlRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; only the flag below adds it to parent, and parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_live_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor to one shared error path.
    // If a tree lacks both iv_clear and pk_choose_rv_search, only iv_clear is reported, because
    // the checks stop at the first null.
    missingId: {
      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.pk_choose_rv_anchor;
      RecyclerView pkChooseRvAnchor = ViewBindings.findChildViewById(rootView, id);
      if (pkChooseRvAnchor == null) {
        break missingId;
      }

      id = R.id.pk_choose_rv_search;
      RecyclerView pkChooseRvSearch = ViewBindings.findChildViewById(rootView, id);
      if (pkChooseRvSearch == null) {
        break missingId;
      }

      id = R.id.pk_choose_sl_refresh;
      SwipeRefreshLayout pkChooseSlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pkChooseSlRefresh == null) {
        break missingId;
      }

      // Reached only if all five lookups succeeded; the cast assumes the root is a
      // ConstraintLayout.
      return new FragmentLiveListBinding((ConstraintLayout) rootView, etSearch, ivClear,
          pkChooseRvAnchor, pkChooseRvSearch, pkChooseSlRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name rather than the raw integer id, which makes the
    // missing view identifiable in a crash log.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
