/*
 * Checks the ordering rules of AnchorProject on small task graphs, with each task's behaviour
 * chosen by its name. The first test mixes a blocking async task, its dependants, a main-thread
 * task and a deferred task. It checks what has run when execute() returns and the final order
 * between the start and finish callbacks. The second puts a blocking task behind a deferred one
 * and checks that execute() returns instead of waiting for it, with a timer that interrupts the
 * main thread as a guard. Both tests drive the main looper in a bounded poll until the expected
 * events appear.
 */
package com.tt.tomato.appstartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tt.tomato.appstartup.startup.AnchorProject;
import com.tt.tomato.appstartup.startup.AnchorTask;
import com.tt.tomato.appstartup.startup.OnProjectExecuteListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartupCoreTest {

    @Test
    @Config(application = Application.class)
    public void projectRunsTasksAfterTheirDependencies() throws Exception {
        // Synchronized because tasks add events from pool threads and from the main thread.
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        AnchorProject project = new AnchorProject.Builder()
                .setTaskCreator(name -> new AnchorTask(name) {
                    @Override
                    public void run() {
                        // The 200 ms sleep keeps slow running past the point where a non-waiting
                        // execute() would return, so the assert after execute() shows that it
                        // waits for the blocking task.
                        if (name.equals("slow")) sleep(200);
                        events.add("run " + name);
                    }

                    @Override
                    public boolean isBlocking() {
                        return name.equals("slow");
                    }

                    @Override
                    public boolean isAsync() {
                        // Only after_sync runs on the main thread; every other task goes to the
                        // executor.
                        return !name.equals("after_sync");
                    }

                    @Override
                    public boolean isDeferred() {
                        return name.equals("late");
                    }
                })
                .addTask("slow")
                .addTask("after_slow").addDependency("slow")
                .addTask("after_sync").addDependency("after_slow")
                .addTask("late")
                .setExecutor(Executors.newFixedThreadPool(2))
                .build();
        project.setExecuteListener(new OnProjectExecuteListener() {
            @Override
            public void onProjectStart() {
                events.add("start");
            }

            @Override
            public void onTaskFinish(String taskName) {
            }

            @Override
            public void onProjectFinish() {
                events.add("finish");
            }
        });
        project.execute().delay(100);
        // The blocking task has finished when execute() returns; the deferred one waits for the delay.
        assertTrue(events.contains("run slow"));
        assertFalse(events.contains("run late"));
        // Polls up to 50 rounds, each advancing the main looper by 100 ms and sleeping 20 ms of
        // real time, so both pool threads and main-thread posts make progress; that is about 1 s
        // of wall time at most before the asserts.
        for (int i = 0; i < 50 && !events.contains("finish"); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(20);
        }
        assertEquals("start", events.get(0));
        // The chain slow, after_slow, after_sync must keep its order even though the pool has two
        // threads that could run tasks side by side.
        assertTrue(events.indexOf("run slow") < events.indexOf("run after_slow"));
        assertTrue(events.indexOf("run after_slow") < events.indexOf("run after_sync"));
        // The deferred task must still run once the delay has passed.
        assertTrue(events.contains("run late"));
        assertEquals("finish", events.get(events.size() - 1));
    }

    @Test
    @Config(application = Application.class)
    public void aBlockingTaskAfterADeferredOneDoesNotHoldUpTheMainThread() throws Exception {
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        AnchorProject project = new AnchorProject.Builder()
                .setTaskCreator(name -> new AnchorTask(name) {
                    @Override
                    public void run() {
                        events.add("run " + name);
                    }

                    @Override
                    public boolean isBlocking() {
                        // Only after_late is blocking, and it cannot start until the deferred late
                        // has run.
                        return name.equals("after_late");
                    }

                    @Override
                    public boolean isDeferred() {
                        return name.equals("late");
                    }
                })
                .addTask("late")
                .addTask("after_late").addDependency("late")
                .setExecutor(Executors.newFixedThreadPool(2))
                .build();
        // Should execute() wait for the deferred task on the main thread, this ends the wait after 5 s.
        Thread main = Thread.currentThread();
        Timer watchdog = new Timer();
        watchdog.schedule(new TimerTask() {
            @Override
            public void run() {
                main.interrupt();
            }
        }, 5000);
        project.execute().delay(100);
        // Cancelled as soon as execute() returns, so a late interrupt cannot hit the polling
        // below.
        watchdog.cancel();
        for (int i = 0; i < 50 && !events.contains("run after_late"); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(20);
        }
        // The exact list shows that late runs before after_late and that neither runs twice.
        assertEquals(Arrays.asList("run late", "run after_late"), events);
    }

    /**
     * Turns an InterruptedException into a RuntimeException, so a watchdog interrupt during a
     * sleep fails the test.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
