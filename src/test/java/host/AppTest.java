// Base of the job tests: the app as the start command runs it (MainApplication through its Test twin,
// BaseUrlRepo pointed at a backend stand-in on this machine), and waits for what it does on its threads.
// The app is made when a test first touches it, so that a user signed in before is stored as a
// device has him from an earlier run, and the startup tasks see him.
package host;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tt.tomato.TestMainApplication;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTest {

    protected static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        earlierRequests = 0;
        backend = new BackendStandIn(StartApp.fromRoot("stubs/data/start"), 0);
        System.setProperty(TestMainApplication.GATEWAY, backend.baseUrl());
        // Retrofit keeps the gateway of the class that ran before in this JVM.
        com.tt.tomato.data.http.ServiceFactory.reset();
        com.tt.tomato.data.http.PlainServiceFactory.reset();
        com.tt.tomato.data.model.manager.BaseUrlManager.release();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * The app's LiveData singletons outlive a test in this JVM. A value an app thread posts as a
     * test ends waits for a main-looper turn that the next test's reset drops, and while it waits
     * LiveData drops every later post: so each test ends once nothing is left undelivered.
     */
    @After
    public void deliverWhatTheAppStillPosts() throws Exception {
        java.lang.reflect.Field pending = androidx.lifecycle.LiveData.class.getDeclaredField("mPendingData");
        java.lang.reflect.Field notSet = androidx.lifecycle.LiveData.class.getDeclaredField("NOT_SET");
        pending.setAccessible(true);
        notSet.setAccessible(true);
        List<Object> singletons = new ArrayList<>();
        for (String name : new String[]{"data.model.manager.ChatListLiveData", "data.model.manager.UnreadCountLiveData",
                "data.model.manager.UnreadCustomerLiveData", "data.model.manager.UnreadGuildLiveData",
                "data.model.manager.IMStateLiveData", "data.model.manager.NotificationStateLiveData",
                "rte.state.RtcStateLiveData", "rte.state.RtcRemoteVideoStateLiveData", "rte.state.PlayerStateLiveData"}) {
            singletons.add(Class.forName("com.tt.tomato." + name).getMethod("getInstance").invoke(null));
        }
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 300) {
            ShadowLooper.idleMainLooper();
            for (Object liveData : singletons) {
                if (pending.get(liveData) != notSet.get(null)) quietSince = System.currentTimeMillis();
            }
            sleep(20);
        }
    }

    /**
     * Starts the app with the user whose login answer is in stubs/data/users/{@code name}.json stored
     * as signed in. Call it before anything touches the app.
     */
    protected static void signIn(String name) {
        if (RuntimeEnvironment.application != null) throw new IllegalStateException("signIn after the app started");
        System.setProperty(TestMainApplication.LOGIN, StartApp.fromRoot("stubs/data/users/" + name + ".json").getPath());
        RuntimeEnvironment.getApplication();
    }

    @After
    public void forgetTheSignIn() {
        System.clearProperty(TestMainApplication.LOGIN);
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return start(activity, null);
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        settle();
        return started;
    }

    /** Runs the main looper until {@code done} holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Gives the app's threads half a second, running what they post to the main looper. */
    protected static void settle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** How many requests the earlier tests of this class sent (the backend serves the whole class). */
    private static int earlierRequests;

    @After
    public void markTheRequestsSentSoFar() {
        earlierRequests = backend.requests().size();
    }

    /** Waits until the app has sent a request to {@code path} in this test, and gives the last one's body. */
    protected static String sent(String path) {
        List<BackendStandIn.Request> found = new ArrayList<>();
        waitFor(() -> {
            List<BackendStandIn.Request> all = backend.requests();
            found.clear();
            for (BackendStandIn.Request r : all.subList(Math.min(earlierRequests, all.size()), all.size())) {
                if (r.path.equals(path)) found.add(r);
            }
            return !found.isEmpty();
        });
        return found.get(found.size() - 1).body;
    }

    /**
     * Taps the list row that shows {@code title}, once it shows on {@code activity} and the
     * startup's deferred tasks (the RTC engine's among them, two seconds after the start) have run.
     */
    protected static void tapListed(Activity activity, String title) {
        View decor = activity.getWindow().getDecorView();
        waitFor(() -> texts(decor).contains(title));
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        View row = find(decor, v -> v instanceof TextView && title.contentEquals(((TextView) v).getText()));
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        settle();
    }

    protected static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Taps {@code control}, picks "Choose from album" in the sheet it opens and hands back a photo
     * named {@code name} as the picture selector's cropped pick; gives the photo.
     */
    protected static File pickFromAlbum(Activity activity, int control, String name) throws java.io.IOException {
        File photo = new File(activity.getCacheDir(), name);
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        activity.findViewById(control).performClick();
        settle();
        String album = activity.getString(com.tt.tomato.R.string.choose_from_album);
        find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && album.contentEquals(((TextView) v).getText())).performClick();
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(photo.getPath());
        media.setCut(true);
        media.setCutPath(photo.getPath());
        Shadows.shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK,
                com.luck.picture.lib.PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        return photo;
    }

    /** The visible texts under {@code view}, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** The first view under {@code view}, itself included, that matches. */
    protected static View find(View view, java.util.function.Predicate<View> match) {
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected static File root(String path) {
        return StartApp.fromRoot(path);
    }
}
