/*
 * Shows the two membership tiers (index 0 VIP, index 1 SVIP) loaded from ShopViewModel and lets
 * the user buy or renew the selected one. loadData fetches the tier list, handleVipListResponse
 * picks the starting tier, and updateVipView redraws the screen from selectedIndex and
 * selectedVip, which are set together on every change. Opening a tier asks for confirmation and
 * then calls buyVip. Success reloads the list, refreshes the stored user's VIP level and posts
 * HadBecomeVipEvent, while a low balance offers a way to the wallet.
 */
package com.tt.tomato.ui.me.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.response.ResponseCode;
import com.tt.tomato.data.model.SimpleUserInfo;
import com.tt.tomato.data.model.Vip;
import com.tt.tomato.data.model.VipData;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.data.repository.UserRepo;
import com.tt.tomato.event.HadBecomeVipEvent;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.live.dialog.DiamondInsufficientDialog;
import com.tt.tomato.ui.me.store.StoreAlertDialog;
import com.tt.tomato.ui.me.wallet.activity.WalletActivity;
import com.tt.tomato.ui.widget.AvatarView;
import com.tt.tomato.ui.widget.ConfirmDialog;
import com.tt.tomato.util.DateUtil;
import com.tt.tomato.util.XStatusBarHelper;
import com.tt.tomato.vm.ShopViewModel;
import com.tt.tomato.vm.UserViewModel;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class VipActivity extends BaseActivity {

  @BindView(R.id.vip_tv_vip) AppCompatTextView mVipTv;
  @BindView(R.id.vip_tv_svip) AppCompatTextView mSVipTv;
  @BindView(R.id.vip_rl_title) RelativeLayout mTitleRl;
  @BindView(R.id.vip_bg) View mBg;
  @BindView(R.id.vip_av_avatar) AvatarView mAvatarAv;
  @BindView(R.id.vip_tv_state) AppCompatTextView mStateTv;

  @BindView(R.id.vip_tv_medal) AppCompatTextView mMedalTv;
  @BindView(R.id.vip_tv_headwear) AppCompatTextView mHeadwearTv;
  @BindView(R.id.vip_tv_ticket_disccount_count) AppCompatTextView mTicketDiscountTv;
  @BindView(R.id.vip_iv_medal_item) AppCompatImageView mMedalItemIv;
  @BindView(R.id.vip_iv_headwear_item) AppCompatImageView mHeadwearItemIv;
  @BindView(R.id.vip_iv_entry_item) AppCompatImageView mEntryItemIv;
  @BindView(R.id.vip_iv_bubble_item) AppCompatImageView mBubbleItemIv;
  @BindView(R.id.vip_iv_gift_item) AppCompatImageView mGiftItemIv;

  @BindView(R.id.vip_tv_price) AppCompatTextView mPriceTv;
  @BindView(R.id.vip_tv_open) AppCompatTextView mOpenTv;
  @BindView(R.id.vip_rl_car) RelativeLayout mCarRl;

  private ShopViewModel shopViewModel;
  private UserViewModel userViewModel;

  /*VIP list*/
  private List<Vip> vips;

  /**
   * Index into vips of the tier on screen: 0 draws the VIP layout and 1 the SVIP layout, and no
   * other value changes the tier-specific views.
   */
  private int selectedIndex;
  /**
   * Set to vips.get(selectedIndex) each time selectedIndex is set, and null until the first
   * non-empty list arrives, which is why confirmPurchase checks it.
   */
  private Vip selectedVip;

  @Override protected void setStatusBarTransparent() {
    XStatusBarHelper.setActivityStatusBarLightMode(this, false);
    XStatusBarHelper.setStatusBarTransparent(this);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_vip;
  }

  /**
   * Binding must come first because mTitleRl is assigned only by ButterKnife.bind.
   */
  @Override protected void initViews() {
    ButterKnife.bind(this);
    XStatusBarHelper.addTopPaddingForStatusBar(this, mTitleRl);
  }

  @Override protected void initExtras(@Nullable Bundle extras) {
    // Both view models are scoped to this activity, so repeated lookups return the same instances
    // for as long as the activity is alive.
    shopViewModel = ViewModelProviders.of(this).get(ShopViewModel.class);
    userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
  }

  @Override protected void loadData() {
    loadVips();
  }

  /**
   * The tier tabs map straight to list indexes: tapping VIP selects 0 and tapping SVIP selects 1.
   */
  @OnClick({
      R.id.vip_iv_back, R.id.vip_iv_help, R.id.vip_tv_vip, R.id.vip_tv_svip, R.id.vip_tv_open
  }) void onClick(View v) {
    switch (v.getId()) {
      case R.id.vip_iv_back:
        finish();
        break;
      case R.id.vip_iv_help:
        showStoreAlertDialog();
        break;
      case R.id.vip_tv_open:
        confirmPurchase();
        break;
      case R.id.vip_tv_vip:
        selectVip(0);
        break;
      case R.id.vip_tv_svip:
        selectVip(1);
        break;
    }
  }

  @Override protected Boolean isTitleBarEnabled() {
    return false;
  }

  ///////////////////////////////////////////////////////////////////////////
  // Private method
  ///////////////////////////////////////////////////////////////////////////
  private void showStoreAlertDialog() {
    StoreAlertDialog.newInstance(getString(R.string.store_alert_title),
        String.format(getString(R.string.store_alert_text), getString(R.string.app_name)))
        .show(getSupportFragmentManager(), "storeAlertDialog");
  }

  /**
   * Tapping the tier already shown does nothing, and an index the list does not reach is ignored,
   * for example SVIP when only one tier has loaded. Because selectedIndex starts at 0, tapping VIP
   * before any list has loaded also returns here.
   */
  private void selectVip(int index) {
    if (selectedIndex == index) return;
    if (vips == null || vips.isEmpty() || index >= vips.size()) return;

    selectedIndex = index;
    selectedVip = vips.get(selectedIndex);
    updateVipView();
  }

  private void loadVips() {
    showLoading();
    // Every call observes a new LiveData from vipStore, and handleVipListResponse hides the
    // loading indicator on success.
    shopViewModel.vipStore().observe(this, this::handleVipListResponse);
  }

  /**
   * Builds the confirmation text from the selected price's days and jewel cost plus the tier's
   * name. For example, 30 days and 300 jewels at index 0 fill buy_vip_confirm with 30, the VIP
   * string and 300. Only indexes 0 and 1 fill in the message.
   */
  private void confirmPurchase() {
    if (selectedVip == null) return;

    String message = "";
    if (selectedIndex == 0) {
      message = String.format(getString(R.string.buy_vip_confirm), selectedVip.getPrice().getDays(),
          getString(R.string.vip), selectedVip.getPrice().getJewel());
    } else if (selectedIndex == 1) {
      message = String.format(getString(R.string.buy_vip_confirm), selectedVip.getPrice().getDays(),
          getString(R.string.svip), selectedVip.getPrice().getJewel());
    }

    ConfirmDialog confirmDialog = ConfirmDialog.newInstance(true);
    confirmDialog.setMessage(message);
    confirmDialog.setCancelClickListener(v -> confirmDialog.dismissAllowingStateLoss());
    confirmDialog.setOkClickListener(v -> onBuyConfirmed(confirmDialog, v));
    confirmDialog.show(getSupportFragmentManager(), "confirmDialog");
  }

  /**
   * Closes the confirmation and starts the purchase for whatever tier selectedVip holds at that
   * moment.
   */
  private void onBuyConfirmed(ConfirmDialog confirmDialog, View v) {
    confirmDialog.dismissAllowingStateLoss();
    purchaseVip();
  }

  private void purchaseVip() {
    showLoading();
    // The request carries only the selected price's code, so the tier and duration bought depend
    // on that price object.
    shopViewModel.buyVip(selectedVip.getPrice().getCode())
        .observe(this, this::handlePurchaseResponse);
  }

  /**
   * S_OK and F_BALANCE hide the loading indicator here, and any other code passes the server's
   * localized message to showMessage.
   */
  private void handlePurchaseResponse(BaseResponse response) {
    ResponseCode code = response.getCode();
    if (code == ResponseCode.S_OK) {
      dismissLoading();

      // Reloading brings in fresh expire times, so the state text and the open or renew label
      // reflect the new membership when handleVipListResponse redraws.
      loadVips();

      refreshUserVipLevel();
      showBecomeVipDialog();
      EventBus.getDefault().post(new HadBecomeVipEvent());
    } else if (code == ResponseCode.F_BALANCE) {
      dismissLoading();
      showDiamondInsufficientDialog();
    } else showMessage(response.getMessageI18n(), false);
  }

  public static Intent newIntent(Context context) {
    return new Intent(context, VipActivity.class);
  }

  ///////////////////////////////////////////////////////////////////////////
  // Data handler
  ///////////////////////////////////////////////////////////////////////////
  private void handleVipListResponse(BaseResponse response) {
    // On success the fetched list replaces vips, and the tier the server flags as selected becomes
    // the current one. A null or empty list leaves selectedIndex, selectedVip and the views as
    // they were. On failure the localized message goes to showMessageThenDismiss.
    if (response.isOk()) {
      dismissLoading();

      vips = ((VipData) response.getData()).getVips();
      if (vips != null && !vips.isEmpty()) {
        selectedIndex = findSelectedVipIndex(vips);
        selectedVip = vips.get(selectedIndex);
        updateVipView();
      }
    } else {
      showMessageThenDismiss(response.getMessageI18n(), false, true);
    }
  }

  /**
   * Returns the first tier whose selected() is true, or 0 when none is flagged; for example, flags
   * [false, true] give 1.
   */
  private int findSelectedVipIndex(List<Vip> vips) {
    for (int i = 0; i < vips.size(); i++) {
      if (vips.get(i).selected()) return i;
    }

    return 0;
  }

  private void refreshUserVipLevel() {
    // Takes the current user's uid, fetches a fresh summary, copies its VIP level into UserManager
    // and then saves that user through UserRepo. A failed response changes nothing.
    long uid = UserManager.getInstance().getUser().getUid();
    userViewModel.fetchSimpleUserInfo(uid).observe(this, response -> {
      if (response.isOk()) {
        SimpleUserInfo simpleUserInfo = response.getData();
        UserManager.getInstance().updateVipLevel(simpleUserInfo.getUserBase().getVipLevel());
        new UserRepo().update(UserManager.getInstance().getUser());
      }
    });
  }

  ///////////////////////////////////////////////////////////////////////////
  // Show dialog
  ///////////////////////////////////////////////////////////////////////////
  private void showBecomeVipDialog() {
    // Both buttons only close this notice.
    ConfirmDialog confirmDialog = new ConfirmDialog();
    confirmDialog.setMessage(getString(R.string.become_vip));
    confirmDialog.setOkClickListener(v -> confirmDialog.dismissAllowingStateLoss());
    confirmDialog.setCancelClickListener(v -> confirmDialog.dismissAllowingStateLoss());
    confirmDialog.show(getSupportFragmentManager(), "becomeVipDialog");
  }

  private void showDiamondInsufficientDialog() {
    DiamondInsufficientDialog diamondInsufficientDialog = new DiamondInsufficientDialog();
    // Cancel only closes the dialog, while recharge closes it and opens WalletActivity through
    // goToWallet.
    diamondInsufficientDialog.setCancelListener(
        v -> diamondInsufficientDialog.dismissAllowingStateLoss());
    diamondInsufficientDialog.setRechargeListener(v -> goToWallet(diamondInsufficientDialog, v));
    diamondInsufficientDialog.show(getSupportFragmentManager(), "diamondInsufficientDialog");
  }

  private void goToWallet(DiamondInsufficientDialog diamondInsufficientDialog, View v) {
    diamondInsufficientDialog.dismissAllowingStateLoss();
    startActivity(new Intent(this, WalletActivity.class));
  }

  ///////////////////////////////////////////////////////////////////////////
  // View refresher
  ///////////////////////////////////////////////////////////////////////////
  private void updateVipView() {
    // The tier index picks the background, perk texts and icons, and which tab label is drawn
    // larger (18 against 14) and in white; the car row is shown only for SVIP.
    if (selectedIndex == 0) {
      // VIP state
      mBg.setBackgroundResource(R.drawable.bg_vip);
      mCarRl.setVisibility(View.GONE);
      mMedalTv.setText(R.string.exclusive_medal);
      mHeadwearTv.setText(R.string.vip_headwear);
      mTicketDiscountTv.setText(R.string.ticket_discount_vip);
      mMedalItemIv.setImageResource(R.drawable.ic_vip_medal_vip);
      mHeadwearItemIv.setImageResource(R.drawable.ic_vip_headwear_vip);
      mEntryItemIv.setImageResource(R.drawable.ic_vip_entrance_vip);
      mBubbleItemIv.setImageResource(R.drawable.ic_vip_bubble_vip);
      mGiftItemIv.setImageResource(R.drawable.ic_vip_gift_vip);
      mVipTv.setTextSize(18);
      mVipTv.setTextColor(getColor(R.color.white));
      mSVipTv.setTextSize(14);
      mSVipTv.setTextColor(getColor(R.color.gray));
    } else if (selectedIndex == 1) {
      // SVIP state
      mBg.setBackgroundResource(R.drawable.bg_svip);
      mCarRl.setVisibility(View.VISIBLE);
      mMedalTv.setText(R.string.exclusive_medal_svip);
      mHeadwearTv.setText(R.string.svip_headwear);
      mTicketDiscountTv.setText(R.string.ticket_discount_svip);
      mMedalItemIv.setImageResource(R.drawable.ic_vip_medal_svip);
      mHeadwearItemIv.setImageResource(R.drawable.ic_vip_headwear_svip);
      mEntryItemIv.setImageResource(R.drawable.ic_vip_entrance_svip);
      mBubbleItemIv.setImageResource(R.drawable.ic_vip_bubble_svip);
      mGiftItemIv.setImageResource(R.drawable.ic_vip_gift_svip);
      mVipTv.setTextSize(14);
      mVipTv.setTextColor(getColor(R.color.gray));
      mSVipTv.setTextSize(18);
      mSVipTv.setTextColor(getColor(R.color.white));
    }

    // Formatting with Locale.ENGLISH keeps the jewel and day numbers in the same form whatever the
    // device locale is.
    mPriceTv.setText(String.format(Locale.ENGLISH, getString(R.string.vip_price),
        selectedVip.getPrice().getJewel(), selectedVip.getPrice().getDays()));

    String avatar = UserManager.getInstance().getUser().getAvatar();
    // Remaining membership time in milliseconds. Zero or less means expired or never bought; for
    // example, an expire time one day ahead of now gives 86,400,000.
    long dueTime = selectedVip.getExpireTime() - System.currentTimeMillis();
    // An inactive tier shows its not-member text, its open label and its inactive headwear frame
    // around the avatar.
    if (dueTime <= 0) {
      // VIP not active
      if (selectedIndex == 0) {
        mStateTv.setText(R.string.not_vip);
        mOpenTv.setText(R.string.open_vip);
        mAvatarAv.setAvatarAndPendantRes(R.drawable.ic_vip1_headwear_inactive, avatar);
      } else if (selectedIndex == 1) {
        mStateTv.setText(R.string.not_svip);
        mOpenTv.setText(R.string.open_svip);
        mAvatarAv.setAvatarAndPendantRes(R.drawable.ic_vip2_headwear_inactive, avatar);
      }
    } else {
      // VIP active
      mStateTv.setText(
          String.format(getString(R.string.vip_valid_time_tips), DateUtil.getDayCount(dueTime)));
      // An active tier shows the remaining days from DateUtil.getDayCount, the avatar with the
      // badge for the tier's VIP level, and a renew label.
      mAvatarAv.setAvatarWithVipBadge(selectedVip.getVipLevel(), avatar);

      if (selectedIndex == 0) {
        mOpenTv.setText(R.string.renew_vip);
      } else if (selectedIndex == 1) {
        mOpenTv.setText(R.string.renew_svip);
      }
    }
  }
}
