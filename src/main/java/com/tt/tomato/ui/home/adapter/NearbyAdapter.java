/*
 * Binds nearby entries in two layouts picked by each Anchor's item type. Type 0 uses the standard
 * live card and type 1 a nearby card with cover, gender, age and distance. It keeps its own
 * selectedPosition, set back to -1 on removal, because it extends the multi-type base rather than
 * BaseLiveAdapter.
 */
package com.tt.tomato.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.Gender;
import com.tt.tomato.data.model.Live;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.widget.GenderView;
import com.tt.tomato.ui.widget.LocationView;
import com.tt.tomato.util.NumberFormater;

import java.util.List;

public class NearbyAdapter extends BaseMultiItemQuickAdapter<Anchor, BaseViewHolder> {
    /**
     * -1 means no row is selected; a removal sets it back to -1 instead of shifting the index.
     */
    public int selectedPosition = -1;

    public NearbyAdapter(List<Anchor> data) {
        super(data);
        // The type keys 0 and 1 are the same values convert checks against getItemType.
        addItemType(0, R.layout.item_live);
        addItemType(1, R.layout.item_nearby_live);
    }

    @Override
    public void remove(int position) {
        super.remove(position);
        selectedPosition = -1;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Anchor item) {
        int type = item.getItemType();
        if (type == 0) {
            Live live = item.getLive();
            // A type-0 item without live data only hides the PK badge and tags, as in LiveAdapter.
            if (live == null) {
                helper.setGone(R.id.item_live_iv_pk, false);
                helper.setGone(R.id.item_live_lv_tag, false);
                return;
            }
            helper.setText(R.id.item_live_tv_theme, live.getTitle());
            helper.setText(R.id.item_live_tv_audience_count,
                    NumberFormater.formatCompactDecimal(live.getAudienceCount()));
            helper.setGone(R.id.item_live_iv_pk, live.inPk());
            AppCompatImageView imageView = helper.getView(R.id.item_live_iv_type);
            boolean passphrase = live.passphraseOn();
            boolean price = live.priceOn();
            boolean periodPrice = live.priceInPeriodOn();
            // The icon priority is passphrase, then price; the final else covers period price,
            // since at least one of the three is on there.
            if (!passphrase && !price && !periodPrice) {
                imageView.setVisibility(View.INVISIBLE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                if (passphrase) {
                    imageView.setImageResource(R.drawable.tint_face_lock);
                } else if (price) {
                    imageView.setImageResource(R.drawable.tint_face_tickets);
                } else {
                    imageView.setImageResource(R.drawable.tint_face_clock);
                }
            }
            // Type-0 cards use the corner16 placeholder, while type-1 cards use the plain corner
            // placeholder.
            new ImageLoader.Builder(mContext)
                    .placeholder(R.drawable.bg_placeholder_rect_corner16)
                    .error(R.drawable.bg_placeholder_rect_corner16)
                    .centerCrop()
                    .roundedCorners(8)
                    .logStartupTime(helper.getPosition() == 0)
                    .build()
                    .loadUrl(live.getCover(),
                            (ImageView) helper.getView(R.id.item_live_iv_cover));
            // Tags are always made INVISIBLE for type-0 cards here, whatever the live data holds.
            helper.setVisible(R.id.item_live_lv_tag, false);
        } else if (item.getItemType() == 1) {
            // Type 1 reads live and the user base without null checks, so each type-1 item needs
            // both, plus a gender string.
            Live live = item.getLive();
            new ImageLoader.Builder(mContext)
                    .placeholder(R.drawable.bg_placeholder_rect_corner)
                    .error(R.drawable.bg_placeholder_rect_corner)
                    .centerCrop()
                    .roundedCorners(8)
                    .logStartupTime(helper.getPosition() == 0)
                    .build()
                    .loadUrl(live.getCover(),
                            (ImageView) helper.getView(R.id.item_live_iv_cover));
            ((GenderView) helper.getView(R.id.item_live_iv_gender))
                    .updateGenderAndAge(item.getUserBase().getGender().equals(Gender.male.name()),
                            live.getAge());
            ((LocationView) helper.getView(R.id.item_live_iv_loc))
                    .setLocation(live.getDistance(), true);
        }
    }
}
