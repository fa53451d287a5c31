/*
 * A bottom dialog that shows a two-column grid of beauty entries published by an activity-scoped
 * BeautyViewModel, with actions to reset beauty and filter or to switch to the basic beauty
 * dialog. onCreate fetches both view models and registers the list observer; onCreateDialog then
 * inflates and binds the layout, attaches the adapter and asks the view model to publish, so the
 * list reaches the grid through that observer. Touches on the preview mark the beauty view model
 * busy or idle. Reset first asks for confirmation in a child dialog.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.event.ShowBeautyFilterDialogEvent;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.live.adapter.BeautyAdapter;
import com.tt.tomato.ui.widget.ConfirmDialog;
import com.tt.tomato.ui.widget.GridItemDecoration;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.vm.BeautyViewModel;
import com.tt.tomato.vm.FilterViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MoreBeautySettingDialog extends BaseDialog {
  /**
   * Captured in initViewModels during onCreate and later used to build the Dialog, so
   * onCreateDialog depends on onCreate having run first.
   */
  private FragmentActivity activity;
  private Unbinder unbinder;
  /**
   * Optional listener; onCancel forwards to it only when it is set.
   */
  private DialogInterface.OnCancelListener cancelListener;

  // View-models
  private BeautyViewModel beautyViewModel;
  /**
   * Obtained from the activity's provider, so a filter reset made here affects the same instance
   * the activity and its other fragments use.
   */
  private FilterViewModel filterViewModel;

  @BindView(R.id.beauty_setting_more_rv_beauty)
  RecyclerView mBeautyRv;
  private BeautyAdapter beautyAdapter;

  public static MoreBeautySettingDialog newInstance() {
    // Holds no values; this dialog reads no arguments.
    Bundle args = new Bundle();

    MoreBeautySettingDialog fragment = new MoreBeautySettingDialog();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must run before onCreateDialog, which needs activity, beautyAdapter and beautyViewModel to
    // be set.
    initViewModels();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    View root = View.inflate(getActivity(), R.layout.dialog_beauty_setting_more, null);
    // Binding has to come before setupRecyclerView, because mBeautyRv is only injected here.
    unbinder = ButterKnife.bind(this, root);

    Dialog dialog = new Dialog(activity, R.style.BottomDialogNoDim);
    dialog.setContentView(root);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);

    Window window = dialog.getWindow();
    // Full width with content height, pinned to the bottom of the screen.
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.BOTTOM);

    setupRecyclerView();

    // Publishing happens only after the adapter is attached, so the list the observer delivers to
    // showList has a grid to fill.
    loadBeautyState();
    return dialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // unbinder is only set once onCreateDialog has run.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  // Pressing or dragging on the preview marks busy, releasing marks idle.
  @OnTouch(R.id.beauty_setting_more_iv_preview)
  void onPreviewTouch(View view, MotionEvent event) {
    // Any other action, including ACTION_CANCEL, leaves the busy or idle state unchanged.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
        beautyViewModel.markBusy();
        break;

      case MotionEvent.ACTION_UP:
        beautyViewModel.markIdle();
        break;

      default:
        break;
    }
  }


  private void initViewModels() {
    activity = getActivity();
    filterViewModel = ViewModelProviders.of(activity).get(FilterViewModel.class);
    beautyAdapter = new BeautyAdapter(activity);

    beautyViewModel = ViewModelProviders.of(activity).get(BeautyViewModel.class);
    // The observer is tied to the fragment's lifecycle, and each emitted list replaces the adapter
    // contents entirely.
    beautyViewModel.getBeautyListLive().observe(this, beautys -> showList(beautys));
  }

  private void loadBeautyState() {
    beautyViewModel.publishBeauties();
  }

  private void setupRecyclerView() {
    // The same span count feeds the layout manager and the decoration, so the 10 dp spacing lines
    // up with the two columns.
    int spanCount = 2;
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
    int decor = DensityUtil.dpToPx(10);
    mBeautyRv.setLayoutManager(layoutManager);
    mBeautyRv.addItemDecoration(new GridItemDecoration(decor, spanCount));
    mBeautyRv.setAdapter(beautyAdapter);
  }

  private void showList(List data) {
    // A full notify follows the new data so every cell is redrawn.
    beautyAdapter.setNewData(data);
    beautyAdapter.notifyDataSetChanged();
  }

  @OnClick({R.id.beauty_setting_more_tv_reset, R.id.beauty_setting_more_tv_base_setting})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.beauty_setting_more_tv_reset:
        showResetConfirmDialog();
        break;

      case R.id.beauty_setting_more_tv_base_setting:
        // This dialog dismisses itself before the basic dialog opens, and the basic dialog is
        // shown through this fragment's own fragment manager, not its child manager.
        dismissAllowingStateLoss();
        showBeautySettingDialog();
        break;

      default:
        break;
    }
  }

  private void showBeautySettingDialog() {
    BeautySettingDialog dialog = BeautySettingDialog.newInstance();
    // Cancelling the basic dialog posts ShowBeautyFilterDialogEvent(false) on the default
    // EventBus.
    dialog.setCancelListener(dialog1 -> EventBus.getDefault().post(new ShowBeautyFilterDialogEvent(false)));
    dialog.show(getFragmentManager(), "beautySettingDialog");
  }

  private void showResetConfirmDialog() {
    ConfirmDialog dialog = new ConfirmDialog();
    dialog.setMessage(getString(R.string.reset_beauty_confirm));
    dialog.setCancelClickListener(clicked -> dialog.dismissAllowingStateLoss());
    dialog.setOkClickListener(clicked -> onResetConfirmed(dialog, clicked));
    // Hosted by the child fragment manager; cancel only closes it, while OK closes it and then
    // resets.
    dialog.show(getChildFragmentManager(), "resetConfirmDialog");
  }

  private void onResetConfirmed(ConfirmDialog dialog, View clicked) {
    // The confirm dialog closes first, then the beauty levels are applied, then the default filter
    // is selected.
    dialog.dismissAllowingStateLoss();
    resetBeauty();
    resetFilter();
  }

  private void resetBeauty() {
    beautyViewModel.applyBeautyLevels();
  }

  private void resetFilter() {
    filterViewModel.selectDefaultFilter();
  }

  public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
    this.cancelListener = onCancelListener;
  }

  @Override
  public void onCancel(@NonNull DialogInterface dialog) {
    // The base handling runs before the caller's listener is notified.
    super.onCancel(dialog);
    if (cancelListener != null) {
      cancelListener.onCancel(dialog);
    }
  }
}
