/*
 * A bottom dialog with close, exit and cancel buttons, where the caller supplies the close and
 * exit behaviour as click listeners. The listeners are attached to the buttons inside
 * onCreateDialog, so they must be set before the dialog is shown, because setter calls made later
 * do not reach the views. A boolean argument hides the exit option, and cancel simply dismisses
 * the dialog.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.ui.base.BaseDialog;

public class MultiGuestCloseExitConfirmDialog extends BaseDialog {
  private Context context;
  private Unbinder unbinder;

  @BindView(R.id.multi_guestlive_close_tv_close)
  AppCompatTextView mCloseTv;
  @BindView(R.id.multi_guestlive_close_tv_exit)
  AppCompatTextView mExitTv;
  @BindView(R.id.multi_guestlive_close_tv_cancel)
  AppCompatTextView mCancelTv;
  private View.OnClickListener closeListener;
  private View.OnClickListener exitListener;

  /**
   * When isSixRoom is true, the exit button is hidden in onCreateDialog.
   */
  public static MultiGuestCloseExitConfirmDialog newInstance(boolean isSixRoom) {
    MultiGuestCloseExitConfirmDialog fragment = new MultiGuestCloseExitConfirmDialog();
    Bundle args = new Bundle();
    args.putBoolean("key_is_six_room", isSixRoom);

    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Cached here for inflating the layout and building the Dialog in onCreateDialog.
    context = getContext();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    View root = View.inflate(context, R.layout.dialog_multi_guestlive_close, null);
    unbinder = ButterKnife.bind(this, root);

    Bundle args = getArguments();
    // If the arguments or the key are missing, this defaults to false, so the exit button stays
    // visible.
    boolean isSixRoom = args != null ? args.getBoolean("key_is_six_room", false) : false;

    Dialog dialog = new Dialog(context, R.style.BottomDialog);
    dialog.setContentView(root);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);

    Window window = dialog.getWindow();
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.BOTTOM);

    if (isSixRoom) {
      // GONE also removes the button from layout, so the other buttons close the gap.
      mExitTv.setVisibility(View.GONE);
    }
    // The fields are read at this moment; if a listener was never set, that button gets no handler
    // and a tap does nothing.
    mExitTv.setOnClickListener(exitListener);
    mCloseTv.setOnClickListener(closeListener);
    mCancelTv.setOnClickListener(this::onCancelClicked);

    return dialog;
  }

  private void onCancelClicked(View view) {
    // Only dismisses the dialog; neither caller listener is called.
    dismissAllowingStateLoss();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  public void setCloseListener(View.OnClickListener closeListener) {
    this.closeListener = closeListener;
  }

  public void setExitListener(View.OnClickListener exitListener) {
    this.exitListener = exitListener;
  }
}
