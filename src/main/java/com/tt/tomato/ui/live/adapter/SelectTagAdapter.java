/*
 * Shows one selectable tag per row, with its image and an optional remaining-days label. Selection
 * state comes from each TagBean, and label text comes from the context given to the constructor.
 */
package com.tt.tomato.ui.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.TagBean;

public class SelectTagAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {
    private Context context;
    public SelectTagAdapter(Context ctx) {
        super(R.layout.item_select_tag);
        context = ctx;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, TagBean tag) {
         RelativeLayout rl = helper.getView(R.id.item_select_tag_cb_tag);
         // The checked flag drives the row's selected state, which its drawable state can reflect.
         rl.setSelected(tag.checked());
        AppCompatImageView iv=helper.getView(R.id.iv_tag);

        // SIZE_ORIGINAL makes Glide load the image at its own pixel size rather than scaling it to
        // the view.
        Glide.with(iv).load(tag.getTagUrl()).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(iv);
        AppCompatTextView textView = helper.getView(R.id.tv_tag);
        int day=tag.getDays();
        // Only a positive day count shows the label. For example, 3 fills tag_down_time with 3,
        // while 0 or less hides it as INVISIBLE, which keeps its space in the layout.
        if(day>0) {
            textView.setVisibility(View.VISIBLE);
           textView.setText(String.format(context.getString(R.string.tag_down_time), day));
        }else{
            textView.setVisibility(View.INVISIBLE);
        }
    }
}
