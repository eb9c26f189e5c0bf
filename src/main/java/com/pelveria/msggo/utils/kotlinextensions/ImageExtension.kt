/*
 * Loads Cloudinary images into ImageViews through Glide. Both loaders start from the same
 * transformation with automatic quality and format. loadWithCloudinary also asks Cloudinary for a
 * URL sized to the view, while loadWithCloudinaryFullSize builds the URL directly. Both end in
 * download.
 */
package com.pelveria.msggo.utils.kotlinextensions

import android.annotation.SuppressLint
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cloudinary.Transformation
import com.cloudinary.android.MediaManager

fun ImageView.loadWithCloudinary(publicId: String? = "blank", autoFill: Boolean = false, circleCrop : Boolean = false) {
    var requestOptions: RequestOptions? = null
    val cloudinaryDefaultTransformation = getDefaultCloudinaryTransformation()
    // With autoFill the image is cropped to fill the view's box; otherwise 'fit' keeps the whole
    // image inside it.
    var crop = "fit"
    val cloudinaryUrlBuilder = MediaManager.get().url()
        .transformation(cloudinaryDefaultTransformation)
    if (circleCrop) requestOptions = RequestOptions().circleCrop()
    if (autoFill) {
        crop = "fill"
    }
    // Width and height both follow the view, in steps of 100 pixels, with centred gravity; a null
    // generated URL skips the load.
    MediaManager.get().responsiveUrl(true, true, crop, "center")
        .stepSize(100).generate(cloudinaryUrlBuilder, this) { url ->
            url.generate(publicId)?.also {
                download(it, requestOptions)
            }
        }
}

fun ImageView.loadWithCloudinaryFullSize(publicId: String) {
    val cloudinaryDefaultTransformation = getDefaultCloudinaryTransformation()
    val url = MediaManager.get().url()
        .transformation(cloudinaryDefaultTransformation).generate(publicId)

    download(url)
}

@SuppressLint("CheckResult")
fun ImageView.download(url: String, requestOptions: RequestOptions? = null) {

    val isRequestOptionsPresent = requestOptions != null

    // Force https for the image url.
    val updatedUrl = url.replace("http:", "https:")
    val builder = Glide.with(context)
        .load(updatedUrl)

    if (isRequestOptionsPresent) {
        builder.apply(requestOptions!!)
    }
    builder.into(this)
}

fun getDefaultCloudinaryTransformation() : Transformation<*> {
    return MediaManager.get().url().transformation()
        .quality("auto")
        .fetchFormat("auto")
}
