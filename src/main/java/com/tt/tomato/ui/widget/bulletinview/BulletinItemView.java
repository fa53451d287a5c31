/*
 * Displays one bulletin as three parts: the bulletin name as a label, its HTML text as a styled
 * tip, and a circular avatar loaded from the icon URL. The constructor inflates the layout into
 * this view and keeps the three child views, so bind can be called many times to reuse one
 * instance for different bulletins.
 */
package com.tt.tomato.ui.widget.bulletinview;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

import com.tt.tomato.R;
import com.tt.tomato.data.model.Bulletin;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.HtmlImageGetter;

public class BulletinItemView extends FrameLayout {
    private final AppCompatTextView typeText;
    private final AppCompatImageView avatarView;
    private final AppCompatTextView tipsText;

    public BulletinItemView(@NonNull Context context) {
        this(context, null);
    }

    public BulletinItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BulletinItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because this view is passed as the root, the layout's children are attached to this
        // FrameLayout and the returned view is this view itself, so the lookups below search its
        // own subtree.
        View root = inflate(context, R.layout.item_bulletin, this);
        typeText = root.findViewById(R.id.item_bulletin_tv_type);
        avatarView = root.findViewById(R.id.item_bulletin_iv_avatar);
        tipsText = root.findViewById(R.id.item_bulletin_tv_tips);
    }

    public void bind(Bulletin bulletin) {
        typeText.setText(bulletin.getName());
        // A new image getter is built on every bind and given the tip view and a 14dp size
        // converted to pixels. It supplies the drawables for any img tags in the bulletin HTML.
        HtmlImageGetter imageGetter = new HtmlImageGetter(getContext(), tipsText, DensityUtil.dpToPx(14));
        // Legacy mode separates block elements with blank lines. The null tag handler means the
        // framework skips tags it does not support instead of handing them on.
        Spanned spanned = HtmlCompat.fromHtml(bulletin.getHtml(), HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, null);
        tipsText.setText(spanned);

        // The same circular placeholder is shown while the avatar loads and if loading fails, and
        // the loaded image is cropped to a circle to match it.
        new ImageLoader.Builder(getContext())
                .placeholder(R.drawable.bg_placeholder_circle)
                .error(R.drawable.bg_placeholder_circle)
                .circleCrop()
                .build()
                .loadUrl(bulletin.getIcon(), avatarView);
    }
}
