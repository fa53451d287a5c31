/*
 * Fixed catalogue of face effects, each carrying a name, icon resource, bundle asset path, max
 * face count, type and description id that toEffect copies into an Effect. EffectNone has an empty
 * path, max face 1 and type 0, while the others point at assets under effect/ with max face 2 and
 * type 1.
 */
package com.tt.tomato.filter;

import com.tt.tomato.R;
import com.tt.tomato.faceunity.entity.Effect;

import java.util.ArrayList;

public enum EffectEnum {
    //1.没有滤镜效果
    EffectNone("none", R.drawable.ic_delete_all, "", 1, 0, 0),

    //2. 特效目录
    Effect_cat_sparks("cat_sparks", R.drawable.ic_fu_cat_sparks, "effect/cs.bundle", 2, 1, 0),
    Effect_chalk_cat("chalk_cat", R.drawable.ic_fu_chalk_cat, "effect/cc.bundle", 2, 1, 0),

    Effect_happy_rabbi("happy_rabbi", R.drawable.ic_fu_happy_rabbi, "effect/hr.bundle", 2, 1, 0),
    ;

    private String bundleName;
    private int iconId;
    private String bundlePath;
    private int maxFace;
    private int type;
    private int descId;


    EffectEnum(String bundleName, int iconId, String bundlePath, int maxFace, int type, int descId) {
        this.bundleName = bundleName;
        this.iconId = iconId;
        this.bundlePath = bundlePath;
        this.maxFace = maxFace;
        this.type = type;
        this.descId = descId;
    }

    public Effect toEffect() {
        return new Effect(bundleName, iconId, bundlePath, maxFace, type, descId);
    }

    /**
     * Builds one Effect per constant in declaration order, so four entries with EffectNone at
     * index 0.
     */
    public static ArrayList<Effect> toEffectList() {
        EffectEnum[] ees = EffectEnum.values();
        ArrayList<Effect> effects = new ArrayList<>(ees.length);
        for (EffectEnum ee : ees) {
            effects.add(ee.toEffect());
        }
        return effects;
    }
}
