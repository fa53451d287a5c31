/*
 * Robolectric tests for the push screen's setting step: going live, a refused /live/on, the tag
 * row and the cover upload. Its static helpers are shared with the dialog, PK and Ludo tests:
 * openSettings signs in, grants permissions, waits for the engine and starts LivePushActivity with
 * prepare.json's data; goLive then stubs /live/on and waits until the live is active and a channel
 * is joined. The static push field holds the screen last opened, so leavePush can finish it after
 * any test class.
 */
package com.tt.tomato.ui.live.fragment;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.tt.tomato.R;
import com.tt.tomato.data.model.LivePrepare;
import com.tt.tomato.rte.RteEngine;
import com.tt.tomato.ui.live.activity.LivePlayActivityTest;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.live.fragment.livefinish.HostLiveFinishFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import host.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h640dp")
public class LiveSettingFragmentTest extends AppTest {

    /**
     * Set by each openSettings call and read by leavePush; being static, it is shared by every
     * test class that uses these helpers.
     */
    public static LivePushActivity push;

    /** The anchor leaves the push screen, which leaves the channel. */
    @org.junit.After
    public void leave() {
        leavePush();
    }

    public static void leavePush() {
        // An absent or already finishing screen is left alone; settle then lets its teardown, and
        // the channel leave with it, run.
        if (push != null && !push.isFinishing()) push.finish();
        settle();
    }

    /** The setting screen of the push screen: title, start → /live/on → the channel → the live screen. */
    @Test
    public void startButtonGoesLive() {
        LivePushActivity push = openSettings();
        List<String> shown = texts(push.findViewById(R.id.live_setting_fl_root));
        System.out.println("setting screen: " + shown);
        // The title, button and room type labels come from the prepare data and the app strings.
        assertTrue(shown.toString(), shown.contains("Ana live") && shown.contains("Go live")
                && shown.contains(push.getString(R.string.tab_public_live)));
        goLive(push);
        String body = sent("/live/on");
        // The title is the one goLive typed; a plain setting screen sends secret false.
        assertTrue(body, body.contains("\"title\":\"Sunny day\"") && body.contains("\"streamName\":\"s2001\"")
                && body.contains("\"secret\":false"));
        assertTrue(LivePushActivity.liveActive);
        // 3001 is the live id in on.json's reply.
        assertEquals(3001L, push.getLiveIdValue());
        assertEquals("ch2001", channel());
        // Once live, the setting fragment is removed from the whole fragment tree.
        assertNull(fragment(push.getSupportFragmentManager().getFragments(), LiveSettingFragment.class));
        System.out.println("live screen: " + texts(push.findViewById(R.id.live_push_fl_container)));
    }

    /** A refused /live/on: the controls come back, nothing joins, the anchor can try again. */
    @Test
    public void refusedLiveOnKeepsTheSettingScreen() {
        LivePushActivity push = openSettings();
        backend.give("/live/on", "{\"code\":\"F_BAN\"}");
        push.findViewById(R.id.live_setting_tv_start_live).performClick();
        sent("/live/on");
        waitForAnimation();
        // The toast text is the string resource named after the refused code.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.F_BAN), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(LivePushActivity.liveActive);
        assertNull(channel());
        View root = push.findViewById(R.id.live_setting_fl_root);
        assertEquals(View.VISIBLE, root.getVisibility());
        // The setting root is back to full alpha after its hide animation, so the anchor can press
        // start again.
        assertEquals(1f, root.getAlpha(), 0.01f);
    }







    /** The tag row: the anchor's tags from /main/list/tag; the one picked shows and goes with /live/on. */
    @Test
    public void pickedTagGoesWithTheLive() {
        // The dance tag is second in the list, at adapter position 1, which is the one clicked
        // below.
        String dance = backend.baseUrl() + "/tag/dance.png";
        backend.give("/main/list/tag", "{\"code\":\"S_OK\",\"data\":[{\"tagUrl\":\"" + backend.baseUrl() + "/tag/music.png\",\"days\":3},"
                + "{\"tagUrl\":\"" + dance + "\",\"days\":5}]}");
        LivePushActivity push = openSettings();
        sent("/main/list/tag");
        settle();
        push.findViewById(R.id.live_setting_select_tag).performClick();
        settle();
        androidx.recyclerview.widget.RecyclerView tags = dialog(push, "selectTagDialog").findViewById(R.id.select_tag_rv_tag);
        assertEquals(2, tags.getAdapter().getItemCount());
        tags.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        // A picked tag shows its image and hides the text placeholder.
        assertEquals(View.VISIBLE, push.findViewById(R.id.live_setting_iv_tag).getVisibility());
        assertEquals(View.GONE, push.findViewById(R.id.live_setting_tv_tag).getVisibility());
        goLive(push);
        String body = sent("/live/on");
        // Only the picked tag's URL goes in tagList.
        assertTrue(body, body.contains("\"tagList\":[\"" + dance + "\"]"));
    }

    /** The cover: album → the picked photo → /file/get/token → PUT to its upload URL → /live/on with its download URL. */
    @Test
    public void uploadedCoverGoesWithTheLive() throws Exception {
        LivePushActivity push = openSettings();
        String cover = backend.baseUrl() + "/cdn/cover2001.jpg";
        backend.give("/file/get/token", "{\"code\":\"S_OK\",\"data\":{\"uploadUrl\":\"" + backend.baseUrl()
                + "/upload/cover2001.jpg\",\"downloadUrl\":\"" + cover + "\",\"contentType\":\"image/jpeg\"}}");
        backend.give("/upload/cover2001.jpg", "{}");
        push.findViewById(R.id.live_setting_iv_cover).performClick();
        settle();
        clickText(byTag(push.getSupportFragmentManager().getFragments(), "choosePhotoDialog").getView(),
                push.getString(R.string.choose_from_album));
        // The album picker's intent is captured so the photo result can be delivered back to it.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = Shadows.shadowOf(push).getNextStartedActivityForResult();
        java.io.File photo = java.io.File.createTempFile("cover", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        // The cropped path is the file the screen uploads.
        media.setCut(true);
        media.setCutPath(photo.getPath());
        Shadows.shadowOf(push).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
                com.luck.picture.lib.PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.Collections.singletonList(media))));
        sent("/file/get/token");
        // The upload runs off the main thread, so the test polls for the PUT request.
        waitFor(() -> !backend.requests("/upload/cover2001.jpg").isEmpty());
        assertEquals("PUT", backend.requests("/upload/cover2001.jpg").get(0).method);
        settle();
        goLive(push);
        String body = sent("/live/on");
        // /live/on carries the download URL, not the upload URL.
        assertTrue(body, body.contains("\"coverUrl\":\"" + cover + "\""));
    }


    /** A refused upload token: no upload, the live goes without a cover. */
    @Test
    public void refusedUploadTokenLeavesNoCover() throws Exception {
        LivePushActivity push = openSettings();
        // Without a token nothing is uploaded.
        backend.give("/file/get/token", "{\"code\":\"E_SYSTEM\"}");
        push.findViewById(R.id.live_setting_iv_cover).performClick();
        settle();
        clickText(byTag(push.getSupportFragmentManager().getFragments(), "choosePhotoDialog").getView(),
                push.getString(R.string.choose_from_album));
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = Shadows.shadowOf(push).getNextStartedActivityForResult();
        java.io.File photo = java.io.File.createTempFile("cover", ".jpg");
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setCut(true);
        media.setCutPath(photo.getPath());
        Shadows.shadowOf(push).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
                com.luck.picture.lib.PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.Collections.singletonList(media))));
        sent("/file/get/token");
        settle();
        goLive(push);
        String body = sent("/live/on");
        // The key is absent altogether, not sent empty.
        assertFalse(body, body.contains("coverUrl"));
    }

    /**
     * Types the title, stubs /live/on with on.json before the click (the request goes out on the
     * click), presses start and waits for the request. It then runs the hide animation and polls
     * until the live is active and a channel is joined.
     */
    public static void goLive(LivePushActivity push) {
        EditText title = push.findViewById(R.id.live_setting_edt_title);
        title.setText("Sunny day");
        backend.give("/live/on", read("data/live/on.json"));
        push.findViewById(R.id.live_setting_tv_start_live).performClick();
        sent("/live/on");
        waitForAnimation();
        waitFor(() -> LivePushActivity.liveActive && channel() != null);
        settle();
    }

    public static void waitForAnimation() {
        // the start waits on a latch for the 300 ms hide animation, which runs on the main looper
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        settle();
    }

    public static LivePushActivity openSettings() {
        // Permissions are granted first, so the push screen gets camera, audio and location
        // without asking.
        signIn("ana");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the deferred startup tasks (AgoraTask among them) start 3 s after launch
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        // The push screen needs the engine, which one of those deferred tasks creates.
        waitFor(() -> RteEngine.getInstance().isEngineCreated());
        // Only the data object of prepare.json is parsed into LivePrepare.
        LivePrepare prepare = new Gson().fromJson(JsonParser.parseString(read("data/live/prepare.json"))
                .getAsJsonObject().get("data"), LivePrepare.class);
        push = start(LivePushActivity.class, LivePushActivity.createIntent(RuntimeEnvironment.getApplication(), prepare));
        return push;
    }

    /** The channel the Agora stand-in has joined, or null. */
    public static Object channel() {
        try {
            // The joined channel is read from the private field channel of the current engine; any
            // reflection failure becomes an IllegalStateException, so the test fails at once.
            java.lang.reflect.Field f = io.agora.rtc2.RtcEngine.class.getDeclaredField("channel");
            f.setAccessible(true);
            return f.get(io.agora.rtc2.RtcEngine.current());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the decor view of the dialog fragment tagged tag. If no fragment carries that tag,
     * byTag returns null and this ends in a NullPointerException.
     */
    public static View dialog(LivePushActivity push, String tag) {
        DialogFragment dialog = (DialogFragment) byTag(push.getSupportFragmentManager().getFragments(), tag);
        return dialog.getDialog().getWindow().getDecorView();
    }

    public static void clickText(View root, String text) {
        // contentEquals compares the view's CharSequence with the string, so a styled or spannable
        // text still matches.
        find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())).performClick();
        settle();
    }

    /**
     * Depth-first search: each fragment is checked before its children, and the first match wins;
     * null if none matches.
     */
    public static Fragment byTag(List<Fragment> fragments, String tag) {
        for (Fragment f : fragments) {
            if (tag.equals(f.getTag())) return f;
            Fragment found = byTag(f.getChildFragmentManager().getFragments(), tag);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The same depth-first walk as byTag, matching by class, subclasses included.
     */
    public static Fragment fragment(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return f;
            Fragment found = fragment(f.getChildFragmentManager().getFragments(), type);
            if (found != null) return found;
        }
        return null;
    }

    public static String read(String resource) {
        // Reads a test resource from the classpath as UTF-8; a missing resource gives a null
        // stream and then a NullPointerException, not an IOException.
        try (java.io.InputStream in = LiveSettingFragmentTest.class.getClassLoader().getResourceAsStream(resource)) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
