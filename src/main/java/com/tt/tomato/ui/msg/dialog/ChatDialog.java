/*
 * Shows a chat screen as a frameless full dialog that hosts a ChatFragment inside its container.
 * The chat user and the optional seat index travel through the fragment arguments, are read back
 * in onCreate, and are passed to the fragment when the view is built. A tap on the chat_space view
 * closes the dialog.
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
import com.tt.tomato.data.model.ChatUser;
import com.tt.tomato.ktex.ViewExtKt;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.msg.fragment.ChatFragment;
import com.tt.tomato.util.XStatusBarHelper;

/**
 * 聊天界面
 */
public class ChatDialog extends BaseDialog {
    private ChatUser chatUser;
    /**
     * newInstance does not store "sitdown_index", so onCreate reads it with a default of -1 and a
     * dialog made that way keeps -1 (no seat).
     */
    private int sitdownIndex = -1;

    /**
     * Packs the live id, chat user and seat index into the arguments so they survive fragment
     * recreation; onCreate reads the user and the seat back from them.
     */
    public static ChatDialog newInstanceWithSeat(long liveId, ChatUser user, int sitdownIndex) {
        Bundle bundle = new Bundle();
        bundle.putLong("live_id", liveId);
        bundle.putParcelable("chat_user", user);
        bundle.putInt("sitdown_index", sitdownIndex);

        ChatDialog dialog = new ChatDialog();
        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * Seatless variant: it writes the same keys except sitdown_index.
     */
    public static ChatDialog newInstance(long liveId, ChatUser user) {
        Bundle bundle = new Bundle();
        bundle.putLong("live_id", liveId);
        bundle.putParcelable("chat_user", user);

        ChatDialog dialog = new ChatDialog();
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before DialogFragment builds the dialog, or
        // STYLE_NO_FRAME and the ChatDialog theme would not be applied.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ChatDialog);

        Bundle arguments = getArguments();
        this.chatUser = arguments.getParcelable("chat_user");
        this.sitdownIndex = arguments.getInt("sitdown_index", -1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // DialogFragment has already created the Dialog by the time onCreateView runs, so
        // getDialog() can be used here to set the window's status-bar mode.
        XStatusBarHelper.setWindowStatusBarLightMode(getDialog().getWindow(), false);
        View view = View.inflate(getActivity(), R.layout.dialog_chat, null);

        // 适配底部虚拟导航条bar
        ViewExtKt.applyNavigationBarPadding(view, WindowInsetsCompat.Type.navigationBars());

        view.findViewById(R.id.chat_space).setOnClickListener(this::onSpaceClick);
        // chatUser and sitdownIndex were set in onCreate, which always runs before onCreateView;
        // the fragment is built on every call but used only when none is restored.
        ChatFragment fragment = ChatFragment.newSitdownInstance(chatUser, true, sitdownIndex, true);
        // The ChatFragment is added only when the child manager has not restored one.
        // commitAllowingStateLoss keeps the add from throwing after state has been saved.
        if (getChildFragmentManager().findFragmentByTag("chatFragment") == null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.chat_fl_container, fragment, "chatFragment")
                    .commitAllowingStateLoss();
        }
        return view;
    }

    /**
     * dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws when the
     * tap lands after the host's state was saved.
     */
    private void onSpaceClick(View v) {
        dismissAllowingStateLoss();
    }
}
