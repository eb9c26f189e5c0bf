/*
 * Lists image file formats; each value is the extension appended to image URLs.
 */
package app.image

enum class ImageFormat(val value: String) {
    JPG("jpg"),
    PNG("png")
}
