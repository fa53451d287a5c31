/*
 * Lists gift tickets, each showing its name, price and icon, with a selected background for
 * checked items. The price shows as a plain number or in a per-minute format, chosen once at
 * construction. Two scans of the adapter data report which ticket, if any, is checked.
 */
package com.tt.tomato.ui.live.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.GiftTicket;
import com.tt.tomato.loader.image.ImageLoader;

import java.util.List;

public class TicketAdapter extends BaseQuickAdapter<GiftTicket, BaseViewHolder> {
    /**
     * Fixed for the adapter's life; the no-argument constructor sets it to false.
     */
    private final boolean perMinute;

    public TicketAdapter() {
        this(false);
    }

    public TicketAdapter(boolean perMinute) {
        super(R.layout.item_ticket);
        this.perMinute = perMinute;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GiftTicket item) {
        LinearLayoutCompat ll = helper.getView(R.id.item_ticket_ll_bg);
        ll.setSelected(item.checked());

        helper.setText(R.id.item_ticket_tv_name, item.getName());
        // For example, a price of 10 shows as "10" when perMinute is false. When true, 10 is
        // filled into the ticket_price_per_min_item string instead. mContext is the context held
        // by BaseQuickAdapter.
        if (perMinute) {
            String price = String.format(mContext.getString(R.string.ticket_price_per_min_item), item.getPrice());
            helper.setText(R.id.item_ticket_tv_price, price);
        } else {
            helper.setText(R.id.item_ticket_tv_price, String.valueOf(item.getPrice()));
        }

        AppCompatImageView iv = helper.getView(R.id.item_ticket_iv_gift);
        // A new loader is built for every bound row. The gift placeholder shows both while loading
        // and when loading fails.
        ImageLoader imageLoader = new ImageLoader.Builder(mContext)
                .placeholder(R.drawable.ic_placeholder_gift)
                .error(R.drawable.ic_placeholder_gift)
                .build();
        imageLoader.loadUrl(item.getIcon(), iv);
    }

    /**
     * Returns the first checked ticket in data order, or null if the list is empty or none is
     * checked. For example, with [A unchecked, B checked, C checked], B is returned.
     */
    public GiftTicket getCheckedTicket() {
        GiftTicket checked = null;
        List<GiftTicket> list = this.getData();
        for (GiftTicket ticket : list) {
            if (ticket.checked()) {
                checked = ticket;
                break;
            }
        }
        return checked;
    }

    /**
     * Same scan as getCheckedTicket, but stops at the first checked ticket and returns true. An
     * empty list gives false.
     */
    public boolean hasCheckedTicket() {
        List<GiftTicket> list = this.getData();
        for (GiftTicket ticket : list) {
            if (ticket.checked()) {
                return true;
            }
        }
        return false;
    }
}
