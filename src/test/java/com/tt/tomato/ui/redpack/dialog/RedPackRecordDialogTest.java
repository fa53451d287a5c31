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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class RedPackRecordDialogTest extends AppTest {

    @Test
    public void viewerOpensAPacketTheyGotFromTheRecordsAndSeesWhoShared() {
        signIn("ana");
        backend.give("/rp/get/catalog", "{\"code\":\"S_OK\",\"data\":{\"jewelAmount\":0,\"rule\":\"\",\"redPacketDataList\":["
                + "{\"type\":\"NORMAL\",\"redPackets\":[{\"catalogId\":31,\"rpAmount\":100,\"rpNum\":10}]},"
                + "{\"type\":\"SUPER\",\"redPackets\":[{\"catalogId\":41,\"rpAmount\":5000,\"rpNum\":50}]}]}}");
        backend.give("/rp/receive/list", "{\"code\":\"S_OK\",\"data\":[{\"rpId\":61,\"rpAmount\":50,\"rpTs\":1,\"userName\":\"Leo\","
                + "\"rpName\":\"NORMAL\",\"rpNum\":10,\"rpRecvNum\":3}]}");
        backend.give("/rp/send/list", "{\"code\":\"S_OK\",\"data\":[]}");
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":5001,\"liveUid\":1001},\"detail\":{}}}}");
        LivePlayActivity room = start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
        sent("/live/entry");
        settle();
        room.findViewById(R.id.live_iv_more).performClick();
        settle();
        DialogFragment more = LivePlayActivityTest.findDialog(room, "LiveMoreDialog");
        ArrayList<View> found = new ArrayList<>();
        more.getDialog().getWindow().getDecorView().findViewsWithText(found, room.getString(R.string.red_pack), View.FIND_VIEWS_WITH_TEXT);
        View item = found.get(0);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        waitFor(() -> LivePlayActivityTest.findDialog(room, "RedPackSendDialog") != null);
        settle();
        LivePlayActivityTest.findDialog(room, "RedPackSendDialog").getDialog().findViewById(R.id.send_rp_record).performClick();
        waitFor(() -> LivePlayActivityTest.findDialog(room, "RedPackRecordDialog") != null);
        DialogFragment records = LivePlayActivityTest.findDialog(room, "RedPackRecordDialog");
        sent("/rp/receive/list");
        settle();
        RecyclerView list = records.getDialog().findViewById(R.id.rc_rp_rv);
        // The received tab is the one open; the sent tab holds none, and going back shows Leo's packet again.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        records.getDialog().findViewById(R.id.btn_send).performClick();
        settle();
        assertTrue(((android.widget.RadioButton) records.getDialog().findViewById(R.id.btn_send)).isChecked());
        assertFalse(((android.widget.RadioButton) records.getDialog().findViewById(R.id.btn_received)).isChecked());
        records.getDialog().findViewById(R.id.btn_received).performClick();
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);

        backend.give("/rp/receive/info", "{\"code\":\"S_OK\",\"data\":{\"headUrl\":\"\",\"userName\":\"Leo\",\"rpNum\":10,\"rpRecvNum\":3,"
                + "\"rpRecvAmount\":50,\"users\":[{\"headUrl\":\"\",\"userName\":\"Ana\",\"openAmount\":50,\"openTs\":1,\"remark\":0}]}}");
        list.getChildAt(0).performClick();
        Intent intent = nextStarted(room);
        assertEquals(RedPackActivity.class.getName(), intent.getComponent().getClassName());
        RedPackActivity detail = start(RedPackActivity.class, intent);
        assertTrue(sent("/rp/receive/info").contains("61"));
        View page = detail.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("50") && String.join(" ", texts(page)).contains("Leo"));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("Ana"));
    }

    @Test
    public void aFailedRecordFetchShowsTheErrorAndItsTipFetchesAgain() {
        signIn("ana");
        backend.give("/rp/get/catalog", "{\"code\":\"S_OK\",\"data\":{\"jewelAmount\":0,\"rule\":\"\",\"redPacketDataList\":["
                + "{\"type\":\"NORMAL\",\"redPackets\":[{\"catalogId\":31,\"rpAmount\":100,\"rpNum\":10}]},"
                + "{\"type\":\"SUPER\",\"redPackets\":[{\"catalogId\":41,\"rpAmount\":5000,\"rpNum\":50}]}]}}");
        backend.give("/rp/receive/list", "{\"code\":\"F_UNKNOWN\"}");
        backend.give("/rp/send/list", "{\"code\":\"S_OK\",\"data\":[]}");
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":5001,\"liveUid\":1001},\"detail\":{}}}}");
        LivePlayActivity room = start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
        sent("/live/entry");
        settle();
        room.findViewById(R.id.live_iv_more).performClick();
        settle();
        ArrayList<View> found = new ArrayList<>();
        LivePlayActivityTest.findDialog(room, "LiveMoreDialog").getDialog().getWindow().getDecorView()
                .findViewsWithText(found, room.getString(R.string.red_pack), View.FIND_VIEWS_WITH_TEXT);
        View item = found.get(0);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        waitFor(() -> LivePlayActivityTest.findDialog(room, "RedPackSendDialog") != null);
        settle();
        LivePlayActivityTest.findDialog(room, "RedPackSendDialog").getDialog().findViewById(R.id.send_rp_record).performClick();
        waitFor(() -> LivePlayActivityTest.findDialog(room, "RedPackRecordDialog") != null);
        DialogFragment records = LivePlayActivityTest.findDialog(room, "RedPackRecordDialog");
        sent("/rp/receive/list");
        RecyclerView list = records.getDialog().findViewById(R.id.rc_rp_rv);
        String error = room.getString(R.string.network_unavailable);
        // The received tab is open: its failed fetch shows the network error, whose tip fetches again.
        waitFor(() -> texts(list).contains(error));
        backend.give("/rp/receive/list", "{\"code\":\"S_OK\",\"data\":[{\"rpId\":61,\"rpAmount\":50,\"rpTs\":1,\"userName\":\"Leo\","
                + "\"rpName\":\"NORMAL\",\"rpNum\":10,\"rpRecvNum\":3}]}");
        find(list, v -> v.hasOnClickListeners() && v instanceof android.widget.TextView
                && error.contentEquals(((android.widget.TextView) v).getText())).performClick();
        waitFor(() -> texts(list).contains("Leo") && !texts(list).contains(error));
    }
}
