// Host hook, not app code: Robolectric creates this in place of the manifest's MainApplication (its
// "Test" twin) so that a run can point the app's gateway setting at the backend stand-in on this
// machine and, when the run names one, store a signed-in user before the app starts, as a device has
// him from an earlier run.
package com.tt.tomato;

import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.LoginData;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.util.AppLoginManager;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class TestMainApplication extends MainApplication {

    /** System property: the backend stand-in's base URL. */
    public static final String GATEWAY = "host.gateway";
    /** System property: a file with a login answer (as /tour/login/pwd gives) to store as signed in. */
    public static final String LOGIN = "host.login";

    @Override
    public void onCreate() {
        // The startup projects run inside onCreate, so the gateway setting is written first, in the
        // preferences file BaseUrlRepo reads (BaseUrlRepo itself needs MainApplication's instance),
        // with an Agora app id for the RTC stand-in, as a device has them from the DN config.
        String gateway = System.getProperty(GATEWAY);
        if (gateway != null) {
            getSharedPreferences("base_url", MODE_PRIVATE).edit()
                    .putString("gw", gateway).putString("h5", gateway)
                    .putString("agora_app_id", "stand-in").commit();
        }
        // What a device's log shows of a crash (CrashHandler hands on to this one).
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("== the app crashed in " + thread.getName() + ":");
            e.printStackTrace();
        });
        startBoundServices();
        startProviders();
        String login = System.getProperty(LOGIN);
        if (login != null) storeLogin(login);
        super.onCreate();
    }

    /** Android creates the manifest's content providers (Firebase, WorkManager, …) before onCreate; Robolectric doesn't. */
    private void startProviders() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                        .create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Android creates a bound service when it is asked for; Robolectric binds nothing. The host creates
     * Paho's MqttService, which the IM binds, and hands over its binder. Firebase's session service is
     * left unbindable: its binding then fails as it may on a device, and Firebase carries on without it.
     */
    private void startBoundServices() {
        Intent intent = new Intent().setClassName(this, MqttService.class.getName());
        Service service = Robolectric.buildService(MqttService.class, intent).create().get();
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent,
                intent.getComponent(), service.onBind(intent));
        Shadows.shadowOf(this).declareComponentUnbindable(
                new ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"));
    }

    /**
     * Stores the login answer in {@code file} (as /tour/login/pwd gives it) as the signed-in user, so
     * that the startup projects find him. The database needs MainApplication's instance, which
     * MainApplication.onCreate sets only later (to this same object).
     */
    private void storeLogin(String file) {
        try {
            Field instance = MainApplication.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, this);
            String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            BaseResponse<LoginData> response = new Gson().fromJson(json,
                    new TypeToken<BaseResponse<LoginData>>() { }.getType());
            AppLoginManager.saveLogin(response);
            // Stored only, as after a restart: the first read takes it from the database.
            UserManager.getInstance().reset();
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("can't store " + file, e);
        }
    }
}
