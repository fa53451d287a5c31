/*
 * Implements ViewBinding whose root type is ConstraintLayout; getRoot returns the rootLayout
 * field, with no child view fields declared alongside it.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemGameTaskBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootLayout;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
