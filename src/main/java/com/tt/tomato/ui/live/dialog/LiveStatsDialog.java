/*
 * Shows statistics for a live session in a bottom sheet, fetched through LiveViewModel for the
 * live_id passed to newInstance. After a successful load it shows the new-fan count, starts a
 * timer for the current session that advances once per second, and shows today's duration and
 * income. The today and yesterday tabs redraw those figures from the cached stats without loading
 * again. onDestroyView cancels pending timer messages before unbinding the views, so no tick
 * reaches a cleared field.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.LiveIncomeRecord;
import com.tt.tomato.data.model.LiveStats;
import com.tt.tomato.data.model.LiveTimeRecord;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.util.DateUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.WeakHandler;
import com.tt.tomato.vm.LiveViewModel;

import java.util.Locale;

public class LiveStatsDialog extends BaseDialog {

    @BindView(R.id.live_stats_tv_today)
    AppCompatTextView mTodayTv;

    @BindView(R.id.live_stats_tv_yesterday)
    AppCompatTextView mYesterdayTv;

    @BindView(R.id.live_stats_tv_new_fans)
    AppCompatTextView mNewFansTv;

    @BindView(R.id.live_stats_tv_duration_current)
    AppCompatTextView mCurrentDurationTv;

    @BindView(R.id.live_stats_tv_duration)
    AppCompatTextView mDurationTv;

    @BindView(R.id.live_stats_tv_income)
    AppCompatTextView mIncomeTv;

    @BindView(R.id.live_stats_tv_gift_income)
    AppCompatTextView mGiftIncomeTv;

    @BindView(R.id.live_stats_tv_ticket_income)
    AppCompatTextView mTicketIncomeTv;

    @BindView(R.id.live_stats_tv_reward_income)
    AppCompatTextView mRewardIncomeTv;

    @BindView(R.id.live_stats_pbr_loading)
    ProgressBar mLoadingPbr;

    private long liveId;

    private Context context;
    private LiveViewModel viewModel;

    /**
     * Stays null until a load succeeds with data, so the tab taps change only the selection before
     * then.
     */
    private LiveStats stats;
    /**
     * Set once from the server start time and then advanced by exactly 1000 ms per tick, not
     * measured again from the clock.
     */
    private long elapsedMillis;
    private CountdownHandler countdownHandler;

    private Unbinder unbinder;

    public static LiveStatsDialog newInstance(long liveId) {
        Bundle bundle = new Bundle();
        bundle.putLong("live_id", liveId);
        LiveStatsDialog dialog = new LiveStatsDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.dialog_live_stats, null);
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        initViews();
        loadStats();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing every pending message ends the self-repeating tick loop. Without this, a tick
        // could reach tickDuration after the text views were unbound.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void initData() {
        context = getContext();
        Bundle bundle = getArguments();
        if (bundle != null) {
            liveId = bundle.getLong("live_id");
        }
        // Uses the main looper so each tick runs on the UI thread and can update the duration text
        // directly.
        countdownHandler = new CountdownHandler(Looper.getMainLooper(), this);
        viewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
    }

    private void initViews() {
        // Today is selected by default to match the first showStats call, which uses today's
        // figures.
        mTodayTv.setSelected(true);
        mTodayTv.setOnClickListener(view -> onTodayClick(view));
        mYesterdayTv.setOnClickListener(view -> onYesterdayClick(view));
    }

    private void loadStats() {
        mLoadingPbr.setVisibility(View.VISIBLE);
        viewModel.fetchLiveStats(liveId).observe(this, response -> onStatsLoaded(response));
    }

    private void onStatsLoaded(BaseResponse<LiveStats> response) {
        mLoadingPbr.setVisibility(View.INVISIBLE);
        if (response.isOk()) {
            stats = response.getData();
            if (stats != null) {
                mNewFansTv.setText(String.valueOf(stats.getNewFansCount()));
                // For example, with a start time 330000 ms before now this gives 330000. A start
                // time later than the device clock would make it negative, so it is raised to 0.
                elapsedMillis = System.currentTimeMillis() - stats.getStartTime();
                if (elapsedMillis < 0) {
                    elapsedMillis = 0;
                }
                mCurrentDurationTv.setText(DateUtil.formatDuration(elapsedMillis));
                // Starts the tick loop one second from now. Each handled tick then schedules the
                // next one.
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
                showStats(stats.getTodayTime(), stats.getTodayIncome());
            }
        } else {
            // The toast is given the response code to show, not a message text.
            ToastUtil.showShortToast(getContext(), response.getCode());
        }
    }

    private void onTodayClick(View view) {
        mYesterdayTv.setSelected(false);
        mTodayTv.setSelected(true);
        if (stats != null) {
            showStats(stats.getTodayTime(), stats.getTodayIncome());
        }
    }

    private void onYesterdayClick(View view) {
        mTodayTv.setSelected(false);
        mYesterdayTv.setSelected(true);
        if (stats != null) {
            showStats(stats.getYesterdayTime(), stats.getYesterdayIncome());
        }
    }

    /**
     * A missing time record shows "0 min", and a missing income record sets all four income fields
     * to "0". Locale.ENGLISH keeps the digits in Western form, so a duration of 45 with the unit
     * "min" shows as "45 min".
     */
    private void showStats(LiveTimeRecord timeRecord, LiveIncomeRecord incomeRecord) {
        if (timeRecord == null) {
            mDurationTv.setText("0 min");
        } else {
            mDurationTv.setText(String.format(Locale.ENGLISH, "%d %s", timeRecord.getDuration(), timeRecord.getTimeUnit()));
        }
        if (incomeRecord == null) {
            mIncomeTv.setText("0");
            mGiftIncomeTv.setText("0");
            mTicketIncomeTv.setText("0");
            mRewardIncomeTv.setText("0");
        } else {
            mIncomeTv.setText(String.valueOf(incomeRecord.getIncome()));
            mGiftIncomeTv.setText(String.valueOf(incomeRecord.getIncomeGift()));
            mTicketIncomeTv.setText(String.valueOf(incomeRecord.getIncomeTicket()));
            mRewardIncomeTv.setText(String.valueOf(incomeRecord.getIncomeReward()));
        }
    }

    /**
     * Called only by the handler, once per second, while the loop is running.
     */
    private void tickDuration() {
        elapsedMillis += 1000;
        mCurrentDurationTv.setText(DateUtil.formatDuration(elapsedMillis));
    }

    /** Advances the current live duration once per second. */
    private static class CountdownHandler extends WeakHandler<LiveStatsDialog> {

        public CountdownHandler(@NonNull Looper looper, LiveStatsDialog ref) {
            super(looper, ref);
        }

        @Override
        protected void handleMessage(Message msg, @NonNull LiveStatsDialog dialog) {
            dialog.tickDuration();
            sendEmptyMessageDelayed(0, 1000);
        }
    }

}
