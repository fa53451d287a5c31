/*
 * Shows an update prompt built from a VersionInfo passed in the arguments, with update and cancel
 * buttons. onCreate stores the context and reads the info, and onCreateDialog builds a fixed-width
 * dialog from the bound views; for a forced update it removes every way to dismiss it. Tapping
 * update calls OnUpdateListener only once storage permission is held. Otherwise it asks for the
 * permission first and calls the listener from the permission result when all are granted.
 */
package com.tt.tomato.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tt.tomato.R;
import com.tt.tomato.data.model.VersionInfo;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.PermissionUtil;

/**
 * 更新提示弹窗
 */
@Deprecated
public class VersionDialog extends BaseDialog {

    @BindView(R.id.update_info_tv)
    AppCompatTextView updateInfoTv;
    @BindView(R.id.update_tv)
    AppCompatTextView updateTv;
    @BindView(R.id.cancel_tv)
    AppCompatTextView cancelTv;

    private VersionInfo versionInfo;
    private OnUpdateListener updateListener;
    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for onCreateDialog and the permission checks, so onCreate must have run before
        // either.
        context = getContext();
        Bundle arguments = getArguments();
        if (arguments != null) {
            versionInfo = arguments.getParcelable("version_info");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View root = View.inflate(getActivity(), R.layout.dialog_version, null);
        // Binding fills the three text view fields, so it has to happen before the listeners and
        // texts below are set.
        ButterKnife.bind(this, root);
        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(root);
        dialog.getWindow().setLayout(DensityUtil.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT);

        cancelTv.setOnClickListener(this::onCancelClick);
        updateTv.setOnClickListener(this::onUpdateClick);
        if (versionInfo != null) {
            // Null tips show as empty text; when versionInfo itself is null, the layout's defaults
            // and the dialog's cancelability are left as they are.
            updateInfoTv.setText(versionInfo.getUpdateTips() == null ? "" : versionInfo.getUpdateTips());
            //强制更新
            if (versionInfo.isForce()) {
                cancelTv.setVisibility(View.GONE);
                setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // Returns true for the back key so the dialog consumes it and stays open; other
                // keys pass on as usual.
                dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
            } else {
                cancelTv.setVisibility(View.VISIBLE);
                setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
            }
        }
        return dialog;
    }


    public interface OnUpdateListener {
        void onUpdate();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onUpdateClick(View v) {
        startUpdate();
    }

    private void startUpdate() {
        if (PermissionUtil.hasStoragePermission(context)) {
            if (updateListener != null) {
                updateListener.onUpdate();
            }
        } else {
            // Request code 100 is matched in onRequestPermissionsResult, which resumes the update
            // from there.
            PermissionUtil.requestStoragePermission(this, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            // If any permission is denied nothing happens, and the dialog stays open for another
            // tap.
            if (PermissionUtil.allGranted(grantResults)) {
                if (updateListener != null) {
                    updateListener.onUpdate();
                }
            }
        }
    }
}
