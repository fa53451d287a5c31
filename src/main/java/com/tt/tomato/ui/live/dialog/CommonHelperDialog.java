/*
 * Shows a bottom help sheet with a title and body text taken from two resource ids passed in as
 * arguments. newInstance stores the ids in the argument Bundle, onCreate reads them back and
 * onCreateDialog binds the layout and fills it. Any click reported by the title bar closes the
 * sheet.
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
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.CustomTitleBar;
import com.tt.tomato.util.DensityUtil;

public class CommonHelperDialog extends AppCompatDialogFragment {

    @BindView(R.id.custom_title_bar)
    CustomTitleBar customTitleBar;

    @BindView(R.id.tv_content)
    AppCompatTextView tvContent;

    private int titleResId;
    private int contentResId;
    private Context context;
    private Unbinder unbinder;

    /**
     * The Bundle keys here must match the ones read in onCreate.
     */
    public static CommonHelperDialog newInstance(int titleResId, int contentResId) {
        Bundle args = new Bundle();
        args.putInt("titleResId", titleResId);
        args.putInt("contentResId", contentResId);
        CommonHelperDialog fragment = new CommonHelperDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // getArguments is non-null only when the fragment was built through newInstance or given
        // arguments some other way.
        titleResId = getArguments().getInt("titleResId");
        contentResId = getArguments().getInt("contentResId");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflates with the context captured in onCreate, which runs before this.
        View view = View.inflate(context, R.layout.dialog_common_help, null);
        unbinder = ButterKnife.bind(this, view);

        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Every view click the title bar reports closes the dialog; the clicked view is not
        // checked.
        customTitleBar.setOnViewClickListener((v) -> closeDialog(v));
        customTitleBar.setTitleText(getString(titleResId));
        // The int overload of setText treats contentResId as a string resource id.
        tvContent.setText(contentResId);

        Window window = dialog.getWindow();
        // Fixed 480dp height converted to pixels, full width, anchored at the bottom.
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

    private void closeDialog(View v) {
        dismissAllowingStateLoss();
    }
}
