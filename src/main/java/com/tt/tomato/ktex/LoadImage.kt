package com.tt.tomato.ktex

import android.content.Context
import android.widget.ImageView

// The same loads as the ImageView extensions in ExImage.kt, with the view as first argument.

fun loadImage(imageView: ImageView, context: Context?, url: Any?, placeholder: Int = -1, error: Int = -1) =
    imageView.loadImage(context, url, placeholder, error)

fun loadImageUrl(imageView: ImageView, context: Context?, url: Any?) = imageView.loadImage(context, url)

fun loadCircleImage(imageView: ImageView, context: Context?, url: Any?) = imageView.loadAvatar(context, url)
