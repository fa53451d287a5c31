/*
 * Tests the me tab of the main screen: after signing in as "ana", the user answer fills name, id,
 * fan and follow counts and balance, and a failed answer leaves the stored user shown. openMe sets
 * the shared main field, which the follow-row check reads to see which screen was started.
 */
package com.tt.tomato.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tt.tomato.R;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.me.info.activity.ContactActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class MineFragmentTest extends AppTest {

    /**
     * User answer with 12 fans, 34 follows and shortId 2001, the values the me tab must show.
     */
    private static final String ANA = "{\"code\":\"S_OK\",\"data\":{\"fansCount\":12,\"followCount\":34,"
            + "\"user\":{\"uid\":2001,\"shortId\":2001,\"level\":3,\"name\":\"Ana Maria\",\"gender\":\"F\",\"country\":\"US\"},"
            + "\"detail\":{\"age\":24,\"bio\":\"Hello\"}}}";

    private static MainActivity main;

    /**
     * Signs in, starts the main screen, taps the me tab and returns the whole window view for text
     * searches.
     */
    private static View openMe() {
        signIn("ana");
        main = start(MainActivity.class);
        main.findViewById(R.id.main_fl_me).performClick();
        settle();
        return main.getWindow().getDecorView();
    }

    @Test
    public void meTabShowsTheUserBalanceAndEntries() {
        backend.give("/user/get", ANA);
        backend.give("/user/account", "{\"code\":\"S_OK\",\"data\":{\"jewel\":1500,\"credit\":20}}");
        View me = openMe();
        waitFor(() -> texts(me).contains("Ana Maria"));
        assertTrue(sent("/user/get").contains("2001"));
        sent("/user/account");
        // Runs main-looper work due in the next 400 ms before checking the diamond count.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        // 1500 jewels are shown shortened as "1.5K".
        waitFor(() -> "1.5K".contentEquals(((TextView) me.findViewById(R.id.tv_diamonds)).getText()));
        assertTrue(texts(me).containsAll(Arrays.asList("2001", "12", "34", "20", "My items", "My level", "History")));
        // The answer is kept as the signed-in user.
        assertEquals("Ana Maria", UserManager.getInstance().getUser().getName());

        me.findViewById(R.id.ll_follow).performClick();
        Intent follows = nextStarted(main);
        assertEquals(ContactActivity.class.getName(), follows.getComponent().getClassName());
        // Tapping follows opens the contact screen on position 0 for the signed-in uid 2001.
        assertEquals(0, follows.getIntExtra("position", -1));
        assertEquals(2001L, follows.getLongExtra("uid", 0));
    }

    @Test
    public void aFailedUserAnswerKeepsTheStoredUserAndTellsWhy() {
        backend.give("/user/get", "{\"code\":\"E_FAIL\",\"message\":\"Try later\"}");
        View me = openMe();
        sent("/user/get");
        waitFor(() -> "Try later".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The stored name from sign-in stays on screen after the failed answer.
        assertTrue(texts(me).contains("Ana"));
        // The account balance is not asked for when the user answer failed.
        assertTrue(backend.requests("/user/account").isEmpty());
    }
}
