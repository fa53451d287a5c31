/*
 * Full-screen dialog that plays a level-up SVGA animation with the new level drawn into it, then
 * closes itself. newInstance stores the level in the arguments, onCreate reads it back, and
 * onCreateDialog binds the animation view, starts loading the animation from assets and sets a
 * callback that dismisses the dialog when playback finishes. The load completion checks that the
 * view is still bound and not already playing before it builds a drawable carrying the level text
 * and starts the animation.
 */
package com.tt.tomato.ui.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tt.tomato.R;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.util.DensityUtil;

import java.util.Locale;

public class LevelUpgradeDialog extends BaseDialog {
    @BindView(R.id.level_upgrade_siv_level_upgrade)
    SVGAImageView mLevelUpgradeSiv;

    private Unbinder unbinder;

    /**
     * Captured in onCreateDialog and used later by the load completion for assets and strings.
     */
    private Context context;
    /**
     * Read from the arguments in onCreate, so it is restored when the fragment is recreated.
     */
    private int level;

    public static LevelUpgradeDialog newInstance(int level) {
        Bundle args = new Bundle();
        // The key must match the one read in onCreate.
        args.putInt("level", level);

        LevelUpgradeDialog fragment = new LevelUpgradeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects the dialog to be created through newInstance; otherwise getArguments() returns
        // null.
        level = getArguments().getInt("level");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Assigns context inside the call so the completion handler can reuse it.
        View view = View.inflate(context = getContext(), R.layout.dialog_level_upgrade, null);
        unbinder = ButterKnife.bind(this, view);

        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(view);
        // MATCH_PARENT in both directions lets the animation cover the whole window.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Both calls come after binding because they use mLevelUpgradeSiv.
        loadSvga();
        onRepeat();

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            // unbind sets mLevelUpgradeSiv to null, which the load completion checks.
            unbinder.unbind();
        }
    }

    // Dismisses the dialog when the animation reports completion
    private void onRepeat() {
        mLevelUpgradeSiv.setCallback(new SVGACallback() {
            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // dismissAllowingStateLoss does not throw if the host's state was already saved
                // when the animation ends.
                dismissAllowingStateLoss();
            }

            @Override
            public void onRepeat() {

            }
        });
    }

    private void loadSvga() {
        ImageLoader.loadSvgaFromAssets("svga/lu.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {

            }

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Stops if the view was unbound before loading ended, or if an animation is
                // already running, so a repeated completion does not restart playback.
                if (mLevelUpgradeSiv == null || mLevelUpgradeSiv.isAnimating()) {
                    return;
                }
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

                // Draws the level number into the "level" slot of the animation
                TextPaint textPaint = new TextPaint();
                textPaint.setColor(Color.parseColor("#FFFFFF"));
                // 10sp is converted to pixels so the level text follows the user's font scale.
                textPaint.setTextSize(DensityUtil.spToPx(10));
                textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/sspb.otf"));
                // Locale.ENGLISH fixes how the number is formatted whatever the device locale is;
                // level is the only argument given to the format string, and the result fills the
                // slot keyed "level".
                dynamicEntity.setDynamicText(String.format(Locale.ENGLISH, context.getString(R.string.level_format), level), textPaint, "level");

                // Combines the parsed animation with the dynamic text so the level shows during
                // playback.
                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                mLevelUpgradeSiv.setImageDrawable(drawable);
                mLevelUpgradeSiv.startAnimation();
            }
        });
    }

}
