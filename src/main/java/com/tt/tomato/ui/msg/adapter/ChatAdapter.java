/*
 * Renders a chat conversation in a RecyclerView by mapping each ChatInfo to one of several row
 * layouts: official notice, anchor broadcast, guild invite, and text, gift or image split by
 * sender. It can also show a single empty-state row instead. onBindViewHolder routes each row by
 * holder class to a bind method. Those methods share helpers: bindTime places the timestamp by
 * comparing with the next index, bindUploadState shows progress or error on own messages, and the
 * click wiring forwards taps to one OnItemClickListener. The list runs from the newest message at
 * index 0 to older ones at the end: prependItem inserts at 0 and appendItems adds at the tail. The
 * listener and both avatar pendants are read at bind time, so they should be set before rows are
 * bound.
 */
package com.tt.tomato.ui.msg.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.tt.tomato.R;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.data.model.ChatInfo;
import com.tt.tomato.data.model.ChatMsg;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.loader.image.CornerType;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.msg.util.LinkTextHelper;
import com.tt.tomato.ui.widget.AvatarView;
import com.tt.tomato.util.DateUtil;
import com.tt.tomato.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list in display order. It changes only through appendItems, prependItem and
     * updateState, and each of these follows the change with a notify call.
     */
    private final List<ChatInfo> items;
    private final Context context;
    /**
     * When true and items is empty, the adapter reports one EMPTY row instead of zero rows.
     * Setting it does not notify the RecyclerView by itself.
     */
    private boolean showEmpty = false;
    /**
     * Passed as the first, pendant argument of setPendantAndAvatar on rows where isMe() is true;
     * otherAvatar plays the same part for the other side.
     */
    private String selfAvatar;
    private String otherAvatar;
    /**
     * May be null. Every bind method checks it before attaching handlers, so rows bound while it
     * is null get no click handlers from this adapter, and the dispatch methods below rely on it
     * being set.
     */
    private OnItemClickListener itemClickListener;

    public ChatAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Reports a broadcast tap with goLl and the item; the position is the one captured when the
     * row was bound.
     */
    private void dispatchBrocastClick(ChatOfficialBrocastViewHolder holder, int position, ChatInfo item, View view) {
        itemClickListener.onItemClick(holder.goLl,position,item);
    }

    private void bindGuildInvite(ChatGuildInviteViewHolder holder, ChatInfo item, int position) {
        if (itemClickListener != null)
            holder.rootCl.setOnClickListener(v -> dispatchGuildInviteClick(holder, position, item, v));

        // The item text is parsed as legacy-mode HTML, so tags in it are rendered rather than
        // shown literally.
        holder.textTv.setText(HtmlCompat.fromHtml(item.getText(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        holder.avatarAv.setAvatar(item.getAvatar());
        // Visibility is set explicitly in both cases so that a recycled row never keeps the button
        // from an earlier INVITE_NOTICE item.
        holder.btnTv.setVisibility(item.getPayloadType() != PayloadType.INVITE_NOTICE ? View.GONE : View.VISIBLE);
        bindTime(holder.timeTv, item, position);
    }

    /**
     * Pauses a GIF drawable held by the view. Any other drawable, including null, fails the
     * instanceof test and is left alone. Used on detach so that off-screen image rows stop
     * animating.
     */
    private void stopGifIfRunning(AppCompatImageView img) {
        Drawable drawable = img.getDrawable();
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            if (gifDrawable.isRunning()) gifDrawable.stop();
        }
    }

    /**
     * Row-root taps pass a null item, so the listener tells them from bubble or avatar taps by the
     * view and the missing item.
     */
    private void dispatchTextSelfClick(ChatTextSelfViewHolder holder, int position, View view) {
        itemClickListener.onItemClick(holder.rootRl, position, null);
    }

    /**
     * Text-plus-image official layout: it hides the single-image and plain-text views and fills
     * mixLl. The image is requested as a bitmap, centre-cropped, with only the top-right corner
     * rounded by 16 and the official placeholder used for both loading and error.
     */
    private void bindOfficialMix(ChatOfficialViewHolder holder, int position, ChatInfo info, String msg, String url, String imgUrl) {
        holder.imgIv.setVisibility(View.GONE);
        holder.textTv.setVisibility(View.GONE);
        holder.mixLl.setVisibility(View.VISIBLE);
        holder.mixTextTv.setText(msg);

        new ImageLoader.Builder(context)
                .asBitmap()
                .placeholder(R.drawable.bg_placeholder_official)
                .error(R.drawable.bg_placeholder_official)
                .roundedCorners(16, CornerType.TOP_RIGHT)
                .centerCrop()
                .build()
                .loadUrl(imgUrl, holder.mixImgIv);

        // The block is clickable only when a deeplink is present. With an empty one, this bind
        // clears any earlier handler.
        if (!url.isEmpty()) {
            holder.mixLl.setOnClickListener(v -> dispatchMixClick(holder, position, info, v));
        } else {
            holder.mixLl.setOnClickListener(null);
            // setOnClickListener(null) still marks a View clickable, so clickable is switched off
            // afterwards to stop press feedback on a block with no link.
            holder.mixLl.setClickable(false);
        }
    }

    /**
     * Gift from the other side: bindGift fills the image, avatar and time, then the whole row
     * forwards root taps.
     */
    private void bindGiftOthers(ChatGiftOthersViewHolder holder, ChatInfo item, int position) {
        bindGift(holder.receiveTv, holder.giftIv, holder.timeTv, holder.avatarAv, item, position);
        if (itemClickListener != null)
            holder.rootRl.setOnClickListener(v -> dispatchGiftOthersClick(holder, position, v));
    }

    private void dispatchGuildInviteClick(ChatGuildInviteViewHolder holder, int position, ChatInfo item, View view) {
        itemClickListener.onItemClick(holder.rootCl, position, item);
    }

    /**
     * Image-only official layout: the other two layouts are hidden, and imgUrl loads with all
     * corners rounded by 16 and the same rectangular placeholder for loading and error.
     */
    private void bindOfficialImage(ChatOfficialViewHolder holder, int position, ChatInfo info, String imgUrl) {
        holder.mixLl.setVisibility(View.GONE);
        holder.textTv.setVisibility(View.GONE);
        holder.imgIv.setVisibility(View.VISIBLE);
        new ImageLoader.Builder(context)
                .placeholder(R.drawable.bg_placeholder_rect_corner16)
                .error(R.drawable.bg_placeholder_rect_corner16)
                .roundedCorners(16)
                .build()
                .loadUrl(imgUrl, holder.imgIv);

        // The tap on the image reports imgIv with the item, unlike the root tap, which passes
        // null.
        if (itemClickListener != null)
            holder.imgIv.setOnClickListener(v -> dispatchOfficialImageClick(holder, position, info, v));
    }

    private void dispatchTextViewClick(AppCompatTextView tv, int position, ChatInfo info, View
            view) {
        itemClickListener.onItemClick(tv, position, info);
    }

    /**
     * Shared by own and others' text rows. Others' rows pass null for uploadingPbr and
     * uploadErrorIv, so the retry handler is skipped, and bindUploadState is reached only through
     * the isMe() branch, where it also returns early on nulls.
     */
    private void bindTextMessage(AppCompatTextView textTv, AppCompatTextView timeTv, AvatarView avatarAv, ProgressBar uploadingPbr, AppCompatImageView uploadErrorIv, ChatInfo info, int position) {
        if (itemClickListener != null) {
            textTv.setOnClickListener(v -> dispatchTextViewClick(textTv, position, info, v));
            avatarAv.setOnClickListener(v -> dispatchTextAvatarClick(avatarAv, position, info, v));
            if (null != uploadErrorIv)
                uploadErrorIv.setOnClickListener(v -> dispatchTextRetryClick(uploadErrorIv, position, info, v));
        }
        // The text goes through LinkTextHelper with the view and the raw message, not through
        // setText.
        LinkTextHelper.INSTANCE.makeTextViewSupportLink(textTv, info.getText());
        if (info.isMe()) {
            // The own avatar image comes from the logged-in User in UserManager rather than from
            // the item, with selfAvatar as its pendant.
            User user = UserManager.getInstance().getUser();
            avatarAv.setPendantAndAvatar(selfAvatar, user.getAvatar());

            // Only own messages carry an upload state to show.
            bindUploadState(uploadingPbr, uploadErrorIv, info);
        } else {
            avatarAv.setPendantAndAvatar(otherAvatar, info.getAvatar());
        }

        bindTime(timeTv, info, position);
    }

    private void dispatchImgSelfClick(ChatImgSelfViewHolder holder, int position, View view) {
        itemClickListener.onItemClick(holder.rootRl, position, null);
    }

    private void dispatchTextAvatarClick(AvatarView avatar, int position, ChatInfo item, View view) {
        itemClickListener.onItemClick(avatar, position, item);
    }

    // The time is shown on the last item, or when the next item is more than two minutes older.
    private boolean needsTimeHeader(ChatInfo item, int position) {
        // Example with 5 items: position 4 always shows the time. At position 2 with time
        // 1,000,000 ms and item 3 at 870,000 ms, the gap of 130,000 exceeds 120,000, so the time
        // shows; with item 3 at 900,000 the gap is 100,000 and the time is hidden. A gap of
        // exactly 120,000 also hides it.
        int count = items.size();
        if (position == count - 1) {
            return true;
        }
        // The higher index holds the earlier message because newer messages sit at lower indexes.
        int previousIndex = position + 1;
        return previousIndex < count &&
                item.getTime() - items.get(previousIndex).getTime() > 120000L;
    }

    /**
     * Gift rows for both sides. The item's text field is used as the gift image URL and is loaded
     * with default loader options.
     */
    private void bindGift(AppCompatTextView tv, AppCompatImageView img, AppCompatTextView timeTv, AvatarView avatar, ChatInfo item, int position) {
        if (itemClickListener != null)
            avatar.setOnClickListener(v -> dispatchGiftAvatarClick(avatar, position, item, v));

        loadImage(item.getText(), img);

        if (item.isMe()) {
            User user = UserManager.getInstance().getUser();
            // Same own-versus-other avatar split as for text rows.
            avatar.setPendantAndAvatar(selfAvatar, user.getAvatar());
        } else {
            avatar.setPendantAndAvatar(otherAvatar, item.getAvatar());
        }
        bindTime(timeTv, item, position);
    }

    /**
     * Own text row: passes its progress bar and error icon so that the upload state and the retry
     * tap work.
     */
    private void bindTextSelf(ChatTextSelfViewHolder holder, ChatInfo item, int position) {
        bindTextMessage(holder.textTv, holder.timeTv, holder.avatarAv, holder.uploadingPbr, holder.uploadErrorIv, item, position);
        if (itemClickListener != null)
            holder.rootRl.setOnClickListener(v -> dispatchTextSelfClick(holder, position, v));
    }

    private void dispatchImgOthersClick(ChatImgOthersViewHolder holder, int position, View view) {
        itemClickListener.onItemClick(holder.rootRl, position, null);
    }

    private void dispatchOfficialTextClick(ChatOfficialViewHolder holder, int position, ChatInfo info, View view) {
        itemClickListener.onItemClick(holder.textTv, position, info);
    }

    private void bindTextOthers(ChatTextOthersViewHolder holder, ChatInfo item, int position) {
        // Others' rows have no upload views, so null is passed for both.
        bindTextMessage(holder.textTv, holder.timeTv, holder.avatarAv, null, null, item, position);
        if (itemClickListener != null)
            holder.rootRl.setOnClickListener(v -> dispatchTextOthersClick(holder, position, v));
    }

    private void dispatchTextOthersClick(ChatTextOthersViewHolder holder, int position, View view) {
        itemClickListener.onItemClick(holder.rootRl, position, null);
    }

    private void dispatchGiftOthersClick(ChatGiftOthersViewHolder holder, int position, View view) {
        itemClickListener.onItemClick(holder.rootRl, position, null);
    }

    /**
     * Resumes a GIF that stopGifIfRunning paused when the row left the window; a drawable that is
     * not a GIF is ignored.
     */
    private void startGifIfStopped(AppCompatImageView img) {
        Drawable drawable = img.getDrawable();
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            if (!gifDrawable.isRunning()) gifDrawable.start();
        }
    }

    /**
     * Text-only official layout. With a deeplink, a blue label from click_link is appended as HTML
     * and the whole string is parsed in compact mode, so the message itself is read as HTML too.
     * Without a deeplink, the message is set as plain text.
     */
    private void bindOfficialText(ChatOfficialViewHolder holder, int position, ChatInfo info, String msg, String url) {
        holder.mixLl.setVisibility(View.GONE);
        holder.imgIv.setVisibility(View.GONE);
        holder.textTv.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(url)) {
            holder.textTv.setText(msg);
            holder.textTv.setOnClickListener(null);
            // As in bindOfficialMix, clickable is cleared because removing the listener alone
            // leaves the view clickable.
            holder.textTv.setClickable(false);
        } else {
            msg += "<font color='#4A90E2'>" + context.getString(R.string.click_link) + "</font>";
            holder.textTv.setText(HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_COMPACT));
            if (itemClickListener != null)
                holder.textTv.setOnClickListener(v -> dispatchOfficialTextClick(holder, position, info, v));
        }
    }

    private void dispatchImageAvatarClick(AvatarView avatar, int position, ChatInfo item, View view) {
        itemClickListener.onItemClick(avatar, position, item);
    }

    @Override
    public int getItemCount() {
        // A single placeholder row when showEmpty is set and the list is empty. getItemViewType
        // and onBindViewHolder test the same condition, so position 0 never indexes the empty
        // list.
        if (showEmpty && items.size() == 0)
            return 1;
        return items.size();
    }

    private void dispatchImageRetryClick(AppCompatImageView img, int position, ChatInfo item, View view) {
        itemClickListener.onItemRetry(img, position, item);
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty && items.size() == 0) {
            // View types are ChatViewType ordinals, and onCreateViewHolder matches against the
            // same ordinals, so both sides stay in step if the enum changes.
            return ChatViewType.EMPTY.ordinal();
        }
        ChatInfo item = items.get(position);
        // Each ChatInfo selects its own layout through getChatViewType.
        return item.getChatViewType().ordinal();
    }

    private void dispatchOfficialClick(ChatOfficialViewHolder holder, int position, View v) {
        itemClickListener.onItemClick(holder.rootRl, position, null);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        // Rows are inflated against parent without attaching, so parent supplies the layout params
        // and RecyclerView handles the attachment itself.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == ChatViewType.EMPTY.ordinal()) {
            View view = inflater.inflate(R.layout.item_chat_empty, parent, false);
            return new ChatEmptyViewHolder(view);
        } else if (viewType == ChatViewType.OFFICIAL.ordinal()) {
            View view = inflater.inflate(R.layout.item_chat_offical, parent, false);
            return new ChatOfficialViewHolder(view);
        } else if (viewType == ChatViewType.OFFICIAL_BROADCAST.ordinal()) {
            View view = inflater.inflate(R.layout.item_chat_offical_brocast, parent, false);
            return new ChatOfficialBrocastViewHolder(view);
        } else if (viewType == ChatViewType.TEXT_SELF.ordinal()) {
            View view = inflater.inflate(R.layout.item_chat_text_self, parent, false);
            return new ChatTextSelfViewHolder(view);
        } else if (viewType == ChatViewType.TEXT_OTHERS.ordinal()) {
            View view = inflater.inflate(R.layout.item_chat_text_others, parent, false);
            return new ChatTextOthersViewHolder(view);
        } else if (viewType == ChatViewType.GIFT_SELF.ordinal()) {
            View view = inflater.inflate(R.layout.item_chat_gift_self, parent, false);
            return new ChatGiftSelfViewHolder(view);
        } else if (viewType == ChatViewType.GIFT_OTHERS.ordinal()) {
            View view = inflater.inflate(R.layout.item_chat_gift_others, parent, false);
            return new ChatGiftOthersViewHolder(view);
        } else if (viewType == ChatViewType.IMG_SELF.ordinal()) {
            View view = inflater.inflate(R.layout.item_chat_img_self, parent, false);
            return new ChatImgSelfViewHolder(view);
        } else if (viewType == ChatViewType.IMG_OTHERS.ordinal()) {
            View view = inflater.inflate(R.layout.item_chat_img_others, parent, false);
            return new ChatImgOthersViewHolder(view);
        } else if (viewType == ChatViewType.GUILD_NOTICE.ordinal()) {
            View view = inflater.inflate(R.layout.item_chat_guild_invite, parent, false);
            return new ChatGuildInviteViewHolder(view);
        }

        return null;
    }

    /**
     * Broadcast rows: the anchor_broadcast format receives the anchor name and then the message
     * text as its two arguments, in that order.
     */
    private void bindOfficialBrocast(ChatOfficialBrocastViewHolder holder, ChatInfo item, int position) {
        if(itemClickListener!=null) holder.goLl.setOnClickListener(v->dispatchBrocastClick(holder,position,item,v));
        String text = context.getString(R.string.anchor_broadcast);
        holder.textTv.setText(String.format(text, item.getAnchorName(), item.getText()));
        holder.anchorAvatarIv.setImage(item.getAnchorAvatar());
        bindTime(holder.timeTv, item, position);
    }

    /**
     * Compares item.getState() with the ChatMsg.State ordinals: uploading shows the spinner,
     * succeeded hides both, failed shows the error icon. Any other value leaves both views as the
     * recycled row had them. The early return on a null argument is how others' rows opt out.
     */
    private void bindUploadState(ProgressBar uploadingPbr, AppCompatImageView uploadErrorIv, ChatInfo item) {
        if (null == uploadErrorIv || null == uploadingPbr || null == item) return;

        int state = item.getState();
        if (state == ChatMsg.State.UPLOADING.ordinal()) {
            uploadingPbr.setVisibility(View.VISIBLE);
            uploadErrorIv.setVisibility(View.GONE);
        } else if (state == ChatMsg.State.SUCCEED.ordinal()) {
            uploadingPbr.setVisibility(View.GONE);
            uploadErrorIv.setVisibility(View.GONE);
        } else if (state == ChatMsg.State.FAILED.ordinal()) {
            uploadingPbr.setVisibility(View.GONE);
            uploadErrorIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(
            @NonNull final RecyclerView.ViewHolder holder, int position) {
        // The empty holder has no data, and returning before items.get avoids indexing the empty
        // list.
        if (holder instanceof ChatEmptyViewHolder) {
            return;
        }
        ChatInfo item = items.get(position);

        // The holder class was chosen from the view type in onCreateViewHolder, so this chain
        // mirrors that mapping.
        if (holder instanceof ChatOfficialViewHolder) {
            bindOfficial((ChatOfficialViewHolder) holder, item, position);
        } else if (holder instanceof ChatOfficialBrocastViewHolder) {
            bindOfficialBrocast((ChatOfficialBrocastViewHolder) holder, item, position);
        } else if (holder instanceof ChatTextSelfViewHolder) {
            bindTextSelf((ChatTextSelfViewHolder) holder, item, position);
        } else if (holder instanceof ChatTextOthersViewHolder) {
            bindTextOthers((ChatTextOthersViewHolder) holder, item, position);
        } else if (holder instanceof ChatGiftSelfViewHolder) {
            bindGiftSelf((ChatGiftSelfViewHolder) holder, item, position);
        } else if (holder instanceof ChatGiftOthersViewHolder) {
            bindGiftOthers((ChatGiftOthersViewHolder) holder, item, position);
        } else if (holder instanceof ChatImgSelfViewHolder) {
            bindImgSelf((ChatImgSelfViewHolder) holder, item, position);
        } else if (holder instanceof ChatImgOthersViewHolder) {
            bindImgOthers((ChatImgOthersViewHolder) holder, item, position);
        } else if (holder instanceof ChatGuildInviteViewHolder) {
            bindGuildInvite((ChatGuildInviteViewHolder) holder, item, position);
        }
    }

    private void dispatchGiftSelfClick(ChatGiftSelfViewHolder holder, int position, View view) {
        itemClickListener.onItemClick(holder.rootRl, position, null);
    }

    private void dispatchImageClick(AppCompatImageView img, int position, ChatInfo item, View view) {
        itemClickListener.onItemClick(img, position, item);
    }

    /**
     * Own image row. bindImage runs afterwards and attaches its own handler to uploadErrorIv,
     * which replaces the one set here, so taps on the error icon reach onItemRetry.
     */
    private void bindImgSelf(ChatImgSelfViewHolder holder, ChatInfo item, int position) {
        if (itemClickListener != null) {
            holder.uploadErrorIv.setOnClickListener(v -> dispatchUploadErrorClick(holder, position, item, v));
            holder.rootRl.setOnClickListener(v -> dispatchImgSelfClick(holder, position, v));
        }
        bindImage(holder.imgIv, holder.timeTv, holder.avatarAv, holder.uploadingPbr, holder.uploadErrorIv, item, position);
    }

    private void bindImgOthers(ChatImgOthersViewHolder holder, ChatInfo item, int position) {
        if (itemClickListener != null)
            holder.rootRl.setOnClickListener(v -> dispatchImgOthersClick(holder, position, v));
        // Others' image rows have no upload views, so null is passed for both.
        bindImage(holder.imgIv, holder.timeTv, holder.avatarAv, null, null, item, position);
    }

    private void dispatchTextRetryClick(AppCompatImageView img, int position, ChatInfo item, View view) {
        itemClickListener.onItemRetry(img, position, item);
    }

    private void bindGiftSelf(ChatGiftSelfViewHolder holder, ChatInfo item, int position) {
        bindGift(holder.sendTv, holder.giftIv, holder.timeTv, holder.avatarAv, item, position);
        if (itemClickListener != null)
            holder.rootRl.setOnClickListener(v -> dispatchGiftSelfClick(holder, position, v));
    }

    private void dispatchGiftAvatarClick(AvatarView avatar, int position, ChatInfo item, View view) {
        itemClickListener.onItemClick(avatar, position, item);
    }

    /**
     * Hidden timestamps use GONE so they take no space in the row.
     */
    private void bindTime(AppCompatTextView timeTv, ChatInfo item, int position) {
        if (needsTimeHeader(item, position)) {
            timeTv.setVisibility(View.VISIBLE);
            // Shown as month-day hour:minute, with no year.
            timeTv.setText(formatTime(item.getTime()));
        } else {
            timeTv.setVisibility(View.GONE);
        }
    }

    private void dispatchMixClick(ChatOfficialViewHolder holder, int position, ChatInfo info, View view) {
        itemClickListener.onItemClick(holder.mixLl, position, info);
    }

    private void dispatchOfficialImageClick(ChatOfficialViewHolder holder, int position, ChatInfo info, View view) {
        itemClickListener.onItemClick(holder.imgIv, position, info);
    }

    /**
     * Stops GIF animation for image rows that scroll off-screen; other row types show no GIF in a
     * bound view.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof ChatImgOthersViewHolder) {
            stopGifIfRunning(((ChatImgOthersViewHolder) holder).imgIv);
        } else if (holder instanceof ChatImgSelfViewHolder) {
            stopGifIfRunning(((ChatImgSelfViewHolder) holder).imgIv);
        }
    }

    private void dispatchUploadErrorClick(ChatImgSelfViewHolder holder, int position, ChatInfo item, View view) {
        itemClickListener.onItemClick(holder.uploadErrorIv, position, item);
    }

    /**
     * Restarts GIFs paused on detach when the row comes back.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof ChatImgOthersViewHolder) {
            startGifIfStopped(((ChatImgOthersViewHolder) holder).imgIv);
        } else if (holder instanceof ChatImgSelfViewHolder) {
            startGifIfStopped(((ChatImgSelfViewHolder) holder).imgIv);
        }
    }

    /**
     * Picks a layout by which fields are non-empty: text and image give the mixed layout, text
     * only the text layout, and image only the image layout. When both are empty, no branch runs
     * and the three views keep their visibility from the row's previous bind. The deeplink is used
     * only by the mixed and text layouts.
     */
    private void bindOfficial(ChatOfficialViewHolder holder, ChatInfo item, int position) {
        String msg = item.getText();
        String url = item.getDeeplink();
        String imgUrl = item.getImgUrl();

        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(imgUrl)) {
            bindOfficialMix(holder, position, item, msg, url, imgUrl);
        } else if (!TextUtils.isEmpty(msg)) {
            bindOfficialText(holder, position, item, msg, url);
        } else if (!TextUtils.isEmpty(imgUrl)) {
            bindOfficialImage(holder, position, item, imgUrl);
        }

        bindTime(holder.timeTv, item, position);

        // The root tap is wired for every official row, whichever layout was chosen.
        if (itemClickListener != null)
            holder.rootRl.setOnClickListener(v -> dispatchOfficialClick(holder, position, v));
    }

    /**
     * Shared by own and others' image rows; the item text is the image URL.
     */
    private void bindImage(AppCompatImageView bigImgIv,
                           AppCompatTextView timeTv,
                           AvatarView avatarAv,
                           ProgressBar uploadingPbr, AppCompatImageView uploadErrorIv,
                           ChatInfo item,
                           int position) {
        if (itemClickListener != null) {
            bigImgIv.setOnClickListener(v -> dispatchImageClick(bigImgIv, position, item, v));
            avatarAv.setOnClickListener(v -> dispatchImageAvatarClick(avatarAv, position, item, v));
            if (null != uploadErrorIv)
                uploadErrorIv.setOnClickListener(v -> dispatchImageRetryClick(uploadErrorIv, position, item, v));
        }

        if (item.isMe()) {
            // Own images are aligned to the end edge of the fixed-width view and others' images to
            // the start edge.
            bigImgIv.setScaleType(ImageView.ScaleType.FIT_END);
        } else {
            bigImgIv.setScaleType(ImageView.ScaleType.FIT_START);
        }

        String url = item.getText();
        ViewGroup.LayoutParams params = bigImgIv.getLayoutParams();

        int size;
        // Example: a URL ending in ".gif" gets an 80 dp width and max height, and any other URL
        // gets 157 dp. The suffix test is case-sensitive, so ".GIF" takes the 157 dp size.
        if (url.endsWith(".gif")) {
            size = DensityUtil.dpToPx(80);
            params.width = size;
        } else {
            size = DensityUtil.dpToPx(157);
            params.width = size;
        }
        bigImgIv.setMaxHeight(size);
        // Setting the params again is what applies the changed width to a recycled view.
        bigImgIv.setLayoutParams(params);
        new ImageLoader.Builder(context)
                .placeholder(R.drawable.bg_placeholder_rect_corner16)
                .error(R.drawable.bg_placeholder_rect_corner16)
                .roundedCorners(8)
                .build()
                .loadUrl(item.getText(), bigImgIv);
        if (item.isMe()) {
            User user = UserManager.getInstance().getUser();
            avatarAv.setPendantAndAvatar(selfAvatar, user.getAvatar());
            bindUploadState(uploadingPbr, uploadErrorIv, item);
        } else {
            avatarAv.setPendantAndAvatar(otherAvatar, item.getAvatar());
        }
        bindTime(timeTv, item, position);
    }

    /**
     * Loads with default options: no placeholder, error image or corner rounding.
     */
    private void loadImage(String url, ImageView imgIv) {
        new ImageLoader.Builder(context).build().loadUrl(url, imgIv);
    }

    private String formatTime(long time) {
        return DateUtil.format(time, "MM-dd HH:mm");
    }

    /**
     * Appends older messages at the end. An empty list uses a full refresh, because the
     * placeholder row may be showing and a range insert would not account for it. Otherwise the
     * old last row is rebound, because as the last row it always showed its time and now its time
     * depends on the first new item. Example: 10 items plus 5 inserts rows 10 to 14 and rebinds
     * row 9.
     */
    public void appendItems(List<ChatInfo> items) {
        if (this.items.size() == 0) {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        } else {
            int start = this.items.size();
            this.items.addAll(items);
            this.notifyItemRangeInserted(start, items.size());
            this.notifyItemChanged(start - 1);
        }
    }

    /**
     * Inserts the newest message at index 0, with a full refresh when empty for the same
     * placeholder reason as appendItems. No other row needs a rebind, because a row's time depends
     * only on the row after it and the old first row keeps the same successor.
     */
    public void prependItem(ChatInfo item) {
        if (this.items.size() == 0) {
            this.items.add(0, item);
            this.notifyDataSetChanged();
        } else {
            this.items.add(0, item);
            this.notifyItemRangeInserted(0, 1);
        }
    }

    /**
     * Takes effect on the next layout or notify call, not immediately.
     */
    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    public void setSelfAvatar(String selfAvatar) {
        this.selfAvatar = selfAvatar;
    }

    public void setOtherAvatar(String otherAvatar) {
        this.otherAvatar = otherAvatar;
    }

    /**
     * Read at bind time only, so rows bound before this call keep whatever handlers they had.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //更新指定msgid的消息的deliver状态
    public void updateState(long dbId, int state) {
        for (int i = 0, length = items.size(); i < length; i++) {
            ChatInfo item = items.get(i);
            if (item.getId() == dbId) {
                item.setState(state);
                notifyItemChanged(i);
                break;
            }
        }
    }
    //根据指定消息的msgid，找到该消息对应的deliver状态
    public int findStateById(long dbId) {
        for (int i = 0, length = items.size(); i < length; i++) {
            ChatInfo item = items.get(i);
            if (item.getId() == dbId) {
                return item.getState();
            }
        }
        return ChatMsg.State.UPLOADING.ordinal();
    }

    /**
     * onItemClick receives either a sub-view such as a bubble, image or avatar with its item, or a
     * row root with a null item. onItemRetry comes from the error icons on own text and image
     * rows.
     */
    public interface OnItemClickListener {
        //点击每个消息Item的回调
        void onItemClick(View v, int position, ChatInfo item);
        //点击消息引导点击重发的回调
        void onItemRetry(View v, int position, ChatInfo item);
    }
}
