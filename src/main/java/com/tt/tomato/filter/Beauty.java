/*
 * Holds one beauty setting: a feature key that BeautyFilter.applyBeauty matches to a renderer
 * setter, an int type, and an intensity value passed to that setter.
 */
package com.tt.tomato.filter;

public class Beauty {
    // 美颜效果
    private String featureKey;
    private int type;
    private float intensity;

    public Beauty() {
    }


    public int getType() {
        return type;
    }

    public float getIntensity() {
        return intensity;
    }

    /**
     * Intensity is the only value that can change after construction.
     */
    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public String getFeatureKey() {
        return featureKey;
    }

    public Beauty(String featureKey, int type, float intensity) {
        this.featureKey = featureKey;
        this.type = type;
        this.intensity = intensity;
    }
}
