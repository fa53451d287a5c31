package com.tt.tomato.ui.msg.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.ChatListInfo;
import com.tt.tomato.ui.widget.AvatarView;
import com.tt.tomato.util.DateUtil;

/**
 * The conversation list of the message tab. A tap on the row or on its delete button goes to the
 * item-child click listener.
 */
public class MsgAdapter extends BaseQuickAdapter<ChatListInfo, BaseViewHolder> {

    /** The official conversation, which cannot be deleted. */
    private static final long OFFICIAL_UID = 10000L;

    public MsgAdapter() {
        super(R.layout.item_msg);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatListInfo item) {
        helper.addOnClickListener(R.id.item_msg, R.id.item_msg_delete);
        AvatarView avatarView = helper.getView(R.id.item_msg_av_avatar);
        avatarView.setAvatar(item.getAvatar());
        helper.setText(R.id.item_msg_tv_name, item.getName());
        helper.setText(R.id.item_msg_tv_text, item.getTextInList());
        helper.setText(R.id.item_msg_tv_time, DateUtil.formatDate(item.getTime(), "MM-dd HH:mm"));
        long unread = item.getUnreadCount();
        helper.setText(R.id.item_msg_tv_unread, unread > 99 ? "99+" : String.valueOf(unread));
        helper.setGone(R.id.item_msg_tv_unread, unread > 0);
        helper.setGone(R.id.item_msg_delete, item.getUid() != OFFICIAL_UID);
    }
}
