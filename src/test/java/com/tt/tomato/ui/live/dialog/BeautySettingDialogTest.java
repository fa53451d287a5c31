/*
 * Opens the live setting screen, then its beauty panel, and checks that the panel lists the blur
 * and enlarge-eyes settings. It drags the first row's slider to 40 and reads the value back from
 * two places: a new BeautyRepo, which shows it was saved, and the params map of the push
 * activity's renderer, reached by reflection through the field helper. leave ends the push session
 * after the test.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;
import com.tt.tomato.data.repository.BeautyRepo;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.live.fragment.LiveSettingFragmentTest;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import host.AppTest;

import static com.tt.tomato.ui.live.fragment.LiveSettingFragmentTest.dialog;
import static com.tt.tomato.ui.live.fragment.LiveSettingFragmentTest.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h640dp")
public class BeautySettingDialogTest extends AppTest {

    @org.junit.After
    public void leave() {
        LiveSettingFragmentTest.leavePush();
    }

    /** The setting screen's beauty button: the four quick settings; a drag reaches the renderer and is kept. */
    @Test
    public void beautyLevelReachesTheRendererAndIsKept() {
        LivePushActivity push = openSettings();
        push.findViewById(R.id.live_setting_ib_beauty).performClick();
        settle();
        View panel = dialog(push, "beautySettingDialog");
        List<String> shown = texts(panel);
        // Prints the panel's texts to the test output for diagnosis; no assertion depends on it.
        System.out.println("beauty panel: " + shown);
        assertTrue(shown.toString(), shown.contains(push.getString(R.string.beauty_name_blur))
                && shown.contains(push.getString(R.string.beauty_name_enlarge_eyes)));
        RecyclerView beauties = panel.findViewById(R.id.beauty_setting_rv_beauty);
        // Row 0 is the blur setting; the assertions below expect its progress of 40 to become an
        // intensity of 0.4.
        SeekBar blur = beauties.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_beauty_sb_level);
        blur.setProgress(40);
        // A programmatic setProgress reports fromUser as false, so the listener is called by hand
        // with true to act like a user's drag.
        Shadows.shadowOf(blur).getOnSeekBarChangeListener().onProgressChanged(blur, 40, true);
        settle();
        // A new BeautyRepo reads what was stored, so the value must have been saved and not only
        // kept in the panel.
        assertEquals(0.4f, new BeautyRepo().loadAll().get(0).getIntensity(), 0.001f);
        // Reflection walks from the activity's beautyFilter to its renderer, whose params map
        // stores the blur value under the key "BlurLevel".
        Object renderer = field(field(push, "beautyFilter"), "renderer");
        assertEquals(0.4f, (Float) ((Map<?, ?>) field(renderer, "params")).get("BlurLevel"), 0.001f);
    }

    private static Object field(Object owner, String name) {
        // getDeclaredField searches only the object's runtime class, not its superclasses, and any
        // reflective failure is rethrown unchecked so the test fails at once.
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
