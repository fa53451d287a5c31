/*
 * Runs a one-to-one chat screen for the ChatUser passed in its arguments. It pages stored history
 * from ChatViewModel into a bottom-up list, sends text, image, emoticon and gift messages, and
 * reacts to EventBus events for incoming messages and send results. Each outgoing message is first
 * prepended to the adapter in the UPLOADING state. It is then tracked twice, by the payload string
 * returned from IMClient.publishEncrypted and by its client message id, until a
 * PublishMessageEvent or ChatReceiptEvent moves it to SUCCEED or FAILED. The input bar switches
 * between the soft keyboard, an emoji panel sized to the last measured keyboard height, and a
 * "more" panel. initViews and initData rely on the chat user, adapter and view models that
 * initArguments sets up, and onDestroyView undoes its EventBus registration and static chat-room
 * flags.
 */
package com.tt.tomato.ui.msg.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tt.im.api.events.BaseOpEvent;
import com.tt.im.api.events.mqtt.PublishMessageEvent;
import com.tt.tomato.R;
import com.tt.tomato.appstartup.preload.StartPreload;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.im.IMClient;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.data.im.payload.chat.ChatReceipt;
import com.tt.tomato.data.im.payload.chat.ChatSendBody;
import com.tt.tomato.data.im.topic.chat.ChatSendTopic;
import com.tt.tomato.data.model.ChatInfo;
import com.tt.tomato.data.model.ChatMsg;
import com.tt.tomato.data.model.ChatUser;
import com.tt.tomato.data.model.Emoji;
import com.tt.tomato.data.model.EmoticonList;
import com.tt.tomato.data.model.EmoticonsEntity;
import com.tt.tomato.data.model.IMState;
import com.tt.tomato.data.model.MetaEntity;
import com.tt.tomato.data.model.SimpleUserInfo;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.manager.BaseUrlManager;
import com.tt.tomato.data.model.manager.IMStateLiveData;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.event.ChatInfoEvent;
import com.tt.tomato.event.ChatReceiptEvent;
import com.tt.tomato.event.SendGiftEvent;
import com.tt.tomato.event.UpdateEmoticonsEvent;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.gift.GiftDialog;
import com.tt.tomato.ui.input.AdvancedEmoticonsFragment;
import com.tt.tomato.ui.input.EmojiBaseFragment;
import com.tt.tomato.ui.input.EmojiFreeFragment;
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity;
import com.tt.tomato.ui.me.vip.VipActivity;
import com.tt.tomato.ui.msg.InChatRoom;
import com.tt.tomato.ui.msg.activity.PhotoPreviewActivity;
import com.tt.tomato.ui.msg.adapter.ChatAdapter;
import com.tt.tomato.ui.msg.dialog.ChatMoreDialog;
import com.tt.tomato.ui.widget.LinearItemDecoration;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;
import com.tt.tomato.ui.widget.viewpager.PageItemEntity;
import com.tt.tomato.ui.widget.viewpager.ViewPagerFragmentStateAdapter;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.KeyboardHeightProvider;
import com.tt.tomato.util.PhotoSelector;
import com.tt.tomato.util.SoftInputUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.ChatViewModel;
import com.tt.tomato.vm.EmoticonsViewModel;
import com.tt.tomato.vm.FileUploadViewModel;
import com.tt.tomato.vm.GuildViewModel;
import com.tt.tomato.vm.UserViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatFragment extends BaseFragment {

    /**
     * Emoji panel container; updateEmojiContainerHeight keeps its height equal to keyboardHeight,
     * so the panel takes the same space the keyboard did.
     */
    @BindView(R.id.fl_emoji)        FrameLayout            mEmojiContainer;
    @BindView(R.id.chat_rv_chat)  RecyclerView        mChatRv;
    @BindView(R.id.live_more)    LinearLayoutCompat  mMoreLl;
    @BindView(R.id.live_send_iv_capture) AppCompatImageView  mCaptureIv;
    @BindView(R.id.live_send_iv_emoji)   AppCompatImageView  mEmojiIv;
    @BindView(R.id.live_send_iv_more)     AppCompatImageView   mAddIv;
    @BindView(R.id.chat_iv_more)    AppCompatImageView  mMoreIv;
    @BindView(R.id.chat_tv_reconnect)   AppCompatTextView  mReconnectTv;
    @BindView(R.id.chat_ll_operate)           ConstraintLayout   mOperateLl;
    @BindView(R.id.pb_loading)     ProgressBar         pbLoading;
    @BindView(R.id.chat_tv_username)    AppCompatTextView     mUsernameTv;
    @BindView(R.id.emoji_remove)      AppCompatImageView   mEmojiRemove;
    @BindView(R.id.emoji_tab)          SmartTabLayout      mEmojiTab;
    @BindView(R.id.emoji_vp)    RtlViewPager       mEmojiVp;
    @BindView(R.id.live_send_edt_input)    AppCompatEditText    mInputEdt;
    @BindView(R.id.chat_rl_become_vip) RelativeLayout        mBecomeVipRl;
    /**
     * Emoji content shown or hidden separately from mEmojiContainer; the INVISIBLE mode of
     * setEmojiPanelVisibility hides only this and leaves the container's space in place.
     */
    @BindView(R.id.emoji_cl)    ConstraintLayout   mEmojiCl;
    @BindView(R.id.live_send_tv_send)     AppCompatTextView    mSendTv;

    /**
     * Outgoing messages waiting for a ChatReceiptEvent, keyed by client message id; entries leave
     * only on a matching receipt or when onDestroyView clears the map.
     */
    private Map<Long, ChatInfo> pendingById;
    /**
     * Outgoing messages waiting for a PublishMessageEvent, keyed by the payload string from
     * IMClient.publishEncrypted; the same ChatInfo is also in pendingById, and each map is emptied
     * only by its own event type.
     */
    private Map<String, ChatInfo> pendingMessages;
    /**
     * Number of history pages requested beyond the first; starts at 0 and only grows in
     * loadMoreMessages.
     */
    private int pageNo;
    private Unbinder unbinder;
    private boolean emojiShowing;
    /**
     * Set once a load-more returns nothing, after which the scroll listener stops requesting older
     * pages.
     */
    private boolean noMoreHistory;
    /**
     * Set by the first load-more and never reset, so every later result reaching onMessagesLoaded
     * is treated as older history.
     */
    private boolean isLoadingMore;
    /**
     * Rows per history page, and also the step between successive offsets.
     */
    private int pageSize = 30;
    /**
     * Row offset passed to loadChatInfosAsync, always pageNo * pageSize except for the 0 set in
     * initData.
     */
    private int messageOffset;
    /**
     * -1 means the fragment came from newInstance; official-message deeplinks open only in that
     * case.
     */
    private int sitdownIndex = -1;
    private boolean fromDialog = false;
    private boolean keyboardVisible;
    private KeyboardHeightProvider keyboardHeightProvider;
    /**
     * Pixel height for the emoji container: read from the "keyboard_h" preference with 260 dp as
     * the default, and replaced whenever the keyboard reports a new height.
     */
    private int keyboardHeight;
    private SharedPreferences prefs;
    private EmoticonsViewModel emoticonsViewModel;
    /**
     * Parallel to emojiUrls: entry i here is the tab page and entry i there is its tab icon URL;
     * index 0 is the built-in emoji page, whose URL is null.
     */
    private List<PageItemEntity> emojiPages = new ArrayList<>();
    private List<String> emojiUrls = new ArrayList<>();


    /**
     * Leaves out sitdown_index and from_dialog, so initArguments reads -1 and false for them.
     */
    public static ChatFragment newInstance(ChatUser chatUser, boolean isLive ){
        Bundle bundle = new Bundle();
        bundle.putParcelable("chat_user", chatUser);
        bundle.putBoolean("live", isLive);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds the sitdown index and the from_dialog flag; a true flag makes getLayoutId pick the
     * dialog layout.
     */
    public static ChatFragment newSitdownInstance(ChatUser chatUser, boolean isLive, int sitdownIndex, boolean fromDialog) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("chat_user", chatUser);
        bundle.putBoolean("live", isLive);
        bundle.putInt("sitdown_index", sitdownIndex);
        bundle.putBoolean("from_dialog", fromDialog);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private Context context;
    private LinearLayoutManager layoutManager;
    private ChatAdapter chatAdapter;

    private FileUploadViewModel fileUploadViewModel;
    private ChatUser chatUser;
    private UserViewModel userViewModel;
    private GuildViewModel guildViewModel;
    private ChatViewModel chatViewModel;

    /**
     * Read once when the fragment object is created; sendTextMessage strips it from outgoing text.
     */
    private String h5BaseUrl = BaseUrlManager.getH5BaseUrl();
    private PhotoSelector photoSelector;
    private boolean isLive;
    /**
     * Time in milliseconds of the last accepted emoticon send; the initial 0 lets the first send
     * through.
     */
    private long lastSendTime = 0;

    @Override
    protected void initViews(View v) {
        // Binds the @BindView fields; onDestroyView releases the Unbinder, and after that those
        // fields are no longer bound to views.
        unbinder = ButterKnife.bind(this, v);
        mReconnectTv.setSelected(true);

        // Puts 20 dp of transparent spacing between message rows.
        LinearItemDecoration itemDecoration = new LinearItemDecoration(context,
            RecyclerView.VERTICAL,
            DensityUtil.dpToPx(20),
            getResources().getColor(R.color.transparent));
        mChatRv.addItemDecoration(itemDecoration);

        // reverseLayout true puts position 0 at the bottom, so newest messages are prepended at
        // index 0 and scrollToPosition(0) shows the latest; the last position is the oldest row,
        // drawn at the top.
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, true);
        mChatRv.setLayoutManager(layoutManager);
        mChatRv.setAdapter(chatAdapter);
        // When scrolling stops with the last position (the oldest loaded message) visible, the
        // next older page is requested; once noMoreHistory is set this listener does nothing.
        mChatRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (noMoreHistory) return;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
                        loadMoreMessages();
                    }
                }
            }
        });

        // System accounts have no input bar
        if (chatUser.getId() == ChatUser.OFFICER_UID) {
            mOperateLl.setVisibility(View.GONE);
            mMoreIv.setVisibility(View.GONE);
            mUsernameTv.setText(R.string.app_name);
        }
        else if (chatUser.getId() == ChatUser.BROADCASTING_UID) {
            mOperateLl.setVisibility(View.GONE);
            mMoreIv.setVisibility(View.GONE);
            mUsernameTv.setText(R.string.msg_news);
        }
        else {
            mOperateLl.setVisibility(View.VISIBLE);
            // In live mode the camera button is removed and the more icon is made INVISIBLE, which
            // keeps its space in the layout; outside live mode both are shown.
            mCaptureIv.setVisibility(isLive ? View.GONE : View.VISIBLE);
            mMoreIv.setVisibility(!isLive ? View.VISIBLE : View.INVISIBLE);
            mUsernameTv.setText(chatUser.getName());
        }
        // Sizes the emoji container from the stored height before any keyboard has been measured
        // on this screen.
        updateEmojiContainerHeight();
        // The provider created here is released in onDestroyView.
        initKeyboardListener();
    }

    @Override
    protected void initData() {
        // Starts at the newest page; the result arrives through the LiveData observed in
        // initArguments, which calls onMessagesLoaded.
        messageOffset = 0;
        loadMessages();
        // The two profile fetches refresh both avatars and the user's own level that canChat
        // reads.
        observeViewModels();
    }

    @Override
    protected int getLayoutId() {
        // fromDialog is read from the arguments in initArguments.
        if (fromDialog) {
            return R.layout.fragment_chat_dialog;
        }
        return R.layout.fragment_chat;
    }

    @Override
    protected void initArguments(@Nullable Bundle bundle) {
        // Registered here and unregistered in onDestroyView; the @Subscribe handlers below run on
        // the main thread in the order events were posted.
        EventBus.getDefault().register(this);
        context = getContext();
        // Preference file for input settings; only the "keyboard_h" key is used here.
        prefs = context.getSharedPreferences("input_sp", Context.MODE_PRIVATE);
        keyboardHeight = prefs.getInt("keyboard_h", DensityUtil.dpToPx(260));
        pendingById = new HashMap<>();
        pendingMessages = new HashMap<>();
        Bundle arguments = getArguments();
        isLive = arguments.getBoolean("live");
        chatUser = arguments.getParcelable("chat_user");
        sitdownIndex = arguments.getInt("sitdown_index", -1);
        fromDialog = arguments.getBoolean("from_dialog");
        // Marks this partner's chat as open in the static InChatRoom fields; onDestroyView resets
        // them to false and 0.
        InChatRoom.inChatRoom = true;
        InChatRoom.currentChatRoomId = chatUser.getId();

        // Photos picked from the gallery or camera reach this listener through onActivityResult
        // and go straight to upload.
        photoSelector = new PhotoSelector(this);
        photoSelector.setOnPhotoSelectListener(new PhotoSelector.OnPhotoSelectListener() {
            @Override
            public void onPhotoSelected(File file) {
                uploadImage(file);
            }
        });
        chatAdapter = new ChatAdapter(context);
        chatAdapter.setOnItemClickListener(new ChatAdapter.OnItemClickListener() {
            @Override
            public void onItemRetry(View v, int position, ChatInfo chatInfo) {
                retryMessage(v, position, chatInfo);
            }

            @Override
            public void onItemClick(View v, int position, ChatInfo chatInfo) {
                onItemViewClick(v, chatInfo);
            }
        });
        // The two system accounts get the adapter's empty state enabled.
        if (chatUser.getId() == ChatUser.OFFICER_UID || chatUser.getId() == ChatUser.BROADCASTING_UID) {
            chatAdapter.setShowEmpty(true);
        }
        // All observers here are bound to the fragment's lifecycle: upload results go to
        // onUploadResponse and history pages to onMessagesLoaded.
        fileUploadViewModel = ViewModelProviders.of(this).get(FileUploadViewModel.class);
        fileUploadViewModel.getUploadResult().observe(this, this::onUploadResponse);
        guildViewModel = ViewModelProviders.of(this).get(GuildViewModel.class);
        chatViewModel = ViewModelProviders.of(this).get(ChatViewModel.class);
        chatViewModel.getChatInfosLiveData().observe(this, this::onMessagesLoaded);
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // Scoped to the activity, so its emoticon list outlives this fragment, and initEmojiPager
        // reuses it when it is already filled.
        emoticonsViewModel = ViewModelProviders.of(requireActivity()).get(EmoticonsViewModel.class);
        // Connection state drives the reconnect banner through onImStateChanged.
        IMStateLiveData.getInstance().observe(this, this::onImStateChanged);
        // Back closes the emoji panel first, then the more panel, and only then finishes the
        // activity; the callback stays enabled for the fragment's lifecycle.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (emojiShowing) {
                    setEmojiPanelVisibility(View.GONE);
                    return;
                }
                if (mMoreLl.getVisibility() == View.VISIBLE) {
                    setMoreVisibility(View.GONE);
                    return;
                }
                requireActivity().finish();
            }
        });
    }


    private void observeViewModels() {
        // The returned level is written into the shared User object that canChat checks, and the
        // headwear becomes the self avatar in the adapter.
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            userViewModel.fetchSimpleUserInfo(user.getUid()).observe(this, res -> {
                if (res.isOk()) {
                    UserBase userBase = res.getData().getUserBase();
                    user.setLevel(userBase.getLevel());
                    chatAdapter.setSelfAvatar(userBase.getHeadwear());
                    chatAdapter.notifyDataSetChanged();
                }
            });
        }
        // The partner's headwear becomes the other avatar through onUserInfoResponse.
        if (chatUser != null) {
            userViewModel.fetchSimpleUserInfo(chatUser.getId()).observe(this, this::onUserInfoResponse);
        }
    }

    private void loadMessages() {
        // With no logged-in user nothing is requested, and the list stays empty.
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            chatViewModel.loadChatInfosAsync(user.getUid(), chatUser.getId(), messageOffset, pageSize);
        }
    }

    private void onMessagesLoaded(List<ChatInfo> chatInfos) {
        // Only an empty or null load-more ends paging; an empty first load does not set
        // noMoreHistory and goes on to appendItems.
        if (isLoadingMore && (chatInfos == null || chatInfos.isEmpty())) {
            noMoreHistory = true;
            return;
        }
        // Appended at the end of the reversed list, so an older page appears above the rows
        // already shown.
        chatAdapter.appendItems(chatInfos);
        // Only the first page jumps to the newest message; a load-more keeps the user's scroll
        // position.
        if (!isLoadingMore) {
            layoutManager.scrollToPosition(0);
        }
    }

    private void loadMoreMessages() {
        // With pageSize 30, the first call sets pageNo 1 and offset 30, and the second sets pageNo
        // 2 and offset 60.
        isLoadingMore = true;
        pageNo += 1;
        messageOffset = pageNo * pageSize;
        loadMessages();
    }


    @OnClick({
        R.id.chat_iv_back,
        R.id.chat_rl_become_vip,
        R.id.live_send_iv_emoji,
        R.id.live_send_iv_photo,
        R.id.live_send_iv_capture,
        R.id.live_send_iv_more,
        R.id.live_send_iv_gift,
        R.id.emoji_remove,
        R.id.chat_fl_body,
        R.id.live_send_tv_send,
        R.id.chat_iv_more,
    })
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_iv_back:
                onBackClick();
                break;
            case R.id.chat_iv_more:
                showMoreDialog();
                break;
            case R.id.emoji_remove: {
                // Sends a DEL key-down to the input, so the delete button behaves like the
                // keyboard's backspace at the cursor.
                KeyEvent deleteEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                mInputEdt.dispatchKeyEvent(deleteEvent);
            }
            break;
            case R.id.live_send_tv_send:
                sendTextMessage();
                break;
            case R.id.live_send_iv_gift: {
                showGiftDialog();
                break;
            }
            case R.id.live_send_iv_photo: {
                onPhotoClick();
                break;
            }
            case R.id.live_send_iv_more: {
                onMoreClick();
                break;
            }
            case R.id.live_send_iv_emoji:
                // The pager is built on first open; later calls to initEmojiPager return at once
                // because an adapter already exists.
                initEmojiPager();
                toggleEmojiPanel();
                break;
            case R.id.live_send_iv_capture:
                onCaptureClick();
                break;
            // A tap on the message area closes the keyboard, the emoji panel and the more panel.
            case R.id.chat_fl_body:
                hideAllPanels();
                break;
            case R.id.chat_rl_become_vip:
                startActivity(VipActivity.newIntent(context));
                break;
            default: break;
        }
    }

    private void onBackClick() {
        // In live mode the chat sits inside a parent dialog fragment, which is dismissed instead
        // of the activity; the cast requires the parent to be an AppCompatDialogFragment or null.
        if (isLive) {
            AppCompatDialogFragment dialogFragment = (AppCompatDialogFragment) getParentFragment();
            if (dialogFragment != null) {
                dialogFragment.dismissAllowingStateLoss();
            }
        }
        else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private void showMoreDialog() {
        // Shown with the child fragment manager, so the dialog belongs to this fragment.
        ChatMoreDialog.newInstance(chatUser.getId()).show(getChildFragmentManager(), "chatMoreDialog");
    }


    private void onUserInfoResponse(BaseResponse<SimpleUserInfo> res) {
        if (res.isOk()) {
            SimpleUserInfo userInfo = res.getData();
            UserBase userBase = userInfo.getUserBase();
            chatAdapter.setOtherAvatar(userBase.getHeadwear());
            chatAdapter.notifyDataSetChanged();
        }
    }


    private void onMoreClick() {
        // A second press returns to typing: the emoji container is kept as an empty placeholder,
        // the keyboard opens and the panel closes; otherwise the panel opens and the keyboard and
        // emoji panel close.
        if(mMoreLl.getVisibility() == View.VISIBLE){
            setEmojiPanelVisibility(View.INVISIBLE);
            focusInput();
            setMoreVisibility(View.GONE);
        }else{
            setMoreVisibility(View.VISIBLE);
            hideInputPanels();
        }
    }

    /**
     * GONE releases the emoji container's space, unlike INVISIBLE, which keeps it.
     */
    private void hideInputPanels() {
        setEmojiPanelVisibility(View.GONE);
        SoftInputUtil.hideSoftInput(context, mInputEdt);
    }

    private void onPhotoClick() {
        // Sending a photo needs canChat; otherwise a toast shows the required level.
        if (canChat()) {
            hideInputPanels();
            photoSelector.pickFromGallery(false);
        } else {
            showCanChatLevelToast();
        }
    }

    private void onCaptureClick() {
        if (canChat()) {
            hideInputPanels();
            photoSelector.takePhoto(false);
        } else {
            showCanChatLevelToast();
        }
    }


    private void showGiftDialog(){
        hideAllPanels();
        // onSendGiftEvent reacts only to events whose gift code is "chat", the first argument
        // given here.
        GiftDialog giftDialog = GiftDialog.newInstance("chat", false, false);
        giftDialog.setLiveInfo(chatUser.getId(), chatUser.getAvatar(), chatUser.getAvatar());
        giftDialog.show(getChildFragmentManager(), "giftDialog");
    }

    private void hideAllPanels() {
        hideInputPanels();
        setMoreVisibility(View.GONE);
    }

    private void onItemViewClick(View v, ChatInfo msg) {
        // Routes by the id of the clicked child view; a click on any view not listed closes the
        // panels.
        switch (v.getId()) {
            case R.id.item_chat_official_tv_text:
            case R.id.item_chat_official_ll_mix:
            case R.id.item_chat_official_brocast_ll_to: {
                // Official deeplinks open only when sitdownIndex is -1.
                if (sitdownIndex == -1) {
                    PageRouter.navigateFragmentDefault(this, msg.getDeeplink());
                }
                break;
            }
            case R.id.item_chat_guild:
                PayloadType payloadType = msg.getPayloadType();
                // For guild items only INVITE_NOTICE opens its deeplink; other payload types do
                // nothing.
                switch (payloadType) {
                    case INVITE_NOTICE: {
                        PageRouter.navigateFragmentDefault(this, msg.getDeeplink());
                        break;
                    }
                }
                break;
            case R.id.item_chat_gift_others_av_avatar:
            case R.id.item_chat_img_others_av_avatar:
            case R.id.item_chat_text_others_av_avatar:
            case R.id.item_chat_gift_self_av_avatar:
            case R.id.item_chat_img_self_av_avatar:
            case R.id.item_chat_text_self_av_avatar: {
                openUserInfo(msg);
                break;
            }
            case R.id.item_chat_official_iv_img: {
                // Official image messages preview getImgUrl, while the user image cases below pass
                // getText as the URL.
                startActivity(PhotoPreviewActivity.createIntent(context, msg.getImgUrl()));
                break;
            }
            case R.id.item_chat_img_others_iv_img:
            case R.id.item_chat_img_self_iv_img: {
                startActivity(PhotoPreviewActivity.createIntent(context, msg.getText()));
                break;
            }
            default: {
                hideAllPanels();
                break;
            }
        }
    }

    private void openUserInfo(ChatInfo msg) {
        long uid = 0;
        // For the user's own messages the uid comes from the logged-in user, which must be
        // non-null here.
        if (msg.isMe()) {
            uid = UserManager.getInstance().getUser().getUid();
        } else {
            uid = msg.getUid();
        }
        startActivity(PersonalInfoActivity.createIntent(context, uid));
    }

    private void retryMessage(View v, int position, ChatInfo msg) {
        // Resets the row to UPLOADING and redraws it before sending again.
        if (canChat()) {
            msg.setState(ChatMsg.State.UPLOADING.ordinal());
            chatAdapter.notifyItemChanged(position);
            String payload = null;
            long id = msg.getId();
            // The error icon's id tells text from image: a text retry sends getText as the body,
            // and an image retry sends getText as the image URL. For any other id the payload
            // stays null and nothing is added to the pending maps.
            switch (v.getId()) {
                case R.id.item_chat_text_self_iv_upload_error:
                    payload = buildImTextPayload(id, msg.getText());
                    break;
                case R.id.item_chat_img_self_iv_upload_error:
                    payload = buildImImagePayload(id, msg.getText());
                    break;
            }
            // Re-registers under the same client id, so a receipt for the new send resolves the
            // same row; the new payload string becomes the publish key.
            if (!TextUtils.isEmpty(payload)) {
                pendingMessages.put(payload, msg);
                pendingById.put(id, msg);
            }
        } else {
            showCanChatLevelToast();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSendGiftEvent(SendGiftEvent event) {
        // Only animated gifts with code "chat" add a bubble, and it is created as SUCCEED without
        // pending tracking.
        if (event.isShowAnimation() && "chat".equals(event.getGiftCode())) {
            addGiftMessage(event.getGift().getIconUrl());
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onUpdateEmoticonsEvent(UpdateEmoticonsEvent event) {
        // Reloads the list into the shared view model only; emoji pages that are already built are
        // not rebuilt here.
        emoticonsViewModel.loadEmoticons().observe(this, this::onEmoticonsUpdated);
    }

    private void onEmoticonsUpdated(BaseResponse<EmoticonList> res) {
        if (res.isOk()) {
            List<EmoticonsEntity> list = res.getData().getList();
            if (list != null) {
                emoticonsViewModel.setEmoticons(list);
            }
        }
    }

    private void onUploadResponse(BaseResponse<String> res) {
        // On success the data string is the image URL: a local image message appears in UPLOADING
        // and is tracked in both pending maps. On failure the error code's message is shown in
        // place of the loading indicator.
        if (res.isOk()) {
            dismissLoading();
            String url = res.getData();
            ChatInfo msg = createImageMessage(url);
            long id = msg.getId();
            String payload = buildImImagePayload(id, url);
            pendingMessages.put(payload, msg);
            pendingById.put(id, msg);
        } else {
            showMessageThenDismiss(res.getCode().getMessage(), false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onChatInfoEvent(ChatInfoEvent event) {
        ChatInfo chatInfo = event.getChatInfo();
        if (chatInfo == null) {
            return;
        }
        // Ignores messages from anyone but this chat's partner; a matching message is added at
        // index 0 and the list jumps to it.
        if (chatInfo.getUid() != chatUser.getId()) {
            return;
        }
        chatAdapter.prependItem(chatInfo);
        layoutManager.scrollToPosition(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to PhotoSelector, whose listener set in initArguments uploads a chosen
        // file.
        photoSelector.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void OnChatReceiptEvent(ChatReceiptEvent event) {
        ChatReceipt chatReceipt = event.getReceipt();
        if (chatReceipt == null) {
            return;
        }
        // The receipt carries the client id that was set in ChatSendBody. Unknown or already
        // handled ids are ignored, and removing the entry makes each receipt count only once.
        long id = chatReceipt.getClientMsgId();
        ChatInfo chatInfo = pendingById.get(id);
        if (chatInfo == null) {
            return;
        }
        pendingById.remove(id);
        // DELIVER marks the message sent, and any other receipt type marks it failed; the
        // ChatInfo, the adapter row and the stored state are all updated.
        if (chatReceipt.getType() == ChatReceipt.Type.DELIVER) {
            chatInfo.setState(ChatMsg.State.SUCCEED.ordinal());
            chatAdapter.updateState(id, ChatMsg.State.SUCCEED.ordinal());
            chatViewModel.updateMsgStateAsync(chatInfo.getId(), ChatMsg.State.SUCCEED.ordinal());
        } else {
            chatInfo.setState(ChatMsg.State.FAILED.ordinal());
            chatAdapter.updateState(id, ChatMsg.State.FAILED.ordinal());
            chatViewModel.updateMsgStateAsync(chatInfo.getId(), ChatMsg.State.FAILED.ordinal());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void OnPublishMessageEvent(PublishMessageEvent event) {
        String payload = event.getPayload();
        // The payload string identifies the send; removing the entry means later events with the
        // same payload are ignored.
        if (pendingMessages.containsKey(payload)) {
            ChatInfo chatInfo = pendingMessages.get(payload);
            if (chatInfo == null) {
                return;
            }
            pendingMessages.remove(payload);
            // If the row is no longer UPLOADING, for example because a receipt already settled it,
            // this result is dropped; pendingById keeps its entry, so a later receipt can still
            // change the state.
            if (chatAdapter.findStateById(chatInfo.getId()) != ChatMsg.State.UPLOADING.ordinal()) {
                return;
            }
            if (event.getResult() == BaseOpEvent.Result.SUCCESS) {
                chatInfo.setState(ChatMsg.State.SUCCEED.ordinal());
                chatAdapter.updateState(chatInfo.getId(), ChatMsg.State.SUCCEED.ordinal());
                chatViewModel.updateMsgStateAsync(chatInfo.getId(), ChatMsg.State.SUCCEED.ordinal());
            } else {
                chatInfo.setState(ChatMsg.State.FAILED.ordinal());
                chatAdapter.updateState(chatInfo.getId(), ChatMsg.State.FAILED.ordinal());
                chatViewModel.updateMsgStateAsync(chatInfo.getId(), ChatMsg.State.FAILED.ordinal());
            }
        }
    }

    private void uploadImage(File file) {
        // The loading indicator stays until onUploadResponse handles the result.
        showLoading(R.string.uploading);
        fileUploadViewModel.uploadFromFragment(this, file);
    }

    private void sendEmoticon(String url) {
        if (canChat()) {
            // Example: with the last accepted send at 10 000 ms, a tap at 12 500 ms gives 2 500,
            // which is not over 3 000, so a toast shows. A tap at 13 001 ms passes and becomes the
            // new lastSendTime.
            long now = System.currentTimeMillis();
            if (now - lastSendTime > 3 * 1000) {
                lastSendTime = now;
                ChatInfo chatInfo = createImageMessage(url);
                long id = chatInfo.getId();
                String payload = buildImImagePayload(id, url);
                pendingMessages.put(payload, chatInfo);
                pendingById.put(id, chatInfo);
                // The panel closes after an emoticon is sent.
                setEmojiPanelVisibility(View.GONE);
            } else {
                ToastUtil.showToast(requireActivity(), R.string.send_emoticon_too_fast);
            }
        } else {
            showCanChatLevelToast();
        }
    }

    private ChatInfo createImageMessage(String url) {
        String text = getString(R.string.chat_tag_image);
        // The text is the localized image tag and the URL is passed separately; the row is added
        // at index 0 and the list jumps there.
        ChatInfo chatInfo = chatViewModel.createSelfMessage(PayloadType.USER_IMG, chatUser, text, url, ChatMsg.State.UPLOADING);
        chatAdapter.prependItem(chatInfo);
        layoutManager.scrollToPosition(0);
        return chatInfo;
    }


    private void addGiftMessage(String url) {
        String text = getString(R.string.chat_tag_gift);
        // Created as SUCCEED and not added to the pending maps, so no publish or receipt event
        // updates it.
        ChatInfo chatInfo = chatViewModel.createSelfMessage(PayloadType.USER_GIFT, chatUser, text, url, ChatMsg.State.SUCCEED);
        chatAdapter.prependItem(chatInfo);
        layoutManager.scrollToPosition(0);
    }


    private void showCanChatLevelToast() {
        // Reads the required level from the app configuration and formats it into the message.
        int level = StartPreload.Companion.getInstance().loadAppConfs().getCanChatLevel();
        String text = String.format(getString(R.string.can_chat_level), level);
        ToastUtil.showShortToast(context, text);
    }


    @OnTextChanged(R.id.live_send_edt_input)
    void onInputTextChanged(CharSequence s, int start, int before, int count) {
        // Returns early while the views are not bound.
        if (mSendTv == null || mAddIv == null) {
            return;
        }
        // Non-empty input hides the add button and shows the send button 150 ms later, and empty
        // input does the reverse. The visibility checks stop repeated keystrokes from queuing more
        // delayed calls.
        if (s.length() > 0) {
            if (mSendTv.getVisibility() != View.VISIBLE) {
                mAddIv.setVisibility(View.GONE);
                mAddIv.postDelayed(this::showSendTv, 150);
            }
            mSendTv.setEnabled(true);
        } else {
            if (mSendTv.getVisibility() == View.VISIBLE) {
                mSendTv.setVisibility(View.GONE);
                mSendTv.postDelayed(this::showAddButton, 150);
            }
            mSendTv.setEnabled(false);
        }
    }

    /**
     * These delayed calls can run after the views are unbound, hence the null checks.
     */
    private void showAddButton() {
        if (mAddIv != null) mAddIv.setVisibility(View.VISIBLE);
    }

    private void showSendTv() {
        if (mSendTv != null) mSendTv.setVisibility(View.VISIBLE);
    }



    private ChatInfo createTextMessage(String text) {
        // The text is passed as both the text and the url argument.
        ChatInfo chatInfo = chatViewModel.createSelfMessage(PayloadType.USER_TEXT, chatUser, text, text, ChatMsg.State.UPLOADING);
        chatAdapter.prependItem(chatInfo);
        layoutManager.scrollToPosition(0);
        return chatInfo;
    }


    private boolean canChat() {
        // Compares the logged-in user's level, refreshed in observeViewModels, with the configured
        // minimum; a level of 3 against a minimum of 5 gives false. The user must be non-null.
        User user = UserManager.getInstance().getUser();
        return user.getLevel() >= StartPreload.Companion.getInstance().loadAppConfs().getCanChatLevel();
    }

    private void onImStateChanged(IMState state) {
        // Only success hides the banner and only failure shows it; other states leave it
        // unchanged.
        switch (state) {
            case CONNECT_SUCCESS: {
                mReconnectTv.setVisibility(View.GONE);
                break;
            }
            case CONNECT_FAIL: {
                mReconnectTv.setVisibility(View.VISIBLE);
                mReconnectTv.setText(R.string.network_reconnect);
                mReconnectTv.setBackgroundResource(R.drawable.bg_reconnect_msg_chat);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Unlike onEmoticonsUpdated, this also builds the pages, which hides the spinner that
     * initEmojiPager showed.
     */
    private void onEmoticonsLoaded(BaseResponse<EmoticonList> res) {
        if (res.isOk()) {
            List<EmoticonsEntity> entities = res.getData().getList();
            if (entities != null) {
                emoticonsViewModel.setEmoticons(entities);
                setupEmojiPages(entities);
            }
        }
    }



    private void sendTextMessage() {
        if (canChat()) {
            Editable editable = mInputEdt.getText();
            if (editable != null) {
                // Trims the text and clears the field before sending; through onInputTextChanged,
                // clearing the field switches back to the add button.
                String text = editable.toString().trim();
                mInputEdt.getText().clear();
                if (text.contains(h5BaseUrl)) {
                    // replaceAll treats h5BaseUrl as a regular expression and removes every match.
                    text = text.replaceAll(h5BaseUrl, "");
                }
                ChatInfo chatInfo = createTextMessage(text);
                long id = chatInfo.getId();
                // The payload key and client id are recorded after the bubble is already on
                // screen.
                String payload = buildImTextPayload(id, text);
                pendingMessages.put(payload, chatInfo);
                pendingById.put(id, chatInfo);
            }
        } else {
            showCanChatLevelToast();
        }
    }




    private void initKeyboardListener() {

        keyboardHeightProvider = new KeyboardHeightProvider(
            getActivity(),
            new KeyboardHeightProvider.KeyboardHeightListener() {
                @Override
                public void onKeyboardHeightChanged(int heightPixels,
                                                    boolean keyboardShown, boolean landscape) {
                    if (keyboardShown) { // 键盘弹出

                        // When the keyboard opens, the list jumps to the newest message and the
                        // emoji container is kept as an empty placeholder at the new height. The
                        // pager is also prepared ahead of use.
                        keyboardVisible = true;
                        if (chatAdapter.getItemCount() > 0) {
                            layoutManager.scrollToPosition(0);
                        }
                        setEmojiPanelVisibility(View.INVISIBLE);
                        setKeyboardHeight(heightPixels);
                        initEmojiPager();

                    } else {  // 键盘跑路
                        // When the keyboard closes, the container is removed unless the emoji
                        // panel is being shown in its place, as toggleEmojiPanel does.
                        keyboardVisible = false;
                        if (!emojiShowing) {
                            setEmojiPanelVisibility(View.GONE);
                        }
                    }
                }
            }, true
        );
    }


    private void setKeyboardHeight(int height) {
        // Writes only on a change; the stored value lets the next chat screen start with the right
        // panel height.
        if (keyboardHeight != height) {
            keyboardHeight = height;
            updateEmojiContainerHeight();
            prefs.edit().putInt("keyboard_h", keyboardHeight).apply();
        }
    }

    private void updateEmojiContainerHeight() {
        ViewGroup.LayoutParams layoutParams = mEmojiContainer.getLayoutParams();
        // Skips setLayoutParams, and the layout pass it triggers, when the height is unchanged.
        if (layoutParams.height != keyboardHeight) {
            layoutParams.height = keyboardHeight;
            mEmojiContainer.setLayoutParams(layoutParams);
        }
    }

    private void focusInput() {
        // The focusable flags are set before requestFocus so that the field can take focus and the
        // keyboard can open.
        mInputEdt.setFocusable(true);
        mInputEdt.setFocusableInTouchMode(true);
        mInputEdt.requestFocus();
        SoftInputUtil.showSoftInput(context, mInputEdt);
    }

    private void toggleEmojiPanel() {
        // Returning to typing hides the emoji content but keeps its space until the keyboard fills
        // it. Opening the panel hides the keyboard, and because emojiShowing is then true, the
        // keyboard listener leaves the panel visible.
        if (emojiShowing) {
            setEmojiPanelVisibility(View.INVISIBLE);
            focusInput();
        } else {
            setEmojiPanelVisibility(View.VISIBLE);
            SoftInputUtil.hideSoftInput(context, mInputEdt);
        }
    }

    private void setEmojiPanelVisibility(int visibility) {
        // emojiShowing is true only for VISIBLE, and the button shows a keyboard icon while the
        // panel is open. VISIBLE shows both container and content and closes the more panel. GONE
        // hides only the container. INVISIBLE keeps the container visible but hides the content,
        // reserving keyboard-sized space.
        emojiShowing = visibility == View.VISIBLE;
        mEmojiIv.setImageResource(emojiShowing ? R.drawable.tint_line_keyboard : R.drawable.tint_line_smile);
        if (visibility == View.VISIBLE) {
            setMoreVisibility(View.GONE);
            mEmojiContainer.setVisibility(visibility);
            mEmojiCl.setVisibility(visibility);
        } else if (visibility == View.GONE) {
            mEmojiContainer.setVisibility(visibility);
        } else { // INVISIBLE
            setMoreVisibility(View.GONE);
            mEmojiContainer.setVisibility(View.VISIBLE);
            mEmojiCl.setVisibility(visibility);
        }
    }

    private void setMoreVisibility(int visibility) {
        mMoreLl.setVisibility(visibility);
    }

    private void initEmojiPager() {
        // Built once; any call after an adapter is set returns here.
        if (mEmojiVp.getAdapter() != null) {
            return;
        }
        mEmojiVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The delete button shows only on page 0, the built-in emoji page whose picks are
                // inserted as text; emoticon pages send directly instead.
                if(position == 0) {
                    mEmojiRemove.setVisibility(View.VISIBLE);
                } else {
                    mEmojiRemove.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The tab view factory must be in place before setViewPager in setupEmojiPages creates the
        // tabs.
        setupEmojiTabs(mEmojiTab);

        // The spinner stays until setupEmojiPages hides it; a cached list is used directly,
        // otherwise the list is loaded.
        pbLoading.setVisibility(View.VISIBLE);
        List<EmoticonsEntity> emoticons = emoticonsViewModel.getEmoticons().getValue();
        if (emoticons == null || emoticons.isEmpty()) {
            emoticonsViewModel.loadEmoticons().observe(this, this::onEmoticonsLoaded);
        } else {
            setupEmojiPages(emoticons);
        }
    }


    private void setupEmojiPages(List<EmoticonsEntity> data) {
        pbLoading.setVisibility(View.GONE);
        // Example: two emoticon groups give pages [Normal, g0, g1] and URLs [null, url0, url1];
        // the tab at position 2 loads url1, and its fragment is created with index 1.
        emojiUrls.clear();
        emojiPages.clear();
        emojiUrls.add(null);
        emojiPages.add(new PageItemEntity("Normal", this::createEmojiFragment));
        for (int i = 0; i < data.size(); ++i) {
            EmoticonsEntity emoticonsEntity = data.get(i);
            emojiUrls.add(emoticonsEntity.getGifUrl());
            String name = emoticonsEntity.getName();
            int pagePosition = i;
            // pagePosition is a copy of i, the index into data rather than the page index i + 1,
            // because the lambda needs an effectively final value.
            PageItemEntity pageItemEntity
                = new PageItemEntity(name == null ? "" : name, () -> createEmoticonsFragment(pagePosition));
            emojiPages.add(pageItemEntity);
        }
        ViewPagerFragmentStateAdapter viewPagerAdapter =
            new ViewPagerFragmentStateAdapter(getChildFragmentManager(), emojiPages);
        mEmojiVp.setAdapter(viewPagerAdapter);
        // 预加载
        mEmojiVp.setOffscreenPageLimit(emojiPages.size());
        // The custom tab views read emojiUrls by position, so both lists must be filled before
        // this call.
        mEmojiTab.setViewPager(mEmojiVp);
    }

    private void setupEmojiTabs(SmartTabLayout tabLayout) {
        LayoutInflater inflater = LayoutInflater.from(tabLayout.getContext());
        tabLayout.setCustomTabView((container, position, adapter) -> {
            AppCompatImageView view =
                (AppCompatImageView) inflater.inflate(R.layout.item_emoji_tab, container, false);

            // Position 0 uses the bundled icon; every other tab loads its URL with that icon as
            // the placeholder.
            String url = emojiUrls.get(position);
            if (position == 0) {
                view.setImageResource(R.drawable.icon_tab_emoji);
            } else {
                new ImageLoader.Builder(getContext())
                    .placeholder(R.drawable.icon_tab_emoji)
                    .build().loadUrl(url, view);
            }
            return view;
        });
    }

    private Fragment createEmojiFragment() {
        EmojiBaseFragment fragment = EmojiFreeFragment.Companion.newInstance();
        // Picks from the built-in panel are inserted into the input by insertEmoji.
        fragment.setOnEmojiSelectListener(this::insertEmoji);
        return fragment;
    }

    private void insertEmoji(boolean actionSelect, Emoji emoji) {
        if (actionSelect && emoji != null) {
            // Inserts the emoji's unicode at the selection start; any selected text is kept, not
            // replaced.
            int index = mInputEdt.getSelectionStart();
            Editable editable = mInputEdt.getText();
            Objects.requireNonNull(editable).insert(index, emoji.getUnicode());
        }
    }
    private Fragment createEmoticonsFragment(int pagePosition) {
        // The index passed here is the position in the emoticon list, not the tab position.
        AdvancedEmoticonsFragment fragment = AdvancedEmoticonsFragment.Companion.newInstance(pagePosition);
        fragment.setOnClickEmoticonListener(this::onEmoticonSelected);
        return fragment;
    }

    private void onEmoticonSelected(EmoticonsEntity emoticonsEntity, MetaEntity metaEntity) {
        // A null meta entry is ignored; otherwise its GIF URL goes through sendEmoticon's level
        // check and throttle.
        if (metaEntity != null) {
            sendEmoticon(metaEntity.getGifUrl());
        }
    }

    private String buildImTextPayload(long id, String text) {
        // Text and image payloads differ only in setBody versus setImageUrl. The client id is what
        // receipts carry back, and the returned string becomes the pendingMessages key. The topic
        // is built from the user's own uid and the partner's id.
        ChatSendBody body = new ChatSendBody();
        body.setBody(text);
        body.setClientMsgId(id);
        User user = UserManager.getInstance().getUser();
        return IMClient.publishEncrypted(new ChatSendTopic(user.getUid(), chatUser.getId()), body.toString());
    }

    private String buildImImagePayload(long id, String url) {
        ChatSendBody body = new ChatSendBody();
        body.setImageUrl(url);
        body.setClientMsgId(id);
        User user = UserManager.getInstance().getUser();
        return IMClient.publishEncrypted(new ChatSendTopic(user.getUid(), chatUser.getId()), body.toString());
    }

    @Override
    public void onDestroyView() {
        // Unbinds the views, clears the static chat-room flags and stops event delivery. The
        // pending maps are then emptied, so events for unsettled sends are no longer matched, and
        // the keyboard watcher is released.
        super.onDestroyView();
        if ( unbinder != null) {
            unbinder.unbind();
        }
        InChatRoom.inChatRoom = false;
        InChatRoom.currentChatRoomId = 0;
        EventBus.getDefault().unregister(this);
        photoSelector.clearCache();
        pendingById.clear();
        pendingMessages.clear();
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.release();
        }
    }

}
