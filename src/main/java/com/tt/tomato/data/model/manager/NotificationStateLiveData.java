package com.tt.tomato.data.model.manager;

import androidx.lifecycle.LiveData;

import com.tt.tomato.MainApplication;
import com.tt.tomato.util.AppUtil;

/**
 * 通知开关状态: whether the app may post notifications, checked again each time an observer
 * becomes active (for example on coming back from the system settings).
 */
public class NotificationStateLiveData extends LiveData<Boolean> {

    private static class SingletonFactory {
        private static NotificationStateLiveData sInstance = new NotificationStateLiveData();

        static NotificationStateLiveData getSingleton() {
            return sInstance;
        }
    }

    private NotificationStateLiveData() {
    }

    public static NotificationStateLiveData getInstance() {
        return SingletonFactory.getSingleton();
    }

    @Override
    protected void onActive() {
        setValue(AppUtil.isNotificationEnabled(MainApplication.getInstance()));
    }
}
