package com.velnevan.microservice_network.dto.quickplay.model.item

import app.content.PlaybackType
import com.velnevan.microservice_network.dto.quickplay.model.EntitlementDto
import com.velnevan.microservice_network.dto.quickplay.model.LocalizationDto
import com.velnevan.microservice_network.dto.quickplay.model.LocalizationMultiDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Decoding picks the concrete subtype by inspecting the JSON content instead of reading a class
 * discriminator, so the payload needs no extra type field. This only works with the Json format.
 */
@Serializable(with = ItemDetailsDto.ItemDetailsSerializer::class)
sealed interface ItemDetailsDto {

    /**
     * Used for both directions through the annotation above. Each subtype still has its own
     * generated serializer, which is what this one hands decoding off to.
     */
    object ItemDetailsSerializer :
        JsonContentPolymorphicSerializer<ItemDetailsDto>(ItemDetailsDto::class) {
        /**
         * The element must be a JSON object, or jsonObject throws. If "cty" is present, it must be
         * a primitive, or jsonPrimitive throws.
         */
        override fun selectDeserializer(element: JsonElement): KSerializer<out ItemDetailsDto> {
            // A missing "cty" key becomes an empty string. An explicit JSON null arrives as the
            // text "null", because that is what JsonNull.content returns. Either value goes to
            // PlaybackType.from as is.
            val contentType = element.jsonObject["cty"]?.jsonPrimitive?.content.orEmpty()
            // Only airing content is decoded as an EPG schedule entry; everything else is generic.
            return if (PlaybackType.from(contentType) == PlaybackType.AiringType) EpgSchedule.serializer()
            else Generic.serializer()
        }
    }

    @Serializable
    class EpgSchedule(
        @SerialName("id") val id: String?,
        val key: String?,
        private val allowDownload: Boolean?,
        @SerialName("ty") private val storefrontType: String?,
        @SerialName("urn") private val resourceName: String?,
        @SerialName("st") private val publicationStatus: String?,
        @SerialName("cty") private val contentType: String?,
        @SerialName("pkg_id") val packageId: String?,
        @SerialName("ex_id") private val externalId: String?,
        @SerialName("lon") private val title: List<LocalizationDto>?,
        @SerialName("losn") private val teamShortTitle: List<LocalizationDto>?,
        @SerialName("ia") private val imageAssets: List<String>?,
        @SerialName("rat") private val rating: List<RatingDto>?,
        @SerialName("net") private val networkName: String?,
        @SerialName("ent") private val entitlements: List<EntitlementDto>?,
        @SerialName("tg") private val tags: List<String>?,
        @SerialName("pn") private val providerName: String?,
        @SerialName("dp") private val drmProvider: String?,
        @SerialName("lod") private val description: List<LocalizationDto>?,
        @SerialName("lold") private val longDescription: List<LocalizationDto>?,
        @SerialName("log") private val genres: List<LocalizationMultiDto>?,
        @SerialName("lok") private val keywords: List<LocalizationDto>?,
        @SerialName("zn") private val zones: List<String>?,
        @SerialName("ct") private val createdDateTime: String?,
        @SerialName("ut") private val updatedDateTime: String?,
        @SerialName("as") private val approvalStatus: String?,
        @SerialName("ccs") private val assetCmsStatus: String?,
        @SerialName("ed_dt") private val catalogAvailabilityEndDateTime: String?,
        @SerialName("st_dt") private val catalogAvailabilityStartDateTime: String?,
        @SerialName("lotg") private val localizedTags: List<LocalizationDto>?,
        @SerialName("lwe") private val licenseWindowEnd: String?,
        @SerialName("lws") private val licenseWindowStart: String?,
        @SerialName("locs") private val localizedCast: List<CastDto>?,
        @SerialName("locr") private val localizedCrew: List<PersonDto>?,
        @SerialName("lowr") private val localizedWriter: List<PersonDto>?,
        @SerialName("lodr") private val localizedDirector: List<PersonDto>?,
        @SerialName("snum") private val seasonNumber: Int?,
        @SerialName("epnum") private val episodeNumber: Int?,
        @SerialName("stl_id") private val seriesId: String?,
        @SerialName("setl_id") private val seasonId: String?,
        @SerialName("lostl") private val localizedSeriesTitle: List<LocalizationDto>?,
        @SerialName("losetl") val localizedSeasonTitle: List<LocalizationDto>?,
        @SerialName("r") private val releaseYear: Int?,
        @SerialName("rt") private val runtimeInSeconds: Int?,
        @SerialName("adv") private val advisory: List<String>?,
        @SerialName("aw") private val award: List<AwardDto>?,
        @SerialName("cc") private val closedCaptioning: String?,
        @SerialName("vq") private val videoQuality: String?,
        @SerialName("aq") private val audioQuality: String?,
        @SerialName("mar") private val markers: List<MarkerDto>?,
        @SerialName("dfs") private val downloadFileSize: List<DownloadFileSizeDto>?,
        @SerialName("nu") private val navigationURI: String?,
        @SerialName("spg") private val spriteGridImages: List<SpriteGridImagesDto>?,
        @SerialName("gameId") private val gameId: String?,
        @SerialName("src_id") private val sourceId: String?,
        @SerialName("cs") private val callSign: String?,
        @SerialName("cn") private val channelNumber: Int?,
        @SerialName("de") private val isDVREnabled: Boolean?,
        @SerialName("dd") private val durationDVR: Int?,
        @SerialName("dap") private val dynamicAdProvider: List<DynamicAdProviderDto>?,
        @SerialName("ae") private val adEnabled: String?,
        @SerialName("pgm_ty") private val programType: String?,
        @SerialName("pgm_sub_ty") private val programSubType: String?,
        @SerialName("tm") private val teamInformation: List<TeamInformationDto>?,
        @SerialName("vn_lon") private val venueLocalizedName: List<LocalizationDto>?,
        @SerialName("vn_c") private val venueCity: String?,
        @SerialName("vn_con") private val venueCountry: String?,
        @SerialName("ex_gm_sts_id") private val gameStatsExtId: String?,
        @SerialName("spt_ty") private val sportType: String?,
        @SerialName("spt_lg") private val sportLeague: String?,
        @SerialName("ev_st_dt") private val eventStart: String?,
        @SerialName("ev_ed_dt") private val eventEnd: String?,
        @SerialName("ev_chty") private val channelType: String?,
        @SerialName("cid") val primaryChannelId: String?,
        @SerialName("cids") private val parentChannelId: List<String>?,
        @SerialName("ch") private val channel: EpgChannelDto?,
        @SerialName("sc_st_dt") private val scheduleStart: String?,
        @SerialName("sc_ed_dt") private val scheduleEnd: String?,
        @SerialName("cup") private val adCuePoint: List<AdCuePointDto>?,
        @SerialName("eid") private val eventId: String?,
        @SerialName("dur") private val durationInMinutes: Int?,
        @SerialName("pgm_id") private val programId: String?,
        @SerialName("pgm") private val program: ProgramTypeDto?,
        @SerialName("ev_feat") private val featureEvent: String?,
        @SerialName("ev_live") val liveEvent: String?,
        @SerialName("net_id") private val networkIdentifier: Int?,
        @SerialName("ca_ty") private val categoryType: String?,
        @SerialName("ep_ty") private val episodeType: String?,
        @SerialName("loen") private val localizedEventTitle: List<LocalizationDto>?,
        @SerialName("loepn") private val localisedEpisodeTitle: List<LocalizationDto>?,
        @SerialName("p_clr") private val primaryTeamColor: String?,
        @SerialName("p_losn") val localisedTeamShortName: List<LocalizationDto>?,
        @SerialName("tv_pc") private val purchaseConfiguration: List<PurchaseConfigurationDto>?,
        @SerialName("pt") private val purchaseType: String?,
        @SerialName("hm_tm") private val homeTeam: String?,
        @SerialName("aw_tm") private val awayTeam: String?,
        @SerialName("gm_tm") private val gameTeams: List<String>?,
        @SerialName("lck") private val lock: Boolean?,
        @SerialName("tid") private val teamIdentifier: String?,
        @SerialName("tc") private val teamCode: String?,
        @SerialName("ex_tm_sts_id") private val teamStatsExternalIdentifier: String?,
        @SerialName("tr") private val teamRegionName: String?,
        @SerialName("trc") private val teamRegionCode: String?,
        @SerialName("tclr") private val teamColor: String?
    ) : ItemDetailsDto {
        // Written by hand because a plain class would otherwise print only its name and hash.
        // Every property is listed, private ones included, so a property added to the constructor
        // must also be added here or it will not show in logs.
        override fun toString(): String {
            return "EpgSchedule(id=$id, key=$key, allowDownload=$allowDownload, storefrontType=$storefrontType, resourceName=$resourceName, publicationStatus=$publicationStatus, contentType=$contentType, packageId=$packageId, externalId=$externalId, title=$title, teamShortTitle=$teamShortTitle, imageAssets=$imageAssets, rating=$rating, networkName=$networkName, entitlements=$entitlements, tags=$tags, providerName=$providerName, drmProvider=$drmProvider, description=$description, longDescription=$longDescription, genres=$genres, keywords=$keywords, zones=$zones, createdDateTime=$createdDateTime, updatedDateTime=$updatedDateTime, approvalStatus=$approvalStatus, assetCmsStatus=$assetCmsStatus, catalogAvailabilityEndDateTime=$catalogAvailabilityEndDateTime, catalogAvailabilityStartDateTime=$catalogAvailabilityStartDateTime, localizedTags=$localizedTags, licenseWindowEnd=$licenseWindowEnd, licenseWindowStart=$licenseWindowStart, localizedCast=$localizedCast, localizedCrew=$localizedCrew, localizedWriter=$localizedWriter, localizedDirector=$localizedDirector, seasonNumber=$seasonNumber, episodeNumber=$episodeNumber, seriesId=$seriesId, seasonId=$seasonId, localizedSeriesTitle=$localizedSeriesTitle, localizedSeasonTitle=$localizedSeasonTitle, releaseYear=$releaseYear, runtimeInSeconds=$runtimeInSeconds, advisory=$advisory, award=$award, closedCaptioning=$closedCaptioning, videoQuality=$videoQuality, audioQuality=$audioQuality, markers=$markers, downloadFileSize=$downloadFileSize, navigationURI=$navigationURI, spriteGridImages=$spriteGridImages, gameId=$gameId, sourceId=$sourceId, callSign=$callSign, channelNumber=$channelNumber, isDVREnabled=$isDVREnabled, durationDVR=$durationDVR, dynamicAdProvider=$dynamicAdProvider, adEnabled=$adEnabled, programType=$programType, programSubType=$programSubType, teamInformation=$teamInformation, venueLocalizedName=$venueLocalizedName, venueCity=$venueCity, venueCountry=$venueCountry, gameStatsExtId=$gameStatsExtId, sportType=$sportType, sportLeague=$sportLeague, eventStart=$eventStart, eventEnd=$eventEnd, channelType=$channelType, primaryChannelId=$primaryChannelId, parentChannelId=$parentChannelId, channel=$channel, scheduleStart=$scheduleStart, scheduleEnd=$scheduleEnd, adCuePoint=$adCuePoint, eventId=$eventId, durationInMinutes=$durationInMinutes, programId=$programId, program=$program, featureEvent=$featureEvent, liveEvent=$liveEvent, networkIdentifier=$networkIdentifier, categoryType=$categoryType, episodeType=$episodeType, localizedEventTitle=$localizedEventTitle, localisedEpisodeTitle=$localisedEpisodeTitle, primaryTeamColor=$primaryTeamColor, localisedTeamShortName=$localisedTeamShortName, purchaseConfiguration=$purchaseConfiguration, purchaseType=$purchaseType, homeTeam=$homeTeam, awayTeam=$awayTeam, gameTeams=$gameTeams, lock=$lock, teamIdentifier=$teamIdentifier, teamCode=$teamCode, teamStatsExternalIdentifier=$teamStatsExternalIdentifier, teamRegionName=$teamRegionName, teamRegionCode=$teamRegionCode, teamColor=$teamColor)"
        }
    }

}
