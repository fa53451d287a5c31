/*
 * Robolectric tests of the car preview dialog opened from the store's car tab. preview and
 * previewSignedIn serve a test SVGA and MP4 from the stub backend, list one car pointing at the
 * named file, lay out the list, pause the choreographer and tap the preview, returning the dialog
 * tagged "carPreviewDialog". runClock advances the main looper 50 ms at a time, so animations move
 * only as far as the test drives them. The tests cover an SVGA car that plays, an MP4 fetched once
 * and kept, an MP4 half-downloaded by an earlier run, and a car whose file the backend does not
 * have.
 */
package com.tt.tomato.ui.me.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.en.download.util.DownloadFileUtil;
import com.ss.ugc.android.alpha_player.controller.PlayerController;
import com.tt.tomato.R;
import com.tt.tomato.config.PathConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import java.util.concurrent.TimeUnit;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class CarPreviewDialogTest extends AppTest {

    /** Opens the store's car tab with one car whose effect is {@code field}: {@code file}, and taps its preview. */
    private static DialogFragment preview(String field, String file) throws Exception {
        signIn("ana");
        // Most tests start here. The cut-off test signs in itself because it writes its partial
        // file before the store opens, then calls previewSignedIn.
        return previewSignedIn(field, file);
    }

    private static DialogFragment previewSignedIn(String field, String file) throws Exception {
        backend.give("/res/rose.svga", root("src/test/resources/data/gift/rose.svga"));
        backend.give("/res/castle.mp4", root("src/test/resources/data/gift/castle.mp4"));
        // field picks which URL key the car carries (svgaUrl or mp4Url). The URL points back at
        // the backend, so the download goes through the stub and its requests can be counted.
        backend.give("/shop/car/store", "{\"code\":\"S_OK\",\"data\":{\"list\":[{\"name\":\"Red Car\",\"" + field + "\":\""
                + backend.baseUrl() + "/res/" + file + "\",\"price\":{\"code\":31,\"days\":7,\"jewel\":700,\"multiple\":1}}]}}");
        StoreActivity store = start(StoreActivity.class, StoreActivity.newIntent(RuntimeEnvironment.getApplication()));
        // The car tab is the store's first fragment.
        Fragment carTab = store.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = carTab.requireView().findViewById(R.id.store_item_rv_item);
        // The store data arrives asynchronously. The list is measured and laid out at 1080 by 1500
        // only after its one item exists, since RecyclerView creates no child views without
        // layout.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
        // Frames come with the clock from now on, so that the car drives for its movie's length.
        ShadowChoreographer.setPaused(true);
        list.getChildAt(0).findViewById(R.id.item_store_item_iv_preview).performClick();
        waitFor(() -> carTab.getChildFragmentManager().findFragmentByTag("carPreviewDialog") != null);
        return (DialogFragment) carTab.getChildFragmentManager().findFragmentByTag("carPreviewDialog");
    }

    private static void runClock() {
        // Each call advances 50 ms: 10 calls make 500 ms and 40 calls make 2000 ms.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    @Test
    public void anSvgaCarDrivesThroughThePreview() throws Exception {
        DialogFragment preview = preview("svgaUrl", "rose.svga");
        SVGAImageView car = preview.getDialog().findViewById(R.id.siv_car);
        // Each check advances the clock, so the wait ends once loading and the first frames have
        // run.
        waitFor(() -> {
            runClock();
            return car.isAnimating();
        });
        // The served file has 10 frames; checking the count proves the decoded movie is the one
        // that was served.
        assertEquals(10, ((SVGADrawable) car.getDrawable()).getVideoItem().getFrames());
        // Exactly one request means showing the car did not fetch the file twice.
        assertEquals(1, backend.requests("/res/rose.svga").size());
        preview.getDialog().findViewById(R.id.tv_close).performClick();
        settle();
        // Closing may either drop the dialog or leave it hidden, and both outcomes pass.
        assertTrue(preview.getDialog() == null || !preview.getDialog().isShowing());
    }

    @Test
    public void anMp4CarIsFetchedOnceAndPlaysOnFromTheKeptFile() throws Exception {
        // Requests made before this test are counted, so the later check can require exactly one
        // more.
        int fetched = backend.requests("/res/castle.mp4").size();
        DialogFragment preview = preview("mp4Url", "castle.mp4");
        String url = backend.baseUrl() + "/res/castle.mp4";
        // getFilePath with false names the finished file. The test waits for that file to exist
        // rather than for playback to start.
        File kept = new File(DownloadFileUtil.INSTANCE.getFilePath(url, PathConfig.getResourceDir(), false));
        waitFor(kept::exists);
        // The movie lasts 600 ms; the preview plays it over and over from the kept file.
        for (int i = 0; i < 40; i++) runClock();
        // playerController is a private field, so it is read by reflection.
        PlayerController player = ReflectionHelpers.getField(preview, "playerController");
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, ((ViewGroup) preview.getDialog().findViewById(R.id.mp4_car)).getChildAt(0).getVisibility());
        // fetched + 1 shows that repeated plays use the kept file instead of downloading again.
        assertEquals(fetched + 1, backend.requests("/res/castle.mp4").size());
    }

    @Test
    public void anMp4CarCutOffInAnEarlierRunIsKeptWhole() throws Exception {
        signIn("ana");
        String url = backend.baseUrl() + "/res/castle.mp4";
        byte[] movie = Files.readAllBytes(root("src/test/resources/data/gift/castle.mp4").toPath());
        // An earlier run got half the movie; the server ignores the range asked for and sends it all.
        File part = new File(PathConfig.getResourceDir(), DownloadFileUtil.INSTANCE.buildFileName(url, true, true));
        part.getParentFile().mkdirs();
        Files.write(part.toPath(), Arrays.copyOf(movie, movie.length / 2));
        previewSignedIn("mp4Url", "castle.mp4");
        File kept = new File(DownloadFileUtil.INSTANCE.getFilePath(url, PathConfig.getResourceDir(), false));
        waitFor(kept::exists);
        // The kept file must equal the whole movie byte for byte. Appending the full reply to the
        // half already on disk would make it longer and fail this check.
        assertArrayEquals(movie, Files.readAllBytes(kept.toPath()));
    }

    @Test
    public void aCarWhoseFileIsMissingShowsNothingMoving() throws Exception {
        DialogFragment preview = preview("svgaUrl", "missing.svga");
        SVGAImageView car = preview.getDialog().findViewById(R.id.siv_car);
        // The wait ends once the missing file has been requested, so the failed download has
        // happened.
        waitFor(() -> !backend.requests("/res/missing.svga").isEmpty());
        // After 500 ms more of clock, nothing animates and the dialog stays open instead of
        // closing on the failure.
        for (int i = 0; i < 10; i++) runClock();
        assertFalse(car.isAnimating());
        assertTrue(preview.getDialog().isShowing());
    }
}
