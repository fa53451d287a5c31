/*
 * Bottom-sheet dialog for a PK session in a live room, identified by the live id given to
 * newInstance. On creation it reads that id, gets a PkViewModel, builds the window and requests
 * the session data. The response fills both players' names and avatars and sets a state that
 * decides what the two action buttons say and do. Surrender and quit also go through the view
 * model, and their results either close the dialog or show the server's message in the tips view.
 * A successful or timed-out quit posts a QuitPkEvent on the default EventBus before dismissing.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.PkData;
import com.tt.tomato.data.model.PkGrade;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.event.QuitPkEvent;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.PkViewModel;

import org.greenrobot.eventbus.EventBus;

public class PkProcessDialog extends BaseDialog {
  @BindView(R.id.pk_process_tv_left_action)
  AppCompatTextView mLeftActionTv;
  @BindView(R.id.pk_process_tv_right_action)
  AppCompatTextView mRightActionTv;

  @BindView(R.id.pk_process_tv_tips)
  AppCompatTextView mTipsTv;
  @BindView(R.id.pk_process_tv_self_name)
  AppCompatTextView mSelfNameTv;
  @BindView(R.id.pk_process_tv_opponent_name)
  AppCompatTextView mOpponentNameTv;

  @BindView(R.id.pk_process_iv_self_avatar)
  AppCompatImageView mSelfAvatarIv;
  @BindView(R.id.pk_process_iv_opponent_avatar)
  AppCompatImageView mOpponentAvatarIv;

  private Unbinder unbinder;

  private Context context;

  private long liveId;
  private UserBase opponentUser;

  private PkViewModel viewModel;

  /**
   * Null until the first successful data response, and while null the left button does nothing.
   */
  private PkData.State state;

  /**
   * Created on the thread that builds the dialog and used only for the delayed forced quit. Its
   * callback is removed in onDestroyView.
   */
  private final Handler handler = new Handler();
  private final Runnable quitPkRunnable = this::quitPk;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before onCreateDialog, which inflates with the context and calls the view model set
    // here.
    initData();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    View root = View.inflate(context, R.layout.dialog_pk_process, null);
    // Fills the @BindView fields and the click handler. The returned Unbinder is released in
    // onDestroyView.
    unbinder = ButterKnife.bind(this, root);

    Dialog dialog = new Dialog(context, R.style.BottomDialog);
    dialog.setContentView(root);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);

    Window window = dialog.getWindow();
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.BOTTOM);

    initViews();
    requestPkData();

    return dialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cancels a pending forced quit so it cannot post the event or dismiss once the views are
    // gone.
    handler.removeCallbacks(quitPkRunnable);
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  private void initViews() {
  }

  private void initData() {
    context = getContext();

    Bundle bundle = getArguments();
    // Needs the arguments set by newInstance. Without them getArguments returns null and this line
    // throws, and a missing key reads as 0.
    liveId = bundle.getLong("live_id");

    viewModel = ViewModelProviders.of(this).get(PkViewModel.class);
  }

  /**
   * Action for the left button. In PROCESS it surrenders and in SUMMARY it quits. Any other state,
   * or no data yet, leaves the button inert.
   */
  private void loadByState() {
    if (state == null) {
      return;
    }

    switch (state) {
      case PROCESS:
        requestSurrender();
        break;
      case SUMMARY:
        requestSummary();
        break;
    }
  }

  private void bindPkData(BaseResponse<PkData> response) {
    PkData data = response.getData();
    // The state is stored before the grade checks, so a response without grades still changes what
    // the left button does.
    state = data.getState();

    PkGrade selfGrade = data.getSelfGrade();
    PkGrade opponentGrade = data.getOpponentGrade();

    Integer avatarDefault = R.drawable.ic_avatar_default;
    Integer placeholder = R.drawable.bg_placeholder_circle;
    if (selfGrade != null) {
      UserBase user = selfGrade.getUser();
      mSelfNameTv.setText(user.getName());
      new ImageLoader.Builder(context).circleCrop().placeholder(placeholder).error(avatarDefault).build()
          .loadUrl(user.getAvatar(), mSelfAvatarIv);
    }
    if (opponentGrade != null) {
      opponentUser = opponentGrade.getUser();
      mOpponentNameTv.setText(opponentUser.getName());
      new ImageLoader.Builder(context).circleCrop().placeholder(placeholder).error(avatarDefault).build()
          .loadUrl(opponentUser.getAvatar(), mOpponentAvatarIv);
    }

    if (state == null) {
      return;
    }
    // PROCESS shows surrender on the left and quit on the right. SUMMARY moves quit to the left
    // and hides the right button, and loadByState then maps the left click to requestSummary.
    switch (state) {
      case PROCESS:
        mLeftActionTv.setText(R.string.surrender);
        mRightActionTv.setText(R.string.quit);
        break;
      case SUMMARY:
        mLeftActionTv.setText(R.string.quit);
        mRightActionTv.setVisibility(View.GONE);
        break;
    }
  }

  @OnClick({R.id.pk_process_tv_left_action, R.id.pk_process_tv_right_action})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.pk_process_tv_left_action:
        loadByState();
        break;
      case R.id.pk_process_tv_right_action:
        onRightActionClick();
        break;
    }
  }

  /**
   * Quits whatever the state is. The button is hidden once the state is SUMMARY.
   */
  private void onRightActionClick() {
    requestSummary();
  }

  private void requestPkData() {
    // The self side of the match is the uid of the current user held by UserManager.
    long selfId = UserManager.getInstance().getUser().getUid();
    viewModel.fetchPk(liveId, selfId).observe(this, this::onPkDataResult);
  }

  private void onPkDataResult(BaseResponse response) {
    if (response.isOk()) {
      bindPkData(response);
    } else {
      ToastUtil.showShortToast(context, response.getCode());
    }
  }

  private void requestSurrender() {
    viewModel.giveUpPk(liveId).observe(this, this::onSurrenderResult);
  }

  private void onSurrenderResult(BaseResponse response) {
    if (response.isOk()) {
      // A successful surrender closes the dialog without posting a QuitPkEvent; only the quit
      // paths post it.
      dismissAllowingStateLoss();
    } else {
      mTipsTv.setText(response.getCode().getMessage());
      mTipsTv.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Sends the quit request for this live id. Both the right button and the SUMMARY left button end
   * here.
   */
  private void requestSummary() {
    viewModel.quitPk(liveId).observe(this, this::onQuitResult);
  }

  private void onQuitResult(BaseResponse response) {
    if (response.isOk()) {
      EventBus.getDefault().post(new QuitPkEvent());

      dismissAllowingStateLoss();
    } else {
      mTipsTv.setText(response.getCode().getMessage());
      mTipsTv.setVisibility(View.VISIBLE);

      // After a failed quit the error stays visible for 2 seconds. Unless the view is destroyed
      // first, the event is then posted and the dialog closes anyway, so listeners hear of the
      // quit whether or not the server accepted it.
      handler.postDelayed(quitPkRunnable, 2000L);
    }
  }

  /**
   * Runs from the handler two seconds after a failed quit and does what a successful quit does: it
   * posts the event and closes the dialog even if its state has already been saved.
   */
  private void quitPk() {
    EventBus.getDefault().post(new QuitPkEvent());

    dismissAllowingStateLoss();
  }

  /**
   * The only place in this code that sets the live_id argument that initData reads.
   */
  public static PkProcessDialog newInstance(long liveId) {
    Bundle args = new Bundle();
    args.putLong("live_id", liveId);

    PkProcessDialog fragment = new PkProcessDialog();
    fragment.setArguments(args);

    return fragment;
  }
}
