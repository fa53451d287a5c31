// Stand-in for YYEVA's IEvaFetchResource: the app fills an effect video's image and text slots.
package com.yy.yyeva.inter

import android.graphics.Bitmap
import com.yy.yyeva.mix.EvaResource
import com.yy.yyeva.mix.EvaSrc

interface IEvaFetchResource {
    fun setImage(resource: EvaResource, result: (Bitmap?, EvaSrc.FitType?) -> Unit)
    fun setText(resource: EvaResource, result: (EvaResource) -> Unit)
    fun releaseSrc(resources: List<EvaResource>)
}
