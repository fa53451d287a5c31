/*
 * Keeps a bundle path, an item handle and a flip-points flag, and compares entities by path and
 * flag but not by handle.
 */
package com.tt.tomato.faceunity.entity;

public class MakeupEntity {

    private String bundlePath;
    private int itemHandle;
    private boolean needFlipPoints;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MakeupEntity that = (MakeupEntity) o;
        // itemHandle is not compared, so entities with the same bundlePath and flag are equal even
        // when their handles differ.
        if (needFlipPoints != that.needFlipPoints) return false;
        return bundlePath != null ? bundlePath.equals(that.bundlePath) : that.bundlePath == null;
    }

    @Override
    public int hashCode() {
        int result = bundlePath != null ? bundlePath.hashCode() : 0;
        // Example: a null bundlePath with needFlipPoints true gives 31 * 0 + 1 = 1.
        result = 31 * result + (needFlipPoints ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MakeupEntity{" +
                "bundlePath='" + bundlePath + '\'' +
                ", itemHandle=" + itemHandle +
                ", isNeedFlipPoints=" + needFlipPoints +
                '}';
    }
}
