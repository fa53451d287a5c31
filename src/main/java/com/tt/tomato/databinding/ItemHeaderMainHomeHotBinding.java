/*
 * Binds the R.layout.item_header_main_home_hot view tree to typed fields: a ConstraintLayout root,
 * a FrameLayout, a Banner, a RecyclerView, two LinearLayoutCompat containers and three PAGView
 * animation views. inflate builds the hierarchy and hands its root to bind, which looks up every
 * child by ID and only then calls the private constructor. A binding therefore never exists with a
 * missing view, because bind throws instead. All fields are final and set once, so callers read
 * them directly with no null checks.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;
import com.youth.banner.Banner;

import org.libpag.PAGView;

public final class ItemHeaderMainHomeHotBinding implements ViewBinding {
    /**
     * Returned by getRoot; the cast in bind fixes its type, so the layout's root element must be a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout flBanner;

    @NonNull
    public final Banner headerBanner;

    @NonNull
    public final RecyclerView headerRvAnchor;

    @NonNull
    public final LinearLayoutCompat llAnchor;

    @NonNull
    public final LinearLayoutCompat llBannerIndex;

    @NonNull
    public final PAGView pagActiveCenter;

    @NonNull
    public final PAGView pagGameCenter;

    @NonNull
    public final PAGView pagMissionCenter;

    /**
     * Private so instances come only from bind, which passes nine views it has already checked for
     * null.
     */
    private ItemHeaderMainHomeHotBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull FrameLayout flBanner, @NonNull Banner headerBanner,
            @NonNull RecyclerView headerRvAnchor, @NonNull LinearLayoutCompat llAnchor,
            @NonNull LinearLayoutCompat llBannerIndex, @NonNull PAGView pagActiveCenter,
            @NonNull PAGView pagGameCenter, @NonNull PAGView pagMissionCenter) {
        this.rootLayout = rootLayout;
        this.flBanner = flBanner;
        this.headerBanner = headerBanner;
        this.headerRvAnchor = headerRvAnchor;
        this.llAnchor = llAnchor;
        this.llBannerIndex = llBannerIndex;
        this.pagActiveCenter = pagActiveCenter;
        this.pagGameCenter = pagGameCenter;
        this.pagMissionCenter = pagMissionCenter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemHeaderMainHomeHotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's own root rather
        // than parent, so bind always receives the inflated view; attaching is then done by hand.
        View view = inflater.inflate(R.layout.item_header_main_home_hot, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemHeaderMainHomeHotBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so after a break it still holds the ID not found; for
        // example, if header_banner is absent, id equals R.id.header_banner and the message names
        // it.
        int id;
        // Lookups run in declaration order and stop at the first absent view, so only that ID is
        // reported even when several are missing.
        missingId: {
            id = R.id.fl_banner;
            FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
            if (flBanner == null) {
                break missingId;
            }

            id = R.id.header_banner;
            Banner headerBanner = ViewBindings.findChildViewById(rootView, id);
            if (headerBanner == null) {
                break missingId;
            }

            id = R.id.header_rv_anchor;
            RecyclerView headerRvAnchor = ViewBindings.findChildViewById(rootView, id);
            if (headerRvAnchor == null) {
                break missingId;
            }

            id = R.id.ll_anchor;
            LinearLayoutCompat llAnchor = ViewBindings.findChildViewById(rootView, id);
            if (llAnchor == null) {
                break missingId;
            }

            id = R.id.ll_banner_index;
            LinearLayoutCompat llBannerIndex = ViewBindings.findChildViewById(rootView, id);
            if (llBannerIndex == null) {
                break missingId;
            }

            id = R.id.pag_active_center;
            PAGView pagActiveCenter = ViewBindings.findChildViewById(rootView, id);
            if (pagActiveCenter == null) {
                break missingId;
            }

            id = R.id.pag_game_center;
            PAGView pagGameCenter = ViewBindings.findChildViewById(rootView, id);
            if (pagGameCenter == null) {
                break missingId;
            }

            id = R.id.pag_mission_center;
            PAGView pagMissionCenter = ViewBindings.findChildViewById(rootView, id);
            if (pagMissionCenter == null) {
                break missingId;
            }

            // Reached only when all eight children were found; the cast throws ClassCastException
            // if rootView is not a ConstraintLayout.
            return new ItemHeaderMainHomeHotBinding((ConstraintLayout) rootView, flBanner,
                    headerBanner, headerRvAnchor, llAnchor, llBannerIndex, pagActiveCenter,
                    pagGameCenter, pagMissionCenter);
        }
        // Converts the numeric ID into its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
