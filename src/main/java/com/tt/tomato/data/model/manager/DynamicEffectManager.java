/*
 * Shows and hides a dynamic effect through a listener: show either activates an effect or hides
 * it, and an active effect with a positive duration is hidden again by a delayed main-thread
 * message. Activation first looks for the effect's file in the effect directory, named from its
 * URL, and downloads it when absent, reporting activation only once the file exists. The handler
 * and listener are shared by both paths, and release detaches both.
 */
package com.tt.tomato.data.model.manager;

import android.net.Uri;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.en.download.IDownloadListener;
import com.en.download.dl.Download;
import com.en.download.util.DownloadFileUtil;
import com.tt.tomato.config.PathConfig;
import com.tt.tomato.data.im.payload.DynamicEffect;
import com.tt.tomato.util.LogUtil;
import com.tt.tomato.util.WeakHandler;

import java.io.File;

/**
 * 动效管理
 */
public class DynamicEffectManager {

    private OnDynamicEffectListener mListener;
    /**
     * Message 0 on this handler means the countdown to hide has run out.
     */
    private CountdownHandler mHandler;

    public DynamicEffectManager() {
        this.mHandler = new CountdownHandler(Looper.getMainLooper(), this);
    }

    /**
     * Sets the expected local path on the effect before deciding, so the listener receives it even
     * when the file is already present.
     */
    private void active(DynamicEffect effect) {
        //检查是否需要下载
        File file = new File(PathConfig.getEffectDir(), DownloadFileUtil.INSTANCE.getFileName(effect.getUrl(), false));
        effect.setPath(file.getAbsolutePath());
        if (file.exists()) {
            if (mListener != null) {
                mListener.onActive(effect);
            }
        } else {
            download(effect);
        }
    }

    private void download(DynamicEffect effect) {
        //下载
        Download.Companion.getInstance().download(effect.getUrl(), PathConfig.getEffectDir(), false, new IDownloadListener() {
            @Override
            public void onDownloadStart(@NonNull String id, long changedBytes, long totalBytes) {

            }

            @Override
            public void onDownloadSuccess(@NonNull String id, @Nullable Uri uri, @Nullable String path) {
                LogUtil.logError("DynamicEffectManager", "onDownloadSuccess:: " + path);
                if (mListener != null) {
                    effect.setPath(path);
                    mListener.onActive(effect);
                    inactiveDelayed(effect);
                }
            }

            @Override
            public void onDownloadFailure(@NonNull String id, @Nullable String errMsg) {

            }
        });
    }

    /**
     * After release the handler is null, so show must not be called again on this instance.
     */
    public void release() {
        mListener = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }

    public void setOnDynamicEffectListener(OnDynamicEffectListener listener) {
        this.mListener = listener;
    }

    /**
     * Starts the countdown right away, even while the effect is still downloading.
     */
    public void show(DynamicEffect effect) {
        if (effect.show()) {
            active(effect);
            inactiveDelayed(effect);
        } else {
            inactive();
        }
    }

    private void inactive() {
        if (mListener != null) {
            mListener.onInactive();
        }
    }

    /**
     * Cancels any earlier countdown so only the newest effect's duration applies; a duration of 0
     * or less leaves the effect shown until told otherwise. E.g. 5 seconds posts the message after
     * 5000 ms.
     */
    private void inactiveDelayed(DynamicEffect effect) {
        mHandler.removeMessages(0);
        if (effect.getSeconds() > 0) {
            mHandler.sendEmptyMessageDelayed(0, effect.getSeconds() * 1000);
        }
    }

    public interface OnDynamicEffectListener {
        void onActive(DynamicEffect effect);

        void onInactive();
    }

    /**
     * Runs on the main looper and tells the listener to hide on any message it receives.
     */
    private static class CountdownHandler extends WeakHandler<DynamicEffectManager> {

        public CountdownHandler(@NonNull Looper looper, DynamicEffectManager parent) {
            super(looper, parent);
        }

        @Override
        protected void handleMessage(Message msg, @NonNull DynamicEffectManager manager) {
            if (manager.mListener != null) {
                manager.mListener.onInactive();
            }
        }
    }
}
