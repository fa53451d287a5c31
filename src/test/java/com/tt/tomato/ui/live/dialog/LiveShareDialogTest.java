/*
 * Drives a viewer's share flow in a live room under Robolectric. openShare signs in, serves the
 * room entry, starts the play activity and clicks through the more panel's share entry to reach
 * the share dialog, which each test then uses. The backend fake answers endpoints set beforehand
 * with backend.give and records requests, which the tests read through sent or backend.requests.
 * The tests cover three share paths: the copied link with its share-task report, the system
 * chooser intent, and the hand-off into the friends-share activity with the invite request it
 * sends.
 */
package com.tt.tomato.ui.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;
import com.tt.tomato.ui.live.activity.LiveFriendsShareActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class LiveShareDialogTest extends AppTest {

    /**
     * Set by openShare and read by the tests afterwards, so each test must call openShare before
     * touching it.
     */
    private LivePlayActivity room;

    /** Opens the room's more panel and its share entry. */
    private DialogFragment openShare() {
        signIn("ana");
        // Served before the activity starts because the room asks for its entry on launch; sent
        // below then waits for that request.
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":5001,\"liveUid\":1001},\"detail\":{}}}}");
        // Served up front so the share-task report made by the copy action gets an S_OK answer.
        backend.give("/task/share", "{\"code\":\"S_OK\"}");
        // The anchor fixture is patched to carry shortId 8001, the value the share link later
        // carries as hostShortId.
        room = start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA.replace("\"uid\":1001,", "\"uid\":1001,\"shortId\":8001,"))));
        sent("/live/entry");
        settle();
        room.findViewById(R.id.live_iv_more).performClick();
        settle();
        DialogFragment more = LivePlayActivityTest.findDialog(room, "LiveMoreDialog");
        ArrayList<View> found = new ArrayList<>();
        // The share entry is found by its visible title text rather than an id, so any view
        // showing that string matches.
        more.getDialog().getWindow().getDecorView().findViewsWithText(found, room.getString(R.string.title_share), View.FIND_VIEWS_WITH_TEXT);
        // The text match may land on a label inside the clickable item, so the loop below climbs
        // parents until it reaches the view that holds the click listener.
        View item = found.get(0);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        // The share dialog shows up only after the click has been handled, so the test waits until
        // the fragment lookup finds it before settling its layout.
        waitFor(() -> LivePlayActivityTest.findDialog(room, "LiveShareDialog") != null);
        settle();
        return LivePlayActivityTest.findDialog(room, "LiveShareDialog");
    }

    @Test
    public void viewerCopiesTheRoomsLinkAndTheShareTaskIsReported() {
        // Counted before openShare, so the wait below expects exactly one more report, the one
        // caused by the copy.
        int reported = backend.requests("/task/share").size();
        DialogFragment share = openShare();
        share.getDialog().findViewById(R.id.btn_link).performClick();
        waitFor(() -> backend.requests("/task/share").size() == reported + 1);
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text must hold the sharer's name and the room link with roomType=live and the
        // anchor's shortId 8001 as hostShortId.
        assertTrue(text, text.contains("Ana") && text.contains("/views/share_room/index.html?shortId=2001&roomType=live&hostShortId=8001"));
        assertEquals(room.getString(R.string.copy_to_clipboard_share), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSystemShareHandsTheLinkToTheChosenApp() {
        DialogFragment share = openShare();
        share.getDialog().findViewById(R.id.btn_system).performClick();
        // The system share wraps an ACTION_SEND in a chooser, so the shared text sits in the
        // chooser's EXTRA_INTENT rather than in the chooser itself.
        Intent chooser = nextStarted(room);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("hostShortId=8001"));
    }

    @Test
    public void viewerSharesTheRoomWithAFriendTheyFollow() {
        DialogFragment share = openShare();
        // Served after the dialog is open but before the friend button, so both lists are ready
        // when the friends page asks for them.
        backend.give("/common/invite/share/follow", "{\"code\":\"S_OK\",\"data\":[{\"user\":{\"uid\":3001,\"name\":\"Zed\"},\"status\":\"online\"}]}");
        backend.give("/common/invite/share/fans", "{\"code\":\"S_OK\",\"data\":[]}");
        share.getDialog().findViewById(R.id.btn_friend).performClick();
        Intent intent = nextStarted(room);
        assertEquals(LiveFriendsShareActivity.class.getName(), intent.getComponent().getClassName());
        // The captured intent is not launched on its own, so the test starts the friends activity
        // with it.
        LiveFriendsShareActivity friends = start(LiveFriendsShareActivity.class, intent);
        View page = friends.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("Zed"));
        ArrayList<View> found = new ArrayList<>();
        page.findViewsWithText(found, "Zed", View.FIND_VIEWS_WITH_TEXT);
        // Climbs from the name label to the RecyclerView's direct child so that the checkbox found
        // belongs to the same row.
        View row = found.get(0);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.cb_select).performClick();
        settle();
        backend.give("/common/invite/share/send", "{\"code\":\"S_OK\"}");
        // The confirm button is matched only while enabled, so it is found only once a friend is
        // ticked.
        View confirm = find(row.getRootView(), v -> v.getId() == R.id.btn_confirm && v.isEnabled());
        confirm.performClick();
        String body = sent("/common/invite/share/send");
        // The send body must carry the chosen uid 3001 in uidList, the anchor uid 1001 as tid and
        // type live.
        assertTrue(body, body.contains("\"uidList\":[3001]") && body.contains("\"tid\":1001") && body.contains("\"type\":\"live\""));
        waitFor(() -> friends.getString(R.string.invitation_has_been_sent).equals(ShadowToast.getTextOfLatestToast()));
    }
}
