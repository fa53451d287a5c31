/*
 * Fills each @BindView field of HeadViewHolder by looking up its id under the given root and
 * casting it to the field's declared class, and clears them again on unbind. Unlike the activity
 * binding it attaches no listeners and keeps no view references of its own, so unbind only has to
 * null the holder's fields. HeadViewHolder's constructor reaches this class through
 * ButterKnife.bind.
 */
package com.tt.tomato.ui.me.info.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.AvatarView;
import com.youth.banner.Banner;

public class HeadViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks a cleared binding.
     */
    private HeadViewHolder target;

    /**
     * All 21 lookups are required: a missing id or a view of another class throws
     * IllegalStateException naming the field from its description string, and the first failure
     * stops the constructor, leaving the later fields unset.
     */
    @UiThread
    public HeadViewHolder_ViewBinding(HeadViewHolder target, View source) {
        this.target = target;

        target.photoAlbum = Utils.findRequiredViewAsType(source, R.id.photo_album, "field 'photoAlbum'", Banner.class);
        target.avatarAv = Utils.findRequiredViewAsType(source, R.id.avatar_av, "field 'avatarAv'", AvatarView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", AppCompatTextView.class);
        target.nameLl = Utils.findRequiredViewAsType(source, R.id.name_ll, "field 'nameLl'", LinearLayoutCompat.class);
        target.liveStateIv = Utils.findRequiredViewAsType(source, R.id.live_state_siv, "field 'liveStateIv'", AppCompatImageView.class);
        target.uidTv = Utils.findRequiredViewAsType(source, R.id.uid_tv, "field 'uidTv'", AppCompatTextView.class);
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", AppCompatTextView.class);
        target.genderImg = Utils.findRequiredViewAsType(source, R.id.gender_img, "field 'genderImg'", AppCompatImageView.class);
        target.levelImg = Utils.findRequiredViewAsType(source, R.id.level_img, "field 'levelImg'", AppCompatImageView.class);
        target.vipLevelImg = Utils.findRequiredViewAsType(source, R.id.vip_level_iv, "field 'vipLevelImg'", AppCompatImageView.class);
        target.fansLl = Utils.findRequiredViewAsType(source, R.id.fans_ll, "field 'fansLl'", LinearLayoutCompat.class);
        target.fansCountTv = Utils.findRequiredViewAsType(source, R.id.fans_count_tv, "field 'fansCountTv'", AppCompatTextView.class);
        target.followLl = Utils.findRequiredViewAsType(source, R.id.follow_ll, "field 'followLl'", LinearLayoutCompat.class);
        target.followCountTv = Utils.findRequiredViewAsType(source, R.id.follow_count_tv, "field 'followCountTv'", AppCompatTextView.class);
        target.beanCountTv = Utils.findRequiredViewAsType(source, R.id.beans_count_tv, "field 'beanCountTv'", AppCompatTextView.class);
        target.sendCountTv = Utils.findRequiredViewAsType(source, R.id.send_count_tv, "field 'sendCountTv'", AppCompatTextView.class);
        target.bioTv = Utils.findRequiredViewAsType(source, R.id.bio_tv, "field 'bioTv'", AppCompatTextView.class);
        target.emptyGiftTv = Utils.findRequiredViewAsType(source, R.id.empty_gift_tv, "field 'emptyGiftTv'", AppCompatTextView.class);
        // emptyView is declared as View, so no cast is needed and any view with this id is
        // accepted.
        target.emptyView = Utils.findRequiredView(source, R.id.title_empty_view, "field 'emptyView'");
        target.labelView = Utils.findRequiredViewAsType(source, R.id.user_info_tag_label, "field 'labelView'", RecyclerView.class);
        target.labelLayout = Utils.findRequiredViewAsType(source, R.id.user_info_tag_ll, "field 'labelLayout'", LinearLayoutCompat.class);
    }

    /**
     * Nulls target before clearing the fields so that a second call throws instead of clearing
     * twice; afterwards every bound field of the holder is null and must not be used.
     */
    @Override
    @CallSuper
    public void unbind() {
        HeadViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the holder's references are dropped; the views themselves stay in the item layout
        // untouched.
        target.photoAlbum = null;
        target.avatarAv = null;
        target.nameTv = null;
        target.nameLl = null;
        target.liveStateIv = null;
        target.uidTv = null;
        target.locationTv = null;
        target.genderImg = null;
        target.levelImg = null;
        target.vipLevelImg = null;
        target.fansLl = null;
        target.fansCountTv = null;
        target.followLl = null;
        target.followCountTv = null;
        target.beanCountTv = null;
        target.sendCountTv = null;
        target.bioTv = null;
        target.emptyGiftTv = null;
        target.emptyView = null;
        target.labelView = null;
        target.labelLayout = null;
    }
}
