/*
 * Shows a bottom sheet with delete and cancel actions. Each tap is forwarded to a caller-supplied
 * click listener, and nothing happens when the matching listener is null. The dialog builds its
 * own view in onCreateDialog, binds the clicks there through ButterKnife and unbinds them in
 * onDestroyView.
 */
package com.tt.tomato.ui.msg.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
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

/**
 * 删除消息提示
 */
public class DeleteMsgDialog extends BaseDialog {
    private View.OnClickListener deleteListener;
    private View.OnClickListener cancelListener;

    private Unbinder unbinder;

    /**
     * Neither branch dismisses the dialog. Closing is left to the listeners, to the back key, or
     * to a touch outside, which are enabled in onCreateDialog.
     */
    @OnClick({R.id.delete_msg_tv_delete, R.id.delete_msg_tv_cancel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_msg_tv_delete:
                if (deleteListener != null) {
                    deleteListener.onClick(view);
                }
                break;
            case R.id.delete_msg_tv_cancel:
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.dialog_delete_msg, null);
        // The unbinder is kept so onDestroyView can detach the click listeners.
        unbinder = ButterKnife.bind(this, rootView);

        Dialog dialog = new Dialog(getContext(), R.style.BottomDialog);
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // Full width, content height, pinned to the bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }
}
