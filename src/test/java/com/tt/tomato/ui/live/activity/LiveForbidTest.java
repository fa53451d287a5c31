package com.tt.tomato.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.tt.tomato.R;
import com.tt.tomato.appstartup.apptask.LiveForbidTask;
import com.tt.tomato.data.model.LiveForbidRecord;
import com.tt.tomato.data.repository.LiveForbidRecordRepo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class LiveForbidTest extends AppTest {

    private static LivePlayActivity enter(long lid) {
        return enter(lid, "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":" + lid + ",\"liveUid\":1001},\"detail\":{}}}}");
    }

    private static LivePlayActivity enter(long lid, String entryAnswer) {
        backend.give("/live/entry", entryAnswer);
        LivePlayActivity room = start(LivePlayActivity.class, LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(),
                LivePlayActivityTest.anchor(LivePlayActivityTest.MIA.replace("5001", String.valueOf(lid)))));
        sent("/live/entry");
        settle();
        return room;
    }

    private static void say(LivePlayActivity room, String text) {
        room.findViewById(R.id.iv_input).performClick();
        settle();
        DialogFragment input = LivePlayActivityTest.findDialog(room, "InputDialog");
        ((EditText) input.getDialog().findViewById(R.id.live_send_edt_input)).setText(text);
        input.getDialog().findViewById(R.id.live_send_tv_send).performClick();
        settle();
    }

    @Before
    public void signInAna() {
        signIn("ana");
    }

    /** A record of a forbid in room {@code lid} for ana (2001), made {@code ageDays} days ago. */
    private static void forbidden(long lid, int ageDays) {
        LiveForbidRecord record = new LiveForbidRecord();
        record.setUid(2001);
        record.setLiveId(lid);
        record.setTime(System.currentTimeMillis() - ageDays * 24L * 3600 * 1000);
        new LiveForbidRecordRepo().save(record);
    }

    @Test
    public void aViewerTheServerRefusesIsToldWhyAndLeaves() {
        LivePlayActivity room = enter(5001, "{\"code\":\"F_FORBIDDEN\",\"message\":\"You were kicked out\"}");
        assertEquals("You were kicked out", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue(room.isFinishing());
    }

    @Test
    public void aForbiddenViewerCannotChatWhileTheRecordIsUnderThreeDaysOld() {
        forbidden(5001, 2);
        new LiveForbidTask().run();
        LivePlayActivity room = enter(5001);
        say(room, "let me talk");
        assertEquals(room.getString(R.string.you_have_been_forbidden), String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theStartupDropsAForbidOlderThanThreeDays() {
        forbidden(5002, 4);
        new LiveForbidTask().run();
        LivePlayActivity room = enter(5002);
        say(room, "let me talk");
        assertNotEquals(room.getString(R.string.you_have_been_forbidden), String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
