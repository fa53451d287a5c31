/*
 * Hosts one ChatFragment for the ChatUser passed in through the launch intent. createIntent stores
 * the user under the "chat_user" extra, and initViews reads the same key back, so the two strings
 * must stay in step.
 */
package com.tt.tomato.ui.msg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.tt.tomato.R;
import com.tt.tomato.data.model.ChatUser;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.msg.fragment.ChatFragment;

/**
 * 聊天
 *
 */
public class ChatActivity extends BaseActivity {

    /**
     * Builds the launch intent for this screen. ChatUser goes in as a Parcelable, which is how
     * initViews reads it back out.
     */
    public static Intent createIntent(Context context, ChatUser chatUser) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chat_user", chatUser);
        return intent;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // Null when the intent has no "chat_user" extra, and that null is passed straight on to
        // the fragment.
        ChatUser chatUser = getIntent().getParcelableExtra("chat_user");
        // Skips the add when a fragment tagged "chatFragment" already exists, as after recreation,
        // so a second copy is never stacked in the container.
        if (getSupportFragmentManager().findFragmentByTag("chatFragment") == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.chat_fl_container, ChatFragment.newInstance(chatUser
                            , false), "chatFragment")
                    .commitAllowingStateLoss();
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }


    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {

    }
}
