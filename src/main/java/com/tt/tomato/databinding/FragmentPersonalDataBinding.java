/*
 * Binds the fragment_personal_data layout: inflate builds the view tree from the layout resource
 * and passes its root to bind, which looks up thirteen required child views by id and stores them
 * with the root ConstraintLayout in final fields. Callers then reach the views through these
 * public fields and getRoot. Every listed view must exist in the inflated layout; if any is
 * absent, bind throws a NullPointerException naming the first missing id instead of returning a
 * partial binding.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.tt.tomato.R;

public final class FragmentPersonalDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBriefly;

  @NonNull
  public final AppCompatTextView tvGiftWall;

  @NonNull
  public final AppCompatTextView tvTag;

  @NonNull
  public final AppCompatTextView tvTagUser;

  @NonNull
  public final FlexboxLayout flTag;

  @NonNull
  public final FlexboxLayout flTagUser;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references, so one
   * call can show or hide a whole set of views.
   */
  @NonNull
  public final Group groupTag;

  @NonNull
  public final Group groupTagUser;

  @NonNull
  public final RecyclerView rvGift;

  @NonNull
  public final AppCompatTextView tvBriefly;

  @NonNull
  public final AppCompatTextView tvGiftCount;

  @NonNull
  public final AppCompatTextView tvTagCount;

  @NonNull
  public final AppCompatTextView tvTagCountUser;

  /**
   * Only bind calls this constructor, after confirming each argument was found, so every field is
   * non-null once the binding exists.
   */
  private FragmentPersonalDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBriefly, @NonNull AppCompatTextView tvGiftWall,
      @NonNull AppCompatTextView tvTag, @NonNull AppCompatTextView tvTagUser,
      @NonNull FlexboxLayout flTag, @NonNull FlexboxLayout flTagUser, @NonNull Group groupTag,
      @NonNull Group groupTagUser, @NonNull RecyclerView rvGift, @NonNull AppCompatTextView tvBriefly,
      @NonNull AppCompatTextView tvGiftCount, @NonNull AppCompatTextView tvTagCount,
      @NonNull AppCompatTextView tvTagCountUser) {
    this.rootView = rootView;
    this.ivBriefly = ivBriefly;
    this.tvGiftWall = tvGiftWall;
    this.tvTag = tvTag;
    this.tvTagUser = tvTagUser;
    this.flTag = flTag;
    this.flTagUser = flTagUser;
    this.groupTag = groupTag;
    this.groupTagUser = groupTagUser;
    this.rvGift = rvGift;
    this.tvBriefly = tvBriefly;
    this.tvGiftCount = tvGiftCount;
    this.tvTagCount = tvTagCount;
    this.tvTagCountUser = tvTagCountUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // done separately; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_personal_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalDataBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // id is assigned just before each lookup, so after a break it still holds the id whose view
    // was not found.
    missingId: {
      // Lookups run in declaration order; each one searches the children of rootView for the id
      // and yields null when nothing matches.
      id = R.id._iv_briefly;
      AppCompatImageView ivBriefly = ViewBindings.findChildViewById(rootView, id);
      if (ivBriefly == null) {
        break missingId;
      }

      id = R.id._tv_gift_wall;
      AppCompatTextView tvGiftWall = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftWall == null) {
        break missingId;
      }

      id = R.id._tv_tag;
      AppCompatTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      // Example: if both tvTag and rvGift are absent, the break happens here with id equal to
      // R.id._tv_tag, so the exception names that id and rvGift is never checked.
      if (tvTag == null) {
        break missingId;
      }

      id = R.id._tv_tag_user;
      AppCompatTextView tvTagUser = ViewBindings.findChildViewById(rootView, id);
      if (tvTagUser == null) {
        break missingId;
      }

      id = R.id.fl_tag;
      FlexboxLayout flTag = ViewBindings.findChildViewById(rootView, id);
      if (flTag == null) {
        break missingId;
      }

      id = R.id.fl_tag_user;
      FlexboxLayout flTagUser = ViewBindings.findChildViewById(rootView, id);
      if (flTagUser == null) {
        break missingId;
      }

      id = R.id.group_tag;
      Group groupTag = ViewBindings.findChildViewById(rootView, id);
      if (groupTag == null) {
        break missingId;
      }

      id = R.id.group_tag_user;
      Group groupTagUser = ViewBindings.findChildViewById(rootView, id);
      if (groupTagUser == null) {
        break missingId;
      }

      id = R.id.rv_gift;
      RecyclerView rvGift = ViewBindings.findChildViewById(rootView, id);
      if (rvGift == null) {
        break missingId;
      }

      id = R.id.tv_briefly;
      AppCompatTextView tvBriefly = ViewBindings.findChildViewById(rootView, id);
      if (tvBriefly == null) {
        break missingId;
      }

      id = R.id.tv_gift_count;
      AppCompatTextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      id = R.id.tv_tag_count;
      AppCompatTextView tvTagCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTagCount == null) {
        break missingId;
      }

      id = R.id.tv_tag_count_user;
      AppCompatTextView tvTagCountUser = ViewBindings.findChildViewById(rootView, id);
      if (tvTagCountUser == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast assumes the inflated root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentPersonalDataBinding((ConstraintLayout) rootView, ivBriefly, tvGiftWall,
          tvTag, tvTagUser, flTag, flTagUser, groupTag, groupTagUser, rvGift, tvBriefly, tvGiftCount,
          tvTagCount, tvTagCountUser);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // views already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
