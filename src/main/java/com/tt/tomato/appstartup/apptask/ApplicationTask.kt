/*
 * Maps startup task names to new AnchorTask instances for the creator interface, and returns null
 * for any name it does not list.
 */
package com.tt.tomato.appstartup.apptask

import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.appstartup.startup.IAnchorTaskCreator

class ApplicationTask : IAnchorTaskCreator {
    override fun createTask(taskName: String): AnchorTask? {
        // Each name matches the string its task passes to AnchorTask. Names such as cloud_message,
        // firebase_crashlytics, google_pay, appflyer_uid, google_ad, url and user get null from
        // this creator; the last four are mapped by BaseParamTask.
        return when (taskName) {
            "agora" -> AgoraTask()
            "app_confs" -> AppConfsTask()
            "apps_flyer" -> AppsFlyerTask()
            "banner" -> BannerTask()
            "check_login" -> CheckLoginTask()
            "check_version" -> CheckVersionTask()
            "chat_unread" -> ChatUnreadTask()
            "create_google_ad" -> CreateGoogleAdTask()
            "face_unity" -> FaceUnityTask()
            "file_path" -> FilePathTask()
            "firebase_analytics" -> FirebaseAnalyticsTask()
            "http_dns" -> HttpDnsTask()
            "hot_anchor" -> HotAnchorTask()
            "i18n" -> I18nTask()
            "svga_init" -> SvgaInitTask()
            else -> null
        }
    }
}
