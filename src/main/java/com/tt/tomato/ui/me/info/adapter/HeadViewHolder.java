/*
 * Holds the views of a user-profile header row in a RecyclerView, covering the photo banner,
 * identity and level badges, social counters, bio, gift empty state and tag list. The constructor
 * binds every annotated field at once, so the fields are ready as soon as the holder exists, and
 * the owning adapter fills them directly through public access.
 */
package com.tt.tomato.ui.me.info.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.AvatarView;
import com.youth.banner.Banner;

public class HeadViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.photo_album)
    public Banner photoAlbum;
    @BindView(R.id.avatar_av)
    public AvatarView avatarAv;
    @BindView(R.id.name_tv)
    public AppCompatTextView nameTv;
    @BindView(R.id.name_ll)
    public LinearLayoutCompat nameLl;
    @BindView(R.id.live_state_siv)
    public AppCompatImageView liveStateIv;
    @BindView(R.id.uid_tv)
    public AppCompatTextView uidTv;
    @BindView(R.id.location_tv)
    public AppCompatTextView locationTv;
    @BindView(R.id.gender_img)
    public AppCompatImageView genderImg;
    @BindView(R.id.level_img)
    public AppCompatImageView levelImg;
    @BindView(R.id.vip_level_iv)
    public AppCompatImageView vipLevelImg;
    @BindView(R.id.fans_ll)
    public LinearLayoutCompat fansLl;
    @BindView(R.id.fans_count_tv)
    public AppCompatTextView fansCountTv;
    @BindView(R.id.follow_ll)
    public LinearLayoutCompat followLl;
    @BindView(R.id.follow_count_tv)
    public AppCompatTextView followCountTv;
    @BindView(R.id.beans_count_tv)
    public AppCompatTextView beanCountTv;
    @BindView(R.id.send_count_tv)
    public AppCompatTextView sendCountTv;
    @BindView(R.id.bio_tv)
    public AppCompatTextView bioTv;
    @BindView(R.id.empty_gift_tv)
    public AppCompatTextView emptyGiftTv;
    /**
     * Declared as plain View, so a view of any class with this id binds.
     */
    @BindView(R.id.title_empty_view)
    public View emptyView;
    @BindView(R.id.user_info_tag_label)
    public RecyclerView labelView;
    @BindView(R.id.user_info_tag_ll)
    public LinearLayoutCompat labelLayout;

    public HeadViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
