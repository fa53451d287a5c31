/*
 * Records which live sessions a user was forbidden in and prunes old records through
 * LiveForbidRecordRepo. Writes and deletions run on one background thread in submission order,
 * while the lookup runs on the caller's thread.
 */
package com.tt.tomato.data.model.manager;

import com.tt.tomato.data.model.LiveForbidRecord;
import com.tt.tomato.data.repository.LiveForbidRecordRepo;
import com.tt.tomato.util.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiveForbidRecordManager {

    private static final String TAG = "LiveForbidRecordManager";
    private LiveForbidRecordRepo mRepo;
    private ExecutorService mExecutorService;

    public LiveForbidRecordManager() {
        this.mRepo = new LiveForbidRecordRepo();
        this.mExecutorService = Executors.newFixedThreadPool(1);
    }

    /**
     * True when any record exists for this uid and liveId, whatever its age.
     */
    public boolean hadForbidden(long uid, long liveId) {
        return mRepo.load(uid, liveId) != null;
    }

    public void save(final long uid, final long liveId) {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // The record is stamped with the time the task runs, not the time save was called.
                LiveForbidRecord record = new LiveForbidRecord();
                record.setUid(uid);
                record.setLiveId(liveId);
                record.setTime(System.currentTimeMillis());
                mRepo.save(record);
            }
        });
    }

    public void deleteExpire() {
        mExecutorService.submit(() -> {
            try {
                // The cutoff is three days back: 3 × 24 × 3600 × 1000 = 259,200,000 ms, which fits
                // in an int.
                long time = System.currentTimeMillis() - (3 * 24 * 3600 * 1000);
                mRepo.deleteExpires(time);
            } catch (Exception e) {
                LogUtil.logError(TAG, e.getMessage());
            }
        });
    }
}
