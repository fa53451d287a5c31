/*
 * Wraps one FURenderer, set to track a single face at the front camera orientation, and routes
 * effects, beauty values, filters and modes to it. A static count of live instances, guarded by
 * LIBRARY_LOCK, has the first constructor load the shared native library and lets release free it
 * only when no instance remains. loadSettings replays the stored beauty items and the selected
 * filter through applyBeauty and applyFilter, while resetDefaults writes fixed values instead.
 * After release the renderer is null and the guarded methods do nothing; loadSettings uses the
 * renderer directly, so call it only before release.
 */
package com.tt.tomato.filter;

import android.content.Context;

import com.tt.im.util.coroutine.CoroutineTaskExecutor;
import com.tt.tomato.data.repository.BeautyRepo;
import com.tt.tomato.data.repository.FilterRepo;
import com.tt.tomato.faceunity.FURenderer;
import com.tt.tomato.faceunity.entity.Effect;
import com.tt.tomato.faceunity.entity.Filter;
import com.tt.tomato.util.CameraUtils;

import java.lang.ref.WeakReference;

public class BeautyFilter {
    private final String TAG = BeautyFilter.class.getSimpleName();

    private FURenderer renderer;

    private final WeakReference<Context> contextRef;

    private static final Object LIBRARY_LOCK = new Object();

    /**
     * Counts instances constructed and not yet released; it is raised in the constructor, lowered
     * in release, and changed or read only under LIBRARY_LOCK.
     */
    private static int liveFilters = 0;

    public BeautyFilter(Context context, FURenderer.OnTrackingStatusChangedListener trackingListener, FURenderer.OnBundleLoadCompleteListener bundleLoadListener) {
        // The count and the library init share one lock, so a pending release task cannot free the
        // library once this increment has happened.
        synchronized (LIBRARY_LOCK) {
            liveFilters++;
            if (!FURenderer.isLibraryReady()) {
                FURenderer.initLibrary(context);
            }
        }
        // The parameter still holds the context strongly here, so contextRef.get() cannot return
        // null for the builder.
        this.contextRef = new WeakReference<>(context);
        renderer = new FURenderer.Builder(contextRef.get()).setMaxFaces(1)
                .setCameraOrientation(CameraUtils.getFrontCameraOrientation())
                .setTrackingStatusListener(trackingListener)
                .setBundleLoadListener(bundleLoadListener)
                .build();
    }

    public void addEffect(Effect effect) {
        if (renderer != null && effect != null) {
            renderer.addEffect(effect);
        }
    }

    public void  removeEffect(Effect effect) {
        if (renderer != null && effect != null) {
            renderer.removeEffect(effect);
        }
    }

    /**
     * Replaces the effect the renderer shows with this one.
     */
    public void applyEffect(Effect effect) {
        if (renderer != null && effect != null) {
            // The current effect comes from a static FURenderer call, not from this instance's
            // renderer.
            Effect current = FURenderer.getCurrentEffect();
            if (current != null) {
                renderer.removeEffect(current);
            }
            renderer.addEffect(effect);
        }
    }

    public void setDeviceOrientation(int orientation) {
        if (renderer != null) {
            renderer.setDeviceOrientation(orientation);
        }
    }

    public void setBeautyEnabled(boolean isEnabled) {
        if (renderer != null) {
            renderer.setBeautyEnabled(isEnabled);
        }
    }

    public void release() {
        try {
            // Only a release that finds the renderer non-null lowers the count, so a second call
            // on the same filter does not decrement it again.
            if (renderer != null) {
                renderer.setTrackingStatusListener(null);
                renderer.setBundleLoadListener(null);
                synchronized (LIBRARY_LOCK) {
                    liveFilters--;
                }
                renderer.destroy();
                renderer = null;
            }
            if (FURenderer.isLibraryReady()) {
                // The library release is handed to CoroutineTaskExecutor and re-checks the count
                // under the lock when it runs, so a filter built in the meantime keeps the library
                // loaded: if the count drops from 1 to 0 here and a new filter raises it back to 1
                // first, releaseLibrary is skipped.
                CoroutineTaskExecutor.executeInProcess(() -> {
                    synchronized (LIBRARY_LOCK) {
                        if (liveFilters == 0 && FURenderer.isLibraryReady()) {
                            FURenderer.releaseLibrary();
                        }
                    }
                    // The task's return value is not used here.
                    return 0;
                });
            }
        }catch (Exception e) {
            // Exceptions thrown here while tearing down are printed and swallowed.
            e.printStackTrace();
        }

    }


    /**
     * 设置模式
     */
    public void setMode(int type) {
        if (renderer != null) {
            renderer.setRenderMode(type);
        }
    }

    /**
     * 加载美颜效果
     */
    public void loadSettings() {
        // Runs loadParameters first, then each stored beauty item, then the selected filter; items
        // whose key applyBeauty does not know change nothing.
        renderer.loadParameters();
        BeautyRepo beautyRepo = new BeautyRepo();
        for (Beauty beauty : beautyRepo.loadAll()) {
            applyBeauty(beauty);
        }

        FilterRepo filterRepo = new FilterRepo();
        // The return value of loadAll is discarded; the selection is read from the repo
        // afterwards.
        filterRepo.loadAll();
        applyFilter(filterRepo.getSelectFilter());

    }


    public void applyBeauty(Beauty beauty) {
        if (renderer != null && beauty != null) {
            String key = beauty.getFeatureKey();
             float value = beauty.getIntensity();
             // Maps the key to one renderer setter with the stored intensity, for example "blur"
             // at 0.6 calls setBlurLevel(0.6); unknown keys fall through with no change, and a
             // null key throws from the string switch.
             switch (key) {
                 case "enlarge_eyes":
                     renderer.setEyeEnlarging(value);
                     break;
                 case "bright_eyes":
                     renderer.setEyeBrightness(value);
                     break;
                 case "beauty_teeth":
                     renderer.setToothWhitening(value);
                     break;
                 case "red":
                     renderer.setRedness(value);
                     break;
                 case "color":
                     renderer.setSkinColor(value);
                     break;
                 case "blur":
                     renderer.setBlurLevel(value);
                     break;
                 case "mouth_shape":
                     renderer.setMouthShape(value);
                     break;
                 case "thin_nose":
                     renderer.setNoseThinning(value);
                     break;
                 case "forehead":
                     renderer.setForehead(value);
                     break;
                 case "chin":
                     renderer.setChinIntensity(value);
                     break;
                 case "cheek_thin":
                     renderer.setCheekThin(value);
                     break;
                 case "cheek_narrow":
                     renderer.setCheekNarrow(value);
                     break;
                 case "cheek_small":
                     renderer.setCheekSmall(value);
                     break;
                 case "cheek_v":
                     renderer.setCheekV(value);
                     break;
             }
        }
    }

    public void applyFilter(Filter filter) {
        if (renderer != null && filter != null) {
            // Name and level are set in two separate calls, and the filter's intensity becomes the
            // level.
            renderer.setFilterName(filter.getName());
            renderer.setFilterLevel(filter.getIntensity());
        }
    }

    /**
     * 重置为默认值
     */
    public void resetDefaults() {
        if (renderer == null) return; // 未初始化不做处理
        // Fixed defaults for all fourteen keys that applyBeauty handles, with chin and the narrow,
        // small and V cheek settings at 0; the filter is left as it is.
        renderer.setEyeEnlarging(0.3f);
        renderer.setEyeBrightness(0.3f);
        renderer.setToothWhitening(0.3f);
        renderer.setRedness(0.5f);
        renderer.setSkinColor(0.75f);
        renderer.setBlurLevel(0.75f);
        renderer.setMouthShape(0.3f);
        renderer.setNoseThinning(0.1f);
        renderer.setForehead(0.3f);
        renderer.setChinIntensity(0.0f);
        renderer.setCheekThin(0.3f);
        renderer.setCheekNarrow(0.0f);
        renderer.setCheekSmall(0.0f);
        renderer.setCheekV(0.0f);
    }

    /**
     * Returns null after release.
     */
    public FURenderer getRenderer() {
        return renderer;
    }
}
