/*
 * Binds eight required children of the dialog_send_gift_sticker_confirm layout to final fields
 * under a FrameLayout root. They include a checkbox, a RobotoBoldTextView and a plain View.
 * inflate builds the tree detached, optionally attaches it to parent and calls bind. bind resolves
 * each ID in turn and either returns the holder or throws a NullPointerException that names the
 * first ID it did not find.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.textview.RobotoBoldTextView;

/**
 * The private constructor leaves bind as the only way to obtain an instance.
 */
public final class DialogSendGiftStickerConfirmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnVerify;

  /**
   * Only the widget reference is kept here; its checked state lives in the view and is read from
   * there.
   */
  @NonNull
  public final AppCompatCheckBox cbNotRemindAgain;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivGift;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvGiftName;

  /**
   * Declared as the app's RobotoBoldTextView, so the layout must use that class for tv_price or
   * the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RobotoBoldTextView tvPrice;

  @NonNull
  public final View vTop;

  private DialogSendGiftStickerConfirmBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView btnVerify, @NonNull AppCompatCheckBox cbNotRemindAgain,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivGift,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvGiftName,
      @NonNull RobotoBoldTextView tvPrice, @NonNull View vTop) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.cbNotRemindAgain = cbNotRemindAgain;
    this.ivClose = ivClose;
    this.ivGift = ivGift;
    this.tvContent = tvContent;
    this.tvGiftName = tvGiftName;
    this.tvPrice = tvPrice;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendGiftStickerConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the tree; parent, if given, only shapes the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_send_gift_sticker_confirm, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendGiftStickerConfirmBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Lookups go from btn_verify to v_top in that order; the first null skips all later ones, so
    // each failing call reports exactly one missing ID.
    missingId: {
      id = R.id.btn_verify;
      AppCompatTextView btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.cb_not_remind_again;
      AppCompatCheckBox cbNotRemindAgain = ViewBindings.findChildViewById(rootView, id);
      if (cbNotRemindAgain == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      AppCompatImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_gift_name;
      AppCompatTextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      RobotoBoldTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // Reached only after all eight views were found; the FrameLayout cast throws
      // ClassCastException for any other root type.
      return new DialogSendGiftStickerConfirmBinding((FrameLayout) rootView, btnVerify,
          cbNotRemindAgain, ivClose, ivGift, tvContent, tvGiftName, tvPrice, vTop);
    }
    // The message is the constant prefix followed by the full resource name, so a missing iv_close
    // gives text ending in :id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
