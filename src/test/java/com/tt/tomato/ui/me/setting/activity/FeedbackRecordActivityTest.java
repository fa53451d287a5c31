package com.tt.tomato.ui.me.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.tt.tomato.R;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

import host.AppTest;

/** Feedback: the Me tab's row opens the feedback page, whose record link lists the answers. */
@Config(qualifiers = "w360dp-h640dp")
public class FeedbackRecordActivityTest extends AppTest {

    /**
     * One record with its reply; the tests only look for its two texts on screen.
     */
    private static final String RECORDS = "{\"code\":\"S_OK\",\"data\":[{\"feedbackTime\":1700000000000,"
            + "\"text\":\"Gift not received\",\"replyTime\":1700003600000,\"replyText\":\"Sent again, sorry\"}]}";

    private static FeedbackRecordActivity openRecords() {
        signIn("ana");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_fl_me).performClick();
        settle();
        main.findViewById(R.id.tv_feedback).performClick();
        Intent pageIntent = nextStarted(main);
        String url = pageIntent.getStringExtra("url");
        // Only the two ends of the URL are fixed: the signed-in user's uid 2001 comes first and
        // toolbar=false last, with any parameters in between.
        assertTrue(url, url.startsWith(backend.baseUrl() + "/help_feedback/feedback.html?uid=2001&") && url.endsWith("&toolbar=false"));
        WebViewActivity page = start(WebViewActivity.class, pageIntent);
        WebView view = (WebView) find(page.findViewById(R.id.container_fl), v -> v instanceof WebView);
        // The page's link to the user's records, as the WebView hands it to its client.
        assertTrue(Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("ttlive://feedbackrecord"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }));
        return start(FeedbackRecordActivity.class, nextStarted(page));
    }

    @Test
    public void feedbackPageLeadsToTheRecordsAndTheirReplies() {
        backend.give("/feedback/list", RECORDS);
        FeedbackRecordActivity records = openRecords();
        String body = sent("/feedback/list");
        // The first request asks for the first page: offset 0 and limit 30.
        assertTrue(body, body.contains("\"offset\":0") && body.contains("\"limit\":30"));
        View list = records.findViewById(R.id.feedback_record_rv_record);
        waitFor(() -> texts(list).contains("Gift not received"));
        assertTrue(texts(list).toString(), texts(list).contains("Sent again, sorry"));
    }

    @Test
    public void anEmptyOrFailedListSaysSoAndItsTipRetries() {
        backend.give("/feedback/list", "{\"code\":\"S_OK\",\"data\":[]}");
        int asked = backend.requests("/feedback/list").size();
        FeedbackRecordActivity records = openRecords();
        View list = records.findViewById(R.id.feedback_record_rv_record);
        waitFor(() -> texts(list).contains(records.getString(R.string.no_data_and_retry)));
        // An HTML body cannot be read as the expected answer, and the screen then shows
        // network_unavailable.
        backend.give("/feedback/list", "<html>Bad gateway</html>");
        // The retry tip is reached as the clickable view found in the list.
        find(list, View::hasOnClickListeners).performClick();
        waitFor(() -> texts(list).contains(records.getString(R.string.network_unavailable)));
        backend.give("/feedback/list", RECORDS);
        find(list, View::hasOnClickListeners).performClick();
        waitFor(() -> texts(list).contains("Gift not received"));
        // Three requests in all: the first load and the two retries through the tip.
        assertEquals(3, backend.requests("/feedback/list").size() - asked);
    }
}
