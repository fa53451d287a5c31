/*
 * Holds typed references to the nine views of the dialog_ludo_chess_config layout: four label
 * texts, a confirm button, a close image and three RecyclerViews for fees, modes and players.
 * inflate builds the view tree from that layout and passes it to bind, or callers can call bind on
 * an existing view. bind finds each child by ID in a fixed order and throws as soon as one is
 * missing, so a returned binding never has an unset view. The class only finds views; content,
 * adapters and click handling come from its callers.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

public final class DialogLudoChessConfigBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView feeText;

    @NonNull
    public final AppCompatTextView modeText;

    @NonNull
    public final AppCompatTextView playersText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView confirmButton;

    @NonNull
    public final AppCompatImageView closeImage;

    /**
     * bind only looks these lists up, so callers must attach each list's adapter and layout
     * manager before it shows any items.
     */
    @NonNull
    public final RecyclerView feeList;

    @NonNull
    public final RecyclerView modeList;

    @NonNull
    public final RecyclerView playerList;

    /**
     * Private, so every instance comes from bind after all nine lookups have succeeded.
     */
    private DialogLudoChessConfigBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull AppCompatTextView feeText,
                                         @NonNull AppCompatTextView modeText,
                                         @NonNull AppCompatTextView playersText,
                                         @NonNull AppCompatTextView titleText,
                                         @NonNull AppCompatTextView confirmButton,
                                         @NonNull AppCompatImageView closeImage,
                                         @NonNull RecyclerView feeList,
                                         @NonNull RecyclerView modeList,
                                         @NonNull RecyclerView playerList) {
        this.rootView = rootView;
        this.feeText = feeText;
        this.modeText = modeText;
        this.playersText = playersText;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.closeImage = closeImage;
        this.feeList = feeList;
        this.modeList = modeList;
        this.playerList = playerList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLudoChessConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent's layout params are used, then attaches by hand
        // if asked, so bind runs the same way either way.
        View root = inflater.inflate(R.layout.dialog_ludo_chess_config, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLudoChessConfigBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this block to the error path with id still set to the ID
        // that was missing; only a full pass reaches the return.
        missingId:
        {
            // These IDs begin with an underscore (_tv_fee and the rest) and must match the
            // layout's IDs exactly, or the lookup returns null and bind throws.
            id = R.id._tv_fee;
            AppCompatTextView feeText = ViewBindings.findChildViewById(rootView, id);
            if (feeText == null) {
                break missingId;
            }

            id = R.id._tv_mode;
            AppCompatTextView modeText = ViewBindings.findChildViewById(rootView, id);
            if (modeText == null) {
                break missingId;
            }

            id = R.id._tv_players;
            AppCompatTextView playersText = ViewBindings.findChildViewById(rootView, id);
            if (playersText == null) {
                break missingId;
            }

            id = R.id._tv_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The confirm button is bound as an AppCompatTextView, so the view with ID btn_confirm
            // must be that type or a subclass.
            id = R.id.btn_confirm;
            AppCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.rv_fee;
            RecyclerView feeList = ViewBindings.findChildViewById(rootView, id);
            if (feeList == null) {
                break missingId;
            }

            id = R.id.rv_mode;
            RecyclerView modeList = ViewBindings.findChildViewById(rootView, id);
            if (modeList == null) {
                break missingId;
            }

            id = R.id.rv_player;
            RecyclerView playerList = ViewBindings.findChildViewById(rootView, id);
            if (playerList == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new DialogLudoChessConfigBinding((ConstraintLayout) rootView, feeText, modeText,
                    playersText, titleText, confirmButton, closeImage, feeList, modeList, playerList);
        }
        // Converts the numeric ID into its resource name, in the form package:id/rv_mode, so the
        // exception message says which view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, so any caller that recovers from a
        // bad layout must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
