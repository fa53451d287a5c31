/*
 * Shows the signed-in user's profile page. It has a header with id, name, gender, avatar and level
 * icons, follow, fan and gift counts, a balance and bean figure, VIP status, and entries to the
 * guild, customer service, anchor application and other screens. initData registers with EventBus
 * and gets the four view models, and initLazyView binds views and the scroll listener.
 * loadLazyData fills the header from the cached User, and each onResume refetches user info,
 * account, VIP store data and unread counts through LiveData observers. The fields userInfo and
 * account come from separate responses, and updateBeanDisplay runs after each one, drawing only
 * once both are set. The user-info response also rebuilds the cached User through saveUser and
 * decides which feature entries are visible from host role, family role and country.
 */
package com.tt.tomato.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.Account;
import com.tt.tomato.data.model.FamilyRole;
import com.tt.tomato.data.model.Gender;
import com.tt.tomato.data.model.NewUserRole;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.UserDetail;
import com.tt.tomato.data.model.UserInfo;
import com.tt.tomato.data.model.UserPrivacy;
import com.tt.tomato.data.model.UserRole;
import com.tt.tomato.data.model.Vip;
import com.tt.tomato.data.model.VipData;
import com.tt.tomato.data.model.manager.BaseUrlManager;
import com.tt.tomato.data.model.manager.BillingPurchaseManager;
import com.tt.tomato.data.model.manager.UnreadCustomerLiveData;
import com.tt.tomato.data.model.manager.UnreadGuildLiveData;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.data.repository.UserRepo;
import com.tt.tomato.event.BalanceEvent;
import com.tt.tomato.event.GuildStateEvent;
import com.tt.tomato.event.NotificationOpenRemindEvent;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.anchor.activity.AnchorApplyActivity;
import com.tt.tomato.ui.base.LazyFragment;
import com.tt.tomato.ui.guild.activity.GuildActivity;
import com.tt.tomato.ui.js.JsEvent;
import com.tt.tomato.ui.me.info.activity.ContactActivity;
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity;
import com.tt.tomato.ui.me.info.activity.UserInfoEditActivity;
import com.tt.tomato.ui.me.level.MyLevelActivity;
import com.tt.tomato.ui.me.setting.activity.SettingActivity;
import com.tt.tomato.ui.me.store.StoreActivity;
import com.tt.tomato.ui.me.vip.VipActivity;
import com.tt.tomato.ui.me.wallet.activity.WalletActivity;
import com.tt.tomato.ui.me.widget.MeFeatureView;
import com.tt.tomato.ui.widget.AvatarView;
import com.tt.tomato.util.AntiShakeUtil;
import com.tt.tomato.util.ChannelUtil;
import com.tt.tomato.util.DateUtil;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.NumberFormater;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.XStatusBarHelper;
import com.tt.tomato.vm.ChatViewModel;
import com.tt.tomato.vm.GuildViewModel;
import com.tt.tomato.vm.ShopViewModel;
import com.tt.tomato.vm.UserViewModel;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class MeFragment extends LazyFragment {

    /**
     * The views below are injected by ButterKnife.bind in initLazyView and stay unset until it
     * runs; unbinder releases them in onDestroyView.
     */
    @BindView(R.id.me_top_bg)
    AppCompatImageView mTopBg;
    @BindView(R.id.me_no_vip)
    LinearLayoutCompat mNoVipView;
    @BindView(R.id.me_bg_vip)
    AppCompatImageView mVipBg;
    @BindView(R.id.me_vip)
    RelativeLayout mVipView;
    @BindView(R.id.me_av_avatar)
    AvatarView mAvatarAv;
    @BindView(R.id.me_tv_uid)
    AppCompatTextView mUidTv;
    @BindView(R.id.me_iv_settings)
    AppCompatImageView mSettingsIv;
    @BindView(R.id.me_tv_username)
    AppCompatTextView mUsernameTv;
    @BindView(R.id.me_iv_gender)
    AppCompatImageView mGenderIv;
    @BindView(R.id.me_iv_vip_level)
    AppCompatImageView mVipLevelIv;
    @BindView(R.id.me_tv_balance)
    AppCompatTextView mBalanceTv;
    @BindView(R.id.me_iv_bean)
    AppCompatImageView mBeanIv;
    @BindView(R.id.me_tv_bean)
    AppCompatTextView mBeanTv;
    @BindView(R.id.me_tv_bean_tip)
    AppCompatTextView mBeanTipTv;
    /**
     * Guild and customer entries carry a tip badge that observeUnreadCounts fills with unread
     * counts, and their visibility is set on each user-info response.
     */
    @BindView(R.id.me_tv_guild)
    MeFeatureView mGuildRl;
    @BindView(R.id.me_tv_customer)
    MeFeatureView mCustomerRl;
    @BindView(R.id.me_iv_level)
    AppCompatImageView mLevelIv;
    @BindView(R.id.me_tv_anchor)
    MeFeatureView mAnchorTv;
    @BindView(R.id.me_tv_livedata)
    MeFeatureView mLiveDataTv;
    @BindView(R.id.me_tv_boardcast)
    MeFeatureView mBoardcastTv;
    @BindView(R.id.me_iv_vip)
    AppCompatImageView mVip;
    @BindView(R.id.me_tv_vip_validity)
    AppCompatTextView mVipTime;
    @BindView(R.id.me_tv_follow_count)
    AppCompatTextView mFollowCountTv;
    @BindView(R.id.me_tv_fans_count)
    AppCompatTextView mFansCountTv;
    @BindView(R.id.me_tv_send_count)
    AppCompatTextView mSendCountTv;
    @BindView(R.id.me_tv_beans_count)
    AppCompatTextView mBeansCountTv;

    @BindView(R.id.me_scroll)
    NestedScrollView mScroll;
    @BindView(R.id.view_title_bar)
    View mTitleBarView;
    @BindView(R.id.view_status_bar)
    View mStatusBarView;
    /**
     * Taken from getContext in initData and used for intents, toasts and navigation.
     */
    private Context context;
    private Unbinder unbinder;
    private UserViewModel userViewModel;
    private ShopViewModel shopViewModel;
    private GuildViewModel guildViewModel;
    private ChatViewModel chatViewModel;
    /**
     * Cached User read in loadLazyData. While it is null, loadUserInfo and the avatar, follow and
     * fans clicks return early.
     */
    private User user;
    /**
     * Last successful user-info payload. It is null until the first response, and openGuild,
     * openAnchorApply, openUserInfoEdit and onBeanClicked do nothing until it is set.
     */
    private UserInfo userInfo;
    /**
     * Last successful account payload. updateBeanDisplay needs it together with userInfo.
     */
    private Account account;

    /**
     * Checks UserBase.getHostRole against NewUserRole.host. This is a different field from the
     * getRole value that isUserRoleHost tests, and a missing userInfo or userBase counts as false.
     */
    private boolean isNewUserHost(UserInfo userInfo) {
        if (userInfo == null) return false;
        UserBase userBase = userInfo.getUserBase();
        if (userBase == null) return false;
        return userBase.getHostRole() == NewUserRole.host;
    }

    /**
     * Fades the status and title bars in as the page scrolls, as scrollY divided by the pixel size
     * of 60dp. For example, if dpToPx(60) returns 180, a scrollY of 90 gives alpha 0.5.
     */
    private void updateTitleAlpha(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // At the very top both bars are fully transparent.
        if (scrollY == 0) {
            mStatusBarView.setAlpha(0);
            mTitleBarView.setAlpha(0);
        } else {
            float alpha = scrollY * 1f / DensityUtil.dpToPx(60);
            mStatusBarView.setAlpha(alpha);
            mTitleBarView.setAlpha(alpha);
        }
    }

    /**
     * Runs on every onResume. Each LiveData first has this fragment's observers removed, so
     * repeated resumes do not stack duplicate observers that would all update the same badge.
     */
    private void observeUnreadCounts() {

        UnreadGuildLiveData.getInstance().removeObservers(this);
        UnreadGuildLiveData.getInstance().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer i) {

                // A positive count shows the number on the badge, and zero hides the badge.
                if (i > 0) {
                    mGuildRl.setTipText(String.valueOf(i));
                } else {
                    mGuildRl.hideTip();
                }
            }
        });


        // Asks guildViewModel to refresh the guild unread count for the current uid. It is skipped
        // when no user is cached.
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            long uid = user.getUid();
            guildViewModel.refreshUnreadAsync(uid);
        }

        // Same remove-then-observe pattern for the customer-service unread badge.
        UnreadCustomerLiveData.getInstance().removeObservers(this);
        UnreadCustomerLiveData.getInstance().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer > 0) {
                    mCustomerRl.setTipText(String.valueOf(integer));
                } else {
                    mCustomerRl.hideTip();
                }
            }
        });

    }

    /**
     * Maps the user's own VIP level to an entry in the vips list: "1" uses index 0, "2" uses index
     * 1, and any other non-empty value leaves vip null, which falls through to showNoVip. VIP is
     * shown only when expireTime is positive and still later than System.currentTimeMillis, so it
     * is compared as epoch milliseconds.
     */
    private void observeVipInfo() {
        shopViewModel.vipStore().observe(this, response -> {
            if (response.isOk()) {
                VipData vipData = response.getData();
                String vipLevel = vipData.getMine().getVipLevel();
                if (TextUtils.isEmpty(vipLevel)) {
                    showNoVip();
                } else {
                    Vip vip = null;
                    if ("1".equals(vipLevel)) {
                        vip = vipData.getVips().get(0);
                    } else if ("2".equals(vipLevel)) {
                        vip = vipData.getVips().get(1);
                    }
                    if (vip == null) {
                        showNoVip();
                    } else {
                        long expireTime = vip.getExpireTime();
                        if (expireTime <= 0) {
                            showNoVip();
                        } else {
                            // An expireTime equal to the current millisecond gives 0, which is not
                            // greater than 0, so the user is treated as expired.
                            if (expireTime - System.currentTimeMillis() > 0) {
                                showVipInfo(vipLevel, expireTime);
                            } else {
                                showNoVip();
                            }
                        }
                    }
                }
            } else {
                // On a failed response a toast shows the server message, and the VIP card keeps
                // whatever it last showed.
                ToastUtil.showShortToast(context, response.getMessage());
            }
        });
    }

    /**
     * Passes the whole userInfo as the "userInfo" extra. It does nothing before the first
     * user-info response arrives.
     */
    private void openUserInfoEdit() {
        if (userInfo == null) return;
        Intent intent = new Intent(context, UserInfoEditActivity.class);
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }

    /**
     * Builds a fullwebview deep link on the H5 base URL, with the toolbar hidden and a dark bar.
     * It opens from the live-data entry and from the bean card for hosts.
     */
    private void openLiveData() {

        PageRouter.navigateFragmentDefault(this,
            "ttlive://fullwebview?url=" + BaseUrlManager.getH5BaseUrl() + "/views/live_data/index.html" +
                "&toolbar=false&darkbar=true");

    }

    /**
     * On success it stores the account, shows the jewel balance in compact form, and posts it as a
     * sticky BalanceEvent. Because the event is sticky, subscribers that register later still get
     * the latest balance. It then redraws the bean figure, which may now have both inputs.
     */
    private void observeAccount() {

        userViewModel.fetchUserAccount().observe(this, response -> {
            if (response.isOk()) {
                account = response.getData();
                mBalanceTv.setText(NumberFormater.formatCompactDecimal(account.getJewel()));
                EventBus.getDefault().postSticky(new BalanceEvent(account.getJewel()));
                updateBeanDisplay();
            } else {
                ToastUtil.showShortToast(context, response.getMessage());
            }
        });

    }

    /**
     * Compares the cached user's country with three exact, case-sensitive names. It returns false
     * when no user is cached.
     */
    private boolean isSeaCountryUser() {

        User user = UserManager.getInstance().getUser();
        if (user != null) {
            String country = user.getCountry();
            return country.equals("Indonesia") || country.equals("Philippines") || country.equals("Malaysia");
        }
        return false;
    }

    /**
     * Customer service is shown to new-user hosts and to family owners. It is hidden in every
     * other case, including a missing userInfo or userBase.
     */
    private void updateCustomerVisibility(UserInfo userInfo) {
        boolean show = false;
        if (hasUserBase(userInfo)) {

            UserBase userBase = userInfo.getUserBase();
            if (isNewUserHost(userInfo) || userBase.getFamilyRole() == FamilyRole.owner) {
                show = true;
            }
        }

        mCustomerRl.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Tests UserBase.getRole against UserRole.host. A missing userInfo or userBase counts as
     * false.
     */
    private boolean isUserRoleHost(UserInfo userInfo) {
        if (userInfo == null) return false;
        UserBase userBase = userInfo.getUserBase();
        if (userBase == null) return false;
        return userBase.getRole() == UserRole.host;
    }

    /**
     * On success it updates counts, then the bean display, then the header, then the cached user,
     * then feature visibility. On failure it only shows a toast, and all earlier values stay on
     * screen.
     */
    private void handleUserInfoResponse(BaseResponse<UserInfo> response) {
        if (response.isOk()) {
            userInfo = response.getData();
            mFansCountTv.setText(NumberFormater.formatCompactDecimal(userInfo.getFansCount()));
            mFollowCountTv.setText(NumberFormater.formatCompactDecimal(userInfo.getFollowCount()));
            mSendCountTv.setText(NumberFormater.formatCompactDecimal(userInfo.getGiftSendCount()));
            mBeansCountTv.setText(NumberFormater.formatCompactDecimal(userInfo.getGiftReceiveCount()));
            updateBeanDisplay();

            // Posts a non-sticky NotificationOpenRemindEvent(true) once the user follows at least
            // one account, so only subscribers registered at that moment receive it.
            if (userInfo.getFollowCount() > 0) {
                EventBus.getDefault().post(new NotificationOpenRemindEvent(true));
            }

            // The header and VIP level icon are redrawn only when the payload carries a userBase,
            // replacing the cached values drawn by loadLazyData.
            UserBase userBase = userInfo.getUserBase();
            if (userBase != null) {
                bindUserHeader(userBase.getShortId(),
                    userBase.getName(),
                    userBase.getAvatar(),
                    userBase.getHeadwear(),
                    userBase.getGender(),
                    userBase.getLevelIcon(),
                    userBase.getVipLevel());

                setVipLevelIcon(userBase.getVipLevelIcon());
            }

            // The cached user is replaced before the visibility checks below. This matters because
            // isSeaCountryUser reads the country from UserManager, so the guild and anchor
            // decisions use the country just received.
            saveUser(userInfo.getUserBase(),
                userInfo.getUserDetail(),
                userInfo.getUserPrivacy());

            updateGuildVisibility(userInfo);
            updateAnchorVisibility(userInfo);


            updateCustomerVisibility(userInfo);


        } else {
            ToastUtil.showShortToast(context, response.getMessage());
        }
    }

    /**
     * Resets the top background and VIP card to the non-VIP drawables and swaps the VIP layout for
     * the no-VIP one.
     */
    private void showNoVip() {
        mTopBg.setBackgroundResource(R.drawable.icon_me_top);
        mVipBg.setBackgroundResource(R.drawable.icon_me_vip);
        mNoVipView.setVisibility(View.VISIBLE);
        mVipView.setVisibility(View.GONE);
    }

    /**
     * Both callers pass the short id as the first argument. It is formatted into R.string.uid with
     * Locale.ENGLISH, so the digits are the same whatever the device locale.
     */
    private void bindUserHeader(final long uid,
                                final String userName,
                                final String avatar,
                                final String headwear,
                                final String gender,
                                final String levelIcon,
                                final String vipLevel) {

        mUidTv.setText(String.format(Locale.ENGLISH, getString(R.string.uid), uid));
        mUsernameTv.setText(userName == null ? "" : userName);

        // The gender string is compared with the enum constant names. Any other value, including
        // null, hides the gender icon.
        if (Gender.male.name().equals(gender)) {
            mGenderIv.setVisibility(View.VISIBLE);
            mGenderIv.setImageResource(R.drawable.ic_male);
        } else if (Gender.female.name().equals(gender)) {
            mGenderIv.setVisibility(View.VISIBLE);
            mGenderIv.setImageResource(R.drawable.ic_female);
        } else {
            mGenderIv.setVisibility(View.GONE);
        }

        // A headwear pendant takes precedence. Only without one is the avatar drawn with the VIP
        // badge for vipLevel.
        if (TextUtils.isEmpty(headwear)) {
            mAvatarAv.setAvatarWithVipBadge(vipLevel, avatar);
        } else {
            mAvatarAv.setPendantAndAvatar(headwear, avatar);
        }

        // The level icon is reloaded from its URL on every header bind.
        new ImageLoader.Builder(getContext())
            .build().loadUrl(levelIcon, mLevelIv);
    }


    /**
     * Opens the anchor application with the user's host role. It waits for the first user-info
     * response.
     */
    private void openAnchorApply() {
        if (userInfo == null) return;
        UserBase userBase = userInfo.getUserBase();
        AnchorApplyActivity.Companion.start(context, userBase.getHostRole());
    }


    /**
     * Each call fetches fresh user info for the cached uid and observes the returned LiveData,
     * which handleUserInfoResponse processes.
     */
    private void loadUserInfo() {
        if (user == null) return;
        userViewModel.fetchUserInfo(user.getUid()).
            observe(this, response -> {
                handleUserInfoResponse(response);
            });
    }


    /**
     * Maps the family role to the guild display type: pending gives 1, owner gives 2, member gives
     * 4, and any other role, such as free, keeps 0.
     */
    private void openGuild() {
        if (userInfo == null) return;

        UserBase userBase = userInfo.getUserBase();
        int type = 0;
        FamilyRole role = userBase.getFamilyRole();
        switch (role) {

            case pending:
                type = 1;
                break;
            case owner:
                type = 2;
                break;
            case member:
                type = 4;
                break;
        }

        GuildActivity.Companion.startWithDisplayModel(context, type, false);
    }

    /**
     * The anchor entry is shown only when the user is neither a role host nor a new-user host and
     * is in one of the three countries checked by isSeaCountryUser.
     */
    private void updateAnchorVisibility(UserInfo userInfo) {

        boolean show = false;

        if (hasUserBase(userInfo) &&
            !isUserRoleHost(userInfo) &&
            !isNewUserHost(userInfo)) {
            if (isSeaCountryUser()) {
                show = true;
            }
        }

        mAnchorTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Role hosts see revenue with the older bean icon and the golds hint; everyone else sees
     * credit with the tcoins hint. Nothing changes until both userInfo with a userBase and account
     * are present.
     */
    private void updateBeanDisplay() {
        if (hasUserBase(userInfo) && account != null) {
            if (isUserRoleHost(userInfo)) {
                mBeanIv.setImageResource(R.drawable.icon_me_bean_old);
                mBeanTv.setText(NumberFormater.formatCompactDecimal(account.getRevenue()));
                mBeanTipTv.setText(getString(R.string.golds_go));
            } else {
                mBeanIv.setImageResource(R.drawable.icon_me_bean);
                mBeanTv.setText(NumberFormater.formatCompactDecimal(account.getCredit()));
                mBeanTipTv.setText(getString(R.string.tcoins_go));
            }
        }
    }

    /**
     * Switches the top background and card to VIP mode and writes the expiry day with an ordinal
     * suffix.
     */
    private void showVipInfo(String vipLevel, long expireTime) {

        mTopBg.setBackgroundResource(R.drawable.icon_me_top_vip);
        mNoVipView.setVisibility(View.GONE);
        mVipView.setVisibility(View.VISIBLE);

        String timeStamp = DateUtil.formatMonthDay(expireTime);
        int index = timeStamp.lastIndexOf(" ");
        StringBuilder builder = new StringBuilder(timeStamp);
        // The formatted date must contain a space, because lastIndexOf returns -1 otherwise and
        // insert then throws. The ordinal suffix goes just before the last space, so "5 June"
        // becomes "5th June".
        builder = builder.insert(index, ordinalSuffix(timeStamp, index));
        timeStamp = builder.toString();
        // The suffixed date is placed into the me_vip_validity string resource.
        mVipTime.setText(getString(R.string.me_vip_validity, timeStamp));
        // Level "1" uses the VIP background and medal, and "2" uses the SVIP ones. Other values
        // leave both images as they were.
        if ("1".equals(vipLevel)) {
            mVipBg.setBackgroundResource(R.drawable.icon_me_vip);
            mVip.setImageResource(R.drawable.ic_vip1_medal);
        } else if ("2".equals(vipLevel)) {
            mVipBg.setBackgroundResource(R.drawable.icon_me_svip);
            mVip.setImageResource(R.drawable.ic_vip2_medal);
        }

    }

    private boolean hasUserBase(UserInfo userInfo) {
        return userInfo != null && userInfo.getUserBase() != null;
    }

    /**
     * Chooses the suffix from the characters just before end. A preceding '1' means a teen number,
     * so it returns "th". For example, "11 June" with end 2 gives "th", "21 June" gives "st", "3
     * June" with end 1 gives "rd", and an end of 0 or less gives "th".
     */
    private String ordinalSuffix(String text, int end) {
        if (end <= 0) return "th";
        char last = text.charAt(end - 1);
        if (end >= 2 && text.charAt(end - 2) == '1') return "th";
        switch (last) {
            case '1':
                return "st";
            case '2':
                return "nd";
            case '3':
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * Role hosts go to the live-data page, and other users go to the exchange web page. Nothing
     * happens before user info with a userBase arrives.
     */
    private void onBeanClicked() {
        if (hasUserBase(userInfo)) {

            if (isUserRoleHost(userInfo)) {
                openLiveData();
            } else {
                PageRouter.navigateFragmentDefault(this, "ttlive://webview?url=" + BaseUrlManager.getH5BaseUrl() + "/views/exchange/home.html&toolbar=false");
            }
        }
    }

    /**
     * The split string literals join into a single query of toolbar=false and darkbar=true after
     * the task-center path.
     */
    private void openTaskCenter() {
        PageRouter.navigateFragmentDefault(this,
            "ttlive://fullwebview?url=" + BaseUrlManager.getH5BaseUrl() + "/task-center/task/index.html&" +
                "toolbar" +
                "=false&darkbar=true");
    }


    /**
     * An empty or null icon URL hides the VIP level image; otherwise the image is shown and loaded
     * from the URL.
     */
    private void setVipLevelIcon(String vipIconUrl) {
        if (TextUtils.isEmpty(vipIconUrl)) {
            mVipLevelIv.setVisibility(View.GONE);
        } else {
            mVipLevelIv.setVisibility(View.VISIBLE);
            new ImageLoader.Builder(getContext()).build().loadUrl(vipIconUrl, mVipLevelIv);
        }

    }

    /**
     * Clears the customer unread count before opening the chat web page. A "readCustomers" JsEvent
     * triggers the same clear.
     */
    private void openCustomerService() {
        chatViewModel.clearCustomerUnread();
        PageRouter.navigateFragmentDefault(this,
            "ttlive://fullwebview?url=" + BaseUrlManager.getH5BaseUrl() + "/views/chat/index.html&" +
                "toolbar=false&darkbar=true");
    }

    /**
     * The guild entry is shown only to non-role-host users in the three countries. Its label
     * follows the family role: free and pending share the settled label, member gets my_into, and
     * owner gets my. The final setVisibility call decides what is shown.
     */
    private void updateGuildVisibility(UserInfo userInfo) {
        boolean show = false;
        if (hasUserBase(userInfo) && !isUserRoleHost(userInfo)) {
            if (isSeaCountryUser()) {
                show = true;

                UserBase userBase = userInfo.getUserBase();
                mGuildRl.setVisibility(View.VISIBLE);
                switch (userBase.getFamilyRole()) {
                    case free:
                    case pending:
                        mGuildRl.setFeatureName(getString(R.string.guild_settled));
                        break;
                    case member:
                        mGuildRl.setFeatureName(getString(R.string.guild_my_into));
                        break;
                    case owner:
                        mGuildRl.setFeatureName(getString(R.string.guild_my));
                        break;
                }
            }
        }

        mGuildRl.setVisibility(show ? View.VISIBLE : View.GONE);

    }

    /**
     * Layout inflated by LazyFragment for this page.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * Builds a new User from the server's base, detail and privacy parts. It carries over only the
     * token from the previously cached user, so any field not set here is not kept. It returns
     * without saving when UserManager has no user, then updates the in-memory user and writes it
     * through UserRepo.update.
     */
    public void saveUser(UserBase userBase, UserDetail userDetail, UserPrivacy userPrivacy) {
        if (UserManager.getInstance().getUserOnly() == null) return;
        User user = new User();
        User oldUser = UserManager.getInstance().getUser();
        user.setToken(oldUser.getToken());
        user.setUid(userBase.getUid());
        user.setShortId(userBase.getShortId());
        user.setName(userBase.getName());
        user.setAvatar(userBase.getAvatar());
        user.setHeadwear(userBase.getHeadwear());
        user.setCountry(userBase.getCountry());
        user.setGender(userBase.getGender());
        user.setLevelIcon(userBase.getLevelIcon());
        user.setLevel(userBase.getLevel());
        user.setVipLevel(userBase.getVipLevel());
        user.setVipLevelIcon(userBase.getVipLevelIcon());
        user.setAge(userDetail.getAge());
        user.setBio(userDetail.getBio());
        user.setCovers(userDetail.getCovers());
        user.setBirthday(userPrivacy.getBirthday());
        UserManager.getInstance().setUser(user);
        new UserRepo().update(user);
    }

    /**
     * A single click handler for every listed view id. AntiShakeUtil drops rapid repeat taps
     * before any navigation.
     */
    @OnClick({
        R.id.me_av_avatar,
        R.id.me_iv_settings,
        R.id.me_iv_edit,
        R.id.me_tv_my_items,
        R.id.me_tv_guild,
        R.id.me_tv_customer,
        R.id.me_tv_level,
        R.id.me_tv_store,
        R.id.me_tv_anchor,
        R.id.me_tv_livedata,
        R.id.me_ll_follow,
        R.id.me_ll_fans,
        R.id.me_cl_bean,
        R.id.me_tv_feedback,
        R.id.me_tv_boardcast,
        R.id.me_vip_cl,
        R.id.me_tv_task,
        R.id.me_cl_diamond
    })
    public void onViewClicked(View view) {

        // Ignore rapid repeated clicks
        if (AntiShakeUtil.isFastClick(view)) return;

        switch (view.getId()) {
            case R.id.me_av_avatar:
                // The avatar, follow and fans entries need the cached user's uid and do nothing
                // without it.
                if (user == null) break;
                PersonalInfoActivity.start(requireActivity(), user.getUid());
                break;
            case R.id.me_iv_settings:
                startActivity(SettingActivity.createNoticeIntent(context, false));
                break;
            case R.id.me_ll_follow:

                if (user == null) break;
                Intent fellowIntent = new Intent(getActivity(), ContactActivity.class);
                fellowIntent.putExtra("uid", user.getUid());
                // The follow and fans intents differ only in the position extra: 0 here and 1 for
                // fans.
                fellowIntent.putExtra("position", 0);
                startActivity(fellowIntent);
                break;
            case R.id.me_ll_fans:
                if (user == null) break;
                Intent fansIntent = new Intent(getActivity(), ContactActivity.class);
                fansIntent.putExtra("uid", user.getUid());
                fansIntent.putExtra("position", 1);
                startActivity(fansIntent);
                break;
            case R.id.me_iv_edit:
                openUserInfoEdit();
                break;
            case R.id.me_tv_my_items:
                startActivity(StoreActivity.createIntent(context, true));
                break;
            case R.id.me_tv_guild:
                openGuild();
                break;
            case R.id.me_tv_level:
                startActivity(new Intent(context, MyLevelActivity.class));
                break;
            case R.id.me_tv_store:
                startActivity(StoreActivity.newIntent(context));
                break;
            case R.id.me_tv_anchor:
                openAnchorApply();
                break;
            case R.id.me_tv_livedata:
                openLiveData();
                break;
            case R.id.me_cl_bean:
                onBeanClicked();
                break;
            case R.id.me_tv_task:
                openTaskCenter();
                break;
            case R.id.me_vip_cl:
                startActivity(VipActivity.newIntent(context));
                break;
            case R.id.me_tv_feedback:

                PageRouter.navigateFragmentDefault(this, "ttlive://webview?url=" + BaseUrlManager.getH5BaseUrl() + "/help_feedback/feedback" +
                    ".html&toolbar=false");
                break;
            case R.id.me_tv_customer:
                openCustomerService();
                break;
            case R.id.me_cl_diamond:
                // On the Ttgg channel, pending own purchases are acknowledged through
                // BillingPurchaseManager before the wallet opens; other channels go straight to
                // the wallet.
                if (ChannelUtil.isTtggChannel()) {
                    BillingPurchaseManager.getInstance().ackOwnPurchase(false, true);
                }
                startActivity(new Intent(context, WalletActivity.class));
                break;
        }
    }

    /**
     * Updates the cached family role in place on the main thread, so the next openGuild uses the
     * new role. The guild label and customer visibility are only recomputed on the next user-info
     * response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onGuildStateEvent(GuildStateEvent event) {

        if (userInfo != null) {
            userInfo.getUserBase()
                .setFamilyRole(event.getRole());
        }

    }

    /**
     * Only the "readCustomers" event type is handled, by clearing the customer unread count; other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onJsEvent(JsEvent event) {

        if (event == null) return;

        switch (event.getEventType()) {

            case "readCustomers":
                chatViewModel.clearCustomerUnread();
                break;
        }


    }

    /**
     * Every resume refetches user info, account, VIP data and unread counts, so changes made on
     * other screens appear when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadUserInfo();
        observeAccount();
        observeVipInfo();
        observeUnreadCounts();
    }

    /**
     * Reverses initLazyView's view binding and initData's EventBus registration.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Draws the header at once from the cached user, before the server response arrives and
     * redraws it. user stays null when nothing is cached.
     */
    @Override
    protected void loadLazyData() {
        user = UserManager.getInstance().getUser();
        if (user != null) {
            bindUserHeader(user.getShortId(),
                user.getName(),
                user.getAvatar(),
                user.getHeadwear(), user.getGender(), user.getLevelIcon(), user.getVipLevel());
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);


        context = getContext();
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        shopViewModel = ViewModelProviders.of(this).get(ShopViewModel.class);
        guildViewModel = ViewModelProviders.of(this).get(GuildViewModel.class);
        chatViewModel = ViewModelProviders.of(this).get(ChatViewModel.class);

    }

    @Override
    protected void initLazyView(@Nullable View view) {

        // Binding must come first, because the status-bar helper and scroll listener below use the
        // bound views.
        unbinder = ButterKnife.bind(this, view);

        XStatusBarHelper.removeTopPaddingForStatusBar(getContext(), mStatusBarView);

        // Forwards every scroll change to updateTitleAlpha, which fades the title bar.
        mScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                updateTitleAlpha(v, scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });
    }


}
