// Stand-in for YYEVA's IEvaFetchResource: the app fills an effect video's image and text slots.
package com.yy.yyeva.inter;

import android.graphics.Bitmap;

import com.yy.yyeva.mix.EvaResource;
import com.yy.yyeva.mix.EvaSrc;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface IEvaFetchResource {
    void setImage(EvaResource resource, Function2<? super Bitmap, ? super EvaSrc.FitType, Unit> result);

    void setText(EvaResource resource, Function1<? super EvaResource, Unit> result);

    void releaseSrc(List<EvaResource> resources);
}
