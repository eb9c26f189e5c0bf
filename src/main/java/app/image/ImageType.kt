package app.image

sealed class ImageType(val value: Int) {
    data object Poster : ImageType(0)

    data object Logo : ImageType(3)

    data class NotSupported(val type: Int) : ImageType(type)

    companion object {
        // Picks the object subtype whose value matches, otherwise wraps the raw number
        fun from(value: String): ImageType {
            // Reflection skips NotSupported, which has no object instance. "3" gives Logo, "7"
            // gives NotSupported(7), and "a" gives NotSupported(-1).
            return ImageType::class.sealedSubclasses
                    .find { it.objectInstance?.value.toString() == value }
                    ?.objectInstance
                    ?: NotSupported(value.toIntOrNull() ?: -1)
        }

    }
}
