package com.tt.tomato.ui.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.tt.tomato.R;
import com.tt.tomato.data.im.parser.MessageParser;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.event.LiveMessageEvent;
import com.tt.tomato.ui.widget.GuestView;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivityTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class GuestLiveDialogTest extends AppTest {

    private static final String NOBODY = "{\"code\":\"S_OK\",\"data\":{\"waiting\":[],\"connecting\":[]}}";

    private static LivePlayActivity room;

    /** A viewer in Mia's live opens the guest dialog from the room's link button. */
    private static View openGuestDialog() {
        signIn("ana");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":5001,\"liveUid\":1001},\"detail\":{}}}}");
        backend.give("/live/guest/list", NOBODY);
        room = start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
        sent("/live/entry");
        room.findViewById(R.id.live_iv_guestlive).performClick();
        settle();
        DialogFragment dialog = LivePlayActivityTest.findDialog(room, "guestLiveDialog");
        assertTrue(sent("/live/guest/list").contains("5001"));
        return dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    public void aViewerAsksToJoinTheLiveByVideo() {
        View dialog = openGuestDialog();
        View action = dialog.findViewById(R.id.guestlive_tv_action);
        backend.give("/live/guest/join", NOBODY);
        dialog.findViewById(R.id.guestlive_tv_join_video).performClick();
        String asked = sent("/live/guest/join");
        assertTrue(asked, asked.contains("\"lid\":5001") && asked.contains("\"video\":true"));
        waitFor(() -> action.getVisibility() == View.VISIBLE);
        assertTrue(texts(dialog).contains(dialog.getContext().getString(R.string.cancel)));
        assertEquals(View.GONE, dialog.findViewById(R.id.guestlive_tv_join_video).getVisibility());

        // Mia accepts: her acceptance arrives for the live and the guest view shows Ana.
        EventBus.getDefault().post(new LiveMessageEvent(MessageParser.parseLivePayload("{\"msgId\":\"acc\",\"payloadType\":\"LIVE_RTC_ACCEPT\","
                + "\"time\":1,\"liveUid\":1001,\"payload\":{\"head\":{\"uid\":2001,\"name\":\"Ana\",\"video\":true}}}", PayloadType.LIVE_RTC_ACCEPT)));
        View guest = room.findViewById(R.id.live_container_fl_special).getRootView();
        waitFor(() -> find(guest, v -> v instanceof GuestView && v.isShown() && texts(v).contains("Ana")) != null);
    }

    @Test
    public void aRefusedJoinKeepsTheJoinButtons() {
        View dialog = openGuestDialog();
        backend.give("/live/guest/join", "{\"code\":\"F_FORBIDDEN\"}");
        dialog.findViewById(R.id.guestlive_tv_join_audio).performClick();
        sent("/live/guest/join");
        settle();
        assertEquals("F_FORBIDDEN", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.guestlive_tv_join_video).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.guestlive_tv_action).getVisibility());
    }
}
