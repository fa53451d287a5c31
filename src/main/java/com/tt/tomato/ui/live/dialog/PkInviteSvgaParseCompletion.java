/*
 * Shows a parsed SVGA animation in the PK invite dialog's image view once parsing completes. The
 * dialog field must be set before a result arrives. A failed parse leaves the view unchanged.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class PkInviteSvgaParseCompletion implements SVGAParser.ParseCompletion {
    PkInviteDialog dialog;

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // Nothing is shown when the dialog currently holds no view.
        if (dialog.mInviteSiv != null) {
            SVGADrawable drawable = new SVGADrawable(videoItem);
            dialog.mInviteSiv.setVisibility(View.VISIBLE);
            dialog.mInviteSiv.setImageDrawable(drawable);
            dialog.mInviteSiv.startAnimation();
        }
    }

    @Override
    public void onError() {

    }
}
