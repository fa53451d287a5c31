/*
 * Builds a holder for the fragment_game_list layout, whose top view is a SmartRefreshLayout around
 * a RecyclerView. inflate creates the tree without attaching, adds it to parent only on request,
 * and hands the top view to bind. bind looks up the list by id and throws if it is missing.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tt.tomato.R;

public final class FragmentGameListBinding implements ViewBinding {
    @NonNull
    private final SmartRefreshLayout rootView;
    @NonNull
    public final RecyclerView gameRecyclerView;
    /**
     * This is the same object as rootView: the layout has no separate refresh view, so this field
     * is an alias of the root.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private FragmentGameListBinding(@NonNull SmartRefreshLayout rootView,
                                     @NonNull RecyclerView gameRecyclerView,
                                     @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.gameRecyclerView = gameRecyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGameListBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // With attach false the inflater returns the layout's own top view, which bind needs;
        // attachToParent true requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_game_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGameListBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.game_center_rv_game;
        RecyclerView gameRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (gameRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
        }

        // The refresh layout is the root itself, so it is cast rather than looked up, once per
        // field. If the layout's top view is not a SmartRefreshLayout this throws
        // ClassCastException.
        return new FragmentGameListBinding((SmartRefreshLayout) rootView, gameRecyclerView,
            (SmartRefreshLayout) rootView);
    }
}
