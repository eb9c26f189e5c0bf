/*
 * Holds a provider's display name and image URL as a value type.
 */
package app.tvprovider

data class TvProvider(
    val displayName: String,
    val imageUrl: String,
)
