/*
 * Describes a named filter with icon and name resource ids, an intensity and a checked flag, and
 * can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same five fields in the same order, and Android uses CREATOR to
 * rebuild instances. Equality and hash code depend only on name.
 */
package com.tt.tomato.faceunity.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class Filter  implements Parcelable {
    private String name;
    private int iconId;
    private int nameId;
    /**
     * Both constructors overwrite this default of 0.5.
     */
    private float intensity = 0.5f;
    private boolean checked;

    protected Filter(Parcel in) {
        name = in.readString();
        iconId = in.readInt();
        nameId = in.readInt();
        intensity = in.readFloat();
        // checked travels as a single byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        checked = in.readByte() != 0;
    }


    public static final Creator<Filter> CREATOR = new Creator<Filter>() {
        @Override
        public Filter createFromParcel(Parcel in) {
            return new Filter(in);
        }

        @Override
        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }


    public void setChecked(boolean checked) {
        this.checked = checked;
    }


    public int getIconId() {
        return iconId;
    }


    public float getIntensity() {
        return intensity;
    }


    public int getNameId() {
        return nameId;
    }


    public boolean isChecked() {
        return checked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Filter filter = (Filter) o;
        return Objects.equals(name, filter.name);
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Filter{" +
                "name='" + name + '\'' +
                ", iconId=" + iconId +
                ", nameId=" + nameId +
                '}';
    }

    /**
     * Takes nameId before iconId, the reverse of the field order, so swapped arguments silently
     * mix up the two resource ids; checked starts false.
     */
    public Filter(String name, int nameId, int iconId, float intensity) {
        this.name = name;
        this.iconId = iconId;
        this.nameId = nameId;
        this.intensity = intensity;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(iconId);
        dest.writeInt(nameId);
        dest.writeFloat(intensity);
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
