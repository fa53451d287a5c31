/*
 * Builds seven overlapping avatar slots up front, each hidden with GONE. In each slot a
 * placeholder circle image sits under a selection overlay, which is added second so it draws on
 * top. itemLayouts and avatarViews are filled in step, so index i in both refers to the same slot.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.tt.tomato.R;
import com.tt.tomato.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiGuestLiveGiftAvatarView extends FrameLayout {

    private static final int ITEM_SIZE = DensityUtil.dpToPx(14);
    private final List<FrameLayout> itemLayouts = new ArrayList<>(7);
    private final List<AppCompatImageView> avatarViews = new ArrayList<>(7);

    public MultiGuestLiveGiftAvatarView(@NonNull Context context) {
        this(context, null);
    }

    public MultiGuestLiveGiftAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiGuestLiveGiftAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (int i = 0; i < 7; i++) {
            FrameLayout layout = new FrameLayout(context);
            layout.setVisibility(GONE);
            AppCompatImageView avatarView = new AppCompatImageView(context);
            avatarView.setImageResource(R.drawable.bg_placeholder_circle);
            View selectView = new View(context);
            selectView.setBackgroundResource(R.drawable.bg_multi_guestlive_gift_avatar_select);
            layout.addView(avatarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.addView(selectView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ITEM_SIZE, itemHeight);
            // Each slot starts half an item after the previous one. Multiplying before dividing
            // truncates only once, so with a 35px item, slot 3 gets 105/2 = 52px and not 3*17 =
            // 51px.
            lp.leftMargin = i * ITEM_SIZE / 2;
            addView(layout, lp);
            itemLayouts.add(layout);
            avatarViews.add(avatarView);
        }
    }

    /**
     * Static fields initialise in textual order when the class loads, before any constructor runs.
     * This one follows ITEM_SIZE, so it already holds the item size when used above.
     */
    private static final int itemHeight = ITEM_SIZE;
}
