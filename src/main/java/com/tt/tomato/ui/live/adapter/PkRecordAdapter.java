/*
 * Binds PK history rows: the viewer on the left and the opponent on the right, each with a name,
 * compact score and circular avatar, plus the end time. A result icon is chosen first from
 * surrender flags and then from the raw scores.
 */
package com.tt.tomato.ui.live.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.PkRecord;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.util.NumberFormater;

public class PkRecordAdapter extends BaseQuickAdapter<PkRecord, BaseViewHolder> {

    public PkRecordAdapter() {
        super(R.layout.item_pk_record_new);
    }

    /**
     * Loads the two avatars independently with the same circle crop, placeholder and default error
     * image.
     */
    private void loadAvatars(
            @NonNull BaseViewHolder helper,
            UserBase userLeft, UserBase userRight) {
        new ImageLoader.Builder(mContext)
                .circleCrop()
                .placeholder(R.drawable.bg_placeholder_circle)
                .error(R.drawable.ic_avatar_default)
                .build()
                .loadUrl(userLeft.getAvatar(),
                        helper.getView(R.id.iv_avatar_left));
        new ImageLoader.Builder(mContext)
                .circleCrop()
                .placeholder(R.drawable.bg_placeholder_circle)
                .error(R.drawable.ic_avatar_default)
                .build()
                .loadUrl(userRight.getAvatar(),
                        helper.getView(R.id.iv_avatar_right));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PkRecord item) {
        // The left side is always the record's own user and the right side is the opponent.
        UserBase userLeft = item.getSelf();
        UserBase userRight = item.getOpponent();
        helper.setText(
                R.id.tv_time,
                item.getPKEndTime());
        helper.setText(
                R.id.tv_name_left,
                userLeft.getName());
        // Scores are shown in compact form, but the result below compares the raw long values.
        helper.setText(
                R.id.tv_score_left,
                NumberFormater.formatCompactDecimal(item.getSelfScore()));
        helper.setText(
                R.id.tv_name_right,
                userRight.getName());
        helper.setText(
                R.id.tv_score_right,
                NumberFormater.formatCompactDecimal(item.getOpponentScore()));

        long scoreSelf = item.getSelfScore();
        long scoreOpponent = item.getOpponentScore();
        // Surrender flags decide before scores. An opponent surrender is a win even when the
        // opponent has the higher score. If both flags are set, the opponent check comes first, so
        // the row shows a win.
        if (item.opponentGiveup()) {
            helper.setImageResource(
                    R.id.iv_win_state,
                    R.drawable.icon_pk_record_win);
        } else if (item.selfGiveup()) {
            helper.setImageResource(
                    R.id.iv_win_state,
                    R.drawable.icon_pk_record_fail);
        } else {
            // Equal scores give a draw. Otherwise the higher score wins, so 120 against 80 shows
            // the win icon and 80 against 120 shows the loss icon.
            if (scoreSelf == scoreOpponent) {
                helper.setImageResource(
                        R.id.iv_win_state,
                        R.drawable.icon_pk_record_draw);
            } else if (scoreSelf > scoreOpponent) {
                helper.setImageResource(
                        R.id.iv_win_state,
                        R.drawable.icon_pk_record_win);
            } else {
                helper.setImageResource(
                        R.id.iv_win_state,
                        R.drawable.icon_pk_record_fail);
            }
        }
        loadAvatars(helper, userLeft, userRight);
    }
}
