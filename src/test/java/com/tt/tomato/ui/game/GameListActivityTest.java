package com.tt.tomato.ui.game;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioGroup;

import com.tt.tomato.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class GameListActivityTest extends AppTest {

    @Test
    public void typesBecomeTabsAndEachTabListsItsGames() {
        signIn("rita");
        backend.give("/game/center/game/other/type", "{\"code\":\"S_OK\",\"data\":[\"Slots\",\"Cards\"]}");
        backend.give("/game/center/list", "{\"code\":\"S_OK\",\"data\":[{\"gameId\":7,\"title\":\"Fruit Slot\",\"imgUrl\":\"\",\"deeplink\":\"ttlive://halfview?url=x\"}]}");
        GameListActivity list = start(GameListActivity.class);
        View root = list.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Fruit Slot"));
        assertTrue(texts(root).contains("Slots"));
        assertTrue(sent("/game/center/list").contains("\"gameType\":\"Slots\""));

        RadioGroup tabs = list.findViewById(R.id.rg_room_type);
        tabs.getChildAt(1).performClick();
        waitFor(() -> backend.requests("/game/center/list").stream().anyMatch(r -> r.body.contains("\"gameType\":\"Cards\"")));
    }
}
