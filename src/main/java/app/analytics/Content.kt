/*
 * Converts a media source into a miscellaneous analytics content record carrying its id,
 * content-type name and title in the requested language.
 */
package app.analytics

import app.playback.state.MediaSource
import app.playback.state.title
import com.ixletor.vstb7.analytics.model.Content
import com.ixletor.vstb7.analytics.model.MiscellaneousContent

fun MediaSource.toAnalyticsContent(languageCode: String): Content {
    val title = metadata.title(languageCode)
    return MiscellaneousContent(
        id,
        contentType.name,
        title,
        ""
    )
}
