/*
 * Shows a fixed-width dialog with recharge and cancel actions whose click handlers come from the
 * caller. The setters store listeners, and onCreateDialog copies them onto the bound text views.
 * Neither button dismisses the dialog by itself.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.util.DensityUtil;

public class DiamondInsufficientDialog extends BaseDialog {

    @BindView(R.id.diamond_insufficient_tv_recharge)
    AppCompatTextView mRechargeTv;

    @BindView(R.id.diamond_insufficient_tv_cancel)
    AppCompatTextView mCancelTv;

    private Unbinder unbinder;
    /**
     * Both listeners are read only in onCreateDialog, so they must be set before the dialog is
     * created.
     */
    private View.OnClickListener rechargeListener;
    private View.OnClickListener cancelListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_diamond_insufficient, null);
        unbinder = ButterKnife.bind(this, view);

        Dialog dialog = new Dialog(getContext(), R.style.Dialog);
        dialog.setContentView(view);
        // 300dp wide, converted to pixels, with height following the content.
        dialog.getWindow().setLayout(DensityUtil.dpToPx(300),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // A listener still null at this point leaves its button doing nothing on click.
        mRechargeTv.setOnClickListener(rechargeListener);
        mCancelTv.setOnClickListener(cancelListener);

        return dialog;
    }

    public void setRechargeListener(View.OnClickListener rechargeListener) {
        this.rechargeListener = rechargeListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
