/*
 * A loading dialog fragment that shows a tip and an SVGA loading animation, and can later switch
 * to a success or failure icon. The tip travels through arguments built by createArguments and is
 * read in onCreate. onCreateDialog binds the views, applies the outside-touch flag, installs this
 * fragment as the key listener and starts decoding the animation. Decoding runs through a callback
 * that plays the animation only if the dialog is still showing. onKey decides BACK from the
 * cancelable flag, and onDestroyView stops the animation before unbinding.
 */
package com.tt.tomato.ui.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tt.tomato.R;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.dialogfix.FixedLeaksDialog;

import org.jetbrains.annotations.NotNull;

public class LoadingDialog extends BaseDialog implements Dialog.OnKeyListener {

    @BindView(R.id.loading_pbr_loading)
    SVGAImageView mLoadingSVG;
    @BindView(R.id.loading_iv_load_succeed)
    ImageView mSucceedIv;
    @BindView(R.id.loading_iv_load_failed)
    ImageView mFailedIv;
    @BindView(R.id.loading_tv_tips)
    TextView mTipsTv;
    private Unbinder unbinder;
    /**
     * Defaults to false, so BACK is not consumed here until setCancelOnBack(true) is called.
     */
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private String tips;

    /**
     * Pass the result to setArguments. onCreate reads the "tips" key back.
     */
    public static Bundle createArguments(String tips) {
        Bundle arguments = new Bundle();
        arguments.putString("tips", tips);
        return arguments;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            tips = arguments.getString("tips");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_loading, null);
        unbinder = ButterKnife.bind(this, view);
        // Outside touches dismiss it only after setCanceledOnTouchOutside(true), and BACK is
        // handled in onKey.
        Dialog dialog = new FixedLeaksDialog(getActivity(), R.style.DialogNoDim);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnKeyListener(this);
        mTipsTv.setText(tips);
        SVGAParser.Companion.shareParser().decodeFromAssets("svga/common_loading.svga", new SVGAParser.ParseCompletion() {

            @Override
            public void onError() {
                // nothing
            }

            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                // Decoding is asynchronous, so the result is used only while the fragment is added
                // and its dialog is showing. It is also skipped when the view is already bound and
                // hidden by showFailed or showSucceed, so no animation starts after a result is
                // shown.
                if (LoadingDialog.this.isAdded() && LoadingDialog.this.getDialog() != null && LoadingDialog.this.getDialog().isShowing()
                        && mLoadingSVG != null && mLoadingSVG.getVisibility() != View.GONE) {
                    mLoadingSVG.setVideoItem(videoItem);
                    mLoadingSVG.startAnimation();
                }
            }
        });
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopped and cleared before unbind, because unbind nulls this field.
        if (mLoadingSVG != null) {
            mLoadingSVG.stopAnimation();
            mLoadingSVG.clear();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes BACK and dismisses, allowing state loss so this also works after the host saved
        // its state. Returning false leaves the key to the dialog's own handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && cancelable) {
            dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    public void setCancelOnBack(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Same effect as setCancelOnBack. The flag is read on each key press, so it can change while
     * showing.
     */
    public void setBackCancelable(boolean cancelable) {
        setCancelOnBack(cancelable);
    }

    /**
     * Set before the dialog is created.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        // The flag is read only in onCreateDialog, so setting it later does not affect a dialog
        // already built.
        this.canceledOnTouchOutside = cancel;
    }

    /**
     * Views are null before onCreateDialog binds them and after unbind, so an early or late call
     * changes nothing. Hiding the animation view also makes a pending decode result skip playback.
     */
    public void showFailed(String text) {
        if (mTipsTv != null) {
            mTipsTv.setText(text);
        }
        if (mLoadingSVG != null) {
            mLoadingSVG.setVisibility(View.GONE);
        }
        if (mSucceedIv != null) {
            mSucceedIv.setVisibility(View.GONE);
        }
        if (mFailedIv != null) {
            mFailedIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The mirror of showFailed: hides the animation and the failure icon and shows the success
     * icon.
     */
    public void showSucceed(String text) {
        if (mTipsTv != null) {
            mTipsTv.setText(text);
        }
        if (mLoadingSVG != null) {
            mLoadingSVG.setVisibility(View.GONE);
        }
        if (mSucceedIv != null) {
            mSucceedIv.setVisibility(View.VISIBLE);
        }
        if (mFailedIv != null) {
            mFailedIv.setVisibility(View.GONE);
        }
    }
}
