/*
 * Checks the game level screen, reached as a user reaches it by tapping the points on the game
 * centre home. openFromHome signs in and answers user info and the reward list. It then clicks
 * tv_points, asserts that the started intent targets GameLevelActivity, and starts that activity
 * from the same intent. Each test must therefore set the level and level-check answers before
 * calling it. One test follows a level answer with a drop warning and its confirmation; the other
 * follows failing level and check answers.
 */
package com.tt.tomato.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.tt.tomato.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class GameLevelActivityTest extends AppTest {

    /**
     * Two reward tiers. The first tier's 7 days appear as the *7D label, and the second tier's
     * level is named as the one still to reach.
     */
    private static final String REWARDS = "{\"code\":\"S_OK\",\"data\":["
            + "{\"level\":\"Gold\",\"levelImg\":\"\",\"levelRewardList\":[{\"rewardName\":\"Gold frame\",\"day\":7}]},"
            + "{\"level\":\"Platinum\",\"levelImg\":\"\",\"levelRewardList\":[{\"rewardName\":\"Platinum car\",\"day\":3}]}]}";

    /** Opens the level screen as a person does: the points of the game centre. */
    private static GameLevelActivity openFromHome() {
        signIn("ana");
        backend.give("/game/center/user/info", "{\"code\":\"S_OK\",\"data\":{\"jewel\":1,\"gameScore\":120,\"checkIn\":true}}");
        backend.give("/game/center/level/reward/info", REWARDS);
        GameHomeActivity home = start(GameHomeActivity.class);
        home.findViewById(R.id.tv_points).performClick();
        Intent next = nextStarted(home);
        assertEquals(GameLevelActivity.class.getName(), next.getComponent().getClassName());
        return start(GameLevelActivity.class, next);
    }

    @Test
    public void levelShowsPointsAndRewardsAndAskedToConfirmADrop() {
        // At a score of 120 with distanceNextScore 80, the screen must say 80EXP are needed for
        // the next tier in the reward list, Platinum.
        backend.give("/game/center/level", "{\"code\":\"S_OK\",\"data\":{\"level\":\"Gold\",\"score\":120,\"distanceNextScore\":80}}");
        // downLevel true with currentLevel Gold makes the screen open ConfirmDialog, warning of a
        // drop to Gold.
        backend.give("/game/center/level/check", "{\"code\":\"S_OK\",\"data\":{\"downLevel\":true,\"currentLevel\":\"Gold\"}}");
        GameLevelActivity level = openFromHome();
        View root = level.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Gold frame"));
        // Joins all the texts so that a failing assertion prints what was on screen.
        String shown = String.join("|", texts(root));
        assertTrue(shown, shown.contains(level.getString(R.string.current_point, "120")));
        assertTrue(shown, shown.contains(level.getString(R.string.it_takes_s_to_achieve_this_medal, "80EXP", level.getString(R.string.level_Platinum))));
        assertTrue(shown, shown.contains("*7D"));

        DialogFragment drop = (DialogFragment) level.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        View dialog = drop.getDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains(level.getString(R.string.down_level_tips, level.getString(R.string.level_Gold))));
        // Clicks the dialog text view whose text equals the system OK string.
        find(dialog, v -> v instanceof android.widget.TextView
                && level.getString(android.R.string.ok).equals(((android.widget.TextView) v).getText().toString())).performClick();
        sent("/game/center/level/check/confirm");

        level.findViewById(R.id.tv_level_up).performClick();
        // The level-up button leads to the task screen.
        assertEquals(GameTaskActivity.class.getName(), nextStarted(level).getComponent().getClassName());
    }

    @Test
    public void aFailedLevelShowsNoLevelAndNoCheckDialog() {
        // F_SYSTEM on both level paths. The reward list still loads, which is why its frame is
        // waited on, and the level falls back to the level_none text.
        backend.give("/game/center/level", "{\"code\":\"F_SYSTEM\"}");
        backend.give("/game/center/level/check", "{\"code\":\"F_SYSTEM\"}");
        GameLevelActivity level = openFromHome();
        View root = level.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Gold frame"));
        assertTrue(texts(root).contains(level.getString(R.string.level_none)));
        sent("/game/center/level/check");
        // Lets the failed check answer be handled before asserting that no ConfirmDialog was
        // added.
        settle();
        assertEquals(null, level.getSupportFragmentManager().findFragmentByTag("ConfirmDialog"));
    }
}
