/*
 * Shows a bottom-sheet grid of face effects over a third of the screen. It starts with the
 * built-in list and appends remote effect bundles once the activity-scoped view model delivers
 * them. onCreate registers for download events and resolves the context and view model.
 * onCreateDialog then uses both to inflate the layout, build the adapter and start observing. Taps
 * in the grid go back to the shared view model as a selected effect or as a posted name, while
 * download events on the main thread update matching rows in the adapter.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.en.download.event.DownloadEvent;
import com.en.download.util.DownloadFileUtil;
import com.tt.tomato.R;
import com.tt.tomato.config.PathConfig;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.faceunity.entity.Effect;
import com.tt.tomato.filter.EffectBundle;
import com.tt.tomato.filter.EffectEnum;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.dialogfix.FixedLeaksDialog;
import com.tt.tomato.ui.live.adapter.EffectAdapter;
import com.tt.tomato.util.ScreenUtil;
import com.tt.tomato.vm.EffectViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EffectSettingDialog extends BaseDialog {

    @BindView(R.id.effect_rv)
    RecyclerView mEffectRv;
    private Context context;
    private Unbinder unbinder;
    private EffectViewModel viewModel;
    /**
     * Optional callback set by the host, invoked only after the dialog's own cancel handling has
     * run.
     */
    private DialogInterface.OnCancelListener cancelListener;
    private EffectAdapter adapter;

    private void onTabSelected(String tabName) {
        if (viewModel != null) {
            viewModel.postMessage(tabName);
        }
    }

    /**
     * Only a successful response with a non-empty list changes the adapter; a failed, null or
     * empty result leaves the built-in effects as they are. Each bundle is checked against a file
     * in the effect directory whose name comes from its source URL, so a bundle already on disk is
     * offered from there instead of from the network.
     */
    private void onEffectsLoaded(BaseResponse<List<EffectBundle>> response) {
        if (response.isOk()) {
            List<EffectBundle> effectBundles = response.getData();
            if (effectBundles != null && !effectBundles.isEmpty()) {
                List<Effect> effects = new ArrayList<>(effectBundles.size());
                for (EffectBundle effectBundle : effectBundles) {
                    String cacheDirectory = PathConfig.getEffectDir();
                    String cachePath = DownloadFileUtil.INSTANCE.getFileName(effectBundle.getSourceUrl(), false);
                    File cacheFile = new File(cacheDirectory, cachePath);
                    // State 3 points at the local file, state 2 at the remote source
                    if (cacheFile.exists()) {
                        effects.add(new Effect(effectBundle.getName(), cacheFile.getAbsolutePath(),
                                effectBundle.getMaxFace(), effectBundle.getType(), 3,
                                effectBundle.getIconUrl(), effectBundle.getDescription()));
                    } else {
                        effects.add(new Effect(effectBundle.getName(), effectBundle.getSourceUrl(),
                                effectBundle.getMaxFace(), effectBundle.getType(), 2,
                                effectBundle.getIconUrl(), effectBundle.getDescription()));
                    }
                }
                adapter.addEffects(effects);
            }
        }
    }

    private void observeEffects() {
        // Uses this dialog as lifecycle owner so updates stop with it; it must run after
        // initEffectList because onEffectsLoaded writes to the adapter.
        viewModel.fetchEffects().observe(this, (response) -> onEffectsLoaded(response));
    }

    private void initEffectList() {
        // Five columns per row across the full-width window.
        mEffectRv.setLayoutManager(new GridLayoutManager(context, 5));
        adapter = new EffectAdapter(EffectEnum.toEffectList());
        adapter.setOnDescriptionChangeListener((name) -> onTabSelected(name));
        adapter.setOnEffectSelectedListener((effect) -> applyEffect(effect));
        adapter.bindToRecyclerView(mEffectRv);
    }

    private void applyEffect(Effect effect) {
        if (viewModel != null) {
            viewModel.selectEffect(effect);
        }
    }

    /**
     * Takes no arguments; everything else comes from the activity's view model and the adapter's
     * built-in list in onCreate and onCreateDialog.
     */
    public static EffectSettingDialog newInstance() {
        EffectSettingDialog settingDialog = new EffectSettingDialog();
        return settingDialog;
    }

    /**
     * Runs on the main thread so the adapter can touch views. Events in states 3 and 2, the same
     * values given to Effect above, are passed on, and every other state is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyItem(DownloadEvent downloadEvent) {
        if (downloadEvent.getState() == 3 ||
                downloadEvent.getState() == 2) {
            adapter.onDownloadEvent(downloadEvent);
        }
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        context = getContext();
        // Scoped to the hosting activity, so selections and posted names reach any other component
        // that gets EffectViewModel from the same activity.
        viewModel = ViewModelProviders.of(getActivity()).get(EffectViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.dialog_effect_setting, null);
        unbinder = ButterKnife.bind(this, view);
        final Dialog dialog = new FixedLeaksDialog(context, R.style.BottomDialogNoDim);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Height is a third of the screen, for example 640 px on a screen 1920 px tall.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight(context) / 3);
        window.setGravity(Gravity.BOTTOM);
        initEffectList();
        observeEffects();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound RecyclerView field and stops event delivery, so notifyItem no longer
        // fires once the view is gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
