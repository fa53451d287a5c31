/*
 * Singleton that downloads localized literal resources into a local database and looks them up by
 * resource id. fetchResources records the caller's locale and, through a lazily created
 * ResourceFetcher, stores one LiteralResource row per downloaded entry under the response's
 * language and region. findLiteral reads the row keyed by the current locale's language and
 * country. The locale field is shared: fetchResources overwrites it, and findLiteral falls back to
 * the device's first configured locale only while it is still null.
 */
package com.tt.recruiter;

import android.content.Context;

import com.google.common.base.Optional;
import com.tt.recruiter.db.LiteralResource;
import com.tt.recruiter.db.LiteralResourceDao;
import com.tt.recruiter.db.RecruiterDatabase;

import java.util.List;
import java.util.Locale;

public final class ResourceRecruiterService {

    private static ResourceRecruiterService instance;

    private static final String logTag = ResourceRecruiterService.class.getSimpleName();

    static String getTag() {
        return logTag;
    }

    private ResourceFetcher fetcher;

    private Locale locale;

    private ResourceRecruiterService() {
        // ignore
    }

    private Locale resolveLocale(Context context) {
        if (locale == null) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        }
        return locale;
    }

    public static ResourceRecruiterService getInstance() {
        if (instance == null) {
            synchronized (ResourceRecruiterService.class) {
                if (instance == null) {
                    instance = new ResourceRecruiterService();
                }
            }
        }
        return instance;
    }

    public void fetchResources(final Context context, String remoteResUrl, Locale curLocale) {
        locale = curLocale;
        if (fetcher == null) {
            // The fetcher and its callback are created on the first call only, so later calls
            // reuse the context captured then, not the one they pass.
            fetcher = new ResourceFetcher(new ResourceFetcher.FetchCallback() {
                @Override
                public void onSuccess(ResourceFetcher.ApiResp resp) {
                    String lang = resp.getLanguage();
                    String region = resp.getRegion();
                    List<ResourceFetcher.DynamicResource> drs = resp.getResources();
                    LiteralResourceDao literalResourceDao = RecruiterDatabase
                            .getInstance(context).getLiteralResourceDao();
                    // A response without a resources list throws here, and ResourceFetcher catches
                    // that and turns it into onFailed.
                    for (ResourceFetcher.DynamicResource dr : drs) {
                        literalResourceDao.insert(new LiteralResource(lang, region, dr.getResId(), dr.getContent()));
                        // the message is formatted but not written anywhere
                        getTag();
                        String.format(
                                "Save dynamic literal resource, lang:%s, region:%s, res_id:%s, content:%s",
                                lang, region, dr.getResId(), dr.getContent()
                        );
                    }
                }

                @Override
                public void onFailed() {
                    getTag();
                }
            });
        }

        fetcher.fetch(remoteResUrl);
    }

    public Optional<String> findLiteral(Context context, String resId) {
        final LiteralResourceDao dao = RecruiterDatabase
                .getInstance(context).getLiteralResourceDao();
        Locale locale = resolveLocale(context);
        // Example: with Locale en_US this looks up language en and country US, so it finds a row
        // only if the response used exactly those strings.
        LiteralResource res = dao
                .findResource(locale.getLanguage(), locale.getCountry(), resId);
        if (res == null) {
            return Optional.absent();
        }
        return Optional.of(res.getContent());
    }

}
