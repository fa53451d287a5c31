/*
 * Robolectric tests for the user search screen. open() gives the recommendation answer, signs in
 * and starts SearchActivity, and search() types a keyword and fires the keyboard's search action.
 * The tests cover a search that lists and follows a user and then returns to the history list when
 * the text is cleared, a blank query that sends nothing and shows a toast, and an empty answer
 * that shows the no-result text.
 */
package com.tt.tomato.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.tt.tomato.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class SearchActivityTest extends AppTest {

    /**
     * The user search path; several tests give answers for it and read requests from it.
     */
    private static final String SEARCH = "/main/search/user";

    /**
     * The recommendation answer is given before the activity starts, because the page loads its
     * recommendations as it opens.
     */
    private static SearchActivity open() {
        backend.give("/main/recommend/user/common/Merge", "{\"code\":\"S_OK\",\"data\":[{\"user\":{\"uid\":3100,"
                + "\"shortId\":3100,\"name\":\"Rec One\"},\"live\":{\"title\":\"Rec room\"}}]}");
        signIn("ana");
        return start(SearchActivity.class, SearchActivity.newIntent(RuntimeEnvironment.getApplication(), "live"));
    }

    /**
     * Sets the text first and then sends IME_ACTION_SEARCH to the field, which is how the
     * keyboard's search key triggers the query.
     */
    private static void search(SearchActivity page, String text) {
        EditText edit = page.findViewById(R.id.view_et_content);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchFindsUsersFollowsOneAndKeepsTheText() {
        backend.give(SEARCH, "{\"code\":\"S_OK\",\"data\":[{\"user\":{\"uid\":3002,\"shortId\":3002,\"name\":\"Dana\",\"gender\":\"female\"},"
                + "\"relation\":{\"follow\":false}}]}");
        backend.give("/relation/follow", "{\"code\":\"S_OK\"}");
        SearchActivity page = open();
        View decor = page.getWindow().getDecorView();
        // Waits for the recommendations to load so that the search that follows does not race the
        // first load.
        waitFor(() -> texts(decor).contains("Rec room"));

        search(page, "dan");
        String asked = sent(SEARCH);
        // The keyword is sent as typed, with the first page of 30 at offset 0.
        assertTrue(asked, asked.contains("\"keyword\":\"dan\"") && asked.contains("\"offset\":0") && asked.contains("\"limit\":30"));
        waitFor(() -> texts(decor).contains("Dana"));

        // The follow button of the single result row; the follow request names the user as tid,
        // here uid 3002.
        page.findViewById(R.id.item_search_tv_follow).performClick();
        assertTrue(sent("/relation/follow").contains("\"tid\":3002"));

        ((EditText) page.findViewById(R.id.view_et_content)).setText("");
        // Clearing the text brings the search history list back; settling lets that switch happen
        // before the list is checked.
        settle();
        assertTrue(page.findViewById(R.id.search_list).isShown());
        // The earlier keyword "dan" now appears in the history.
        assertTrue(texts(page.findViewById(R.id.search_list)).contains("dan"));
    }

    @Test
    public void anEmptyQuerySendsNothingAndSaysSo() {
        SearchActivity page = open();
        // A blank query is fired the same way as a real one.
        search(page, "");
        settle();
        assertEquals("Enter a name or ID to search", ShadowToast.getTextOfLatestToast());
        // No request reached the search path at all.
        assertTrue(backend.requests(SEARCH).isEmpty());
    }

    @Test
    public void noMatchShowsNoResult() {
        backend.give(SEARCH, "{\"code\":\"S_OK\",\"data\":[]}");
        SearchActivity page = open();
        search(page, "zzz");
        // Reads the search request before waiting, so the test is tied to the query having been
        // sent; its body is not used.
        sent(SEARCH);
        View decor = page.getWindow().getDecorView();
        waitFor(() -> texts(decor).contains("No result"));
    }
}
