/*
 * Links ShareDialog's six share buttons to its onViewClicked method. The constructor finds each
 * button by id in the inflated layout and installs a debouncing click listener that forwards the
 * clicked view. It also keeps each view so unbind can detach them. unbind clears the target first,
 * then removes and drops every listener, and throws if it is called a second time.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class ShareDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as cleared.
     */
    private ShareDialog target;

    /**
     * These six references exist only so unbind can remove the listeners installed in the
     * constructor.
     */
    private View facebookView;
    private View instagramView;
    private View twitterView;
    private View lineView;
    private View whatsappView;
    private View copyLinkView;

    @UiThread
    public ShareDialog_ViewBinding(ShareDialog target, View source) {
        this.target = target;

        View view;
        // Fails if the layout lacks this id; the message names the method that needs the view.
        view = Utils.findRequiredView(source, R.id.share_tv_facebook, "method 'onViewClicked'");
        facebookView = view;
        // The debouncing base class filters rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The view itself is forwarded, so onViewClicked can pick the platform by its id;
                // the same pattern repeats for the other five buttons.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_tv_instagram, "method 'onViewClicked'");
        instagramView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_tv_twitter, "method 'onViewClicked'");
        twitterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_tv_line, "method 'onViewClicked'");
        lineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_tv_whatsapp, "method 'onViewClicked'");
        whatsappView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_tv_copylink, "method 'onViewClicked'");
        copyLinkView = view;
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
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Detaching each listener stops later taps from calling into the dialog after its views
        // are destroyed.
        facebookView.setOnClickListener(null);
        facebookView = null;
        instagramView.setOnClickListener(null);
        instagramView = null;
        twitterView.setOnClickListener(null);
        twitterView = null;
        lineView.setOnClickListener(null);
        lineView = null;
        whatsappView.setOnClickListener(null);
        whatsappView = null;
        copyLinkView.setOnClickListener(null);
        copyLinkView = null;
    }
}
