/*
 * Wraps the fragment_gift_outfit layout, whose top view is itself the list. bind therefore does no
 * child lookups and simply casts the root into both fields after a null check.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tt.tomato.R;

public final class FragmentGiftOutfitBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;
    /**
     * This is the same RecyclerView as rootView, exposed under a list-specific name.
     */
    @NonNull
    public final RecyclerView outfitRecyclerView;

    private FragmentGiftOutfitBinding(@NonNull RecyclerView rootView,
                                     @NonNull RecyclerView outfitRecyclerView) {
        this.rootView = rootView;
        this.outfitRecyclerView = outfitRecyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGiftOutfitBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_gift_outfit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGiftOutfitBinding bind(@NonNull View rootView) {
        // With no child to look up, this check is the only validation. A top view that is not a
        // RecyclerView fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FragmentGiftOutfitBinding((RecyclerView) rootView, (RecyclerView) rootView);
    }
}
