/*
 * Collects a numeric passphrase for a live session, sends it through the activity-scoped
 * LiveViewModel and posts the outcome as a LiveSecretState. initArguments reads the live id and a
 * user id. initViews binds the views and enables OK only while the number input reports itself
 * complete. OK submits the passphrase, cancel posts a not-entered state with no RTC config, and
 * report opens a ReportDialog for the user id.
 */
package com.tt.tomato.ui.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.LiveEntryData;
import com.tt.tomato.data.model.LiveSecretState;
import com.tt.tomato.data.model.RtcConfig;
import com.tt.tomato.data.model.TicketType;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.widget.NumView;
import com.tt.tomato.util.SoftInputUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.LiveViewModel;

public class PwdRequireDialog extends BaseFragment {

    @BindView(R.id.live_pwd_vv_pwd)
    NumView mPwdVv;

    @BindView(R.id.live_pwd_tv_ok)
    AppCompatTextView mOKTv;

    private Unbinder unbinder;

    private long liveId, uid;

    private LiveViewModel viewModel;

    /**
     * Blocks a second request while one is pending: it is set false on submit and back to true
     * only when a response arrives.
     */
    private boolean canSubmit = true;

    private void onVerifyResponse(BaseResponse response) {
        canSubmit = true;
        // On success, the response data is cast to LiveEntryData and its private RTC config is
        // forwarded; on failure, the response code goes to the toast utility and the user can
        // submit again.
        if (response.isOk()) {
            Context context = getContext();
            if (context != null) {
                SoftInputUtil.hideSoftInput(context, mPwdVv);
            }
            sendSecretState(true, ((LiveEntryData) response.getData()).getPrivateRtcConfig());
        } else {
            ToastUtil.showShortToast(getContext(), response.getCode());
        }
    }

    private void sendSecretState(boolean hasEnterPassword, RtcConfig rtcConfig) {
        LiveSecretState liveSecretState = new LiveSecretState(hasEnterPassword, TicketType.PASSPHASE, rtcConfig);
        viewModel.postSecretState(liveSecretState);
    }

    private void submitPassword() {
        if (!canSubmit) return;
        canSubmit = false;
        // Each submit observes a new LiveData with the fragment as lifecycle owner, so the
        // response is delivered only while the fragment is at least started.
        viewModel.enterPwdLive(liveId, mPwdVv.getContent())
                .observe(PwdRequireDialog.this, this::onVerifyResponse);
    }

    private void showReportDialog() {
        ReportDialog reportDialog = ReportDialog.newInstance(uid);
        reportDialog.show(getChildFragmentManager(), "reportDialog");
    }

    public static PwdRequireDialog newInstance(long liveId, long uid) {
        Bundle args = new Bundle();
        args.putLong("live_id", liveId);
        args.putLong("uid", uid);
        PwdRequireDialog dialog = new PwdRequireDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.live_pwd_tv_ok, R.id.live_pwd_tv_report, R.id.live_pwd_iv_cancel})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.live_pwd_iv_cancel:
                sendSecretState(false, null);
                break;
            case R.id.live_pwd_tv_report:
                showReportDialog();
                break;
            case R.id.live_pwd_tv_ok:
                submitPassword();
                break;
        }
    }

    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        mPwdVv.setInputCompleteListener(new NumView.InputCompleteListener() {
            @Override
            public void onComplete() {
                mOKTv.setEnabled(true);
            }

            @Override
            public void onCodeChanged() {
                mOKTv.setEnabled(false);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_pwd;
    }

    @Override
    protected void initArguments(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments both ids stay 0, and a missing key also reads as 0.
        if (null != arguments) {
            liveId = arguments.getLong("live_id");
            uid = arguments.getLong("uid");
        }
        // Scoped to the activity, so the state posted here reaches observers that share that
        // activity's view model.
        viewModel = ViewModelProviders.of(getActivity()).get(LiveViewModel.class);
    }
}
