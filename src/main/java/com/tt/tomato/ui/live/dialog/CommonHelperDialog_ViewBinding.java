/*
 * Assigns CommonHelperDialog's title bar and content text fields from a layout and nulls them
 * again on unbind. No listeners are attached here, so unbind only clears the fields and the
 * target.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.CustomTitleBar;

public class CommonHelperDialog_ViewBinding implements Unbinder {
  private CommonHelperDialog target;

  @UiThread
  public CommonHelperDialog_ViewBinding(CommonHelperDialog target, View source) {
    this.target = target;

    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.custom_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonHelperDialog target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.tvContent = null;
  }
}
