/*
 * Binds gift items in a list to rows that show name, price, count, tag image, a "new" badge, four
 * quantity buttons and a PAG combo animation. Tapping the icon or the animation reports the gift,
 * its position and the chosen quantity to the listener, then starts the combo through startPag. At
 * most one row animates at a time: playingPosition and pagViewMap record which view is playing, so
 * starting another position stops the previous one. Partial updates in convertPayloads can stop an
 * animation, change the count or toggle the badge without rebinding the whole row.
 */
package com.tt.tomato.ui.gift;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.Gift;
import com.tt.tomato.loader.image.ImageLoader;

import java.util.List;

import org.libpag.PAGView;

public class GiftAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {
    /**
     * true if need to play pag animation
     */
    private boolean playAnimation;

    /**
     *  position of the last played item
     */
    private int playingPosition = -1;

    /**
     * Maps an adapter position to the PAGView started there; entries are added in startPag and
     * removed when that animation ends.
     */
    private final SparseArray<PAGView> pagViewMap;

    /**
     * Quantity sent with the next click; shared by all rows, so choosing a quantity in one row
     * also affects clicks on other rows.
     */
    private int selectedCount = 1;

    public interface OnGiftItemClickListener {
        /**
         * item click callback
         *
         * @param position item's position
         * @param item     item
         * @param count   gift count selected
         */
        void onGiftClick(int position, Gift item,int count);

        /**
         * gift pag animation end callback
         *
         * @param position item's position
         */
        void onAnimationFinished(int position);
    }

    private OnGiftItemClickListener itemClickListener;

    /**
     * R.layout.item_gift must contain every view id that convert and convertPayloads look up.
     */
    public GiftAdapter(boolean playAnimation) {
        super(R.layout.item_gift);
        this.playAnimation = playAnimation;
        pagViewMap = new SparseArray<>();
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {

        if (view != null) {
            // Set up the animation once per created holder rather than on each bind;
            // setRepeatCount(1) makes each play run once, so onAnimationEnd follows it.
            PAGView pagView = view.findViewById(R.id.pag_combo);
            if (pagView != null) {
                // 加载Pag动画
                pagView.setPath("assets://pag/pag_gift_combo.pag");
                pagView.setRepeatCount(1);
            }
        }
        return super.createBaseViewHolder(view);
    }

    /**
     * 通过position播放相应item的combo动画
     *
     * @param position 位置
     */
    public void playComboAt(int position) {
        // Does nothing if no view is found for that position.
        PAGView pagView = (PAGView) getViewByPosition(position, R.id.pag_combo);
        if (pagView != null) {
            startPag(pagView, position);
        }
    }

    /**
     * 设置是否可播放动画
     *
     * @param enable 是否可播放动画
     */
    public void setPlayAnimation(boolean enable) {
        this.playAnimation = enable;
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, Gift item, @NonNull List<Object> payloads) {
        // Only the first payload is read; any others in the same update are ignored.
        Object payload = payloads.get(0);

        if (payload instanceof String) {
            String playState = (String) payload;
            // The "stop" case looks up the view by this holder's current layout position.
            int position = helper.getLayoutPosition();
            switch (playState) {
                case "stop": {
                    PAGView pagView = pagViewMap.get(position);
                    if (pagView != null) {
                        pagView.stop();
                        pagView.setProgress(0);
                        pagView.setVisibility(View.GONE);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (payload instanceof Long) {
            Long giftCount = (Long) payload;
            // The new count is written into the item as well, so a later full bind shows the same
            // value.
            item.setCount(giftCount);
            AppCompatTextView tvNum = helper.getView(R.id.item_gift_tv_num);
            updateCount(tvNum, giftCount);
        }else if (payload instanceof Boolean){
            // The flag is stored on the item too, keeping full binds and partial updates in
            // agreement.
            Boolean updateIsNewUp = (Boolean) payload;
            //更新是否为最新上线
            item.setIsNewUp(updateIsNewUp);

            AppCompatImageView ivNew = helper.getView(R.id.iv_new);
            if (updateIsNewUp){
                ivNew.setVisibility(View.VISIBLE);
            }else{
                ivNew.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Gift item) {
        // 标签
        AppCompatImageView ivTag = helper.getView(R.id.item_gift_iv_tag);
        AppCompatImageView ivNew = helper.getView(R.id.iv_new);
        // 数量
        AppCompatTextView tvNum = helper.getView(R.id.item_gift_tv_num);
        // 图标
        AppCompatImageView ivIcon = helper.getView(R.id.item_gift_iv_icon);
        // 连击动画
        PAGView pagCombo = helper.getView(R.id.pag_combo);
        // 数量选择的区域
        RelativeLayout rlNum = helper.getView(R.id.item_gift_rl_num);
        // The layout ids run num1 to num4 and map to quantities 1, 10, 99 and 199 in that order.
        RadioButton rb1 = helper.getView(R.id.item_gift_rb_num1);
        RadioButton rb10 = helper.getView(R.id.item_gift_rb_num2);
        RadioButton rb99 = helper.getView(R.id.item_gift_rb_num3);
        RadioButton rb199 = helper.getView(R.id.item_gift_rb_num4);
        // 字体
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/nsbi.ttf");
        rb1.setTypeface(typeface);
        rb10.setTypeface(typeface);
        rb99.setTypeface(typeface);
        rb199.setTypeface(typeface);
        // 点击事件
        rb1.setOnClickListener(v -> select1(rb10, rb99, rb199, v));
        // Each button's handler receives the other three buttons so it can uncheck them.
        rb10.setOnClickListener(v -> select10(rb1, rb99, rb199, v));
        rb99.setOnClickListener(v -> select99(rb1, rb10, rb199, v));
        rb199.setOnClickListener(v -> select199(rb1, rb10, rb99, v));

        // 名称
        helper.setText(R.id.item_gift_tv_name, item.getName());
        // 价格
        helper.setText(R.id.item_gift_tv_diamond, String.valueOf(item.getPrice()));

        // new
        if (item.isNewUp()){
            ivNew.setVisibility(View.VISIBLE);
        }else{
            ivNew.setVisibility(View.GONE);
        }

        // 数量
        updateCount(tvNum, item.getCount());
        // 标签
        if (TextUtils.isEmpty(item.getTag())) {
            ivTag.setVisibility(View.GONE);
            ivTag.setImageDrawable(null);
        } else {
            ivTag.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(item.getTag())
                    .override(Target.SIZE_ORIGINAL)
                    .into(ivTag);
        }
        // 加载图标
        new ImageLoader.Builder(mContext)
                .placeholder(R.drawable.ic_placeholder_gift)
                .error(R.drawable.ic_placeholder_gift)
                .build()
                .loadUrl(item.getIconUrl(), ivIcon);

        // The position is captured at bind time, and the click and animation-end lambdas below all
        // use this captured value.
        int position = helper.getLayoutPosition();
        ivIcon.setOnClickListener(v -> selectOneAndNotify(rb1, rb10, rb99, rb199, pagCombo, position, v));
        // 重置连击动画
        if (pagCombo.isPlaying()) {
            // A recycled view may still be playing the combo of another item, so it is stopped and
            // rewound before reuse.
            pagCombo.stop();
            pagCombo.setProgress(0);
        }
        pagCombo.setVisibility(View.GONE);
        pagCombo.setOnClickListener(v -> onPagClick(pagCombo, position, v));
        // The previous listener is kept in the view tag; it is removed first, or recycled views
        // would build up listeners and report stale positions on end.
        Object tag = pagCombo.getTag();
        if (tag instanceof PAGView.PAGViewListener) {
            pagCombo.removeListener((PAGView.PAGViewListener) tag);
        }
        PAGView.PAGViewListener pagViewListener = new PAGView.PAGViewListener() {
            @Override
            public void onAnimationStart(PAGView pagView) {

            }

            @Override
            public void onAnimationEnd(PAGView pagView) {
                // 重置播放位置并隐藏动画
                playingPosition = -1;
                // Clearing the map entry keeps startPag from later stopping a view that now shows
                // another item.
                pagViewMap.remove(position);
                pagCombo.setVisibility(View.GONE);
                if (itemClickListener != null) {
                    // Reports the position captured when this row was bound.
                    itemClickListener.onAnimationFinished(position);
                }
            }

            @Override
            public void onAnimationCancel(PAGView pagView) {

            }

            @Override
            public void onAnimationRepeat(PAGView pagView) {

            }

            @Override
            public void onAnimationUpdate(PAGView pagView) {

            }
        };
        pagCombo.addListener(pagViewListener);
        pagCombo.setTag(pagViewListener);
    }

    /**
     * Tapping the icon always resets the quantity to 1 before reporting, so its click never sends
     * a quantity picked earlier.
     */
    private void selectOneAndNotify(RadioButton rb1, RadioButton rb10, RadioButton rb99, RadioButton rb199, PAGView pagCombo, int position, View v) {
        // 重置count
        selectedCount = 1;
        // 只选中数量1
        rb1.setChecked(true);
        rb10.setChecked(false);
        rb99.setChecked(false);
        rb199.setChecked(false);

        notifyItemClick(pagCombo, position);
    }

    private void notifyItemClick(PAGView pagCombo, int position) {
        if (itemClickListener != null) {
            // getItem is called with the captured position, so it expects the list unchanged since
            // the last bind.
            itemClickListener.onGiftClick(position, getItem(position),selectedCount);
        }

        // The listener is called before the animation starts, and runs even when playAnimation is
        // false.
        startPag(pagCombo, position);
    }

    private void onPagClick(PAGView pagCombo, int position, View v) {
        notifyItemClick(pagCombo, position);
    }

    public void setItemClickListener(OnGiftItemClickListener listener) {
        this.itemClickListener = listener;
    }

    //-------------------private-------------------

    /**
     * 启动PAG播放（停止之前位置的动画，当前位置从头播放）
     */
    private void startPag(PAGView pagCombo, int position) {
        // When animation is off, the view is only hidden and the tracking state is left untouched.
        if (playAnimation) {
            if (playingPosition != position) {
                // 停止之前位置的动画
                PAGView lastPagView = pagViewMap.get(playingPosition);
                // On the first play playingPosition is -1, so the lookup returns null and nothing
                // is stopped.
                if (lastPagView != null) {
                    lastPagView.stop();
                    lastPagView.setProgress(0);
                    lastPagView.setVisibility(View.GONE);
                }
            }
            // Example: playing at 2 then clicking 5 stops and hides the view at 2, then records 5
            // and puts its view in the map.
            playingPosition = position;
            pagViewMap.put(position, pagCombo);
            pagCombo.setVisibility(View.VISIBLE);
            // 正在播放时从头播放
            if (pagCombo.isPlaying()) {
                // Clicking the row that is already playing restarts the combo from the beginning.
                pagCombo.stop();
                pagCombo.setProgress(0);
            }
            pagCombo.play();
        } else {
            // 直接设置为不可见
            pagCombo.setVisibility(View.GONE);
        }
    }

    private void updateCount(AppCompatTextView tvNum, Long count) {
        // A null, zero or negative count hides the label; for example 3 shows "3" and 0 hides it.
        if (count != null && count > 0) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(String.valueOf(count));
        } else {
            tvNum.setVisibility(View.GONE);
        }
    }

    /**
     * Stores quantity 1 and unchecks the three buttons passed in, the other quantities.
     */
    private void select1(RadioButton rb1, RadioButton rb10, RadioButton rb99, View v) {
        selectedCount = 1;
        rb1.setChecked(false);
        rb10.setChecked(false);
        rb99.setChecked(false);
    }

    /**
     * Stores quantity 10; the parameters hold the buttons for 1, 99 and 199, which are unchecked.
     */
    private void select10(RadioButton rb1, RadioButton rb10, RadioButton rb99, View v) {
        selectedCount = 10;
        rb1.setChecked(false);
        rb10.setChecked(false);
        rb99.setChecked(false);
    }

    /**
     * Stores quantity 99; the parameters hold the buttons for 1, 10 and 199, which are unchecked.
     */
    private void select99(RadioButton rb1, RadioButton rb10, RadioButton rb99, View v) {
        selectedCount = 99;
        rb1.setChecked(false);
        rb10.setChecked(false);
        rb99.setChecked(false);
    }

    /**
     * Stores quantity 199; the parameters hold the buttons for 1, 10 and 99, which are unchecked.
     */
    private void select199(RadioButton rb1, RadioButton rb10, RadioButton rb99, View v) {
        selectedCount = 199;
        rb1.setChecked(false);
        rb10.setChecked(false);
        rb99.setChecked(false);
    }
}
