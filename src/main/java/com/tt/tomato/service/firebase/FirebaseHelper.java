package com.tt.tomato.service.firebase;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tt.im.util.LogUtils;
import com.tt.tomato.MainApplication;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.util.AppUtil;
import com.tt.tomato.util.ObfuscationUtils;

import java.util.Objects;

public final class FirebaseHelper {

    private static final String TAG = "com.tt.tomato.service.firebase.FirebaseHelper";

    /**
     * This is computed once during class initialization, so MainApplication.getInstance() must
     * already be available before the first call into this class.
     */
    private static final String topicPrefix = AppUtil.getAppPrefix(MainApplication.getInstance());

    public static void subscribeUserTopic() {

        User user = UserManager.getInstance().getUser();
        if (Objects.isNull(user)) {
            LogUtils.logDebug(TAG, "Unable to find user from user manager");
            return;
        }

        // The topic is prefix-token; for example, prefix p and token t give p-t. FCM accepts only
        // letters, digits and -_.~% in topic names, so both parts must stay within that set. Both
        // methods build the name the same way so they address the same topic.
        String topic = String.format("%s-%s", topicPrefix, ObfuscationUtils.encrypt(String.valueOf(user.getUid())));
        OnCompleteListener<Void> OnCompleteListener = new MyOnCompleteListener("subscribe", topic);
        // The call returns at once; success or failure shows up only later, in the listener's log
        // line.
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(OnCompleteListener);

    }

    public static void unsubscribeUserTopic() {

        User user = UserManager.getInstance().getUser();
        if (Objects.isNull(user)) {
            LogUtils.logDebug(TAG, "Unable to find user from user manager");
            return;
        }

        String topic = String.format("%s-%s", topicPrefix, ObfuscationUtils.encrypt(String.valueOf(user.getUid())));
        OnCompleteListener<Void> OnCompleteListener = new MyOnCompleteListener("unsubscribe", topic);
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(OnCompleteListener);
    }

    /**
     * Package-visible accessor so the nested listener logs under the same tag.
     */
    static String getTag() {
        return TAG;
    }

    /**
     * Keeps the action word and topic only to build the log message; it neither retries nor
     * reports the result back to callers.
     */
    private static final class MyOnCompleteListener implements OnCompleteListener<Void> {

        String action;
        String topic;

        MyOnCompleteListener(String action, String topic) {
            this.action = action;
            this.topic = topic;
        }

        @Override
        public void onComplete(@NonNull Task<Void> task) {
            if (task.isSuccessful()) {
                LogUtils.logDebug(FirebaseHelper.getTag(), String.format("%s topic:%s successfully", action, topic));
            } else {
                LogUtils.logDebug(FirebaseHelper.getTag(), String.format("%s topic:%s failed", action, topic));
            }
        }
    }

}
