/*
 * Shows a fixed-width report dialog for one target id, where the user picks a reason from a radio
 * group and/or types remarks, then submits. ButterKnife binds the views in onCreateDialog, and
 * they are released again in onDestroyView. Checking a reason or editing the remarks calls
 * updateSubmitState to enable or disable submit. A submit tap sends targetId, the checked reason's
 * label and the remarks through MiscViewModel.report, then observes the returned LiveData and
 * closes the dialog when a response arrives.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.ReportType;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.MiscViewModel;

/**
 * 直播间举报对话框
 */
public class ReportDialog extends BaseDialog {
    /**
     * Assigned by ReportDialog_ViewBinding when onCreateDialog calls ButterKnife.bind, and set
     * back to null by unbind in onDestroyView.
     */
    @BindView(R.id.report_rg_reason) RadioGroup mReasonRg;
    @BindView(R.id.report_rb_abuse) RadioButton mAbuseRb;
    @BindView(R.id.report_rb_ads) RadioButton mAdsRb;
    @BindView(R.id.report_rb_child) RadioButton mChildRb;
    @BindView(R.id.report_rb_pornographic) RadioButton mPornographicRb;
    @BindView(R.id.report_rb_religion) RadioButton mReligionRb;
    @BindView(R.id.report_rb_violent) RadioButton mViolentRb;
    @BindView(R.id.report_tv_submit) AppCompatTextView mSubmitTv;

    /**
     * Read from the "tid" argument in onCreate; stays 0 when no arguments were set.
     */
    private long targetId;
    /**
     * Latest remarks text; null until the first text change, which TextUtils.isEmpty treats as
     * empty.
     */
    private String remarks;

    private Unbinder unbinder;
    private MiscViewModel miscViewModel;

    /**
     * Stores the id in the arguments bundle under "tid", where onCreate reads it back, including
     * after the system re-creates the dialog.
     */
    public static ReportDialog newInstance(long targetId) {
        Bundle bundle = new Bundle();
        bundle.putLong("tid", targetId);
        ReportDialog myDialog = new ReportDialog();
        myDialog.setArguments(bundle);
        return myDialog;
    }

    /**
     * Dismisses on every response whatever its code, then shows a short toast built from that
     * code.
     */
    private void onSubmitResult(BaseResponse resp) {
        dismissAllowingStateLoss();
        ToastUtil.showShortToast(getContext(), resp.getCode());
    }

    /**
     * Maps the checked button id to that button's label text; with nothing checked the group
     * reports -1 and the result is null, which submitReport passes on unchanged.
     */
    private String getSelectedReason() {
        switch(mReasonRg.getCheckedRadioButtonId()) {
            case R.id.report_rb_abuse:
                return mAbuseRb.getText().toString();
            case R.id.report_rb_ads:
                return mAdsRb.getText().toString();
            case R.id.report_rb_child:
                return mChildRb.getText().toString();
            case R.id.report_rb_pornographic:
                return mPornographicRb.getText().toString();
            case R.id.report_rb_religion:
                return mReligionRb.getText().toString();
            case R.id.report_rb_violent:
                return mViolentRb.getText().toString();
            case -1:
            default:
                return null;
        }
    }

    /**
     * Reason buttons reach the default branch and do nothing here; their selection is handled by
     * the RadioGroup listener set in onCreateDialog.
     */
    @OnClick({R.id.report_rb_abuse, R.id.report_rb_ads, R.id.report_rb_child, R.id.report_rb_pornographic, R.id.report_rb_religion, R.id.report_rb_violent, R.id.report_tv_submit, R.id.report_tv_cancel})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.report_tv_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.report_tv_submit:
                submitReport();
                break;
            default:
                break;
        }
    }

    @OnTextChanged(R.id.report_edt_remarks)
    void OnRemarksTextChanged(CharSequence s, int start, int before, int count) {
        // Kept in a field because submitReport and updateSubmitState read it later, not only on
        // this event.
        remarks = s.toString();
        updateSubmitState();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            targetId = bundle.getLong("tid");
        }

        // Scoped to this dialog, so each dialog instance gets its own view model.
        miscViewModel = ViewModelProviders.of(this).get(MiscViewModel.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        View view = View.inflate(getActivity(), R.layout.dialog_report, null);
        // Must run before the listener below, since binding is what assigns mReasonRg.
        unbinder = ButterKnife.bind(this, view);

        Dialog myDialog = new Dialog(getContext(), R.style.Dialog);
        myDialog.setContentView(view);
        myDialog.setCancelable(true);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.getWindow().setLayout(DensityUtil.dpToPx(305), LinearLayout.LayoutParams.WRAP_CONTENT);

        mReasonRg.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            onReasonChanged(group, checkedId);
        });

        return myDialog;
    }

    private void onReasonChanged(RadioGroup group, int checkedId) {
        updateSubmitState();
    }

    private void submitReport() {
        // Each tap builds a new request and LiveData; the observer is tied to this dialog's
        // lifecycle, so it stops receiving once the dialog is destroyed.
        LiveData<BaseResponse> ld = miscViewModel.report(targetId, ReportType.user, getSelectedReason(), remarks);
        ld.observe(this, (BaseResponse resp) -> {
            onSubmitResult(resp);
        });
    }

    private void updateSubmitState() {
        // Example: no reason checked and remarks "spam" gives enabled; clearing the remarks back
        // to "" with still no reason gives disabled.
        boolean submittable = (mReasonRg.getCheckedRadioButtonId() != -1 || !TextUtils.isEmpty(remarks));
        mSubmitTv.setEnabled(submittable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skips unbinding when onCreateDialog never ran and so no binding exists.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
