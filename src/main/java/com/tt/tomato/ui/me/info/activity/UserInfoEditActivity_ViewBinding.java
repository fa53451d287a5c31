/*
 * Binds the edit-profile activity's views to its fields and routes taps to its single click
 * handler. The constructor runs once, after the layout under source exists. It looks up each id,
 * stores the typed view on the activity where one is needed, and gives every clickable view a
 * debounced listener. It keeps its own references to the clickable views so unbind can later clear
 * the activity's fields and detach every listener, which leaves the activity unreachable from the
 * view tree.
 */
package com.tt.tomato.ui.me.info.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class UserInfoEditActivity_ViewBinding implements Unbinder {
    /**
     * Set for the binding's lifetime and nulled first in unbind, which is how a second unbind call
     * is detected.
     */
    private UserInfoEditActivity target;
    /**
     * Clickable views are kept here, apart from the activity's fields, so unbind can still reach
     * and detach their listeners after the activity's references are cleared; back and the five
     * row containers have no activity field at all.
     */
    private View photoImg1View;
    private View photoImg2View;
    private View photoImg3View;
    private View photoImg4View;
    private View photoImg5View;
    private View backImgView;
    private View avatarLlView;
    private View nameLlView;
    private View countryLlView;
    private View birthdayLlView;
    private View bioLlView;

    /**
     * Must run on the UI thread with the inflated layout under source: every lookup is required,
     * so a missing id or a view of the wrong class throws IllegalStateException whose message
     * names the field or method from the description string.
     */
    @UiThread
    public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target, View source) {
        this.target = target;

        View view;
        // Each photo slot is both stored on the activity and wired for clicks, which is why its
        // description names both the field and the method.
        view = Utils.findRequiredView(source, R.id.photo_img1, "field 'mPhotoImg1Iv' and method 'onViewClicked'");
        target.mPhotoImg1Iv = Utils.castView(view, R.id.photo_img1, "field 'mPhotoImg1Iv'", AppCompatImageView.class);
        photoImg1View = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still pending, so a rapid double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All eleven click targets funnel into the same onViewClicked, and the tapped view
                // passed in is the only thing that tells the sources apart.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_img2, "field 'mPhotoImg2Iv' and method 'onViewClicked'");
        target.mPhotoImg2Iv = Utils.castView(view, R.id.photo_img2, "field 'mPhotoImg2Iv'", AppCompatImageView.class);
        photoImg2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_img3, "field 'mPhotoImg3Iv' and method 'onViewClicked'");
        target.mPhotoImg3Iv = Utils.castView(view, R.id.photo_img3, "field 'mPhotoImg3Iv'", AppCompatImageView.class);
        photoImg3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_img4, "field 'mPhotoImg4Iv' and method 'onViewClicked'");
        target.mPhotoImg4Iv = Utils.castView(view, R.id.photo_img4, "field 'mPhotoImg4Iv'", AppCompatImageView.class);
        photoImg4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_img5, "field 'mPhotoImg5Iv' and method 'onViewClicked'");
        target.mPhotoImg5Iv = Utils.castView(view, R.id.photo_img5, "field 'mPhotoImg5Iv'", AppCompatImageView.class);
        photoImg5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These six views are only updated by the activity and never clicked, so each gets a typed
        // lookup with no listener and no saved reference here.
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mAvatarIv'", AppCompatImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", AppCompatTextView.class);
        target.mGenderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'mGenderTv'", AppCompatTextView.class);
        target.mCountryTv = Utils.findRequiredViewAsType(source, R.id.country_tv, "field 'mCountryTv'", AppCompatTextView.class);
        target.mBirthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'mBirthdayTv'", AppCompatTextView.class);
        target.mBioTv = Utils.findRequiredViewAsType(source, R.id.bio_tv, "field 'mBioTv'", AppCompatTextView.class);
        // The back button and the five row containers are bound only for clicks; the activity gets
        // no field for them.
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
        backImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.avatar_ll, "method 'onViewClicked'");
        avatarLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.name_ll, "method 'onViewClicked'");
        nameLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.country_ll, "method 'onViewClicked'");
        countryLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.birthday_ll, "method 'onViewClicked'");
        birthdayLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bio_ll, "method 'onViewClicked'");
        bioLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears the activity's fields first, then each saved view's listener. A second call throws,
     * because target is nulled before anything else is cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        UserInfoEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoImg1Iv = null;
        target.mPhotoImg2Iv = null;
        target.mPhotoImg3Iv = null;
        target.mPhotoImg4Iv = null;
        target.mPhotoImg5Iv = null;
        target.mAvatarIv = null;
        target.mNameTv = null;
        target.mGenderTv = null;
        target.mCountryTv = null;
        target.mBirthdayTv = null;
        target.mBioTv = null;

        // Detaching matters because every anonymous listener captures the activity, so a view that
        // outlives it would otherwise keep it reachable.
        photoImg1View.setOnClickListener(null);
        photoImg1View = null;
        photoImg2View.setOnClickListener(null);
        photoImg2View = null;
        photoImg3View.setOnClickListener(null);
        photoImg3View = null;
        photoImg4View.setOnClickListener(null);
        photoImg4View = null;
        photoImg5View.setOnClickListener(null);
        photoImg5View = null;
        backImgView.setOnClickListener(null);
        backImgView = null;
        avatarLlView.setOnClickListener(null);
        avatarLlView = null;
        nameLlView.setOnClickListener(null);
        nameLlView = null;
        countryLlView.setOnClickListener(null);
        countryLlView = null;
        birthdayLlView.setOnClickListener(null);
        birthdayLlView = null;
        bioLlView.setOnClickListener(null);
        bioLlView = null;
    }
}
