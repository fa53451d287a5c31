/*
 * Covers the game task screen, opened from the task icon on the game centre home. openFromHome
 * asserts the started intent and starts GameTaskActivity from it. One test shows a task list,
 * claims the finished task, and expects the award dialog and a reload of the task details. The
 * other expects a refused claim to show no award, and a failed reload to replace the list with the
 * network message.
 */
package com.tt.tomato.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.tt.tomato.R;
import com.tt.tomato.ui.game.dialog.ReceivedTaskAwardDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class GameTaskActivityTest extends AppTest {

    /**
     * One task with doneCount equal to needCount (3 of 3). Its reward of 50 is shown as +50, and
     * its id 9 is what the claim must send as taskId.
     */
    private static final String TASKS = "{\"code\":\"S_OK\",\"data\":{\"gameLevel\":\"Gold\",\"gameScore\":120,"
            + "\"gameCenterTaskList\":[{\"id\":9,\"taskItem\":\"Play Ludo 3 times\",\"doneCount\":3,\"needCount\":3,"
            + "\"reward\":50,\"button\":3,\"redirect\":\"ludo\"}]}}";

    /** Opens the task screen as a person does: the task icon of the game centre. */
    private static GameTaskActivity openFromHome() {
        signIn("ana");
        backend.give("/game/center/user/info", "{\"code\":\"S_OK\",\"data\":{\"jewel\":1,\"gameScore\":120,\"checkIn\":true}}");
        GameHomeActivity home = start(GameHomeActivity.class);
        home.findViewById(R.id.iv_task).performClick();
        Intent next = nextStarted(home);
        assertEquals(GameTaskActivity.class.getName(), next.getComponent().getClassName());
        return start(GameTaskActivity.class, next);
    }

    @Test
    public void tasksShowAndAFinishedOneIsClaimed() {
        backend.give("/game/center/task", TASKS);
        GameTaskActivity tasks = openFromHome();
        View root = tasks.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Play Ludo 3 times"));
        // The level and points come from the task answer, not from the user-info answer.
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("Gold", "120", "+50")));

        backend.give("/game/center/task/reward", "{\"code\":\"S_OK\",\"data\":{\"reward\":50}}");
        // Counts the task requests before the claim, so the last wait sees the reload that follows
        // the award.
        int asked = backend.requests("/game/center/task").size();
        root.findViewById(R.id.btn_get).performClick();
        assertTrue(sent("/game/center/task/reward").contains("\"taskId\":9"));
        waitFor(() -> tasks.getSupportFragmentManager().findFragmentByTag("ReceivedTaskAwardDialog") != null);
        DialogFragment award = (DialogFragment) tasks.getSupportFragmentManager().findFragmentByTag("ReceivedTaskAwardDialog");
        assertTrue(texts(award.getDialog().getWindow().getDecorView()).contains("+50"));
        // The details are read again so the points take the reward.
        waitFor(() -> backend.requests("/game/center/task").size() > asked);
    }

    @Test
    public void aRefusedClaimShowsNoAwardAndAFailedListSaysNetwork() {
        backend.give("/game/center/task", TASKS);
        GameTaskActivity tasks = openFromHome();
        View root = tasks.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Play Ludo 3 times"));

        // F_SYSTEM refuses the claim.
        backend.give("/game/center/task/reward", "{\"code\":\"F_SYSTEM\"}");
        root.findViewById(R.id.btn_get).performClick();
        sent("/game/center/task/reward");
        // Lets the refused answer be handled before checking that no award dialog exists under its
        // class-name tag, the same tag the first test looks up by string.
        settle();
        assertNull(tasks.getSupportFragmentManager().findFragmentByTag(ReceivedTaskAwardDialog.class.getSimpleName()));

        backend.give("/game/center/task", "{\"code\":\"F_SYSTEM\"}");
        // A failing reload must remove the old task as well as show the network message.
        tasks.loadData();
        waitFor(() -> texts(root).contains(tasks.getString(R.string.network_unavailable)));
        assertTrue(!texts(root).contains("Play Ludo 3 times"));
    }
}
