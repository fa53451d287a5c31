/*
 * Mutable request body for using an item: it is made by the no-argument constructor, filled
 * through setters and serialized by Gson under tid, pid, lid and propExtra.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class UseItemParam {

    @SerializedName("tid")
    private long tid;

    @SerializedName("pid")
    private String pid;

    @SerializedName("lid")
    private long lid;

    /**
     * Starts as an empty string, so it is not null unless setPropExtra is given null.
     */
    @SerializedName("propExtra")
    private String propExtra = "";

    public UseItemParam() {
    }

    public long getLid() {
        return lid;
    }

    public String getPid() {
        return pid;
    }

    public String getPropExtra() {
        return propExtra;
    }

    public long getTid() {
        return tid;
    }

    public void setLid(long lid) {
        this.lid = lid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPropExtra(String popExtra) {
        this.propExtra = popExtra;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }
}
