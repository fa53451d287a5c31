/*
 * Bottom dialog that previews a store headwear item on the current user's avatar, with optional
 * left and right shoulder images. newInstance stores the StoreItem as a parcelable argument;
 * onCreate reads it and caches the context. onCreateDialog inflates and binds the views, then
 * sizes the shoulder images and loads all images. adjustShoulderSize and loadImages need both the
 * bound views and storeItem, so they run only after binding, inside onCreateDialog.
 */
package com.tt.tomato.ui.me.store;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.model.StoreItem;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.widget.AvatarView;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.ScreenUtil;

public class HeadwearPreviewDialog extends BaseDialog {

    private StoreItem storeItem;
    private Unbinder unbinder;

    private Context context;

    @BindView(R.id.headwear_preview_av_avatar)
    AvatarView mAvatarAv;
    @BindView(R.id.headwear_preview_iv_left_shoulder)
    AppCompatImageView mLeftShoulderIv;
    @BindView(R.id.headwear_preview_iv_right_shoulder)
    AppCompatImageView mRightShoulderIv;
    @BindView(R.id.headwear_preview_ll_shoulder)
    LinearLayoutCompat mShoulderLl;

    /**
     * Prefers the SVGA URL; a null or empty one falls back to the static icon.
     */
    private String getHeadwearUrl() {
        String url = storeItem.getSvgaUrl();
        String icon = storeItem.getIcon();
        return TextUtils.isEmpty(url) ? icon : url;
    }

    private void readArguments() {
        // The context is captured here and used later for the Dialog and the screen width.
        context = getContext();

        Bundle bundle = getArguments();
        if (bundle != null) {
            storeItem = bundle.getParcelable("store_item");
        }
    }

    private void loadImages() {
        // The avatar comes from UserManager's current user; the headwear comes from the previewed
        // item.
        String avatar = UserManager.getInstance().getUser().getAvatar();
        mAvatarAv.setPendantAndAvatar(getHeadwearUrl(), avatar);

        String lShoulder = storeItem.getLeftShoulder();
        String rShoulder = storeItem.getRightShoulder();
        // Both shoulders are required; if either is empty the row is INVISIBLE, not GONE, so it
        // keeps its space and the dialog height does not change.
        if(TextUtils.isEmpty(lShoulder) || TextUtils.isEmpty(rShoulder)) {
            mShoulderLl.setVisibility(View.INVISIBLE);
        } else {
            mShoulderLl.setVisibility(View.VISIBLE);

            new ImageLoader.Builder(getContext()).build().loadUrl(lShoulder, mLeftShoulderIv);
            new ImageLoader.Builder(getContext()).build().loadUrl(rShoulder, mRightShoulderIv);
        }
    }

    public static HeadwearPreviewDialog newInstance(StoreItem storeItem) {
        Bundle args = new Bundle();
        args.putParcelable("store_item", storeItem);
        HeadwearPreviewDialog fragment = new HeadwearPreviewDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void adjustShoulderSize() {
        int screenWidth = ScreenUtil.getScreenWidth(context);
        // Each shoulder takes half the screen width minus a 15dp gap. For example, at 1080px wide
        // with 15dp as 45px: (1080 - 45) / 2 = 517, and 517 * 56 / 180 = 160 after integer
        // division.
        int halfWidth = (screenWidth - DensityUtil.dpToPx(15)) / 2;
        // 预览界面肩膀大小保持 180*56 的比例。
        int height = halfWidth * 56 / 180;
        // Edits the view's existing LayoutParams in place; requestLayout makes the new size take
        // effect.
        ViewGroup.LayoutParams layoutParams = mLeftShoulderIv.getLayoutParams();
        layoutParams.width = halfWidth;
        layoutParams.height = height;
        mLeftShoulderIv.requestLayout();

        layoutParams = mRightShoulderIv.getLayoutParams();
        layoutParams.width = halfWidth;
        layoutParams.height = height;
        mRightShoulderIv.requestLayout();
    }

    @OnClick(R.id.headwear_preview_tv_exit)
    void onClick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readArguments();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View root = View.inflate(getActivity(), R.layout.dialog_store_headwear_preview, null);
        unbinder = ButterKnife.bind(this, root);

        // Cancelable by the back key and by touching outside the dialog.
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // Full width with height wrapping the content, pinned to the bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        // Sizing runs before the images load, so they are drawn into the final bounds.
        adjustShoulderSize();

        loadImages();

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding clears the bound view fields; unbinder is null if the dialog was never
        // created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
