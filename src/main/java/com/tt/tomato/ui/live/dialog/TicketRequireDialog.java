/*
 * Shows a fragment that asks the viewer to pay for entry to a live room, either per session or per
 * period, depending on the ticket type in its arguments. It binds the ticket's name, price, tips
 * text and icon from the matching GiftTicket on the Live. Confirming starts an entry request
 * through the activity-scoped LiveViewModel. The response leads to one of three outcomes: a
 * private secret state with the returned RTC config, the diamond-insufficient dialog, or a toast.
 * Cancel posts a non-secret state. Report opens a ReportDialog for the stored uid.
 */
package com.tt.tomato.ui.live.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.response.ResponseCode;
import com.tt.tomato.data.model.GiftTicket;
import com.tt.tomato.data.model.Live;
import com.tt.tomato.data.model.LiveEntryData;
import com.tt.tomato.data.model.LiveSecretState;
import com.tt.tomato.data.model.RtcConfig;
import com.tt.tomato.data.model.TicketType;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.me.wallet.activity.WalletActivity;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.LiveViewModel;

public class TicketRequireDialog extends BaseFragment {

    // views
    @BindView(R.id.live_ticket_tv_tips)
    AppCompatTextView mTipsTv;

    @BindView(R.id.live_ticket_tv_name)
    AppCompatTextView mNameTv;

    @BindView(R.id.live_ticket_tv_price)
    AppCompatTextView mPriceTv;

    @BindView(R.id.live_ticket_iv_gift)
    AppCompatImageView mGiftIv;

    // butter knife
    private Unbinder unbinder;

    // data
    private TicketType ticketType;
    private Live live;
    private long uid;
    /**
     * When true, a new request may start. requestTicket sets it to false while a call is in
     * flight, and handleEntryResponse sets it back to true.
     */
    private boolean requesting = true;

    // dialog
    private DiamondInsufficientDialog diamondDialog;

    // vm
    private LiveViewModel viewModel;

    /**
     * The enum is stored by name and restored with valueOf in initArguments, so the two keys must
     * match.
     */
    public static TicketRequireDialog newInstance(TicketType ticketType, Live live, long uid) {
        Bundle args = new Bundle();

        args.putString("ticket_type", ticketType.toString());
        args.putParcelable("live", live);
        args.putLong("uid", uid);

        TicketRequireDialog fragment = new TicketRequireDialog();
        fragment.setArguments(args);
        return fragment;
    }

    // region Override
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) unbinder.unbind();
    }

    @OnClick({R.id.live_ticket_tv_report, R.id.live_ticket_tv_ok, R.id.live_ticket_iv_cancel})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.live_ticket_tv_report:
                showReportDialog();
                break;
            case R.id.live_ticket_tv_ok:
                requestTicket();
                break;
            case R.id.live_ticket_iv_cancel:
                // Cancelling posts a non-secret state with no RTC config, carrying the current
                // ticket type.
                submitSecretState(false, null);
                break;
        }
    }

    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        bindTicketInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_ticket;
    }

    @Override
    protected void initArguments(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();

        // With no arguments, live and ticketType stay null, and bindTicketInfo then matches
        // neither branch and binds nothing.
        if (args != null) {
            this.live = args.getParcelable("live");
            this.uid = args.getLong("uid");
            // valueOf throws if the stored string is not a TicketType constant name.
            this.ticketType = TicketType.valueOf(args.getString("ticket_type"));
        }

        // Scoped to the activity, so the screen hosting this fragment receives the posted secret
        // state and the entry calls.
        viewModel = ViewModelProviders.of(getActivity()).get(LiveViewModel.class);
    }
    // endregion

    // region Private Methods
    private void showDiamondInsufficientDialog() {
        // Created once and reused; its listeners are attached only at creation.
        if (diamondDialog == null) {
            diamondDialog = new DiamondInsufficientDialog();

            // set callback
            diamondDialog.setCancelListener(this::onDiamondDialogCancel);
            diamondDialog.setRechargeListener(this::onDiamondDialogRecharge);
        }

        // Skips showing when the dialog is already added, so a repeated balance failure does not
        // add it twice.
        if (!diamondDialog.isAdded())
            diamondDialog.show(getChildFragmentManager(), "diamondInsufficientDialog");
    }

    private void bindTicketInfo() {
        // PRICE uses live.getPrice() and PRICE_IN_PERIOD uses live.getPriceInPeriod(); any other
        // type leaves the views as laid out.
        if (ticketType == TicketType.PRICE) {
            GiftTicket ticket = live.getPrice();

            mNameTv.setText(ticket.getName());
            mPriceTv.setText(String.valueOf(ticket.getPrice()));
            mTipsTv.setText(getString(R.string.live_ticket_pay_tips_for_session));

            new ImageLoader.Builder(getContext())
                    .placeholder(R.drawable.ic_placeholder_gift)
                    .error(R.drawable.ic_placeholder_gift).build()
                    .loadUrl(ticket.getIcon(), mGiftIv);

        } else if (ticketType == TicketType.PRICE_IN_PERIOD) {
            GiftTicket ticket = live.getPriceInPeriod();

            mNameTv.setText(ticket.getName());
            mPriceTv.setText(String.valueOf(ticket.getPrice()));
            mTipsTv.setText(getString(R.string.live_ticket_pay_tips_for_minute));

            new ImageLoader.Builder(getContext())
                    .placeholder(R.drawable.ic_placeholder_gift)
                    .error(R.drawable.ic_placeholder_gift).build()
                    .loadUrl(ticket.getIcon(), mGiftIv);
        }
    }

    private void submitSecretState(boolean secret, RtcConfig rtcConfig) {
        // Packs the secret flag, the current ticket type and the optional RTC config into one
        // state object for the view model.
        LiveSecretState secretState = new LiveSecretState(secret, ticketType, rtcConfig);
        viewModel.postSecretState(secretState);
    }

    private void onDiamondDialogCancel(View v) {
        diamondDialog.dismissAllowingStateLoss();
    }

    private void onDiamondDialogRecharge(View v) {
        diamondDialog.dismissAllowingStateLoss();
        // Dismisses before opening WalletActivity, so the dialog is gone when the user returns.
        startActivity(new Intent(getContext(), WalletActivity.class));
    }

    private void showReportDialog() {
        ReportDialog.newInstance(uid).show(getChildFragmentManager(), "reportDialog");
    }

    private void handleEntryResponse(BaseResponse<LiveEntryData> response) {
        // Reset before branching, so every outcome, including errors, allows the user to try
        // again.
        requesting = true;

        if (response.isOk()) {
            LiveEntryData data = response.getData();
            submitSecretState(true, data.getPrivateRtcConfig());

        } else if (ResponseCode.F_BALANCE == response.getCode()) {
            showDiamondInsufficientDialog();

        } else {
            ToastUtil.showShortToast(getContext(), response.getMessageI18n());
        }
    }

    private void requestTicket() {
        // Blocks repeat taps: the first tap sets the flag to false, and later taps return here
        // until a response arrives.
        if (!requesting) return;

        requesting = false;
        // PRICE_IN_PERIOD uses the first-time-charge entry call and every other type uses the
        // ticket entry call. Observing with this fragment as owner ties delivery to its lifecycle.
        if (this.ticketType == TicketType.PRICE_IN_PERIOD)
            viewModel.enterFirstTimeChargeLive(live.getLiveId()).observe(this, this::handleEntryResponse);

        else viewModel.enterTicketLive(live.getLiveId()).observe(this, this::handleEntryResponse);
    }
    // endregion
}
