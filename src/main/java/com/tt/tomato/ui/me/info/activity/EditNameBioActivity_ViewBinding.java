/*
 * Finds the title, done button, text field and counter under the root view and stores them in the
 * activity. It sends clicks on the done and back views to onViewClicked. unbind clears the fields
 * and removes both listeners.
 */
package com.tt.tomato.ui.me.info.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class EditNameBioActivity_ViewBinding implements Unbinder {
  private EditNameBioActivity target;

  private View doneView;

  private View backView;

  @UiThread
  public EditNameBioActivity_ViewBinding(final EditNameBioActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", AppCompatTextView.class);
    // The done view is both a field and a click target, so it is looked up once as a plain View,
    // then cast and kept in doneView for unbind.
    view = Utils.findRequiredView(source, R.id.done_tv, "field 'doneTv' and method 'onViewClicked'");
    target.doneTv = Utils.castView(view, R.id.done_tv, "field 'doneTv'", AppCompatTextView.class);
    doneView = view;
    // The debouncing listener drops a click that comes while an earlier one is still being
    // handled, so a quick double tap on done runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", AppCompatEditText.class);
    target.limitTv = Utils.findRequiredViewAsType(source, R.id.limit_tv, "field 'limitTv'", AppCompatTextView.class);
    // Back has a click handler but no field, so only backView holds it.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNameBioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.doneTv = null;
    target.contentEt = null;
    target.limitTv = null;

    // Removing the listeners drops the views' references to the activity after unbinding.
    doneView.setOnClickListener(null);
    doneView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
