package com.velnevan.microservice_network.dto.quickplay.model.item

import app.content.PlaybackType
import com.velnevan.microservice_network.dto.quickplay.model.EntitlementDto
import com.velnevan.microservice_network.dto.quickplay.model.LocalizationDto
import com.velnevan.microservice_network.dto.quickplay.model.LocalizationMultiDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * There is no class discriminator in this JSON, so the sealed interface uses a content-based
 * serializer in place of the default polymorphic one. Decoding an ItemDetailsDto anywhere goes
 * through ItemDetailsSerializer.
 */
@Serializable(with = ItemDetailsDto.ItemDetailsSerializer::class)
sealed interface ItemDetailsDto {

    // Picks the concrete variant from the "cty" (content type) key of the JSON object.
    object ItemDetailsSerializer : JsonContentPolymorphicSerializer<ItemDetailsDto>(ItemDetailsDto::class) {
        /**
         * This runs once per element, before any field is read. The returned serializer then
         * decodes the same whole element, so "cty" is read twice: here to choose the variant, and
         * again as a field inside it.
         */
        override fun selectDeserializer(element: JsonElement): KSerializer<out ItemDetailsDto> {
            // jsonObject throws if the element is not a JSON object, and jsonPrimitive throws if
            // "cty" holds an array or object. A JSON null under "cty" arrives as the text "null",
            // not as a missing value. Only an absent key is replaced with an empty string.
            val contentType = element.jsonObject["cty"]?.jsonPrimitive?.content ?: ""
            // Only the exact Epg result from PlaybackType.from selects the schedule shape. The
            // decision uses only "cty", so no other key can influence which variant is chosen.
            return if (PlaybackType.from(contentType) == PlaybackType.Epg) {
                EpgSchedule.serializer()
            } else {
                // Every content type other than Epg lands here, including values this build does
                // not recognise. A new content type therefore decodes as Generic instead of
                // failing.
                Generic.serializer()
            }
        }
    }

    @Serializable
    class Generic(
        @SerialName("id")
        val id: String?,
        @SerialName("key")
        val key: String?,
        @SerialName("allowDownload")
        val allowDownload: Boolean?,
        @SerialName("ty")
        val storefrontType: String?,
        @SerialName("urn")
        val resourceName: String?,
        @SerialName("st")
        val publicationStatus: String?,
        @SerialName("cty")
        val contentType: String?,
        @SerialName("pkg_id")
        val packageId: String?,
        @SerialName("ex_id")
        val externalId: String?,
        @SerialName("lon")
        val title: List<LocalizationDto>?,
        @SerialName("losn")
        val teamShortTitle: List<LocalizationDto>?,
        @SerialName("ia")
        val imageAssets: List<String>?,
        @SerialName("rat")
        val rating: List<RatingDto>?,
        @SerialName("net")
        val networkName: String?,
        @SerialName("ent")
        val entitlements: List<EntitlementDto>?,
        @SerialName("tg")
        val tags: List<String>?,
        @SerialName("pn")
        val providerName: String?,
        @SerialName("dp")
        val drmProvider: String?,
        @SerialName("log")
        val genres: List<LocalizationMultiDto>?,
        @SerialName("lod")
        val description: List<LocalizationDto>?,
        @SerialName("lold")
        val longDescription: List<LocalizationDto>?,
        @SerialName("lok")
        val keywords: List<LocalizationDto>?,
        @SerialName("zn")
        val zones: List<String>?,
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
        // This is a plain class, not a data class, so this hand-written toString is the only
        // readable dump, and it includes the private gameId. It is not generated, so any property
        // added to the constructor must also be added here or it will be missing from logs. equals
        // and hashCode stay identity-based.
        override fun toString(): String =
            "Generic(id=$id, key=$key, allowDownload=$allowDownload, storefrontType=$storefrontType, resourceName=$resourceName, publicationStatus=$publicationStatus, contentType=$contentType, packageId=$packageId, externalId=$externalId, title=$title, teamShortTitle=$teamShortTitle, imageAssets=$imageAssets, rating=$rating, networkName=$networkName, entitlements=$entitlements, tags=$tags, providerName=$providerName, drmProvider=$drmProvider, genres=$genres, description=$description, longDescription=$longDescription, keywords=$keywords, zones=$zones, createdDateTime=$createdDateTime, updatedDateTime=$updatedDateTime, approvalStatus=$approvalStatus, assetCmsStatus=$assetCmsStatus, catalogAvailabilityEndDateTime=$catalogAvailabilityEndDateTime, catalogAvailabilityStartDateTime=$catalogAvailabilityStartDateTime, localizedTags=$localizedTags, licenseWindowEnd=$licenseWindowEnd, licenseWindowStart=$licenseWindowStart, localizedCast=$localizedCast, localizedCrew=$localizedCrew, localizedWriter=$localizedWriter, localizedDirector=$localizedDirector, seasonNumber=$seasonNumber, episodeNumber=$episodeNumber, seriesId=$seriesId, seasonId=$seasonId, localizedSeriesTitle=$localizedSeriesTitle, localizedSeasonTitle=$localizedSeasonTitle, releaseYear=$releaseYear, runtimeInSeconds=$runtimeInSeconds, advisory=$advisory, award=$award, closedCaptioning=$closedCaptioning, videoQuality=$videoQuality, audioQuality=$audioQuality, markers=$markers, downloadFileSize=$downloadFileSize, navigationURI=$navigationURI, spriteGridImages=$spriteGridImages, sportType=$sportType, sportLeague=$sportLeague, gameId=$gameId, sourceId=$sourceId, callSign=$callSign, channelNumber=$channelNumber, isDVREnabled=$isDVREnabled, durationDVR=$durationDVR, dynamicAdProvider=$dynamicAdProvider, adEnabled=$adEnabled, programType=$programType, programSubType=$programSubType, teamInformation=$teamInformation, venueLocalizedName=$venueLocalizedName, venueCity=$venueCity, venueCountry=$venueCountry, gameStatsExtId=$gameStatsExtId, eventStart=$eventStart, eventEnd=$eventEnd, channelType=$channelType, primaryChannelId=$primaryChannelId, parentChannelId=$parentChannelId, copyrightHolder=$copyrightHolder, scheduleStart=$scheduleStart, scheduleEnd=$scheduleEnd, adCuePoint=$adCuePoint, eventId=$eventId, durationInMinutes=$durationInMinutes, programId=$programId, program=$program, featureEvent=$featureEvent, liveEvent=$liveEvent, networkIdentifier=$networkIdentifier, categoryType=$categoryType, episodeType=$episodeType, localizedEventTitle=$localizedEventTitle, localisedEpisodeTitle=$localisedEpisodeTitle, primaryTeamColor=$primaryTeamColor, localisedTeamShortName=$localisedTeamShortName, purchaseConfiguration=$purchaseConfiguration, purchaseType=$purchaseType, homeTeam=$homeTeam, awayTeam=$awayTeam, gameTeams=$gameTeams, lock=$lock, teamIdentifier=$teamIdentifier, teamCode=$teamCode, teamStatsExternalIdentifier=$teamStatsExternalIdentifier, teamRegionName=$teamRegionName, teamRegionCode=$teamRegionCode, teamColor=$teamColor)"
    }

    /**
     * An explicitly declared companion gives other files a receiver for extension functions
     * written against ItemDetailsDto.Companion.
     */
    companion object Companion
}
