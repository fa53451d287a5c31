/*
 * Wires the delete and cancel views of the inflated layout to DeleteMsgDialog.onClick with
 * debouncing click listeners and binds no fields. unbind removes both listeners and can run only
 * once.
 */
package com.tt.tomato.ui.msg.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class DeleteMsgDialog_ViewBinding implements Unbinder {
  private DeleteMsgDialog target;

  private View deleteView;

  private View cancelView;

  @UiThread
  public DeleteMsgDialog_ViewBinding(DeleteMsgDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no such id, naming the method that needed it.
    view = Utils.findRequiredView(source, R.id.delete_msg_tv_delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_msg_tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only listeners are cleared here because the dialog has no bound view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    deleteView.setOnClickListener(null);
    deleteView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
