/*
 * Binds PK invite candidates into rows. Each row shows the user's name, id, country, avatar, match
 * count, wins and win rate. An optional outlined tag is colored from the server-provided color
 * string. Taps on the invite button go through the adapter's child-click listener.
 */
package com.tt.tomato.ui.live.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.Gender;
import com.tt.tomato.data.model.PkGrade;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.util.DensityUtil;

import java.util.Locale;

public class PkAnchorAdapter extends BaseQuickAdapter<PkGrade, BaseViewHolder> {

    public PkAnchorAdapter() {
        super(R.layout.item_pk_invite);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PkGrade item) {
        AppCompatTextView tvUsername = helper.getView(R.id.item_pk_choose_tv_username);
        AppCompatTextView tvTime = helper.getView(R.id.item_pk_choose_tv_times);
        AppCompatTextView tvWin = helper.getView(R.id.item_pk_choose_tv_wins);
        AppCompatTextView tvRate = helper.getView(R.id.item_pk_choose_tv_rate);
        AppCompatTextView tvTag = helper.getView(R.id.item_pk_choose_tv_tag);
        // Invite taps are reported through the item-child click listener.
        helper.addOnClickListener(R.id.item_pk_choose_tv_invite);
        UserBase userBase = item.getUser();
        long times = item.getTimes();
        long win = item.getWins();
        int rate;
        // With no recorded matches, count, wins and rate all show 0, which also avoids dividing by
        // zero. Otherwise the rate is truncated integer division: 7 wins of 9 gives 700 / 9 = 77,
        // shown as "77%".
        if (times <= 0) {
            rate = 0;
            times = 0;
            win = 0;
        } else {
            rate = (int) (win * 100 / times);
        }
        tvRate.setText(rate + "%");
        tvUsername.setText(userBase.getName());
        tvTime.setText(String.valueOf(times));
        tvWin.setText(String.valueOf(win));
        String gender = userBase.getGender();
        if (Gender.male.name().equals(gender)) {
            // The gender drawable sits to the right of the name. The else branch clears it because
            // a recycled view keeps the previous row's drawable.
            tvUsername.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_male_invite, 0);
        } else if (Gender.female.name().equals(gender)) {
            tvUsername.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_female_invite, 0);
        } else {
            tvUsername.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // Locale.ENGLISH makes any numeric conversion in the format string use plain ASCII digits
        // whatever the device locale.
        helper.setText(R.id.item_pk_choose_tv_id, String.format(Locale.ENGLISH, mContext.getString(R.string.uid), userBase.getShortId()));
        helper.setText(R.id.item_pk_choose_tv_country, userBase.getCountry());
        new ImageLoader.Builder(mContext)
                .circleCrop()
                .placeholder(R.drawable.bg_placeholder_circle)
                .error(R.drawable.ic_avatar_default)
                .build()
                .loadUrl(userBase.getAvatar(),
                        helper.getView(R.id.item_pk_choose_iv_avatar));
        String tag = item.getTagName();
        String colorStr = item.getTagColor();
        // The tag shows when both its name and its color are set. Color.parseColor accepts only
        // strings such as "#RRGGBB" or "#AARRGGBB", and throws IllegalArgumentException otherwise.
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(colorStr)) {
            int tagColor = Color.parseColor(colorStr);
            GradientDrawable tagDrawable = new GradientDrawable();
            // Builds an outlined pill with 8dp corners and a 1dp stroke in the tag color, with no
            // fill set; the text uses the same color.
            tagDrawable.setCornerRadius(DensityUtil.dpToPx(8));
            tagDrawable.setStroke(DensityUtil.dpToPx(1), tagColor);
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(tag);
            tvTag.setTextColor(tagColor);
            tvTag.setBackgroundDrawable(tagDrawable);
        } else {
            tvTag.setVisibility(View.GONE);
        }
    }
}
