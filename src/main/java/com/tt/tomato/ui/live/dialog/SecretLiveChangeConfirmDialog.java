/*
 * Shows a confirmation dialog with OK and cancel text buttons whose click behaviour is supplied by
 * the caller through two setters. The listeners are stored in fields and attached to the bound
 * views in onCreateDialog, so the setters must be called before the dialog is created. The views
 * are released again in onDestroyView.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.dialogfix.FixedLeaksDialog;
import com.tt.tomato.util.DensityUtil;

/**
 * 秘密直播切换确认对话框
 */
public class SecretLiveChangeConfirmDialog extends BaseDialog {

    @BindView(R.id.confirm_tv_ok) AppCompatTextView mOKTv;
    @BindView(R.id.confirm_tv_cancel) AppCompatTextView mCancelTv;

    private Unbinder unbinder;

    /**
     * Held only in fields and not in the arguments bundle, so a dialog re-created by the system
     * starts with both null, and its buttons then do nothing on click.
     */
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public static SecretLiveChangeConfirmDialog newInstance() {
        Bundle bundle = new Bundle();
        SecretLiveChangeConfirmDialog myDialog = new SecretLiveChangeConfirmDialog();
        myDialog.setArguments(bundle);
        return myDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_live_change_confirm, null);
        unbinder = ButterKnife.bind(this, view);

        // Unlike ReportDialog, no setCancelable or outside-touch setting is made here, so the
        // Dialog defaults apply.
        Dialog myDialog = new FixedLeaksDialog(getContext(), R.style.Dialog);
        myDialog.setContentView(view);
        myDialog.getWindow().setLayout(DensityUtil.dpToPx(300), LinearLayout.LayoutParams.WRAP_CONTENT);

        // The listeners are copied onto the views here, so a setter called after this point does
        // not reach the shown buttons.
        mOKTv.setOnClickListener(confirmListener);
        mCancelTv.setOnClickListener(cancelListener);

        return myDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
