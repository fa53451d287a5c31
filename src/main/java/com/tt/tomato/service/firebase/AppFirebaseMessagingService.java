/*
 * Shows push messages that arrive while the app is not in the foreground. A message that carries a
 * notification payload becomes a local notification, and tapping it opens MainActivity with the
 * "chat" argument. Data-only messages and messages received in the foreground are dropped.
 */
package com.tt.tomato.service.firebase;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tt.tomato.data.model.manager.ActivityManager;
import com.tt.tomato.notification.MainNotification;
import com.tt.tomato.ui.MainActivity;

import java.util.Objects;

/**
 * 消息订阅服务
 */
public class AppFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // 监测app是否运行在前台
        if (ActivityManager.getInstance().appForeground()) {
            return;
        }

        // 推送通知
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (Objects.isNull(notification)) {
            return;
        }

        Context context = getApplicationContext();
        // The title or body can be null if the sender left it out; both are passed to the builder
        // as they are.
        String title = notification.getTitle();
        String content = notification.getBody();
        Intent intent = MainActivity.createNotifyIntent(context, "chat");
        MainNotification.show(new MainNotification.Builder(context).setTitle(title).setContent(content).setIntent(intent));

    }

}
