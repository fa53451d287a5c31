/*
 * Shows one seek bar per beauty setting and writes user changes back into the item. Each change is
 * also pushed to a view model scoped to the hosting activity. Other components that fetch the same
 * view model from that activity can observe the selection.
 */
package com.tt.tomato.ui.live.adapter;

import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.filter.Beauty;
import com.tt.tomato.vm.BeautyViewModel;

public class BeautyAdapter extends BaseQuickAdapter<Beauty, BaseViewHolder> {

    private BeautyViewModel viewModel;

    public BeautyAdapter(FragmentActivity activity) {
        super(R.layout.item_beauty);

        // Scoping to the activity, not the adapter, means every user of this activity's provider
        // gets the same BeautyViewModel instance.
        ViewModelProvider viewModelProvider = ViewModelProviders.of(activity);
        viewModel = viewModelProvider.get(BeautyViewModel.class);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Beauty item) {
        helper.setText(R.id.item_beauty_iv_name, item.getType());

        SeekBar sbLevel = helper.getView(R.id.item_beauty_sb_level);
        // Intensity is a 0 to 1 fraction shown as percent. For example, 0.35 becomes progress 35.
        sbLevel.setProgress((int) (item.getIntensity() * 100));
        sbLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Calls to setProgress from code also fire this listener, with fromUser false. The
                // guard keeps binding from rewriting the item.
                if (fromUser) {
                    // Converts back to a fraction. For example, progress 50 becomes 0.5, and the
                    // updated item is then handed to the view model.
                    item.setIntensity(progress / 100F);
                    viewModel.selectBeauty(item);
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
}
