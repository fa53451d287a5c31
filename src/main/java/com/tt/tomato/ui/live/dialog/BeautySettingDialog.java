/*
 * Shows a bottom sheet for adjusting live beauty and filter settings, backed by two
 * activity-scoped view models so its state outlives the dialog. Creation builds the adapters and
 * subscribes to the view models' LiveData, and binding the layout wires both lists and the
 * intensity seek bar before loading starts. Filter lists from the view model reselect the stored
 * index, and selection changes refresh the intensity panel under the list. The reset button asks
 * for confirmation before restoring defaults. The more-settings button closes this sheet, opens a
 * second dialog and posts an event when that dialog opens and when it is cancelled.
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
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.event.ShowBeautyFilterDialogEvent;
import com.tt.tomato.faceunity.entity.Filter;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.live.adapter.BeautyAdapter;
import com.tt.tomato.ui.live.adapter.FilterAdapter;
import com.tt.tomato.ui.widget.ConfirmDialog;
import com.tt.tomato.ui.widget.GridItemDecoration;
import com.tt.tomato.ui.widget.LinearItemDecoration;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.vm.BeautyViewModel;
import com.tt.tomato.vm.FilterViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BeautySettingDialog extends BaseDialog {

    @BindView(R.id.beauty_setting_rv_beauty)
    RecyclerView mBeautyRv;

    @BindView(R.id.beauty_setting_rv_filter)
    RecyclerView mFilterRv;

    @BindView(R.id.beauty_setting_ll_filter)
    LinearLayoutCompat mFilterLl;

    @BindView(R.id.beauty_setting_tv_filter)
    AppCompatTextView mFilterTv;

    @BindView(R.id.beauty_setting_sb_filter)
    SeekBar mFilterSb;

    @BindView(R.id.beauty_setting_iv_preview)
    AppCompatImageView mPreviewIv;

    /**
     * Host activity, used as context and as the scope for both view models.
     */
    private FragmentActivity activity;
    private Unbinder unbinder;
    /**
     * Kept as a field because updateFilterPanel scrolls the filter list through it.
     */
    private LinearLayoutManager filterLayoutManager;
    private BeautyViewModel beautyViewModel;
    private BeautyAdapter beautyAdapter;
    private FilterViewModel filterViewModel;
    private FilterAdapter filterAdapter;
    /**
     * Outside listener that onCancel notifies after the framework's own handling.
     */
    private DialogInterface.OnCancelListener cancelListener;

    /**
     * Takes no arguments, so the dialog needs no saved Bundle state to rebuild.
     */
    public static BeautySettingDialog newInstance() {
        BeautySettingDialog fragment = new BeautySettingDialog();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adapters and observers exist before onCreateDialog, whose binding attaches them to the
        // lists.
        initialize();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(activity, R.layout.dialog_beauty_setting, null);
        // Binding fills the @BindView fields; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(activity, R.style.BottomDialogNoDim);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // Full width and content height, pinned to the bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        initialize();
        // Needs the bound views from the earlier bind call, or the RecyclerView fields would still
        // be null.
        setupRecyclerViews();
        // Loading runs last so that list updates land in adapters already attached to their
        // RecyclerViews.
        loadData();

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding clears the view fields to null, which is why updateFilterPanel checks them
        // afterwards.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.beauty_setting_tv_reset, R.id.beauty_setting_tv_more_setting})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.beauty_setting_tv_reset:

                showResetConfirmDialog();

                break;
            case R.id.beauty_setting_tv_more_setting:

                // This sheet is dismissed first so that only the more-settings dialog stays on
                // screen.
                dismissAllowingStateLoss();

                showMoreSettingDialog();

                break;
        }
    }

    /**
     * Down and move events mark the beauty view model busy, and lifting the finger marks it idle;
     * other actions change nothing.
     */
    @OnTouch(R.id.beauty_setting_iv_preview)
    void onPreviewTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                beautyViewModel.markBusy();
                break;
            case MotionEvent.ACTION_UP:
                beautyViewModel.markIdle();
                break;
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);

        // Fires only on a cancel such as back or an outside touch, not on the
        // dismissAllowingStateLoss calls in this class.
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    private void initialize() {
        activity = getActivity();
        initBeautyAdapter();
        initFilterData();
    }

    private void initFilterData() {
        filterAdapter = new FilterAdapter();
        filterAdapter.setOnItemClickListener((adapter, view, position) -> {
            onFilterItemClick(adapter, view, position);
        });

        filterLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

        // Scoped to the activity, so the same FilterViewModel and its selected index are shared
        // with other screens of that activity.
        filterViewModel = ViewModelProviders.of(activity).get(FilterViewModel.class);
        // The list and the selected filter arrive as separate streams, handled by applyFilterList
        // and onFilterChanged.
        filterViewModel.getFiltersLiveData().observe(this, this::applyFilterList);
        filterViewModel.getSelectedFilterLiveData().observe(this, this::onFilterChanged);
    }

    private void initBeautyAdapter() {
        beautyAdapter = new BeautyAdapter(activity);
        beautyViewModel = ViewModelProviders.of(activity).get(BeautyViewModel.class);
        beautyViewModel.getTopBeautiesLive().observe(this, this::applyBeautyList);
    }

    private void setupRecyclerViews() {
        int spanCount = 2;
        GridLayoutManager beautyLayoutManager = new GridLayoutManager(activity, spanCount);

        // The 10dp gap is converted to pixels for the two-column grid decoration.
        int space = DensityUtil.dpToPx(10);
        mBeautyRv.setLayoutManager(beautyLayoutManager);
        mBeautyRv.addItemDecoration(new GridItemDecoration(space, spanCount));
        mBeautyRv.setAdapter(beautyAdapter);

        mFilterRv.setLayoutManager(filterLayoutManager);
        mFilterRv.addItemDecoration(createFilterItemDecoration());
        mFilterRv.setAdapter(filterAdapter);

        mFilterSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the first checked filter receives the new intensity; when none is checked
                // the change is dropped.
                List<Filter> filters = filterAdapter.getData();
                for (Filter filter : filters) {
                    if (filter.isChecked()) {
                        // Progress is read on a 0 to 100 scale, so progress 35 gives intensity
                        // 0.35.
                        float intensity = progress * 1.0f / 100;
                        filter.setIntensity(intensity);
                        // fromUser is not checked, so progress set by updateFilterPanel also
                        // reaches this update.
                        filterViewModel.updateFilter(filter);
                        break;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private LinearItemDecoration createFilterItemDecoration() {
        // 20dp spacer between horizontal filter items, drawn with the color resource named
        // transparent.
        int width = DensityUtil.dpToPx(20);
        int color = getResources().getColor(R.color.transparent);
        return new LinearItemDecoration(activity, LinearLayout.HORIZONTAL, width, color);
    }

    private void loadData() {
        beautyViewModel.loadBeauties();
        filterViewModel.loadFilters();
    }

    private void resetBeauty() {
        // Reset restores beauty levels through the view model and leaves this adapter to follow
        // its LiveData.
        beautyViewModel.applyBeautyLevels();
    }

    /**
     * Raw List because the beauty LiveData's element type is passed through untyped to the
     * adapter.
     */
    private void applyBeautyList(List list) {
        beautyAdapter.setNewData(list);
        beautyAdapter.notifyDataSetChanged();
    }

    private void applyFilterList(List<Filter> list) {
        filterAdapter.setNewData(list);
        filterAdapter.notifyDataSetChanged();

        // Reapplies the stored selection to the new data; the index must lie inside the list, as
        // List.get throws otherwise.
        int selectIndex = filterViewModel.getSelectIndex();
        selectFilter(selectIndex);
    }

    private void onFilterChanged(Filter filter) {
        // Null selections are ignored, so the panel keeps its last state.
        if (filter != null) {
            updateFilterPanel(filter);
        }
    }

    private void showResetConfirmDialog() {
        ConfirmDialog resetConfirmDialog = new ConfirmDialog();
        resetConfirmDialog.setMessage(getString(R.string.reset_beauty_confirm));
        // Cancel only closes the confirmation dialog; nothing is reset.
        resetConfirmDialog.setCancelClickListener(v -> {
            resetConfirmDialog.dismissAllowingStateLoss();
        });
        resetConfirmDialog.setOkClickListener(v -> onResetConfirmed(resetConfirmDialog, v));
        // Shown on the child fragment manager, so the confirmation dialog is nested under this
        // dialog.
        resetConfirmDialog.show(getChildFragmentManager(), "resetConfirmDialog");
    }

    private void onResetConfirmed(ConfirmDialog resetConfirmDialog, View v) {

        resetConfirmDialog.dismissAllowingStateLoss();

        // Filter is reset before beauty; both go through the view models rather than the adapters.
        resetFilter();
        resetBeauty();
    }

    private void showMoreSettingDialog() {
        // Posted before the second dialog is shown, and paired with the false event on cancel.
        EventBus.getDefault().post(new ShowBeautyFilterDialogEvent(true));
        MoreBeautySettingDialog moreSettingDialog = MoreBeautySettingDialog.newInstance();
        moreSettingDialog.setOnCancelListener(di->{
            EventBus.getDefault().post(new ShowBeautyFilterDialogEvent(false));
        });
        // Uses this dialog's own fragment manager rather than its child one, since this dialog has
        // just been dismissed.
        moreSettingDialog.show(getFragmentManager(), "moreBeautySettingDialog");
    }

    private void resetFilter() {
        filterViewModel.selectDefaultFilter();
    }

    private void onFilterItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectFilter(position);
    }

    private void selectFilter(int position) {
        Filter filter = filterAdapter.getData().get(position);
        // Reference comparison: selecting the current filter again only refreshes the panel and
        // skips the view-model update.
        if (filter == filterAdapter.getSelectedFilter()) {
            updateFilterPanel(filter);
            return;
        }
        // Adapter highlight, view-model filter and stored index are updated together so the list
        // can reselect the same position after a reload.
        filterAdapter.selectFilter(position);
        filterViewModel.updateFilter(filter);
        filterViewModel.setSelectIndex(position);
    }

    /**
     * Scrolls to the filter and shows its name and intensity, except for the first item.
     */
    private void updateFilterPanel(Filter filter) {
        List<Filter> filters = filterAdapter.getData();
        if (filters != null && filters.size() > 0) {
            // scroll to the item position
            int position = filterAdapter.getData().indexOf(filter);
            filterLayoutManager.scrollToPosition(position);

            // The view is unbound after onDestroyView, so updates arriving later stop here.
            if (mFilterLl == null) {
                return;
            }

            // INVISIBLE rather than GONE keeps the panel's space, so the layout height does not
            // change between items.
            if (position == 0) {
                // the first item has no intensity panel
                mFilterLl.setVisibility(View.INVISIBLE);
            } else {
                mFilterLl.setVisibility(View.VISIBLE);
                mFilterTv.setText(getString(filter.getNameId()));

                if (mFilterSb != null) {
                    // Intensity is scaled back to 0 to 100 and truncated by the int cast, for
                    // example 0.5 becomes 50.
                    mFilterSb.setProgress((int) (filter.getIntensity() * 100));
                }
            }
        }
    }

    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
    }
}
