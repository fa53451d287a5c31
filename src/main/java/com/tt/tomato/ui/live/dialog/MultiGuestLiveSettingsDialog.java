/*
 * Bottom-sheet dialog holding one speaking-mode toggle image. onCreate caches the context.
 * onCreateDialog inflates the layout with it, binds the toggle through ButterKnife, and shows the
 * dialog full width at the bottom. onDestroyView releases the binding.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.ui.base.BaseDialog;

/**
 * @desc 视频连麦发言模式设置
 */
public class MultiGuestLiveSettingsDialog extends BaseDialog {

    @BindView(R.id.multi_guestlive_speaking_mode_iv_toggle)
    AppCompatImageView mToggleIv;

    private Context context;
    private Unbinder unbinder;

    @OnClick({R.id.multi_guestlive_speaking_mode_iv_toggle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.multi_guestlive_speaking_mode_iv_toggle:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached here because onCreateDialog, which runs after onCreate, inflates with it.
        context = getContext();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(context, R.layout.dialog_multi_guestlive_settings, null);
        unbinder = ButterKnife.bind(this, rootView);

        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // MATCH_PARENT width and WRAP_CONTENT height, anchored to the bottom of the screen.
        window.setLayout(-1, -2);
        window.setGravity(Gravity.BOTTOM);

        return dialog;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unbinder is null if onCreateDialog never ran, and the check skips unbind in that case.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
