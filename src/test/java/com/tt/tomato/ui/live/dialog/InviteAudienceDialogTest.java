/*
 * Checks the invite panel that a viewer opens from a live: openInvites signs in, queues an entry
 * reply and a hall list built with audience, and waits until the row named Zed is shown. tick
 * forces a tall layout so every row exists, then clicks the check box of the first row whose text
 * matches. The tests check which uids reach /common/invite/send, that a row already invited is
 * left out, that a ninth pick is refused with a toast, and whether the panel closes or stays after
 * the reply.
 */
package com.tt.tomato.ui.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class InviteAudienceDialogTest extends AppTest {

    /**
     * The name goes in unescaped, so names containing quotes would break the JSON.
     */
    private static String audience(long uid, String name, String status) {
        return "{\"user\":{\"uid\":" + uid + ",\"name\":\"" + name + "\"},\"status\":\"" + status + "\"}";
    }

    private LivePlayActivity room;

    /** Opens the room's invite panel on its hall tab, which lists {@code hall}. */
    private View openInvites(String hall) {
        // The room field is set here, so tests call openInvites before using room.
        signIn("ana");
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":5001,\"liveUid\":1001},\"detail\":{}}}}");
        backend.give("/common/invite/hall", "{\"code\":\"S_OK\",\"data\":[" + hall + "]}");
        room = start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
        sent("/live/entry");
        settle();
        room.findViewById(R.id.live_iv_invite).performClick();
        waitFor(() -> LivePlayActivityTest.findDialog(room, "InviteAudienceDialog") != null);
        View panel = LivePlayActivityTest.findDialog(room, "InviteAudienceDialog").getDialog().getWindow().getDecorView();

        // Every hall passed in must contain a row named Zed, or this wait fails.
        waitFor(() -> texts(panel).toString().contains("Zed"));
        return panel;
    }

    /** Taps the check box of the row that shows {@code name}. */
    private static void tick(View panel, String name) {
        // Every row laid out, as if the list were scrolled through.
        View list = panel.findViewById(R.id.rv_main);
        // A 1080 by 5000 layout makes the RecyclerView bind every row, so rows that a phone screen
        // would only show after scrolling can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains name, ignoring case, and get(0) takes the
        // first match; the loop below climbs to the row.
        panel.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.cb_select).performClick();
        settle();
    }

    @Test
    public void viewerInvitesSomeoneFromTheHallToTheRoom() {
        View panel = openInvites(audience(3001, "Zed", "online") + "," + audience(3002, "Yui", "sent"));
        String body = sent("/common/invite/hall");
        // The hall request names the live owner 1001 and the type live.
        assertTrue(body, body.contains("\"tid\":1001") && body.contains("\"type\":\"live\""));
        tick(panel, "Zed");
        // Yui has an invite already.
        tick(panel, "Yui");
        // Of the two rows ticked, only uid 3001 must be sent, because the row with status "sent"
        // is not added.
        backend.give("/common/invite/send", "{\"code\":\"S_OK\"}");
        View confirm = panel.findViewById(R.id.btn_confirm);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        String send = sent("/common/invite/send");
        // The send lists only uid 3001, for live owner 1001.
        assertTrue(send, send.contains("\"uidList\":[3001]") && send.contains("\"tid\":1001") && send.contains("\"type\":\"live\""));
        waitFor(() -> room.getString(R.string.invitation_has_been_sent).equals(ShadowToast.getTextOfLatestToast()));
        DialogFragment dialog = LivePlayActivityTest.findDialog(room, "InviteAudienceDialog");
        // The panel is either removed or no longer showing after the success toast.
        assertTrue(dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    @Test
    public void atMostEightAreInvitedAtOnceAndARefusedSendKeepsThePanel() {
        List<String> hall = new ArrayList<>();
        // Nine rows, uids 3001 to 3009, the first named Zed and the rest U1 to U8.
        for (int i = 0; i < 9; i++) hall.add(audience(3001 + i, i == 0 ? "Zed" : "U" + i, "online"));
        View panel = openInvites(String.join(",", hall));
        tick(panel, "Zed");
        for (int i = 1; i < 8; i++) tick(panel, "U" + i);
        // Zed and U1 to U7 make eight picks, so this ninth (uid 3009) is refused with the maximum
        // toast.
        tick(panel, "U8");
        assertEquals(room.getString(R.string.maximum_number_of_invitations_tips), ShadowToast.getTextOfLatestToast());

        backend.give("/common/invite/send", "{\"code\":\"F_FREQUENT\"}");
        panel.findViewById(R.id.btn_confirm).performClick();
        String send = sent("/common/invite/send");
        // The refused ninth pick, uid 3009, is absent from the send.
        assertFalse(send, send.contains("3009"));
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.F_FREQUENT).equals(ShadowToast.getTextOfLatestToast()));
        // After the F_FREQUENT refusal the panel is still showing.
        assertTrue(LivePlayActivityTest.findDialog(room, "InviteAudienceDialog").getDialog().isShowing());
    }
}
