/*
 * Holds typed references to the views of the dialog_unlock_emoticons layout: a cancel button, two
 * ConstraintLayout sections, a days EditText with add and subtract icons, an emoji RecyclerView,
 * several text views and a pay view. inflate builds the view tree from the layout without
 * attaching it during inflation, adds it to the parent afterwards if asked, and then hands the
 * tree to bind. bind looks up each required child by id in a fixed order, and it calls the private
 * constructor only when every lookup succeeds. The first id that cannot be found ends the lookup
 * with a NullPointerException that names that resource.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

/**
 * 表情包解锁ViewBinding
 */
public final class DialogUnlockEmoticonsBinding implements ViewBinding {
    /**
     * This is the same FrameLayout that bind also stores as mainLayout, because the layout root is
     * cast for both fields.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView btnCancel;

    @NonNull
    public final ConstraintLayout clMain;

    @NonNull
    public final ConstraintLayout clMethod;

    @NonNull
    public final EditText etDays;

    @NonNull
    public final FrameLayout mainLayout;

    @NonNull
    public final AppCompatImageView ivBg;

    @NonNull
    public final AppCompatImageView ivDaysAdd;

    @NonNull
    public final AppCompatImageView ivDaysSub;

    @NonNull
    public final RecyclerView rvEmoji;

    @NonNull
    public final AppCompatTextView tvAmount;

    @NonNull
    public final AppCompatTextView tvBalance;

    @NonNull
    public final AppCompatTextView tvMethod;

    @NonNull
    public final AppCompatTextView tvTipsDays;

    @NonNull
    public final AppCompatTextView tvTipsEmojis;

    @NonNull
    public final AppCompatTextView tvTipsMethod;

    /**
     * The field is typed as a plain View, so v_pay may be any view class in the layout without
     * causing a cast failure.
     */
    @NonNull
    public final View vPay;

    /**
     * The constructor is private, so instances come only from bind, which passes a non-null value
     * for every parameter.
     */
    private DialogUnlockEmoticonsBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView btnCancel, @NonNull ConstraintLayout clMain, @NonNull ConstraintLayout clMethod, @NonNull EditText etDays, @NonNull FrameLayout mainLayout, @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivDaysAdd, @NonNull AppCompatImageView ivDaysSub, @NonNull RecyclerView rvEmoji, @NonNull AppCompatTextView tvAmount, @NonNull AppCompatTextView tvBalance, @NonNull AppCompatTextView tvMethod, @NonNull AppCompatTextView tvTipsDays, @NonNull AppCompatTextView tvTipsEmojis, @NonNull AppCompatTextView tvTipsMethod, @NonNull View vPay) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.clMain = clMain;
        this.clMethod = clMethod;
        this.etDays = etDays;
        this.mainLayout = mainLayout;
        this.ivBg = ivBg;
        this.ivDaysAdd = ivDaysAdd;
        this.ivDaysSub = ivDaysSub;
        this.rvEmoji = rvEmoji;
        this.tvAmount = tvAmount;
        this.tvBalance = tvBalance;
        this.tvMethod = tvMethod;
        this.tvTipsDays = tvTipsDays;
        this.tvTipsEmojis = tvTipsEmojis;
        this.tvTipsMethod = tvTipsMethod;
        this.vPay = vPay;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUnlockEmoticonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent set to false returns the layout's own root rather than the
        // parent, and bind needs that root. A non-null parent still lets the inflater build layout
        // params for it. When attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.dialog_unlock_emoticons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUnlockEmoticonsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The checks run from btn_cancel to v_pay in this order, so if several views are absent
        // only the earliest in this sequence is reported.
        missingId: {
            id = R.id.btn_cancel;
            // A null result means no view with this id exists under rootView. A view of the wrong
            // class instead fails here with a ClassCastException on assignment.
            AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.cl_main;
            ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
            if (clMain == null) {
                break missingId;
            }

            id = R.id.cl_method;
            ConstraintLayout clMethod = ViewBindings.findChildViewById(rootView, id);
            if (clMethod == null) {
                break missingId;
            }

            id = R.id.et_days;
            EditText etDays = ViewBindings.findChildViewById(rootView, id);
            if (etDays == null) {
                break missingId;
            }

            // mainLayout is not looked up by id. The root itself is cast, so a root that is not a
            // FrameLayout throws ClassCastException rather than the missing-view exception.
            FrameLayout mainLayout = (FrameLayout) rootView;

            id = R.id.iv_bg;
            AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_days_add;
            AppCompatImageView ivDaysAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivDaysAdd == null) {
                break missingId;
            }

            id = R.id.iv_days_sub;
            AppCompatImageView ivDaysSub = ViewBindings.findChildViewById(rootView, id);
            if (ivDaysSub == null) {
                break missingId;
            }

            id = R.id.rv_emoji;
            RecyclerView rvEmoji = ViewBindings.findChildViewById(rootView, id);
            if (rvEmoji == null) {
                break missingId;
            }

            id = R.id.tv_amount;
            AppCompatTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tv_balance;
            AppCompatTextView tvBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvBalance == null) {
                break missingId;
            }

            id = R.id.tv_method;
            AppCompatTextView tvMethod = ViewBindings.findChildViewById(rootView, id);
            if (tvMethod == null) {
                break missingId;
            }

            id = R.id.tv_tips_days;
            AppCompatTextView tvTipsDays = ViewBindings.findChildViewById(rootView, id);
            if (tvTipsDays == null) {
                break missingId;
            }

            id = R.id.tv_tips_emojis;
            AppCompatTextView tvTipsEmojis = ViewBindings.findChildViewById(rootView, id);
            if (tvTipsEmojis == null) {
                break missingId;
            }

            id = R.id.tv_tips_method;
            AppCompatTextView tvTipsMethod = ViewBindings.findChildViewById(rootView, id);
            if (tvTipsMethod == null) {
                break missingId;
            }

            id = R.id.v_pay;
            View vPay = ViewBindings.findChildViewById(rootView, id);
            if (vPay == null) {
                break missingId;
            }

            // Seven of these arguments are AppCompatTextView, so their order must match the
            // constructor exactly, because a swap between them would still compile.
            return new DialogUnlockEmoticonsBinding((FrameLayout) rootView, btnCancel, clMain,
                    clMethod, etDays, mainLayout, ivBg, ivDaysAdd, ivDaysSub, rvEmoji, tvAmount,
                    tvBalance, tvMethod, tvTipsDays, tvTipsEmojis, tvTipsMethod, vPay);
        }
        // This is reached only through a break, with id holding the missing view's id.
        // getResourceName renders it as package:type/name, and it throws
        // Resources.NotFoundException if the id itself is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
