/*
 * Holds typed references to the views of the widget_main_bottom_navigator layout. Each of the
 * home, message, follow and mine tabs has a ConstraintLayout container, an image icon, an SVGA
 * animation view and a text label, and the layout adds a live SVGA view, a message count text and
 * a me dot text. inflate creates the layout and hands its root to bind. bind looks up all nineteen
 * child views by id in a fixed order and passes them to the private constructor. Callers then
 * reach the views through the public final fields and the root through getRoot.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.tt.tomato.R;

public final class WidgetMainBottomNavigatorBinding implements ViewBinding {
    /**
     * The layout's own root; bind casts the view it receives to this type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The label fields are bound from the tv_tab_* ids (homeLabel from tv_tab_home, msgLabel from
     * tv_tab_msg, and so on), so the field names differ from the layout ids.
     */
    @NonNull
    public final AppCompatTextView homeLabel;

    @NonNull
    public final AppCompatTextView msgLabel;

    @NonNull
    public final AppCompatTextView followLabel;

    @NonNull
    public final AppCompatTextView mineLabel;

    /**
     * The SVGA fields are bound from the svga_* ids, and the icon fields from the iv_tab_* ids.
     */
    @NonNull
    public final SVGAImageView homeSvga;

    @NonNull
    public final SVGAImageView msgSvga;

    @NonNull
    public final AppCompatImageView homeIcon;

    @NonNull
    public final AppCompatImageView msgIcon;

    /**
     * Bound from tv_msg_count; it is a text view, so the count is set as text.
     */
    @NonNull
    public final AppCompatTextView msgCount;

    /**
     * Bound from svga_live; unlike the four tabs, it has no matching icon, label or container
     * field.
     */
    @NonNull
    public final SVGAImageView liveSvga;

    /**
     * The container fields are bound from the cl_* ids: homeLayout from cl_home, followLayout from
     * cl_follow, and so on.
     */
    @NonNull
    public final ConstraintLayout homeLayout;

    @NonNull
    public final SVGAImageView followSvga;

    @NonNull
    public final AppCompatImageView followIcon;

    @NonNull
    public final ConstraintLayout followLayout;

    @NonNull
    public final ConstraintLayout msgLayout;

    @NonNull
    public final AppCompatImageView mineIcon;

    @NonNull
    public final SVGAImageView mineSvga;

    @NonNull
    public final ConstraintLayout mineLayout;

    /**
     * Bound from tv_me_dot.
     */
    @NonNull
    public final AppCompatTextView meDot;

    /**
     * The parameters follow the layout ids in alphabetical order (cl_, iv_tab_, svga_, tv_), and
     * the argument order in bind must match exactly. Many parameters share a type, so swapping two
     * of them would still compile and would put the wrong view in a field.
     */
    private WidgetMainBottomNavigatorBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull ConstraintLayout cl_follow, @NonNull ConstraintLayout cl_home, @NonNull ConstraintLayout cl_mine, @NonNull ConstraintLayout cl_msg, @NonNull AppCompatImageView iv_tab_follow,
                                             @NonNull AppCompatImageView iv_tab_home, @NonNull AppCompatImageView iv_tab_mine, @NonNull AppCompatImageView iv_tab_msg, @NonNull SVGAImageView svga_follow, @NonNull SVGAImageView svga_home,
                                             @NonNull SVGAImageView svga_live, @NonNull SVGAImageView svga_mine, @NonNull SVGAImageView svga_msg,
                                             @NonNull AppCompatTextView tv_me_dot, @NonNull AppCompatTextView tv_msg_count, @NonNull AppCompatTextView tv_tab_follow, @NonNull AppCompatTextView tv_tab_home, @NonNull AppCompatTextView tv_tab_mine,
                                             @NonNull AppCompatTextView tv_tab_msg) {
        this.rootView = rootView;
        this.followLayout = cl_follow;
        this.homeLayout = cl_home;
        this.mineLayout = cl_mine;
        this.msgLayout = cl_msg;
        this.followIcon= iv_tab_follow;
        this.homeIcon= iv_tab_home;
        this.mineIcon= iv_tab_mine;
        this.msgIcon= iv_tab_msg;
        this.followSvga= svga_follow;
        this.homeSvga= svga_home;
        this.liveSvga= svga_live;
        this.mineSvga= svga_mine;
        this.msgSvga= svga_msg;
        this.meDot= tv_me_dot;
        this.msgCount= tv_msg_count;
        this.followLabel= tv_tab_follow;
        this.homeLabel= tv_tab_home;
        this.mineLabel= tv_tab_mine;
        this.msgLabel= tv_tab_msg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view that bind received, already cast to ConstraintLayout.
        return rootView;
    }

    @NonNull
    public static WidgetMainBottomNavigatorBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching, because LayoutInflater would
        // otherwise return the parent, and bind needs the layout's own root. Attaching is done by
        // hand below.
        View root = inflater.inflate(R.layout.widget_main_bottom_navigator, parent, false);
        // When attachToParent is true, parent must be non-null for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // Returns the finished binding, or lets bind's NullPointerException propagate if the
        // layout lacks a required id.
        return bind(root);
    }

    @NonNull
    public static WidgetMainBottomNavigatorBinding bind(@NonNull View rootView) {
        // Before each lookup, id is set to that lookup's id, so when a lookup returns null and
        // control falls out of the nesting, the exception names that view. For example, if
        // cl_follow and cl_home exist but cl_mine does not, id is R.id.cl_mine at the throw.
        int id=R.id.cl_follow;
        // Each lookup runs only after all earlier ones have succeeded, so if several views are
        // absent, only the first one in this order is reported.
        ConstraintLayout followLayout = ViewBindings.findChildViewById(rootView, R.id.cl_follow);
        if (followLayout != null) {
            id=R.id.cl_home;
            ConstraintLayout homeLayout = ViewBindings.findChildViewById(rootView, R.id.cl_home);
            if (homeLayout != null) {
                id=R.id.cl_mine;
                ConstraintLayout mineLayout = ViewBindings.findChildViewById(rootView, R.id.cl_mine);
                if (mineLayout != null) {
                    id=R.id.cl_msg;
                    ConstraintLayout msgLayout = ViewBindings.findChildViewById(rootView, R.id.cl_msg);
                    if (msgLayout != null) {
                        id=R.id.iv_tab_follow;
                        AppCompatImageView followIcon = ViewBindings.findChildViewById(rootView, R.id.iv_tab_follow);
                        if (followIcon != null) {
                            id=R.id.iv_tab_home;
                            AppCompatImageView homeIcon = ViewBindings.findChildViewById(rootView, R.id.iv_tab_home);
                            if (homeIcon != null) {
                                id=R.id.iv_tab_mine;
                                AppCompatImageView mineIcon = ViewBindings.findChildViewById(rootView, R.id.iv_tab_mine);
                                if (mineIcon != null) {
                                    id=R.id.iv_tab_msg;
                                    AppCompatImageView msgIcon = ViewBindings.findChildViewById(rootView, R.id.iv_tab_msg);
                                    if (msgIcon != null) {
                                        id=R.id.svga_follow;
                                        SVGAImageView followSvga = ViewBindings.findChildViewById(rootView, R.id.svga_follow);
                                        if (followSvga != null) {
                                            id=R.id.svga_home;
                                            SVGAImageView homeSvga = ViewBindings.findChildViewById(rootView, R.id.svga_home);
                                            if (homeSvga != null) {
                                                id=R.id.svga_live;
                                                SVGAImageView liveSvga = ViewBindings.findChildViewById(rootView, R.id.svga_live);
                                                if (liveSvga != null) {
                                                    id=R.id.svga_mine;
                                                    SVGAImageView mineSvga = ViewBindings.findChildViewById(rootView, R.id.svga_mine);
                                                    if (mineSvga != null) {
                                                        id=R.id.svga_msg;
                                                        SVGAImageView msgSvga = ViewBindings.findChildViewById(rootView, R.id.svga_msg);
                                                        if (msgSvga != null) {
                                                            id=R.id.tv_me_dot;
                                                            AppCompatTextView meDot = ViewBindings.findChildViewById(rootView, R.id.tv_me_dot);
                                                            if (meDot != null) {
                                                                id=R.id.tv_msg_count;
                                                                AppCompatTextView msgCount = ViewBindings.findChildViewById(rootView, R.id.tv_msg_count);
                                                                if (msgCount != null) {
                                                                    id=R.id.tv_tab_follow;
                                                                    AppCompatTextView followLabel = ViewBindings.findChildViewById(rootView, R.id.tv_tab_follow);
                                                                    if (followLabel != null) {
                                                                        id=R.id.tv_tab_home;
                                                                        AppCompatTextView homeLabel = ViewBindings.findChildViewById(rootView, R.id.tv_tab_home);
                                                                        if (homeLabel != null) {
                                                                            id=R.id.tv_tab_mine;
                                                                            AppCompatTextView mineLabel = ViewBindings.findChildViewById(rootView, R.id.tv_tab_mine);
                                                                            if (mineLabel != null) {
                                                                                id=R.id.tv_tab_msg;
                                                                                AppCompatTextView msgLabel = ViewBindings.findChildViewById(rootView, R.id.tv_tab_msg);
                                                                                if (msgLabel != null) {
                                                                                    // Reached only when all nineteen lookups return
                                                                                    // views. The cast throws ClassCastException if the
                                                                                    // bound view is not a ConstraintLayout.
                                                                                    return new WidgetMainBottomNavigatorBinding((ConstraintLayout) rootView,
                                                                                            followLayout, homeLayout, mineLayout, msgLayout, followIcon, homeIcon,
                                                                                            mineIcon, msgIcon, followSvga, homeSvga, liveSvga, mineSvga, msgSvga,
                                                                                            meDot, msgCount, followLabel, homeLabel, mineLabel, msgLabel);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into a full name of the form package:id/entry, e.g.
        // ending in id/cl_mine in the example above, so the message shows a readable id rather
        // than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
