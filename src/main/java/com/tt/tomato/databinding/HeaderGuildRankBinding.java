/*
 * Wraps an inflated header_guild_rank layout and gives typed access to its twelve child views,
 * which come in three numbered sets. Callers use inflate to build the view tree and then bind it,
 * or call bind directly on a view they already have. bind looks up every child by ID before
 * creating the binding, so a returned binding holds only non-null views. If any child is missing,
 * bind throws instead of returning a partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.textview.DINAlternateBoldTextView;

public final class HeaderGuildRankBinding implements ViewBinding {
  /**
   * The layout root. bind casts it to ConstraintLayout and stores it here, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The twelve public views make three matching sets numbered 1 to 3. Each set has an avatar
   * image, a rank image, a bean text and a name text, and all twelve are assigned once by bind.
   */
  @NonNull
  public final AppCompatImageView ivAvatar1;

  @NonNull
  public final AppCompatImageView ivAvatar2;

  @NonNull
  public final AppCompatImageView ivAvatar3;

  @NonNull
  public final AppCompatImageView ivRank1;

  @NonNull
  public final AppCompatImageView ivRank2;

  @NonNull
  public final AppCompatImageView ivRank3;

  @NonNull
  public final DINAlternateBoldTextView tvBean1;

  @NonNull
  public final DINAlternateBoldTextView tvBean2;

  @NonNull
  public final DINAlternateBoldTextView tvBean3;

  @NonNull
  public final AppCompatTextView tvName1;

  @NonNull
  public final AppCompatTextView tvName2;

  @NonNull
  public final AppCompatTextView tvName3;

  /**
   * The constructor is private, so bind is the only way to create an instance, and bind passes
   * only views it has already checked for null.
   */
  private HeaderGuildRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAvatar1, @NonNull AppCompatImageView ivAvatar2,
      @NonNull AppCompatImageView ivAvatar3, @NonNull AppCompatImageView ivRank1,
      @NonNull AppCompatImageView ivRank2, @NonNull AppCompatImageView ivRank3,
      @NonNull DINAlternateBoldTextView tvBean1, @NonNull DINAlternateBoldTextView tvBean2,
      @NonNull DINAlternateBoldTextView tvBean3, @NonNull AppCompatTextView tvName1,
      @NonNull AppCompatTextView tvName2, @NonNull AppCompatTextView tvName3) {
    this.rootView = rootView;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.ivRank1 = ivRank1;
    this.ivRank2 = ivRank2;
    this.ivRank3 = ivRank3;
    this.tvBean1 = tvBean1;
    this.tvBean2 = tvBean2;
    this.tvBean3 = tvBean3;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated without a parent and then optionally added. When attachToParent is
   * true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static HeaderGuildRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the returned view is the layout's own root rather than the parent.
    // That lets bind receive the ConstraintLayout whether or not the view is attached afterwards.
    View root = inflater.inflate(R.layout.header_guild_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the twelve children in a fixed order and stops at the first one that is missing. The
   * root must be a ConstraintLayout, or the cast before construction fails with a
   * ClassCastException.
   */
  @NonNull
  public static HeaderGuildRankBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID in "id" for the error message.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds exactly the ID that failed.
      // Earlier IDs were found, and later ones were never checked.
      id = R.id.iv_avatar_1;
      AppCompatImageView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_2;
      AppCompatImageView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_3;
      AppCompatImageView ivAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = R.id.iv_rank_1;
      AppCompatImageView ivRank1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRank1 == null) {
        break missingId;
      }

      id = R.id.iv_rank_2;
      AppCompatImageView ivRank2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRank2 == null) {
        break missingId;
      }

      id = R.id.iv_rank_3;
      AppCompatImageView ivRank3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRank3 == null) {
        break missingId;
      }

      id = R.id.tv_bean_1;
      DINAlternateBoldTextView tvBean1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBean1 == null) {
        break missingId;
      }

      id = R.id.tv_bean_2;
      DINAlternateBoldTextView tvBean2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBean2 == null) {
        break missingId;
      }

      id = R.id.tv_bean_3;
      DINAlternateBoldTextView tvBean3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBean3 == null) {
        break missingId;
      }

      id = R.id.tv_name_1;
      AppCompatTextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_name_2;
      AppCompatTextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tv_name_3;
      AppCompatTextView tvName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvName3 == null) {
        break missingId;
      }

      // This point is reached only when all twelve lookups returned non-null views.
      return new HeaderGuildRankBinding((ConstraintLayout) rootView, ivAvatar1, ivAvatar2,
          ivAvatar3, ivRank1, ivRank2, ivRank3, tvBean1, tvBean2, tvBean3, tvName1, tvName2,
          tvName3);
    }
    // getResourceName turns the numeric ID into a "package:type/entry" name. For example, if
    // iv_rank_1 was missing, the message ends with that resource's full name rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
