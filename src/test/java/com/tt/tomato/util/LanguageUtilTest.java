/*
 * Checks LanguageUtil against the language that LanguageRepo saves. After Arabic ("ar") is saved,
 * the context returned by wrapContext reports "ar" as its first locale. With nothing saved,
 * getSelectedLocale equals getSystemLocale. It runs on a plain Application, not on the app's test
 * host.
 */
package com.tt.tomato.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;


import com.tt.tomato.data.model.Language;
import com.tt.tomato.data.repository.LanguageRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageUtilTest {

    @Test
    public void chosenLanguageAppliesToWrappedContext() {
        Context context = RuntimeEnvironment.getApplication();
        // Only the code "ar" is checked, and the display name is stored as given.
        new LanguageRepo(context).saveSelectedLanguage(new Language("عربى", "ar", ""));

        Context wrapped = LanguageUtil.wrapContext(context);

        // The wrapped context's first configured locale carries the saved choice.
        assertEquals("ar", wrapped.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void noChoiceKeepsSystemLocale() {
        Context context = RuntimeEnvironment.getApplication();
        // Each Robolectric test gets a fresh application, so no language is saved here.
        Locale system = LanguageUtil.getSystemLocale(context);

        assertEquals(system, LanguageUtil.getSelectedLocale(context));
    }
}
