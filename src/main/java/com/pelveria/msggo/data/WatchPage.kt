/*
 * Maps a watch page's JSON onto Kotlin types for Gson: a zone id plus a list of sections, each an
 * instance of the sealed PageSection. The base class holds the optional section title. Each
 * subclass stores its "items" array as a differently named, typed list.
 */
package com.pelveria.msggo.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WatchPage(
    @SerializedName("zone_id")
    val zoneId: String,
    @SerializedName("sections")
    val pageSections: List<PageSection>
) {
    /**
     * Subclasses call PageSection() with no arguments, so sectionTitle defaults to null unless
     * deserialization fills the base field from "title".
     */
    sealed class PageSection(
        @SerializedName("title")
        val sectionTitle: String? = null
    ) {

        data class VodSection(
            @SerializedName("items")
            val vodItems: List<EpisodeItem>
        ) : PageSection()

        data class ShowSection(
            @SerializedName("items")
            val showItems: List<ShowItem>
        ) : PageSection()

        data class CountdownSection(
            @SerializedName("items")
            val countdownItems: List<EpisodeItem>
        ) : PageSection()

        data class TeamAlertsSection(
            @SerializedName("items")
            val teamIds: List<String>
        ) : PageSection()

        /**
         * The field has the same name and element type as VodSection's, so only the class tells
         * live and on-demand sections apart.
         */
        data class LiveSection(
            @SerializedName("items")
            val vodItems: List<EpisodeItem>
        ) : PageSection()

        // For sections we don't support yet
        data class UnrecognizedSection(
            val type: String = "unrecognized"
        ) : PageSection()
    }

    /**
     * Only title and heroCloudinaryId are declared nullable; description, cloudinary_id and
     * feed_url are typed as always present.
     */
    data class ShowItem(
        @SerializedName("id")
        val itemId: Int,
        @SerializedName("position")
        val itemPosition: Int,
        @SerializedName("title")
        val title: String?,
        @SerializedName("description")
        val showDescription: String,
        @SerializedName("hero_cloudinary_id")
        val heroCloudinaryId: String?,
        @SerializedName("cloudinary_id")
        val cloudinaryId: String,
        @SerializedName("feed_url")
        val showFeedUrl: String
    ) : Serializable
}
