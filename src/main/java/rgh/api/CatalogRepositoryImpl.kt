/*
 * Implements the QuickPlayApi calls by handing each one to one of four Retrofit service
 * interfaces. Every call fills in the same shared query values: the active publication status, the
 * client id looked up for this device type, and the device type name. The four Retrofit instances
 * and contentPageSizeLimit are assigned from outside after construction, and each must be set
 * before the first call that uses it. Each service interface is created lazily from its Retrofit
 * on first use and then cached.
 */
package rgh.api

import com.velnevan.microservice_network.dto.quickplay.request.purchase.PpvPurchaseTokenRequestBody
import kotlin.properties.Delegates
import retrofit2.Retrofit
import device.DeviceType2 as DeviceType
import rgh.filter.Filters.PublicationStatus
import rgh.network.NetworkModule
import app.di3.QuickPlayApi

class CatalogRepositoryImpl(private val deviceType: DeviceType) : QuickPlayApi {

    /**
     * A lateinit Retrofit throws UninitializedPropertyAccessException if its API is used before
     * assignment. Reassigning it after that first use changes nothing, because the lazy API keeps
     * the instance it was built from.
     */
    lateinit var storefrontRetrofit: Retrofit
    lateinit var catalogRetrofit: Retrofit
    lateinit var dataStoreRetrofit: Retrofit
    lateinit var checkRedeemRetrofit: Retrofit

    /**
     * Reading this before it is set throws IllegalStateException. Its value becomes the pageSize
     * of tab container requests.
     */
    var contentPageSizeLimit: Int by Delegates.notNull()

    private val storefrontApi by lazy { storefrontRetrofit.create(StorefrontApi::class.java) }
    private val catalogApi by lazy { catalogRetrofit.create(CatalogApi::class.java) }
    private val purchaseApi by lazy { checkRedeemRetrofit.create(PpvPurchaseApi::class.java) }
    private val contentApi by lazy { dataStoreRetrofit.create(ContentApi::class.java) }

    private val deviceTypeName = deviceType.name
    private val publicationStatus = PublicationStatus.Active.value
    /**
     * The client id is looked up again on every access, so config changes are picked up. The !!
     * throws NullPointerException when the map has no entry for this device type name.
     */
    private val xClientId
        get() = NetworkModule.config.quickPlay.xClientIds[deviceType.name]!!
    private val clientId
        get() = xClientId

    override suspend fun getTeamContentItems(
        zone: String,
        teamId: String?,
        pageNumber: Int,
        startUtcDateTime: String?,
        endUtcDateTime: String?
    ) = contentApi.getLiveEvents(
        publicationStatus, clientId, zone, deviceTypeName, pageNumber = pageNumber, team = teamId,
        startUtcDateTime = startUtcDateTime, endUtcDateTime = endUtcDateTime
    )

    override suspend fun getContentItems(zone: String) =
        contentApi.getLiveAiring(publicationStatus, clientId, zone, deviceTypeName)

    override suspend fun getChannelEpg(zone: String, channelId: String, startUtcDateTime: String) =
        contentApi.getEpg(publicationStatus, clientId, zone, deviceTypeName, channelId, startUtcDateTime)

    override suspend fun getSortedContentItems(zone: String, sortBy: String, sortOrder: String) =
        contentApi.getChannels(publicationStatus, clientId, zone, deviceTypeName, sortBy, sortOrder)

    override suspend fun getZoneContentItems(zone: String) =
        contentApi.getTeams(publicationStatus, clientId, zone, deviceTypeName)

    override suspend fun getStorefronts(
        zone: String,
        sortBy: String?,
        type: String?
    ) = storefrontApi.getStorefronts(zone, deviceTypeName, publicationStatus, clientId, type, sortBy)

    override suspend fun getCollectionContainers(
        collectionId: String,
        zone: String
    ) = catalogApi.getCollectionContainers(collectionId, publicationStatus, clientId, zone, deviceTypeName)

    /**
     * A null contentType becomes an empty path segment.
     */
    override suspend fun getContentItem(
        zone: String,
        contentType: String?,
        contentId: String
    ) = contentApi.getContentItem(contentType.orEmpty(), contentId, publicationStatus, clientId, zone, deviceTypeName)

    override suspend fun getTabCollectionContainers(
        storefrontId: String,
        tabId: String,
        zone: String
    ) = catalogApi.getStorefrontContainers(
        storefrontId, tabId, publicationStatus, clientId, zone, deviceTypeName, contentPageSizeLimit
    )

    /**
     * The platform token goes in the Authorization header and ovatToken in X-Authorization, while
     * deviceId is the first field of the request body.
     */
    override suspend fun getPpvPurchaseAccessToken(
        contentId: String,
        contentTypeId: String,
        catalogType: String,
        delivery: String,
        platformAccessToken: String,
        ovatToken: String,
        deviceId: String
    ) = purchaseApi.getPpvPurchaseAccessToken(
        platformAccessToken, ovatToken, xClientId,
        PpvPurchaseTokenRequestBody(deviceId, contentId, contentTypeId, catalogType, delivery)
    )
}
