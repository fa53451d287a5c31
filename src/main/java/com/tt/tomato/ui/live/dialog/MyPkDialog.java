/*
 * Shows the signed-in user's PK record for one live room as a bottom sheet: PK count, wins and an
 * integer win rate. It also lets the user switch random matching on or off and opens the rule,
 * record, invite and random-match dialogs. Order matters: onCreate runs initData, which reads the
 * "live_id" argument and gets the view model. onCreateDialog then inflates and binds the layout,
 * wires the toggle and requests the data. The fetched PkData is the state the toggle flips, and
 * the matchRequesting flag lets only one configPk request run at a time.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.PkData;
import com.tt.tomato.data.model.PkGrade;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.PkViewModel;

/**
 * The view fields below are filled by MyPkDialog_ViewBinding when onCreateDialog binds the
 * inflated layout, and set back to null by onDestroyView, so they are usable only between those
 * two calls.
 */
@Deprecated
public class MyPkDialog extends BaseDialog {

    @BindView(R.id.my_pk_tv_times)
    AppCompatTextView mTimesTv;
    @BindView(R.id.my_pk_tv_wins)
    AppCompatTextView mWinsTv;
    @BindView(R.id.my_pk_tv_rate)
    AppCompatTextView mRateTv;
    @BindView(R.id.my_pk_tv_match_toggle)
    AppCompatTextView mMatchToggleTv;
    @BindView(R.id.my_pk_ll_random)
    LinearLayoutCompat mRandomLl;

    /**
     * Set in onCreate; onCreateDialog uses it to inflate and theme the dialog, and failed
     * responses use it for toasts.
     */
    private Context context;
    /**
     * Read from the "live_id" argument and passed to fetchPk and to every dialog opened from here.
     */
    private long liveId;

    private Unbinder unbinder;
    private PkViewModel viewModel;

    /**
     * Null until the first successful fetchPk response, so onMatchToggleClick does nothing before
     * data arrives; afterwards its matchOff flag is the state the toggle flips.
     */
    private PkData pkData;
    /**
     * True while a configPk request is pending; onMatchToggleClick ignores taps until
     * onMatchToggled clears it.
     */
    private boolean matchRequesting;

    /**
     * Only the toggle is wired here; the four other clickable views get their listeners from the
     * binding class.
     */
    private void initListeners() {
        mMatchToggleTv.setOnClickListener(this::onMatchToggleClick);
    }

    /**
     * Must run before onCreateDialog, which uses context; getArguments needs a bundle carrying
     * "live_id".
     */
    private void initData() {
        context = getContext();
        liveId = getArguments().getLong("live_id");
        viewModel = ViewModelProviders.of(this).get(PkViewModel.class);
    }

    private void showPkRecordDialog() {
        PkRecordDialog
                .newInstance(liveId)
                .show(getChildFragmentManager(), "pkRecordDialog");
    }

    /**
     * On failure only a toast with the response code appears; pkData stays null, so the toggle
     * stays inert and the counters keep their layout text.
     */
    private void handlePkResponse(BaseResponse response) {
        if (response.isOk()) {
            bindPkData(response);
        } else {
            ToastUtil.showShortToast(context, response.getCode());
        }
    }

    /**
     * onClick dismisses this dialog just before, so the match dialog is shown on the parent's
     * manager where it does not depend on this one; with no parent fragment nothing opens.
     */
    private void showPkMatchDialog() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            PkMatchDialog
                    .newInstance(liveId)
                    .show(parentFragment.getChildFragmentManager(), "pkMatchDialog");
        }
    }

    /**
     * Asks for the current user's own grade in this room; the result is delivered through
     * handlePkResponse.
     */
    private void loadPkData() {
        long uid = UserManager.getInstance().getUser().getUid();
        viewModel.fetchPk(liveId, uid).observe(this, this::handlePkResponse);
    }

    /**
     * actual is the requested matchOff value; the flag is raised before the request so repeated
     * taps are dropped until onMatchToggled runs.
     */
    private void toggleMatch(boolean actual) {
        matchRequesting = true;
        viewModel.configPk(actual).observe(this, response -> onMatchToggled(actual, response));
    }

    /**
     * Total PK count, wins and an integer percentage are written to the three text views, and the
     * toggle and random entry are set from matchOff.
     */
    private void bindPkData(BaseResponse<PkData> response) {
        pkData = response.getData();

        PkGrade grade = pkData.getSelfGrade();
        long total = grade.getTimes();
        long wins = grade.getWins();
        int rate = 0;

        // A zero or negative count is shown as 0 with a 0% rate, which also avoids dividing by
        // zero; wins are shown unchanged.
        if (total <= 0) {
            total = 0;
        } else {
            // Integer division rounds down: 7 wins out of 9 gives 700 / 9 = 77, shown as "77%".
            rate = (int) (100 * wins / total);
        }

        mRateTv.setText(rate + "%");
        mTimesTv.setText(String.valueOf(total));
        mWinsTv.setText(String.valueOf(wins));

        // Selected means matching is on, and the random-match entry is enabled only in that state.
        mMatchToggleTv.setSelected(!pkData.matchOff());
        mRandomLl.setEnabled(!pkData.matchOff());
    }

    private void showPkRuleDialog() {
        PkRuleDialog
                .newInstance()
                .show(getChildFragmentManager(), "pkRuleDialog");
    }

    private void showPkChooseDialog() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            PkChooseDialog
                    .newInstance(liveId)
                    .show(parentFragment.getChildFragmentManager(), "pkChooseDialog");
        }
    }

    /**
     * The flag is cleared on success and on failure, so a failed request can be retried; only
     * success writes the requested state into pkData and the views.
     */
    private void onMatchToggled(boolean actual, BaseResponse response) {
        matchRequesting = false;
        if (response.isOk()) {
            pkData.setMatchOff(actual);
            mMatchToggleTv.setSelected(!actual);
            mRandomLl.setEnabled(!actual);
        } else {
            ToastUtil.showShortToast(context, response.getCode());
        }
    }

    private void onMatchToggleClick(View v) {
        if (pkData == null) {
            return;
        }
        if (matchRequesting) {
            return;
        }
        // With matchOff false, actual becomes true and the request turns matching off; with
        // matchOff true it asks to turn matching on.
        boolean actual = !pkData.matchOff();
        toggleMatch(actual);
    }

    /**
     * Invite and random close this dialog and open the next one on the parent's manager; rule and
     * record open on this dialog's own child manager, so they belong to this dialog.
     */
    @OnClick({R.id.my_pk_ll_random, R.id.my_pk_iv_rule, R.id.my_pk_tv_record, R.id.my_pk_ll_invite})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_pk_iv_rule:
                showPkRuleDialog();
                break;
            case R.id.my_pk_ll_invite:
                dismissAllowingStateLoss();
                showPkChooseDialog();
                break;
            case R.id.my_pk_ll_random:
                dismissAllowingStateLoss();
                showPkMatchDialog();
                break;
            case R.id.my_pk_tv_record:
                showPkRecordDialog();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // context was set in onCreate, which runs before onCreateDialog.
        View view = View.inflate(context, R.layout.dialog_my_pk, null);
        unbinder = ButterKnife.bind(this, view);

        // Full-width sheet pinned to the bottom of the screen, sized to its content, closable by
        // back or an outside tap.
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        // Both steps touch bound views, so they must come after ButterKnife.bind.
        initListeners();
        loadPkData();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onCreateDialog never ran; after unbind the view fields are null.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
