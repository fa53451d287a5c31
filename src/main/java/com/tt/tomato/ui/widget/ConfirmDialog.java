/*
 * Builds a confirm dialog in code: onCreateView lays out a white rounded card with a title, a
 * message and a row of Cancel and OK buttons, and onStart sizes the window. The texts,
 * visibilities and listeners are kept in fields so they can be set before the views exist.
 * applyTexts copies the fields onto the views, and both the end of onCreateView and every text or
 * visibility setter call it, so a value set at any time reaches the screen. Button clicks read the
 * listener fields at click time and fall back to closing the dialog.
 */
package com.tt.tomato.ui.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.util.DensityUtil;

/**
 * A centred message with an OK and a Cancel button (and a title when made visible). The texts,
 * listeners and visibilities may be set before or after the dialog shows.
 */
public class ConfirmDialog extends BaseDialog {

    /**
     * These fields are what applyTexts reads, whether the views have just been built or are
     * already showing.
     */
    private CharSequence title;
    /**
     * False by default, so the title row stays gone unless setTitleVisible(true) is called.
     */
    private boolean titleVisible;
    private CharSequence message;
    /**
     * A null text means the platform OK or Cancel label is shown; see applyTexts.
     */
    private CharSequence okText;
    private CharSequence cancelText;
    /**
     * Cancel shows by default; set it false for a dialog with only OK.
     */
    private boolean cancelVisible = true;
    private View.OnClickListener okClickListener;
    private View.OnClickListener cancelClickListener;

    private TextView titleTv;
    private TextView messageTv;
    private TextView okTv;
    private TextView cancelTv;

    /**
     * @param cancelable whether back and a tap outside close the dialog
     */
    public static ConfirmDialog newInstance(boolean cancelable) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtil.dpToPx(20);
        root.setPadding(pad, pad, pad, DensityUtil.dpToPx(12));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtil.dpToPx(12));
        root.setBackground(bg);

        titleTv = new TextView(requireContext());
        titleTv.setTextColor(Color.BLACK);
        titleTv.setTextSize(17);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setPadding(0, 0, 0, DensityUtil.dpToPx(12));
        root.addView(titleTv);

        messageTv = new TextView(requireContext());
        messageTv.setTextColor(Color.DKGRAY);
        messageTv.setTextSize(15);
        messageTv.setGravity(Gravity.CENTER);
        root.addView(messageTv);

        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, DensityUtil.dpToPx(16), 0, 0);
        // Cancel is added first, so it sits on the left and OK on the right.
        cancelTv = makeButton(buttons, Color.GRAY);
        okTv = makeButton(buttons, Color.parseColor("#5E2EFF"));
        root.addView(buttons);

        cancelTv.setOnClickListener(v -> {
            if (cancelClickListener != null) {
                cancelClickListener.onClick(v);
            } else {
                // dismissAllowingStateLoss still closes the dialog after the host's state has been
                // saved, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        okTv.setOnClickListener(v -> {
            if (okClickListener != null) {
                okClickListener.onClick(v);
            } else {
                dismissAllowingStateLoss();
            }
        });
        // Applies any values set before the views existed; without this call they would stay blank
        // until the next setter.
        applyTexts();
        return root;
    }

    private TextView makeButton(LinearLayout parent, int color) {
        TextView button = new TextView(requireContext());
        button.setTextColor(color);
        button.setTextSize(16);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setGravity(Gravity.CENTER);
        int pad = DensityUtil.dpToPx(10);
        button.setPadding(pad, pad, pad, pad);
        // Width 0 with weight 1 splits the row evenly among the visible buttons, so when Cancel is
        // GONE, OK takes the full width.
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Both the dialog and its window are checked for null before the window is sized.
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width is four fifths of the screen width in pixels, e.g. 1080 * 4 / 5 = 864. The
            // multiply runs first, so integer division does not turn 4 / 5 into 0.
            window.setLayout(getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void applyTexts() {
        // messageTv is assigned only in onCreateView, so null means the views are not built yet.
        // The fields keep the values, and onCreateView applies them later.
        if (messageTv == null) return;
        titleTv.setText(title);
        titleTv.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
        messageTv.setText(message);
        // getString needs the fragment's resources, which are available here because the views
        // only exist once onCreateView has run.
        okTv.setText(okText != null ? okText : getString(android.R.string.ok));
        cancelTv.setText(cancelText != null ? cancelText : getString(android.R.string.cancel));
        cancelTv.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        applyTexts();
    }

    public void setTitleVisible(boolean visible) {
        this.titleVisible = visible;
        applyTexts();
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        applyTexts();
    }

    /**
     * The message given as HTML, e.g. with font colour tags.
     */
    public void setHtmlMessage(String html) {
        // Html.fromHtml turns the markup into styled text, which setMessage then stores like any
        // other CharSequence.
        setMessage(Html.fromHtml(html));
    }

    public CharSequence getOkText() {
        return okText;
    }

    public void setOkText(CharSequence okText) {
        this.okText = okText;
        applyTexts();
    }

    public void setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        applyTexts();
    }

    public void setCancelVisible(boolean visible) {
        this.cancelVisible = visible;
        applyTexts();
    }

    public View.OnClickListener getOkClickListener() {
        return okClickListener;
    }

    /**
     * Runs on OK in place of closing the dialog; the listener closes it when it should.
     */
    public void setOkClickListener(View.OnClickListener listener) {
        this.okClickListener = listener;
    }

    public View.OnClickListener getCancelClickListener() {
        return cancelClickListener;
    }

    /**
     * Runs on Cancel in place of closing the dialog.
     */
    public void setCancelClickListener(View.OnClickListener listener) {
        this.cancelClickListener = listener;
    }
}
