/*
 * Robolectric tests of the monthly team data screen, opened from the guild page's second action
 * button. They stage the member list and search replies, then check the list request's body and
 * the rows bound into the RecyclerView. Running a search by uid should narrow the list to one
 * member. A refused load should toast the message named by its code and list no rows.
 */
package com.tt.tomato.ui.guild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class TeamDataActivityTest extends AppTest {

    /**
     * Mia's time of 125 is expected to read "2h:5m" and her validDate 9 as "9"; Leo's entry leaves
     * out level and revenue.
     */
    private static final String MIA = "{\"shortId\":601,\"name\":\"Mia\",\"level\":\"X\",\"revenue\":42,\"time\":125,\"validDate\":9}";

    /** The owner's guild page, as the Me tab's agency entry opens it, and its month team data button. */
    private static TeamDataActivity openFromGuild() {
        signIn("ana");
        // These extras open the guild page whose second action button is asserted to read the
        // month team data label.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuildActivity.class)
                .putExtra("fragment_type", 2).putExtra("key_display_model_task", true);
        GuildActivity guild = start(GuildActivity.class, intent);
        TextView teamData = guild.findViewById(R.id.guild_action_two);
        assertEquals(guild.getString(R.string.month_team_data), teamData.getText().toString());
        teamData.performClick();
        Intent opened = nextStarted(guild);
        assertEquals(TeamDataActivity.class.getName(), opened.getComponent().getClassName());
        return start(TeamDataActivity.class, opened);
    }

    private static List<String> rows(TeamDataActivity team) {
        // Lays the list out at a fixed 1080×1500 on each call, because the host draws no frames.
        // Without it, rows bound after new data arrives would not be read.
        RecyclerView list = team.findViewById(R.id.rv_main);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
        return texts(list);
    }

    @Test
    public void theMonthsMembersAreListedAndOneIsFound() {
        backend.give("/family/member/month/data", "{\"code\":\"S_OK\",\"data\":[" + MIA + ","
                + "{\"shortId\":602,\"name\":\"Leo\",\"time\":60,\"validDate\":2}]}");
        backend.give("/family/member/month/search", "{\"code\":\"S_OK\",\"data\":" + MIA + "}");
        TeamDataActivity team = openFromGuild();
        String body = sent("/family/member/month/data");
        // The date is matched by pattern, not by value, since the month requested follows the
        // clock.
        assertTrue(body, body.contains("\"fid\":2001") && body.matches(".*\"date\":\"\\d{4}-\\d{2}\".*"));
        waitFor(() -> rows(team).contains("Leo"));
        // Times convert from minutes: 125 gives "2h:5m" and 60 gives "1h:0m"; "-" is expected
        // among the texts with Leo's missing fields.
        assertTrue(rows(team).toString(), rows(team).containsAll(List.of("Mia", "ID:601", "2h:5m", "9", "-", "ID:602", "1h:0m")));

        EditText search = team.findViewById(R.id.et_search);
        search.setText("601");
        // The keyboard's search action starts the search; the uid is sent as the string "601".
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(sent("/family/member/month/search").contains("\"uid\":\"601\""));
        // The search result replaces the list, so Leo drops out while Mia stays.
        waitFor(() -> !rows(team).contains("Leo"));
        assertTrue(rows(team).contains("Mia"));
    }

    @Test
    public void aRefusedLoadSaysWhyAndListsNoOne() {
        backend.give("/family/member/month/data", "{\"code\":\"F_PERMISSION\"}");
        TeamDataActivity team = openFromGuild();
        sent("/family/member/month/data");
        // The toast text is the string resource named after the reply's code.
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.F_PERMISSION).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // No row carries an "ID:" label, so no member was listed.
        assertTrue(rows(team).toString(), rows(team).stream().noneMatch(t -> t.startsWith("ID:")));
    }
}
