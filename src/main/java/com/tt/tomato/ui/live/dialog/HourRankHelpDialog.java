/*
 * Shows static help text for the hourly ranking in a 480 dp bottom sheet. Its only interaction is
 * the back icon, which closes the sheet.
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

public class HourRankHelpDialog extends BaseDialog {

    private Context context;

    private Unbinder unbinder;

    public static HourRankHelpDialog newInstance() {
        return new HourRankHelpDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here because onCreateDialog runs after onCreate and needs a context both to
        // inflate the layout and to build the Dialog.
        context = getContext();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.dialog_rank_hour_help, null);
        // Binding is needed only to wire the back icon's click to onBackClick.
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(480));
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

    @OnClick(R.id.rank_hour_help_iv_back)
    void onBackClick(View view) {
        // Closes the sheet even when the host's state has already been saved, instead of throwing
        // as a plain dismiss would.
        dismissAllowingStateLoss();
    }

}
