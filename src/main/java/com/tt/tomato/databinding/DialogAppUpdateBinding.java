/*
 * Binds the dialog_app_update layout, whose FrameLayout root holds two action text views, two
 * LinearLayoutCompat containers, a ProgressBar and three text views. inflate creates the views and
 * passes the root to bind, which resolves all eight children by ID in a fixed order and stores
 * them in final fields for callers to read directly. A missing child stops binding with a
 * NullPointerException that names its resource ID.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

public final class DialogAppUpdateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is set once by the constructor called from bind, and is non-null
   * whenever bind returns.
   */
  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnUpdate;

  @NonNull
  public final LinearLayoutCompat llAction;

  @NonNull
  public final LinearLayoutCompat llDownload;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvDownloadProgress;

  @NonNull
  public final AppCompatTextView tvVersion;

  private DialogAppUpdateBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView btnCancel,
      @NonNull AppCompatTextView btnUpdate, @NonNull LinearLayoutCompat llAction,
      @NonNull LinearLayoutCompat llDownload, @NonNull ProgressBar pbDownload,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvDownloadProgress,
      @NonNull AppCompatTextView tvVersion) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUpdate = btnUpdate;
    this.llAction = llAction;
    this.llDownload = llDownload;
    this.pbDownload = pbDownload;
    this.tvContent = tvContent;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent provide layout params while still returning this
    // layout's own root for bind; attachToParent true needs a non-null parent because addView is
    // called on it.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so when a check breaks out of the labeled
    // block it names the first missing view; for example, if btn_update is absent, id stays
    // R.id.btn_update and the later six IDs are never tried.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_update;
      AppCompatTextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayoutCompat llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_download;
      LinearLayoutCompat llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.pb_download;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_download_progress;
      AppCompatTextView tvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_version;
      AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast throws ClassCastException
      // if rootView is not a FrameLayout.
      return new DialogAppUpdateBinding((FrameLayout) rootView, btnCancel, btnUpdate, llAction,
          llDownload, pbDownload, tvContent, tvDownloadProgress, tvVersion);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
