package com.tt.recruiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.tt.tomato.R;
import com.tt.tomato.data.model.Language;
import com.tt.tomato.data.repository.I18nRepo;
import com.tt.tomato.data.repository.LanguageRepo;
import com.tt.tomato.ui.login.activity.PhoneNumberActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import host.AppTest;

/** Server-supplied strings: the start's i18n task stores them, a refused number's message shows them. */
@Config(qualifiers = "w360dp-h640dp")
public class ResourceRecruiterServiceTest extends AppTest {

    @BeforeClass
    public static void giveStrings() {
        // Given before the app starts: the start's i18n task asks at once.
        backend.give("/i18n/get/conf", "{\"language\":\"en\",\"region\":\"US\",\"resources\":["
                + "{\"resId\":\"phone_blocked\",\"content\":\"This number is blocked\"},"
                + "{\"resId\":\"phone_wait\",\"content\":\"Try again in %s minutes\"}]}");
    }

    /** The phone screen, a number submitted and refused with {@code messageI18n}; gives what it shows once it shows {@code text}. */
    private static String refusedNumberShows(String messageI18n, String text) {
        backend.give("/country", "{\"code\":\"S_OK\",\"data\":{\"country\":\"US\"}}");
        backend.give("/tour/phone", "{\"code\":\"F_FORBIDDEN\",\"message\":\"Refused\",\"messageI18n\":\"" + messageI18n + "\"}");
        PhoneNumberActivity number = start(PhoneNumberActivity.class);
        ((EditText) number.findViewById(R.id.phone_number_edt_phone)).setText("5550100");
        number.findViewById(R.id.phone_number_tv_action).performClick();
        sent("/tour/phone");
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains(text));
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    @Test
    public void theServersStringForTheLocaleIsWhatTheScreenShows() {
        RuntimeEnvironment.getApplication(); // the app starts (AppTest makes it on first touch)
        sent("/i18n/get/conf");
        waitFor(() -> !I18nRepo.getInstance().getResource("phone_blocked").isEmpty());
        assertEquals("Try again in 5 minutes", I18nRepo.getInstance().getResource("phone_wait|5"));
        assertTrue(!refusedNumberShows("phone_blocked", "This number is blocked").contains("Refused"));
    }

    @Test
    public void aLocaleTheServerFailsForShowsThePlainMessage() {
        // As LanguageActivity does on Done: another language is chosen and its strings are asked for.
        new LanguageRepo(RuntimeEnvironment.getApplication()).saveSelectedLanguage(new Language("عربى", "ar", ""));
        backend.give("/i18n/get/conf", "<html>error</html>");
        int asked = backend.requests("/i18n/get/conf").size();
        I18nRepo.getInstance().checkResource();
        waitFor(() -> backend.requests("/i18n/get/conf").size() > asked);
        assertEquals("", I18nRepo.getInstance().getResource("phone_blocked"));
        refusedNumberShows("phone_blocked", "Refused");
        giveStrings();
    }
}
