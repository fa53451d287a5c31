/*
 * Passes check-in dialog questions to CheckinRepo, keyed by a begin time: whether the dialog
 * should show, and marking it shown.
 */
package com.tt.tomato.data.model.manager;

import com.tt.tomato.data.repository.CheckinRepo;

public class CheckinManager {

    private CheckinRepo mRepo;

    public CheckinManager() {
        mRepo = new CheckinRepo();
    }

    public boolean shouldShowCheckinDialog(long beginTime) {
        return mRepo.shouldShowCheckinDialog(beginTime);
    }

    public void setHaveShowCheckinDialog(long beginTime) {
        mRepo.setHaveShowCheckinDialog(beginTime);
    }
}
