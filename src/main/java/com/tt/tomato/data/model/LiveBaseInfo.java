/*
 * Carries a live's title, cover URL, tag URL list and background URL through an Android Parcel.
 * The protected constructor reads the four values in the order writeToParcel writes them, and
 * CREATOR calls that constructor when Android rebuilds an instance.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveBaseInfo implements Parcelable {
    private String title;
    private String coverUrl;
    private List<String> newTagUrlList;
    private String bgUrl;

    /**
     * This is the only constructor, so code outside the package and its subclasses gets instances
     * from CREATOR.
     */
    protected LiveBaseInfo(Parcel in) {
        title = in.readString();
        coverUrl = in.readString();
        // createStringArrayList returns null when writeStringList was given a null list, so a
        // missing tag list stays null after the round trip.
        newTagUrlList = in.createStringArrayList();
        bgUrl = in.readString();
    }

    public static final Creator<LiveBaseInfo> CREATOR = new Creator<LiveBaseInfo>() {
        @Override
        public LiveBaseInfo createFromParcel(Parcel in) {
            return new LiveBaseInfo(in);
        }

        @Override
        public LiveBaseInfo[] newArray(int size) {
            return new LiveBaseInfo[size];
        }
    };

    public String getBgUrl() {
        return bgUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public List<String> getNewTagUrlList() {
        return newTagUrlList;
    }

    public String getTitle() {
        return title;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setNewTagUrlList(List<String> newTagUrlList) {
        this.newTagUrlList = newTagUrlList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(coverUrl);
        dest.writeStringList(newTagUrlList);
        dest.writeString(bgUrl);
    }
}
