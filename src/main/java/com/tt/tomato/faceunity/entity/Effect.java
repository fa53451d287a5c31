/*
 * Describes an effect bundle by name, file path, face limit, type, level and description, and
 * identifies it by file path alone. The two constructors fill different subsets: one takes an icon
 * id and a description id, fixes level at 1 and sets an empty description text, and the other
 * takes level, name and description text instead. equals and hashCode both read only filePath, so
 * setFilePath changes an object's identity.
 */
package com.tt.tomato.faceunity.entity;

import java.util.Objects;

public class Effect {

    private String bundleName;
    private int iconId;
    private String filePath;
    private String descText;
    private String name;
    private int maxFace;
    private int type;
    private int level;
    private int descId;

    /**
     * Leaves name null, so getName returns null for effects built this way.
     */
    public Effect(String bundleName, int iconId, String filePath, int maxFace, int type, int descId) {
        this.bundleName = bundleName;
        this.iconId = iconId;
        this.filePath = filePath;
        this.maxFace = maxFace;
        this.type = type;
        this.descId = descId;
        this.level = 1;
        this.descText = "";
    }

    /**
     * Leaves iconId and descId at 0.
     */
    public Effect(String bundleName, String filePath, int maxFace, int type, int level, String name,String descText) {
        this.bundleName = bundleName;
        this.filePath = filePath;
        this.maxFace = maxFace;
        this.type = type;
        this.level = level;
        this.name = name;
        this.descText = descText;
    }

    public int getMaxFace() {
        return maxFace;
    }


    /**
     * Changing the path of an Effect that is already in a hash set or used as a map key breaks
     * lookups, because its hash code comes from this field.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getBundleName() {
        return bundleName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIconId() {
        return iconId;
    }

    public int getLevel() {
        return level;
    }

    public int getType() {
        return type;
    }

    public int getDescId() {
        return descId;
    }

    /**
     * Omits name, level and descText.
     */
    @Override
    public String toString() {
        return "Effect{" +
                "bundleName='" + bundleName + '\'' +
                ", iconId=" + iconId +
                ", filePath='" + filePath + '\'' +
                ", maxFace=" + maxFace +
                ", type=" + type +
                ", descId=" + descId +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Effect effect = (Effect) o;
        return Objects.equals(filePath, effect.filePath);
    }

    @Override
    public int hashCode() {
        return filePath != null ? filePath.hashCode() : 0;
    }

    public String getName() {
        return name;
    }

    public String getDescText() {
        return descText;
    }
}
