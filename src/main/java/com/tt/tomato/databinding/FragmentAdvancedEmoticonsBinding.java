/*
 * Wraps the fragment_advanced_emoticons layout, exposing its RecyclerView and two TextViews as
 * final fields next to the ConstraintLayout root. Callers either call inflate, which builds the
 * tree, attaches it if asked and then binds it, or call bind on a tree they already hold. bind
 * resolves rv_main, tv_pay and tv_remainder in that order. The constructor runs only after all
 * three are found, so every field of a returned instance is non-null.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

/**
 * 高级表情包ViewBinding
 */
public final class FragmentAdvancedEmoticonsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvMain;

    @NonNull
    public final TextView tvPay;

    @NonNull
    public final TextView tvRemainder;

    private FragmentAdvancedEmoticonsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvMain, @NonNull TextView tvPay, @NonNull TextView tvRemainder) {
        this.rootView = rootView;
        this.rvMain = rvMain;
        this.tvPay = tvPay;
        this.tvRemainder = tvRemainder;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAdvancedEmoticonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly, so root is the layout's own root view, which is what
        // bind expects. The parent is then added to by hand, so it must not be null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_advanced_emoticons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAdvancedEmoticonsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.rv_main;
            // A null result means no view with this id exists below rootView. A view of the wrong
            // class instead fails with a ClassCastException at this assignment.
            RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
            if (rvMain == null) {
                break missingId;
            }

            id = R.id.tv_pay;
            TextView tvPay = ViewBindings.findChildViewById(rootView, id);
            if (tvPay == null) {
                break missingId;
            }

            id = R.id.tv_remainder;
            TextView tvRemainder = ViewBindings.findChildViewById(rootView, id);
            if (tvRemainder == null) {
                break missingId;
            }

            return new FragmentAdvancedEmoticonsBinding((ConstraintLayout) rootView, rvMain, tvPay,
                    tvRemainder);
        }
        // getResourceName renders the id as package:type/name for the message. For example, if
        // only tv_pay is absent, the message names tv_pay because rv_main has already passed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
