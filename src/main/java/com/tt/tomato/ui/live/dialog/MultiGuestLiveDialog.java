/*
 * Shows a bottom sheet 400 dp tall that holds a pager with one guest-list fragment and an apply
 * button. onCreate builds the fragment, its pager adapter and the RoomViewModel. onCreateDialog
 * then inflates and binds the layout, so setupViews can hand the ready adapter to the pager.
 * Tapping apply sends roomId through the view model, shows a toast for the reply code, and closes
 * the sheet when the reply is OK.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.live.adapter.MultiGuestLiveTabAdapter;
import com.tt.tomato.ui.live.fragment.MultiGuestLiveGuestFragment;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

public class MultiGuestLiveDialog extends BaseDialog {
  private Context context;
  private Unbinder unbinder;

  @BindView(R.id.multi_guestlive_tv_waiting) AppCompatTextView mWaitingTv;
  @BindView(R.id.multi_guestlive_tv_guest) AppCompatTextView mGuestTv;
  @BindView(R.id.multi_guestlive_vpr_pager) RtlViewPager mPagerVpr;
  @BindView(R.id.multi_guestlive_tv_apply) AppCompatTextView mApplyTv;

  private RoomViewModel viewModel;

  private MultiGuestLiveTabAdapter tabAdapter;

  private long roomId;
  private boolean applyHidden;
  private boolean fragmentFlag;

  @OnClick(R.id.multi_guestlive_tv_apply)
  public void onApplyClick(View view) {
    // Each tap starts a new request and registers a new observer with this dialog as its lifecycle
    // owner; the reply goes to handleApplyResult.
    viewModel.applyForLive(roomId).observe(this, response -> handleApplyResult(response));
  }

  private void handleApplyResult(BaseResponse response) {
    ToastUtil.showShortToast(context, response.getCode());
    if (response.isOk()) {
      // dismissAllowingStateLoss lets the close go through even if the reply lands after the host
      // has saved its state.
      dismissAllowingStateLoss();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initData must run here, before onCreateDialog, because setupViews reads tabAdapter and the
    // inflate call needs the context captured here.
    initData();
  }

  @Override
  public @NonNull Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    View contentView = View.inflate(context, R.layout.dialog_multi_guestlive, null);
    // Binding fills the @BindView fields and the apply click; unbinder is kept so onDestroyView
    // can release them.
    unbinder = ButterKnife.bind(this, contentView);

    Dialog dialog = new Dialog(context, R.style.BottomDialog);
    dialog.setContentView(contentView);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);

    Window window = dialog.getWindow();
    // Full width and a fixed height of 400 dp converted to pixels; gravity pins the window to the
    // bottom of the screen.
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(400));
    window.setGravity(Gravity.BOTTOM);

    setupViews();

    return dialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  private void initData() {
    context = getContext();

    // applyHidden and fragmentFlag are read at this point, so they must already hold their values
    // when onCreate runs to reach the fragment.
    MultiGuestLiveGuestFragment fragment = MultiGuestLiveGuestFragment.newInstance(applyHidden, fragmentFlag);
    fragment.setRoomId(roomId);

    List<Fragment> fragmentList = new ArrayList<>();
    fragmentList.add(fragment);
    // The child fragment manager ties the pager's fragment to this dialog rather than to the host.
    tabAdapter = new MultiGuestLiveTabAdapter(getChildFragmentManager(), fragmentList);

    viewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
  }

  private void setupViews() {
    // When applyHidden is true the apply button is removed from the layout (GONE), not just made
    // invisible.
    mApplyTv.setVisibility(applyHidden ? View.GONE : View.VISIBLE);
    mPagerVpr.setAdapter(tabAdapter);
  }
}
