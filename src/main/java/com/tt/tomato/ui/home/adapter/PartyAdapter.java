/*
 * Binds party-room cards: cover, voice or video icon, host gender and age, guest avatars, host
 * name, title, optional distance and tag labels. It extends BaseLiveAdapter for the selection
 * reset on removal. Live data and the user base are read without null checks, so every item needs
 * both.
 */
package com.tt.tomato.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.Gender;
import com.tt.tomato.data.model.Live;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.widget.GenderView;
import com.tt.tomato.ui.widget.LabelView;
import com.tt.tomato.ui.widget.LocationView;
import com.tt.tomato.ui.widget.MultiAvatarView;

import java.util.LinkedList;

public class PartyAdapter extends BaseLiveAdapter {
    /**
     * A single tag list is reused across binds, cleared each time so tags never carry over from
     * another item.
     */
    private final LinkedList<String> tagList = new LinkedList<>();

    public PartyAdapter() {
        super(R.layout.item_live_party);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Anchor item) {
        Live live = item.getLive();
        new ImageLoader.Builder(mContext)
                .placeholder(R.drawable.bg_placeholder_rect_corner)
                .error(R.drawable.bg_placeholder_rect_corner)
                .centerCrop()
                .roundedCorners(8)
                .build()
                .loadUrl(live.getCover(),
                        (ImageView) helper.getView(R.id.item_live_iv_cover));
        // isVoice selects the audio icon; otherwise the video icon is shown.
        helper.setImageResource(R.id.item_live_iv_party, item.getLive().isVoice()
                ? R.drawable.icon_party_audio
                : R.drawable.icon_party_video);
        ((GenderView) helper.getView(R.id.item_live_iv_gender))
                .updateGenderAndAge(
                        item.getUserBase().getGender().equals(Gender.male.name()),
                        live.getAge());
        MultiAvatarView mavAvatar = helper.getView(R.id.item_live_mav_avatar);
        // A null guest list makes the avatar strip INVISIBLE so it keeps its space; a non-null
        // list, even an empty one, is shown and passed on.
        if (live.getGuests() == null) {
            mavAvatar.setVisibility(View.INVISIBLE);
        } else {
            mavAvatar.setVisibility(View.VISIBLE);
            mavAvatar.setAvatars(live.getGuests());
        }
        helper.setText(R.id.item_live_tv_name, item.getUserBase().getName());
        helper.setText(R.id.item_live_tv_theme, live.getTitle());
        // Only item type 1 shows the distance view; any other type makes it INVISIBLE.
        if (item.getItemType() == 1) {
            helper.setVisible(R.id.item_live_iv_loc, true);
            ((LocationView) helper.getView(R.id.item_live_iv_loc))
                    .setLocation(live.getDistance(), true);
        } else {
            helper.setVisible(R.id.item_live_iv_loc, false);
        }
        tagList.clear();
        if (live.getNewTagUrlList() != null && !live.getNewTagUrlList().isEmpty()) {
            tagList.addAll(live.getNewTagUrlList());
        }
        ((LabelView) helper.getView(R.id.item_live_lv_tag)).setData(tagList);
    }
}
