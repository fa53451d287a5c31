/*
 * Shows one user's profile: a header with a photo album, counts, identity, bio and labels, above a
 * four-column grid of the gifts the user has received, loaded page by page. initExtras reads the
 * "uid" extra and gets the view models, initViews binds the views and builds the header and grid,
 * loadData fetches gifts and labels once, and onResume fetches the profile again each time the
 * screen comes to the front. Each fetch returns LiveData whose observer hands the response to a
 * handler that fills the shared header holder. For another user, a bottom bar offers chat and
 * follow, and a menu offers follow, report and block; on the user's own profile that button opens
 * the edit screen instead.
 */
package com.tt.tomato.ui.me.info.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.ChatUser;
import com.tt.tomato.data.model.Gender;
import com.tt.tomato.data.model.GiftReceive;
import com.tt.tomato.data.model.Relation;
import com.tt.tomato.data.model.TagBean;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.UserDetail;
import com.tt.tomato.data.model.UserInfo;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.event.FollowEvent;
import com.tt.tomato.loader.AlbumLoader;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.live.dialog.ReportDialog;
import com.tt.tomato.ui.me.info.adapter.HeadViewHolder;
import com.tt.tomato.ui.me.info.adapter.UserInfoLabelAdapter;
import com.tt.tomato.ui.me.info.adapter.UserReceiveGiftAdapter;
import com.tt.tomato.ui.msg.activity.ChatActivity;
import com.tt.tomato.ui.msg.activity.PhotoPreviewActivity;
import com.tt.tomato.ui.widget.CommListDialog;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.NumberFormater;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.XStatusBarHelper;
import com.tt.tomato.vm.GiftViewModel;
import com.tt.tomato.vm.RelationViewModel;
import com.tt.tomato.vm.SelectTagViewModel;
import com.tt.tomato.vm.UserViewModel;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class UserInfoActivity extends BaseActivity {
    /**
     * Filled in by ButterKnife.bind in initViews, so these views are null before that call.
     */
    @BindView(R.id.info_refresh)
    SwipeRefreshLayout infoRefresh;
    @BindView(R.id.view_status_bar)
    View statusBar;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.back_img)
    AppCompatImageView backImg;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.more_img)
    AppCompatImageView moreImg;

    @BindView(R.id.bottom_operation_ll)
    LinearLayoutCompat bottomOperationLl;
    @BindView(R.id.chat_fl)
    FrameLayout chatFl;
    @BindView(R.id.follow_fl)
    FrameLayout followFl;

    /**
     * True only when the logged-in user's uid equals userId; set in checkOwnership and left false
     * when nobody is logged in.
     */
    private boolean isSelf;
    private LayoutInflater inflater;
    private HeadViewHolder headHolder;
    private UserReceiveGiftAdapter giftAdapter;
    private GridLayoutManager giftLayoutManager;

    private Unbinder unbinder;
    private UserViewModel userViewModel;
    private GiftViewModel giftViewModel;
    private RelationViewModel relationViewModel;
    private SelectTagViewModel tagViewModel;
    /**
     * Page 0 means the next gift response replaces the list, while a higher page appends to it.
     * giftOffset is the number of gifts already held and is sent as the request offset: after a
     * first page of 30, scrolling to the bottom sets giftPage to 1 and giftOffset to 30.
     */
    private int giftPage;
    private int giftOffset;
    /**
     * Used both as the request size and as the threshold that decides whether another page may
     * exist.
     */
    private int pageSize = 30;
    private List<GiftReceive> gifts = new ArrayList<>();
    /**
     * These two flags guard the scroll listener: a new page is requested only while no request is
     * in flight and the last page came back full.
     */
    private boolean hasMoreGifts;
    private boolean giftLoading;

    /**
     * Falls back to 0 when the intent carries no "uid" extra.
     */
    private long userId;
    private CommListDialog moreDialog;
    private UserInfo userInfo;
    /**
     * Null until the first non-null cover list arrives, which lets updatePhotoAlbum tell the first
     * album load, where the banner is started, from later updates.
     */
    private List<String> photoUrls;
    private UserInfoLabelAdapter labelAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initExtras(@Nullable Bundle bundle) {
        userId = getIntent().getLongExtra("uid", 0);
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        giftViewModel = ViewModelProviders.of(this).get(GiftViewModel.class);
        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
        tagViewModel = ViewModelProviders.of(this).get(SelectTagViewModel.class);
    }

    @Override
    protected void initViews() {
        // Binding has to come first, because statusBar, infoRefresh, rv and moreImg are all used
        // in the steps below.
        unbinder = ButterKnife.bind(this);
        XStatusBarHelper.removeTopPaddingForStatusBar(this, statusBar);
        infoRefresh.setOnRefreshListener(this::onRefresh);
        inflater = LayoutInflater.from(this);
        // The header must exist before the adapter is built, since the adapter receives
        // headHolder.
        initHeader();
        giftAdapter = new UserReceiveGiftAdapter(this, headHolder);
        giftLayoutManager = new GridLayoutManager(this, 4);
        giftLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // the header item spans the whole row
                if (giftAdapter.getItemViewType(i) == 1) {
                    return giftLayoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        rv.setLayoutManager(giftLayoutManager);
        rv.setAdapter(giftAdapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Paging starts only when scrolling settles at the very bottom, so a fling that
                // passes the end triggers one request, not several.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isScrollAtBottom(rv)) {
                        if (!giftLoading && hasMoreGifts) {
                            giftPage++;
                            giftOffset = gifts.size();
                            loadGifts();
                        }
                    }
                }
            }

        });
        // Runs last because it uses headHolder and the list's layout params, which are ready only
        // at this point.
        checkOwnership();
    }

    /**
     * Binds the user's own profile at once from the cached logged-in user, before any server
     * response. For another user it reserves 72dp below the list for the bottom bar. With no
     * logged-in user it returns early, leaving isSelf false and the icon unchanged.
     */
    private void checkOwnership() {
        User user = UserManager.getInstance().getUser();
        if (user == null) return;
        isSelf = (user.getUid() == userId);
        moreImg.setImageResource(isSelf ? R.drawable.ic_edit_grey : R.drawable.ic_more_grey);
        if (isSelf) {
            bindProfile(user.getShortId(),
                    user.getName(),
                    user.getAvatar(),
                    user.getHeadwear(),
                    user.getGender(),
                    user.getLevelIcon(),
                    user.getCountry(),
                    user.getVipLevel());
        } else {
            setListBottomMargin(DensityUtil.dpToPx(72));
        }
    }

    @Override
    protected void loadData() {
        // The profile itself is loaded in onResume, not here, so it is fetched again whenever the
        // screen comes back to the front, for example after UserInfoEditActivity closes.
        loadGifts();
        loadLabels();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUserInfo();
    }

    private void loadLabels() {
        tagViewModel.fetchTags(userId).observe(this, this::onLabelsLoaded);
    }

    /**
     * Maps each tag to its image URL. The label row is shown only for a successful response with
     * at least one tag; an error or an empty or null list hides it.
     */
    private void onLabelsLoaded(BaseResponse response) {
        if (response.isOk()) {
            List<TagBean> tags = (List<TagBean>) response.getData();
            if (tags != null && tags.size() > 0) {
                List<String> labels = new ArrayList<>();
                for (TagBean tag : tags) {
                    labels.add(tag.getTagUrl());
                }
                setLabelVisibility(View.VISIBLE);
                labelAdapter.setNewData(labels);
                return;
            }
        }
        setLabelVisibility(View.GONE);
    }

    private void setLabelVisibility(int visibility) {
        headHolder.labelLayout.setVisibility(visibility);
    }

    private void loadGifts() {
        // Set before the request and cleared in onGiftsLoaded whether or not the request
        // succeeded.
        giftLoading = true;
        giftViewModel.fetchReceivedGifts(userId, pageSize, giftOffset).observe(this,
                userBaseResponse -> onGiftsLoaded(userBaseResponse));

    }

    /**
     * A page smaller than pageSize is taken as the last one: with pageSize 30, a response of 30
     * items keeps hasMoreGifts true and a response of 12 makes it false. On failure, the flag and
     * the list are left as they were.
     */
    private void onGiftsLoaded(BaseResponse<List<GiftReceive>> response) {
        giftLoading = false;
        // The refresh spinner is stopped here and in handleUserInfo, so whichever response arrives
        // first stops it.
        infoRefresh.setRefreshing(false);
        if (response.isOk()) {
            List<GiftReceive> data = response.getData();
            hasMoreGifts = data.size() >= pageSize;
            // Page 0 is the first load or a pull-to-refresh, so the held list is replaced rather
            // than extended.
            if (giftPage == 0) {
                gifts = data;
            } else {
                gifts.addAll(data);
            }
            giftAdapter.setGifts(gifts);
            // Shows the empty-gifts text only when the combined list has no items.
            headHolder.emptyGiftTv.setVisibility(gifts.size() > 0 ? View.GONE : View.VISIBLE);
        } else {
            ToastUtil.showShortToast(this, response.getMessageI18n());
        }
    }

    private void loadUserInfo() {
        // Every call observes a fresh LiveData, so each onResume or refresh produces its own
        // handleUserInfo call.
        userViewModel.fetchUserInfo(userId).observe(this, userInfoResponse -> {
            handleUserInfo(userInfoResponse);
        });


    }

    /**
     * Formats the four counters compactly, then fills the identity, live badge, bio, album and
     * action buttons. userDetail may be null, in which case a null cover list is passed to
     * updatePhotoAlbum.
     */
    private void handleUserInfo(BaseResponse<UserInfo> response) {
        infoRefresh.setRefreshing(false);
        if (response.isOk()) {
            userInfo = response.getData();
            UserDetail userDetail = userInfo.getUserDetail();
            headHolder.fansCountTv.setText(NumberFormater.formatCompactDecimal(userInfo.getFansCount()));
            headHolder.followCountTv.setText(NumberFormater.formatCompactDecimal(userInfo.getFollowCount()));
            headHolder.beanCountTv.setText(NumberFormater.formatCompactDecimal(userInfo.getGiftReceiveCount()));
            headHolder.sendCountTv.setText(NumberFormater.formatCompactDecimal(userInfo.getGiftSendCount()));
            bindBaseInfo();
            bindLiveState();
            bindBio(userDetail);
            updatePhotoAlbum(userDetail == null ? null : userDetail.getCovers());
            updateActionButtons();
        } else {
            ToastUtil.showShortToast(this, response.getMessageI18n());
        }
    }

    /**
     * Only applies to other users whose relation is known. The bar appears when chat is allowed or
     * the user is not yet followed. With canChat true and follow true, the bar shows only the chat
     * button. With canChat false and follow true, the bar is hidden and the list margin drops to
     * 0.
     */
    private void updateActionButtons() {
        if (isSelf)
            return;
        Relation relation = userInfo.getRelation();
        if (relation == null)
            return;
        if (relation.canChat() || !relation.follow()) {
            setListBottomMargin(DensityUtil.dpToPx(72));
            bottomOperationLl.setVisibility(View.VISIBLE);
            chatFl.setVisibility(relation.canChat() ? View.VISIBLE : View.GONE);
            followFl.setVisibility(relation.follow() ? View.GONE : View.VISIBLE);
        } else {
            bottomOperationLl.setVisibility(View.GONE);
            setListBottomMargin(0);
        }
    }

    /**
     * Keeps the last grid rows clear of the bottom bar. The cast requires the list's parent to be
     * a RelativeLayout.
     */
    private void setListBottomMargin(int bottom) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rv.getLayoutParams();
        layoutParams.bottomMargin = bottom;
        rv.requestLayout();
    }

    private void bindBio(UserDetail userDetail) {
        if (userDetail != null && !TextUtils.isEmpty(userDetail.getBio())) {
            headHolder.bioTv.setText(userDetail.getBio());
        } else {
            headHolder.bioTv.setText(getString(R.string.bio_empty));
        }
    }

    private void bindBaseInfo() {
        UserBase userBase = userInfo.getUserBase();
        if (userBase == null)
            return;
        bindProfile(userBase.getShortId(),
                userBase.getName(),
                userBase.getAvatar(),
                userBase.getHeadwear(),
                userBase.getGender(),
                userBase.getLevelIcon(),
                userBase.getCountry(),
                userBase.getVipLevel());
        bindVip(userBase);
    }

    /**
     * Shared by the cached logged-in user and the server's UserBase, so both paths draw the header
     * the same way. The uid is formatted with Locale.ENGLISH, so digits stay ASCII on any device
     * locale. A headwear pendant takes precedence over the VIP frame. Any gender value other than
     * the two enum names hides the icon.
     */
    private void bindProfile(
            long shortId,
            String nickName,
            String avatar,
            String headwear,
            String gender,
            String levelIcon,
            String country,
            String vipLevel) {
        final String labelFormat = getString(R.string.uid);
        headHolder.uidTv.setText(String.format(Locale.ENGLISH, labelFormat, shortId));
        headHolder.nameTv.setText(nickName == null ? "" : nickName);
        if (TextUtils.isEmpty(headwear)) {
            headHolder.avatarAv.setVipLevelAndAvatar(vipLevel, avatar);
        } else {
            headHolder.avatarAv.setPendantAndAvatar(headwear, avatar);
        }
        headHolder.avatarAv.setOnClickListener(v -> onAvatarClick(avatar, v));
        if (Gender.male.name().equals(gender)) {
            headHolder.genderImg.setVisibility(View.VISIBLE);
            headHolder.genderImg.setImageResource(R.drawable.ic_male);
        } else if (Gender.female.name().equals(gender)) {
            headHolder.genderImg.setVisibility(View.VISIBLE);
            headHolder.genderImg.setImageResource(R.drawable.ic_female);
        } else {
            headHolder.genderImg.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(country)) {
            headHolder.locationTv.setVisibility(View.GONE);
        } else {
            headHolder.locationTv.setVisibility(View.VISIBLE);
            headHolder.locationTv.setText(country);
        }

        ImageLoader loader = new ImageLoader.Builder(this).build();
        loader.loadUrl(levelIcon, headHolder.levelImg);
    }


    /**
     * Hides the VIP badge when no icon URL is given; otherwise loads the icon into it.
     */
    private void bindVip(UserBase userBase) {
        if (TextUtils.isEmpty(userBase.getVipLevelIcon())) {
            headHolder.vipLevelImg.setVisibility(View.GONE);
            return;
        }
        headHolder.vipLevelImg.setVisibility(View.VISIBLE);
        ImageLoader loader = new ImageLoader.Builder(this).build();
        loader.loadUrl(userBase.getVipLevelIcon(), headHolder.vipLevelImg);
    }

    /**
     * No live info hides the badge. Otherwise the room icon is used when inRoom() is true and the
     * live icon when it is false.
     */
    private void bindLiveState() {
        if (userInfo.getLive() == null) {
            headHolder.liveStateIv.setVisibility(View.GONE);
            return;
        }
        if (userInfo.getLive().inRoom()) {
            headHolder.liveStateIv.setImageResource(R.drawable.ic_room_state_rect);
        } else {
            headHolder.liveStateIv.setImageResource(R.drawable.ic_live_state_rect);
        }
        headHolder.liveStateIv.setVisibility(View.VISIBLE);
    }

    private void onAvatarClick(String avatar, View v) {
        startActivity(PhotoPreviewActivity.createIntent(this, avatar));
    }

    /**
     * Tapping the name area tries to enter the user's live stream or room.
     */
    private void onNameClick(View view) {
        openLiveRoom();
    }

    /**
     * Enters only when someone is logged in, the profile is not their own,
     * LivePushActivity.liveActive is false, and the loaded profile has live info. The route target
     * is getRealUid() rather than userId, and the room or live type follows inRoom().
     */
    private void openLiveRoom() {
        User user = UserManager.getInstance().getUser();
        if (user != null && user.getUid() != userId && !LivePushActivity.liveActive && userInfo != null && userInfo.getLive() != null) {
            PageRouter.LIVE_TYPE type;
            if (userInfo.getLive().inRoom()) {
                type = PageRouter.LIVE_TYPE.ROOM;
            } else {
                type = PageRouter.LIVE_TYPE.LIVE;
            }
            PageRouter.enterLiveOrRoom(this, this, userInfo.getRealUid(), type);
        }
    }

    @Override
    protected void setStatusBarTransparent() {
        super.setStatusBarTransparent();
        XStatusBarHelper.setStatusBarTransparent(this);
    }

    /**
     * Inflated with no parent, so its layout params are those set in the layout file, which must
     * be LinearLayout params for the cast below. The album is made a square as wide as the screen,
     * observes this activity's lifecycle, and is forced left-to-right. Labels flow in a flexbox.
     */
    private void initHeader() {
        View header = inflater.inflate(R.layout.header_user_info, null);
        headHolder = new HeadViewHolder(header);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headHolder.photoAlbum.getLayoutParams();
        params.width = params.height = dm.widthPixels;
        headHolder.photoAlbum.requestLayout();
        headHolder.photoAlbum.addBannerLifecycleObserver(this);
        headHolder.photoAlbum.setIndicator(new CircleIndicator(this));
        headHolder.photoAlbum.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        headHolder.photoAlbum.setAdapter(new AlbumLoader(this));
        headHolder.fansLl.setOnClickListener(this::onFansClick);
        headHolder.followLl.setOnClickListener(this::onFollowClick);
        headHolder.nameLl.setOnClickListener(this::onNameClick);
        labelAdapter = new UserInfoLabelAdapter();
        labelAdapter.bindToRecyclerView(headHolder.labelView);
        headHolder.labelView.setLayoutManager(new FlexboxLayoutManager(this));
    }

    /**
     * At the bottom when the visible extent plus the scroll offset reaches the total range: with a
     * range of 2000, an extent of 800 and an offset of 1200, 800 + 1200 >= 2000 gives true.
     */
    public boolean isScrollAtBottom(RecyclerView rv) {
        if (rv == null) {
            return false;
        }
        return rv.computeVerticalScrollExtent() + rv.computeVerticalScrollOffset() >= rv.computeVerticalScrollRange();
    }

    /**
     * One handler for the four bound buttons, told apart by view id.
     */
    @OnClick({R.id.more_img, R.id.back_img, R.id.chat_fl, R.id.follow_fl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.more_img:
                onMoreClick();
                break;
            case R.id.follow_fl:
                onFollowFlClick();
                break;
            case R.id.chat_fl:
                openChat();
                break;
        }
    }

    /**
     * Does nothing until the profile has loaded. The chat user gets a single label, the level icon
     * URL.
     */
    private void openChat() {
        if (userInfo == null) return;
        UserBase userBase = userInfo.getUserBase();
        ChatUser user = new ChatUser();
        user.setId(userBase.getUid());
        user.setName(userBase.getName());
        user.setAvatar(userBase.getAvatar());
        user.setGender(userBase.getGender());
        user.setLabels(Arrays.asList(userBase.getLevelIcon()));
        startActivity(ChatActivity.createIntent(this, user));
    }

    private void onFollowFlClick() {
        if (userInfo == null) return;
        followUser();
    }

    /**
     * On the user's own profile this opens the editor with the loaded userInfo. Otherwise the
     * dialog is created once and reused, but the menu is rebuilt on every open: follow or unfollow
     * at index 0, then report, then block or unblock. Example: a followed, unblocked user gets
     * [unfollow, report, shielding].
     */
    private void onMoreClick() {
        if (userInfo == null) return;
        if (isSelf) {
            Intent intent = new Intent(this, UserInfoEditActivity.class);
            intent.putExtra("userInfo", userInfo);
            startActivity(intent);
            return;
        }
        if (moreDialog == null) {
            moreDialog = new CommListDialog(this, (i, s) -> onMoreItemClick(i, s));
        }
        List<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.report));
        Relation relation = userInfo.getRelation();
        if (relation != null && relation.follow()) {
            menuItems.add(0, getString(R.string.unfollow));
        } else {
            menuItems.add(0, getString(R.string.follow));
        }
        if (relation != null && relation.black()) {
            menuItems.add(getString(R.string.unblack));
        } else {
            menuItems.add(getString(R.string.shielding));
        }
        moreDialog.showItems(menuItems);
    }

    private void onMoreItemClick(int position, String menuText) {
        handleMenuAction(menuText);
    }

    /**
     * Actions are matched by their displayed text against the same string resources used to build
     * the menu, so both must stay in step; the item position is ignored.
     */
    private void handleMenuAction(String actionText) {
        moreDialog.dismiss();
        if (actionText.equals(getString(R.string.report))) {
            showReportDialog();
        } else if (actionText.equals(getString(R.string.shielding))) {
            relationViewModel.blockUser(true, userId).observe(this, this::onShieldResult);
        } else if (actionText.equals(getString(R.string.unblack))) {
            relationViewModel.blockUser(false, userId).observe(this, this::onUnblackResult);
        } else if (actionText.equals(getString(R.string.unfollow))) {
            unfollowUser();
        } else if (actionText.equals(getString(R.string.follow))) {
            followUser();
        }
    }

    private void onShieldResult(BaseResponse response) {
        handleBlackResult(true, response);
    }

    private void onUnblackResult(BaseResponse response) {
        handleBlackResult(false, response);
    }

    /**
     * On success, the local blocked flag is updated so the next menu offers the opposite action.
     * The server message is shown as a toast whether or not the call succeeded.
     */
    private void handleBlackResult(boolean isBlack, BaseResponse<UserInfo> response) {
        if (response.isOk() && userInfo.getRelation() != null) {
            userInfo.getRelation().setBlack(isBlack);
        }
        ToastUtil.showShortToast(this, response.getMessageI18n());
    }

    private void showReportDialog() {
        ReportDialog reportDialog = ReportDialog.newInstance(userId);
        reportDialog.show(getSupportFragmentManager(), "reportDialog");
    }

    private void unfollowUser() {
        relationViewModel.follow(false, userId).observe(this, this::onUnfollowResult);
    }

    private void followUser() {
        relationViewModel.follow(true, userId).observe(this, this::onFollowResult);
    }

    private void onUnfollowResult(BaseResponse response) {
        handleFollowResult(response, false);
    }

    private void onFollowResult(BaseResponse response) {
        handleFollowResult(response, true);
    }

    /**
     * On success the message is shown only if it is not empty. The local follow flag is updated, a
     * FollowEvent is posted for other subscribers, and the bottom bar is recomputed so the follow
     * button hides or returns. Any failure shows the message.
     */
    private void handleFollowResult(BaseResponse response, boolean isFollow) {
        if (response.isOk()) {
            if (!TextUtils.isEmpty(response.getMessageI18n())) {
                ToastUtil.showShortToast(this, response.getMessageI18n());
            }
            if (userInfo != null && userInfo.getRelation() != null) {
                userInfo.getRelation().setFollow(isFollow);
            }
            EventBus.getDefault().post(new FollowEvent(userId, isFollow));
            updateActionButtons();
        } else {
            ToastUtil.showShortToast(this, response.getMessageI18n());
        }
    }

    /**
     * The first non-null list sets the banner data and starts it; later calls only replace the
     * data, using an empty list in place of null. With no photos, the banner is hidden, the empty
     * view is shown, and the title bar turns transparent with dark icons. With photos, the title
     * bar gets its background image and white icons.
     */
    private void updatePhotoAlbum(List<String> photoUrls) {
        if (this.photoUrls == null) {
            if (photoUrls != null) {
                this.photoUrls = photoUrls;
                headHolder.photoAlbum.setDatas(photoUrls);
                headHolder.photoAlbum.start();
            }
        } else {
            if (photoUrls == null) {
                photoUrls = new ArrayList<>();
            }
            this.photoUrls = photoUrls;
            headHolder.photoAlbum.setDatas(photoUrls);
        }
        if (this.photoUrls == null || this.photoUrls.size() == 0) {
            headHolder.photoAlbum.setVisibility(View.GONE);
            headHolder.emptyView.setVisibility(View.VISIBLE);
            titleRl.setBackgroundColor(getResources().getColor(R.color.transparent));
            backImg.setImageResource(R.drawable.ic_back);
            moreImg.setImageResource(isSelf ? R.drawable.ic_edit_grey : R.drawable.ic_more_grey);
        } else {
            headHolder.photoAlbum.setVisibility(View.VISIBLE);
            headHolder.emptyView.setVisibility(View.GONE);
            titleRl.setBackgroundResource(R.drawable.bg_user_info_top);
            backImg.setImageResource(R.drawable.ic_back_white);
            moreImg.setImageResource(isSelf ? R.drawable.ic_edit_white : R.drawable.ic_more_white);
        }


    }

    /**
     * Only the user's own fans and follows lists open; the "position" extra is 1 for fans and 0
     * for follows.
     */
    private void onFansClick(View view) {
        if (isSelf) {
            openContactList(1);
        }
    }

    private void onFollowClick(View view) {
        if (isSelf) {
            openContactList(0);
        }
    }

    private void openContactList(int position) {
        Intent intent = new Intent(this, ContactActivity.class);
        intent.putExtra("uid", userId);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * Resets paging to page 0 so the gift response replaces the list. hasMoreGifts keeps its old
     * value until that response arrives.
     */
    private void onRefresh() {
        loadUserInfo();
        giftPage = 0;
        giftOffset = 0;
        loadGifts();
        loadLabels();
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings before the base class tears down the activity.
        unbinder.unbind();
        super.onDestroy();
    }
}
