/*
 * Intercepts every HTTP response and, when a JSON body reports an auth failure or a ban, opens the
 * login screen on the topmost activity with a LogoutInfo describing why. intercept lets the
 * request through, reads the whole body as a string, compares its "code" field with
 * ResponseCode.F_AUTH and F_BAN, and calls the matching redirect helper. Both helpers take the
 * current activity from ActivityManager and start LoginActivity. Any parse or lookup error is only
 * printed, and the caller still gets a response holding the same body text.
 */
package com.tt.tomato.data.http

import android.app.Activity
import android.text.TextUtils
import com.google.gson.Gson
import com.tt.tomato.data.http.response.ResponseCode
import com.tt.tomato.data.model.Ban
import com.tt.tomato.data.model.LogoutInfo
import com.tt.tomato.data.model.manager.ActivityManager
import com.tt.tomato.ui.login.activity.LoginActivity
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject

class TokenInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // Responses with no body or no content type are returned untouched, before anything is
        // read.
        val responseBody = response.body ?: return response
        val contentType = responseBody.contentType() ?: return response
        val contentText = contentType.toString()
        if (!contentText.contains("application/json")) {
            return response
        }
        // string() reads the whole body into memory and can be called only once.
        val responseString = responseBody.string()
        try {
            val jsonObject = JSONObject(responseString)
            // getString throws if "code" is missing. The catch below absorbs that, so the response
            // is still rebuilt.
            val code = jsonObject.getString("code")
            if (TextUtils.equals(code, ResponseCode.F_AUTH.toString())) {
                redirectToAuthLogin(jsonObject)
            } else if (TextUtils.equals(code, ResponseCode.F_BAN.toString())) {
                redirectToBanLogin(jsonObject)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The body was consumed above, so rebuild the response with the read content
        return response.newBuilder()
            .body(ResponseBody.create(responseBody.contentType(), responseString))
            .build()
    }

    private fun redirectToAuthLogin(jsonObject: JSONObject) {
        // If no activity is on top, the redirect is skipped silently.
        val activity: Activity = ActivityManager.getInstance().top ?: return
        val logoutInfo = LogoutInfo()
        logoutInfo.setType("AUTH")
        logoutInfo.setContent(jsonObject.getString("message"))
        activity.startActivity(LoginActivity.getLogoutIntent(activity, logoutInfo))
    }

    private fun redirectToBanLogin(jsonObject: JSONObject) {
        val activity: Activity = ActivityManager.getInstance().top ?: return
        val gson = Gson()
        // The "data" field holds a JSON string that is parsed into Ban, so its time can become the
        // logout expiry.
        val ban = gson.fromJson(
            jsonObject.getString("data"),
            Ban::class.java
        )
        val logoutInfo = LogoutInfo()
        logoutInfo.setType("BAN")
        logoutInfo.setContent(jsonObject.getString("message"))
        logoutInfo.setExpirtTime(ban.getTime())
        activity.startActivity(LoginActivity.getLogoutIntent(activity, logoutInfo))
    }


}
