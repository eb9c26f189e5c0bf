/*
 * Parses strings such as "0-16x9" into an aspect ratio and an image type, falling back to a 16x9
 * poster.
 */
package app.image

data class ImageData(
    var aspectRatio: AspectRatio,
    var imageType: ImageType
) {
    companion object {
        val Default = ImageData(AspectRatio.AR16x9, ImageType.Poster)
        /**
         * Requires one digit, a dash, digits, "x", then digits.
         */
        val imageDataFormatRegex = "^[0-9]-\\d+x[0-9]\\d*\$".toRegex()

        /**
         * For "3-1x1", dropping "3-" leaves "1x1" for the ratio, and "3" becomes the type.
         */
        fun from(dataString: String) = if (imageDataFormatRegex.matches(dataString)) {
            ImageData(
                AspectRatio.from(
                    dataString.drop(2)
                ),
                ImageType.from(
                    dataString.substring(0, 1)
                )
            )
        } else Default
    }
}
