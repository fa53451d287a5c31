/*
 * Holds the LinearLayoutCompat root and three text views of the dialog_live_share layout:
 * btn_friend, btn_link and btn_system. inflate inflates without attaching, calls addView on parent
 * when attachToParent is true, and delegates to bind. bind looks the three up in that order and
 * returns a holder only when all exist; a missing one ends the search and is reported by name.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

public final class DialogLiveShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView btnFriend;

  @NonNull
  public final AppCompatTextView btnLink;

  @NonNull
  public final AppCompatTextView btnSystem;

  private DialogLiveShareBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView btnFriend, @NonNull AppCompatTextView btnLink,
      @NonNull AppCompatTextView btnSystem) {
    this.rootView = rootView;
    this.btnFriend = btnFriend;
    this.btnLink = btnLink;
    this.btnSystem = btnSystem;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so bind always receives the inflated root itself. A
    // null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.dialog_live_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveShareBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // id is updated before each lookup so that, after a break, it names the view that was not
    // found.
    missingId: {
      id = R.id.btn_friend;
      AppCompatTextView btnFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnFriend == null) {
        break missingId;
      }

      id = R.id.btn_link;
      AppCompatTextView btnLink = ViewBindings.findChildViewById(rootView, id);
      if (btnLink == null) {
        break missingId;
      }

      id = R.id.btn_system;
      AppCompatTextView btnSystem = ViewBindings.findChildViewById(rootView, id);
      if (btnSystem == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast needs the layout root to be a
      // LinearLayoutCompat.
      return new DialogLiveShareBinding((LinearLayoutCompat) rootView, btnFriend, btnLink,
          btnSystem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
