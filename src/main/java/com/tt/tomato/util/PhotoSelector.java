/*
 * Wraps the picture-selector library to pick a single image from the gallery or the camera and
 * hand the resulting file to a listener. A screen builds it from its activity or fragment, sets a
 * listener, then calls pickFromGallery or takePhoto. It must also forward its own onActivityResult
 * here, because the library delivers the pick through the host's result callback under the request
 * code used. The delivered path prefers the cropped copy, then the compressed copy, then the
 * original.
 */
package com.tt.tomato.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tt.tomato.util.glideengine.GlideEngine;

import java.io.File;
import java.util.List;

public class PhotoSelector {

    /**
     * Used only by clearCache; the fragment constructor stores whatever getContext returns at that
     * moment, which is null if the fragment is not yet attached.
     */
    private Context context;
    private PictureSelector pictureSelector;
    /**
     * Null until setOnPhotoSelectListener is called; while it is null, results are dropped without
     * a callback.
     */
    private OnPhotoSelectListener listener;

    public interface OnPhotoSelectListener {
        // 选择图片回调
        void onPhotoSelected(File file);
    }


    public PhotoSelector(FragmentActivity activity) {
        this.context = activity;
        pictureSelector = PictureSelector.create(activity);
    }

    public PhotoSelector(Fragment fragment) {
        this.context = fragment.getContext();
        pictureSelector = PictureSelector.create(fragment);
    }

    /**
     * Camera opens openCamera and anything else opens openGallery, both limited to images; the
     * settings chain after it is shared, so a change there affects both pickFromGallery and
     * takePhoto.
     */
    private PictureSelectionModel openSelector(boolean camera, boolean enableCrop) {
        PictureSelectionModel selector = null;
        if (camera) { // camera
            selector = pictureSelector.openCamera(PictureMimeType.ofImage());
        } else { // gallery
            selector = pictureSelector.openGallery(PictureMimeType.ofImage());
        }
        selector.isCamera(false)//是否现实拍照按钮
                .isPreviewImage(true)//是否预览资源
                .selectionMode(PictureConfig.SINGLE)//多选/单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .imageSpanCount(4)
                .isCompress(true)
                .minimumCompressSize(100)// 小于该值图片不压缩
                .isEnableCrop(enableCrop)
                .cutOutQuality(60)
                .imageEngine(GlideEngine.getInstance())
                .withAspectRatio(1, 1);

        return selector;
    }


    /**
     * open gallery to select photo
     */
    public void pickFromGallery(boolean enableCrop) {
        // onActivityResult matches on this request code, so it has to stay CHOOSE_REQUEST.
        openSelector(false, enableCrop)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * take photo
     */
    public void takePhoto(boolean enableCrop) {
        // onActivityResult matches on this request code, so it has to stay REQUEST_CAMERA.
        openSelector(true, enableCrop)
                .forResult(PictureConfig.REQUEST_CAMERA);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA &&
                resultCode == Activity.RESULT_OK) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (!result.isEmpty() && listener != null) {
                // 例如 LocalMedia 里面返回三种 path
                // 1.media.getPath(); 为原图 path
                // 2.media.getCutPath(); 为裁剪后 path，需判断 media.isCut(); 是否为 true
                // 3.media.getCompressPath(); 为压缩后 path，需判断 media.isCompressed(); 是否为 true
                // 如果裁剪了从裁剪路径中取图片
                String photoPath = "";
                // SINGLE selection mode returns at most one item, so only the first entry is read.
                LocalMedia media = result.get(0);
                if(media.isCut()){
                    photoPath = media.getCutPath();
                    Log.e("picture-selector", "PhotoSelector::onActivityResult:: getCutPath() = " + photoPath);
                } else if(media.isCompressed()) {
                    photoPath = media.getCompressPath();
                    Log.e("picture-selector", "PhotoSelector::onActivityResult:: getCompressPath() = " + photoPath);
                } else {
                    // 兼容AndroidQ
                    if (AndroidQAdaptUtil.isAndroidQOrLater()) {
                        photoPath = media.getAndroidQToPath();
                    } else {
                        photoPath = media.getPath();
                    }
                }
                // An empty path skips the callback, so the listener is never handed an empty File.
                if (!TextUtils.isEmpty(photoPath)) {
                    listener.onPhotoSelected(new File(photoPath));
                }
            }
        }
    }

    /**
     * 清除缓存,包括裁剪 压缩 等
     */
    public void clearCache() {
        // Uses the context captured at construction to delete the library's image cache.
        PictureFileUtils.deleteCacheDirFile(context, PictureMimeType.ofImage());
    }

    public void setOnPhotoSelectListener(OnPhotoSelectListener listener) {
        this.listener = listener;
    }
}
