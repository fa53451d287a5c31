/*
 * Gives typed access to the refresh container and the list of the fragment_active_center layout,
 * which sits under a ConstraintLayout root. inflate creates the tree detached, adds it to the
 * parent if asked, and delegates to bind. bind finds refresh_layout and then rv_main by id, and it
 * builds the instance only if both exist. A missing view stops the lookup and surfaces as a
 * NullPointerException carrying that view's resource name.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

/**
 * 活动中心ViewBinding
 */
public final class FragmentActiveCenterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvMain;

    private FragmentActiveCenterBinding(@NonNull ConstraintLayout rootView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvMain) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.rvMain = rvMain;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentActiveCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater size the root for that parent
        // while still returning the root itself. If attachToParent is true, parent must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.fragment_active_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentActiveCenterBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // refresh_layout is checked before rv_main, so when both are absent the error names
        // refresh_layout.
        missingId: {
            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_main;
            RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
            if (rvMain == null) {
                break missingId;
            }

            return new FragmentActiveCenterBinding((ConstraintLayout) rootView, refreshLayout,
                    rvMain);
        }
        // This is reached only through a break, with id still holding the missing view's id. A
        // root that is not a ConstraintLayout fails earlier, at the cast in the return, with a
        // ClassCastException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
