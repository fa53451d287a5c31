/*
 * Dialog that cannot be cancelled and asks the user about location, reporting the answer through
 * OnClickCallback: the action button gives true and the close icon gives false. Outside taps,
 * cancelling and the back key are all blocked, so those two buttons are the only way to answer,
 * and onViewClicked does not dismiss the dialog itself.
 */
package com.tt.tomato.ui.home.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.dialogfix.FixedLeaksDialog;

public class LocationTipDialog extends BaseDialog {

    private Unbinder unbinder;
    private OnClickCallback callback;

    public static LocationTipDialog newInstance() {
        LocationTipDialog dialog = new LocationTipDialog();
        return dialog;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.dialog_loaction_tip, null);
        unbinder = ButterKnife.bind(this, view);

        FixedLeaksDialog dialog = new FixedLeaksDialog(getContext(), R.style.Dialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Consume the back key so the dialog can only be closed by its buttons
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // Only the back key is consumed; other keys return false and get their default
            // handling.
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        return dialog;
    }


    @Override
    public void onDestroyView() {
        // Relies on onCreateDialog having set unbinder before the view is destroyed.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick({R.id.iv_close, R.id.tv_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_action:
                // With no callback set, either click is ignored.
                if (callback != null) {
                    callback.onResult(true);
                }
                break;
            case R.id.iv_close:
                if (callback != null) {
                    callback.onResult(false);
                }
                break;
        }
    }

    public void setOnClickCallback(OnClickCallback callback) {
        this.callback = callback;
    }


    public interface OnClickCallback {
        void onResult(boolean agree);
    }
}
