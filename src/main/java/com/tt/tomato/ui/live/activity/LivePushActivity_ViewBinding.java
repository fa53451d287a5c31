/*
 * Connects the live-push activity's four view fields to its inflated layout, covering the host
 * view, countdown animation and two text views. The constructor looks each one up by id with a
 * typed cast. unbind releases them so the activity stops holding views after teardown.
 */
package com.tt.tomato.ui.live.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.tt.tomato.R;
import com.tt.tomato.ui.widget.rte.RteHostView;

public class LivePushActivity_ViewBinding implements Unbinder {
    private LivePushActivity activity;

    @UiThread
    public LivePushActivity_ViewBinding(LivePushActivity activity, View view) {
        this.activity = activity;
        // Each lookup is required: a missing id or wrong view type raises an error that names the
        // quoted field.
        activity.mRteRv = Utils.findRequiredViewAsType(view, R.id.live_push_rv_rte, "field 'mRteRv'", RteHostView.class);
        activity.mCountdownTv = Utils.findRequiredViewAsType(view, R.id.live_push_tv_countdown, "field 'mCountdownTv'", LottieAnimationView.class);
        activity.mEffectDesTv = Utils.findRequiredViewAsType(view, R.id.live_push_tv_effect_des, "field 'mEffectDesTv'", AppCompatTextView.class);
        activity.mFaceTipTv = Utils.findRequiredViewAsType(view, R.id.live_push_tv_face_tip, "field 'mFaceTipTv'", AppCompatTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LivePushActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this reference first makes any repeated unbind call fail at the check above
        // instead of clearing the fields twice.
        this.activity = null;
        activity.mRteRv = null;
        activity.mCountdownTv = null;
        activity.mEffectDesTv = null;
        activity.mFaceTipTv = null;
    }
}
