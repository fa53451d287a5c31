/*
 * Binds one live-stream card per Anchor: title, compact audience count, PK badge, a single
 * access-type icon, rounded cover and tag labels. It extends BaseLiveAdapter, so removing a row
 * also clears the selected index.
 */
package com.tt.tomato.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.Live;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.widget.LabelView;
import com.tt.tomato.util.NumberFormater;

import java.util.LinkedList;

public class LiveAdapter extends BaseLiveAdapter {
    /**
     * One tag list is shared by every bind; it is cleared and refilled each time, and LabelView
     * receives this same instance on each call.
     */
    private final LinkedList<String> tagList = new LinkedList<>();

    public LiveAdapter() {
        super(R.layout.item_live);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Anchor anchor) {
        Live live = anchor.getLive();
        // With no live data only the PK badge and tags are hidden, and the method returns before
        // touching the other views.
        if (live == null) {
            holder.setGone(R.id.item_live_iv_pk, false);
            holder.setGone(R.id.item_live_lv_tag, false);
            return;
        }
        holder.setText(R.id.item_live_tv_theme, live.getTitle());
        holder.setText(R.id.item_live_tv_audience_count,
                NumberFormater.formatCompactDecimal(live.getAudienceCount()));
        // setGone shows the PK badge only when the stream is in PK and otherwise removes it from
        // layout.
        holder.setGone(R.id.item_live_iv_pk, live.inPk());
        AppCompatImageView imageView = holder.getView(R.id.item_live_iv_type);
        boolean passphrase = live.passphraseOn();
        boolean price = live.priceOn();
        boolean periodPrice = live.priceInPeriodOn();
        // Only one icon shows, picked in the order passphrase, price, period price, so a stream
        // with both price and period price gets the tickets icon. When none is on, the icon is
        // INVISIBLE and still keeps its space.
        if (!passphrase && !price && !periodPrice) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            if (passphrase) {
                imageView.setImageResource(R.drawable.tint_face_lock);
            } else if (price) {
                imageView.setImageResource(R.drawable.tint_face_tickets);
            } else if (periodPrice) {
                imageView.setImageResource(R.drawable.tint_face_clock);
            }
        }
        // Startup-time logging is requested only for the row at adapter position 0.
        new ImageLoader.Builder(mContext)
                .placeholder(R.drawable.bg_placeholder_rect_corner)
                .error(R.drawable.bg_placeholder_rect_corner)
                .centerCrop()
                .roundedCorners(8)
                .logStartupTime(holder.getPosition() == 0)
                .build()
                .loadUrl(live.getCover(), (ImageView) holder.getView(R.id.item_live_iv_cover));
        tagList.clear();
        // A null or empty tag list leaves the shared list empty, so LabelView is given no tags.
        if (live.getNewTagUrlList() != null && !live.getNewTagUrlList().isEmpty()) {
            tagList.addAll(live.getNewTagUrlList());
        }
        ((LabelView) holder.getView(R.id.item_live_lv_tag)).setData(tagList);
    }
}
