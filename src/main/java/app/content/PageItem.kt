package app.content

import app.image.ImageData
import app.image.ImageSize
import device.DeviceType2

/**
 * One rail of a page: its localized names, the look of its cards and the items it shows.
 */
data class PageItem(
    val id: String,
    val names: Map<String, String>,
    val textAlpha: Float,
    val imageData: ImageData,
    val displaySize: ImageSize,
    val imageNames: Map<DeviceType2, String>,
    val contentItems: List<ContentItem>,
    val carouselType: RowType,
) {
    fun name(lang: String): String = names[lang] ?: ""

    companion object {
        /** No rail yet: what the screens show before one loads. */
        val empty = PageItem("", emptyMap(), 1f, ImageData.Default, ImageSize.REGULAR, emptyMap(), emptyList(), RowType.CarouselRow)
    }
}
