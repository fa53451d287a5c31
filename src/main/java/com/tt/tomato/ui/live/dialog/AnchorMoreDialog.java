/*
 * A bottom-anchored popup menu of tool buttons, built in onCreateDialog from a layout whose views
 * ButterKnife binds into the fields below. Boolean flags choose which buttons are shown, and
 * pubOpen, seatDto and unreadCount set the state of the pub, video and chat buttons. Every button
 * click goes through onClick, which hands it to the matching listener field if one is set. The
 * flags and listeners must be set before the dialog is created, because onCreateDialog is the only
 * place the flags are read. onDestroyView releases the binding.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.model.SeatDto;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.dialogfix.FixedLeaksDialog;
import com.tt.tomato.ui.widget.RedDotTextView;

public class AnchorMoreDialog extends BaseDialog {

    /**
     * Set by ButterKnife.bind in onCreateDialog and released in onDestroyView; it stays null if
     * onCreateDialog never ran.
     */
    private Unbinder unbinder;

    @BindView(R.id.anchor_more_tv_effect)
    AppCompatTextView mEffectTv;

    @BindView(R.id.anchor_more_tv_mirror)
    AppCompatTextView mMirrorTv;

    @BindView(R.id.anchor_more_tv_share)
    AppCompatTextView mShareTv;

    @BindView(R.id.anchor_more_tv_video)
    AppCompatTextView mVideoTv;

    @BindView(R.id.anchor_more_tv_pub)
    AppCompatTextView mPubTv;

    @BindView(R.id.anchor_more_tv_notice)
    AppCompatTextView mNoticeTv;

    @BindView(R.id.anchor_more_tv_music)
    AppCompatTextView mMusicTv;

    @BindView(R.id.anchor_more_tv_chat)
    RedDotTextView mChatTv;

    @BindView(R.id.room_tools_ll)
    LinearLayoutCompat mRoomToolsLl;

    /**
     * Each listener is optional: onClick checks for null, so tapping a button with no listener
     * does nothing.
     */
    private View.OnClickListener beautyClickListener;
    private View.OnClickListener flipClickListener;
    private View.OnClickListener effectClickListener;
    private View.OnClickListener musicClickListener;
    private View.OnClickListener mirrorClickListener;
    private View.OnClickListener shareClickListener;
    private View.OnClickListener videoClickListener;
    private View.OnClickListener pubClickListener;
    private View.OnClickListener noticeClickListener;
    private View.OnClickListener chatClickListener;

    /**
     * These flags are read only in onCreateDialog, so changing one after the dialog is built does
     * not change the visible buttons. By default effect, mirror, share, video, pub and chat are
     * shown, while room tools, notice and music are hidden.
     */
    private boolean effectVisible = true;
    private boolean mirrorVisible = true;
    private boolean shareVisible = true;
    private boolean videoVisible = true;
    private boolean pubVisible = true;
    /**
     * Drives the pub button: true makes it selected with the close_pub text, and false makes it
     * unselected with the open_pub text.
     */
    private boolean pubOpen = true;
    private boolean chatVisible = true;
    private boolean roomToolsVisible = false;
    private boolean noticeVisible = false;
    private boolean musicVisible = false;

    /**
     * Passed to the chat button's badge once, at creation.
     */
    private int unreadCount;

    /**
     * Optional; when null, the video button's selected state is left as the layout defines it.
     */
    private SeatDto seatDto;

    /**
     * One handler serves all ten button ids. Beauty and flip have no view fields but are still
     * routed here.
     */
    @OnClick({
            R.id.anchor_more_tv_effect,
            R.id.anchor_more_tv_mirror,
            R.id.anchor_more_tv_share,
            R.id.anchor_more_tv_video,
            R.id.anchor_more_tv_pub,
            R.id.anchor_more_tv_notice,
            R.id.anchor_more_tv_music,
            R.id.anchor_more_tv_chat,
            R.id.anchor_more_tv_beauty,
            R.id.anchor_more_tv_flip
    })
    void onClick(View view) {
        // Dispatches on the tapped view's id. Each case forwards the same view to its listener.
        switch (view.getId()) {
            case R.id.anchor_more_tv_beauty:
                if (beautyClickListener != null) {
                    beautyClickListener.onClick(view);
                }
                break;
            case R.id.anchor_more_tv_flip:
                if (flipClickListener != null) {
                    flipClickListener.onClick(view);
                }
                break;
            case R.id.anchor_more_tv_effect:
                if (effectClickListener != null) {
                    effectClickListener.onClick(view);
                }
                break;
            case R.id.anchor_more_tv_music:
                if (musicClickListener != null) {
                    musicClickListener.onClick(view);
                }
                break;
            case R.id.anchor_more_tv_mirror:
                if (mirrorClickListener != null) {
                    mirrorClickListener.onClick(view);
                }
                break;
            case R.id.anchor_more_tv_share:
                if (shareClickListener != null) {
                    shareClickListener.onClick(view);
                }
                break;
            case R.id.anchor_more_tv_video:
                if (videoClickListener != null) {
                    videoClickListener.onClick(view);
                }
                break;
            case R.id.anchor_more_tv_pub:
                if (pubClickListener != null) {
                    pubClickListener.onClick(view);
                }
                break;
            case R.id.anchor_more_tv_notice:
                if (noticeClickListener != null) {
                    noticeClickListener.onClick(view);
                }
                break;
            case R.id.anchor_more_tv_chat:
                if (chatClickListener != null) {
                    chatClickListener.onClick(view);
                }
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated with no parent, because the window size and gravity are set on the dialog
        // further down.
        final View view = View.inflate(getActivity(), R.layout.dialog_anchor_more, null);
        // Must come before the setVisibility calls below, since the view fields stay null until
        // they are bound.
        unbinder = ButterKnife.bind(this, view);
        final Dialog dialog = new FixedLeaksDialog(getContext(), R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The dialog spans the full width and is only as tall as its content; together with BOTTOM
        // gravity this pins it to the bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Hidden buttons use GONE rather than INVISIBLE, so they free their space in the layout.
        mMirrorTv.setVisibility(mirrorVisible ? View.VISIBLE : View.GONE);
        mEffectTv.setVisibility(effectVisible ? View.VISIBLE : View.GONE);
        mShareTv.setVisibility(shareVisible ? View.VISIBLE : View.GONE);
        mChatTv.setVisibility(chatVisible ? View.VISIBLE : View.GONE);

        mVideoTv.setVisibility(videoVisible ? View.VISIBLE : View.GONE);
        mPubTv.setVisibility(pubVisible ? View.VISIBLE : View.GONE);

        mNoticeTv.setVisibility(noticeVisible ? View.VISIBLE : View.GONE);
        mRoomToolsLl.setVisibility(roomToolsVisible ? View.VISIBLE : View.GONE);
        mMusicTv.setVisibility(musicVisible ? View.VISIBLE : View.GONE);

        if (seatDto != null) {
            // Selected is the inverse of the seat's video flag: if video() is true, the button is
            // not selected.
            mVideoTv.setSelected(!seatDto.getSeat().video());
        }
        mPubTv.setSelected(pubOpen);

        mPubTv.setText(pubOpen ? R.string.close_pub : R.string.open_pub);
        // Shows unreadCount on the chat button's badge.
        mChatTv.updateBadge(unreadCount, true);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where the view is torn down without onCreateDialog ever
        // having bound views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
