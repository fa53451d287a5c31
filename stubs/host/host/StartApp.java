// The start command's host part: runs the app under Robolectric as Android would (MainApplication from
// the manifest, then the launcher activity and each activity it starts), with the backend stand-in and
// the MQTT broker running, and prints each screen that comes up with its visible texts (and a PNG).
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tt.tomato.TestMainApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Each screen is built with its own ActivityController from the intent the previous screen
 * started, beginning with the package's launch intent. The loop stops when a screen starts nothing
 * or when start.screens screens (4 by default) have been shown. Each screen first gets ten rounds
 * of a 100 ms real sleep followed by 500 ms of main-looper time. Texts come from visible TextViews
 * in depth-first order, and a hidden parent hides its whole subtree. A zero-sized window gets no
 * PNG, and any drawing or writing error is printed rather than thrown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static BackendStandIn backend;
    static Broker broker;
    static File shots;

    @BeforeClass
    public static void startHosts() throws Exception {
        File data = fromRoot(System.getProperty("start.data", "stubs/data/start"));
        backend = new BackendStandIn(data, Integer.getInteger("start.port", 18080));
        broker = new Broker(Integer.getInteger("start.mqtt", 18830));
        System.setProperty(TestMainApplication.GATEWAY, backend.baseUrl());
        String login = System.getProperty("start.login");
        if (login != null && !login.isEmpty()) System.setProperty(TestMainApplication.LOGIN, fromRoot(login).getPath());
        shots = fromRoot(System.getProperty("start.shots", "app/target/screens"));
        shots.mkdirs();
        System.out.println("== backend stand-in at " + backend.baseUrl() + " (data " + data + "), broker at " + broker.url());
    }

    /** A path as given, or relative to the project's root. */
    static File fromRoot(String path) {
        File file = new File(path);
        return file.isAbsolute() ? file : new File(System.getProperty("host.root", "."), path);
    }

    @AfterClass
    public static void stopHosts() {
        if (backend != null) {
            System.out.println("== requests the app sent:");
            for (BackendStandIn.Request r : backend.requests()) System.out.println("  " + r);
            backend.stop();
        }
        if (broker != null) broker.stop();
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("== application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent next = launch;
        int screens = 0;
        while (next != null && screens < Integer.getInteger("start.screens", 4)) {
            ActivityController<Activity> controller = Robolectric.buildActivity(activityClass(next), next).setup();
            Activity activity = controller.get();
            for (int i = 0; i < 10; i++) {
                // real time for the app's threads (network, database), then half a second of the main looper's
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            }
            screens++;
            print(activity, screens);
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void print(Activity activity, int n) throws IOException {
        System.out.println("== screen " + n + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        if (activity instanceof FragmentActivity) {
            printFragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), "  ");
        }
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("  texts: " + texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            List<String> dialogTexts = new ArrayList<>();
            collectTexts(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("  dialog " + dialog.getClass().getName() + ": " + dialogTexts);
        }
        shot(root, new File(shots, n + "-" + activity.getClass().getSimpleName() + ".png"));
    }

    private static void printFragments(List<Fragment> fragments, String indent) {
        for (Fragment f : fragments) {
            System.out.println(indent + "fragment " + f.getClass().getName() + (f.isVisible() ? "" : " (hidden)"));
            printFragments(f.getChildFragmentManager().getFragments(), indent + "  ");
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }

    private static void shot(View root, File file) {
        try {
            if (root.getWidth() == 0 || root.getHeight() == 0) return;
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  picture: " + file);
        } catch (Throwable e) {
            System.out.println("  no picture: " + e);
        }
    }
}
