/*
 * Holds the type and content parsed from postMessage JSON. It is Parcelable so it can travel as an
 * Intent extra in an activity result.
 */
package com.tt.tomato.ui.js;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class JsResponse implements Parcelable {

    @SerializedName("type")
    private String type;
    @SerializedName("content")
    private String content;

    /**
     * Reads fields in the same order that writeToParcel writes them, type then content; changing
     * one order without the other swaps the values.
     */
    protected JsResponse(Parcel in) {
        type = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(content);
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances and arrays on the receiving side.
     */
    public static final Creator<JsResponse> CREATOR = new Creator<JsResponse>() {
        @Override
        public JsResponse createFromParcel(Parcel in) {
            return new JsResponse(in);
        }

        @Override
        public JsResponse[] newArray(int size) {
            return new JsResponse[size];
        }
    };

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

}
