/*
 * Declares suspending account calls: sign-in and sign-up, contact and account lookup, logout,
 * products and subscriptions, favorites, device activation and details, entitlements, token
 * refresh, couch rights and TVOD orders. Most take the caller's accessToken; getAccessToken,
 * createUser, getProducts, forgotContactPassword, searchAccount and refreshTokens do not.
 * DeviceType here is device.DeviceType2 under an import alias.
 */
package app.di3

import device.DeviceType2 as DeviceType
import com.velnevan.microservice_network.dto.ralnevo.model.adobe.AdobeAccessTokenResponseDto
import com.velnevan.microservice_network.dto.ralnevo.response.AccessTokenResponseDto
import com.velnevan.microservice_network.dto.ralnevo.response.AddSubscriptionsResponseDto
import com.velnevan.microservice_network.dto.ralnevo.response.AddTvodOrderResponseDto
import com.velnevan.microservice_network.dto.ralnevo.response.AnonymizeAccountResponseDto
import com.velnevan.microservice_network.dto.ralnevo.response.CreateUserResponseDto
import com.velnevan.microservice_network.dto.ralnevo.response.ForgotContactPasswordResponseDto
import com.velnevan.microservice_network.dto.ralnevo.response.GetContactResponseDto
import com.velnevan.microservice_network.dto.ralnevo.response.GetProductsResponseDto
import com.velnevan.microservice_network.dto.ralnevo.response.RefreshTokensResponseDto
import com.velnevan.microservice_network.dto.ralnevo.response.SearchAccountResponseDto
import com.velnevan.microservice_network.dto.ralnevo.response.adobe.DisconnectTveAccountResponseDto
import com.velnevan.microservice_network.dto.ralnevo.response.couchrights.AddOrUpdateCouchRightsResponseDto
import com.velnevan.microservice_network.dto.ralnevo.response.couchrights.GetCouchRightsResponseDto
import com.velnevan.microservice_network.dto.ralnevo.response.devicedetails.GenerateDeviceActivationCodeResponseDto
import com.velnevan.microservice_network.dto.ralnevo.response.devicedetails.GetDeviceDetailsResponseDto
import com.velnevan.microservice_network.dto.ralnevo.response.devicedetails.RegisterDeviceResponseDto
import com.velnevan.microservice_network.dto.ralnevo.response.entitlements.EntitlementsResponseDto
import com.velnevan.microservice_network.dto.ralnevo.response.favorites.AddOrRemoveFavoritesResponseDto
import com.velnevan.microservice_network.dto.ralnevo.response.favorites.GetFavoritesResponseDto
import com.velnevan.microservice_network.dto.ralnevo.response.logout.LogOutAllDevicesResponseDto
import com.velnevan.microservice_network.dto.ralnevo.response.logout.LogOutUserResponseDto
import com.velnevan.microservice_network.dto.ralnevo.response.subscriptions.GetActiveSubscriptionsResponseDto
import com.velnevan.microservice_network.dto.ralnevo.response.subscriptions.ReactivateSubscriptionResponseDto

interface RalnevoApi {

    /**
     * Takes the same five arguments, in the same order, as createUser; only the response type
     * differs.
     */
    suspend fun getAccessToken(
        username: String,
        password: String,
        uniqueId: String,
        deviceName: String,
        deviceType: DeviceType,
    ): AccessTokenResponseDto

    suspend fun createUser(
        username: String,
        password: String,
        uniqueId: String,
        deviceName: String,
        deviceType: DeviceType,
    ): CreateUserResponseDto

    suspend fun anonymizeAccount(
        accessToken: String,
    ): AnonymizeAccountResponseDto

    suspend fun getContact(
        accessToken: String,
    ): GetContactResponseDto

    /**
     * Needs no token; requestTVOD and requestAppChannels are passed as strings, not Booleans, so
     * callers must supply the text form themselves.
     */
    suspend fun getProducts(
        zone: String,
        requestTVOD: String,
        requestAppChannels: String,
    ): GetProductsResponseDto

    suspend fun logOutUser(
        accessToken: String,
    ): LogOutUserResponseDto

    /**
     * Same single accessToken signature as logOutUser; only the call and the response type tell
     * them apart.
     */
    suspend fun logOutAllDevices(
        accessToken: String,
    ): LogOutAllDevicesResponseDto

    /**
     * returnUpgradablePlans is a Boolean but returnTvod is a String, so the two flags are passed
     * in different forms.
     */
    suspend fun getActiveSubscriptions(
        accessToken: String,
        returnUpgradablePlans: Boolean,
        returnTvod: String,
    ): GetActiveSubscriptionsResponseDto

    /**
     * Adds and removes teams in one call; the types allow either list to be empty and do not stop
     * a team from appearing in both.
     */
    suspend fun updateFavorites(
        accessToken: String,
        teamsToAdd: List<String>,
        teamsToRemove: List<String>,
    ): AddOrRemoveFavoritesResponseDto

    suspend fun getFavorites(
        accessToken: String,
    ): GetFavoritesResponseDto

    /**
     * serviceId and serviceType are both required, alongside the token.
     */
    suspend fun reactivateSubscription(
        accessToken: String,
        serviceId: String,
        serviceType: String,
    ): ReactivateSubscriptionResponseDto

    suspend fun getAdobeAccessToken(
        accessToken: String,
    ): AdobeAccessTokenResponseDto

    /**
     * deviceId may be null only here; every other device call in this interface requires it.
     */
    suspend fun disconnectTveAccount(
        accessToken: String,
        deviceId: String?,
    ): DisconnectTveAccountResponseDto

    /**
     * Only paymentLabel, transactionMessage and transactionId may be null; zone, rateType,
     * appServiceId, serviceType and zipCode are required.
     */
    suspend fun addSubscriptions(
        accessToken: String,
        zone: String,
        rateType: String,
        appServiceId: String,
        serviceType: String,
        paymentLabel: String?,
        transactionMessage: String?,
        transactionId: String?,
        zipCode: String,
    ): AddSubscriptionsResponseDto

    /**
     * Keyed by email alone with no token, like searchAccount.
     */
    suspend fun forgotContactPassword(
        email: String,
    ): ForgotContactPasswordResponseDto

    /**
     * Takes both deviceId and uniqueId, plus the deviceName and deviceType fields that
     * getAccessToken and createUser also take.
     */
    suspend fun generateDeviceActivationCode(
        accessToken: String,
        deviceId: String,
        uniqueId: String,
        deviceName: String,
        deviceType: DeviceType,
    ): GenerateDeviceActivationCodeResponseDto

    suspend fun registerDevice(
        accessToken: String,
        activationCode: String,
    ): RegisterDeviceResponseDto

    suspend fun getEntitlements(
        accessToken: String,
    ): EntitlementsResponseDto

    suspend fun getDeviceDetails(
        accessToken: String,
        deviceId: String,
    ): GetDeviceDetailsResponseDto

    suspend fun searchAccount(
        email: String,
    ): SearchAccountResponseDto

    /**
     * The one call keyed by a refreshToken rather than an accessToken.
     */
    suspend fun refreshTokens(
        refreshToken: String,
    ): RefreshTokensResponseDto

    /**
     * Writes by device and zone; getCouchRights reads by device alone, with no zone.
     */
    suspend fun addOrUpdateCouchRights(
        accessToken: String,
        deviceId: String,
        zone: String,
    ): AddOrUpdateCouchRightsResponseDto

    suspend fun getCouchRights(
        accessToken: String,
        deviceId: String,
    ): GetCouchRightsResponseDto

    /**
     * price is a Double, and transactionId is required here although addSubscriptions lets it be
     * null; paymentLabel and transactionMessage stay nullable in both.
     */
    suspend fun addTvodOrder(
        accessToken: String,
        rateType: String,
        price: Double,
        assetType: String,
        zone: String,
        purchaseToken: String,
        paymentLabel: String?,
        transactionMessage: String?,
        transactionId: String,
        zipCode: String,
    ): AddTvodOrderResponseDto
}
