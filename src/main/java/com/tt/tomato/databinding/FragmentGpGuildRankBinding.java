/*
 * Binds the fragment_gp_guild_rank layout. inflate builds the tree, optionally adds it to parent,
 * and passes its top view to bind. bind looks up six children in a fixed order and throws on the
 * first one missing. For the two included sections, it hands the found view to the nested
 * binding's own bind so their children are mapped too. The finished object keeps the root and
 * every found view in final fields for callers to use.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

public final class FragmentGpGuildRankBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;
    @NonNull
    public final AppCompatTextView receiveButton;
    @NonNull
    public final FrameLayout bottomLayout;
    /**
     * Nested binding built from the include_tab view; its fields reach the included layout's
     * children.
     */
    @NonNull
    public final LayoutGpGuildRankTabBinding tabLayout;
    /**
     * Nested binding built from the include_top view, created the same way as tabLayout.
     */
    @NonNull
    public final LayoutGpGuildRankTopBinding topLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView mainRecyclerView;

    private FragmentGpGuildRankBinding(@NonNull LinearLayoutCompat rootView,
                                       @NonNull AppCompatTextView receiveButton,
                                       @NonNull FrameLayout bottomLayout,
                                       @NonNull LayoutGpGuildRankTabBinding tabLayout,
                                       @NonNull LayoutGpGuildRankTopBinding topLayout,
                                       @NonNull SwipeRefreshLayout refreshLayout,
                                       @NonNull RecyclerView mainRecyclerView) {
        this.rootView = rootView;
        this.receiveButton = receiveButton;
        this.bottomLayout = bottomLayout;
        this.tabLayout = tabLayout;
        this.topLayout = topLayout;
        this.refreshLayout = refreshLayout;
        this.mainRecyclerView = mainRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGpGuildRankBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Attach is always false here so the inflater returns the layout's own top view. The
        // addView below does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_gp_guild_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGpGuildRankBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the exception message names the resource of the
        // view just searched, for example one of the form package:id/fl_bottom.
        int id;

        id = R.id.btn_receive;
        // The first lookup to fail aborts bind, so later ids such as rv_main are not checked until
        // the earlier ones exist.
        AppCompatTextView receiveButton = ViewBindings.findChildViewById(rootView, id);
        if (receiveButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
        }

        id = R.id.fl_bottom;
        FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
        if (bottomLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
        }

        id = R.id.include_tab;
        // The include is fetched as a plain View and checked here; mapping its inner children is
        // left to the nested binding's bind.
        View tabLayoutView = ViewBindings.findChildViewById(rootView, id);
        if (tabLayoutView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
        }
        LayoutGpGuildRankTabBinding tabLayout = LayoutGpGuildRankTabBinding.bind(tabLayoutView);

        id = R.id.include_top;
        // This follows the same pattern as the tab include: find, check, then wrap in the nested
        // binding.
        View topLayoutView = ViewBindings.findChildViewById(rootView, id);
        if (topLayoutView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
        }
        LayoutGpGuildRankTopBinding topLayout = LayoutGpGuildRankTopBinding.bind(topLayoutView);

        id = R.id.refresh_layout;
        SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
        }

        id = R.id.rv_main;
        RecyclerView mainRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (mainRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
        }

        // The root is cast to LinearLayoutCompat; a different top view type in the layout throws
        // ClassCastException.
        return new FragmentGpGuildRankBinding((LinearLayoutCompat) rootView, receiveButton, bottomLayout,
            tabLayout, topLayout, refreshLayout, mainRecyclerView);
    }
}
