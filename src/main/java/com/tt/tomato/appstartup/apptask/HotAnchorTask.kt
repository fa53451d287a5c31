/*
 * Picks which anchors StartPreload preloads at startup: the first sub-category of the first
 * configured tab, or the hot list when that path is missing.
 */
package com.tt.tomato.appstartup.apptask

import com.tt.tomato.appstartup.preload.StartPreload
import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.data.model.manager.UserManager

class HotAnchorTask : AnchorTask("hot_anchor") {

    override fun run() {
        // With no user, neither the banner flag nor any anchor preload is set.
        if (UserManager.getInstance().getUser() == null) return
        StartPreload.getInstance().isBannerReady = true
        val firstSubCat = StartPreload.getInstance().getAppConfs()?.tabCategories?.getOrNull(0)
            ?.subTabCategories?.getOrNull(0)
        // getOrNull turns a null or empty list into null, so an empty tabCategories leads to
        // loadHotAnchors.
        if (firstSubCat != null) {
            // 预加载第一个tab下第一个子分类的主播
            StartPreload.getInstance().loadCategoryAnchors(firstSubCat)
        } else {
            StartPreload.getInstance().loadHotAnchors()
        }
    }

    override fun isAsync(): Boolean {
        return false
    }

}
