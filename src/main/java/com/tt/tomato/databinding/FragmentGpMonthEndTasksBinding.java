/*
 * Binds the fragment_gp_month_end_tasks layout into a holder of eleven child views and one nested
 * binding plus the root. inflate creates the tree without attaching, adds it to parent only when
 * asked, and passes the top view to bind. bind runs one lookup per child in the order the fields
 * are declared, throwing a NullPointerException that names the first missing id. It also wraps the
 * include_top view in a nested LayoutGpMonthEndTopBinding. The constructor only stores what bind
 * found, so every public field is non-null once bind returns.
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

public final class FragmentGpMonthEndTasksBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;
    @NonNull
    public final AppCompatTextView levelText;
    @NonNull
    public final AppCompatTextView peopleText;
    @NonNull
    public final AppCompatTextView revenueText;
    @NonNull
    public final AppCompatTextView rewardTipsText;
    /**
     * Held as a plain View, so callers get only View methods, not a subclass API.
     */
    @NonNull
    public final View rewardView;
    @NonNull
    public final View topView;
    @NonNull
    public final AppCompatTextView receiveButton;
    @NonNull
    public final FrameLayout bottomLayout;
    /**
     * Nested binding made from the include_top view; its fields reach the children of the included
     * layout.
     */
    @NonNull
    public final LayoutGpMonthEndTopBinding topLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView rewardRecyclerView;
    @NonNull
    public final AppCompatTextView monthEndRuleText;

    /**
     * Private, so instances come only from bind, which has checked that each argument was found.
     */
    private FragmentGpMonthEndTasksBinding(@NonNull LinearLayoutCompat rootView,
                                           @NonNull AppCompatTextView levelText,
                                           @NonNull AppCompatTextView peopleText,
                                           @NonNull AppCompatTextView revenueText,
                                           @NonNull AppCompatTextView rewardTipsText,
                                           @NonNull View rewardView,
                                           @NonNull View topView,
                                           @NonNull AppCompatTextView receiveButton,
                                           @NonNull FrameLayout bottomLayout,
                                           @NonNull LayoutGpMonthEndTopBinding topLayout,
                                           @NonNull SwipeRefreshLayout refreshLayout,
                                           @NonNull RecyclerView rewardRecyclerView,
                                           @NonNull AppCompatTextView monthEndRuleText) {
        this.rootView = rootView;
        this.levelText = levelText;
        this.peopleText = peopleText;
        this.revenueText = revenueText;
        this.rewardTipsText = rewardTipsText;
        this.rewardView = rewardView;
        this.topView = topView;
        this.receiveButton = receiveButton;
        this.bottomLayout = bottomLayout;
        this.topLayout = topLayout;
        this.refreshLayout = refreshLayout;
        this.rewardRecyclerView = rewardRecyclerView;
        this.monthEndRuleText = monthEndRuleText;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGpMonthEndTasksBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Attach false makes the inflater return the layout's own top view for bind;
        // attachToParent true then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_gp_month_end_tasks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGpMonthEndTasksBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the exception message reports the resource name
        // of the view that was just searched.
        int id;

        id = R.id._tv_level;
        // findChildViewById is generic, so its result is cast to AppCompatTextView on assignment.
        // A view of another type under this id throws ClassCastException rather than yielding
        // null.
        AppCompatTextView levelText = ViewBindings.findChildViewById(rootView, id);
        if (levelText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
        }

        id = R.id._tv_people;
        AppCompatTextView peopleText = ViewBindings.findChildViewById(rootView, id);
        if (peopleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
        }

        id = R.id._tv_revenue;
        AppCompatTextView revenueText = ViewBindings.findChildViewById(rootView, id);
        if (revenueText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
        }

        id = R.id._tv_reward_tips;
        AppCompatTextView rewardTipsText = ViewBindings.findChildViewById(rootView, id);
        if (rewardTipsText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
        }

        // rewardView and topView are requested as View, so any widget type under these ids
        // satisfies the lookup without a cast failure.
        id = R.id._v_reward;
        View rewardView = ViewBindings.findChildViewById(rootView, id);
        if (rewardView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
        }

        id = R.id._v_top;
        View topView = ViewBindings.findChildViewById(rootView, id);
        if (topView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
        }

        // btn_receive, fl_bottom, include_top and refresh_layout are ids also used by the guild
        // rank fragment binding. Each lookup searches under this rootView only, so the shared
        // names do not clash.
        id = R.id.btn_receive;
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

        id = R.id.include_top;
        // The include is found as a plain View first so the null check runs before the nested
        // binding is built.
        View topLayoutView = ViewBindings.findChildViewById(rootView, id);
        if (topLayoutView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
        }
        // Wraps the included layout; mapping its inner children is left to that class's bind.
        LayoutGpMonthEndTopBinding topLayout = LayoutGpMonthEndTopBinding.bind(topLayoutView);

        id = R.id.refresh_layout;
        SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
        }

        // The reward list is returned as found, with no adapter or layout manager set here; that
        // is left to the caller.
        id = R.id.rv_reward;
        RecyclerView rewardRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (rewardRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_month_end_reward_rule;
        AppCompatTextView monthEndRuleText = ViewBindings.findChildViewById(rootView, id);
        if (monthEndRuleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
        }

        // The root is cast to LinearLayoutCompat. Any other top view type in the layout throws
        // ClassCastException here, after all lookups have succeeded.
        return new FragmentGpMonthEndTasksBinding((LinearLayoutCompat) rootView, levelText, peopleText,
            revenueText, rewardTipsText, rewardView, topView, receiveButton, bottomLayout,
            topLayout, refreshLayout, rewardRecyclerView, monthEndRuleText);
    }
}
