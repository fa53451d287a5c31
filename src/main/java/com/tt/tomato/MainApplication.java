/*
 * Sets up process-wide state when the app starts and keeps it in step with the activity lifecycle.
 * attachBaseContext records the start time and installs a wrapped base context. onCreate then runs
 * these steps in order: publishes the singleton, installs the crash handler, creates the language
 * repository, registers the lifecycle callbacks, opens the database, runs the startup task
 * projects, starts the debug monitor and sets SmartRefreshLayout defaults. The callbacks keep
 * ActivityManager's activity list and started count current and apply the saved language to each
 * new activity. They stop the IM client once no activity is left.
 */
package com.tt.tomato;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tt.recruiter.db.RecruiterDatabase;
import com.tt.tomato.appstartup.apptask.StartUpTaskUtils;
import com.tt.tomato.data.im.IMClient;
import com.tt.tomato.data.model.Language;
import com.tt.tomato.data.model.manager.ActivityManager;
import com.tt.tomato.data.model.manager.IMStateLiveData;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.data.repository.LanguageRepo;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.live.service.LiveFloatingService;
import com.tt.tomato.util.CrashHandler;
import com.tt.tomato.util.DebugProperty;
import com.tt.tomato.util.LanguageUtil;
import com.tt.tomato.util.LogUtil;

import java.util.Locale;

public class MainApplication extends Application {
    /**
     * Assigned only in onCreate, so getInstance() returns null before that, including during
     * attachBaseContext.
     */
    private static MainApplication instance;

    private static final String TAG = "MainApplication";

    /**
     * Wall-clock milliseconds taken in attachBaseContext, which Android calls before onCreate, so
     * this is the earliest timestamp the application records.
     */
    public long appStartTime;

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * Created in onCreate before the lifecycle callbacks are registered, so applyLanguage never
     * sees it unassigned.
     */
    private LanguageRepo languageRepo;

    @Override
    protected void attachBaseContext(Context base) {
        appStartTime = System.currentTimeMillis();
        LogUtil.i("AppStartTask", "app start time :: " + appStartTime);
        // The wrapped context, not the raw base, becomes the application's base context, so later
        // resource and system-service lookups on the application go through it.
        super.attachBaseContext(LanguageUtil.wrapContext(base));
    }

    @Override
    public void onCreate() {
        LogUtil.i("AppStartTask", "MainApplication::onCreate()");
        super.onCreate();
        // Set right after super.onCreate() and before the other steps, so any later step that
        // reaches getInstance() gets a non-null value.
        instance = this;

        // Installed before the remaining initializers so it is already in place while they run.
        CrashHandler.install();

        languageRepo = new LanguageRepo(this);

        // Registered before any activity exists, so onActivityCreated and onActivityStarted see
        // every activity and ActivityManager's list and count miss none.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        // Called only for its side effect of creating the database singleton at startup; the
        // returned instance is discarded.
        RecruiterDatabase.getInstance(this);

        StartUpTaskUtils.INSTANCE.startParamProject(MainApplication.this);
        // The flag is true when UserManager already holds a user, so the startup tasks can take a
        // logged-in or logged-out path.
        StartUpTaskUtils.INSTANCE.startApplicationProject(MainApplication.this, UserManager.getInstance().getUser() != null);

        DebugProperty.INSTANCE.startMonitor();

        LogUtil.i("AppStartTask", "MainApplication::onCreate()");


        // Runs for every SmartRefreshLayout, turning off over-scroll drag and bounce before the
        // per-layout header and footer are built.
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            layout.setEnableOverScrollDrag(false);
            layout.setEnableOverScrollBounce(false);
        });
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Any layout that declares no header of its own gets a new MaterialHeader; the footer
            // creator below does the same with ClassicsFooter.
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new MaterialHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }


    private final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity,
                                              Bundle savedInstanceState) {
                    LogUtil.d(TAG, String.format("onActivityCreated: %s",
                            activity.getClass().getName()));
                    // The activity is added before the language is applied, so ActivityManager
                    // lists it even if locale setup fails.
                    ActivityManager.getInstance().add(activity);

                    applyLanguage(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    LogUtil.d(TAG, String.format("onActivityStarted: %s",
                            activity.getClass().getName()));
                    // Paired with the decrement in onActivityStopped; a count of zero means no
                    // activity of the app is currently started.
                    ActivityManager.getInstance().incActivityStartedCount();
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    LogUtil.d(TAG, String.format("onActivityResumed: %s",
                            activity.getClass().getName()));
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    LogUtil.d(TAG, String.format("onActivityPaused: %s",
                            activity.getClass().getName()));
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    LogUtil.d(TAG, String.format("onActivityStopped: %s",
                            activity.getClass().getName()));
                    ActivityManager.getInstance().decActivityStartedCount();
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity,
                                                        Bundle outState) {
                    LogUtil.d(TAG, String.format("onActivitySaveInstanceState: %s",
                            activity.getClass().getName()));
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    LogUtil.d(TAG, String.format("onActivityDestroyed: %s",
                            activity.getClass().getName()));
                    // Removal comes before the getTop() check, so the check sees only the
                    // activities still alive.
                    ActivityManager.getInstance().remove(activity);
                    // IM is torn down only when the last activity is gone and the live floating
                    // service is not running; if the floating window is still shown, the IM
                    // connection stays up.
                    if (ActivityManager.getInstance().getTop() == null
                            && !LiveFloatingService.isRunning()) {
                        IMStateLiveData.getInstance().reset();
                        IMClient.stop();
                    }
                }
            };


    private void applyLanguage(Activity activity) {
        // Runs for each created activity. An empty language leaves the activity's locale alone,
        // and the locale is set only when it differs from the current one. For example, language
        // "en" with country "US" yields new Locale("en", "US").
        Language selectedLanguage = languageRepo.getSelectedLanguage();
        String language = selectedLanguage.getLanguage();
        String country = selectedLanguage.getCountry();
        if (!TextUtils.isEmpty(language) && !LanguageUtil.isLocale(activity, language, country)) {
            Locale locale = new Locale(language, country);
            LanguageUtil.setLocale(activity, locale);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // UI_HIDDEN means the app's UI just went to the background, so the whole image memory
        // cache is dropped. The return skips the level-based trim below; any other level is passed
        // straight to ImageLoader.
        if (level == android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            ImageLoader.clearMemory(this);
            return;
        }
        ImageLoader.trimMemory(this, level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Low memory on the whole device drops the entire image memory cache, not just part of it.
        ImageLoader.clearMemory(this);
    }

    @Override
    public void unbindService(ServiceConnection connection) {
        // The framework throws IllegalArgumentException when the connection is not registered, so
        // a repeated or stray unbind through the application context does not crash.
        try {
            super.unbindService(connection);
        } catch (IllegalArgumentException ignore) {
            // the connection was not bound
        }
    }

}
