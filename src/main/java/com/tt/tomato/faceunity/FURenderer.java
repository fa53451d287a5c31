/*
 * Keeps camera beauty settings and does no rendering: drawFrame returns the texture it is given.
 * Library readiness and the current effect are static, so every instance shares them.
 * currentEffect follows the last effect added through addEffect, and removeEffect and destroy
 * reset it. Instances come only from Builder, which supplies the context, face limit, camera
 * orientation and listeners. Beauty values go into one name-keyed map, and filter name, render
 * mode and orientation go into their own fields.
 */
package com.tt.tomato.faceunity;

import android.content.Context;

import com.tt.tomato.faceunity.entity.Effect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Beauty, filter and effect settings for the camera frames. FaceUnity's rendering library is not
 * part of this build, so the settings are kept and drawFrame hands each frame on unchanged.
 */
public class FURenderer {

    /**
     * A listener for face-tracking changes, taken from the builder or from
     * setTrackingStatusListener.
     */
    public interface OnTrackingStatusChangedListener {
        void onTrackingStatusChanged(int status, int num);
    }

    /**
     * addEffect calls this on its own thread, straight after the effect has been added, with the
     * effect's type.
     */
    public interface OnBundleLoadCompleteListener {
        void onBundleLoadComplete(int type);
    }

    /**
     * Static, so one flag covers the whole process. initialize and initLibrary set it, and
     * releaseLibrary clears it.
     */
    private static boolean libraryReady;
    /**
     * Shared by all instances, so adding an effect on one renderer changes what getCurrentEffect
     * returns for all of them.
     */
    private static Effect currentEffect;

    private final Context context;
    private final int maxFaces;
    private final int cameraOrientation;
    private OnTrackingStatusChangedListener trackingStatusListener;
    private OnBundleLoadCompleteListener bundleLoadListener;
    /**
     * Effects in the order they were added; duplicates are kept. The last element becomes the
     * current effect when the current one is removed.
     */
    private final List<Effect> effects = new ArrayList<>();
    /**
     * One entry per beauty setter, keyed by that setter's name string. Setting a value again
     * overwrites the earlier one.
     */
    private final Map<String, Float> params = new HashMap<>();
    private boolean beautyEnabled = true;
    private int renderMode;
    private int deviceOrientation;
    private String filterName;

    /**
     * Copies the builder's values once, so later changes to the builder do not reach this
     * instance.
     */
    private FURenderer(Builder builder) {
        context = builder.context;
        maxFaces = builder.maxFaces;
        cameraOrientation = builder.cameraOrientation;
        trackingStatusListener = builder.trackingStatusListener;
        bundleLoadListener = builder.bundleLoadListener;
    }

    /**
     * Only forwards to initLibrary.
     */
    public static void initialize(Context context) {
        initLibrary(context);
    }

    public static void initLibrary(Context context) {
        libraryReady = true;
    }

    public static boolean isLibraryReady() {
        return libraryReady;
    }

    public static void releaseLibrary() {
        libraryReady = false;
    }

    /**
     * The effect added last, or null when none is applied.
     */
    public static Effect getCurrentEffect() {
        return currentEffect;
    }

    /**
     * The added effect becomes current for every instance. With a listener set, a null effect
     * throws at getType.
     */
    public void addEffect(Effect effect) {
        effects.add(effect);
        currentEffect = effect;
        if (bundleLoadListener != null) {
            bundleLoadListener.onBundleLoadComplete(effect.getType());
        }
    }

    /**
     * List.remove drops only the first equal entry. Example: add A then B, remove B: B was
     * current, so A becomes current. If A is removed while B is current, B stays current. Removing
     * the last effect sets currentEffect to null.
     */
    public void removeEffect(Effect effect) {
        effects.remove(effect);
        if (effect.equals(currentEffect)) {
            currentEffect = effects.isEmpty() ? null : effects.get(effects.size() - 1);
        }
    }

    /**
     * Returns the texture to send on: the input texture, since nothing is drawn here.
     */
    public int drawFrame(byte[] image, int textureId, int width, int height) {
        // image, width and height are not read; the input texture id is what the caller receives.
        return textureId;
    }

    public void loadParameters() {
        // The kept settings are the parameters; there is no library to load them into.
    }

    /**
     * Clears the shared current effect only when it is in this instance's list, so an effect that
     * another renderer set stays current.
     */
    public void destroy() {
        if (effects.contains(currentEffect)) {
            currentEffect = null;
        }
        effects.clear();
    }

    public void setTrackingStatusListener(OnTrackingStatusChangedListener listener) {
        trackingStatusListener = listener;
    }

    public void setBundleLoadListener(OnBundleLoadCompleteListener listener) {
        bundleLoadListener = listener;
    }

    public void setBeautyEnabled(boolean enabled) {
        beautyEnabled = enabled;
    }

    public void setDeviceOrientation(int orientation) {
        deviceOrientation = orientation;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setFilterName(String name) {
        filterName = name;
    }

    /**
     * Stored under "FilterLevel" next to the beauty values. setFilterName keeps the filter name in
     * a separate field.
     */
    public void setFilterLevel(float level) {
        params.put("FilterLevel", level);
    }

    public void setEyeEnlarging(float value) {
        params.put("EyeEnlarging", value);
    }

    public void setEyeBrightness(float value) {
        params.put("EyeBrightness", value);
    }

    public void setToothWhitening(float value) {
        params.put("ToothWhitening", value);
    }

    public void setRedness(float value) {
        params.put("Redness", value);
    }

    public void setSkinColor(float value) {
        params.put("SkinColor", value);
    }

    public void setBlurLevel(float value) {
        params.put("BlurLevel", value);
    }

    public void setMouthShape(float value) {
        params.put("MouthShape", value);
    }

    public void setNoseThinning(float value) {
        params.put("NoseThinning", value);
    }

    public void setForehead(float value) {
        params.put("Forehead", value);
    }

    public void setChinIntensity(float value) {
        params.put("ChinIntensity", value);
    }

    public void setCheekThin(float value) {
        params.put("CheekThin", value);
    }

    public void setCheekNarrow(float value) {
        params.put("CheekNarrow", value);
    }

    public void setCheekSmall(float value) {
        params.put("CheekSmall", value);
    }

    public void setCheekV(float value) {
        params.put("CheekV", value);
    }

    /**
     * Defaults: maxFaces is 1, cameraOrientation is 0 and both listeners are null. Each setter
     * returns the builder, so calls can be chained.
     */
    public static class Builder {
        private final Context context;
        private int maxFaces = 1;
        private int cameraOrientation;
        private OnTrackingStatusChangedListener trackingStatusListener;
        private OnBundleLoadCompleteListener bundleLoadListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMaxFaces(int maxFaces) {
            this.maxFaces = maxFaces;
            return this;
        }

        public Builder setCameraOrientation(int cameraOrientation) {
            this.cameraOrientation = cameraOrientation;
            return this;
        }

        public Builder setTrackingStatusListener(OnTrackingStatusChangedListener listener) {
            trackingStatusListener = listener;
            return this;
        }

        public Builder setBundleLoadListener(OnBundleLoadCompleteListener listener) {
            bundleLoadListener = listener;
            return this;
        }

        /**
         * Each call creates a new renderer from the builder's values at that moment.
         */
        public FURenderer build() {
            return new FURenderer(this);
        }
    }
}
