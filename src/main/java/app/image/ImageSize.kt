/*
 * Enumerates three image size levels, from regular to extra large.
 */
package app.image

enum class ImageSize {
    REGULAR, LARGE, XLARGE
}
