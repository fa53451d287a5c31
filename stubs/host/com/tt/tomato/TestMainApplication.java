// Host hook, not app code: Robolectric creates this in place of the manifest's MainApplication (its
// "Test" twin) so that a run can point the app's gateway setting at the backend stand-in on this
// machine and, when the run names one, store a signed-in user.
package com.tt.tomato;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.LoginData;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.util.AppLoginManager;

import java.io.IOException;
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
        // preferences file BaseUrlRepo reads (BaseUrlRepo itself needs MainApplication's instance).
        String gateway = System.getProperty(GATEWAY);
        if (gateway != null) {
            getSharedPreferences("base_url", MODE_PRIVATE).edit()
                    .putString("gw", gateway).putString("h5", gateway).commit();
        }
        super.onCreate();
        String login = System.getProperty(LOGIN);
        if (login != null) signIn(login);
    }

    /** Stores the login answer in {@code file} (as /tour/login/pwd gives it) as the signed-in user. */
    public static void signIn(String file) {
        try {
            String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            BaseResponse<LoginData> response = new Gson().fromJson(json,
                    new TypeToken<BaseResponse<LoginData>>() { }.getType());
            AppLoginManager.saveLogin(response);
            // The user task may have read "no user" already; the next read takes the saved one.
            UserManager.getInstance().reset();
        } catch (IOException e) {
            throw new IllegalStateException("can't read " + file, e);
        }
    }
}
