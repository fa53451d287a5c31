/*
 * Shows one page of gifts or bag items in a four-column grid and sends the clicked item through
 * the activity-wide GiftViewModel. A click goes through the adapter listener, which checks seat
 * selection in "room" mode and assigns a combo loop id per position, then through onGiftClick,
 * which clears the new flag, may show a sticker confirm dialog, and picks a send call from the
 * "from" string. Each response goes to handleSendGiftResponse or handleBagSendResponse, which
 * update the balance or the remaining count and post a SendGiftEvent. Data can come from setGifts
 * before views exist, applied in initData, or from updateGifts afterwards.
 */
package com.tt.tomato.ui.gift;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.response.ResponseCode;
import com.tt.tomato.data.model.Gift;
import com.tt.tomato.data.model.GiftSend;
import com.tt.tomato.event.ClickGiftEvent;
import com.tt.tomato.event.ComboFinishedEvent;
import com.tt.tomato.event.SendGiftEvent;
import com.tt.tomato.event.UpdateGiftTabRedDotEvent;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.gift.dialog.SendGiftStickerConfirmDialog;
import com.tt.tomato.ui.gift.utils.GiftSharedPreUtils;
import com.tt.tomato.ui.live.dialog.DiamondInsufficientDialog;
import com.tt.tomato.ui.me.wallet.activity.WalletActivity;
import com.tt.tomato.ui.widget.EmptyView;
import com.tt.tomato.util.LogUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.GiftViewModel;

import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Unchecked warnings come from the raw BaseResponse values that the result wrappers pass to
 * handlers typed for BaseResponse<GiftSend>.
 */
@SuppressWarnings("unchecked")
public class GiftFragment extends BaseFragment {

    @BindView(R.id.gift_rv_gift)
    RecyclerView mGiftRv;

    protected EmptyView emptyView;

    private FragmentActivity fragmentActivity;
    private Unbinder unbinder;

    private long liveId;
    private long tid;
    private String from; // 来源标识
    private boolean showCombo;
    private boolean isBag;  // 是否为包裹类型, false 表示礼物, true 表示包裹
    private String categoryName;    // 礼物分类名称
    private int position;   // 列表初始滚动位置
    private boolean isSixRoom;

    private GiftAdapter giftAdapter;
    private GridLayoutManager gridLayoutManager;
    private List<Gift> gifts;
    private DiamondInsufficientDialog insufficientDialog;   // 钻石余量不足弹窗
    private GiftViewModel viewModel;

    /**
     * Keyed by adapter position, this holds the loop id of a combo still running on that item; the
     * entry is removed when its animation finishes, so the next click there gets a fresh id.
     */
    private SparseArray<Long> loopIds; // 礼物点击ID集合
    /**
     * Last loop id chosen by a click; it is read again when a send response arrives and is set to
     * null when a combo animation finishes.
     */
    private Long loopId; // 礼物点击ID

    /**
     * The argument keys written here must match the ones read back in initArguments.
     */
    public static GiftFragment newInstance(long liveId, long tid, String from,
                                           boolean showCombo, boolean isBag, String cateName, boolean isSixRoomMode) {
        Bundle args = new Bundle();
        args.putLong("live_id", liveId);
        args.putLong("tid", tid);
        args.putString("from", from);
        args.putBoolean("show_combo", showCombo);
        args.putBoolean("is_bag", isBag);
        args.putString("category_name", cateName);
        args.putBoolean("six_room", isSixRoomMode);
        GiftFragment fragment = new GiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift;
    }

    @Override
    protected void initArguments(@Nullable Bundle savedInstanceState) {
        fragmentActivity = getActivity();
        loopIds = new SparseArray<>();

        Bundle args = getArguments();
        if (args != null) {
            liveId = args.getLong("live_id");
            tid = args.getLong("tid");
            from = args.getString("from");
            showCombo = args.getBoolean("show_combo");
            isBag = args.getBoolean("is_bag");
            // An absent category falls back to "", so the red-dot event is built with a non-null
            // name.
            categoryName = args.getString("category_name", "");
            isSixRoom = args.getBoolean("six_room", false);
        }

        // Scoped to the activity, not the fragment, so every gift page shares one view model and
        // the account it holds.
        viewModel = ViewModelProviders.of(fragmentActivity).get(GiftViewModel.class);
    }

    @Override
    protected void initViews(View view) {

        unbinder = ButterKnife.bind(this, view);

        emptyView = new EmptyView(fragmentActivity);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTips(isBag ? R.string.bag_empty : R.string.gift_empty);

        gridLayoutManager = new GridLayoutManager(getContext(), 4);

        // The adapter gets showCombo so it knows whether items run the repeated-click combo
        // animation.
        giftAdapter = new GiftAdapter(showCombo);
        giftAdapter.setItemClickListener(new GiftAdapter.OnGiftItemClickListener() {
            @Override
            public void onAnimationFinished(int pos) {
                loopId = null;  // 连击结束, 重置ID
                loopIds.remove(pos);
                EventBus.getDefault().post(new ComboFinishedEvent());
            }

            @Override
            public void onGiftClick(int pos, Gift gift, int count) {
                // 多人互动礼物 判断是否选中麦位
                if ("room".equals(from) && getTargetUids().length == 0) {
                    giftAdapter.setPlayAnimation(false);
                    ToastUtil.showShortToastRes(fragmentActivity, R.string.multiguest_gift_nobody);
                    return;
                }

                if (gift == null) return;

                boolean isGiftRoomMode = "room".equals(from);

                // Animation plays unless this is a face gift that still needs confirmation; in
                // that case onSendConfirmed turns it back on after the user agrees.
                giftAdapter.setPlayAnimation(
                        !gift.isIsGiftFace() || !GiftSharedPreUtils.isNeedConfirmFor(isGiftRoomMode));

                // Example: the first click at position 3 creates an id such as 42 and stores it
                // under key 3; later clicks at position 3 reuse 42 until onAnimationFinished(3)
                // removes it. Without combos, loopId keeps whatever value it had.
                if (showCombo) {
                    Long id = loopIds.get(pos);
                    if (id == null) {  // 用于首次连击ID生成
                        loopId = createLoopId();
                        loopIds.put(pos, loopId);
                    } else {
                        loopId = id;
                    }
                }
                gift.setLoopId(loopId);

                GiftFragment.this.onGiftClick(pos, gift, count);
            }
        });

        mGiftRv.setLayoutManager(gridLayoutManager);
        giftAdapter.bindToRecyclerView(mGiftRv);
    }

    @Override
    protected void initData() {
        // A bag page whose list has not arrived yet is left untouched, with no empty view, until
        // updateGifts supplies data; a gift page shows the empty view at once when it has no list.
        if (!isBag || gifts != null) {
            if (gifts == null || gifts.isEmpty()) {
                giftAdapter.setEmptyView(emptyView);
                giftAdapter.setNewData(null);
            } else {
                giftAdapter.setNewData(gifts);

                // Scrolls only when the stored start position is inside the list; position
                // defaults to 0 unless setPosition was called.
                if (position < gifts.size()) {
                    gridLayoutManager.scrollToPosition(position);
                }
            }
        }
    }

    public void updateGifts(List<Gift> gifts) {
        // Before initViews the adapter is null, so the list is dropped without being stored;
        // setGifts is the call that keeps data for initData.
        if (giftAdapter == null || gridLayoutManager == null) {
            return;
        }

        // New flags are cleared before the list is stored or shown, so items the user already
        // clicked never appear as new again.
        markReadGifts(gifts);
        this.gifts = gifts;

        if (gifts == null || gifts.isEmpty()) {
            giftAdapter.setEmptyView(emptyView);
            giftAdapter.setNewData(null);
        } else {
            giftAdapter.setNewData(gifts);

            if (position < gifts.size()) {
                gridLayoutManager.scrollToPosition(position);
            }
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Stores and marks the list only; nothing reaches the adapter until initData runs.
     */
    public void setGifts(List<Gift> gifts) {
        markReadGifts(gifts);
        this.gifts = gifts;
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter and its listener before super.onDestroyView stops old callbacks
        // from reaching this fragment, and unbinding last clears the view field.
        if (mGiftRv != null) {
            mGiftRv.setAdapter(null);
        }

        if (giftAdapter != null) {
            giftAdapter.setItemClickListener(null);
            giftAdapter.setRecyclerView(null);
            giftAdapter = null;
        }

        super.onDestroyView();

        if (unbinder != null) unbinder.unbind();
    }

    private void markReadGifts(List<Gift> gifts) {
        // Returns early on a null or empty list, or when no clicked ids are stored.
        if (gifts == null || gifts.isEmpty()) return;

        List<String> giftIds = GiftSharedPreUtils.getNewGiftClickedIdList();
        if (giftIds.isEmpty()) return;

        for (Gift gift : gifts) {
            // Gift ids are compared as strings because the stored clicked list holds strings.
            if (gift.isNewUp() && giftIds.contains(String.valueOf(gift.getGid()))) {
                gift.setIsNewUp(false);
            }
        }
    }

    private void onSendGiftResult(int pos, Gift gift, BaseResponse resp) {
        handleSendGiftResponse(pos, gift, resp);
    }

    private void handleSendGiftResponse(int pos, Gift gift, BaseResponse<GiftSend> resp) {
        // The loop id is read when the response arrives, so it is the current field value, not
        // necessarily the one used for the request.
        gift.setLoopId(loopId);  // 设置连击ID
        SendGiftEvent event = new SendGiftEvent(from);  // 设置来源
        event.setGift(gift);

        if (resp.isOk()) {
            event.setShowAnimation(true);
            GiftSend data = resp.getData();
            if (data != null) {
                // A successful paid send refreshes the shared account held by the view model.
                viewModel.setAccount(data.getAccount());
            }
        } else {
            event.setShowAnimation(false);
            // The "stop" payload ends the item's button animation after a failed send.
            giftAdapter.notifyItemChanged(pos, "stop");
            // A balance failure opens the recharge dialog; every other error shows the server
            // message as a toast.
            if (ResponseCode.F_BALANCE == resp.getCode()) {
                showInsufficientDialog();
            } else {
                ToastUtil.showShortToast(fragmentActivity, resp.getMessage());
            }
        }
        EventBus.getDefault().post(event);
    }

    private void onLiveGiftResult(int pos, Gift gift, BaseResponse resp) {
        handleSendGiftResponse(pos, gift, resp);
    }

    private void onLiveBagGiftResult(int pos, Gift gift, BaseResponse resp) {
        handleBagSendResponse(pos, gift, resp);
    }

    private void onChatGiftResult(int pos, Gift gift, BaseResponse resp) {
        handleSendGiftResponse(pos, gift, resp);
    }

    private void handleBagSendResponse(int pos, Gift gift, BaseResponse<GiftSend> resp) {
        gift.setLoopId(loopId);     // 设置连击ID
        // 使用event传递gift信息
        SendGiftEvent event = new SendGiftEvent(from);  // 设置来源
        event.setGift(gift);
        if (resp.isOk()) {
            event.setShowAnimation(true);
            GiftSend data = resp.getData();
            if (data != null) {
                // The response count is what remains in the bag: above zero, the item is refreshed
                // with it; at zero or below, its animation stops and the item is removed.
                long count = data.getCount();
                if (count > 0L) {
                    giftAdapter.notifyItemChanged(pos, count);
                } else {
                    giftAdapter.notifyItemChanged(pos, "stop");
                    giftAdapter.remove(pos);
                }
            }
        } else {
            event.setShowAnimation(false);
            giftAdapter.notifyItemChanged(pos, "stop");
            ToastUtil.showShortToast(fragmentActivity, resp.getMessage());
        }
        EventBus.getDefault().post(event);
    }

    private void onBagGiftResult(int pos, Gift gift, BaseResponse resp) {
        handleBagSendResponse(pos, gift, resp);
    }

    private void onRoomBagGiftResult(int pos, Gift gift, BaseResponse resp) {
        handleBagSendResponse(pos, gift, resp);
    }

    private void updateGiftTabRedDot() {
        // The tab red dot is updated only once no item on this page is still marked new.
        boolean needUpdate = true;
        for (Gift g : giftAdapter.getData()) {
            if (g.isNewUp()) {
                needUpdate = false;
                break;
            }
        }

        if (needUpdate) {
            EventBus.getDefault().post(new UpdateGiftTabRedDotEvent(categoryName));
        }
    }

    private void onInsufficientDialogCancel(View view) {
        insufficientDialog.dismissAllowingStateLoss();
    }

    private void onWalletClick(View view) {
        insufficientDialog.dismissAllowingStateLoss();
        startActivity(new Intent(fragmentActivity, WalletActivity.class));
    }

    private void showInsufficientDialog() {
        // The dialog is built once and reused; the isAdded check keeps a second tap from showing
        // it twice.
        if (insufficientDialog == null) {
            insufficientDialog = new DiamondInsufficientDialog();
            insufficientDialog.setCancelListener(view -> onInsufficientDialogCancel(view));
            insufficientDialog.setRechargeListener(view -> onWalletClick(view));
        }

        if (!insufficientDialog.isAdded()) {
            insufficientDialog.show(getChildFragmentManager(), "diamondInsufficientDialog");
        }
    }

    private void onGiftClick(int pos, Gift gift, int count) {
        if (gift.showQuicklySendView()) {
            // Gifts that support quick sending announce the click so another screen can show that
            // view.
            EventBus.getDefault().post(new ClickGiftEvent(gift));
        }

        if (gift.isNewUp()) {
            gift.setIsNewUp(false);
            // The false payload refreshes only the item's new badge.
            giftAdapter.notifyItemChanged(pos, false);
            GiftSharedPreUtils.markGiftClicked(gift.getGid());
            updateGiftTabRedDot();
        }
        if (isBag) {
            gift.setBag(true);
            sendBagGift(pos, gift, count);
        } else {
            gift.setBag(false);

            if (gift.isIsGiftFace()) {
                boolean isGiftRoomMode = "room".equals(from);
                if (GiftSharedPreUtils.isNeedConfirmFor(isGiftRoomMode)) {  // 表情类礼物是否需要拦截
                    // A missing display time is sent to the dialog as 0.
                    int second = gift.getSeconds() != null ? gift.getSeconds() : 0;  // 表情类礼物展示时长
                    String amount;
                    if (isGiftRoomMode) {
                        long[] targetUids = getTargetUids();
                        // The price is multiplied by the number of selected seats only when more
                        // than one is selected: price 10 with 3 seats gives "30", while 0 or 1
                        // seats gives "10".
                        int multiIp = targetUids != null && targetUids.length > 1 ? targetUids.length : 1;

                        amount = String.valueOf(gift.getPrice() * multiIp);
                    } else {
                        amount = String.valueOf(gift.getPrice());
                    }
                    String name = TextUtils.isEmpty(gift.getName()) ? "" : gift.getName();
                    String url = !TextUtils.isEmpty(gift.getIconUrl()) ? gift.getIconUrl() : "";

                    // The return below sends nothing now; the dialog's callback, onSendConfirmed,
                    // sends the gift only if the user confirms.
                    SendGiftStickerConfirmDialog.newInstance(name, url, amount, second, isGiftRoomMode,
                            () -> onSendConfirmed(pos, gift, count))
                            .show(getChildFragmentManager(), "SendGiftStickerConfirmDialog");
                    return;
                }
            }
            sendGift(pos, gift, count);
        }
    }

    private void onSendConfirmed(int pos, Gift gift, int count) {
        // Turns animation back on, since the click handler disabled it for gifts that needed
        // confirmation.
        giftAdapter.setPlayAnimation(true);
        giftAdapter.playComboAt(pos);   // 按钮动画
        sendGift(pos, gift, count);
    }

    private void sendGift(int pos, Gift gift, int count) {
        // "chat" sends pass neither loop id nor count; any other "from" value sends nothing and no
        // result arrives.
        if ("live".equals(from)) {
            viewModel.sendLiveGift(gift.getGid(), liveId, tid, loopId, count).observe(
                    this, resp -> onLiveGiftResult(pos, gift, resp));
        } else if ("room".equals(from)) {
            viewModel.sendGiftMulti(gift.getGid(), liveId, getTargetUids(), loopId, count, isSixRoom).observe(
                    this, resp -> onSendGiftResult(pos, gift, resp));
        } else if ("chat".equals(from)) {
            viewModel.sendChatGift(gift.getGid(), tid).observe(
                    this, resp -> onChatGiftResult(pos, gift, resp));
        }
    }

    /**
     * 获取多人互动模式下的选中的观众uid
     */
    private long[] getTargetUids() {
        // Selected seats come only from a parent GiftDialog; with any other parent the list is
        // empty, which blocks sending in "room" mode.
        if (getParentFragment() instanceof GiftDialog) {
            return ((GiftDialog) getParentFragment()).getSelectedUids();
        }
        return new long[0];
    }

    private void sendBagGift(int pos, Gift gift, int count) {
        if ("live".equals(from)) {
            viewModel.sendLiveBag(gift.getGid(), liveId, tid, loopId, count).observe(
                    this, resp -> onLiveBagGiftResult(pos, gift, resp));
        } else if ("room".equals(from)) {
            viewModel.sendBagMulti(gift.getGid(), liveId, getTargetUids(), loopId, count, isSixRoom).observe(
                    this, resp -> onRoomBagGiftResult(pos, gift, resp));
        } else if ("chat".equals(from)) {
            viewModel.sendChatBag(gift.getGid(), tid).observe(
                    this, resp -> onBagGiftResult(pos, gift, resp));
        }
    }

    private long createLoopId() {
        // nextInt(10000) gives 0 to 9999, so loop ids range from 1 to 10000.
        long loopId = new SecureRandom().nextInt(10000) + 1L;
        LogUtil.logWarning("GiftFragment", String.format(Locale.getDefault(), "loopId: %d", loopId));
        return loopId;
    }
}
