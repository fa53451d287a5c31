/*
 * Binds the view_game_home_palyer layout, rooted in a LinearLayoutCompat, to three numbered sets
 * of children: an avatar image, a DINAlternateBoldTextView and a name text for each of slots 1, 2
 * and 3. inflate creates the tree and passes it to bind. bind looks up all nine children by id and
 * either builds the binding through the private constructor or throws, so every public field of a
 * returned binding is non-null.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.textview.DINAlternateBoldTextView;

public final class ViewGameHomePalyerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView avatar1;

  @NonNull
  public final AppCompatImageView avatar2;

  @NonNull
  public final AppCompatImageView avatar3;

  @NonNull
  public final DINAlternateBoldTextView diamond1;

  @NonNull
  public final DINAlternateBoldTextView diamond2;

  @NonNull
  public final DINAlternateBoldTextView diamond3;

  @NonNull
  public final AppCompatTextView name1;

  @NonNull
  public final AppCompatTextView name2;

  @NonNull
  public final AppCompatTextView name3;

  /**
   * Only bind calls this, after all nine lookups succeeded; the fields are final, so a binding
   * keeps the same views for its whole life.
   */
  private ViewGameHomePalyerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView avatar1, @NonNull AppCompatImageView avatar2,
      @NonNull AppCompatImageView avatar3, @NonNull DINAlternateBoldTextView diamond1,
      @NonNull DINAlternateBoldTextView diamond2, @NonNull DINAlternateBoldTextView diamond3,
      @NonNull AppCompatTextView name1, @NonNull AppCompatTextView name2,
      @NonNull AppCompatTextView name3) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.diamond1 = diamond1;
    this.diamond2 = diamond2;
    this.diamond3 = diamond3;
    this.name1 = name1;
    this.name2 = name2;
    this.name3 = name3;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameHomePalyerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself, which bind
    // casts; attaching to parent happens separately afterwards.
    View root = inflater.inflate(R.layout.view_game_home_palyer, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGameHomePalyerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the first child not
    // found; with tv_diamond_2 absent, the three later lookups are skipped and the message names
    // tv_diamond_2.
    missingId: {
      id = R.id.iv_avatar_1;
      // findChildViewById searches below rootView and its result takes the declared type, so a
      // view with this id but another class throws ClassCastException here.
      AppCompatImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_2;
      AppCompatImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_3;
      AppCompatImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.tv_diamond_1;
      DINAlternateBoldTextView diamond1 = ViewBindings.findChildViewById(rootView, id);
      if (diamond1 == null) {
        break missingId;
      }

      id = R.id.tv_diamond_2;
      DINAlternateBoldTextView diamond2 = ViewBindings.findChildViewById(rootView, id);
      if (diamond2 == null) {
        break missingId;
      }

      id = R.id.tv_diamond_3;
      DINAlternateBoldTextView diamond3 = ViewBindings.findChildViewById(rootView, id);
      if (diamond3 == null) {
        break missingId;
      }

      id = R.id.tv_name_1;
      AppCompatTextView name1 = ViewBindings.findChildViewById(rootView, id);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.tv_name_2;
      AppCompatTextView name2 = ViewBindings.findChildViewById(rootView, id);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.tv_name_3;
      AppCompatTextView name3 = ViewBindings.findChildViewById(rootView, id);
      if (name3 == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat, so a layout whose root is another ViewGroup fails
      // here even after all nine children were found.
      return new ViewGameHomePalyerBinding((LinearLayoutCompat) rootView, avatar1, avatar2, avatar3,
          diamond1, diamond2, diamond3, name1, name2, name3);
    }
    // getResourceName turns the numeric id into its resource name, so the NullPointerException
    // message names the id instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
