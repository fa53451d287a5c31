/*
 * Reads a guild invite code from the clipboard and submits it to the guild service.
 * joinGuildFromClipboard accepts only text of the form inviteCode=value. It strips semicolons from
 * the value, enqueues the request asynchronously and clears the clipboard straight away, without
 * waiting for the response.
 */
package com.tt.tomato.ui.guild

import com.tt.tomato.MainApplication
import com.tt.tomato.data.http.PlainCallback
import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.GuildInviteByCodeParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.GuildService
import com.tt.tomato.util.ClipboardUtil

object GuildUtil {

    private fun guildInviteByCode(inviteCode:String){
        val param = BaseParam(GuildInviteByCodeParam(inviteCode))
        PlainServiceFactory.create(GuildService::class.java).guildInvitebycode(param).enqueue(object: PlainCallback<BaseResponse<Any>>(){
            override fun onSucceed(response: BaseResponse<Any>) {
                if (response.isOk()) {

                }
            }

            override fun onFailed(message: String) {
            }

        })
    }

    fun joinGuildFromClipboard() {
        val clipText = ClipboardUtil.getClipboardText(MainApplication.getInstance())
        if(clipText.isNullOrEmpty()) return
        // For "inviteCode=AB12;" the split gives ["inviteCode", "AB12;"] and "AB12" is sent. Text
        // with a second '=' splits into three parts and is ignored.
        val match = clipText.split("=")
        if(match.size == 2 && match[0] == "inviteCode"){
            // A blank value sends nothing and leaves the clipboard untouched.
            if(!match[1].isNullOrBlank()){
                guildInviteByCode(match[1].replace(";", ""))
                ClipboardUtil.clearClipboard(MainApplication.getInstance())
            }
        }
    }
}
