/*
 * Binds the level-up dialog's single animation view: the constructor looks it up by id and type
 * and stores it in the dialog, and unbind clears it.
 */
package com.tt.tomato.ui.home.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.tt.tomato.R;

public class LevelUpgradeDialog_ViewBinding implements Unbinder {
    private LevelUpgradeDialog target;

    @UiThread
    public LevelUpgradeDialog_ViewBinding(LevelUpgradeDialog target, View source) {
        this.target = target;

        target.mLevelUpgradeSiv = Utils.findRequiredViewAsType(source, R.id.level_upgrade_siv_level_upgrade, "field 'mLevelUpgradeSiv'", SVGAImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LevelUpgradeDialog target = this.target;
        // A second unbind throws. Clearing the field below is what the dialog's load completion
        // checks before it touches the view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLevelUpgradeSiv = null;
    }
}
