/*
 * Shows a DatePicker in a plain Dialog, seeded from the year, month and day set beforehand, and
 * reports changes to an optional listener. The setters must run before onCreateDialog, since the
 * picker reads these fields only there. ButterKnife binds the picker when the dialog is created,
 * and the binding is released in onDestroyView.
 */
package com.tt.tomato.ui.login.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.ui.base.BaseDialog;

public class DatePickerDialog extends BaseDialog {
    private Unbinder unbinder;

    @BindView(R.id.date_picker_dp_date)
    DatePicker mDateDp;

    private DatePicker.OnDateChangedListener dateChangedListener;

    private int year;

    private int month;

    private int day;

    public static DatePickerDialog newInstance() {
        return new DatePickerDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_date_picker, null);
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.setContentView(view);
        // Zero means unset: year becomes 1990 and day becomes 1. Month 0 is already January in
        // DatePicker's zero-based months, so with nothing set the picker opens on 1 January 1990.
        mDateDp.init(year == 0 ? 1990 : year, month, day == 0 ? 1 : day, dateChangedListener);
        mDateDp.getTouchables().get(0).performClick();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setOnDateChangedListener(DatePicker.OnDateChangedListener dateChangedListener) {
        this.dateChangedListener = dateChangedListener;
    }
}
