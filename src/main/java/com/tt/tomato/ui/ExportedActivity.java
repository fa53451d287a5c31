/*
 * Handles a launch URI for an outside entry point. If the URI carries both roomType and tid query
 * parameters, they are posted as a sticky event. Then ActivityManager is asked to bring up the
 * home screen and this activity finishes. A fresh launch and a new intent sent to an existing
 * instance both take this same path.
 */
package com.tt.tomato.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tt.tomato.R;
import com.tt.tomato.data.model.manager.ActivityManager;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.util.XStatusBarHelper;
import com.tt.tomato.util.eventbus.EventService;
import com.tt.tomato.util.eventbus.EventType;
import com.tt.tomato.util.eventbus.MessageEvent;

import kotlin.Pair;

/**
 * @desc : 对外开放入口
 */

public class ExportedActivity extends BaseActivity {

    private void returnHome() {
        ActivityManager.getInstance().callHome(this);
        finish();
    }

    private void handleLaunchIntent(Intent intent) {
        Uri uri = intent.getData();

        if (uri != null) {
            String roomType = uri.getQueryParameter("roomType");
            String tid = uri.getQueryParameter("tid");
            // Both parameters must be non-empty. A URI missing either one still returns home but
            // posts no event.
            if (!TextUtils.isEmpty(roomType) && !TextUtils.isEmpty(tid)) {
                // The Pair holds roomType first and tid second, and receivers must read it in that
                // order. Sticky, so a main screen that the home call starts still gets it.
                EventService.postSticky(new MessageEvent(EventType.JUMP_LIVE_ROOM_FROM_EXPORTED,
                        new Pair(roomType, tid)));
            }
        }

        // Runs with or without a URI or an event, so every launch ends by finishing this activity.
        returnHome();
    }

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exported;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleLaunchIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Needed because onCreate does not run again when an existing instance receives a new
        // intent, so its parameters would otherwise be ignored.
        handleLaunchIntent(intent);
    }

    @Override
    protected void setStatusBarTransparent() {
        XStatusBarHelper.setStatusBarTransparent(this);
    }
}
