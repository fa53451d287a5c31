/*
 * Wires a ChatFragment to its inflated chat layout. The constructor looks up each view by id and
 * assigns it to a fragment field. Clickable views get a debouncing listener that forwards to the
 * fragment's single onClick, and the input box gets a TextWatcher that forwards only
 * onTextChanged. Each view that gets a listener is also kept here so unbind can detach it. unbind
 * then nulls the fragment's fields and these references, and it may run only once.
 */
package com.tt.tomato.ui.msg.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tt.tomato.R;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;

public class ChatFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ChatFragment target;

    /**
     * This field and the view fields below each hold a view that was given a listener; unbind
     * needs them to reach those views again.
     */
    private View moreView;

    private View becomeVipView;

    private View emojiView;

    /**
     * The same instance must be kept, because removeTextChangedListener removes a watcher by
     * identity.
     */
    private TextWatcher inputTextWatcher;

    private View inputView;

    private View addView;

    private View sendView;

    private View captureView;

    private View emojiRemoveView;

    private View backView;

    private View bodyView;

    private View giftView;

    private View photoView;

    @UiThread
    public ChatFragment_ViewBinding(final ChatFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name if the id is missing or the
        // view has another type, so a layout change fails here rather than as a later null.
        target.mUsernameTv = Utils.findRequiredViewAsType(source, R.id.chat_tv_username, "field 'mUsernameTv'", AppCompatTextView.class);
        View view;
        // For views that are both a field and a click target, the view is found once, cast for the
        // field and kept raw for unbind.
        view = Utils.findRequiredView(source, R.id.chat_iv_more, "field 'mMoreIv' and method 'onClick'");
        target.mMoreIv = Utils.castView(view, R.id.chat_iv_more, "field 'mMoreIv'", AppCompatImageView.class);
        moreView = view;
        // DebouncingOnClickListener drops further clicks until a runnable posted after the first
        // click has run. Its flag is shared by all such listeners, so a quick double tap reaches
        // onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every click target in this class calls the same onClick with the tapped view, so
                // ChatFragment has to tell the buttons apart from that view.
                target.onClick(v);
            }
        });
        target.mChatRv = Utils.findRequiredViewAsType(source, R.id.chat_rv_chat, "field 'mChatRv'", RecyclerView.class);
        target.mReconnectTv = Utils.findRequiredViewAsType(source, R.id.chat_tv_reconnect, "field 'mReconnectTv'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.chat_rl_become_vip, "field 'mBecomeVipRl' and method 'onClick'");
        target.mBecomeVipRl = Utils.castView(view, R.id.chat_rl_become_vip, "field 'mBecomeVipRl'", RelativeLayout.class);
        becomeVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mOperateLl = Utils.findRequiredViewAsType(source, R.id.chat_ll_operate, "field 'mOperateLl'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.live_send_iv_emoji, "field 'mEmojiIv' and method 'onClick'");
        target.mEmojiIv = Utils.castView(view, R.id.live_send_iv_emoji, "field 'mEmojiIv'", AppCompatImageView.class);
        emojiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_send_edt_input, "field 'mInputEdt' and method 'onInputTextChanged'");
        target.mInputEdt = Utils.castView(view, R.id.live_send_edt_input, "field 'mInputEdt'", AppCompatEditText.class);
        inputView = view;
        // Only onTextChanged is forwarded, with its four arguments unchanged; the before and after
        // callbacks do nothing.
        inputTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onInputTextChanged(s, start, before, count);
            }
        };
        ((TextView) view).addTextChangedListener(inputTextWatcher);
        view = Utils.findRequiredView(source, R.id.live_send_iv_more, "field 'mAddIv' and method 'onClick'");
        target.mAddIv = Utils.castView(view, R.id.live_send_iv_more, "field 'mAddIv'", AppCompatImageView.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_send_tv_send, "field 'mSendTv' and method 'onClick'");
        target.mSendTv = Utils.castView(view, R.id.live_send_tv_send, "field 'mSendTv'", AppCompatTextView.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_send_iv_capture, "field 'mCaptureIv' and method 'onClick'");
        target.mCaptureIv = Utils.castView(view, R.id.live_send_iv_capture, "field 'mCaptureIv'", AppCompatImageView.class);
        captureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These emoji-panel views get no listener, so unbind only nulls their fields.
        target.mEmojiContainer = Utils.findRequiredViewAsType(source, R.id.fl_emoji, "field 'mEmojiContainer'", FrameLayout.class);
        target.mEmojiCl = Utils.findRequiredViewAsType(source, R.id.emoji_cl, "field 'mEmojiCl'", ConstraintLayout.class);
        target.mMoreLl = Utils.findRequiredViewAsType(source, R.id.live_more, "field 'mMoreLl'", LinearLayoutCompat.class);
        target.mEmojiVp = Utils.findRequiredViewAsType(source, R.id.emoji_vp, "field 'mEmojiVp'", RtlViewPager.class);
        // emoji_remove is the one emoji-panel view that gets a click listener.
        view = Utils.findRequiredView(source, R.id.emoji_remove, "field 'mEmojiRemove' and method 'onClick'");
        target.mEmojiRemove = Utils.castView(view, R.id.emoji_remove, "field 'mEmojiRemove'", AppCompatImageView.class);
        emojiRemoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEmojiTab = Utils.findRequiredViewAsType(source, R.id.emoji_tab, "field 'mEmojiTab'", SmartTabLayout.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        // The back, body, gift and photo views are click targets with no fragment field, so the
        // references kept here are the only way unbind can reach them.
        view = Utils.findRequiredView(source, R.id.chat_iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_fl_body, "method 'onClick'");
        bodyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_send_iv_gift, "method 'onClick'");
        giftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_send_iv_photo, "method 'onClick'");
        photoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulled so the fragment no longer refers to views of a destroyed layout.
        target.mUsernameTv = null;
        target.mMoreIv = null;
        target.mChatRv = null;
        target.mReconnectTv = null;
        target.mBecomeVipRl = null;
        target.mOperateLl = null;
        target.mEmojiIv = null;
        target.mInputEdt = null;
        target.mAddIv = null;
        target.mSendTv = null;
        target.mCaptureIv = null;
        target.mEmojiContainer = null;
        target.mEmojiCl = null;
        target.mMoreLl = null;
        target.mEmojiVp = null;
        target.mEmojiRemove = null;
        target.mEmojiTab = null;
        target.pbLoading = null;

        // Listeners are detached so the views stop referring back to the fragment through the
        // anonymous listener classes.
        moreView.setOnClickListener(null);
        moreView = null;
        becomeVipView.setOnClickListener(null);
        becomeVipView = null;
        emojiView.setOnClickListener(null);
        emojiView = null;
        ((TextView) inputView).removeTextChangedListener(inputTextWatcher);
        // Cleared only after the watcher is removed, since removal needs the instance stored at
        // bind time.
        inputTextWatcher = null;
        inputView = null;
        addView.setOnClickListener(null);
        addView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        captureView.setOnClickListener(null);
        captureView = null;
        emojiRemoveView.setOnClickListener(null);
        emojiRemoveView = null;
        backView.setOnClickListener(null);
        backView = null;
        bodyView.setOnClickListener(null);
        bodyView = null;
        giftView.setOnClickListener(null);
        giftView = null;
        photoView.setOnClickListener(null);
        photoView = null;
    }
}
