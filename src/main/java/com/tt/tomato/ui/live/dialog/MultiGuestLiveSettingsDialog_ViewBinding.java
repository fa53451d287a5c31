/*
 * Finds the settings dialog's toggle image, stores it in mToggleIv, and forwards its clicks,
 * debounced, to the dialog's onClick. The view is also kept here so unbind can clear its listener.
 * unbind nulls the dialog's field and throws IllegalStateException if called a second time.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class MultiGuestLiveSettingsDialog_ViewBinding implements Unbinder {
    private MultiGuestLiveSettingsDialog target;

    private View toggleView;

    @UiThread
    public MultiGuestLiveSettingsDialog_ViewBinding(MultiGuestLiveSettingsDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.multi_guestlive_speaking_mode_iv_toggle, "field 'mToggleIv' and method 'onClick'");
        // Looks the id up again from the view just found, which yields that same view, and casts
        // it to AppCompatImageView, failing if the type differs.
        target.mToggleIv = Utils.findRequiredViewAsType(view, R.id.multi_guestlive_speaking_mode_iv_toggle, "field 'mToggleIv'", AppCompatImageView.class);
        toggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MultiGuestLiveSettingsDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToggleIv = null;

        toggleView.setOnClickListener(null);
        toggleView = null;
    }
}
