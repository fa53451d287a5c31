package com.tt.tomato.data.model.manager;

import com.tt.tomato.data.repository.NotificationOpenRemindRepo;

/**
 * Decides when to remind the user to turn notifications on, from the times stored in
 * NotificationOpenRemindRepo.
 */
public class NotificationOpenRemindManager {

    private final NotificationOpenRemindRepo mRepo = new NotificationOpenRemindRepo();

    public boolean liveRemindEnabled() {
        return mRepo.liveRemindEnabled();
    }

    public void recordLiveRemind() {
        mRepo.recordLiveRemind();
    }
}
