/*
 * Keeps a process-wide list of open activities, held through weak references so the list never
 * keeps an activity alive, plus a counter of started activities that tells whether the app is in
 * the foreground. Activities are appended with add in opening order, so the end of the list is
 * treated as the top. getTop, callHome, finishActivityByClassName and finishAll walk that list and
 * drop cleared entries as they pass them. The started counter changes only through the inc and dec
 * calls, while foreground asks the system for the current top activity instead.
 */
package com.tt.tomato.data.model.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tt.tomato.ui.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityManager {

    /**
     * Count of started activities not yet matched by a decrement; the app counts as foreground
     * while it is above zero.
     */
    private int mActivityStartedCount;
    /**
     * Ordered oldest first; entries may point to collected activities until a walk prunes them.
     */
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return ActivityManager.SingletonFactory.getSingleton();
    }

    /**
     * Holder class: the single instance is created when getInstance first loads this class, with
     * no locking needed.
     */
    private static class SingletonFactory {

        private static final ActivityManager sInstance = new ActivityManager();

        static ActivityManager getSingleton() {
            return sInstance;
        }
    }

    private ActivityManager() {
    }

    public void add(Activity activity) {
        if (activity != null) {
            mActivities.add(new WeakReference<>(activity));
        }
    }

    /**
     * Removes only the first entry that either matches or has been cleared, then stops, so at most
     * one entry goes per call.
     */
    public void remove(Activity activity) {
        if (activity != null) {
            for (Iterator<WeakReference<Activity>> iterator = mActivities.iterator(); iterator.hasNext(); ) {
                WeakReference<Activity> weakReference = iterator.next();
                Activity temp = weakReference.get();
                if (temp == null || temp.equals(activity)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    public boolean appForeground() {
        return mActivityStartedCount > 0;
    }

    public void incActivityStartedCount() {
        mActivityStartedCount++;
    }

    public void decActivityStartedCount() {
        mActivityStartedCount--;
    }

    /**
     * Compares the class name of the top activity in the most recent running task with clsName,
     * which must be fully qualified, e.g. com.tt.tomato.ui.MainActivity; a null context, an empty
     * name or no task gives false.
     */
    public boolean foreground(Context context, String clsName) {
        if (context != null && !TextUtils.isEmpty(clsName)) {
            android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<android.app.ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty()) {
                ComponentName component = tasks.get(0).topActivity;
                String name = component.getClassName();
                return clsName.equals(name);
            }
        }
        return false;
    }

    /**
     * activity must not be null, since its class is read before any check.
     */
    public boolean foreground(Activity activity) {
        return foreground(activity, activity.getClass().getName());
    }

    /**
     * Finishes activities from the top down until a MainActivity is reached; e.g. [Main, A, B]
     * finishes B then A and keeps Main. If none is found, or the list is empty, temp ends null and
     * a new MainActivity is started in a new task from the given activity.
     */
    public void callHome(Activity activity) {
        Activity temp = null;
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            temp = mActivities.get(i).get();
            if (temp != null) {
                if (TextUtils.equals(temp.getClass().getName(), MainActivity.class.getName())) {
                    break;
                } else {
                    temp.finish();
                    mActivities.remove(i);
                    // MainActivity not found yet
                    temp = null;
                }
            } else {
                mActivities.remove(i);
            }
        }

        if (temp == null) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * Only live activities that are neither destroyed nor finishing count, and matching is on the
     * full class name.
     */
    public boolean isRunning(String clsName) {
        if (!TextUtils.isEmpty(clsName) && !mActivities.isEmpty()) {
            for (int i = 0; i < mActivities.size(); i++) {
                WeakReference<Activity> reference = mActivities.get(i);
                Activity temp = reference.get();
                if (temp != null && !temp.isDestroyed() && !temp.isFinishing()) {
                    if (TextUtils.equals(temp.getClass().getName(), clsName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Finishes and removes only the first live entry of that class; cleared entries met before it
     * are purged, later ones stay.
     */
    public void finishActivityByClassName(String clsName) {
        if (!TextUtils.isEmpty(clsName)) {
            for (Iterator<WeakReference<Activity>> iterator = mActivities.iterator(); iterator.hasNext(); ) {
                WeakReference<Activity> weakReference = iterator.next();
                Activity activity = weakReference.get();
                if (activity != null) {
                    if (TextUtils.equals(activity.getClass().getName(), clsName)) {
                        if (!activity.isFinishing()) {
                            activity.finish();
                        }
                        iterator.remove();
                        break;
                    }
                } else {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Scans from the newest entry, pruning cleared or finishing ones, and returns the first usable
     * activity, or null if none remain.
     */
    public Activity getTop() {
        Activity temp = null;
        if (!mActivities.isEmpty()) {
            for (int i = mActivities.size() - 1; i >= 0; i--) {
                temp = mActivities.get(i).get();
                if (temp == null || temp.isFinishing()) {
                    mActivities.remove(i);
                    temp = null;
                } else {
                    break;
                }
            }
        }
        return temp;
    }

    /**
     * Every entry is removed whether or not its activity still exists, leaving the list empty.
     */
    public void finishAll() {
        for (Iterator<WeakReference<Activity>> iterator = mActivities.iterator(); iterator.hasNext(); ) {
            WeakReference<Activity> weakReference = iterator.next();
            Activity activity = weakReference.get();
            if (activity != null) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            iterator.remove();
        }
    }
}
