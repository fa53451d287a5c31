/*
 * Gson-mapped receipt linking a client message id to an outcome from the nested Type enum.
 */
package com.tt.tomato.data.im.payload.chat;

import com.google.gson.annotations.SerializedName;

public class ChatReceipt {

    @SerializedName("clientMsgId")
    private long mClientMsgId;
    /**
     * Gson matches constants by name, so a value outside the four below decodes as null.
     */
    @SerializedName("type")
    private Type mType;

    public long getClientMsgId() {
        return mClientMsgId;
    }

    public Type getType() {
        return mType;
    }

    public void setClientMsgId(long mClientMsgId) {
        this.mClientMsgId = mClientMsgId;
    }

    public void setType(Type mType) {
        this.mType = mType;
    }

    public enum Type {
        DELIVER,
        REFUSE_BLACK,
        REFUSE_BALANCE,
        REFUSE_UNKNOWN
    }
}
