/*
 * Shows a non-cancellable bottom dialog that invites one user to a PK in a live room and tracks
 * the reply. The ViewModel calls drive it: a successful invite starts a once-per-second countdown
 * in CountdownHandler, and a failure shows an error with a retry option. EventBus live messages
 * switch the dialog to the accepted or rejected state, or close it when the PK begins. The
 * rejected flag changes the cancel button from cancelling the invitation to reopening the chooser.
 * onCreate must run before onCreateDialog, because it reads the arguments and creates the
 * ViewModel and handler.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.opensource.svgaplayer.SVGAImageView;
import com.tt.tomato.R;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.im.payload.pk.PkUser;
import com.tt.tomato.data.model.PkData;
import com.tt.tomato.data.model.PkGrade;
import com.tt.tomato.data.model.RtcConfig;
import com.tt.tomato.event.LiveMessageEvent;
import com.tt.tomato.event.RtcConfigEvent;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.vm.PkViewModel;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PkInviteDialog extends BaseDialog {

  private static final String KEY_LIVE_ID = "live_id";

  private static final String KEY_PK_USER = "pk_user";

  private long liveId;

  /**
   * Remaining seconds shown while waiting; reset to 90 on each successful invite response and
   * decremented once per tick.
   */
  private int countdownSeconds = 90;

  private PkUser pkUser;

  private Context context;

  private PkViewModel viewModel;

  /**
   * Set on timeout or on a reject message; onClick reads it to decide what the cancel button does.
   */
  private boolean rejected;

  @BindView(R.id.pk_invite_siv_invite)
  SVGAImageView mInviteSiv;

  @BindView(R.id.pk_invite_iv_avatar)
  AppCompatImageView mAvatarIv;

  @BindView(R.id.pk_invite_iv_empty)
  AppCompatImageView mEmptyIv;

  @BindView(R.id.pk_invite_tv_tips)
  AppCompatTextView mTipsTv;

  @BindView(R.id.pk_invite_tv_cancel)
  AppCompatTextView mCancelTv;

  @BindView(R.id.pk_invite_tv_retry)
  AppCompatTextView mRetryTv;

  /**
   * All ticks use message code 0, so every state change removes code 0 to stop the countdown.
   */
  private CountdownHandler countdownHandler;

  private Unbinder unbinder;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initArguments();
  }

  private void initArguments() {
    // Registration here is paired with the unregister in onDestroyView.
    EventBus.getDefault().register(this);
    context = getContext();
    Bundle arguments = getArguments();
    // The arguments are dereferenced without a null check, so instances must be built through
    // newInstance.
    liveId = arguments.getLong(KEY_LIVE_ID);
    pkUser = arguments.getParcelable(KEY_PK_USER);
    viewModel = ViewModelProviders.of(this).get(PkViewModel.class);
    // Created here because the state methods called from onCreateDialog already use it.
    countdownHandler = new CountdownHandler(this);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    View view = View.inflate(context, R.layout.dialog_pk_invite, null);
    // Binding must happen before startInvite, since showInvitingState writes to the bound views.
    unbinder = ButterKnife.bind(this, view);
    Dialog dialog = new Dialog(context, R.style.BottomDialog);
    dialog.setContentView(view);
    // The dialog starts locked: back is consumed and outside touches are ignored until a final
    // state unlocks it.
    setDialogCancelable(dialog, false);
    Window window = dialog.getWindow();
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.BOTTOM);
    // The invite request is sent whenever the dialog is created, not from a click.
    startInvite();
    return dialog;
  }

  private void startInvite() {
    showInvitingState();
    observeInvite();
  }

  // region UI
  private void showInvitingState() {
    mRetryTv.setVisibility(View.GONE);
    mCancelTv.setVisibility(View.VISIBLE);
    mCancelTv.setText(R.string.cancel);
    // The username fills the placeholder in the waiting-for-reply string.
    String format = String.format(getString(R.string.invite_and_wait_for_reply), pkUser.getUsername());
    mTipsTv.setText(format);
    mAvatarIv.setVisibility(View.VISIBLE);
    mEmptyIv.setVisibility(View.GONE);

    // Loads the invitee's avatar circle-cropped, with a placeholder while loading and a default
    // avatar on failure.
    new ImageLoader
        .Builder(context)
        .circleCrop()
        .placeholder(R.drawable.bg_placeholder_circle)
        .error(R.drawable.ic_avatar_default)
        .build()
        .loadUrl(pkUser.getAvatar(), mAvatarIv);
  }

  private void countdownInviting() {
    // Trace: the first tick comes 1 s after success and shows 90, leaving 89; the tick at 90 s
    // shows 1, leaving 0; the tick at 91 s finds 0 and treats the silence as a rejection.
    if (countdownSeconds <= 0) {
      rejected = true;
      countdownHandler.removeMessages(0);
      // getDialog may return null here, and setDialogCancelable ignores a null dialog.
      setDialogCancelable(getDialog(), true);
      showRejectedState();
      return;
    }
    String format = String.format(getString(R.string.matching), countdownSeconds);
    mTipsTv.setText(format);
    --countdownSeconds;
    // Each tick schedules the next, so the countdown stops as soon as a pending message is
    // removed.
    countdownHandler.sendEmptyMessageDelayed(0, 1000);
  }

  private void showRejectedState() {
    countdownHandler.removeMessages(0);
    mRetryTv.setVisibility(View.VISIBLE);
    mTipsTv.setText(R.string.invitation_rejected);
    mCancelTv.setVisibility(View.VISIBLE);
    // After a rejection the cancel button is relabelled, and onClick then opens the chooser
    // instead of cancelling.
    mCancelTv.setText(R.string.reselect);
    mInviteSiv.stopAnimation();
    mInviteSiv.setVisibility(View.GONE);
    mEmptyIv.setVisibility(View.VISIBLE);
    mAvatarIv.setVisibility(View.GONE);
  }

  private void showAcceptedState() {
    countdownHandler.removeMessages(0);
    // INVISIBLE rather than GONE keeps the buttons' space, so the layout does not shift when the
    // invite succeeds.
    mCancelTv.setVisibility(View.INVISIBLE);
    mRetryTv.setVisibility(View.INVISIBLE);
    mTipsTv.setText(R.string.invite_succeed);
    mInviteSiv.stopAnimation();
    mInviteSiv.setVisibility(View.GONE);
    mEmptyIv.setVisibility(View.GONE);
  }

  private void showError(String message) {
    countdownHandler.removeMessages(0);
    // Only retry stays visible, so after an error the user can retry or use back or an outside
    // touch, which the callers unlock.
    mCancelTv.setVisibility(View.GONE);
    mRetryTv.setVisibility(View.VISIBLE);
    mTipsTv.setText(message);
    mInviteSiv.stopAnimation();
    mInviteSiv.setVisibility(View.GONE);
    mEmptyIv.setVisibility(View.VISIBLE);
    mAvatarIv.setVisibility(View.GONE);
  }

  private void setDialogCancelable(Dialog dialog, boolean value) {
    if (dialog == null) {
      return;
    }
    dialog.setCancelable(value);
    dialog.setCanceledOnTouchOutside(value);
    // The key listener replaces any earlier one; back returns true (consumed) only when the dialog
    // is locked, and other keys pass through.
    dialog.setOnKeyListener((dialog1, keyCode, event) -> {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        return !value;
      }
      return false;
    });
  }
  // endregion

  // region Api
  private void observeInvite() {
    // Each call adds an observer tied to this fragment's lifecycle, so it stops delivering once
    // the fragment is destroyed.
    viewModel.invitePk(liveId, pkUser.getId()).observe(this, response -> {
      if (response.isOk()) {
        // 请求接口成功
        PkData data = response.getData();
        RtcConfig scrConfig = data.getSrcRtcConfig();
        RtcConfig destConfig = data.getDestRtcConfig();
        loadAvatars(data);
        // Resetting here makes a retry count from 90 again rather than resuming from the old
        // value.
        countdownSeconds = 90;
        // Removing before sending ensures only one tick chain runs, even if a previous countdown
        // was still pending.
        countdownHandler.removeMessages(0);
        countdownHandler.sendEmptyMessageDelayed(0, 1000);
        // The RTC configurations from the response are broadcast so that other subscribers can
        // prepare the connection.
        EventBus.getDefault().post(new RtcConfigEvent(false, scrConfig, destConfig));
      } else {
        setDialogCancelable(getDialog(), true);
        showError(response.getCode().getMessage());
      }
    });
  }

  /**
   * The countdown is not restarted here; it resumes only when the new request succeeds.
   */
  private void retryInvite() {
    showInvitingState();
    observeInvite();
  }


  private void observeCancel() {
    viewModel.cancelInvitation(liveId).observe(this, response -> {
      if (response.isOk()) {
        // The animation is stopped before dismissing so it does not keep playing while the dialog
        // closes.
        mInviteSiv.stopAnimation();
        mInviteSiv.setVisibility(View.GONE);
        dismissAllowingStateLoss();
      } else {
        setDialogCancelable(getDialog(), true);
        showError(response.getCode().getMessage());
      }
    });
  }

  // endregion


  @OnClick({R.id.pk_invite_tv_cancel, R.id.pk_invite_tv_retry})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.pk_invite_tv_cancel:
        // After a rejection or timeout the cancel button reads "reselect" and returns the user to
        // the chooser.
        if (rejected) {
          showPkChooser();
          dismissAllowingStateLoss();
        } else {
          observeCancel();
        }
        break;
      case R.id.pk_invite_tv_retry:
        // Locks the dialog again for the new attempt, reversing the unlock made by the error or
        // rejection.
        setDialogCancelable(getDialog(), false);
        retryInvite();
        break;
      default:
        break;
    }
  }


  /**
   * MAIN_ORDERED always queues delivery onto the main thread, so the UI can be updated directly in
   * this method.
   */
  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void onLiveMessageEvent(LiveMessageEvent event) {
    PayloadWrapper payload = event.getPayload();
    // Messages without a payload, and payload types not listed below, are ignored.
    if (payload != null) {
      switch (payload.getPayloadType()) {
        case LIVE_PK_INVITE_ACCEPT:
          setDialogCancelable(getDialog(), true);
          showAcceptedState();
          break;
        case LIVE_PK_INVITE_REJECT:
          rejected = true;
          setDialogCancelable(getDialog(), true);
          showRejectedState();
          break;
        case LIVE_PK_BEGIN:
          // The start of the PK closes the dialog whatever state it shows.
          dismissAllowingStateLoss();
          break;
        default:
          break;
      }
    }
  }

  /**
   * A static class with a weak reference keeps queued delay messages from holding the dialog in
   * memory.
   */
  private static class CountdownHandler extends Handler {

    private final WeakReference<PkInviteDialog> dialogRef;

    CountdownHandler(PkInviteDialog dialog) {
      this.dialogRef = new WeakReference<>(dialog);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
      PkInviteDialog dialog = dialogRef.get();
      // If the dialog has been collected, the tick is dropped and no further tick is scheduled.
      if (dialog != null) {
        dialog.countdownInviting();
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pending ticks are removed so countdownInviting never runs against views that unbind is about
    // to null.
    countdownHandler.removeMessages(0);
    EventBus.getDefault().unregister(this);
    if (mInviteSiv != null) {
      mInviteSiv.stopAnimation();
      mInviteSiv.clear();
      mInviteSiv = null;
    }
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  // region Pk Chooser

  private void showPkChooser() {
    // The chooser goes into the parent fragment's child manager; without a parent nothing is
    // shown, yet the caller still dismisses.
    Fragment fragment = getParentFragment();
    if (fragment == null) {
      return;
    }
    PkChooseDialog.newInstance(liveId)
        .show(fragment.getChildFragmentManager(), "pkChooseDialog");
  }

  // endregion

  // region Private

  private void loadAvatars(PkData data) {
    // Expects both grades and their users to be present in the response; it only preloads the two
    // avatars at screen size and displays nothing.
    PkGrade selfGrade = data.getSelfGrade();
    PkGrade oppGrade = data.getOpponentGrade();
    String selfAvatar = selfGrade.getUser().getAvatar();
    String oppAvatar = oppGrade.getUser().getAvatar();
    ImageLoader selfLoader = new ImageLoader.Builder(context).build();
    ImageLoader oppLoader = new ImageLoader.Builder(context).build();
    selfLoader.preloadScreenSize(selfAvatar);
    oppLoader.preloadScreenSize(oppAvatar);
  }

  // endregion

  public static PkInviteDialog newInstance(long liveId, PkUser pkUser) {
    // Storing the values in the arguments bundle lets them survive fragment recreation, where
    // initArguments reads them back.
    Bundle bundle = new Bundle();
    bundle.putLong(KEY_LIVE_ID, liveId);
    bundle.putParcelable(KEY_PK_USER, pkUser);
    PkInviteDialog dialog = new PkInviteDialog();
    dialog.setArguments(bundle);
    return dialog;
  }

}
