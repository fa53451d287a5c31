/*
 * Robolectric tests of the crash-log viewer reached from settings. A log written by CrashLogUtil
 * is listed, opened in a dialog that shows the exception message, and deleted through a long-press
 * dialog, which removes it from both the list and the crash-log directory. The settings entry is
 * visible when the manifest metadata MAIN_CHANNEL holds the value the first test sets, and gone in
 * a run that leaves it unset. One test holds back ThreadHelper tasks to check that the list's
 * adapter reports its change on the main thread.
 */
package com.tt.tomato.ui.me.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.tt.tomato.R;
import com.tt.tomato.config.PathConfig;
import com.tt.tomato.util.CrashLogUtil;
import com.tt.tomato.util.ThreadHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class ViewLogActivityTest extends AppTest {

    private static SettingActivity settings() {
        backend.give("/tour/bind/check", "{\"code\":\"S_OK\"}");
        return start(SettingActivity.class, SettingActivity.createIntent(RuntimeEnvironment.getApplication(), false, false));
    }

    @Test
    public void debugChannelListsShowsAndDeletesCrashLogs() {
        signIn("ana");
        Application app = RuntimeEnvironment.getApplication();
        // The metadata is set before SettingActivity starts. The visibility is asserted straight
        // after start, so setting it later would come too late.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("MAIN_CHANNEL", "ttroot");
        // what CrashHandler writes on this channel
        CrashLogUtil.saveCrashLog(new IllegalStateException("boom in room"));
        SettingActivity setting = settings();
        View log = setting.findViewById(R.id.view_crash_log_tv);
        assertEquals(View.VISIBLE, log.getVisibility());
        log.performClick();
        ViewLogActivity viewer = start(ViewLogActivity.class, nextStarted(setting));
        ListView list = viewer.findViewById(R.id.lv_list);
        // The list fills asynchronously (see the latch test), so the test waits for exactly one
        // item instead of reading the adapter at once.
        waitFor(() -> list.getAdapter().getCount() == 1);
        // A ListView in this test gets no child views without layout. populateItems creates them
        // so getChildAt(0) and texts can read the row.
        Shadows.shadowOf(list).populateItems();
        // The row shows the log's name, which must begin with "crash-".
        assertTrue(texts(list).get(0).startsWith("crash-"));

        // A plain tap opens the log's text in a dialog, which must contain the exception message.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(shown.getWindow().getDecorView()).toString().contains("boom in room"));
        shown.dismiss();

        // The long-click listener is called directly at position 0 to open the delete dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        AlertDialog remove = (AlertDialog) ShadowDialog.getLatestDialog();
        // In this dialog the negative button is the one that deletes.
        remove.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(0, list.getAdapter().getCount());
        // Checking the directory as well proves the file itself is removed, not only the row.
        assertEquals(0, new File(PathConfig.getCrashLogDir()).list().length);
    }

    @Test
    public void theListIsFilledOnTheMainThread() {
        signIn("ana");
        CrashLogUtil.saveCrashLog(new IllegalStateException("boom in room"));
        // The app's background threads wait until the test watches the list.
        CountDownLatch hold = new CountDownLatch(1);
        // Each of the 16 queued tasks blocks on hold until countDown is called.
        for (int i = 0; i < 16; i++) {
            ThreadHelper.getInstance().execute(() -> {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    // The interrupt flag is restored so an interrupted task leaves its thread's
                    // state visible.
                    Thread.currentThread().interrupt();
                }
            });
        }
        ViewLogActivity viewer = start(ViewLogActivity.class);
        ListView list = viewer.findViewById(R.id.lv_list);
        List<Thread> notified = new CopyOnWriteArrayList<>();
        // The observer is registered before hold is released, so the change made when the list
        // fills is recorded together with the thread that made it.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notified.add(Thread.currentThread());
            }
        });
        hold.countDown();
        waitFor(() -> !notified.isEmpty());
        // The first notification must come from the main looper's thread; a change reported from a
        // worker would show up here.
        assertEquals(Looper.getMainLooper().getThread(), notified.get(0));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void storeChannelOffersNoLog() {
        signIn("ana");
        // Without the channel metadata set, the crash-log entry is GONE.
        assertEquals(View.GONE, settings().findViewById(R.id.view_crash_log_tv).getVisibility());
    }
}
