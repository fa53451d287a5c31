/*
 * Binds the fragment_main_home_party layout, whose SwipeRefreshLayout root wraps six required
 * children found by ID. inflate inflates the layout detached, adds it to the parent only on
 * request, then calls bind. bind checks the children in a fixed order and stops at the first one
 * not found, throwing a NullPointerException that names it. A binding object therefore exists only
 * when every child was found, and its fields are final and set once by the private constructor.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.main.LoopScrollAvatar;

import org.libpag.PAGView;

public final class FragmentMainHomePartyBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LoopScrollAvatar lsaVideo;

  @NonNull
  public final LoopScrollAvatar lsaVoice;

  @NonNull
  public final PAGView pagGameRoom;

  @NonNull
  public final PAGView pagMatchRoom;

  /**
   * Same object as rootView, exposed under the layout's own field name.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final NestedScrollView svMain;

  private FragmentMainHomePartyBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LoopScrollAvatar lsaVideo, @NonNull LoopScrollAvatar lsaVoice,
      @NonNull PAGView pagGameRoom, @NonNull PAGView pagMatchRoom,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView rvMain,
      @NonNull NestedScrollView svMain) {
    this.rootView = rootView;
    this.lsaVideo = lsaVideo;
    this.lsaVoice = lsaVoice;
    this.pagGameRoom = pagGameRoom;
    this.pagMatchRoom = pagMatchRoom;
    this.swipeRefresh = swipeRefresh;
    this.rvMain = rvMain;
    this.svMain = svMain;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainHomePartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_main_home_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainHomePartyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookup order decides which ID is reported: if lsa_video is found but lsa_voice is not, the
    // break happens with id set to R.id.lsa_voice and the remaining four lookups never run.
    missingId: {
      id = R.id.lsa_video;
      LoopScrollAvatar lsaVideo = ViewBindings.findChildViewById(rootView, id);
      if (lsaVideo == null) {
        break missingId;
      }

      id = R.id.lsa_voice;
      LoopScrollAvatar lsaVoice = ViewBindings.findChildViewById(rootView, id);
      if (lsaVoice == null) {
        break missingId;
      }

      id = R.id.pag_game_room;
      PAGView pagGameRoom = ViewBindings.findChildViewById(rootView, id);
      if (pagGameRoom == null) {
        break missingId;
      }

      id = R.id.pag_match_room;
      PAGView pagMatchRoom = ViewBindings.findChildViewById(rootView, id);
      if (pagMatchRoom == null) {
        break missingId;
      }

      // No ID check here because the refresh container is the root itself; the cast fails if the
      // root is another type.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.rv_main;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.sv_main;
      NestedScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      // The second cast repeats the one above, so rootView and swipeRefresh end up as the same
      // object.
      return new FragmentMainHomePartyBinding((SwipeRefreshLayout) rootView, lsaVideo, lsaVoice,
          pagGameRoom, pagMatchRoom, swipeRefresh, rvMain, svMain);
    }
    // Reached only through a break from the block above, with id naming the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
