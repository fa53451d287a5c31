package com.tt.tomato.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tt.tomato.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class GoogleLoginTest extends AppTest {

    /** Robolectric's device has no genuine Play Services: the app's own check (GMSUtil) stops there. */
    @Test
    public void googleWithoutPlayServicesSaysSoAndSendsNothing() {
        LoginActivity login = start(LoginActivity.class);
        View google = login.findViewById(R.id.login_rl_google);
        assertEquals(View.VISIBLE, google.getVisibility());
        google.performClick();
        settle();
        assertEquals(List.of(login.getString(R.string.gms), login.getString(R.string.unsupport_gms), login.getString(R.string.ok)),
                texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertTrue(backend.requests("/tour/login/googleplus").isEmpty());
    }
}
