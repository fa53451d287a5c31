/*
 * Shows effect thumbnails with a download state on each item and tracks the single selected one.
 * The level field carries the state: 1 is built in, 2 needs a download, 4 is downloading and 3 is
 * downloaded. A click on a level-2 item starts a download. onDownloadEvent then moves that item to
 * 3 or back to 2. A click on any other item selects it, notifies the selection listener and
 * optionally the description listener, then redraws all rows so the highlight moves.
 */
package com.tt.tomato.ui.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.en.download.dl.Download;
import com.en.download.event.DownloadEvent;
import com.tt.tomato.R;
import com.tt.tomato.config.PathConfig;
import com.tt.tomato.faceunity.FURenderer;
import com.tt.tomato.faceunity.entity.Effect;
import com.tt.tomato.loader.image.ImageLoader;

import java.util.List;

public class EffectAdapter extends BaseQuickAdapter<Effect, BaseViewHolder> {

    private OnEffectSelectedListener selectedListener;
    private OnDescriptionChangeListener descriptionListener;

    /**
     * -1 means nothing is selected. It also results when the current effect is absent from the
     * data.
     */
    private int selectedPosition = -1;

    public EffectAdapter(@Nullable List<Effect> data) {
        super(R.layout.item_effect, data);
        if (data != null && !data.isEmpty()) {
            // indexOf relies on Effect equality with the renderer's current effect and returns -1
            // when there is no match.
            selectedPosition = data.indexOf(FURenderer.getCurrentEffect());
        }
    }

    private void onEffectClick(Effect effect, int position, View v) {
        // For downloadable items, filePath holds the remote URL. The item is marked as downloading
        // before the request so the spinner appears at once.
        if (effect.getLevel() == 2) { // 下载
            effect.setLevel(4); // 下载中
            notifyItemChanged(position);
            Download.Companion.getInstance().downloadUrl(effect.getFilePath(), PathConfig.getEffectDir());

        } else if (effect.getLevel() != 4 && selectedPosition != position) {
            List<Effect> data = getData();
            selectedPosition = position;
            Effect selectedEffect = data.get(position);

            if (selectedListener != null) {
                selectedListener.onEffectSelected(selectedEffect);
            }

            // A full refresh is needed because both the old and the new selected rows must redraw
            // their backgrounds.
            notifyDataSetChanged();

            if (descriptionListener != null) {
                // Built-in effects describe themselves with a string resource id, where 0 means
                // none. Other effects use plain text, and empty text is skipped.
                if (effect.getLevel() == 1 && effect.getDescId() != 0) {
                    descriptionListener.onDescriptionChanged(mContext.getString(selectedEffect.getDescId()));

                } else if (effect.getLevel() != 1 && !TextUtils.isEmpty(effect.getDescText())) {
                    descriptionListener.onDescriptionChanged(effect.getDescText());
                }
            }
        }
    }

    public void setOnEffectSelectedListener(OnEffectSelectedListener listener) {
        selectedListener = listener;
    }

    /**
     * Rows are matched by comparing their filePath with the event URL, and built-in effects are
     * skipped. State 2 means completed and state 3 means failed. Any other state changes nothing.
     */
    public void onDownloadEvent(DownloadEvent event) {
        String url = event.getUrl();
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getLevel() != 1 && TextUtils.equals(getData().get(i).getFilePath(), url)) {
                if (event.getState() == 2) { // Completed
                    getData().get(i).setLevel(3);
                    // Replacing the URL with the local file path means later events for that URL
                    // no longer match this item.
                    getData().get(i).setFilePath(event.getFilePath());
                    notifyItemChanged(i);

                } else if (event.getState() == 3) { // Failure
                    // On failure the item returns to the downloadable state, so tapping it starts
                    // the download again.
                    getData().get(i).setLevel(2);
                    notifyItemChanged(i);
                }
            }
        }
    }

    public void setOnDescriptionChangeListener(OnDescriptionChangeListener listener) {
        descriptionListener = listener;
    }

    public void addEffects(List<Effect> effectList) {
        getData().addAll(effectList);
        // The selection is recomputed after appending because the current effect may only now be
        // present in the data.
        selectedPosition = getData().indexOf(FURenderer.getCurrentEffect());
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Effect item) {
        // The position comes from indexOf, so equal items bind with the first match's index.
        final int adapterPosition = getData().indexOf(item);
        FrameLayout flEffectRoot = (FrameLayout) helper.getView(R.id.effect_fl_root);
        AppCompatImageView ivEffect = helper.getView(R.id.effect_iv);
        AppCompatImageView ivState = helper.getView(R.id.effect_iv_state);

        // A recycled holder may still carry the spinner's rotation from another row, so it is
        // cleared first.
        ivState.clearAnimation();
        if (item.getLevel() == 1) { // no need to download
            ivEffect.setImageResource(item.getIconId());
            ivState.setVisibility(View.INVISIBLE);

        } else {
            new ImageLoader.Builder(mContext)
                    .placeholder(R.drawable.bg_placeholder_effect)
                    .error(R.drawable.bg_placeholder_effect)
                    .centerCrop()
                    .build()
                    .loadUrl(item.getName(), ivEffect);

            switch (item.getLevel()) {
                case 2: // download
                    ivState.setImageResource(R.drawable.ic_dl);
                    ivState.setVisibility(View.VISIBLE);
                    break;
                case 4: // downloading
                    ivState.setImageResource(R.drawable.ic_dl_loading);
                    ivState.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotate));
                    ivState.setVisibility(View.VISIBLE);
                    break;
                case 3: // downloaded
                    ivState.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        // The click handler captures the position computed at bind time.
        flEffectRoot.setOnClickListener(v -> onEffectClick(item, adapterPosition, v));

        // Position 0 never gets the checked background, even when it is the selected item.
        if (selectedPosition == adapterPosition && selectedPosition != 0) {
            flEffectRoot.setBackgroundResource(R.drawable.bg_filter_checked);

        } else {
            flEffectRoot.setBackgroundResource(0);
        }
    }

    public interface OnEffectSelectedListener {
        void onEffectSelected(Effect effect);
    }

    public interface OnDescriptionChangeListener {
        void onDescriptionChanged(String desc);
    }
}
