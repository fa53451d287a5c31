/*
 * Room entity for the table im_settings. Its rows can also come from JSON through Gson. It holds a
 * server URL, a client id, a username and a password, each in a nullable string column, and the
 * JSON keys match the Java names except for the m prefix.
 */
package com.tt.tomato.data.model;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"NullableProblems", "unused"})
@Entity(tableName = "im_settings")
public class IMSettings {

    // Room treats 0 as unset for an autoGenerate long key and assigns the next id on insert. A new
    // row therefore needs no id set.
    @PrimaryKey(autoGenerate = true)
    private long mId;
    @ColumnInfo(name = "server_url")
    @SerializedName("serverUrl")
    @Nullable
    private String mServerUrl;
    @ColumnInfo(name = "client_id")
    @SerializedName("clientId")
    @Nullable
    private String mClientId;
    @ColumnInfo(name = "username")
    @SerializedName("username")
    @Nullable
    private String mUsername;
    @ColumnInfo(name = "pwd")
    @SerializedName("pwd")
    @Nullable
    private String mPwd;

    public String getClientId() {
        return mClientId;
    }

    public long getId() {
        return mId;
    }

    public String getPwd() {
        return mPwd;
    }

    public String getServerUrl() {
        return mServerUrl;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setPwd(String pwd) {
        mPwd = pwd;
    }

    public void setServerUrl(String serverUrl) {
        mServerUrl = serverUrl;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

}
