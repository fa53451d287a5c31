/*
 * Shows one image from a URL handed in by intent, and a tap on it closes the screen. createIntent
 * stores the URL under "photo" and initExtras reads it into photoPath. initViews binds mPhotoPv,
 * and loadData passes both to ImageLoader, so loadData needs the other two to have run first.
 */
package com.tt.tomato.ui.msg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.photoview.PhotoView;
import com.tt.tomato.R;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.base.BaseActivity;

/**
 * 图片预览
 *
 */
public class PhotoPreviewActivity extends BaseActivity {
    @BindView(R.id.photo_preview_pv_photo)
    PhotoView mPhotoPv;

    /**
     * URL read from the "photo" extra; null when the extra is missing.
     */
    private String photoPath;

    /**
     * Click handler for the photo. Any tap simply finishes the activity.
     */
    private void onCloseClick(View v) {
        finish();
    }

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra("photo", url);
        return intent;
    }

    @Override
    protected void loadData() {
        new ImageLoader.Builder(this)
                .build()
                .loadUrl(photoPath, mPhotoPv);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // Attaches the handler after ButterKnife.bind; before that mPhotoPv is still null.
        mPhotoPv.setOnClickListener(this::onCloseClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {
        photoPath = getIntent().getStringExtra("photo");
    }
}
