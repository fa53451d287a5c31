/*
 * Holds a light makeup item's name, path, type, icon and name resource ids, level and default
 * level, and the class exposes them only through toString.
 */
package com.tt.tomato.faceunity.entity;

public class LightMakeupItem {

    // 名称
    private String name;
    // 路径
    private String path;
    // 类型
    private int type;
    // 图片资源ID
    private int iconId;
    // 名称资源ID
    private int nameId;
    // 强度
    private float level;
    // 默认强度
    private float defaultLevel;

    /**
     * Prints every field, including both level and defaultLevel.
     */
    @Override
    public String toString() {
        return "LightMakeupItem{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", type=" + type +
                ", iconId=" + iconId +
                ", nameId=" + nameId +
                ", level=" + level +
                ", defaultLevel=" + defaultLevel +
                '}';
    }
}
