/*
 * Models one scheduled episode as a Room row, a Gson model and a Parcelable at once, so the same
 * instance can be stored, parsed from JSON and passed in an intent. Parcelling writes the whole
 * object as one JSON string, and reading parses that string back, so the two methods must stay in
 * step. The computed properties build display values from the stored fields and keep no state of
 * their own.
 */
package com.pelveria.msggo.data

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.pelveria.msggo.utils.DateUtils
import java.util.Date

/**
 * One episode of a feed (game, show or channel): a row of the episode table, a Gson model of the
 * feeds and a Parcelable for intents (parcelled as its JSON).
 */
@Entity(tableName = "episode")
data class EpisodeItem(
    @PrimaryKey(autoGenerate = true) val episodeItemId: Int? = null,
    val externalId: String? = null,
    val itemId: Int = 0,
    val scheduleId: Long = 0,
    val isFeatured: Boolean = false,
    val isLiveEvent: Boolean = false,
    val startTimeUtc: String? = null,
    val endTimeUtc: String? = null,
    val durationSeconds: Int = 0,
    @ColumnInfo(name = "title") val itemTitle: String? = null,
    val itemCategory: String? = null,
    val itemSubtitle: String? = null,
    val homeTeamName: String? = null,
    val awayTeamName: String? = null,
    val isSimulcast: Boolean = false,
    val showId: Int = 0,
    val showTitle: String? = null,
    val episodeType: String? = null,
    val primaryTeamName: String? = null,
    val homeTeamNameTricode: String? = null,
    val awayTeamNameTricode: String? = null,
    val homeTeamNameLogoId: String? = null,
    val awayTeamNameLogoId: String? = null,
    val cloudinaryId: String? = null,
    val primaryTeamHighlightColorHex: String? = null,
    val league: String? = null,
    val sport: String? = null,
    val itemDescription: String? = null,
    val isAmc: Boolean = false,
    val seasonInformation: String? = null,
    val resourceType: String? = null,
    val episodeTitle: String? = null,
    val network: String? = null,
    val networkId: Int = 0,
    val timeRemaining: Long = 0,
    val startTimeEasternString: String? = null,
    val showGameDetails: Boolean = false,
    val thematicId: String? = null
) : Parcelable {

    enum class EpisodeCategory(val category: String) {
        GAME("game"), SHOW("show")
    }

    // Compares exactly with "game", so a null category, a category in other letter case or any
    // other category is not a game.
    val isGame: Boolean
        get() = itemCategory == EpisodeCategory.GAME.category

    val starttimeDate: Date?
        get() = startTimeUtc?.let { DateUtils.getDateFromUTCString(it) }

    // Gives an empty string instead of null when there is no start time, so callers always get a
    // String.
    val formattedAMPMString: String
        get() = startTimeUtc?.let { DateUtils.getTimeAmPmStringFromUTC(it) } ?: ""

    // The away team comes first: away "A" and home "B" give "A vs B".
    val gameMatchUpTitle: String
        get() = "$awayTeamName vs $homeTeamName"

    // A non-null showTitle wins even when it is empty; only a null showTitle falls back to
    // itemTitle.
    val showItemTitle: String?
        get() = showTitle ?: itemTitle

    fun hasSubtitle(): Boolean = !itemSubtitle.isNullOrEmpty()

    // The null check stops an episode with no primary team and no home team name from counting as
    // home-primary; the away check below does the same.
    val isHomeTeamPrimary: Boolean
        get() = primaryTeamName != null && primaryTeamName == homeTeamName

    val isAwayTeamPrimary: Boolean
        get() = primaryTeamName != null && primaryTeamName == awayTeamName

    // Appends a fixed suffix to the logo id: id "42" gives "42_Dark", and the Light variants give
    // "42_Light".
    val homeTeamDarkLogoString: String
        get() = "${homeTeamNameLogoId}_Dark"

    val awayTeamDarkLogoString: String
        get() = "${awayTeamNameLogoId}_Dark"

    val homeTeamLightLogoString: String
        get() = "${homeTeamNameLogoId}_Light"

    val awayTeamLightLogoString: String
        get() = "${awayTeamNameLogoId}_Light"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // One string holds the whole item, so createFromParcel must read back exactly one string.
        dest.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EpisodeItem> {
        override fun createFromParcel(source: Parcel): EpisodeItem =
            Gson().fromJson(source.readString(), EpisodeItem::class.java)

        override fun newArray(size: Int): Array<EpisodeItem?> = arrayOfNulls(size)
    }
}
