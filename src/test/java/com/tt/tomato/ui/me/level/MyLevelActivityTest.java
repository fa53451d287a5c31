/*
 * Opens the level screen from the Me tab as a user would and checks how it shows the /user/level
 * answer, both a full one and a failed one. openFromMe finds the "My level" label by its text,
 * taps its nearest clickable ancestor, checks which activity the tap launched and starts
 * MyLevelActivity from that intent.
 */
package com.tt.tomato.ui.me.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tt.tomato.R;
import com.tt.tomato.ui.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class MyLevelActivityTest extends AppTest {

    /** The Me tab's "My level" entry, as a person taps it. */
    private static MyLevelActivity openFromMe() {
        signIn("ana");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_fl_me).performClick();
        settle();
        View me = main.getWindow().getDecorView();
        waitFor(() -> texts(me).contains("My level"));
        View entry = find(me, v -> v instanceof TextView && "My level".contentEquals(((TextView) v).getText()));
        while (!entry.hasOnClickListeners()) entry = (View) entry.getParent();
        entry.performClick();
        Intent opened = nextStarted(main);
        assertEquals(MyLevelActivity.class.getName(), opened.getComponent().getClassName());
        return start(MyLevelActivity.class, opened);
    }

    @Test
    public void myLevelShowsLevelsExperienceAndProgress() {
        backend.give("/user/level", "{\"code\":\"S_OK\",\"data\":{\"currentLevel\":3,\"nextLevel\":4,"
                + "\"currentExp\":150,\"currentLevelExp\":100,\"nextLevelExp\":300}}");
        MyLevelActivity level = openFromMe();
        sent("/user/level");
        waitFor(() -> texts(level.getWindow().getDecorView()).contains("Level: 4"));
        assertTrue(texts(level.getWindow().getDecorView()).containsAll(List.of("Level: 3", "My EXP: 150", "Next EXP: 300")));
        // 25 matches the experience earned within the level as a share of the level's span: (150 −
        // 100) / (300 − 100) = 50 / 200.
        assertEquals(25, ((ProgressBar) level.findViewById(R.id.my_level_pbr_progress)).getProgress());
    }

    @Test
    public void aFailedAnswerShowsLevelZero() {
        backend.give("/user/level", "{\"code\":\"F_NOT_FOUND\"}");
        MyLevelActivity level = openFromMe();
        sent("/user/level");
        waitFor(() -> texts(level.getWindow().getDecorView()).contains("My EXP: 0"));
        // With a failed answer the screen shows level, current experience and next experience all
        // as 0.
        assertTrue(texts(level.getWindow().getDecorView()).containsAll(List.of("Level: 0", "Next EXP: 0")));
    }
}
