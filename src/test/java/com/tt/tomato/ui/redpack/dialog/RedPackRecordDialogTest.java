/*
 * Tests the red packet records dialog opened from the room's red packet panel. openRecords reuses
 * RedPackSendDialogTest.openRedPacks to reach the panel. It stubs the received list with the
 * caller's reply and the sent list as empty, taps the record button and returns the dialog found
 * by its tag. One test follows a received packet into RedPackActivity and its detail fetch. The
 * other gets a failed received list and fetches again from the error's tip.
 */
package com.tt.tomato.ui.redpack.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivityTest;
import com.tt.tomato.ui.redpack.activity.RedPackActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class RedPackRecordDialogTest extends AppTest {

    /**
     * One received record, packet 61 from Leo; the second test gives it only for the retry.
     */
    private static final String RECEIVED = "{\"code\":\"S_OK\",\"data\":[{\"rpId\":61,\"rpAmount\":50,\"rpTs\":1,\"userName\":\"Leo\","
            + "\"rpName\":\"NORMAL\",\"rpNum\":10,\"rpRecvNum\":3}]}";

    /** Opens the room's red packets, then their records, the received list answered with {@code receiveList}. */
    private static DialogFragment openRecords(String receiveList) {
        DialogFragment packs = RedPackSendDialogTest.openRedPacks(0);
        LivePlayActivity room = (LivePlayActivity) packs.requireActivity();
        // Both list replies are set before the tap that opens the dialog, whichever tab it
        // fetches.
        backend.give("/rp/receive/list", receiveList);
        backend.give("/rp/send/list", "{\"code\":\"S_OK\",\"data\":[]}");
        settle();
        packs.getDialog().findViewById(R.id.send_rp_record).performClick();
        waitFor(() -> LivePlayActivityTest.findDialog(room, "RedPackRecordDialog") != null);
        DialogFragment records = LivePlayActivityTest.findDialog(room, "RedPackRecordDialog");
        // Checks that the received list was asked for as the dialog opened.
        sent("/rp/receive/list");
        return records;
    }

    @Test
    public void viewerOpensAPacketTheyGotFromTheRecordsAndSeesWhoShared() {
        DialogFragment records = openRecords(RECEIVED);
        LivePlayActivity room = (LivePlayActivity) records.requireActivity();
        settle();
        RecyclerView list = records.getDialog().findViewById(R.id.rc_rp_rv);
        // The received tab is the one open; the sent tab holds none, and going back shows Leo's packet again.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        // Switching tabs is checked on the radio buttons only; the empty sent list is not asserted
        // on.
        records.getDialog().findViewById(R.id.btn_send).performClick();
        settle();
        assertTrue(((android.widget.RadioButton) records.getDialog().findViewById(R.id.btn_send)).isChecked());
        assertFalse(((android.widget.RadioButton) records.getDialog().findViewById(R.id.btn_received)).isChecked());
        records.getDialog().findViewById(R.id.btn_received).performClick();
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);

        // The detail reply is in place before the click, since RedPackActivity is started by hand
        // below and fetches it then.
        backend.give("/rp/receive/info", "{\"code\":\"S_OK\",\"data\":{\"headUrl\":\"\",\"userName\":\"Leo\",\"rpNum\":10,\"rpRecvNum\":3,"
                + "\"rpRecvAmount\":50,\"users\":[{\"headUrl\":\"\",\"userName\":\"Ana\",\"openAmount\":50,\"openTs\":1,\"remark\":0}]}}");
        list.getChildAt(0).performClick();
        // The click only records the intent; starting it here is what creates RedPackActivity.
        Intent intent = nextStarted(room);
        assertEquals(RedPackActivity.class.getName(), intent.getComponent().getClassName());
        RedPackActivity detail = start(RedPackActivity.class, intent);
        assertTrue(sent("/rp/receive/info").contains("61"));
        View page = detail.getWindow().getDecorView();
        // Leo may be part of a longer text on the page, so the joined texts are searched instead
        // of matching one whole text.
        waitFor(() -> texts(page).contains("50") && String.join(" ", texts(page)).contains("Leo"));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("Ana"));
    }

    @Test
    public void aFailedRecordFetchShowsTheErrorAndItsTipFetchesAgain() {
        DialogFragment records = openRecords("{\"code\":\"F_UNKNOWN\"}");
        LivePlayActivity room = (LivePlayActivity) records.requireActivity();
        RecyclerView list = records.getDialog().findViewById(R.id.rc_rp_rv);
        String error = room.getString(R.string.network_unavailable);
        // The received tab is open: its failed fetch shows the network error, whose tip fetches again.
        waitFor(() -> texts(list).contains(error));
        backend.give("/rp/receive/list", RECEIVED);
        // The retry tip is found as a clickable TextView whose text equals the error string.
        find(list, v -> v.hasOnClickListeners() && v instanceof android.widget.TextView
                && error.contentEquals(((android.widget.TextView) v).getText())).performClick();
        // The second fetch gets RECEIVED, so Leo's row replaces the error in the list.
        waitFor(() -> texts(list).contains("Leo") && !texts(list).contains(error));
    }
}
