/*
 * Fetches and looks up localized text through ResourceRecruiterService, held as a lazily created
 * singleton. checkResource picks a locale from the saved language, falling back to the system
 * locale, and asks the service to fetch text for that locale from the i18n endpoint. getResource
 * then looks keys up through the same service.
 */
package com.tt.tomato.data.repository;

import android.content.res.Resources;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.tt.recruiter.ResourceRecruiterService;
import com.tt.tomato.MainApplication;
import com.tt.tomato.data.model.Language;
import com.tt.tomato.data.model.manager.BaseUrlManager;

import java.util.Locale;

/**
 * 国际化访问类
 */
public class I18nRepo {

    private I18nRepo() {}

    public static I18nRepo getInstance() {
        return SingletonFactory.getInstance();
    }

    /**
     * The JVM initializes this holder class on the first call to getInstance, so the instance is
     * created once and lazily, without locking.
     */
    private static class SingletonFactory {
        private static final I18nRepo sInstance = new I18nRepo();

        static I18nRepo getInstance() {
            return sInstance;
        }
    }

    /**
     * 检测语言并更新文案资源
     */
    public void checkResource() {
        Language language = new LanguageRepo(MainApplication.getInstance()).getSelectedLanguage();
        String languageCode = language.getLanguage();
        String country = language.getCountry();
        Locale locale = null;
        // When the saved language has both parts empty, as with the empty list entry or nothing
        // saved, the device's system locale is used instead.
        if (!TextUtils.isEmpty(languageCode) || !TextUtils.isEmpty(country)) {
            locale = new Locale(languageCode, country);
        } else {
            locale = Resources.getSystem().getConfiguration().locale;
        }
        // For English with country US this gives "?region=US&language=en".
        String params = String.format(Locale.getDefault(), "?region=%s&language=%s", locale.getCountry(), locale.getLanguage());
        String getUrl = BaseUrlManager.getBaseUrl() + "/i18n/get/conf" + params;
        ResourceRecruiterService.getInstance().fetchResources(MainApplication.getInstance(), getUrl, locale);
    }


    /**
     * 获取文案
     */
    public String getResource(String key) {
        if (TextUtils.isEmpty(key)) return "";
        // A key of the form "name|a,b" is split on the bar: the part before it is the lookup key,
        // and the part after it is a comma list of format arguments.
        String[] splits = key.split("[|]");
        if (splits.length > 1) {
            final Optional<String> literal = ResourceRecruiterService.getInstance()
                    .findLiteral(MainApplication.getInstance(), splits[0]);
            if (literal.isPresent()) {
                // For example, "count|3,5" looks up "count"; if that text is "%s of %s", the
                // result is "3 of 5". The arguments are always strings, and text after a second
                // bar is ignored. Locale.ENGLISH keeps the formatting independent of the device
                // locale.
                return String.format(Locale.ENGLISH, literal.get(), (Object[]) splits[1].split("[,]"));
            } else {
                // A missing key yields an empty string rather than null, in both branches.
                return "";
            }
        } else {
            final Optional<String> literal = ResourceRecruiterService.getInstance()
                    .findLiteral(MainApplication.getInstance(), key);
            if (literal.isPresent()) {
                return literal.get();
            } else {
                return "";
            }
        }
    }
}
