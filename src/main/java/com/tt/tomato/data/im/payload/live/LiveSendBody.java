/*
 * Outgoing live-chat body with a type and a show flag, serialised to JSON by toString.
 */
package com.tt.tomato.data.im.payload.live;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class LiveSendBody {

    /**
     * Gson skips static fields, so these constants never appear in the output of toString.
     */
    public static int MSG_TYPE_NORMAL = 0;//没有表情直接发送
    public static int MSG_TYPE_EMOTICON = 1;//表情包类型

    public LiveSendBody(String mBody,int type,int show) {
        this.mBody = mBody;
        this.type = type;
        this.show = show;
    }

    @SerializedName("body")
    private String mBody;

    private int type;

    private int show;

    public String getBody() {
        return mBody;
    }
    public int getShow() {
        return show;
    }
    public int getType() {
        return type;
    }

    public void setBody(String mBody) {
        this.mBody = mBody;
    }
    public void setShow(int show) {
        this.show = show;
    }
    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        // Builds a fresh Gson on each call, with output keys "body", "type" and "show". For
        // example, new LiveSendBody("hi", MSG_TYPE_EMOTICON, 1) gives
        // {"body":"hi","type":1,"show":1}, and a null body is left out because Gson drops null
        // fields by default.
        return new Gson().toJson(this);
    }
}
