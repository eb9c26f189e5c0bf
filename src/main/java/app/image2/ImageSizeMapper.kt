package app.image2

import app.config.ConfigServiceContract
import coil.map.Mapper
import coil.request.Options
import coil.size.Dimension

/**
 * The app's Coil mapper: an image of the configured resize service
 * (`{imageResizeBaseUrl}image/{id}/{name}.{ext}?width=N`) is asked for at the width Coil loads it
 * at. Other URLs, and loads without a pixel width, pass unchanged.
 */
class ImageSizeMapper(private val configService: ConfigServiceContract) : Mapper<String, String> {
    override fun map(data: String, options: Options): String? {
        val base = configService.getConfig().quickPlay.imageResizeBaseUrl
        val width = (options.size.width as? Dimension.Pixels)?.px ?: return null
        if (base.isEmpty() || !data.startsWith(base + "image/")) return null
        return data.substringBefore('?') + "?width=" + width
    }
}
