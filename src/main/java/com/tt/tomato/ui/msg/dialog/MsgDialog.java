/*
 * A frameless chat dialog that hosts a MsgFragment and passes it the live id and seat index given
 * to newInstance. onCreate sets the style and reads the arguments. onCreateView builds the layout,
 * applies navigation-bar insets and adds the fragment. A tap on the msg_space view closes the
 * dialog.
 */
package com.tt.tomato.ui.msg.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;

import com.tt.tomato.R;
import com.tt.tomato.ktex.ViewExtKt;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.msg.MsgFragment;
import com.tt.tomato.util.XStatusBarHelper;

public class MsgDialog extends BaseDialog {

    /**
     * The -1 is replaced in onCreate by the argument that newInstance always writes.
     */
    private int sitdownIndex = -1;

    private long liveId;

    public static MsgDialog newInstance(long liveId, int sitdownIndex) {
        Bundle bundle = new Bundle();
        bundle.putLong("live_id", liveId);
        bundle.putInt("sitdown_index", sitdownIndex);
        MsgDialog msgDialog = new MsgDialog();
        msgDialog.setArguments(bundle);
        return msgDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because DialogFragment applies the style when it creates its dialog,
        // which happens later.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ChatDialog);
        // getArguments() is used without a null check, so the dialog has to be built through
        // newInstance.
        liveId = getArguments().getLong("live_id");
        sitdownIndex = getArguments().getInt("sitdown_index");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        XStatusBarHelper.setWindowStatusBarLightMode(getDialog().getWindow(), false);
        View view = View.inflate(getActivity(), R.layout.dialog_msg, null);
        ViewExtKt.applyWindowInsets(view, WindowInsetsCompat.Type.navigationBars());
        view.findViewById(R.id.msg_space).setOnClickListener(this::onSpaceClick);
        // A MsgFragment is added when the view is created and no restored one exists.
        // commitAllowingStateLoss lets the add go through even after state was saved.
        if (getChildFragmentManager().findFragmentByTag("ChatListFragment") == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.msg_fl_container, MsgFragment.newInstance(true, liveId, sitdownIndex), "ChatListFragment")
                    .commitAllowingStateLoss();
        }
        return view;
    }

    /**
     * Uses dismissAllowingStateLoss, so a tap arriving after state was saved still closes the
     * dialog.
     */
    private void onSpaceClick(View v) {
        dismissAllowingStateLoss();
    }
}
