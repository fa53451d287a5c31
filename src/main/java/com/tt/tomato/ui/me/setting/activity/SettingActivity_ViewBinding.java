/*
 * Wires SettingActivity's layout to its fields and click handler. The constructor looks up each
 * required view by ID and casts it into the matching field. It also sets a
 * DebouncingOnClickListener on eight views, and each listener forwards to onViewClicked. The
 * clickable views are kept in view1 to view8 so that unbind can detach their listeners. unbind
 * also nulls every bound field on the activity and drops the target, so a binding can be cleared
 * only once.
 */
package com.tt.tomato.ui.me.setting.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null target is how a second unbind is
     * detected.
     */
    private SettingActivity target;

    private View view1;

    private View view2;

    private View view3;

    private View view4;

    private View view5;

    private View view6;

    private View view7;

    private View view8;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the quoted description if the ID is not in the layout
        // or the view is of another type, so a layout that drops one of these IDs fails at bind
        // time.
        target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", AppCompatTextView.class);
        target.versionNoticeTv = Utils.findRequiredViewAsType(source, R.id.version_notice_tv, "field 'versionNoticeTv'", AppCompatTextView.class);
        target.phoneBindingStatusTv = Utils.findRequiredViewAsType(source, R.id.phone_binding_status_tv, "field 'phoneBindingStatusTv'", AppCompatTextView.class);
        target.phoneBindingStatusIv = Utils.findRequiredViewAsType(source, R.id.phone_binding_status_iv, "field 'phoneBindingStatusIv'", AppCompatImageView.class);
        // The crash-log view is both a field and a click target, so it is found once, cast into
        // the field, and then given its listener.
        view = Utils.findRequiredView(source, R.id.view_crash_log_tv, "field 'viewCrashLogTv' and method 'onViewClicked'");
        target.viewCrashLogTv = Utils.castView(view, R.id.view_crash_log_tv, "field 'viewCrashLogTv'", AppCompatTextView.class);
        view1 = view;
        // DebouncingOnClickListener debounces rapid clicks, so a quick double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The other seven views carry only the click handler, and each is stored in its own field
        // for unbind.
        view = Utils.findRequiredView(source, R.id.language_tv, "method 'onViewClicked'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_us_tv, "method 'onViewClicked'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.blacklist_tv, "method 'onViewClicked'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_acount_tv, "method 'onViewClicked'");
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.version_ll, "method 'onViewClicked'");
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_out_btn, "method 'onViewClicked'");
        view7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_phone_binding, "method 'onViewClicked'");
        view8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second call throws because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.versionTv = null;
        target.versionNoticeTv = null;
        target.phoneBindingStatusTv = null;
        target.phoneBindingStatusIv = null;
        target.viewCrashLogTv = null;

        // Removing the listeners stops the views from holding the anonymous classes, each of which
        // references the activity.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;
        view8.setOnClickListener(null);
        view8 = null;
    }
}
