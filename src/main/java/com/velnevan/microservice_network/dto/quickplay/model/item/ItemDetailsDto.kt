/*
 * Decodes catalog item JSON into one of two shapes, chosen by the value under the "cty" key rather
 * than by a class discriminator. The nested serializer reads "cty" from the raw JSON object and
 * passes it to PlaybackType.from. The airing result routes the payload to EpgSchedule, and every
 * other result routes it to Generic. Both classes map the same short wire keys onto readable
 * property names and expose a shared set of properties through the interface. Callers can read
 * those without checking the subtype, and they reach subtype-only fields through a type check.
 */
package com.velnevan.microservice_network.dto.quickplay.model.item

import app.content.PlaybackType
import com.velnevan.microservice_network.dto.quickplay.model.EntitlementDto
import com.velnevan.microservice_network.dto.quickplay.model.LocalizationDto
import com.velnevan.microservice_network.dto.quickplay.model.LocalizationMultiDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.JsonContentPolymorphicSerializer

/**
 * Because the serializer is attached to the interface itself, every property or list element typed
 * as ItemDetailsDto is decoded through ItemDetailsSerializer. The default sealed-class
 * polymorphism is not used, so the JSON needs no class discriminator field and the subtype is
 * inferred from content. Encoding an instance writes the concrete subclass's fields without adding
 * a type field. The "cty" key itself is an ordinary property, contentType, on both subclasses, so
 * it round-trips like any other field.
 */
@Serializable(with = ItemDetailsDto.ItemDetailsSerializer::class)
sealed interface ItemDetailsDto {

    /**
     * Extends JsonContentPolymorphicSerializer, whose only hook is selectDeserializer. The library
     * first parses the whole item into a JsonElement tree, then calls selectDeserializer, then
     * decodes that same tree with the returned serializer. This means the "cty" lookup sees the
     * complete object regardless of key order. The base class only works with the kotlinx Json
     * format, so decoding ItemDetailsDto through another format fails. It is a singleton object
     * with no state, so one instance serves every decode.
     */
    object ItemDetailsSerializer : JsonContentPolymorphicSerializer<ItemDetailsDto>(ItemDetailsDto::class) {

        /**
         * Returns a serializer but does not decode anything itself, so it must not throw for
         * ordinary payloads. Any exception here aborts the whole item. Subtype-specific field
         * errors surface later, when the chosen serializer reads the tree. The return type is
         * KSerializer<out ItemDetailsDto>, so any future branch must return a serializer for a
         * type that implements this interface. Each call depends only on the element passed in, so
         * the same JSON always selects the same subclass.
         */
        override fun selectDeserializer(element: JsonElement): KSerializer<out ItemDetailsDto> {
            // jsonObject throws IllegalArgumentException when the item is not a JSON object, such
            // as an array or a literal null. A missing "cty" key makes the lookup return null, and
            // the elvis operator turns that into an empty string. A JSON null under "cty" is a
            // JsonNull primitive whose content is the text "null". A number such as 5 gives the
            // text "5". An object or array under "cty" makes jsonPrimitive throw. Whatever string
            // results is passed unchanged to PlaybackType.from.
            val eventType = element.jsonObject["cty"]?.jsonPrimitive?.content ?: ""

            // Decide the appropriate deserializer based on `eventType`
            return when (PlaybackType.from(eventType)) {
                // Only the AiringType result selects EpgSchedule, and every other result,
                // including any types added later, falls through to Generic. For example,
                // {"id":"a1","cty":"x"} yields the string "x". Unless PlaybackType.from("x")
                // returns AiringType, that item decodes as Generic. The choice matters because the
                // two classes disagree on field shapes. "ch" must be an object decoded as
                // EpgChannelDto in EpgSchedule but a plain string in Generic. "id" is required and
                // non-null only in EpgSchedule. A payload sent to the wrong class therefore fails
                // at those keys.
                PlaybackType.AiringType -> EpgSchedule.serializer()
                else -> Generic.serializer()
            }
        }

    }

    val externalId: String?
    val genres: List<LocalizationMultiDto>?
    val imageAssets: List<String>?
    val longDescription: List<LocalizationDto>?
    val networkName: String?
    val zones: List<String>?
    val entitlements: List<EntitlementDto>?
    val contentType: String?
    val description: List<LocalizationDto>?
    val id: String?
    val title: List<LocalizationDto>?
    val keywords: List<LocalizationDto>?
    val storefrontType: String?

    @Serializable
    class EpgSchedule(
        override val id: String,
        val key: String?,
        val allowDownload: Boolean?,
        @SerialName("ty") override val storefrontType: String?,
        @SerialName("urn") val resourceName: String?,
        @SerialName("st") val publicationStatus: String?,
        @SerialName("cty") override val contentType: String?,
        @SerialName("pkg_id") val packageId: String?,
        @SerialName("ex_id") override val externalId: String?,
        @SerialName("lon") override val title: List<LocalizationDto>?,
        @SerialName("losn") val teamShortTitle: List<LocalizationDto>?,
        @SerialName("ia") override val imageAssets: List<String>?,
        @SerialName("rat") val rating: List<RatingDto>?,
        @SerialName("net") override val networkName: String?,
        @SerialName("ent") override val entitlements: List<EntitlementDto>?,
        @SerialName("tg") val tags: List<String>?,
        @SerialName("pn") val providerName: String?,
        @SerialName("dp") val drmProvider: String?,
        @SerialName("lod") override val description: List<LocalizationDto>?,
        @SerialName("lold") override val longDescription: List<LocalizationDto>?,
        @SerialName("log") override val genres: List<LocalizationMultiDto>?,
        @SerialName("lok") override val keywords: List<LocalizationDto>?,
        @SerialName("zn") override val zones: List<String>?,
        @SerialName("ct") val createdDateTime: String?,
        @SerialName("ut") val updatedDateTime: String?,
        @SerialName("as") val approvalStatus: String?,
        @SerialName("ccs") val assetCmsStatus: String?,
        @SerialName("ed_dt") val catalogAvailabilityEndDateTime: String?,
        @SerialName("st_dt") val catalogAvailabilityStartDateTime: String?,
        @SerialName("lotg") val localizedTags: List<LocalizationDto>?,
        @SerialName("lwe") val licenseWindowEnd: String?,
        @SerialName("lws") val licenseWindowStart: String?,
        @SerialName("locs") val localizedCast: List<CastDto>?,
        @SerialName("locr") val localizedCrew: List<PersonDto>?,
        @SerialName("lowr") val localizedWriter: List<PersonDto>?,
        @SerialName("lodr") val localizedDirector: List<PersonDto>?,
        @SerialName("snum") val seasonNumber: Int?,
        @SerialName("epnum") val episodeNumber: Int?,
        @SerialName("stl_id") val seriesId: String?,
        @SerialName("setl_id") val seasonId: String?,
        @SerialName("lostl") val localizedSeriesTitle: List<LocalizationDto>?,
        @SerialName("losetl") val localizedSeasonTitle: List<LocalizationDto>?,
        @SerialName("r") val releaseYear: Int?,
        @SerialName("rt") val runtimeInSeconds: Int?,
        @SerialName("adv") val advisory: List<String>?,
        @SerialName("aw") val award: List<AwardDto>?,
        @SerialName("cc") val closedCaptioning: String?,
        @SerialName("vq") val videoQuality: String?,
        @SerialName("aq") val audioQuality: String?,
        @SerialName("mar") val markers: List<MarkerDto>?,
        @SerialName("dfs") val downloadFileSize: List<DownloadFileSizeDto>?,
        @SerialName("nu") val navigationURI: String?,
        @SerialName("spg") val spriteGridImages: List<SpriteGridImagesDto>?,
        val gameId: String?,
        @SerialName("src_id") val sourceId: String?,
        @SerialName("cs") val callSign: String?,
        @SerialName("cn") val channelNumber: Int?,
        @SerialName("de") val isDVREnabled: Boolean?,
        @SerialName("dd") val durationDVR: Int?,
        @SerialName("dap") val dynamicAdProvider: List<DynamicAdProviderDto>?,
        @SerialName("ae") val adEnabled: String?,
        @SerialName("pgm_ty") val programType: String?,
        @SerialName("pgm_sub_ty") val programSubType: String?,
        @SerialName("tm") val teamInformation: List<TeamInformationDto>?,
        @SerialName("vn_lon") val venueLocalizedName: List<LocalizationDto>?,
        @SerialName("vn_c") val venueCity: String?,
        @SerialName("vn_con") val venueCountry: String?,
        @SerialName("ex_gm_sts_id") val gameStatsExtId: String?,
        @SerialName("spt_ty") val sportType: String?,
        @SerialName("spt_lg") val sportLeague: String?,
        @SerialName("ev_st_dt") val eventStart: String?,
        @SerialName("ev_ed_dt") val eventEnd: String?,
        @SerialName("ev_chty") val channelType: String?,
        @SerialName("cid") val primaryChannelId: String?,
        @SerialName("cids") val parentChannelId: List<String>?,
        @SerialName("ch") val channel: EpgChannelDto?,
        @SerialName("sc_st_dt") val scheduleStart: String?,
        @SerialName("sc_ed_dt") val scheduleEnd: String?,
        @SerialName("cup") val adCuePoint: List<AdCuePointDto>?,
        @SerialName("eid") val eventId: String?,
        @SerialName("dur") val durationInMinutes: Int?,
        @SerialName("pgm_id") val programId: String?,
        @SerialName("pgm") val program: ProgramTypeDto?,
        @SerialName("ev_feat") val featureEvent: String?,
        @SerialName("ev_live") val liveEvent: String?,
        @SerialName("net_id") val networkIdentifier: Int?,
        @SerialName("ca_ty") val categoryType: String?,
        @SerialName("ep_ty") val episodeType: String?,
        @SerialName("loen") val localizedEventTitle: List<LocalizationDto>?,
        @SerialName("loepn") val localisedEpisodeTitle: List<LocalizationDto>?,
        @SerialName("p_clr") val primaryTeamColor: String?,
        @SerialName("p_losn") val localisedTeamShortName: List<LocalizationDto>?,
        @SerialName("tv_pc") val purchaseConfiguration: List<PurchaseConfigurationDto>?,
        @SerialName("pt") val purchaseType: String?,
        @SerialName("hm_tm") val homeTeam: String?,
        @SerialName("aw_tm") val awayTeam: String?,
        @SerialName("gm_tm") val gameTeams: List<String>?,
        @SerialName("lck") val lock: Boolean?,
        @SerialName("tid") val teamIdentifier: String?,
        @SerialName("tc") val teamCode: String?,
        @SerialName("ex_tm_sts_id") val teamStatsExternalIdentifier: String?,
        @SerialName("tr") val teamRegionName: String?,
        @SerialName("trc") val teamRegionCode: String?,
        @SerialName("tclr") val teamColor: String?
    ) : ItemDetailsDto

    @Serializable
    class Generic(
        @SerialName("id")
        override val id: String?,
        @SerialName("key")
        val key: String?,
        @SerialName("allowDownload")
        val allowDownload: Boolean?,
        @SerialName("ty")
        override val storefrontType: String?,
        @SerialName("urn")
        val resourceName: String?,
        @SerialName("st")
        val publicationStatus: String?,
        @SerialName("cty")
        override val contentType: String?,
        @SerialName("pkg_id")
        val packageId: String?,
        @SerialName("ex_id")
        override val externalId: String?,
        @SerialName("lon")
        override val title: List<LocalizationDto>?,
        @SerialName("losn")
        val teamShortTitle: List<LocalizationDto>?,
        @SerialName("ia")
        override val imageAssets: List<String>?,
        @SerialName("rat")
        val rating: List<RatingDto>?,
        @SerialName("net")
        override val networkName: String?,
        @SerialName("ent")
        override val entitlements: List<EntitlementDto>?,
        @SerialName("tg")
        val tags: List<String>?,
        @SerialName("pn")
        val providerName: String?,
        @SerialName("dp")
        val drmProvider: String?,
        @SerialName("log")
        override val genres: List<LocalizationMultiDto>?,
        @SerialName("lod")
        override val description: List<LocalizationDto>?,
        @SerialName("lold")
        override val longDescription: List<LocalizationDto>?,
        @SerialName("lok")
        override val keywords: List<LocalizationDto>?,
        @SerialName("zn")
        override val zones: List<String>?,
        @SerialName("ct")
        val createdDateTime: String?,
        @SerialName("ut")
        val updatedDateTime: String?,
        @SerialName("as")
        val approvalStatus: String?,
        @SerialName("ccs")
        val assetCmsStatus: String?,
        @SerialName("ed_dt")
        val catalogAvailabilityEndDateTime: String?,
        @SerialName("st_dt")
        val catalogAvailabilityStartDateTime: String?,
        @SerialName("lotg")
        val localizedTags: List<LocalizationDto>?,
        @SerialName("lwe")
        val licenseWindowEnd: String?,
        @SerialName("lws")
        val licenseWindowStart: String?,
        @SerialName("locs")
        val localizedCast: List<CastDto>?,
        @SerialName("locr")
        val localizedCrew: List<PersonDto>?,
        @SerialName("lowr")
        val localizedWriter: List<PersonDto>?,
        @SerialName("lodr")
        val localizedDirector: List<PersonDto>?,
        @SerialName("snum")
        val seasonNumber: Int?,
        @SerialName("epnum")
        val episodeNumber: Int?,
        @SerialName("stl_id")
        val seriesId: String?,
        @SerialName("setl_id")
        val seasonId: String?,
        @SerialName("lostl")
        val localizedSeriesTitle: List<LocalizationDto>?,
        @SerialName("losetl")
        val localizedSeasonTitle: List<LocalizationDto>?,
        @SerialName("r")
        val releaseYear: Int?,
        @SerialName("rt")
        val runtimeInSeconds: Int?,
        @SerialName("adv")
        val advisory: List<String>?,
        @SerialName("aw")
        val award: List<AwardDto>?,
        @SerialName("cc")
        val closedCaptioning: String?,
        @SerialName("vq")
        val videoQuality: String?,
        @SerialName("aq")
        val audioQuality: String?,
        @SerialName("mar")
        val markers: List<MarkerDto>?,
        @SerialName("dfs")
        val downloadFileSize: List<DownloadFileSizeDto>?,
        @SerialName("nu")
        val navigationURI: String?,
        @SerialName("spg")
        val spriteGridImages: List<SpriteGridImagesDto>?,
        @SerialName("spt_ty")
        val sportType: String?,
        @SerialName("spt_lg")
        val sportLeague: String?,
        private val gameId: String?,
        @SerialName("src_id")
        val sourceId: String?,
        @SerialName("cs")
        val callSign: String?,
        @SerialName("cn")
        val channelNumber: Int?,
        @SerialName("de")
        val isDVREnabled: Boolean?,
        @SerialName("dd")
        val durationDVR: Int?,
        @SerialName("dap")
        val dynamicAdProvider: List<DynamicAdProviderDto>?,
        @SerialName("ae")
        val adEnabled: String?,
        @SerialName("pgm_ty")
        val programType: String?,
        @SerialName("pgm_sub_ty")
        val programSubType: String?,
        @SerialName("tm")
        val teamInformation: List<TeamInformationDto>?,
        @SerialName("vn_lon")
        val venueLocalizedName: List<LocalizationDto>?,
        @SerialName("vn_c")
        val venueCity: String?,
        @SerialName("vn_con")
        val venueCountry: String?,
        @SerialName("ex_gm_sts_id")
        val gameStatsExtId: String?,
        @SerialName("ev_st_dt")
        val eventStart: String?,
        @SerialName("ev_ed_dt")
        val eventEnd: String?,
        @SerialName("ev_chty")
        val channelType: String?,
        @SerialName("cid")
        val primaryChannelId: String?,
        @SerialName("cids")
        val parentChannelId: List<String>?,
        @SerialName("ch")
        val copyrightHolder: String?,
        @SerialName("sc_st_dt")
        val scheduleStart: String?,
        @SerialName("sc_ed_dt")
        val scheduleEnd: String?,
        @SerialName("cup")
        val adCuePoint: List<AdCuePointDto>?,
        @SerialName("eid")
        val eventId: String?,
        @SerialName("dur")
        val durationInMinutes: Int?,
        @SerialName("pgm_id")
        val programId: String?,
        @SerialName("pgm")
        val program: ProgramTypeDto?,
        @SerialName("ev_feat")
        val featureEvent: String?,
        @SerialName("ev_live")
        val liveEvent: String?,
        @SerialName("net_id")
        val networkIdentifier: Int?,
        @SerialName("ca_ty")
        val categoryType: String?,
        @SerialName("ep_ty")
        val episodeType: String?,
        @SerialName("loen")
        val localizedEventTitle: List<LocalizationDto>?,
        @SerialName("loepn")
        val localisedEpisodeTitle: List<LocalizationDto>?,
        @SerialName("p_clr")
        val primaryTeamColor: String?,
        @SerialName("p_losn")
        val localisedTeamShortName: List<LocalizationDto>?,
        @SerialName("tv_pc")
        val purchaseConfiguration: List<PurchaseConfigurationDto>?,
        @SerialName("pt")
        val purchaseType: String?,
        @SerialName("hm_tm")
        val homeTeam: String?,
        @SerialName("aw_tm")
        val awayTeam: String?,
        @SerialName("gm_tm")
        val gameTeams: List<String>?,
        @SerialName("lck")
        val lock: Boolean?,
        @SerialName("tid")
        val teamIdentifier: String?,
        @SerialName("tc")
        val teamCode: String?,
        @SerialName("ex_tm_sts_id")
        val teamStatsExternalIdentifier: String?,
        @SerialName("tr")
        val teamRegionName: String?,
        @SerialName("trc")
        val teamRegionCode: String?,
        @SerialName("tclr")
        val teamColor: String?,
    ) : ItemDetailsDto {
        // Hand-written because Generic is a plain class rather than a data class. Its equals and
        // hashCode stay identity-based, and it has no generated copy or component functions. The
        // string lists every constructor property in declaration order, including the private
        // gameId, and prints lists through their standard toString. Adding, renaming or removing a
        // constructor parameter requires editing this template too. Otherwise logged output
        // silently omits or mislabels the field, and nothing fails at compile time except for
        // references to removed names.
        override fun toString(): String =
            "Generic(id=$id, key=$key, allowDownload=$allowDownload, storefrontType=$storefrontType, resourceName=$resourceName, publicationStatus=$publicationStatus, contentType=$contentType, packageId=$packageId, externalId=$externalId, title=$title, teamShortTitle=$teamShortTitle, imageAssets=$imageAssets, rating=$rating, networkName=$networkName, entitlements=$entitlements, tags=$tags, providerName=$providerName, drmProvider=$drmProvider, genres=$genres, description=$description, longDescription=$longDescription, keywords=$keywords, zones=$zones, createdDateTime=$createdDateTime, updatedDateTime=$updatedDateTime, approvalStatus=$approvalStatus, assetCmsStatus=$assetCmsStatus, catalogAvailabilityEndDateTime=$catalogAvailabilityEndDateTime, catalogAvailabilityStartDateTime=$catalogAvailabilityStartDateTime, localizedTags=$localizedTags, licenseWindowEnd=$licenseWindowEnd, licenseWindowStart=$licenseWindowStart, localizedCast=$localizedCast, localizedCrew=$localizedCrew, localizedWriter=$localizedWriter, localizedDirector=$localizedDirector, seasonNumber=$seasonNumber, episodeNumber=$episodeNumber, seriesId=$seriesId, seasonId=$seasonId, localizedSeriesTitle=$localizedSeriesTitle, localizedSeasonTitle=$localizedSeasonTitle, releaseYear=$releaseYear, runtimeInSeconds=$runtimeInSeconds, advisory=$advisory, award=$award, closedCaptioning=$closedCaptioning, videoQuality=$videoQuality, audioQuality=$audioQuality, markers=$markers, downloadFileSize=$downloadFileSize, navigationURI=$navigationURI, spriteGridImages=$spriteGridImages, sportType=$sportType, sportLeague=$sportLeague, gameId=$gameId, sourceId=$sourceId, callSign=$callSign, channelNumber=$channelNumber, isDVREnabled=$isDVREnabled, durationDVR=$durationDVR, dynamicAdProvider=$dynamicAdProvider, adEnabled=$adEnabled, programType=$programType, programSubType=$programSubType, teamInformation=$teamInformation, venueLocalizedName=$venueLocalizedName, venueCity=$venueCity, venueCountry=$venueCountry, gameStatsExtId=$gameStatsExtId, eventStart=$eventStart, eventEnd=$eventEnd, channelType=$channelType, primaryChannelId=$primaryChannelId, parentChannelId=$parentChannelId, copyrightHolder=$copyrightHolder, scheduleStart=$scheduleStart, scheduleEnd=$scheduleEnd, adCuePoint=$adCuePoint, eventId=$eventId, durationInMinutes=$durationInMinutes, programId=$programId, program=$program, featureEvent=$featureEvent, liveEvent=$liveEvent, networkIdentifier=$networkIdentifier, categoryType=$categoryType, episodeType=$episodeType, localizedEventTitle=$localizedEventTitle, localisedEpisodeTitle=$localisedEpisodeTitle, primaryTeamColor=$primaryTeamColor, localisedTeamShortName=$localisedTeamShortName, purchaseConfiguration=$purchaseConfiguration, purchaseType=$purchaseType, homeTeam=$homeTeam, awayTeam=$awayTeam, gameTeams=$gameTeams, lock=$lock, teamIdentifier=$teamIdentifier, teamCode=$teamCode, teamStatsExternalIdentifier=$teamStatsExternalIdentifier, teamRegionName=$teamRegionName, teamRegionCode=$teamRegionCode, teamColor=$teamColor)"
    }

    /**
     * The serialization plugin gives this companion serializer(), which returns the same
     * content-polymorphic object as the annotation above: code that asks the companion for a
     * serializer gets the "cty"-based selection, not a subtype serializer.
     */
    companion object

}
