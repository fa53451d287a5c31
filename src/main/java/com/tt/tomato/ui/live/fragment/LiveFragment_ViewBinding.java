/*
 * Connects a LiveFragment to the views inflated in its layout. The constructor looks each view up
 * by resource id under a source root, casts it to the field's declared type and stores it on the
 * fragment. For clickable views it also installs a debounced listener that forwards to the
 * fragment's single onClick(View). It keeps references to the clickable views in private fields,
 * so that unbind() can later detach their listeners and clear every view field on the fragment.
 * The constructor runs once on the UI thread after the layout exists, and unbind() may run at most
 * once afterwards, since a second call throws.
 */
package com.tt.tomato.ui.live.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.tt.tomato.R;
import com.tt.tomato.ui.live.widget.LiveTomatoTimeView;
import com.tt.tomato.ui.live.widget.LiveWishlistView;
import com.tt.tomato.ui.widget.CoverAvatarView;
import com.tt.tomato.ui.widget.GuestLinkView;
import com.tt.tomato.ui.widget.PubView;
import com.tt.tomato.ui.widget.RedDotImageView;
import com.tt.tomato.ui.widget.giftvideo.LiveVideoView;
import com.tt.tomato.ui.widget.rewardlayout.RewardLayout;
import com.tt.tomato.ui.widget.textview.DINAlternateBoldTextView;

import org.libpag.PAGImageView;

/**
 * Implements ButterKnife's Unbinder, so the fragment keeps this instance and calls unbind() on it
 * when its view is torn down.
 */
public class LiveFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null here as the sign that bindings were
   * already cleared.
   */
  private LiveFragment target;

  /**
   * Each View field below holds one view that got a click listener, kept only so unbind() can call
   * setOnClickListener(null) on it. There are 23 such fields, and three of them (liveUserView,
   * tomatoRankUserView, inputView) have no matching fragment field.
   */
  private View audienceView;

  private View followView;

  private View incomeView;

  private View hourRankView;

  private View liveUserView;

  private View tomatoRankUserView;

  private View pubHistoryView;

  private View micView;

  private View inviteView;

  private View pkView;

  private View seatManageView;

  private View guestLiveView;

  private View privateView;

  private View tomatoTimeView;

  private View wishlistView;

  private View moreView;

  private View statsView;

  private View giftView;

  private View inputView;

  private View gameView;

  private View gameEntranceView;

  private View ludoView;

  private View animalParkView;

  @UiThread
  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view. The anonymous listeners never capture it;
    // they reference only target.
    View view;
    // findRequiredViewAsType both finds and casts; the quoted string only goes into the error
    // message naming the field.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.live_rl_root, "field 'mRootRl'", ConstraintLayout.class);
    target.mAvatarAv = Utils.findRequiredViewAsType(source, R.id.live_av_avatar, "field 'mAvatarAv'", CoverAvatarView.class);
    target.mUsernameTv = Utils.findRequiredViewAsType(source, R.id.live_tv_username, "field 'mUsernameTv'", AppCompatTextView.class);
    target.mUidTv = Utils.findRequiredViewAsType(source, R.id.live_tv_uid, "field 'mUidTv'", AppCompatTextView.class);
    // For views that are both a field and a click target, lookup and cast are split so the untyped
    // View can be kept for the listener. The description names both uses so a failure message
    // points at the field and the method.
    view = Utils.findRequiredView(source, R.id.live_iv_follow, "field 'mFollowIv' and method 'onClick'");
    // castView throws IllegalStateException if the inflated view is not a PAGImageView, for
    // example if the layout declares a plain ImageView under this id.
    target.mFollowIv = Utils.castView(view, R.id.live_iv_follow, "field 'mFollowIv'", PAGImageView.class);
    followView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all instances. After
    // one click is delivered, further clicks on any debounced view are dropped until the main
    // thread runs its re-enable post, so two near-simultaneous taps on follow and audience yield
    // one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click target funnels into the same fragment method, which must tell them apart by
        // v.getId(). A new clickable view added here needs a matching branch there.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_tv_audience, "field 'mAudienceTv' and method 'onClick'");
    target.mAudienceTv = Utils.castView(view, R.id.live_tv_audience, "field 'mAudienceTv'", DINAlternateBoldTextView.class);
    audienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_tv_income, "field 'mIncomeTv' and method 'onClick'");
    target.mIncomeTv = Utils.castView(view, R.id.live_tv_income, "field 'mIncomeTv'", DINAlternateBoldTextView.class);
    incomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // PAG animation views bound as plain fields with no listener, so they have no entry among the
    // private View fields and unbind() only nulls them.
    target.mIncomePAG = Utils.findRequiredViewAsType(source, R.id.pag_income, "field 'mIncomePAG'", PAGImageView.class);
    target.mHotPAG = Utils.findRequiredViewAsType(source, R.id.pag_hot, "field 'mHotPAG'", PAGImageView.class);
    view = Utils.findRequiredView(source, R.id.live_tv_rank_hour, "field 'mHourRankTv' and method 'onClick'");
    target.mHourRankTv = Utils.castView(view, R.id.live_tv_rank_hour, "field 'mHourRankTv'", DINAlternateBoldTextView.class);
    hourRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The tomato rank text and icon get no listeners of their own. The only tomato-rank click
    // listener goes on the live_ll_tomato_rank view bound near the end of the constructor.
    target.mTomatoRankTv = Utils.findRequiredViewAsType(source, R.id.live_tv_rank_tomato, "field 'mTomatoRankTv'", DINAlternateBoldTextView.class);
    target.mTomatoRankIv = Utils.findRequiredViewAsType(source, R.id.live_iv_tomato_rank, "field 'mTomatoRankIv'", AppCompatImageView.class);
    target.mAudienceRv = Utils.findRequiredViewAsType(source, R.id.live_rv_audience, "field 'mAudienceRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pub_tv_history, "field 'mPubHistoryTv' and method 'onClick'");
    target.mPubHistoryTv = Utils.castView(view, R.id.pub_tv_history, "field 'mPubHistoryTv'", AppCompatTextView.class);
    pubHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPubPv = Utils.findRequiredViewAsType(source, R.id.live_rv_pub, "field 'mPubPv'", PubView.class);
    // unbind() dereferences ludoView without a null check, so this assignment, like each one in
    // these listener blocks, must happen on every bind.
    view = Utils.findRequiredView(source, R.id.iv_ludo, "field 'mLudoIv' and method 'onClick'");
    target.mLudoIv = Utils.castView(view, R.id.iv_ludo, "field 'mLudoIv'", AppCompatImageView.class);
    ludoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_iv_more, "field 'mMoreIv' and method 'onClick'");
    target.mMoreIv = Utils.castView(view, R.id.live_iv_more, "field 'mMoreIv'", RedDotImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_iv_gift, "field 'mGiftIv' and method 'onClick'");
    target.mGiftIv = Utils.castView(view, R.id.live_iv_gift, "field 'mGiftIv'", AppCompatImageView.class);
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_iv_game, "field 'mGameIv' and method 'onClick'");
    target.mGameIv = Utils.castView(view, R.id.live_iv_game, "field 'mGameIv'", AppCompatImageView.class);
    gameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Here a LinearLayoutCompat container is the click target. mGameCoverIv, found just below,
    // gets no listener, so a tap on it reaches this container's listener unless that view is made
    // clickable elsewhere.
    view = Utils.findRequiredView(source, R.id.ll_game_entrance, "field 'mGameEntranceLl' and method 'onClick'");
    target.mGameEntranceLl = Utils.castView(view, R.id.ll_game_entrance, "field 'mGameEntranceLl'", LinearLayoutCompat.class);
    gameEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mGameCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_game_cover, "field 'mGameCoverIv'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.live_iv_invite, "field 'mInviteIv' and method 'onClick'");
    target.mInviteIv = Utils.castView(view, R.id.live_iv_invite, "field 'mInviteIv'", AppCompatImageView.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_iv_pk, "field 'mPkIv' and method 'onClick'");
    target.mPkIv = Utils.castView(view, R.id.live_iv_pk, "field 'mPkIv'", AppCompatImageView.class);
    pkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_iv_mic, "field 'mMicIv' and method 'onClick'");
    target.mMicIv = Utils.castView(view, R.id.live_iv_mic, "field 'mMicIv'", AppCompatImageView.class);
    micView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Custom widgets are cast to their concrete class, so the layout must declare a
    // LiveTomatoTimeView under this id. The listener is set on the widget itself, not on any view
    // inside it.
    view = Utils.findRequiredView(source, R.id.live_tomato_time, "field 'mTomatoTimeView' and method 'onClick'");
    target.mTomatoTimeView = Utils.castView(view, R.id.live_tomato_time, "field 'mTomatoTimeView'", LiveTomatoTimeView.class);
    tomatoTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_wishlist_view, "field 'mWishlistView' and method 'onClick'");
    target.mWishlistView = Utils.castView(view, R.id.live_wishlist_view, "field 'mWishlistView'", LiveWishlistView.class);
    wishlistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_iv_seat_manage, "field 'mSeatManageIv' and method 'onClick'");
    target.mSeatManageIv = Utils.castView(view, R.id.live_iv_seat_manage, "field 'mSeatManageIv'", RedDotImageView.class);
    seatManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as GuestLinkView even though the field name suggests an image view; the layout element
    // under this id must be that class or castView throws.
    view = Utils.findRequiredView(source, R.id.live_iv_guestlive, "field 'mGuestLiveIv' and method 'onClick'");
    target.mGuestLiveIv = Utils.castView(view, R.id.live_iv_guestlive, "field 'mGuestLiveIv'", GuestLinkView.class);
    guestLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_iv_private, "field 'mPrivateIv' and method 'onClick'");
    target.mPrivateIv = Utils.castView(view, R.id.live_iv_private, "field 'mPrivateIv'", AppCompatImageView.class);
    privateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mReconnectTv = Utils.findRequiredViewAsType(source, R.id.live_tv_reconnect, "field 'mReconnectTv'", AppCompatTextView.class);
    target.mRemoteVideoStateTv = Utils.findRequiredViewAsType(source, R.id.live_tv_remote_video_state, "field 'mRemoteVideoStateTv'", AppCompatTextView.class);
    target.mGiftRd = Utils.findRequiredViewAsType(source, R.id.live_rd_gift, "field 'mGiftRd'", RewardLayout.class);
    // Bound without a type, so any View subclass under this id satisfies it; only its presence is
    // enforced.
    target.mSpaceView = Utils.findRequiredView(source, R.id.space, "field 'mSpaceView'");
    // Three SVGA players, each required under its own id, so the layout must contain all three
    // even if only some are shown.
    target.mTimes1Siv = Utils.findRequiredViewAsType(source, R.id.live_siv_times1, "field 'mTimes1Siv'", SVGAImageView.class);
    target.mTimes2Siv = Utils.findRequiredViewAsType(source, R.id.live_siv_times2, "field 'mTimes2Siv'", SVGAImageView.class);
    target.mTimes3Siv = Utils.findRequiredViewAsType(source, R.id.live_siv_times3, "field 'mTimes3Siv'", SVGAImageView.class);
    target.mOperateRl = Utils.findRequiredViewAsType(source, R.id.live_rl_operate, "field 'mOperateRl'", RelativeLayout.class);
    target.mLiveTopLl = Utils.findRequiredViewAsType(source, R.id.live_ll_top, "field 'mLiveTopLl'", ConstraintLayout.class);
    target.mLiveStatisticsLl = Utils.findRequiredViewAsType(source, R.id.live_ll_statistics, "field 'mLiveStatisticsLl'", ConstraintLayout.class);
    target.mLiveEventsLl = Utils.findRequiredViewAsType(source, R.id.live_cl_events, "field 'mLiveEventsLl'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.live_tv_stats, "field 'mLiveStatsTv' and method 'onClick'");
    target.mLiveStatsTv = Utils.castView(view, R.id.live_tv_stats, "field 'mLiveStatsTv'", AppCompatTextView.class);
    statsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // LiveVideoView is only bound, not given a listener; the id must resolve to that class or
    // castView throws.
    target.mLiveVideo = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'mLiveVideo'", LiveVideoView.class);
    target.mNoticeTv = Utils.findRequiredViewAsType(source, R.id.item_pub_notise, "field 'mNoticeTv'", AppCompatTextView.class);
    target.mStatsCl = Utils.findRequiredViewAsType(source, R.id.cl_stats, "field 'mStatsCl'", ConstraintLayout.class);
    // A FrameLayout container is the click target; its listener forwards to the same onClick as
    // the buttons, so the fragment distinguishes it by fl_crazy_zoo_container.
    view = Utils.findRequiredView(source, R.id.fl_crazy_zoo_container, "field 'mAnimalParkContainer' and method 'onClick'");
    target.mAnimalParkContainer = Utils.castView(view, R.id.fl_crazy_zoo_container, "field 'mAnimalParkContainer'", FrameLayout.class);
    animalParkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound for the click only. The fragment gets no field for this view and the description
    // mentions only the method, but the reference is still stored so unbind() can detach it.
    view = Utils.findRequiredView(source, R.id.live_ll_user, "method 'onClick'");
    liveUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_ll_tomato_rank, "method 'onClick'");
    tomatoRankUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same click-only binding as the two above; inputView is the last of the three views that
    // exist in this class but not on the fragment.
    view = Utils.findRequiredView(source, R.id.iv_input, "method 'onClick'");
    inputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before clearing, so the rest of the method can still write to the
    // fragment's fields after this.target is nulled.
    LiveFragment target = this.target;
    // Guards against a second unbind(). The first call nulls this.target, so a repeat throws
    // instead of calling setOnClickListener on listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the 45 fragment fields drops the fragment's references to the old view hierarchy, so
    // a fragment that outlives its view does not keep those views reachable. Fragment code that
    // reads these fields after unbind() sees null.
    target.mRootRl = null;
    target.mAvatarAv = null;
    target.mUsernameTv = null;
    target.mUidTv = null;
    target.mFollowIv = null;
    target.mAudienceTv = null;
    target.mIncomeTv = null;
    target.mIncomePAG = null;
    target.mHotPAG = null;
    target.mHourRankTv = null;
    target.mTomatoRankTv = null;
    target.mTomatoRankIv = null;
    target.mAudienceRv = null;
    target.mPubHistoryTv = null;
    target.mPubPv = null;
    target.mLudoIv = null;
    target.mMoreIv = null;
    target.mGiftIv = null;
    target.mGameIv = null;
    target.mGameEntranceLl = null;
    target.mGameCoverIv = null;
    target.mInviteIv = null;
    target.mPkIv = null;
    target.mMicIv = null;
    target.mTomatoTimeView = null;
    target.mWishlistView = null;
    target.mSeatManageIv = null;
    target.mGuestLiveIv = null;
    target.mPrivateIv = null;
    target.mReconnectTv = null;
    target.mRemoteVideoStateTv = null;
    target.mGiftRd = null;
    target.mSpaceView = null;
    target.mTimes1Siv = null;
    target.mTimes2Siv = null;
    target.mTimes3Siv = null;
    target.mOperateRl = null;
    target.mLiveTopLl = null;
    target.mLiveStatisticsLl = null;
    target.mLiveEventsLl = null;
    target.mLiveStatsTv = null;
    target.mLiveVideo = null;
    target.mNoticeTv = null;
    target.mStatsCl = null;
    // Last fragment field cleared; views bound only for clicks have no fragment field and are
    // handled solely in the listener section below.
    target.mAnimalParkContainer = null;

    // Removing each listener drops the anonymous listener, which holds the fragment through
    // target, from a view that may outlive this binding. Each field is nulled right after its
    // listener is cleared, and the order of these pairs does not matter.
    audienceView.setOnClickListener(null);
    audienceView = null;
    followView.setOnClickListener(null);
    followView = null;
    incomeView.setOnClickListener(null);
    incomeView = null;
    hourRankView.setOnClickListener(null);
    hourRankView = null;
    liveUserView.setOnClickListener(null);
    liveUserView = null;
    tomatoRankUserView.setOnClickListener(null);
    tomatoRankUserView = null;
    pubHistoryView.setOnClickListener(null);
    pubHistoryView = null;
    micView.setOnClickListener(null);
    micView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    pkView.setOnClickListener(null);
    pkView = null;
    seatManageView.setOnClickListener(null);
    seatManageView = null;
    guestLiveView.setOnClickListener(null);
    guestLiveView = null;
    privateView.setOnClickListener(null);
    privateView = null;
    tomatoTimeView.setOnClickListener(null);
    tomatoTimeView = null;
    wishlistView.setOnClickListener(null);
    wishlistView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    statsView.setOnClickListener(null);
    statsView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    inputView.setOnClickListener(null);
    inputView = null;
    gameView.setOnClickListener(null);
    gameView = null;
    gameEntranceView.setOnClickListener(null);
    gameEntranceView = null;
    ludoView.setOnClickListener(null);
    ludoView = null;
    // Last listener cleared. After this the binding holds no views and no fragment, and a further
    // unbind() call fails at the target check.
    animalParkView.setOnClickListener(null);
    animalParkView = null;
  }
}
