/*
 * Shows the layout for an APK download (a progress bar, a progress text and a tip) as a dialog
 * fragment, and can be made impossible to dismiss. onCreate reads the "force" argument before
 * onCreateDialog builds the dialog, so the dialog's cancel settings depend on that order.
 * onCreateDialog inflates the layout and binds the annotated fields to it. onDestroyView then
 * releases those bindings through the stored Unbinder.
 */
package com.tt.tomato.ui.version;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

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
 * 下载
 */
@Deprecated
public class ApkDownloadDialog extends BaseDialog {
    /**
     * 进度条
     */
    @BindView(R.id.download_apk_pbr_progress)
    ProgressBar mProgressPbr;
    /**
     * 进度
     */
    @BindView(R.id.download_apk_tv_progress)
    AppCompatTextView mProgressTv;
    /**
     * 提示
     */
    @BindView(R.id.download_apk_tv_tips)
    AppCompatTextView mTipsTv;

    /**
     * Copied from the "force" argument; it stays false when no arguments were set. When true,
     * back, touch outside and cancel all leave the dialog open.
     */
    private boolean forceUpdate;

    /**
     * Set in onCreateDialog and cleared in onDestroyView, so the view fields never outlive the
     * inflated view.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getBoolean gives false when the key is absent.
            forceUpdate = bundle.getBoolean("force");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_download_apk, null);
        // The binding has to come before any use of mProgressPbr, mProgressTv or mTipsTv, which
        // point into this inflated view.
        unbinder = ButterKnife.bind(this, view);

        FixedLeaksDialog dialog = new FixedLeaksDialog(getContext(), R.style.Dialog);
        dialog.setContentView(view);
        dialog.setCancelable(!forceUpdate);
        dialog.setCanceledOnTouchOutside(!forceUpdate);
        // The listener returns true only for KEYCODE_BACK, which consumes that key; every other
        // key returns false and is handled normally.
        if (forceUpdate) {
            // 强制更新时屏蔽返回键
            dialog.setOnKeyListener((newDialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }

        // The width is fixed at 300dp converted to pixels, and the height wraps the content.
        // setContentView has already run, so the window exists here.
        dialog.getWindow().setLayout(DensityUtil.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check skips the unbind when onCreateDialog never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
