/*
 * A bottom dialog that shows the audience count and total income of one secret live. newInstance
 * places the live record id in the arguments. onCreate reads the id back and gets a LiveViewModel
 * scoped to this dialog. onCreateDialog binds the views, then observes fetchSecretLiveData, whose
 * response either fills both text views or shows the server message as a toast.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.SecretLiveData;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.dialogfix.FixedLeaksDialog;
import com.tt.tomato.util.NumberFormater;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.LiveViewModel;

import org.greenrobot.eventbus.EventBus;

public class SecretLiveDataDialog extends BaseDialog {

	@BindView(R.id.secret_data_tv_income)
	AppCompatTextView mIncomeTv;
	@BindView(R.id.secret_data_tv_viewer)
	AppCompatTextView mViewerTv;

	private LiveViewModel viewModel;
	private long          liveId;
	private Context       context;
	private Unbinder      unbinder;

	/**
	 * The id goes into the arguments Bundle, which the fragment restores when it is recreated;
	 * onCreate expects it there.
	 */
	public static SecretLiveDataDialog newInstance(long liveRecordId) {
		Bundle args = new Bundle();
		args.putLong("liveId", liveRecordId);
		SecretLiveDataDialog fragment = new SecretLiveDataDialog();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * A response that is not ok leaves both text views as the layout defines them and shows only
	 * the localized message.
	 */
	private void onLiveDataLoaded(BaseResponse<SecretLiveData> response) {
		if (response.isOk()) {
			SecretLiveData data = response.getData();
			// Both values use the compact decimal formatter, so large counts fit the small text
			// views.
			mViewerTv.setText(NumberFormater.formatCompactDecimal(data.getLiveAudiences()));
			mIncomeTv.setText(NumberFormater.formatCompactDecimal(data.getLiveTotalAmount()));
		} else {
			ToastUtil.showShortToast(context, response.getMessageI18n());
		}
	}

	private void observeLiveData() {
		// The dialog is the lifecycle owner, so results stop arriving once it is destroyed.
		viewModel.fetchSecretLiveData(liveId).observe(this, response -> onLiveDataLoaded(response));
	}

	@OnClick(R.id.secret_data_iv_close)
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.secret_data_iv_close:
				dismissAllowingStateLoss();
				break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getContext();
		Bundle bundle = getArguments();
		// getArguments is null if the dialog was created without newInstance.
		liveId = bundle.getLong("liveId");
		viewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		View view = View.inflate(context, R.layout.dialog_secret_live_data, null);
		unbinder = ButterKnife.bind(this, view);
		Dialog dialog = new FixedLeaksDialog(context, R.style.BottomDialog);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		// Observed only after binding, so the text views exist when the first result arrives.
		observeLiveData();
		return dialog;
	}

	@Override
	public void onDestroyView() {
		// Views are released before the base class tears down the view.
		unbinder.unbind();
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}
}
