/*
 * Builds image URLs. Resource images follow baseUrl/image/resourceId/name.ext?width=N, where the
 * name joins the type value and the ratio. Provider logos are baseUrl followed by the lowercased
 * id and the extension.
 */
package app.image

internal const val QUERY_WIDTH = "width"

internal fun imageUrl(
    baseUrl: String,
    resourceId: String,
    aspectRatio: AspectRatio,
    imageType: ImageType,
    widthPx: Int,
    fileExtension: ImageFormat = ImageFormat.JPG
): String = imageUrl(
    baseUrl,
    resourceId,
    imageName(aspectRatio, imageType),
    widthPx,
    fileExtension
)

/**
 * The id is appended directly after baseUrl, with no separator added.
 */
internal fun tvProviderLogoUrl(
    baseUrl: String,
    id: String,
    fileExtension: ImageFormat = ImageFormat.PNG
): String = "$baseUrl${id.lowercase()}.${fileExtension.value}"

/**
 * For example, base "b/", id "r", name "3-1x1", width 300 and JPG give
 * "b/image/r/3-1x1.jpg?width=300".
 */
internal fun imageUrl(
    baseUrl: String,
    resourceId: String,
    imageName: String,
    widthPx: Int,
    fileExtension: ImageFormat
) = baseUrl +
        "image/" +
        resourceId +
        "/$imageName.${fileExtension.value}?$QUERY_WIDTH=$widthPx"

/**
 * Poster at 16x9 gives "0-16x9", the same form that ImageData.from parses.
 */
private fun imageName(
    aspectRatio: AspectRatio,
    imageType: ImageType
) = "${imageType.value}-${aspectRatio.name()}"
