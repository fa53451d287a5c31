/*
 * Fills and clears the one view field of a PhotoPreviewActivity. The constructor looks up the
 * PhotoView by id in the source view and assigns it. unbind nulls it again and can succeed only
 * once per binding.
 */
package com.tt.tomato.ui.msg.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.tt.tomato.R;

public class PhotoPreviewActivity_ViewBinding implements Unbinder {
    private PhotoPreviewActivity target;

    @UiThread
    public PhotoPreviewActivity_ViewBinding(PhotoPreviewActivity target, View source) {
        this.target = target;

        // The quoted field name is only used in the error raised when the id is missing or has
        // another type.
        target.mPhotoPv = Utils.findRequiredViewAsType(source, R.id.photo_preview_pv_photo, "field 'mPhotoPv'", PhotoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoPreviewActivity target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoPv = null;
    }
}
