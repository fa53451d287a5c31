/*
 * Robolectric tests that reach the language screen from settings, pick a language and check what
 * the choice changes. openFromSettings signs in, stubs /tour/bind/check, taps the language entry
 * on the settings screen and starts the language screen from the intent that tap produced. row
 * finds a language's row in the list by its text. One test follows Done through to a restarted
 * main screen in Arabic; the other checks when Done turns on.
 */
package com.tt.tomato.ui.me.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;
import com.tt.tomato.data.repository.LanguageRepo;
import com.tt.tomato.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class LanguageActivityTest extends AppTest {

    private static LanguageActivity openFromSettings() {
        signIn("ana");
        backend.give("/tour/bind/check", "{\"code\":\"S_OK\"}");
        SettingActivity setting = start(SettingActivity.class, SettingActivity.createIntent(RuntimeEnvironment.getApplication(), false, false));
        setting.findViewById(R.id.language_tv).performClick();
        Intent next = nextStarted(setting);
        // The target is asserted first, so a wrong navigation fails here rather than later as a
        // puzzling view lookup.
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());
        return start(LanguageActivity.class, next);
    }

    private static View row(LanguageActivity language, String name) {
        RecyclerView list = language.findViewById(R.id.language_rv_language);
        // Only direct children of the list qualify, since the list itself also holds every row's
        // text and could otherwise match in place of a row.
        return find(list, v -> v.getParent() == list && texts(v).contains(name));
    }

    @Test
    public void chosenLanguageAppliesAndTheMainScreenRestarts() {
        LanguageActivity language = openFromSettings();
        row(language, "عربى").performClick();
        View done = language.findViewById(R.id.language_tv_done);
        assertTrue(done.isEnabled());
        done.performClick();
        // settle lets the work started by Done finish before the started intent and the saved
        // language are read.
        settle();
        Intent main = nextStarted(language);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flag makes this a restart: the main screen opens in a fresh task rather than on top
        // of the old screens.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The language is checked in three places: what LanguageRepo stored, the application's
        // resources and a fresh MainActivity started from the intent. A choice that is stored but
        // not applied still fails.
        assertEquals("ar", new LanguageRepo(language).getSelectedLanguage().getLanguage());
        assertEquals("ar", RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
        MainActivity restarted = start(MainActivity.class, main);
        assertEquals("ar", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void doneStaysOffUntilAnotherLanguageIsTapped() {
        LanguageActivity language = openFromSettings();
        View done = language.findViewById(R.id.language_tv_done);
        // Done starts disabled because nothing has changed yet.
        assertFalse(done.isEnabled());
        // Tapping the follow-system row keeps Done off, so the test treats it as the choice
        // already in effect. English differs from it and turns Done on.
        row(language, language.getString(R.string.follow_sys)).performClick();
        assertFalse(done.isEnabled());
        row(language, "English").performClick();
        assertTrue(done.isEnabled());
    }
}
