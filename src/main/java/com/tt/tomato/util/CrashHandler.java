/*
 * Process-wide handler for uncaught exceptions. It closes all activities, destroys the Agora RTC
 * engine, writes a crash log on the ttroot channel, passes the throwable to the handler installed
 * before it, and then kills the process. install is synchronized and returns early once an
 * instance exists, so repeated calls never chain the handler to itself.
 */
package com.tt.tomato.util;

import androidx.annotation.Nullable;

import com.tt.tomato.data.model.manager.ActivityManager;

import io.agora.rtc2.RtcEngine;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    @Nullable
    private final Thread.UncaughtExceptionHandler defaultHandler;

    @Nullable
    private static CrashHandler instance;

    private CrashHandler(@Nullable Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    public synchronized static void install() {
        if (instance != null) {
            return;
        }

        Thread.UncaughtExceptionHandler defaultHandler;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        instance = new CrashHandler(defaultHandler);

        Thread.setDefaultUncaughtExceptionHandler(instance);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        ActivityManager.getInstance().finishAll();
        RtcEngine.destroy();

        if (ChannelUtil.isTtrootChannel()) {
            CrashLogUtil.saveCrashLog(throwable);
        }

        // Cleanup and logging run before this delegation because the previous handler may end the
        // process.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }

        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
