/*
 * Dialog for reporting a user: the reader picks a reason from a radio group, types remarks, or
 * both, then submits or cancels. ButterKnife binds the views in onCreateDialog and unbinds them in
 * onDestroyView. A change to the checked reason and each change to the remarks text both call
 * updateSubmitEnabled, so submit is enabled only while a reason is checked or the remarks are
 * non-empty. Submit passes ReportType.user, the checked button's label and the remarks to the
 * OnSubmitListener, and cancel dismisses the dialog.
 */
package com.tt.tomato.ui.home.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.model.ReportType;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.util.DensityUtil;

public class DislikeAndReportDialog extends BaseDialog {

    @BindView(R.id.report_rg_reason)
    RadioGroup mReasonRg;
    @BindView(R.id.report_rb_abuse)
    RadioButton mAbuseRb;
    @BindView(R.id.report_rb_ads)
    RadioButton mAdsRb;
    @BindView(R.id.report_rb_pornographic)
    RadioButton mPornographicRb;
    @BindView(R.id.report_rb_religion)
    RadioButton mReligionRb;
    @BindView(R.id.report_rb_violent)
    RadioButton mViolentRb;
    @BindView(R.id.report_tv_submit)
    AppCompatTextView mSubmitTv;
    private Unbinder unbinder;

    /**
     * While null, tapping submit does nothing.
     */
    private OnSubmitListener onSubmitListener;

    /**
     * Latest remarks text; null until the remarks field first changes.
     */
    private String remarks;

    // Submit is allowed once a reason is chosen or remarks are entered
    private void updateSubmitEnabled() {
        // RadioGroup returns -1 when no button is checked. For example, with no reason and remarks
        // of "a" the result is true; after deleting that character it is false again.
        mSubmitTv.setEnabled(mReasonRg.getCheckedRadioButtonId() != -1
                || !TextUtils.isEmpty(remarks));
    }

    private void onReasonChanged(RadioGroup group, int checkedId) {
        updateSubmitEnabled();
    }

    /**
     * Maps the checked button id to the text that button shows, and returns null when nothing is
     * checked.
     */
    private String getSelectedReasonText() {
        switch (mReasonRg.getCheckedRadioButtonId()) {
            case R.id.report_rb_abuse:
                return mAbuseRb.getText().toString();
            case R.id.report_rb_ads:
                return mAdsRb.getText().toString();
            case R.id.report_rb_pornographic:
                return mPornographicRb.getText().toString();
            case R.id.report_rb_religion:
                return mReligionRb.getText().toString();
            case R.id.report_rb_violent:
                return mViolentRb.getText().toString();
            default:
                return null;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_report, null);
        // Must run before the listener setup below, because binding is what fills mReasonRg.
        unbinder = ButterKnife.bind(this, view);

        Dialog dialog = new Dialog(getContext(), R.style.Dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Width is 305dp converted to pixels for the device density; height wraps the content.
        dialog.getWindow().setLayout(DensityUtil.dpToPx(305), ViewGroup.LayoutParams.WRAP_CONTENT);

        mReasonRg.setOnCheckedChangeListener((group, checkedId) -> onReasonChanged(group, checkedId));

        return dialog;
    }

    @OnClick({R.id.report_tv_submit, R.id.report_tv_cancel})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.report_tv_cancel:
                // dismissAllowingStateLoss does not throw if the host's state has already been
                // saved.
                dismissAllowingStateLoss();
                break;

            case R.id.report_tv_submit:
                if (onSubmitListener != null) {
                    // reason is null when no button is checked and remarks is null until text is
                    // typed, so the listener must accept both.
                    onSubmitListener.onSubmit(ReportType.user, getSelectedReasonText(), remarks);
                }
                break;
        }
    }

    @OnTextChanged(R.id.report_edt_remarks)
    void OnRemarksTextChanged(CharSequence s, int start, int before, int count) {
        // Stored on every keystroke so that submit sends the latest text.
        remarks = s.toString();
        updateSubmitEnabled();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unbinder is null if onCreateDialog never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public interface OnSubmitListener {

        /**
         * type is always ReportType.user here; reason and remarks may each be null.
         */
        void onSubmit(ReportType type, String reason, String remarks);

    }

}
