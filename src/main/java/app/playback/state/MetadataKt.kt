/*
 * Per-language text lookups that fall back to an empty string.
 */
package app.playback.state

fun Metadata.description(lang: String): String {
    return description[lang] ?: ""
}

fun Metadata.title(lang: String = "en"): String {
    return title[lang] ?: ""
}
