/*
 * Builds a bottom sheet dialog in code: a white rounded card holding one row per choice, and below
 * it a separate white rounded Cancel row, both inside a padded vertical root. The constructor lays
 * out the fixed parts and sets up the window, and showItems rebuilds the choice rows on each call
 * and then shows the dialog. Listeners are read when a row is clicked, so the setters can swap
 * them at any time, even while the dialog is open.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.tt.tomato.util.DensityUtil;

import java.util.List;

/**
 * A list of choices at the bottom of the screen, one text per row, with a Cancel row under them.
 * A click on a choice goes to the item listener with its position and text; the dialog stays
 * open until a listener dismisses it.
 */
public class CommListDialog extends AppCompatDialog {

    public interface OnItemClickListener {
        void onItemClick(int position, String text);
    }

    /**
     * Null is allowed; a click on a choice then does nothing.
     */
    private OnItemClickListener itemClickListener;
    /**
     * When null, Cancel only dismisses the dialog.
     */
    private View.OnClickListener cancelClickListener;
    private final LinearLayout itemsLayout;
    private final TextView cancelTv;

    public CommListDialog(Context context, OnItemClickListener itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int margin = DensityUtil.dpToPx(10);
        // The root has no top padding, so the card sits against the top of the content, while the
        // sides and bottom keep a gap of dpToPx(10).
        root.setPadding(margin, 0, margin, margin);

        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setBackground(roundedWhite());
        root.addView(itemsLayout);

        // android.R.string.cancel is the platform's own label, so it follows the device language.
        cancelTv = makeRow(context.getString(android.R.string.cancel));
        cancelTv.setBackground(roundedWhite());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = margin;
        root.addView(cancelTv, lp);
        cancelTv.setOnClickListener(v -> {
            if (cancelClickListener != null) {
                cancelClickListener.onClick(v);
            } else {
                dismiss();
            }
        });

        // The no-title feature has to be requested before setContentView, because the window decor
        // is fixed once content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners of the two cards show in
            // place of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Full width with wrap_content height; with BOTTOM gravity this pins the sheet to the
            // bottom of the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Returns a fresh drawable on each call because a Drawable holds only one set of bounds, so
     * the card and the Cancel row each need their own.
     */
    private GradientDrawable roundedWhite() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtil.dpToPx(12));
        return bg;
    }

    private TextView makeRow(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(Color.BLACK);
        row.setGravity(Gravity.CENTER);
        int pad = DensityUtil.dpToPx(14);
        row.setPadding(pad, pad, pad, pad);
        return row;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        this.cancelClickListener = listener;
    }

    /**
     * Shows the dialog with these choices, in place of those of the last time.
     */
    public void showItems(List<String> items) {
        // Removes the rows of the previous call so a second showItems does not add to the first;
        // an empty list leaves the card with no rows, and only Cancel shows.
        itemsLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Each row captures its own index and text, so a click on row 2 reports position 2 and
            // that row's text.
            final int position = i;
            final String text = items.get(i);
            TextView row = makeRow(text);
            row.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onItemClick(position, text);
            });
            itemsLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        show();
    }
}
