/*
 * Binds DatePickerDialog's picker field to its view and clears it again; unbind may run only once.
 */
package com.tt.tomato.ui.login.dialog;

import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class DatePickerDialog_ViewBinding implements Unbinder {
  private DatePickerDialog target;

  @UiThread
  public DatePickerDialog_ViewBinding(DatePickerDialog target, View source) {
    this.target = target;

    // Throws if the view with this id is missing or is not a DatePicker; the quoted text names the
    // field in that error.
    target.mDateDp = Utils.findRequiredViewAsType(source, R.id.date_picker_dp_date, "field 'mDateDp'", DatePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DatePickerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateDp = null;
  }
}
