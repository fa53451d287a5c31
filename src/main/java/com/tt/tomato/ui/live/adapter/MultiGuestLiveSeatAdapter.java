/*
 * Binds gift-target seats into avatar cells and reports which seats are selected. Each bind loads
 * the seat avatar as a circle. It marks index 0 with a host icon and every other seat with a
 * numbered tag, and it picks both images from the seat's Selected flag. convertPayloads redraws
 * only the selection visuals when a row is notified with a payload. The query methods scan the
 * adapter's data list in order.
 */
package com.tt.tomato.ui.live.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.GiftSeatDto;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiGuestLiveSeatAdapter extends BaseQuickAdapter<GiftSeatDto, BaseViewHolder> {

    private final long hostUid;

    public MultiGuestLiveSeatAdapter(long hostUid) {
        super(R.layout.item_multi_guestlive_seat);
        this.hostUid = hostUid;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GiftSeatDto item) {
        AppCompatImageView vSelect = helper.getView(R.id.item_multi_guestlive_seat_v_select);
        AppCompatImageView ivAvatar = helper.getView(R.id.item_multi_guestlive_seat_iv_avatar);
        AppCompatTextView tvTag = helper.getView(R.id.item_multi_guestlive_seat_tv_tag);
        AppCompatImageView ivHostIcon = helper.getView(R.id.iv_host);
        // INVISIBLE rather than GONE keeps the mark's space, so the cell keeps its size when
        // selection toggles.
        vSelect.setVisibility(item.Selected() ? View.VISIBLE : View.INVISIBLE);
        int pos = helper.getLayoutPosition();
        // Seat index 0 gets the host icon, and any other index shows its number, so index 3
        // displays "3". Both branches set the visibility of both views because a recycled holder
        // keeps the previous row's state.
        if (item.getIndex() == 0) {
            ivHostIcon.setVisibility(View.VISIBLE);
            tvTag.setVisibility(View.GONE);
            if (item.Selected()) {
                ivHostIcon.setImageResource(R.drawable.icon_gift_seat_host_s);
            } else {
                ivHostIcon.setImageResource(R.drawable.icon_gift_seat_host);
            }
        } else {
            ivHostIcon.setVisibility(View.GONE);
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(Integer.toString(item.getIndex()));
            if (item.Selected()) {
                tvTag.setBackgroundResource(R.drawable.bg_multi_guestlive_seat_tag_s);
            } else {
                tvTag.setBackgroundResource(R.drawable.bg_multi_guestlive_seat_tag);
            }
        }
        // The placeholder shows while the avatar loads, and the default avatar replaces it if
        // loading fails.
        new ImageLoader.Builder(mContext)
                .placeholder(R.drawable.bg_placeholder_circle)
                .error(R.drawable.ic_avatar_default)
                .circleCrop()
                .build()
                .loadUrl(item.getAvatar(), ivAvatar);
        // Margins change only when the params are RecyclerView params. The first cell gets 12dp on
        // the left, the last gets 12dp on the right, and the rest get 6dp per side, all with 5dp
        // top and bottom. With a single item, position 0 hits the first branch, so its right
        // margin stays 6dp.
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        if (layoutParams instanceof RecyclerView.LayoutParams) {
            int mr = DensityUtil.dpToPx(6);
            int yMargin = DensityUtil.dpToPx(5);
            if (pos == 0) {
                ((RecyclerView.LayoutParams) layoutParams).setMargins(DensityUtil.dpToPx(12), yMargin, mr, yMargin);
            } else if (pos == mData.size() - 1) {
                ((RecyclerView.LayoutParams) layoutParams).setMargins(mr, yMargin, DensityUtil.dpToPx(12), yMargin);
            } else {
                ((RecyclerView.LayoutParams) layoutParams).setMargins(mr, yMargin, mr, yMargin);
            }
        }
    }

    /**
     * Collects uids of selected seats in list order, skipping null entries, then copies them into
     * a primitive array. Seats with uids 5 (selected), 7 (not) and 9 (selected) give [5, 9]. No
     * selection gives an empty array.
     */
    public long[] getSelectedUids() {
        List<Long> uidList = new ArrayList<>();
        for (GiftSeatDto data : mData) {
            if (data != null && data.Selected()) {
                uidList.add(data.getUid());
            }
        }
        long[] result = new long[uidList.size()];
        int index = 0;
        for (long uid : uidList) {
            result[index] = uid;
            index++;
        }
        return result;
    }

    /**
     * Compares the selected count with the list size, so an empty list reports true. A null entry
     * throws NullPointerException here.
     */
    public boolean isAllSelected() {
        int count = 0;
        for (GiftSeatDto data : mData) {
            if (data.Selected()) {
                count++;
            }
        }
        return count == mData.size();
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, GiftSeatDto item, @NonNull List<Object> payloads) {
        AppCompatImageView vSelect = helper.getView(R.id.item_multi_guestlive_seat_v_select);
        AppCompatTextView tvTag = helper.getView(R.id.item_multi_guestlive_seat_tv_tag);
        AppCompatImageView ivHostIcon = helper.getView(R.id.iv_host);
        // Only the first payload is read, unboxed as the new selection state. A null or
        // non-Boolean first element throws.
        boolean selected = (boolean) payloads.get(0);
        vSelect.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        ivHostIcon.setImageResource(selected ? R.drawable.icon_gift_seat_host_s : R.drawable.icon_gift_seat_host);
        // The host icon follows the payload value, while the tag background is read from the
        // item's own Selected flag.
        tvTag.setBackgroundResource(item.Selected() ? R.drawable.bg_multi_guestlive_seat_tag_s : R.drawable.bg_multi_guestlive_seat_tag);
    }

    /**
     * Returns the selected seat objects themselves in list order, skipping nulls. The list is new
     * on each call, but its elements are the adapter's own items.
     */
    public List<GiftSeatDto> getSelectedSeats() {
        List<GiftSeatDto> seatDtoList = new ArrayList<>();
        for (GiftSeatDto data : mData) {
            if (data != null && data.Selected()) {
                seatDtoList.add(data);
            }
        }
        return seatDtoList;
    }
}
