/*
 * Connects a LiveSettingFragment to the views of its inflated layout through ButterKnife. The
 * constructor looks up each required view by resource id, casts it to the field's type and stores
 * it on the fragment. For the clickable views it also attaches a debouncing listener that forwards
 * every click to the fragment's single onClick(View), and keeps that view in a field of its own.
 * Binding is expected on the UI thread once the layout exists. A later single call to unbind
 * clears the fragment's 30 view fields and detaches all 14 listeners, and a second call throws.
 */
package com.tt.tomato.ui.live.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.animal_park.textview.GilroyHeavyItalicTextView;
import com.tt.tomato.ui.widget.NumView;

public class LiveSettingFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null is the only marker used to
     * detect that the bindings were already cleared.
     */
    private LiveSettingFragment target;

    /**
     * Each of these 14 fields holds a view that received a click listener, kept only so unbind can
     * remove that listener. The 17 views bound without a listener are stored on the fragment alone
     * and do not appear here.
     */
    private View viewRootFl;
    private View viewQuitIv;
    private View viewCoverIv;
    private View viewBeautyIb;
    private View viewCameraFlipIb;
    private View viewEffectIb;
    private View viewLlTag;
    private View viewClGameMode;
    private View viewTvChooseGame;
    private View viewTvRoomType;
    private View viewTvGuestMode;
    private View viewStartTv;
    private View viewRoomBg;
    private View viewGameRules;

    /**
     * The view argument must be a root that contains every id below. Utils.findRequiredView throws
     * IllegalStateException when an id is absent, and castView throws when the view is not of the
     * requested class. So a layout change that drops or retypes one of these views fails here, at
     * bind time, rather than later in the fragment.
     */
    @UiThread
    public LiveSettingFragment_ViewBinding(final LiveSettingFragment target, View view) {
        this.target = target;
        // The description string only feeds the error message on a missing or mistyped view. It
        // names both the field and the method, because this view is stored and also wired for
        // clicks.
        View findRequiredView = Utils.findRequiredView(view, R.id.live_setting_fl_root, "field 'mRootFl' and method 'onClick'");
        target.mRootFl = Utils.castView(findRequiredView, R.id.live_setting_fl_root, "field 'mRootFl'", ConstraintLayout.class);
        this.viewRootFl = findRequiredView;
        // ButterKnife's debouncing listener ignores clicks that arrive before its re-enable has
        // run on the main thread. Quick repeated taps therefore do not each reach onClick.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every listener in this constructor forwards to the same target.onClick. The
                // fragment must tell the source apart by the view it receives, for example its id.
                // The anonymous class also captures the final target parameter, so each view keeps
                // a reference to the fragment until its listener is removed.
                target.onClick(view);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.live_setting_iv_quit, "field 'mQuitIv' and method 'onClick'");
        target.mQuitIv = Utils.castView(findRequiredView2, R.id.live_setting_iv_quit, "field 'mQuitIv'", AppCompatImageView.class);
        this.viewQuitIv = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call. It is used for views
        // that need a field but no click handling, so this title field gets no listener and no
        // entry among the stored views.
        target.mTitleEdt = Utils.findRequiredViewAsType(view, R.id.live_setting_edt_title, "field 'mTitleEdt'", AppCompatEditText.class);
        View findRequiredView3 = Utils.findRequiredView(view, R.id.live_setting_iv_cover, "field 'mCoverIv' and method 'onClick'");
        target.mCoverIv = Utils.castView(findRequiredView3, R.id.live_setting_iv_cover, "field 'mCoverIv'", AppCompatImageView.class);
        this.viewCoverIv = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.live_setting_ib_beauty, "field 'mBeautyIb' and method 'onClick'");
        target.mBeautyIb = Utils.castView(findRequiredView4, R.id.live_setting_ib_beauty, "field 'mBeautyIb'", AppCompatImageButton.class);
        this.viewBeautyIb = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, R.id.live_setting_ib_flip, "field 'mCameraFlipIb' and method 'onClick'");
        target.mCameraFlipIb = Utils.castView(findRequiredView5, R.id.live_setting_ib_flip, "field 'mCameraFlipIb'", AppCompatImageButton.class);
        this.viewCameraFlipIb = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View findRequiredView6 = Utils.findRequiredView(view, R.id.live_setting_ib_effect, "field 'mEffectIb' and method 'onClick'");
        target.mEffectIb = Utils.castView(findRequiredView6, R.id.live_setting_ib_effect, "field 'mEffectIb'", AppCompatImageButton.class);
        this.viewEffectIb = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View findRequiredView7 = Utils.findRequiredView(view, R.id.live_setting_select_tag, "field 'mLlTag' and method 'onClick'");
        target.mLlTag = Utils.castView(findRequiredView7, R.id.live_setting_select_tag, "field 'mLlTag'", LinearLayoutCompat.class);
        this.viewLlTag = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View findRequiredView8 = Utils.findRequiredView(view, R.id.cl_setting_room_game, "field 'mClGameMode' and method 'onClick'");
        target.mClGameMode = Utils.castView(findRequiredView8, R.id.cl_setting_room_game, "field 'mClGameMode'", ConstraintLayout.class);
        this.viewClGameMode = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The choose-game text view gets its own listener. Its clicks go to onClick with this
        // view, not with the enclosing game-mode container bound just above.
        View findRequiredView9 = Utils.findRequiredView(view, R.id.tv_choose_game, "field 'mTvChooseGame' and method 'onClick'");
        target.mTvChooseGame = Utils.castView(findRequiredView9, R.id.tv_choose_game, "field 'mTvChooseGame'", AppCompatTextView.class);
        this.viewTvChooseGame = findRequiredView9;
        findRequiredView9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // From here the game mode, fee, tag, password, game and charge views are display or input
        // views with no listener. The fee view is cast to GilroyHeavyItalicTextView, so the layout
        // must declare that class, or a subclass of it, at this id, or castView throws.
        target.mTvGameMode = Utils.findRequiredViewAsType(view, R.id.live_setting_game_mode, "field 'mTvGameMode'", AppCompatTextView.class);
        target.mTvGameFee = Utils.findRequiredViewAsType(view, R.id.live_setting_game_mode_fee, "field 'mTvGameFee'", GilroyHeavyItalicTextView.class);
        target.mSelectTagTv = Utils.findRequiredViewAsType(view, R.id.live_setting_tv_tag, "field 'mSelectTagTv'", AppCompatTextView.class);
        target.mSelectTagIv = Utils.findRequiredViewAsType(view, R.id.live_setting_iv_tag, "field 'mSelectTagIv'", AppCompatImageView.class);
        target.mPwdLl = Utils.findRequiredViewAsType(view, R.id.live_setting_ll_pwd, "field 'mPwdLl'", LinearLayoutCompat.class);
        target.mGameLl = Utils.findRequiredViewAsType(view, R.id.live_setting_ll_game, "field 'mGameLl'", LinearLayoutCompat.class);
        target.mGameRv = Utils.findRequiredViewAsType(view, R.id.live_setting_rv_game, "field 'mGameRv'", RecyclerView.class);
        target.mTimeChargeRv = Utils.findRequiredViewAsType(view, R.id.live_setting_rv_time_charge, "field 'mTimeChargeRv'", RecyclerView.class);
        target.mTicketRv = Utils.findRequiredViewAsType(view, R.id.live_setting_rv_ticket, "field 'mTicketRv'", RecyclerView.class);
        // Cast to the project's NumView type, with the same rule as above: the layout's view at
        // this id must be a NumView for the cast to succeed.
        target.mPwdVv = Utils.findRequiredViewAsType(view, R.id.live_setting_vv_pwd, "field 'mPwdVv'", NumView.class);
        View findRequiredView10 = Utils.findRequiredView(view, R.id.live_setting_room_type, "field 'mTvRoomType' and method 'onClick'");
        target.mTvRoomType = Utils.castView(findRequiredView10, R.id.live_setting_room_type, "field 'mTvRoomType'", AppCompatTextView.class);
        this.viewTvRoomType = findRequiredView10;
        findRequiredView10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View findRequiredView11 = Utils.findRequiredView(view, R.id.live_setting_guest_mode, "field 'mTvGuestMode' and method 'onClick'");
        target.mTvGuestMode = Utils.castView(findRequiredView11, R.id.live_setting_guest_mode, "field 'mTvGuestMode'", AppCompatTextView.class);
        this.viewTvGuestMode = findRequiredView11;
        findRequiredView11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The remind-fans checkbox is bound without a listener, so toggling it never reaches
        // onClick. Any reaction to its state has to be read or handled by the fragment itself.
        target.mRemindFansCb = Utils.findRequiredViewAsType(view, R.id.live_setting_cb_remind_fans, "field 'mRemindFansCb'", AppCompatCheckBox.class);
        View findRequiredView12 = Utils.findRequiredView(view, R.id.live_setting_tv_start_live, "field 'mStartTv' and method 'onClick'");
        target.mStartTv = Utils.castView(findRequiredView12, R.id.live_setting_tv_start_live, "field 'mStartTv'", AppCompatTextView.class);
        this.viewStartTv = findRequiredView12;
        findRequiredView12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // These container and list views only get fragment fields. Neither the layout roots (top,
        // bottom) nor the live-type RecyclerView route clicks through this binding.
        target.mUserRl = Utils.findRequiredViewAsType(view, R.id.live_setting_user_info, "field 'mUserRl'", RelativeLayout.class);
        target.mLiveTypeRv = Utils.findRequiredViewAsType(view, R.id.live_type_rv, "field 'mLiveTypeRv'", RecyclerView.class);
        target.mTop = Utils.findRequiredViewAsType(view, R.id.live_setting_top, "field 'mTop'", ConstraintLayout.class);
        target.mTopLl = Utils.findRequiredViewAsType(view, R.id.live_setting_top_ll, "field 'mTopLl'", LinearLayoutCompat.class);
        target.mBottom = Utils.findRequiredViewAsType(view, R.id.live_setting_bottom, "field 'mBottom'", ConstraintLayout.class);
        View findRequiredView13 = Utils.findRequiredView(view, R.id.live_setting_room_bg, "field 'mRoomBg' and method 'onClick'");
        target.mRoomBg = Utils.castView(findRequiredView13, R.id.live_setting_room_bg, "field 'mRoomBg'", AppCompatImageView.class);
        this.viewRoomBg = findRequiredView13;
        findRequiredView13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The game-rules view is clickable but has no fragment field, so it is found without a
        // cast and its description names only the method. The only reference to it is
        // viewGameRules, which unbind still needs for removing the listener.
        View findRequiredView14 = Utils.findRequiredView(view, R.id.live_setting_tv_game_rules, "method 'onClick'");
        this.viewGameRules = findRequiredView14;
        findRequiredView14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Undoes every binding made by the constructor. Call it once, when the fragment's view is
     * being torn down. After that, any fragment code that touches one of these fields sees null.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copies the field into a local so the null check and all the clearing below work on one
        // reference, even though this.target is nulled on the next step.
        LiveSettingFragment target = this.target;
        if (target != null) {
            // Nulling target before anything else is what turns a second unbind call into the
            // exception at the end.
            this.target = null;
            // Clearing the fragment's 30 view fields stops the fragment from holding the old view
            // hierarchy. Without this, the views would stay reachable through the fragment for as
            // long as it lives.
            target.mRootFl = null;
            target.mQuitIv = null;
            target.mTitleEdt = null;
            target.mCoverIv = null;
            target.mBeautyIb = null;
            target.mCameraFlipIb = null;
            target.mEffectIb = null;
            target.mLlTag = null;
            target.mClGameMode = null;
            target.mTvChooseGame = null;
            target.mTvGameMode = null;
            target.mTvGameFee = null;
            target.mSelectTagTv = null;
            target.mSelectTagIv = null;
            target.mPwdLl = null;
            target.mGameLl = null;
            target.mGameRv = null;
            target.mTimeChargeRv = null;
            target.mTicketRv = null;
            target.mPwdVv = null;
            target.mTvRoomType = null;
            target.mTvGuestMode = null;
            target.mRemindFansCb = null;
            target.mStartTv = null;
            target.mUserRl = null;
            target.mLiveTypeRv = null;
            target.mTop = null;
            target.mTopLl = null;
            target.mBottom = null;
            target.mRoomBg = null;
            // Removing the listener drops each view's reference to the anonymous listener, and
            // with it the captured fragment. Each call dereferences the stored field, which the
            // constructor always filled, so this block depends on the constructor having
            // completed.
            this.viewRootFl.setOnClickListener(null);
            this.viewRootFl = null;
            this.viewQuitIv.setOnClickListener(null);
            this.viewQuitIv = null;
            this.viewCoverIv.setOnClickListener(null);
            this.viewCoverIv = null;
            this.viewBeautyIb.setOnClickListener(null);
            this.viewBeautyIb = null;
            this.viewCameraFlipIb.setOnClickListener(null);
            this.viewCameraFlipIb = null;
            this.viewEffectIb.setOnClickListener(null);
            this.viewEffectIb = null;
            this.viewLlTag.setOnClickListener(null);
            this.viewLlTag = null;
            this.viewClGameMode.setOnClickListener(null);
            this.viewClGameMode = null;
            this.viewTvChooseGame.setOnClickListener(null);
            this.viewTvChooseGame = null;
            this.viewTvRoomType.setOnClickListener(null);
            this.viewTvRoomType = null;
            this.viewTvGuestMode.setOnClickListener(null);
            this.viewTvGuestMode = null;
            this.viewStartTv.setOnClickListener(null);
            this.viewStartTv = null;
            this.viewRoomBg.setOnClickListener(null);
            this.viewRoomBg = null;
            // The game-rules view is released here too, even though no fragment field points to
            // it, so all 14 stored listeners are removed.
            this.viewGameRules.setOnClickListener(null);
            this.viewGameRules = null;
            return;
        }
        // Reached only when target is already null, which means unbind ran before. Repeated
        // teardown is reported instead of being silently ignored.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
