/*
 * Fills CarPreviewDialog's SVGA view and mp4 container fields from the inflated layout, and routes
 * close taps to onCloseClick through a debounced click listener. unbind reverses this once,
 * clearing both fields and the listener; the dialog calls it from onDestroyView after releasing
 * its players.
 */
package com.tt.tomato.ui.me.store;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.tt.tomato.R;

public class CarPreviewDialog_ViewBinding implements Unbinder {
    private CarPreviewDialog target;

    private View closeView;

    @UiThread
    public CarPreviewDialog_ViewBinding(final CarPreviewDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.mSvgaCar = Utils.findRequiredViewAsType(source, R.id.siv_car, "field \'mSvgaCar\'", SVGAImageView.class);
        target.mMp4Car = Utils.findRequiredViewAsType(source, R.id.mp4_car, "field \'mMp4Car\'", FrameLayout.class);

        closeView = Utils.findRequiredView(source, R.id.tv_close, "method \'onCloseClick\'");
        // The debouncing listener drops taps that arrive in quick succession, so a double tap does
        // not call onCloseClick twice.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CarPreviewDialog target = this.target;
        // Guards against a second unbind: the first call sets target to null, so calling again
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSvgaCar = null;
        target.mMp4Car = null;

        // Clearing the listener stops the close view from holding a reference to the dialog after
        // unbind.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
