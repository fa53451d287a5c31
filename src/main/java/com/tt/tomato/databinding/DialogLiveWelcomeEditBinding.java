/*
 * Holds typed references to the views of the dialog_live_welcome_edit layout: an edit field, clear
 * and confirm texts, a content-length text and a tips text. Callers either use inflate, which
 * builds the view tree and hands it to bind, or call bind directly on an existing view. bind looks
 * up each child by ID and stops at the first one that is absent, so any binding it returns has all
 * five views set. getRoot returns the ConstraintLayout that bind received.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.textview.GilroyBlackTextView;

public final class DialogLiveWelcomeEditBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatEditText contentEdit;

    @NonNull
    public final AppCompatTextView clearText;

    @NonNull
    public final AppCompatTextView confirmText;

    @NonNull
    public final GilroyBlackTextView contentLengthText;

    @NonNull
    public final AppCompatTextView tipsText;

    /**
     * Private, so instances come only from bind, which has already checked that every view is
     * present.
     */
    private DialogLiveWelcomeEditBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull AppCompatEditText contentEdit,
                                         @NonNull AppCompatTextView clearText,
                                         @NonNull AppCompatTextView confirmText,
                                         @NonNull GilroyBlackTextView contentLengthText,
                                         @NonNull AppCompatTextView tipsText) {
        this.rootView = rootView;
        this.contentEdit = contentEdit;
        this.clearText = clearText;
        this.confirmText = confirmText;
        this.contentLengthText = contentLengthText;
        this.tipsText = tipsText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLiveWelcomeEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent's layout params apply to the root
        // without adding it; adding it by hand below keeps the bind call the same in both cases.
        View root = inflater.inflate(R.layout.dialog_live_welcome_edit, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLiveWelcomeEditBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump to the shared error path with id still
        // holding the ID that was not found; reaching the return means all five lookups succeeded.
        missingId:
        {
            // Each id is assigned just before its lookup, so the views are checked in this order
            // and the first missing one is the one reported.
            id = R.id.et_content;
            AppCompatEditText contentEdit = ViewBindings.findChildViewById(rootView, id);
            if (contentEdit == null) {
                break missingId;
            }

            id = R.id.tv_clear;
            AppCompatTextView clearText = ViewBindings.findChildViewById(rootView, id);
            if (clearText == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            AppCompatTextView confirmText = ViewBindings.findChildViewById(rootView, id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.tv_content_length;
            GilroyBlackTextView contentLengthText = ViewBindings.findChildViewById(rootView, id);
            if (contentLengthText == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            AppCompatTextView tipsText = ViewBindings.findChildViewById(rootView, id);
            if (tipsText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new DialogLiveWelcomeEditBinding((ConstraintLayout) rootView, contentEdit,
                    clearText, confirmText, contentLengthText, tipsText);
        }
        // getResourceName turns the numeric ID into its full resource name, in the form
        // package:id/tv_confirm, so the message names the view instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
