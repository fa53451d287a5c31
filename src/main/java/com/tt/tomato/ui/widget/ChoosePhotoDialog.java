/*
 * Builds a bottom sheet of text rows in code: a white rounded group with an optional take-photo
 * row and the album row, then a separate cancel row below a gap. Row taps call the stored
 * listeners if they are set; only cancel falls back to dismissing on its own. onStart makes the
 * window transparent, full width and bottom aligned. takePhotoVisible is read once when the view
 * is built, while each listener is read at tap time, so listeners may be set later.
 */
package com.tt.tomato.ui.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.tomato.R;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.util.DensityUtil;

/**
 * Where a photo comes from: "Take photo" and "Choose from album" rows and a Cancel row, at the
 * bottom of the screen. Each row runs its listener; the listeners dismiss the dialog.
 */
public class ChoosePhotoDialog extends BaseDialog {

    private View.OnClickListener takePhotoClickListener;
    private View.OnClickListener fromAlbumClickListener;
    private View.OnClickListener cancelClickListener;
    /**
     * Read only in onCreateView, so a change after the view exists takes effect only if the view
     * is built again.
     */
    private boolean takePhotoVisible = true;

    public static ChoosePhotoDialog newInstance() {
        return new ChoosePhotoDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int margin = DensityUtil.dpToPx(10);
        // There is no top padding: the choices group starts at the top edge, while the sides and
        // bottom keep a margin.
        root.setPadding(margin, 0, margin, margin);

        LinearLayout choices = new LinearLayout(requireContext());
        choices.setOrientation(LinearLayout.VERTICAL);
        choices.setBackground(roundedWhite());
        if (takePhotoVisible) {
            // The lambda reads the field at tap time, so a listener set after the view is built
            // still runs; with none set, the tap does nothing.
            choices.addView(makeRow(R.string.take_photo, v -> {
                if (takePhotoClickListener != null) takePhotoClickListener.onClick(v);
            }));
        }
        choices.addView(makeRow(R.string.choose_from_album, v -> {
            if (fromAlbumClickListener != null) fromAlbumClickListener.onClick(v);
        }));
        root.addView(choices);

        TextView cancel = makeRow(R.string.cancel, v -> {
            if (cancelClickListener != null) {
                cancelClickListener.onClick(v);
            } else {
                // With no cancel listener, the dialog closes itself; allowing state loss avoids a
                // throw if state was already saved.
                dismissAllowingStateLoss();
            }
        });
        cancel.setBackground(roundedWhite());
        // Cancel needs its own params only for the top margin that separates it from the group.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = margin;
        root.addView(cancel, lp);
        return root;
    }

    private GradientDrawable roundedWhite() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtil.dpToPx(12));
        return bg;
    }

    private TextView makeRow(int textRes, View.OnClickListener listener) {
        TextView row = new TextView(requireContext());
        row.setText(textRes);
        // A bare number here is taken in sp.
        row.setTextSize(16);
        row.setTextColor(Color.BLACK);
        row.setGravity(Gravity.CENTER);
        int pad = DensityUtil.dpToPx(14);
        row.setPadding(pad, pad, pad, pad);
        row.setOnClickListener(listener);
        return row;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners and side margins show
            // instead of the default dialog background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // The window is full width here; the root padding supplies the side gap.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setTakePhotoClickListener(View.OnClickListener listener) {
        this.takePhotoClickListener = listener;
    }

    public void setFromAlbumClickListener(View.OnClickListener listener) {
        this.fromAlbumClickListener = listener;
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        this.cancelClickListener = listener;
    }

    /**
     * Set before the dialog shows.
     */
    public void setTakePhotoVisible(boolean visible) {
        this.takePhotoVisible = visible;
    }
}
