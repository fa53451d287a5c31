/*
 * Checks that a chat message the app cannot deliver is stored and shown as failed. The IM url
 * points at a local port this test never opens. The main screen is started so IM initializes, then
 * a chat with user 2002 is opened and one message is sent. The test polls the repository's stored
 * message before it looks at the list.
 */
package com.tt.tomato.ui.msg.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.im.api.IMService;
import com.tt.tomato.R;
import com.tt.tomato.data.model.ChatInfo;
import com.tt.tomato.data.model.ChatMsg;
import com.tt.tomato.data.model.ChatUser;
import com.tt.tomato.data.repository.ChatInfoRepo;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.msg.activity.ChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import host.AppTest;

/** The chat server cannot be reached (nothing listens where /im/get/url2 points). */
@Config(qualifiers = "w360dp-h640dp")
public class ChatFragmentTest extends AppTest {

    @Test
    public void aMessageThatCannotBeSentShowsAsFailed() {
        backend.give("/im/get/url2", "{\"url\":\"tcp://127.0.0.1:18849\"}");
        signIn("ana");
        start(MainActivity.class);
        // Only initialization is waited for, since with nothing at that address there are no
        // subscriptions to wait on.
        waitFor(IMService.getInstance()::isInitialized);
        ChatUser bob = new ChatUser();
        bob.setId(2002);
        bob.setName("Bob");
        ChatActivity chat = start(ChatActivity.class, ChatActivity.createIntent(RuntimeEnvironment.getApplication(), bob));

        ((EditText) chat.findViewById(R.id.live_send_edt_input)).setText("anyone?");
        chat.findViewById(R.id.live_send_tv_send).performClick();
        // The send fails some time after the click returns, so the stored row is polled until its
        // state reads FAILED.
        waitFor(() -> {
            List<ChatInfo> last = new ChatInfoRepo().loadChatInfos(2001, 2002, 0, 1);
            return !last.isEmpty() && last.get(0).getState() == ChatMsg.State.FAILED.ordinal();
        });
        RecyclerView list = chat.findViewById(R.id.chat_rv_chat);
        // Child 0 is the message just sent by the user; its upload-error icon being VISIBLE is how
        // the failure shows in the list.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.item_chat_text_self_iv_upload_error).getVisibility());
    }
}
