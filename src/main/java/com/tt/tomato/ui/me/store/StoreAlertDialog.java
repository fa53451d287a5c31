/*
 * Shows a fixed-width alert with a title, a message and an OK button that closes it. newInstance
 * stores the two strings as fragment arguments, onCreate reads them back, onCreateDialog inflates
 * and binds the layout and fills in the texts, and onDestroyView releases the bindings.
 */
package com.tt.tomato.ui.me.store;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.util.DensityUtil;

public class StoreAlertDialog extends BaseDialog {

    public static StoreAlertDialog newInstance(String title, String content) {
        Bundle args = new Bundle();
        // Passing text through arguments lets the platform restore it when it recreates the
        // fragment.
        args.putString("tip_title", title);
        args.putString("tip_content", content);
        StoreAlertDialog fragment = new StoreAlertDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private Unbinder unbinder;
    @BindView(R.id.store_alert_tv_text)
    AppCompatTextView mTextTv;
    @BindView(R.id.store_alert_tv_title)
    AppCompatTextView mTextTitle;

    private String title, content;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        // With no arguments both texts stay null, and the views are given null text.
        if (argument != null) {
            title = argument.getString("tip_title");
            content = argument.getString("tip_content");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_store_alert, null);
        // Binding must come before the setText calls below, since mTextTitle and mTextTv are null
        // until then.
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(getContext(), R.style.Dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Width is 320 dp converted to pixels by DensityUtil; height follows the content.
        dialog.getWindow().setLayout(DensityUtil.dpToPx(320), ViewGroup.LayoutParams.WRAP_CONTENT);
        mTextTitle.setText(title);
        mTextTv.setText(content);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }

    @OnClick(R.id.store_alert_tv_ok)
    void onOkClick(View view) {
        // Dismisses even if the host's state was already saved, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }
}
