package app.image

import android.content.Context
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult

/** Whether the image at [url] can be loaded; false for a null url or a failed load. */
suspend fun ImageLoader.isImageAvailable(context: Context, url: String?): Boolean =
    url != null && execute(ImageRequest.Builder(context).data(url).build()) is SuccessResult
