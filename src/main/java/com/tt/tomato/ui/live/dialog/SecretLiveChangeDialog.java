/*
 * A bottom-sheet dialog that lets the host switch a secret live to one of three modes: a fixed
 * ticket price, a timed ticket price, or a four-digit password. onCreate takes the LivePrepare
 * from the hosting LivePushActivity and builds two TicketAdapters. onCreateDialog inflates and
 * binds the layout, attaches the adapters and loads their data. Radio clicks, ticket clicks and
 * password edits all call updateSureButton, which enables the confirm button only when the
 * selected mode is complete. Confirming opens a second dialog; accepting it closes both dialogs
 * and passes the chosen price or password to the OnChangeLiveListener.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.model.GiftTicket;
import com.tt.tomato.data.model.LivePrepare;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.dialogfix.FixedLeaksDialog;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.live.adapter.TicketAdapter;
import com.tt.tomato.ui.widget.LinearItemDecoration;
import com.tt.tomato.ui.widget.NumView;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.FlavorUtil;

import java.util.List;

public class SecretLiveChangeDialog extends BaseDialog {

	@BindView(R.id.secret_live_change_tv_sure)
	AppCompatTextView       mSureTv;
	@BindView(R.id.secret_live_change_ll_pwd)
	LinearLayoutCompat      mPwdLl;
	@BindView(R.id.secret_live_change_nv_pwd)
	NumView                 mPwdNv;
	@BindView(R.id.secret_live_change_rb_ticket_live)
	AppCompatRadioButton    mTicketLiveRb;
	@BindView(R.id.secret_live_change_rb_ticket_in_period_live)
	AppCompatRadioButton    mTicketInPeriodLiveRb;
	@BindView(R.id.secret_live_change_rb_pwd_live)
	AppCompatRadioButton    mPwdLiveRb;
	@BindView(R.id.secret_live_change_rv_ticket)
	RecyclerView            mTicketRv;
	@BindView(R.id.secret_live_change_rv_time_charge)
	RecyclerView            mTimeChargeRv;

	/**
	 * Supplies both ticket lists; set in onCreate from the host activity.
	 */
	private LivePrepare        livePrepare;
	private TicketAdapter      ticketAdapter;
	/**
	 * Adapter for the timed-charge list; only its checked ticket is read when the timed mode is
	 * confirmed.
	 */
	private TicketAdapter      ticketInPeriodAdapter;
	/**
	 * May stay null, in which case confirming closes the dialogs without reporting anything.
	 */
	private OnChangeLiveListener changeLiveListener;
	private Context            context;
	private Unbinder           unbinder;

	/**
	 * Clears every check and then checks the first entry, so each non-empty list starts with
	 * exactly one selection. A null or empty list is never handed to its adapter.
	 */
	private void initTicketData() {
		List<GiftTicket> tickets = livePrepare.getTickets();
		if (tickets != null && !tickets.isEmpty()) {
			for (GiftTicket temp : tickets) {
				temp.setChecked(false);
			}
			tickets.get(0).setChecked(true);
			ticketAdapter.setNewData(tickets);
		}
		List<GiftTicket> ticketInPeriods = livePrepare.getTicketInPeriods();
		if (ticketInPeriods != null && !ticketInPeriods.isEmpty()) {
			for (GiftTicket temp : ticketInPeriods) {
				temp.setChecked(false);
			}
			ticketInPeriods.get(0).setChecked(true);
			ticketInPeriodAdapter.setNewData(ticketInPeriods);
		}
	}


	/**
	 * Branch order follows the radios: timed first, then ticket, then password. The password must
	 * be exactly 4 characters, so "123" keeps the button disabled and "1234" enables it. The
	 * isEmpty test also covers a null content before length() is called.
	 */
	private void updateSureButton() {
		String pwdString = mPwdNv.getContent();

		if (mTicketInPeriodLiveRb.isChecked() && ticketInPeriodAdapter.hasCheckedTicket()) {
			mSureTv.setEnabled(true);
		} else if (mTicketLiveRb.isChecked() && ticketAdapter.hasCheckedTicket()) {
			mSureTv.setEnabled(true);
		} else if (mPwdLiveRb.isChecked() && !TextUtils.isEmpty(pwdString) && pwdString.length() == 4) {
			mSureTv.setEnabled(true);
		} else {
			mSureTv.setEnabled(false);
		}
	}

	/**
	 * 切换选中模式对应的视图
	 *
	 */
	private void updateSelectionViews() {
		// INVISIBLE keeps each hidden panel's layout space, unlike GONE. If no radio is checked,
		// visibility stays as it was.
		if (mPwdLiveRb.isChecked()) {
			mTicketRv.setVisibility(View.INVISIBLE);
			mTimeChargeRv.setVisibility(View.INVISIBLE);
			mPwdLl.setVisibility(View.VISIBLE);
			// 选中了密码
			mPwdNv.setFocusable(true);
			mPwdNv.requestFocus();

		} else if (mTicketLiveRb.isChecked()) {
			mPwdLl.setVisibility(View.INVISIBLE);
			mTimeChargeRv.setVisibility(View.INVISIBLE);
			mTicketRv.setVisibility(View.VISIBLE);

		} else if (mTicketInPeriodLiveRb.isChecked()) {
			mPwdLl.setVisibility(View.INVISIBLE);
			mTimeChargeRv.setVisibility(View.VISIBLE);
			mTicketRv.setVisibility(View.INVISIBLE);
		}
	}


	private void setupRecyclerViews() {

		// The password radio is shown only in the trial flavor; GONE also takes it out of the
		// layout.
		mPwdLiveRb.setVisibility(FlavorUtil.isTrialFlavor() ? View.VISIBLE : View.GONE);

		int dividerSize = DensityUtil.dpToPx(10);
		int dividerColor = getResources().getColor(R.color.transparent);
		// One transparent 10dp spacer decoration is shared by both horizontal lists.
		LinearItemDecoration itemDecoration = new LinearItemDecoration(context, 
		LinearLayoutManager.HORIZONTAL, dividerSize, dividerColor);

		mTicketRv.addItemDecoration(itemDecoration);
		mTicketRv.setLayoutManager(new LinearLayoutManager(context, 
		LinearLayoutManager.HORIZONTAL, false));
		mTicketRv.setAdapter(ticketAdapter);
		mTimeChargeRv.addItemDecoration(itemDecoration);
		mTimeChargeRv.setLayoutManager(new LinearLayoutManager(context, 
		LinearLayoutManager.HORIZONTAL, false));
		mTimeChargeRv.setAdapter(ticketInPeriodAdapter);
		// Both callbacks re-check the confirm button, so deleting a digit after reaching four
		// disables it again.
		mPwdNv.setInputCompleteListener(new NumView.InputCompleteListener() {
			@Override
			public void onComplete() {
				updateSureButton();
			}

			@Override
			public void onCodeChanged() {
				updateSureButton();
			}
		});
	}

	@OnClick({R.id.secret_live_change_rb_pwd_live, R.id.secret_live_change_rb_ticket_live, R.id.secret_live_change_rb_ticket_in_period_live, R.id.secret_live_change_tv_sure, R.id.secret_live_change_iv_help})
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.secret_live_change_tv_sure:
				showConfirmDialog();
				break;
			case R.id.secret_live_change_rb_ticket_live:
			case R.id.secret_live_change_rb_ticket_in_period_live:
			case R.id.secret_live_change_rb_pwd_live:
				// Panels are switched before the button is re-checked; both read the radio state
				// that the click has just changed.
				updateSelectionViews();
				updateSureButton();
				break;
			case R.id.secret_live_change_iv_help:
				CommonHelperDialog dialog = CommonHelperDialog.newInstance(
					R.string.secret_live_change_help_title, R.string.secret_live_change_help_content);
				dialog.show(getChildFragmentManager(), "hourRankHelpDialog");
				break;
		}
	}

	/**
	 * Cancel closes only the confirm dialog, so the user can change the selection and try again.
	 */
	private void showConfirmDialog() {
		SecretLiveChangeConfirmDialog dialog = SecretLiveChangeConfirmDialog.newInstance();
		dialog.setConfirmListener(view -> onConfirmChange(dialog, view));
		dialog.setCancelListener(view -> dialog.dismissAllowingStateLoss());
		dialog.show(getChildFragmentManager(), "confirmDialog");
	}

	private void onConfirmChange(SecretLiveChangeConfirmDialog dialog, View view) {
		// Both dialogs are closed before the listener runs. The mode is read from the radios at
		// this moment, not from when the dialog opened.
		dialog.dismissAllowingStateLoss();
		dismissAllowingStateLoss();
		if (changeLiveListener != null) {
			if (mTicketLiveRb.isChecked()) {
				// The price comes from the ticket the adapter reports as checked; initTicketData
				// or a row click sets it.
				int price = ticketAdapter.getCheckedTicket().getPrice();
				changeLiveListener.onTicketChanged(price);
			} else if (mTicketInPeriodLiveRb.isChecked()) {
				int price = ticketInPeriodAdapter.getCheckedTicket().getPrice();
				changeLiveListener.onTicketInPeriodChanged(price);
			} else if (mPwdLiveRb.isChecked()) {
				String str = mPwdNv.getContent();
				changeLiveListener.onPasswordChanged(str);
			}
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getContext();
		// Casts the host activity, so this dialog expects to be shown from a LivePushActivity.
		livePrepare = ((LivePushActivity) getActivity()).getLivePrepare();

		// 门票
		ticketAdapter = new TicketAdapter();
		// Row clicks go to handlers that keep single selection within each list.
		ticketAdapter.setOnItemClickListener((adapter, view, position) -> onTicketItemClick(adapter, view, position));
		// 计时
		ticketInPeriodAdapter = new TicketAdapter(true);//计时类型
		ticketInPeriodAdapter.setOnItemClickListener(this::onTicketInPeriodItemClick);
	}

	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		View view = View.inflate(context, R.layout.dialog_secret_live_change, null);
		unbinder = ButterKnife.bind(this, view);
		Dialog dialog = new FixedLeaksDialog(context, R.style.BottomDialog);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		// Runs after ButterKnife.bind, because the RecyclerViews and NumView exist only once the
		// layout is bound.
		setupRecyclerViews();
		initTicketData();
		return dialog;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Guards against onCreateDialog never having run, which would leave the unbinder unset.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	/**
	 * Single selection: every ticket is cleared, the clicked position is checked, and the whole
	 * list is redrawn so the old highlight disappears.
	 */
	private void onTicketItemClick(BaseQuickAdapter adapter, View view, int position) {
		List<GiftTicket> tickets = ticketAdapter.getData();
		for (GiftTicket t : tickets) {
			t.setChecked(false);
		}
		GiftTicket ticket = tickets.get(position);
		ticket.setChecked(true);
		ticketAdapter.notifyDataSetChanged();
		updateSureButton();
	}

	private void onTicketInPeriodItemClick(BaseQuickAdapter adapter, View view, int position) {
		List<GiftTicket> ticketInPeriods = ticketInPeriodAdapter.getData();
		for (GiftTicket t : ticketInPeriods) {
			t.setChecked(false);
		}
		GiftTicket ticket = ticketInPeriods.get(position);
		ticket.setChecked(true);
		ticketInPeriodAdapter.notifyDataSetChanged();
		updateSureButton();
	}

	public void setOnChangeLiveListener(OnChangeLiveListener changeLiveListener) {
		this.changeLiveListener = changeLiveListener;
	}

	/**
	 * Receives the mode the user confirmed; exactly one method is called per confirmation.
	 */
	public interface OnChangeLiveListener {

		/**
		 * secret live changed to ticket live
		 *
		 * @param amount ticket amount
		 */
		void onTicketChanged(int amount);

		/**
		 * secret live changed to ticket in period live
		 *
		 * @param amount ticket in period amount
		 */
		void onTicketInPeriodChanged(int amount);

		/**
		 * secret live changed to password live
		 *
		 * @param password live password
		 */
		void onPasswordChanged(String password);
	}
}
