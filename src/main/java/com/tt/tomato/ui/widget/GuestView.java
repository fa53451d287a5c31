/*
 * Builds a guest tile in code as a FrameLayout that stacks, in draw order, a centred avatar, a
 * name in the top start corner, a spinner over the avatar and a bottom row of flip and hang up
 * buttons. bindUser stores the user and uses three flags to decide what shows; the other setters
 * switch single parts afterwards. All clicks go to one OnGuestClickListener: a tap anywhere on the
 * tile reports the bound user's uid, and the buttons report hang up or flip. The listener and the
 * user are read at click time, so they can be set in any order.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.tt.tomato.R;
import com.tt.tomato.data.im.payload.guestlive.GuestLiveUser;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.util.DensityUtil;

/**
 * The guest's window over a live: the guest's avatar (an audio guest has no picture of its own),
 * name, a spinner while the connection settles, and hang up and flip camera buttons for the
 * anchor and the guest.
 */
public class GuestView extends FrameLayout {

    public interface OnGuestClickListener {
        void onUserClick(long uid);

        void onHangup();

        void onFlip();
    }

    private final ImageView avatarImage;
    private final TextView nameText;
    private final ProgressBar connectionProgress;
    private final LinearLayout actions;
    private final TextView hangupButton;
    private final TextView flipButton;
    /**
     * Null is allowed; each click handler checks it and does nothing without it.
     */
    private OnGuestClickListener listener;
    /**
     * Set only by bindUser, so until then a tap on the tile reports nothing.
     */
    private GuestLiveUser user;

    public GuestView(@NonNull Context context) {
        this(context, null);
    }

    public GuestView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int pad = DensityUtil.dpToPx(4);
        avatarImage = new AppCompatImageView(context);
        int avatarSize = DensityUtil.dpToPx(48);
        // Fixed size and centred; the spinner uses the same size and gravity, so it covers the
        // avatar exactly.
        addView(avatarImage, new LayoutParams(avatarSize, avatarSize, Gravity.CENTER));

        nameText = new TextView(context);
        nameText.setTextColor(Color.WHITE);
        nameText.setTextSize(11);
        nameText.setSingleLine(true);
        nameText.setPadding(pad, pad, pad, pad);
        addView(nameText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        connectionProgress = new ProgressBar(context);
        connectionProgress.setVisibility(GONE);
        addView(connectionProgress, new LayoutParams(avatarSize, avatarSize, Gravity.CENTER));

        actions = new LinearLayout(context);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        hangupButton = makeButton(R.string.hangup, Color.parseColor("#FF3B30"));
        flipButton = makeButton(R.string.flip, Color.parseColor("#66000000"));
        // Flip is added before hang up, so it sits on the start side of the row.
        actions.addView(flipButton);
        actions.addView(hangupButton);
        // The buttons stay hidden until bindUser or setActionVisible shows them.
        actions.setVisibility(GONE);
        addView(actions, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        setOnClickListener(v -> {
            if (listener != null && user != null) listener.onUserClick(user.getUid());
        });
        hangupButton.setOnClickListener(v -> {
            if (listener != null) listener.onHangup();
        });
        flipButton.setOnClickListener(v -> {
            if (listener != null) listener.onFlip();
        });
    }

    private TextView makeButton(int textRes, int color) {
        TextView button = new TextView(getContext());
        button.setText(textRes);
        button.setTextColor(Color.WHITE);
        button.setTextSize(10);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(DensityUtil.dpToPx(10));
        button.setBackground(bg);
        int pad = DensityUtil.dpToPx(6);
        // The vertical padding is half the horizontal, so with pad = dpToPx(6) the pill gets pad /
        // 2 above and below the text. The margins then give pad / 2 on each side between
        // neighbouring buttons and pad above and below the row.
        button.setPadding(pad, pad / 2, pad, pad / 2);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(pad / 2, pad, pad / 2, pad);
        button.setLayoutParams(lp);
        return button;
    }

    public void setOnGuestClickListener(OnGuestClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows or hides the window.
     */
    public void inflateGuestView(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden window takes no layout space.
        setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * @param isOwnLive   this device is the anchor, who may hang the guest up
     * @param isSelfSeat  this device is the guest, who may hang up and, on video, flip the camera
     * @param video       the guest sends video; an audio guest shows the avatar
     */
    public void bindUser(boolean isOwnLive, boolean isSelfSeat, boolean video, GuestLiveUser user) {
        this.user = user;
        nameText.setText(user.getUsername());
        // With video the avatar is hidden and is not loaded at all; only an audio guest gets the
        // round avatar.
        avatarImage.setVisibility(video ? GONE : VISIBLE);
        if (!video) {
            ImageLoader.loadCircle(getContext(), user.getAvatar(), R.drawable.ic_avatar_default, R.drawable.ic_avatar_default, avatarImage);
        }
        // Flip shows only when this device is the guest and sends video. An anchor watching a
        // video guest (isOwnLive true, isSelfSeat false, video true) gets a row with hang up only,
        // while the video guest gets both buttons.
        flipButton.setVisibility(isSelfSeat && video ? VISIBLE : GONE);
        // The row shows for the anchor and for the guest; a plain viewer, with both flags false,
        // sees no buttons.
        setActionVisible(isOwnLive || isSelfSeat);
    }

    public void setActionVisible(boolean visible) {
        actions.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The spinner shown while the guest's connection is being made or remade.
     */
    public void setConnectionStateVisible(boolean visible) {
        connectionProgress.setVisibility(visible ? VISIBLE : GONE);
    }
}
