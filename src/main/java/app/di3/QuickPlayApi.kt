/*
 * Declares suspending catalog calls: content item lists under several filters, a channel EPG from
 * a start time, storefronts, collection containers by collection or by storefront tab, a single
 * item, and a Ppv purchase access token. Every call but the token one takes a zone.
 */
package app.di3

import com.velnevan.microservice_network.dto.quickplay.model.ContentResponseEpgDto
import com.velnevan.microservice_network.dto.quickplay.response.CollectionContainersResponseDto
import com.velnevan.microservice_network.dto.quickplay.response.ContentItemResponseDto
import com.velnevan.microservice_network.dto.quickplay.response.ContentItemsResponseDto
import com.velnevan.microservice_network.dto.quickplay.response.StorefrontsResponseDto
import com.velnevan.microservice_network.dto.quickplay.response.purchase.PpvPurchaseAccessTokenResponseDto

interface QuickPlayApi {

    /**
     * Takes the same single zone and returns the same DTO as getZoneContentItems; only the call
     * name tells them apart here.
     */
    suspend fun getContentItems(
        zone: String,
    ): ContentItemsResponseDto

    suspend fun getZoneContentItems(
        zone: String,
    ): ContentItemsResponseDto

    /**
     * The only paged call here; teamId and both UTC bounds may be null, while pageNumber is
     * required.
     */
    suspend fun getTeamContentItems(
        zone: String,
        teamId: String?,
        pageNumber: Int,
        startUtcDateTime: String?,
        endUtcDateTime: String?,
    ): ContentItemsResponseDto

    suspend fun getSortedContentItems(
        zone: String,
        sortBy: String,
        sortOrder: String,
    ): ContentItemsResponseDto

    /**
     * Unlike getTeamContentItems, the start time is required here and no end bound is taken.
     */
    suspend fun getChannelEpg(
        zone: String,
        channelId: String,
        startUtcDateTime: String,
    ): ContentResponseEpgDto

    suspend fun getStorefronts(
        zone: String,
        sortBy: String?,
        type: String?,
    ): StorefrontsResponseDto

    suspend fun getCollectionContainers(
        collectionId: String,
        zone: String,
    ): CollectionContainersResponseDto

    suspend fun getTabCollectionContainers(
        storefrontId: String,
        tabId: String,
        zone: String,
    ): CollectionContainersResponseDto

    /**
     * Needs two separate tokens and the device id; all seven values are non-null strings.
     */
    suspend fun getPpvPurchaseAccessToken(
        contentId: String,
        contentTypeId: String,
        catalogType: String,
        delivery: String,
        platformAccessToken: String,
        ovatToken: String,
        deviceId: String,
    ): PpvPurchaseAccessTokenResponseDto

    suspend fun getContentItem(
        zone: String,
        contentType: String?,
        contentId: String,
    ): ContentItemResponseDto
}
