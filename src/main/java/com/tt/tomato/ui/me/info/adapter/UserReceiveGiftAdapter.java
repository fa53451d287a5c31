/*
 * Shows a user's received gifts in a RecyclerView with a single header row above them. Position 0
 * is a header whose holder is supplied by the caller. Every later position n shows the gift at
 * index n-1 of the list given to setGifts, with its count, name and icon. setGifts replaces the
 * whole list and redraws all rows.
 */
package com.tt.tomato.ui.me.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tt.tomato.R;
import com.tt.tomato.data.model.GiftReceive;
import com.tt.tomato.loader.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

//用户收到的礼物信息展示
public class UserReceiveGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GiftReceive> gifts = new ArrayList<>();
    private LayoutInflater inflater;
    private HeadViewHolder headHolder;


    public UserReceiveGiftAdapter(Context context,HeadViewHolder headHolder){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.headHolder = headHolder;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so an empty gift list still shows the header.
        return gifts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the header at position 0 and type 0 marks gift rows, which is the split
        // onCreateViewHolder checks.
        if(position == 0){
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        if(holder instanceof GiftViewHolder){
            GiftViewHolder giftViewHolder =(GiftViewHolder) holder;
            // The header takes position 0, so position 3 reads gift index 2.
            GiftReceive gr = gifts.get(position - 1);
            // A count of 5 is shown as "X5".
            giftViewHolder.giftCountTv.setText("X" + gr.getCount());
            giftViewHolder.giftNameTv.setText(gr.getName() == null ? "" : gr.getName());
            // The same gift placeholder is used while the icon loads and if loading fails.
            new ImageLoader.Builder(context)
                    .placeholder(R.drawable.ic_placeholder_gift)
                    .error(R.drawable.ic_placeholder_gift)
                    .build()
                    .loadUrl(gr.getIconUrl(),giftViewHolder.giftImg);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if(viewType == 0){
            View view = inflater.inflate(R.layout.item_user_gift, parent, false);
            return new GiftViewHolder(view);
        }

        // Any type other than 0 gets the single header holder passed to the constructor, not a
        // newly inflated view.
        return headHolder;
    }


    static class GiftViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gift_img)
        AppCompatImageView giftImg;
        @BindView(R.id.gift_name_tv)
        AppCompatTextView giftNameTv;
        @BindView(R.id.gift_count_tv)
        AppCompatTextView giftCountTv;
        GiftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setGifts(List<GiftReceive> gifts) {
        // The adapter holds the caller's list reference, and notifyDataSetChanged rebinds every
        // row, header included.
        this.gifts = gifts;
        notifyDataSetChanged();
    }


}
