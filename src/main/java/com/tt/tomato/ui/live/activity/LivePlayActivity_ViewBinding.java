/*
 * Connects the live-play activity's view fields to its inflated layout and disconnects them later.
 * The constructor looks up four required views by id and casts each to its field's type. unbind
 * nulls those fields so the activity no longer holds them.
 */
package com.tt.tomato.ui.live.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.live.widget.LiveRoomLoadView;
import com.tt.tomato.ui.widget.LiveSlideView;
import com.tt.tomato.ui.widget.rte.RteHostView;

public class LivePlayActivity_ViewBinding implements Unbinder {
    private LivePlayActivity activity;

    @UiThread
    public LivePlayActivity_ViewBinding(LivePlayActivity activity, View view) {
        this.activity = activity;
        // ButterKnife's required lookup raises an error when the id is missing or the cast fails;
        // the quoted text names the field in that error.
        activity.mSlideLsv = Utils.findRequiredViewAsType(view, R.id.live_play_lsv_slide, "field 'mSlideLsv'", LiveSlideView.class);
        activity.mRteRv = Utils.findRequiredViewAsType(view, R.id.live_play_rv_rte, "field 'mRteRv'", RteHostView.class);
        activity.mPreCoverIv = Utils.findRequiredViewAsType(view, R.id.live_room_load_view_pre, "field 'mPreCoverIv'", LiveRoomLoadView.class);
        activity.mNextCoverIv = Utils.findRequiredViewAsType(view, R.id.live_room_load_view_next, "field 'mNextCoverIv'", LiveRoomLoadView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LivePlayActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The binding reference is cleared before the fields, so a second unbind call hits the
        // null check above and throws.
        this.activity = null;

        activity.mSlideLsv = null;
        activity.mRteRv = null;
        activity.mPreCoverIv = null;
        activity.mNextCoverIv = null;
    }
}
