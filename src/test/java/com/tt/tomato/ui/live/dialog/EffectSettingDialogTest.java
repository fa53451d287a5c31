/*
 * Opens the effect panel from the live setting screen after queuing a /stickers/getList reply that
 * holds one remote sticker. It clicks the item at adapter position 1 and expects FURenderer's
 * current effect to be that same adapter entry. It then checks that the fetched sticker, the
 * list's last item, still has its remote URL as its file path.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;
import com.tt.tomato.faceunity.FURenderer;
import com.tt.tomato.faceunity.entity.Effect;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.live.fragment.LiveSettingFragmentTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

import host.AppTest;

import static com.tt.tomato.ui.live.fragment.LiveSettingFragmentTest.dialog;
import static com.tt.tomato.ui.live.fragment.LiveSettingFragmentTest.openSettings;
import static org.junit.Assert.assertEquals;

@Config(qualifiers = "w360dp-h640dp")
public class EffectSettingDialogTest extends AppTest {

    @org.junit.After
    public void leave() {
        LiveSettingFragmentTest.leavePush();
    }

    /** The setting screen's effects button: the built-in effects and those of /stickers/getList; a built-in one is applied. */
    @Test
    public void effectPickedIsApplied() {
        // The sticker's sourceUrl points at the stub backend, so the later check can compare the
        // file path with a known URL.
        backend.give("/stickers/getList", "{\"code\":\"S_OK\",\"data\":[{\"name\":\"cat\",\"type\":1,\"maxFace\":1,"
                + "\"sourceUrl\":\"" + backend.baseUrl() + "/fx/cat.bundle\"}]}");
        LivePushActivity push = openSettings();
        push.findViewById(R.id.live_setting_ib_effect).performClick();
        sent("/stickers/getList");
        settle();
        RecyclerView effects = dialog(push, "effectSettingDialog").findViewById(R.id.effect_rv);
        // The count is taken before the click, so count - 1 below indexes the last item, the
        // fetched sticker.
        int count = effects.getAdapter().getItemCount();
        // Position 1 is picked; its view holder exists because the panel's list has been laid out
        // by settle.
        effects.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.effect_fl_root).performClick();
        settle();
        Effect applied = FURenderer.getCurrentEffect();
        assertEquals(((com.tt.tomato.ui.live.adapter.EffectAdapter) effects.getAdapter()).getData().get(1), applied);
        // the fetched one waits for its download (the remote source)
        assertEquals(backend.baseUrl() + "/fx/cat.bundle", ((com.tt.tomato.ui.live.adapter.EffectAdapter) effects.getAdapter()).getData().get(count - 1).getFilePath());
    }
}
