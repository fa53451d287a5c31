@file:JvmName("ExKt")
@file:JvmMultifileClass

package com.tt.tomato.ktex

import android.content.Context
import android.widget.ImageView
import com.tt.tomato.R
import com.tt.tomato.loader.image.ImageLoader

/**
 * Loads url into this view through ImageLoader. A placeholder or error of -1 shows none; a null
 * context or url loads nothing.
 */
fun ImageView.loadImage(context: Context?, url: Any?, placeholder: Int = -1, error: Int = -1) {
    ImageLoader.loadWithSize(context, url, placeholder, error, this)
}

fun ImageView.loadImageUrl(context: Context?, url: Any?) = loadImage(context, url)

fun ImageView.loadImageInto(context: Context?, url: Any?) = loadImage(context, url)

fun ImageView.loadLevelIcon(context: Context?, url: Any?) = loadImage(context, url)

fun ImageView.loadImageWithPlaceholders(
    context: Context?,
    imageUrl: Any?,
    placeholderResId: Int,
    errorResId: Int
) = loadImage(context, imageUrl, placeholderResId, errorResId)

/**
 * Loads an avatar cropped to a circle, with the default avatar while loading and on failure.
 */
fun ImageView.loadAvatar(
    context: Context?,
    url: Any?,
    placeholder: Int = R.drawable.ic_avatar_default,
    error: Int = R.drawable.ic_avatar_default
) {
    ImageLoader.loadCircle(context, url, placeholder, error, this)
}
