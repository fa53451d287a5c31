/*
 * Shows a live room's public message list. Each PayloadWrapper in `payloads` is mapped by
 * getItemViewType to a PubViewType ordinal, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder passes the holder to one bind method per holder class. Taps are forwarded to
 * optional listeners set through the setters; a tap on a follow row goes through RelationViewModel
 * and is observed on `lifecycleOwner`, so setRelation must be called first or follow taps do
 * nothing. Partial updates from refreshItem go to the three-argument onBindViewHolder, and GIF
 * stickers are started and stopped as their rows attach and detach.
 */
package com.tt.tomato.ui.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.im.payload.action.RedPackSysText;
import com.tt.tomato.data.im.payload.live.LiveAction;
import com.tt.tomato.data.im.payload.live.LiveChat;
import com.tt.tomato.data.im.payload.live.LiveChatEmoticon;
import com.tt.tomato.data.im.payload.live.LiveEntry;
import com.tt.tomato.data.im.payload.live.LiveFollow;
import com.tt.tomato.data.im.payload.live.LiveGift;
import com.tt.tomato.data.im.payload.live.LiveText;
import com.tt.tomato.data.im.payload.live.LiveTextJump;
import com.tt.tomato.data.im.payload.room.RoomPub;
import com.tt.tomato.data.im.payload.room.RoomPubNotice;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.event.FollowEvent;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.widget.PubTextView;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.NinePatchUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.RelationViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list for every row. getPayloads hands out this same list, so a caller that changes
     * it must also send the matching notify call itself.
     */
    private final List<PayloadWrapper> payloads;
    private RelationViewModel relationViewModel;
    private final Context context;
    private LifecycleOwner lifecycleOwner;
    private PubTextView.OnUsernameClickListener usernameClickListener;
    private View.OnClickListener openVipTipsClickListener;
    private View.OnClickListener sendGiftTipClickListener;
    private View.OnClickListener sendTextTipClickListener;
    private OnPubClickListener textJumpClickListener;
    /**
     * Bubble bitmaps keyed by a message's style value. While this is null, every styled row uses
     * the default message background.
     */
    private SparseArray<Bitmap> bubbleBackgrounds;
    private OnPubClickListener noticeClickListener;
    private OnPubClickListener redPackClickListener;

    /**
     * initialCapacity only pre-sizes the list, which starts empty.
     */
    public PubAdapter(Context context, int initialCapacity) {
        this.context = context;
        payloads = new ArrayList<>(initialCapacity);
    }

    /**
     * Acts only when the image view currently holds a GifDrawable; any other drawable, or none, is
     * left alone, and a GIF that is already running is not started again.
     */
    private void startGif(AppCompatImageView emoticonIv) {
        Drawable drawable = emoticonIv.getDrawable();
        if(drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            if(!gifDrawable.isRunning()) {
                gifDrawable.start();
            }
        }
    }

    /**
     * Mirror of startGif: it stops a running GifDrawable and ignores any other drawable.
     */
    private void stopGif(AppCompatImageView emoticonIv) {
        Drawable drawable = emoticonIv.getDrawable();
        if(drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            if(gifDrawable.isRunning()) {
                gifDrawable.stop();
            }
        }
    }

    /**
     * Sticker rows resume their animation when they come back on screen, paired with
     * onViewDetachedFromWindow stopping it, so a GIF runs only while its row is attached.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if(holder instanceof PubEmoticonViewHolder) {
            startGif(((PubEmoticonViewHolder) holder).emoticonIv);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if(holder instanceof PubEmoticonViewHolder) {
            stopGif(((PubEmoticonViewHolder) holder).emoticonIv);
        }
    }

    // Uses the nine-patch bubble for the given style, falling back to the default message background.
    private void setBubbleBackground(View bgLl, int style) {
        if(bubbleBackgrounds == null) {
            bgLl.setBackgroundResource(R.drawable.bg_live_msg);
        } else {
            // SparseArray.get returns null for a missing key, so a style with no bitmap, such as 3
            // when only 1 and 2 were supplied, also falls back to bg_live_msg.
            Bitmap bitmap = bubbleBackgrounds.get(style);
            if(bitmap == null) {
                bgLl.setBackgroundResource(R.drawable.bg_live_msg);
            } else {
                // The nine-patch drawable is built from the bitmap again on every bind.
                bgLl.setBackground(NinePatchUtil.toDrawable(context, bitmap));
            }
        }
    }

    /**
     * Used by both the full bind and the follow partial update, so the label and left icon always
     * change together.
     */
    private void setFollowState(AppCompatTextView followTv, boolean follow) {
        if(follow) {
            followTv.setText(context.getString(R.string.followed));
            followTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_followed_anchor, 0, 0, 0);
        } else {
            followTv.setText(context.getString(R.string.follow));
            followTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow_anchor, 0, 0, 0);
        }
    }

    /**
     * The payload reaches the three-argument onBindViewHolder: follow rows expect a Boolean,
     * LIVE_USER_ACTION text rows expect a LiveEntry, and other rows ignore it. A null payload
     * arrives as an empty list and causes a full rebind.
     */
    public void refreshItem(int position, Object payload) {
        notifyItemChanged(position, payload);
    }

    /**
     * Only the reference is stored and nothing is notified, so only rows bound afterwards pick up
     * the new bitmaps.
     */
    public void setBubbleBackgrounds(SparseArray<Bitmap> bubbleBackgrounds) {
        this.bubbleBackgrounds = bubbleBackgrounds;
    }

    /**
     * The field is read at click time, so a listener set after the row was bound still receives
     * the tap; a null listener turns the tap into a no-op.
     */
    private void fireOpenVipTipsClick(View v) {
        if(openVipTipsClickListener != null) {
            openVipTipsClickListener.onClick(v);
        }
    }

    private void bindOpenVipTipsHolder(PubOpenVipTipsHolder holder) {
        holder.tipsTv.setOnClickListener(v -> fireOpenVipTipsClick(v));
    }

    private void fireSendTextTipClick(View v) {
        if(sendTextTipClickListener != null) {
            sendTextTipClickListener.onClick(v);
        }
    }

    private void bindSendTextTipHolder(PubSendTextTipHolder holder) {
        holder.tipsTv.setOnClickListener(v -> fireSendTextTipClick(v));
    }

    private void fireSendGiftTipClick(View v) {
        if(sendGiftTipClickListener != null) {
            sendGiftTipClickListener.onClick(v);
        }
    }

    /**
     * Returns quietly when setRelation was never called. Each tap calls follow and observes the
     * returned LiveData again with lifecycleOwner. The row itself is not changed here; its label
     * changes only when a Boolean partial update arrives through refreshItem.
     */
    private void requestFollow(LiveFollow followTips, View rootLl) {
        if(relationViewModel == null) {
            return;
        }
        relationViewModel.follow(true, followTips.getUid())
                .observe(lifecycleOwner, response -> onFollowResult(followTips, response));
    }

    /**
     * On success a FollowEvent with the followed uid and true is posted on the default EventBus;
     * on failure the response code is passed to ToastUtil.
     */
    private void onFollowResult(LiveFollow followTips, BaseResponse response) {
        if(response.isOk()) {
            EventBus.getDefault().post(new FollowEvent(followTips.getUid(), true));
        } else {
            ToastUtil.showShortToast(context, response.getCode());
        }
    }

    /**
     * Forwards only the deeplink of the clicked item, and only when a listener is set.
     */
    private void onTextJumpClick(LiveTextJump textJump, View v) {
        if(textJumpClickListener != null) {
            textJumpClickListener.onTextJump(textJump.getDeeplink());
        }
    }

    /**
     * Passes both the deep link and the type string of the red packet text.
     */
    private void onRedPackClick(RedPackSysText textSys, View v) {
        if(redPackClickListener != null) {
            redPackClickListener.onRedPack(textSys.getDeepLink(), textSys.getType());
        }
    }

    /**
     * Passes the notice text and its on/off flag, so the listener can act on the current notice.
     */
    private void onNoticeClick(RoomPubNotice notice, View v) {
        if(noticeClickListener != null) {
            noticeClickListener.onNotice(notice.getText(), notice.getOnoff());
        }
    }

    /**
     * The root stays disabled once the user is followed, so a followed row cannot trigger another
     * follow request. The avatar is loaded circle-cropped into the round image view.
     */
    private void bindFollowHolder(@NonNull PubFollowViewHolder holder, LiveFollow followTips) {
        setFollowState(holder.followTv, followTips.followed());
        holder.rootLl.setEnabled(!followTips.followed());
        holder.rootLl.setOnClickListener(v -> requestFollow(followTips, v));
        new ImageLoader.Builder(context)
                .placeholder(R.drawable.bg_placeholder_circle)
                .placeholder(R.drawable.ic_avatar_default)
                .circleCrop()
                .build()
                .loadUrl(followTips.getAvatar(), holder.avatarIv);
    }

    private void bindSendGiftTipHolder(PubSendGiftTipHolder holder) {
        holder.tipsTv.setOnClickListener(v -> fireSendGiftTipClick(v));
    }

    /**
     * getItemViewType sends only LIVE_SYS_TEXT_SUPPORT_JUMP to this holder, so the type check
     * always passes for rows created here. As in other system texts, -1 takes the place of a
     * sender uid.
     */
    private void bindTextJumpHolder(@NonNull PubTextJumpViewHolder holder, PayloadWrapper wrapper) {
        if(wrapper.getPayloadType() == PayloadType.LIVE_SYS_TEXT_SUPPORT_JUMP) {
            LiveTextJump textJump = (LiveTextJump) wrapper.getPayload();
            holder.textTv.setUserText(-1, textJump.getText());
            holder.textTv.setOnClickListener(v -> onTextJumpClick(textJump, v));
        }
    }

    /**
     * Every payload type without its own view type ends up here, so one holder can be reused
     * across these cases; each branch therefore sets its own background and username listener.
     */
    private void bindTextHolder(@NonNull PubTextViewHolder holder, PayloadWrapper wrapper) {
        PayloadType payloadType = wrapper.getPayloadType();
        // Clears the left icon that an off-screen tips row may have left on a recycled holder
        // before any branch draws.
        holder.textTv.setCompoundDrawables(null, null, null, null);
        switch(payloadType) {
            // System text: no username taps and the default background.
            case LIVE_SYS_TEXT: {
                LiveText liveText = (LiveText) wrapper.getPayload();
                holder.textTv.setCompoundDrawables(null, null, null, null);
                holder.textTv.setUserText(-1, liveText.getText());
                holder.textTv.setOnUsernameClickListener(null);
                holder.bgLl.setBackgroundResource(R.drawable.bg_live_msg);
                break;
            }
            case LIVE_SYS_FACE_TEXT:
            case LIVE_SYS_TEXT_FORCE: {
                LiveText liveText = (LiveText) wrapper.getPayload();
                holder.textTv.setCompoundDrawables(null, null, null, null);
                holder.textTv.setUserText(-1L, liveText.getText());
                holder.textTv.setOnUsernameClickListener(null);
                holder.bgLl.setBackgroundResource(R.drawable.bg_live_msg);
                break;
            }
            // The sender uid goes with the html, so a tap on the name reaches
            // usernameClickListener; the bubble follows the gift's style value.
            case LIVE_USER_GIFT:{
                LiveGift liveGift = (LiveGift) wrapper.getPayload();
                holder.textTv.setUserText(liveGift.getUser().getUid(), liveGift.getHtml());
                holder.textTv.setOnUsernameClickListener(usernameClickListener);
                setBubbleBackground(holder.bgLl, liveGift.getStyle());
                break;
            }
            case LIVE_USER_CHAT: {
                LiveChat liveChat = (LiveChat) wrapper.getPayload();
                holder.textTv.setUserText(liveChat.getUser().getUid(), liveChat.getHtml());
                holder.textTv.setOnUsernameClickListener(usernameClickListener);
                setBubbleBackground(holder.bgLl, liveChat.getStyle());
                break;
            }
            // Entry messages keep the default background even though they carry a user, unlike
            // gifts and chats.
            case LIVE_USER_ACTION: {
                LiveEntry entry = (LiveEntry) wrapper.getPayload();
                holder.textTv.setUserText(entry.getUser().getUid(), entry.getHtml());
                holder.textTv.setOnUsernameClickListener(usernameClickListener);
                holder.bgLl.setBackgroundResource(R.drawable.bg_live_msg);
                break;
            }
            case LIVE_USER_OTHER: {
                LiveAction action = (LiveAction) wrapper.getPayload();
                holder.textTv.setUserText(action.getUser().getUid(), action.getHtml());
                holder.textTv.setOnUsernameClickListener(usernameClickListener);
                holder.bgLl.setBackgroundResource(R.drawable.bg_live_msg);
                break;
            }
            // The left icon depends on isOnoff. setCompoundDrawables uses the drawable's own
            // bounds, so setBounds to its minimum size must come first or the icon would have no
            // size.
            case ROOM_OFF_SCREEN_TIPS: {
                RoomPub roomPub = (RoomPub) wrapper.getPayload();
                Drawable textLeft = context.getResources().getDrawable(roomPub.isOnoff()?
                        R.drawable.ic_pub_open_tip: R.drawable.ic_pub_close_tip
                );
                textLeft.setBounds(0, 0, textLeft.getMinimumWidth(), textLeft.getMinimumHeight());
                holder.textTv.setCompoundDrawables(textLeft, null, null, null);
                holder.textTv.setCompoundDrawablePadding(DensityUtil.dpToPx(4));
                holder.textTv.setText(roomPub.getText());
                holder.textTv.setOnUsernameClickListener(null);
                holder.bgLl.setBackgroundResource(R.drawable.bg_pub_screen);
                break;
            }
            // The whole text is the tap target and sends the red packet's deep link and type to
            // redPackClickListener.
            case RED_PACKET_SYS_TEXT: {
                RedPackSysText textSys = (RedPackSysText) wrapper.getPayload();
                holder.textTv.setUserText(-1, textSys.getHtml());
                holder.textTv.setOnClickListener(v -> onRedPackClick(textSys, v));
                holder.bgLl.setBackgroundResource(R.drawable.bg_live_msg);
                break;
            }
            // Unknown types show a fixed unsupported-message text and lose any click listener left
            // from a previous binding.
            default: {
                holder.bgLl.setBackgroundResource(R.drawable.bg_live_msg);
                holder.textTv.setText(R.string.unsupported_messages);
                holder.textTv.setOnClickListener(null);
                break;
            }
        }
    }

    /**
     * Only ROOM_NOTICE reaches this holder. With no logged-in user the viewer counts as not the
     * anchor and gets the enter icon.
     */
    private void bindNoticeHolder(@NonNull PubNoticeViewHolder holder, PayloadWrapper wrapper) {
        if(wrapper.getPayloadType() == PayloadType.ROOM_NOTICE) {
            User user = UserManager.getInstance().getUser();
            // The anchor gets an edit icon, everyone else an enter icon.
            boolean anchor = user != null && (user.getUid() == wrapper.getAnchorUid());
            Drawable textLeft = context.getResources().getDrawable(R.drawable.ic_pub_notise);
            textLeft.setBounds(0, 0, textLeft.getMinimumWidth(), textLeft.getMinimumHeight());
            Drawable textRight = context.getResources().getDrawable(anchor? R.drawable.ic_pub_edite: R.drawable.ic_pub_enter);
            textRight.setBounds(0, 0, textRight.getMinimumWidth(), textRight.getMinimumHeight());
            // Both icons need explicit bounds because setCompoundDrawables does not size them.
            holder.textTv.setCompoundDrawables(textLeft, null,textRight, null);
            RoomPubNotice notice = (RoomPubNotice) wrapper.getPayload();
            holder.textTv.setText(notice.getText());
            holder.textTv.setOnClickListener(v -> onNoticeClick(notice, v));
        }
    }

    /**
     * The sticker image URL comes from getText, while the html carries the sender line. Animation
     * is started later, in onViewAttachedToWindow, not here.
     */
    private void bindEmoticonHolder(@NonNull PubEmoticonViewHolder holder, PayloadWrapper wrapper) {
        if(wrapper.getPayloadType() == PayloadType.LIVE_USER_CHAT_STICKER) {
            LiveChatEmoticon liveText = (LiveChatEmoticon) wrapper.getPayload();
            holder.textTv.setUserText(liveText.getUser().getUid(), liveText.getHtml());
            holder.textTv.setOnUsernameClickListener(usernameClickListener);
            setBubbleBackground(holder.bgLl, liveText.getStyle());
            new ImageLoader.Builder(context)
                    .build()
                    .loadUrl(liveText.getText(), holder.emoticonIv);
        }
    }

    @Override
    public int getItemCount() {
        return payloads.size();
    }

    /**
     * Returns the enum ordinal, which onCreateViewHolder compares against the same ordinals. Any
     * type not listed, for example LIVE_USER_CHAT or RED_PACKET_SYS_TEXT, becomes TEXT and is
     * handled by bindTextHolder's switch.
     */
    @Override
    public int getItemViewType(int position) {
        PubViewType viewType;
        switch(payloads.get(position).getPayloadType()) {
            case LIVE_FOLLOW_TIPS:
                viewType = PubViewType.FOLLOW;
                break;
            case LIVE_SEND_TEXT_TIPS:
                viewType = PubViewType.SEND_TEXT_TIPS;
                break;
            case LIVE_SEND_GIFT_TIPS:
                viewType = PubViewType.SEND_GIFT_TIPS;
                break;
            case LIVE_OPEN_VIP_TIPS:
                viewType = PubViewType.LIVE_OPEN_VIP_TIPS;
                break;
            case LIVE_SYS_TEXT_SUPPORT_JUMP:
                viewType = PubViewType.TEXT_JUMP;
                break;
            case ROOM_NOTICE:
                viewType = PubViewType.ROOM_PUB_NOTICE;
                break;
            case LIVE_USER_CHAT_STICKER:
                viewType = PubViewType.EMOTICON;
                break;
            default:
                viewType = PubViewType.TEXT;
                break;
        }
        return viewType.ordinal();
    }

    // Partial updates: a follow state for follow items, or a refreshed entry for user actions.
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloadChanges) {
        // An empty change list means a full bind is needed, so the two-argument overload does the
        // work.
        if(payloadChanges.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            PayloadWrapper wrapper = payloads.get(position);
            if(holder instanceof PubFollowViewHolder) {
                LiveFollow followTips = (LiveFollow) wrapper.getPayload();
                // Only the first change is read, and it must be a Boolean or the cast fails.
                boolean followed = (boolean) payloadChanges.get(0);
                // The new state is written back to the model so that a later full rebind shows the
                // same label.
                followTips.setFollowed(followed);
                PubFollowViewHolder followHolder = (PubFollowViewHolder) holder;
                followHolder.rootLl.setEnabled(!followed);
                setFollowState(followHolder.followTv, followed);
            } else if(holder instanceof PubTextViewHolder) {
                // Only entry messages are refreshed: the stored entry takes the new user and html
                // and the text is redrawn, while the background stays as it was. Partial updates
                // for any other text type change nothing.
                if(wrapper.getPayloadType() == PayloadType.LIVE_USER_ACTION) {
                    LiveChat liveChat = (LiveEntry) wrapper.getPayload();
                    LiveChat liveChatNews = (LiveEntry) payloadChanges.get(0);
                    liveChat.setUser(liveChatNews.getUser());
                    liveChat.setHtml(liveChatNews.getHtml());
                    PubTextViewHolder textHolder = (PubTextViewHolder) holder;
                    textHolder.textTv.setUserText(liveChat.getUser().getUid(), liveChat.getHtml());
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every viewType not matched below, including TEXT, gets the plain text layout and
        // PubTextViewHolder.
        LayoutInflater inflater = LayoutInflater.from(context);
        if(viewType == PubViewType.FOLLOW.ordinal()) {
            View view = inflater.inflate(R.layout.item_pub_follow, parent, false);
            return new PubFollowViewHolder(view);
        } else if(viewType == PubViewType.SEND_GIFT_TIPS.ordinal()) {
            View view = inflater.inflate(R.layout.item_pub_send_gift_tips, parent, false);
            return new PubSendGiftTipHolder(view);
        } else if(viewType == PubViewType.SEND_TEXT_TIPS.ordinal()) {
            View view = inflater.inflate(R.layout.item_pub_send_text_tips, parent, false);
            return new PubSendTextTipHolder(view);
        } else if(viewType == PubViewType.LIVE_OPEN_VIP_TIPS.ordinal()) {
            View view = inflater.inflate(R.layout.item_pub_open_vip_tips, parent, false);
            return new PubOpenVipTipsHolder(view);
        } else if(viewType == PubViewType.TEXT_JUMP.ordinal()) {
            View view = inflater.inflate(R.layout.item_pub_text_jump, parent, false);
            return new PubTextJumpViewHolder(view);
        } else if(viewType == PubViewType.ROOM_PUB_NOTICE.ordinal()) {
            View view = inflater.inflate(R.layout.item_pub_notice, parent, false);
            return new PubNoticeViewHolder(view);
        } else if(viewType == PubViewType.EMOTICON.ordinal()) {
            View view = inflater.inflate(R.layout.item_pub_emoticon, parent, false);
            return new PubEmoticonViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_pub_text, parent, false);
            return new PubTextViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which onCreateViewHolder chose from the same
        // position's type, so the payload casts in each bind method match.
        PayloadWrapper wrapper = payloads.get(position);
        if(holder instanceof PubFollowViewHolder) {
            PubFollowViewHolder followHolder = (PubFollowViewHolder) holder;
            LiveFollow followTips = (LiveFollow) wrapper.getPayload();
            bindFollowHolder(followHolder, followTips);
        } else if(holder instanceof PubSendGiftTipHolder) {
            bindSendGiftTipHolder((PubSendGiftTipHolder) holder);
        } else if(holder instanceof PubSendTextTipHolder) {
            bindSendTextTipHolder((PubSendTextTipHolder) holder);
        } else if(holder instanceof PubOpenVipTipsHolder) {
            bindOpenVipTipsHolder((PubOpenVipTipsHolder) holder);
        } else if(holder instanceof PubTextJumpViewHolder) {
            bindTextJumpHolder((PubTextJumpViewHolder) holder, wrapper);
        } else if(holder instanceof PubNoticeViewHolder) {
            bindNoticeHolder((PubNoticeViewHolder) holder, wrapper);
        } else if(holder instanceof PubEmoticonViewHolder) {
            bindEmoticonHolder((PubEmoticonViewHolder) holder, wrapper);
        } else {
            PubTextViewHolder textHolder = (PubTextViewHolder) holder;
            bindTextHolder(textHolder, wrapper);
        }
    }

    /**
     * With refresh true the insertion is announced as a range; for example, 20 items at index 0
     * give notifyItemRangeInserted(0, 20). Otherwise the whole list is redrawn. An index outside
     * 0..size makes addAll throw before anything is notified.
     */
    public void addPayloads(int index, List<PayloadWrapper> newPayloads, boolean refresh) {
        int count = newPayloads.size();
        payloads.addAll(index, newPayloads);
        if(refresh) {
            notifyItemRangeInserted(index, count);
        } else {
            notifyDataSetChanged();
        }
    }

    public void setRedPackClickListener(OnPubClickListener redPackClickListener) {
        this.redPackClickListener = redPackClickListener;
    }

    public void setUsernameClickListener(PubTextView.OnUsernameClickListener usernameClickListener) {
        this.usernameClickListener = usernameClickListener;
    }

    public void setTextJumpClickListener(OnPubClickListener textJumpClickListener) {
        this.textJumpClickListener = textJumpClickListener;
    }

    public List<PayloadWrapper> getPayloads() {
        return payloads;
    }

    public void setOpenVipTipsClickListener(View.OnClickListener openVipTipsClickListener) {
        this.openVipTipsClickListener = openVipTipsClickListener;
    }

    public void setSendGiftTipClickListener(View.OnClickListener sendGiftTipClickListener) {
        this.sendGiftTipClickListener = sendGiftTipClickListener;
    }

    /**
     * Appends and announces the new last position; for example, a fifth item is announced at
     * position 4.
     */
    public void addPayload(PayloadWrapper payload) {
        payloads.add(payload);
        notifyItemInserted(payloads.size() - 1);
    }

    public void setSendTextTipClickListener(View.OnClickListener sendTextTipClickListener) {
        this.sendTextTipClickListener = sendTextTipClickListener;
    }

    /**
     * Both values are stored together because requestFollow needs the view model for the call and
     * the owner to observe its result.
     */
    public void setRelation(LifecycleOwner lifecycleOwner, RelationViewModel relationViewModel) {
        this.lifecycleOwner = lifecycleOwner;
        this.relationViewModel = relationViewModel;
    }

    public void setNoticeClickListener(OnPubClickListener noticeClickListener) {
        this.noticeClickListener = noticeClickListener;
    }

    /**
     * Each callback has an empty default, so a caller overrides only the ones it needs. The
     * notice, text-jump and red-packet listeners share this type, but each calls only its own
     * method.
     */
    public static abstract class OnPubClickListener {

        public void onNotice(String text, boolean onoff) {
        }

        public void onTextJump(String deeplink) {
        }

        public void onRedPack(String deeplinks, String type) {
        }
    }
}
