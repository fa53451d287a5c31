/*
 * Shows a gift button over a live stream and opens a gift dialog for the current anchor when it is
 * tapped. initArguments reads the anchor, registers with EventBus and observes the activity's
 * LiveViewModel. initViews binds the views, and onDestroyView releases both EventBus and the
 * bindings. A gift chosen in the dialog arrives as an event and is kept in a field. When the
 * dialog is dismissed, that gift and the selected uids are posted as a quick-send event.
 */
package com.tt.tomato.ui.live.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.tt.tomato.R;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.Gift;
import com.tt.tomato.data.model.Live;
import com.tt.tomato.data.model.LiveEntryData;
import com.tt.tomato.data.model.LiveOnData;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.event.ClickGiftEvent;
import com.tt.tomato.event.ComboFinishedEvent;
import com.tt.tomato.event.LiveMessageEvent;
import com.tt.tomato.event.ShowQuicklySendEvent;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.gift.GiftDialog;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.util.FragmentUtil;
import com.tt.tomato.vm.LiveViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveClearFragment extends BaseFragment {

    @BindView(R.id.live_clear_iv_gift)
    LottieAnimationView mGiftIv;

    private Unbinder unbinder;

    private Anchor anchor;

    private boolean entryDataSet;
    private LiveEntryData liveEntryData;
    private GiftDialog giftDialog;
    private Gift gift;
    private boolean showingGiftDialog = false;

    /**
     * The flag is set and cleared within this one call, so it only blocks a nested call made while
     * the dialog is being built or shown.
     */
    private void showGiftDialog() {
        if (showingGiftDialog) {
            return;
        }
        showingGiftDialog = true;
        // The dialog is created once and reused. Its cancel listener and gift list are set only
        // here, and the gift list comes from LivePlayActivity at that moment.
        if (giftDialog ==null){
            giftDialog = GiftDialog.newInstance("live", true, false);
            giftDialog.setCancelListener(this::onGiftDialogDismiss);
            FragmentActivity activity = getActivity();
            if (activity instanceof LivePlayActivity) giftDialog.setGiftList(((LivePlayActivity) activity).getGiftList());
        }
        // The live id and anchor details are refreshed on every show, so a reused dialog follows
        // later setAnchor changes.
        giftDialog.setLoopId(getLiveId());
        // This needs a non-null anchor; onGiftClick returns early without one.
        UserBase userInfo = anchor.getUserBase();
        giftDialog.setLiveInfo(userInfo.getUid(), userInfo.getAvatar(), userInfo.getName());
        // Skipping show when the dialog is already added keeps the same fragment from being added
        // twice.
        if (!giftDialog.isAdded()) giftDialog.show(getChildFragmentManager(), "giftDialog");
        showingGiftDialog = false;
    }

    public static LiveClearFragment newInstance(Anchor anchor) {
        Bundle args = new Bundle();
        args.putParcelable("anchor", anchor);
        LiveClearFragment fragment = new LiveClearFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Live messages are handled only when their anchor uid equals getAnchorUid, which is the
     * logged-in user's uid if this is the user's own stream.
     */
    private boolean isSameAnchor(PayloadWrapper payload) { return payload.getAnchorUid() == getAnchorUid(); }

    private void applyEntryData(LiveEntryData entryData) {
        // Only the first entry data after creation or setAnchor is kept. Later emissions are
        // ignored until setAnchor clears the flag.
        if (entryDataSet) {
            return;
        }
        entryDataSet = true;
        this.liveEntryData = entryData;
    }

    /**
     * The anchor's live is used when an anchor is set, and entry data only without one. If neither
     * gives a live, the result is 0.
     */
    private long getLiveId() {
        Live live = null;
        if (anchor == null) {
            if (liveEntryData != null) {
                live = liveEntryData.getLiveFull().getLive();
            }
        } else {
            live = anchor.getLive();
        }
        return live != null ? live.getLiveId() : 0L;
    }

    private boolean isSelfAnchor() {
        // The stream counts as the user's own when there is no anchor, or when the anchor's uid
        // equals the logged-in user's uid.
        return anchor == null ||
                UserManager.getInstance().getUser() != null &&
                anchor.getUserBase().getUid() == UserManager.getInstance().getUser().getUid();
    }

    private void showQuicklySend(long[] mGiftId) {
        // Nothing is posted unless a gift was picked through a ClickGiftEvent.
        if (gift == null) {
            return;
        }
        EventBus.getDefault().post(new ShowQuicklySendEvent(mGiftId, gift));
    }

    private void onGiftDialogDismiss(DialogInterface dialog) {
            showQuicklySend(giftDialog.getSelectedUids());
    }

    private void applyLiveOnData(LiveOnData liveOnData) { liveEntryData = liveOnData.getEntryData(); }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onClickGiftEvent(ClickGiftEvent clickGiftEvent) {
        gift = clickGiftEvent.getGift();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onComboFinishedEvent(ComboFinishedEvent finishedEvent) {
        if (gift==null) {
            return;
        }
        // When a combo ends, the loop id is cleared on the kept gift.
        gift.setLoopId(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in initArguments.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.live_clear_iv_gift})
    void onGiftClick(View view) {
        if (anchor == null) {
            return;
        }
        showGiftDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLiveMessageEvent(LiveMessageEvent event) {
        PayloadWrapper payload = event.getPayload();
        if (payload == null || !isSameAnchor(payload)) {
            return;
        }
        switch (payload.getPayloadType()) {
            // When the stream ends, open child dialogs such as the gift dialog are closed.
            case LIVE_STREAMING_COMPLETE:
                FragmentUtil.dismissDialogFragments(getChildFragmentManager());
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews(View rootView) { unbinder = ButterKnife.bind(this, rootView); }

    public Long getAnchorUid() {
        if (isSelfAnchor()) {
            User user = UserManager.getInstance().getUser();
            // Returns null when this is the user's own stream and no user is logged in.
            return user != null ? user.getUid() : null;
        } else {
            return anchor.getUserBase().getUid();
        }
    }

    @Override
    protected int getLayoutId() { return R.layout.fragment_live_clear; }

    @Override
    protected void initArguments(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            anchor = args.getParcelable("anchor");
        }
        // The ViewModel is scoped to the activity and so is shared with its other fragments. The
        // observers follow this fragment's lifecycle.
        LiveViewModel model = ViewModelProviders.of(getActivity()).get(LiveViewModel.class);
        model.getLiveOnData().observe(this, this::applyLiveOnData);
        model.getEntryData().observe(this, this::applyEntryData);
    }

    public void setGiftIconVisible(boolean visible) {
        if (mGiftIv !=null){
            // INVISIBLE hides the icon but keeps its layout space.
            mGiftIv.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
        }
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
        // Clearing the flag lets the next entry data be applied, and the gift picked for the
        // previous anchor is dropped.
        entryDataSet = false;
        gift = null;
    }

    @Override protected void initData() {}
}
