/*
 * Describes what is playing: Default carries per-language title and description maps plus image
 * data, while NoAiring holds only network and zone and inherits the base class's empty defaults.
 */
package app.playback.state

sealed class Metadata(
    open val title: Map<String,String> = mapOf(),
    open val description: Map<String,String> = mapOf(),
    open val imageResizeBaseUrl: String = "",
    open val imageAssets: List<String> = listOf(),
) {
    data class Default(
        override val title: Map<String,String>,
        override val description: Map<String,String>,
        override val imageResizeBaseUrl: String,
        override val imageAssets: List<String>,
    ): Metadata()

    data class NoAiring(
        val networkName: String?,
        val zone: String?
    ): Metadata()
}
