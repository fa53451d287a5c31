/*
 * Turns the fragment_game_level layout into a typed holder. inflate builds the view tree and
 * passes its top view to bind. bind finds the iv_level image by id, fails fast if it is absent,
 * and stores it with the root.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

public final class FragmentGameLevelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView levelImage;

    private FragmentGameLevelBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull AppCompatImageView levelImage) {
        this.rootView = rootView;
        this.levelImage = levelImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGameLevelBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflating with attach set to false makes the call return the layout's own top view
        // rather than parent, which bind needs. The manual addView then does the attaching, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_game_level, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGameLevelBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.iv_level;
        AppCompatImageView levelImage = ViewBindings.findChildViewById(rootView, id);
        // A missing child throws at bind time instead of leaving a null field, with
        // getResourceName giving the id in the form package:id/iv_level.
        if (levelImage == null) {
            throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
        }

        return new FragmentGameLevelBinding((ConstraintLayout) rootView, levelImage);
    }
}
