/*
 * Shows a bottom-anchored dialog, 320dp tall, built from the PK rule layout; the user can close it
 * with its close icon, with back or by touching outside. The context is captured in onCreate so
 * onCreateDialog can inflate and style the dialog with it. ButterKnife binds the close click in
 * onCreateDialog, and onDestroyView releases that binding.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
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
import com.tt.tomato.util.DensityUtil;

public class PkRuleDialog extends BaseDialog {
    private Unbinder unbinder;
    /**
     * Set in onCreate, which runs before onCreateDialog, so it holds a value by the time the
     * layout is inflated.
     */
    private Context context;

    private void initContext() {
        context = getContext();
    }

    public static  PkRuleDialog newInstance(){
        return new PkRuleDialog();
    }

    @OnClick(R.id.pk_rule_iv_close)
    public void onCloseClick(View view){
        dismissAllowingStateLoss();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContext();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(context, R.layout.dialog_pk_rule, null);
        unbinder = ButterKnife.bind(this, rootView);
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Width fills the screen, and the height is converted from dp so it keeps the same
        // physical size across screen densities.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(320));
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
