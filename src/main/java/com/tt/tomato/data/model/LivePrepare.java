/*
 * Holds a stream's configuration: stream name and push URLs, a public and a private RTC config,
 * three video profiles, streaming and bitrate modes, option lists of games, ticket prices and
 * tags, plus title, cover, a no-bypass flag, a default tab and a list of LiveInfo. Gson fills it
 * from the key on each field, and it moves between Android components as a Parcelable. There, the
 * protected constructor reads the nineteen values in exactly the order writeToParcel writes them.
 * The class has setters only for the default tab, the LiveInfo list and the no-bypass flag.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LivePrepare implements Parcelable {
    @SerializedName("streamingMode")
    private StreamingMode mStreamingMode;
    /**
     * The JSON key encodingMode fills the BitrateMode field.
     */
    @SerializedName("encodingMode")
    private BitrateMode mBitrateMode;
    @SerializedName("optionGameList")
    private List<LiveGame> mLiveGames;
    @SerializedName("publishStreamUrl")
    private String mPushStreamUrl;
    @SerializedName("streamName")
    private String mStreamName;
    @SerializedName("privateAgoraChannelToken")
    private RtcConfig mPrivateRtcConfig;
    @SerializedName("pkVideoProfile")
    private RtcVideoProfile mPkVideoProfile;
    @SerializedName("agoraPublishStreamUrl")
    private String mRtcPushStreamUrl;
    @SerializedName("publicAgoraChannelToken")
    private RtcConfig mRtcConfig;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("coverUrl")
    private String mCoverUrl;
    @SerializedName("videoProfile")
    private PushVideoProfile mPushVideoProfile;
    /**
     * optionPriceGiftList fills mTickets and optionPriceInPeriodGiftList fills mTicketInPeriods,
     * and both are GiftTicket lists.
     */
    @SerializedName("optionPriceGiftList")
    private List<GiftTicket> mTickets;
    @SerializedName("optionPriceInPeriodGiftList")
    private List<GiftTicket> mTicketInPeriods;
    @SerializedName("gl1VideoProfile")
    private RtcVideoProfile mGl1VideoProfile;
    @SerializedName("optionTagList")
    private List<String> mTags;
    /**
     * Uses the key nobypass, is read through noBypass() and is changed through setNoBypass.
     */
    @SerializedName("nobypass")
    private boolean mNoBypass;
    @SerializedName("defaultTab")
    private int defaultTab;
    /**
     * The liveInfo key holds a list, which is exposed through the singular-named getLiveInfo and
     * setLiveInfo.
     */
    @SerializedName("liveInfo")
    private List<LiveInfo> mLiveInfos;

    /**
     * The Parcel order is not the declaration order: strings first, then tags, the two ticket
     * lists, the RTC push URL, the nested objects, games, the flag, the tab and the LiveInfo list.
     * A new field must go at the same position here and in writeToParcel, or every later read
     * shifts.
     */
    protected LivePrepare(Parcel in) {
        mStreamName = in.readString();
        mPushStreamUrl = in.readString();
        mCoverUrl = in.readString();
        mTitle = in.readString();
        // createStringArrayList returns null when writeStringList was given null, so a null tag
        // list keeps its null across the round trip.
        mTags = in.createStringArrayList();
        // Typed lists are rebuilt through each element type's CREATOR. The in-period ticket list
        // comes before the main ticket list, matching the write side.
        mTicketInPeriods = in.createTypedArrayList(GiftTicket.CREATOR);
        mTickets = in.createTypedArrayList(GiftTicket.CREATOR);
        mRtcPushStreamUrl = in.readString();
        mRtcConfig = in.readParcelable(RtcConfig.class.getClassLoader());
        mPrivateRtcConfig = in.readParcelable(RtcConfig.class.getClassLoader());
        mPushVideoProfile = in.readParcelable(PushVideoProfile.class.getClassLoader());
        mPkVideoProfile = in.readParcelable(RtcVideoProfile.class.getClassLoader());
        mGl1VideoProfile = in.readParcelable(RtcVideoProfile.class.getClassLoader());
        // The two mode objects are read as Parcelables with their own class loaders, right after
        // the three video profiles.
        mStreamingMode = in.readParcelable(StreamingMode.class.getClassLoader());
        mBitrateMode = in.readParcelable(BitrateMode.class.getClassLoader());
        mLiveGames = in.createTypedArrayList(LiveGame.CREATOR);
        // The boolean travels as one byte. writeToParcel writes 1 or 0, and any nonzero byte reads
        // back as true.
        mNoBypass = in.readByte() != 0;
        defaultTab = in.readInt();
        // This list is read last, so it must also stay the last value written.
        mLiveInfos = in.createTypedArrayList(LiveInfo.CREATOR);
    }

    public static final Creator<LivePrepare> CREATOR = new Creator<LivePrepare>() {
        @Override
        public LivePrepare createFromParcel(Parcel in) {
            return new LivePrepare(in);
        }

        @Override
        public LivePrepare[] newArray(int size) {
            return new LivePrepare[size];
        }
    };

    public BitrateMode getBitrateMode() {
        return mBitrateMode;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public RtcVideoProfile getGl1VideoProfile() {
        return mGl1VideoProfile;
    }

    public List<LiveGame> getLiveGames() {
        return mLiveGames;
    }

    public RtcVideoProfile getPkVideoProfile() {
        return mPkVideoProfile;
    }

    public RtcConfig getPrivateRtcConfig() {
        return mPrivateRtcConfig;
    }

    public String getPushStreamUrl() {
        return mPushStreamUrl;
    }

    public PushVideoProfile getPushVideoProfile() {
        return mPushVideoProfile;
    }

    public RtcConfig getRtcConfig() {
        return mRtcConfig;
    }

    public String getRtcPushStreamUrl() {
        return mRtcPushStreamUrl;
    }

    public String getStreamName() {
        return mStreamName;
    }

    public StreamingMode getStreamingMode() {
        return mStreamingMode;
    }

    public List<String> getTags() {
        return mTags;
    }

    public List<GiftTicket> getTicketInPeriods() {
        return mTicketInPeriods;
    }

    public List<GiftTicket> getTickets() {
        return mTickets;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean noBypass() {
        return mNoBypass;
    }

    public int getDefaultTab() {
        return defaultTab;
    }

    public void setDefaultTab(int defaultTab) {
        this.defaultTab = defaultTab;
    }

    public List<LiveInfo> getLiveInfo() {
        return mLiveInfos;
    }

    public void setLiveInfo(List<LiveInfo> liveInfos) {
        this.mLiveInfos = liveInfos;
    }

    public void setNoBypass(boolean noBypass) {
        mNoBypass = noBypass;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nineteen values in the order the Parcel constructor reads them, passing the
        // flags on to each nested Parcelable.
        dest.writeString(mStreamName);
        dest.writeString(mPushStreamUrl);
        dest.writeString(mCoverUrl);
        dest.writeString(mTitle);
        dest.writeStringList(mTags);
        dest.writeTypedList(mTicketInPeriods);
        dest.writeTypedList(mTickets);
        dest.writeString(mRtcPushStreamUrl);
        dest.writeParcelable(mRtcConfig, flags);
        dest.writeParcelable(mPrivateRtcConfig, flags);
        dest.writeParcelable(mPushVideoProfile, flags);
        dest.writeParcelable(mPkVideoProfile, flags);
        dest.writeParcelable(mGl1VideoProfile, flags);
        dest.writeParcelable(mStreamingMode, flags);
        dest.writeParcelable(mBitrateMode, flags);
        dest.writeTypedList(mLiveGames);
        dest.writeByte((byte) (mNoBypass ? 1 : 0));
        dest.writeInt(defaultTab);
        dest.writeTypedList(mLiveInfos);
    }
}
