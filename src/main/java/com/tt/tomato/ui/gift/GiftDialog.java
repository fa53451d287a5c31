/*
 * Shows a bottom-sheet gift picker for a live broadcast or a multi-guest room, with one pager tab
 * per gift category, a separate package (bag) view and an optional row of seats to pick recipients
 * from. The category list comes either from a cached GiftList or from GiftViewModel.fetchGifts.
 * buildCategories turns it into an ordered category list, and setupTabs then turns that list into
 * pager fragments plus one hidden package fragment. Callers must set the host uid, loop id, live
 * info, seats and pending tab before the fragment is created, because onCreate and onCreateView
 * read them once. Outfit gifts follow a separate path: a selection posted to the activity-scoped
 * GiftViewModel opens a confirm dialog, and that dialog's callback sends the gift.
 */
package com.tt.tomato.ui.gift;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.response.ResponseCode;
import com.tt.tomato.data.model.Account;
import com.tt.tomato.data.model.Gift;
import com.tt.tomato.data.model.GiftCategory;
import com.tt.tomato.data.model.GiftList;
import com.tt.tomato.data.model.GiftOutfitEntity;
import com.tt.tomato.data.model.GiftSeatDto;
import com.tt.tomato.data.model.Vip;
import com.tt.tomato.data.model.VipData;
import com.tt.tomato.event.HadBecomeVipEvent;
import com.tt.tomato.event.UpdateGiftTabRedDotEvent;
import com.tt.tomato.ui.base.BaseDialogFragment;
import com.tt.tomato.ui.base.BaseTabAdapter;
import com.tt.tomato.ui.gift.dialog.SendGiftOutfitConfirmDialog;
import com.tt.tomato.ui.gift.fragment.GiftOutfitFragment;
import com.tt.tomato.ui.gift.utils.GiftSharedPreUtils;
import com.tt.tomato.ui.live.adapter.MultiGuestLiveSeatAdapter;
import com.tt.tomato.ui.live.dialog.DiamondInsufficientDialog;
import com.tt.tomato.ui.live.fragment.LiveFragment;
import com.tt.tomato.ui.me.vip.VipActivity;
import com.tt.tomato.ui.me.wallet.activity.WalletActivity;
import com.tt.tomato.ui.widget.CommonSuccessfulDialog;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;
import com.tt.tomato.util.ThreadHelper;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.eventbus.EventType;
import com.tt.tomato.util.eventbus.MessageEvent;
import com.tt.tomato.vm.GiftViewModel;
import com.tt.tomato.vm.ShopViewModel;
import com.tt.tomato.vm.UserViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.libpag.PAGImageView;

public class GiftDialog extends BaseDialogFragment {
	@BindView(R.id.tab_layout) SlidingTabLayout mTabSl;
	@BindView(R.id.tv_vip_state) AppCompatTextView mVipTv;
	@BindView(R.id.pb_loading) ProgressBar mLoadingPbr;
	@BindView(R.id.fl_main) FrameLayout mContainerFl;
	@BindView(R.id.vp_main) RtlViewPager mContainerVpr;
	@BindView(R.id.iv_all) AppCompatImageView mAllIv;
	@BindView(R.id.rv_target) RecyclerView mSeatRv;
	@BindView(R.id.cl_target) ConstraintLayout mMultiGuestLiveSeatLl;
	@BindView(R.id.tv_diamond) AppCompatTextView mDiamondTv;
	@BindView(R.id.iv_package) AppCompatImageView mPackageIv;
	@BindView(R.id.pag_vip) PAGImageView mVipPAG;

	private long liveId;
	private long hostUid;
	private long loopId;
	private boolean showCombo;
	private boolean sixRoom;
	private String from;
	private String name;
	private String avatar;
	private int position;
	/**
	 * Router of the tab to open once the tabs are built ("hot", "package" or a category router).
	 * setupTabs reads it a single time and then clears it.
	 */
	private String pendingTab;
	/**
	 * Seats shown in the recipient row in "room" mode. Each seat carries its own selected flag,
	 * and the seat adapter renders that flag.
	 */
	private ArrayList<GiftSeatDto> seats;
	private Observer<Account> accountObserver;
	private DiamondInsufficientDialog insufficientDialog;
	private MultiGuestLiveSeatAdapter seatAdapter;

	private UserViewModel userViewModel;
	private ShopViewModel shopViewModel;
	private GiftViewModel giftViewModel;
	/**
	 * Cached gift list. When it is non-null, loadGiftList builds the tabs from it instead of
	 * fetching. invalidateGiftList(true) clears it so the next open fetches again.
	 */
	private GiftList giftList;
	/**
	 * Bag gifts for the package view, filled only from the fetchBags response. While it is null, a
	 * normal package open fetches instead of reusing it.
	 */
	private List<Gift> gifts;
	private List<String> tabTitles = new ArrayList<>();
	/**
	 * Red-dot state keyed by pager tab index. The index matches the position in categories because
	 * the package category is always added last and gets no pager tab.
	 */
	Map<Integer, Boolean> tabRedDots = new HashMap<>();

	private DialogInterface.OnCancelListener cancelListener;

	private Unbinder unbinder;
	private final List<GiftCategory> categories = new ArrayList<>();
	private FragmentActivity activity;

	/**
	 * Package fragment built from the last category. It lives in fl_main outside the pager and is
	 * found again by the F_GIFT tag.
	 */
	private GiftFragment giftFragment;

	private static final String F_GIFT = "GiftFragment";

	/**
	 * Sets a dot for tabIndex as soon as it finds one gift flagged new whose gid is not among the
	 * clicked ids. Empty or null lists leave the map untouched, and a stale true value is never
	 * reset here (buildCategories clears the map first).
	 */
	private void markRedDotIfNew(List<String> clickedIds, List<Gift> gifts, int tabIndex) {
		if (gifts == null || gifts.isEmpty())
			return;
		for (Gift gift : gifts) {
			if (gift.isNewUp() && !clickedIds.contains(String.valueOf(gift.getGid()))) {
				tabRedDots.put(tabIndex, true);
				return;
			}
		}
	}

	/**
	 * Runs posted from loadGiftList with a 100 ms delay. While the fragment is not yet added, it
	 * goes back through loadGiftList, which posts it again, so it polls every 100 ms until the
	 * fragment is added. Once added, it observes the account and builds the categories and tabs
	 * from the cached list.
	 */
	private void applyGiftList() {
		if (!isAdded()) {
			// Views are unbound once the dialog's view is destroyed; stop posting then.
			if (mDiamondTv == null) return;
			loadGiftList();
			return;
		}
		observeUserAccount();
		buildCategories(giftList.getGifts(), giftList.getOtherCategories());
		setupTabs();
	}

	/**
	 * Posted from setupTabs when the pending tab is the package. It switches to the package view
	 * and forces a fresh bag fetch even if gifts were loaded before.
	 */
	private void openPackageTab() {
		togglePackage();
		loadGifts(true);
	}

	/**
	 * Stores the bag gifts in the gifts field, so a later package open with force false can reuse
	 * them, and pushes them into the package fragment.
	 */
	private void onGiftListResponse(BaseResponse<GiftList> response) {
		mLoadingPbr.setVisibility(View.INVISIBLE);
		if (response.isOk()) {
			gifts = response.getData().getGifts();
			giftFragment.updateGifts(gifts);
		} else {
			ToastUtil.showShortToast(getContext(), response.getMessageI18n());
		}
	}

	/**
	 * GiftViewModel is scoped to the activity, so LiveData would replay an earlier selection or
	 * outfit list to these new observers. Resetting both values first means the initial callbacks
	 * receive null and an empty list, which showOutfitConfirm and updateOutfitRedDot ignore.
	 */
	private void observeViewModels() {
		giftViewModel.setSelectedOutfit(null);
		giftViewModel.getSelectedOutfitLiveData().observe(this, this::showOutfitConfirm);
		giftViewModel.setOutfitList(new ArrayList<>());
		giftViewModel.getOutfitListLiveData().observe(this, this::updateOutfitRedDot);
	}

	/**
	 * Applies every stored flag to the tab strip: true shows a dot and false or null hides the
	 * badge. It does nothing once the views are unbound.
	 */
	private void refreshTabRedDots() {
		if (mTabSl != null) {
			for (Integer key : tabRedDots.keySet()) {
				Boolean value = tabRedDots.get(key);
				if (value != null && value) {
					mTabSl.showDot(key);
				} else {
					mTabSl.hideMsg(key);
				}
			}
		}
	}

	private void observeUserAccount() {
		userViewModel.fetchUserAccount().observe(this, this::updateJewel);
	}

	/**
	 * Shows the seat row only when seats were supplied, laid out horizontally, and sets the "all"
	 * icon to match whether every seat is already selected.
	 */
	private void initSeatList() {
		if (seats != null && !seats.isEmpty()) {
			mMultiGuestLiveSeatLl.setVisibility(View.VISIBLE);
			LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			mSeatRv.setLayoutManager(layoutManager);
			seatAdapter.bindToRecyclerView(mSeatRv);
			seatAdapter.setNewData(seats);
			boolean isAllSelected = seatAdapter.isAllSelected();
			mAllIv.setSelected(isAllSelected);
			mAllIv.setImageResource(isAllSelected ? R.drawable.icon_gift_all_s : R.drawable.icon_gift_all_n);
		} else {
			mMultiGuestLiveSeatLl.setVisibility(View.GONE);
		}
		mVipPAG.setPath("assets://pag/pag_gift_vip_inactive.pag");
		mVipPAG.setRepeatCount(0);
	}

	/**
	 * Called from the confirm dialog's callback, whose type returns Unit, hence the null return. A
	 * missing sale id is sent as 0. "room" sends to all selected uids in one call; otherwise only
	 * the first uid is used, which in "live" mode is the single host entry built by
	 * showOutfitConfirm.
	 */
	private Unit sendOutfitGift(GiftOutfitEntity outfitEntity, List<Long> toUids, SendGiftOutfitConfirmDialog dialog) {
		Long usedId = outfitEntity.getSceneSaleId();
		if ("room".equals(from)) {
			giftViewModel.sendGiftOutfitMulti(usedId == null ? 0 : usedId, loopId, toUids)
					.observe(this, response -> onRoomOutfitSent(dialog, outfitEntity, response));
		} else {
			giftViewModel.sendGiftOutfit(usedId == null ? 0 : usedId, loopId, toUids.get(0))
					.observe(this, response -> onLiveOutfitSent(dialog, outfitEntity, response));
		}
		return null;
	}

	/**
	 * Returns the position of the first category whose router equals the argument. An unknown
	 * router falls back to 0, the hot tab.
	 */
	private int findCategoryIndex(String router) {
		if (categories == null || categories.isEmpty())
			return 0;
		for (int i = 0; i < categories.size(); i++) {
			if (router.equals(categories.get(i).getRouter()))
				return i;
		}
		return 0;
	}

	/**
	 * Flips the package button and swaps between the pager and the fl_main container. Closing
	 * restores the tab strip to the pager's current item, so returning from the package view
	 * highlights the tab that was last shown.
	 */
	private void togglePackage() {
		mPackageIv.setSelected(!mPackageIv.isSelected());
		if (mPackageIv.isSelected()) {
			mContainerVpr.setVisibility(View.INVISIBLE);
			mContainerFl.setVisibility(View.VISIBLE);
			mTabSl.setCurrentTab(-1);
			mPackageIv.setImageResource(R.drawable.icon_package_s);
			toggleFragment(true, F_GIFT);
		} else {
			mContainerVpr.setVisibility(View.VISIBLE);
			mContainerFl.setVisibility(View.GONE);
			mTabSl.setCurrentTab(mContainerVpr.getCurrentItem());
			mPackageIv.setImageResource(R.drawable.icon_package_n);
			toggleFragment(false, F_GIFT);
		}
	}

	/**
	 * Shows the static badge for an active membership: "1" gets the VIP icon and text, "2" gets
	 * the SVIP ones. Any other level only makes the text view visible and keeps its previous
	 * content.
	 */
	private void updateVipBadge(String level) {
		mVipPAG.pause();
		mVipTv.setVisibility(View.VISIBLE);
		mVipPAG.setVisibility(View.GONE);
		if ("1".equals(level)) {
			mVipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gift_vip, 0, 0, 0);
			mVipTv.setText(getString(R.string.vip));
		} else if ("2".equals(level)) {
			mVipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gift_vip_s, 0, 0, 0);
			mVipTv.setText(getString(R.string.svip));
		}
	}

	/**
	 * With no cached list, fetches from the network; otherwise it defers building to applyGiftList
	 * so the fragment has time to be added.
	 */
	private void loadGiftList() {
		if (giftList == null) {
			fetchGiftList();
		} else {
			ThreadHelper.getInstance().postDelayed(this::applyGiftList, 100L);
		}
	}

	/**
	 * Runs on every view creation. Seats are re-pushed into the adapter, then the gift list is
	 * loaded, then the VIP state is fetched.
	 */
	private void initGiftData() {
		refreshSeatAdapter();
		loadGiftList();
		observeVipStore();
	}

	private void fetchGiftList() {
		mLoadingPbr.setVisibility(View.VISIBLE);
		giftViewModel.fetchGifts(loopId).observe(this, this::onGiftsFetched);
	}

	private void onCancelInsufficient(View view) {
		insufficientDialog.dismissAllowingStateLoss();
	}

	/**
	 * Arguments survive fragment recreation. The other inputs (host uid, loop id, live info,
	 * seats) are plain fields set through the setters below and are not saved.
	 */
	public static GiftDialog newInstance(String from, boolean showCombo, boolean sixRoom) {
		Bundle args = new Bundle();
		args.putString("from", from);
		args.putBoolean("show_combo", showCombo);
		args.putBoolean("six_room", sixRoom);
		GiftDialog dialog = new GiftDialog();
		dialog.setArguments(args);
		return dialog;
	}

	private void showVipAnimation() {
		mVipTv.setVisibility(View.GONE);
		mVipPAG.setVisibility(View.VISIBLE);
		mVipPAG.play();
	}

	/**
	 * Any earlier fragment with the same tag is removed before the new one is placed in fl_main.
	 * The new one is added hidden, so only togglePackage makes it visible.
	 */
	private void addFragment(Fragment fragment, String tag) {
		if (fragment == null) return;
		FragmentManager manager = getChildFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		Fragment oldFragment = manager.findFragmentByTag(tag);
		if (oldFragment != null)
			transaction.remove(oldFragment);
		transaction.replace(R.id.fl_main, fragment, tag);
		transaction.hide(fragment);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Shared by the room and live send paths. On success, the confirm dialog is dismissed, a
	 * success dialog is shown on the activity's fragment manager so it outlives this dialog, and
	 * then this dialog closes. On failure, the confirm dialog always closes; a balance error opens
	 * the recharge prompt and any other error shows the server's message.
	 */
	private void handleOutfitSendResponse(BaseResponse<?> response, SendGiftOutfitConfirmDialog dialog, GiftOutfitEntity outfitEntity) {
		if (response.isOk()) {
			dialog.dismissAllowingStateLoss();
			FragmentActivity act = requireActivity();
			CommonSuccessfulDialog.Companion.newInstance(act.getString(R.string.gift_success), act.getString(R.string.received_your_gift))
					.show(act.getSupportFragmentManager(), CommonSuccessfulDialog.class.getSimpleName());
			dismissAllowingStateLoss();
		} else {
			dialog.dismissAllowingStateLoss();
			if (ResponseCode.F_BALANCE == response.getCode()) {
				showInsufficientDialog();
			} else {
				ToastUtil.showShortToast(getContext(), response.getMessageI18n());
			}
		}
	}

	/**
	 * Ignores failed responses, so the diamond count keeps its last value.
	 */
	private void updateJewel(BaseResponse<Account> response) {
		if (response.isOk()) {
			Account account = response.getData();
			mDiamondTv.setText(String.valueOf(account.getJewel()));
		}
	}

	/**
	 * Toggles one seat, redraws only that row using the new flag as payload, and recomputes the
	 * "all" icon. For example, selecting the last unselected seat of three turns the icon to the
	 * selected state.
	 */
	private void onSeatClick(BaseQuickAdapter adapter, View view, int position) {
		GiftSeatDto seatDto = seats.get(position);
		seatDto.setSelected(!seatDto.Selected());
		seatAdapter.notifyItemChanged(position, seatDto.Selected());
		boolean isAllSelected = seatAdapter.isAllSelected();
		mAllIv.setSelected(isAllSelected);
		mAllIv.setImageResource(isAllSelected ? R.drawable.icon_gift_all_s : R.drawable.icon_gift_all_n);
	}

	/**
	 * Shows the static badge only while the user's membership is current. Level "1" reads the
	 * first entry of the VIP list and level "2" the second. An empty level, any other level, a
	 * non-positive expiry or a failed response all fall back to the animated upsell.
	 */
	private void handleVipResponse(BaseResponse<VipData> response) {
		if (response.isOk()) {
			VipData vipData = response.getData();
			String vipLevel = vipData.getMine().getVipLevel();
			if (TextUtils.isEmpty(vipLevel)) {
				showVipAnimation();
				return;
			}
			Vip expiring = null;
			if ("1".equals(vipLevel)) {
				expiring = vipData.getVips().get(0);
			} else if ("2".equals(vipLevel)) {
				expiring = vipData.getVips().get(1);
			}
			if (expiring == null) {
				showVipAnimation();
				return;
			}
			long expireTime = expiring.getExpireTime();
			if (expireTime <= 0) {
				showVipAnimation();
				return;
			}
			// Expiry is compared in epoch milliseconds. For example, an expiry of 1,000 ms later
			// than now gives a delta of 1000 and shows the badge, while an expiry already passed
			// gives a negative delta and shows the animation.
			long deltaTime = expireTime - System.currentTimeMillis();
			if (deltaTime > 0) {
				updateVipBadge(vipLevel);
			} else {
				showVipAnimation();
			}
		} else {
			showVipAnimation();
		}
	}

	private boolean hasChildFragment(String tag) {
		return getChildFragmentManager().findFragmentByTag(tag) != null;
	}

	/**
	 * Unlike initSeatList, this only refreshes data and the "all" icon and leaves the row's
	 * visibility alone.
	 */
	private void refreshSeatAdapter() {
		if (seats != null && !seats.isEmpty()) {
			seatAdapter.setNewData(seats);
			boolean isAllSelected = seatAdapter.isAllSelected();
			mAllIv.setSelected(isAllSelected);
			mAllIv.setImageResource(isAllSelected ? R.drawable.icon_gift_all_s : R.drawable.icon_gift_all_n);
		}
	}

	private void onRechargeClick(View view) {
		insufficientDialog.dismissAllowingStateLoss();
		Intent intent = new Intent(getContext(), WalletActivity.class);
		startActivity(intent);
	}

	/**
	 * Does nothing if the tagged fragment was never added, for example before setupTabs has run.
	 */
	private void toggleFragment(boolean show, String tag) {
		FragmentManager manager = getChildFragmentManager();
		Fragment fragment = manager.findFragmentByTag(tag);
		if (fragment == null) return;
		FragmentTransaction transaction = manager.beginTransaction();
		if (show) {
			transaction.show(fragment);
		} else {
			transaction.hide(fragment);
		}
		transaction.commitAllowingStateLoss();
	}

	private Observer<Account> createAccountObserver() {
		return this::updateJewelCount;
	}

	/**
	 * Locates the outfit tab by its localized title, since that tab has no stored router lookup.
	 * It shows a dot if any entity is flagged new and its sale id is not in the clicked list, and
	 * otherwise hides the badge without clearing tabRedDots.
	 */
	private void updateOutfitRedDot(List<GiftOutfitEntity> list) {
		if (mTabSl == null) return;
		if (list.isEmpty()) return;
		if (tabTitles.isEmpty()) return;
		String outfitTitle = getString(R.string.gift_outfit);
		int index = -1;
		for (int i = 0; i < tabTitles.size(); i++) {
			if (outfitTitle.equals(tabTitles.get(i))) {
				index = i;
				break;
			}
		}
		if (index == -1) return;
		List<String> clickedList = GiftSharedPreUtils.getNewGiftClickedIdList();
		for (GiftOutfitEntity outfitEntity : list) {
			if (outfitEntity.checkIsNewGift() && !clickedList.contains(String.valueOf(outfitEntity.getSceneSaleId()))) {
				tabRedDots.put(index, true);
				mTabSl.showDot(index);
				return;
			}
		}
		mTabSl.hideMsg(index);
	}

	/**
	 * Builds the pager from categories in order. The "outfit" router gets an outfit fragment. The
	 * last category (the package) becomes the hidden giftFragment seeded with the bag gifts, which
	 * may still be null. Every other category becomes a GiftFragment with its own gifts and the
	 * stored position.
	 */
	private void setupTabs() {
		tabTitles.clear();
		List<Fragment> fragments = new ArrayList<>();
		for (int i = 0; i < categories.size(); i++) {
			GiftCategory category = categories.get(i);
			if ("outfit".equals(category.getRouter())) {
				tabTitles.add(category.getCategory());
				fragments.add(GiftOutfitFragment.Companion.newInstance());
				continue;
			}
			// the last category is the package, shown outside the pager
			if (i == categories.size() - 1) {
				GiftFragment fragment = GiftFragment.newInstance(loopId, liveId, from, showCombo, true, category.getCategory(), sixRoom);
				fragment.setGifts(gifts);
				giftFragment = fragment;
				continue;
			}
			GiftFragment fragment = GiftFragment.newInstance(loopId, liveId, from, showCombo, false, category.getCategory(), sixRoom);
			fragment.setGifts(category.getGifts());
			fragment.setPosition(position);
			tabTitles.add(category.getCategory());
			fragments.add(fragment);
		}
		BaseTabAdapter adapter = new BaseTabAdapter(getChildFragmentManager(), tabTitles, fragments);
		mContainerVpr.setAdapter(adapter);
		mTabSl.setViewPager(mContainerVpr);
		// Tapping any tab, including the current one, while the package view is open switches back
		// to the pager.
		mTabSl.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				if (mPackageIv.isSelected()) {
					togglePackage();
				}
			}

			@Override
			public void onTabReselect(int position) {
				if (mPackageIv.isSelected()) {
					togglePackage();
				}
			}
		});
		// The package fragment must exist before the pending tab is applied, because
		// openPackageTab shows it by tag.
		addFragment(giftFragment, F_GIFT);
		int tabIndex = findTabIndex(pendingTab);
		pendingTab = null;
		if (tabIndex == -1) {
			// The package switch is posted to the tab strip so that it runs after the pager and
			// tabs have been laid out.
			mTabSl.post(this::openPackageTab);
		} else {
			mContainerVpr.setCurrentItem(tabIndex, true);
		}
		refreshTabRedDots();
	}

	private void onRoomOutfitSent(SendGiftOutfitConfirmDialog dialog, GiftOutfitEntity outfitEntity, BaseResponse<?> response) {
		handleOutfitSendResponse(response, dialog, outfitEntity);
	}

	/**
	 * Reuses cached bag gifts unless force is true. A forced call or an empty cache fetches bags
	 * for the loop id and shows the spinner.
	 */
	private void loadGifts(boolean force) {
		if (giftFragment == null) return;
		if (gifts != null && !force) {
			giftFragment.setGifts(gifts);
		} else {
			mLoadingPbr.setVisibility(View.VISIBLE);
			giftViewModel.fetchBags(loopId).observe(this, this::onGiftListResponse);
		}
	}

	/**
	 * Reacts to the shared flag only in "room" mode with a LiveFragment parent. It reloads that
	 * fragment's seats and keeps earlier selections through setSeatList.
	 */
	private void onSeatFlagChanged(Boolean flag) {
		if ("room".equals(from)) {
			Fragment fragment = getParentFragment();
			if (fragment instanceof LiveFragment) {
				List<GiftSeatDto> giftSeats = ((LiveFragment) fragment).getGiftSeats();
				setSeatList(giftSeats, true);
				seatAdapter.setNewData(seats);
			}
		}
	}

	private void updateJewelCount(Account account) {
		if (mDiamondTv != null) {
			mDiamondTv.setText(String.valueOf(account.getJewel()));
		}
	}

	// -1 means the package tab
	private int findTabIndex(String router) {
		// Empty or "hot" selects the first tab, "package" returns -1 for the package view, and any
		// other router is matched against the built categories.
		if (TextUtils.isEmpty(router)) return 0;
		switch (router) {
			case "hot":
				return 0;
			case "package":
				return -1;
			default:
				return findCategoryIndex(router);
		}
	}

	private void onLiveOutfitSent(SendGiftOutfitConfirmDialog dialog, GiftOutfitEntity outfitEntity, BaseResponse<?> response) {
		handleOutfitSendResponse(response, dialog, outfitEntity);
	}

	/**
	 * "live" sends to the host alone, using liveId as the uid. "room" sends to the selected seats
	 * and returns early with a toast if none are selected. Any other source stops without a
	 * dialog. A single recipient gets the named single dialog from the first seat; for example,
	 * two seats give the multi dialog with both avatars.
	 */
	private void showOutfitConfirm(GiftOutfitEntity outfitEntity) {
		if (outfitEntity == null) return;
		List<String> avatars = new ArrayList<>();
		List<Long> uids = new ArrayList<>();
		Boolean isMultiGuest = null;
		String firstTitle = "";
		if ("live".equals(from)) {
			isMultiGuest = false;
			avatars.add(avatar);
			uids.add(liveId);
			firstTitle = name;
		} else if ("room".equals(from)) {
			List<GiftSeatDto> selectSeatList = seatAdapter.getSelectedSeats();
			if (selectSeatList.isEmpty()) {
				ToastUtil.showShortToast(getContext(), R.string.multiguest_gift_nobody);
				return;
			}
			for (int i = 0; i < selectSeatList.size(); i++) {
				GiftSeatDto seatDto = selectSeatList.get(i);
				avatars.add(seatDto.getAvatar());
				uids.add(seatDto.getUid());
				if (i == 0) firstTitle = seatDto.getName();
			}
			isMultiGuest = selectSeatList.size() != 1;
		}
		if (isMultiGuest == null) return;
		SendGiftOutfitConfirmDialog dialog;
		if (isMultiGuest) {
			dialog = SendGiftOutfitConfirmDialog.Companion.newMultiInstance(avatars, outfitEntity);
		} else {
			dialog = SendGiftOutfitConfirmDialog.Companion.newSingleInstance(firstTitle, avatars.get(0), outfitEntity);
		}
		dialog.show(getChildFragmentManager(), SendGiftOutfitConfirmDialog.class.getSimpleName());
		dialog.setConfirmCallback(() -> sendOutfitGift(outfitEntity, uids, dialog));
	}

	/**
	 * Orders the categories as hot first, then the server's other categories, then the package
	 * last. setupTabs depends on the package being last. An "Outfit" category is replaced by an
	 * empty localized outfit tab unless the source is "chat". In that case it is kept as an
	 * ordinary category whose router is its name. Ordinary categories use their name as router so
	 * that findCategoryIndex can match them.
	 */
	private void buildCategories(List<Gift> topGifts, List<GiftCategory> otherCategories) {
		categories.clear();
		tabRedDots.clear();
		final List<String> clickedList = GiftSharedPreUtils.getNewGiftClickedIdList();
		GiftCategory hotCategory = new GiftCategory();
		hotCategory.setCategory(getString(R.string.gift_popular));
		hotCategory.setGifts(topGifts);
		hotCategory.setRouter("hot");
		categories.add(hotCategory);
		markRedDotIfNew(clickedList, topGifts, categories.size() - 1);
		if (otherCategories != null && !otherCategories.isEmpty()) {
			for (GiftCategory category : otherCategories) {
				boolean outfitHidden = "Outfit".equals(category.getCategory()) && !"chat".equals(from);
				if (outfitHidden) {
					GiftCategory outfitTab = new GiftCategory();
					outfitTab.setCategory(getString(R.string.gift_outfit));
					outfitTab.setGifts(new ArrayList<>());
					outfitTab.setRouter("outfit");
					categories.add(outfitTab);
				} else {
					category.setRouter(category.getCategory());
					categories.add(category);
					markRedDotIfNew(clickedList, category.getGifts(), categories.size() - 1);
				}
			}
		}
		GiftCategory packageCategory = new GiftCategory();
		packageCategory.setCategory(getString(R.string.gift_package));
		packageCategory.setRouter("package");
		categories.add(packageCategory);
	}

	/**
	 * Created once and reused, and it is not shown again while still added, so repeated balance
	 * errors do not stack dialogs.
	 */
	private void showInsufficientDialog() {
		if (insufficientDialog == null) {
			insufficientDialog = new DiamondInsufficientDialog();
			insufficientDialog.setCancelListener(this::onCancelInsufficient);
			insufficientDialog.setRechargeListener(this::onRechargeClick);
		}
		if (!insufficientDialog.isAdded()) {
			insufficientDialog.show(getChildFragmentManager(), "diamondInsufficientDialog");
		}
	}

	/**
	 * A missing account is shown as 0 diamonds. On failure, the tabs are not built and only a
	 * toast appears.
	 */
	private void onGiftsFetched(BaseResponse<GiftList> response) {
		mLoadingPbr.setVisibility(View.INVISIBLE);
		if (response.isOk()) {
			giftList = response.getData();
			Account account = giftList.getAccount();
			long jewelCount = account == null ? 0L : account.getJewel();
			mDiamondTv.setText(String.valueOf(jewelCount));
			buildCategories(giftList.getGifts(), giftList.getOtherCategories());
			setupTabs();
		} else {
			ToastUtil.showShortToast(getContext(), response.getMessageI18n());
		}
	}

	/**
	 * Runs in onCreate, so hostUid must be set before then for the seat adapter to receive it.
	 * GiftViewModel comes from the activity and is shared. The shop and user models belong to this
	 * fragment only.
	 */
	private void initState() {
		EventBus.getDefault().register(this);
		activity = getActivity();
		Bundle args = getArguments();
		if (args != null) {
			from = args.getString("from");
			showCombo = args.getBoolean("show_combo");
			sixRoom = args.getBoolean("six_room", false);
		}
		seatAdapter = new MultiGuestLiveSeatAdapter(hostUid);
		seatAdapter.setOnItemClickListener(this::onSeatClick);
		accountObserver = createAccountObserver();
		giftViewModel = ViewModelProviders.of(activity).get(GiftViewModel.class);
		giftViewModel.getAccountLiveData().observe(this, accountObserver);
		giftViewModel.getFlagLiveData().observe(this, this::onSeatFlagChanged);
		shopViewModel = ViewModelProviders.of(this).get(ShopViewModel.class);
		userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
	}

	private void observeVipStore() {
		shopViewModel.vipStore().observe(this, this::handleVipResponse);
	}

	/**
	 * Makes the dialog window full width with content height and anchors it to the bottom of the
	 * screen.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Dialog dialog = getDialog();
		if (dialog != null) {
			Window window = dialog.getWindow();
			if (window != null) {
				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				//在底部显示Dialog
				window.setGravity(Gravity.BOTTOM);
			}
		}
	}

	/**
	 * Forwards the cancel to the caller's listener after the default handling.
	 */
	@Override
	public void onCancel(@NonNull DialogInterface dialog) {
		super.onCancel(dialog);
		if (cancelListener != null) {
			cancelListener.onCancel(dialog);
		}
	}

	/**
	 * Tapping "all" copies its new state to every non-null seat. The package button acts only when
	 * the package fragment exists and the package view is closed. The VIP and diamond areas open
	 * their activities.
	 */
	@OnClick({R.id.iv_package, R.id.iv_all, R.id.ll_diamond, R.id.fl_vip})
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_all:
				mAllIv.setSelected(!mAllIv.isSelected());
				if (mAllIv.isSelected()) {
					mAllIv.setImageResource(R.drawable.icon_gift_all_s);
				} else {
					mAllIv.setImageResource(R.drawable.icon_gift_all_n);
				}
				for (GiftSeatDto seat : seats) {
					if (seat != null) {
						seat.setSelected(mAllIv.isSelected());
					}
				}
				seatAdapter.notifyDataSetChanged();
				break;
			case R.id.fl_vip:
				activity.startActivity(VipActivity.newIntent(activity));
				break;
			case R.id.iv_package:
				if (!hasChildFragment(F_GIFT) || mPackageIv.isSelected()) break;
				togglePackage();
				loadGifts(false);
				break;
			case R.id.ll_diamond:
				Intent intent = new Intent(getActivity(), WalletActivity.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.BottomDialogNoDim);
		initState();
	}

	/**
	 * Binding must come first because the later steps use the bound views. Observers are reset
	 * before the data load so that replayed values are ignored.
	 */
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_gift_list, container, false);
		unbinder = ButterKnife.bind(this, view);
		initSeatList();
		observeViewModels();
		initGiftData();
		return view;
	}

	/**
	 * Removes the activity-scoped account observer here because that model outlives this view. The
	 * position is reset so a later open starts from 0 unless set again.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		if (unbinder != null) {
			unbinder.unbind();
		}
		if (giftViewModel != null && accountObserver != null) {
			giftViewModel.getAccountLiveData().removeObserver(accountObserver);
		}
		position = 0;
	}

	@Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
	public void onHadBecomeVipEvent(HadBecomeVipEvent event) {
		observeVipStore();
	}

	@Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
	public void onMessageEvent(MessageEvent event) {
		if (event.getType() == EventType.OFFICIAL_MSG_RECHARGE && !isDetached()) {
			observeUserAccount();
		}
	}

	/**
	 * Clears the dot of the tab whose title equals the event's category. Unknown or empty
	 * categories are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
	public void onUpdateGiftTabRedDotEvent(UpdateGiftTabRedDotEvent event) {
		if (TextUtils.isEmpty(event.getCategory()) || tabTitles.isEmpty()) return;
		int index = -1;
		for (int i = 0; i < tabTitles.size(); i++) {
			if (event.getCategory().equals(tabTitles.get(i))) {
				index = i;
				break;
			}
		}
		if (index != -1) {
			tabRedDots.put(index, false);
			refreshTabRedDots();
		}
	}

	/**
	 * Returns an empty array when the adapter does not exist yet, that is, before onCreate.
	 */
	public long[] getSelectedUids() {
		return seatAdapter != null ? seatAdapter.getSelectedUids() : new long[0];
	}

	public void setHostUid(long hostUid) {
		this.hostUid = hostUid;
	}

	public void setLoopId(long loopId) {
		this.loopId = loopId;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Passing true drops the cached list so the next view creation fetches again; false changes
	 * nothing.
	 */
	public void invalidateGiftList(boolean invalidate) {
		if (invalidate) {
			giftList = null;
		}
	}

	public void setGiftList(GiftList giftList) {
		this.giftList = giftList;
	}

	public void setLiveInfo(long liveId, String avatar, String name) {
		this.liveId = liveId;
		this.avatar = avatar;
		this.name = name;
	}

	public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public void setPendingTab(String pendingTab) {
		this.pendingTab = pendingTab;
	}

	/**
	 * Copies each old seat's selected flag onto the incoming seat with the same index, then keeps
	 * a copy of the incoming list. For example, if seat index 3 was selected before, the new entry
	 * for index 3 becomes selected. The incoming items themselves are modified.
	 */
	public void setSeatList(List<GiftSeatDto> seats, boolean selected) {
		if (this.seats == null) {
			this.seats = new ArrayList<>();
		}
		if (selected) {
			for (GiftSeatDto seat : this.seats) {
				for (int i = 0; i < seats.size(); i++) {
					if (seat.getIndex() == seats.get(i).getIndex()) {
						seats.get(i).setSelected(seat.Selected());
					}
				}
			}
		}
		this.seats = new ArrayList<>(seats);
	}
}
