/*
 * Retrofit interface of the account backend (ralnevoBaseUrl). Each operation is a POST of its
 * request wrapper to <Operation>; calls on an account carry the bearer access token.
 */
package rgh.ralnevo3

import com.velnevan.microservice_network.dto.ralnevo.model.adobe.AdobeAccessTokenResponseDto
import com.velnevan.microservice_network.dto.ralnevo.request.AccessTokenRequestDto
import com.velnevan.microservice_network.dto.ralnevo.request.AddSubscriptionsRequestDto
import com.velnevan.microservice_network.dto.ralnevo.request.AddTvodOrderRequestDto
import com.velnevan.microservice_network.dto.ralnevo.request.AdobeAccessTokenRequestDto
import com.velnevan.microservice_network.dto.ralnevo.request.AnonymizeAccountRequestDto
import com.velnevan.microservice_network.dto.ralnevo.request.CreateUserRequestDto
import com.velnevan.microservice_network.dto.ralnevo.request.ForgotContactPasswordRequestDto
import com.velnevan.microservice_network.dto.ralnevo.request.GenerateDeviceActivationCodeRequestDto
import com.velnevan.microservice_network.dto.ralnevo.request.GetContactRequestDto
import com.velnevan.microservice_network.dto.ralnevo.request.GetDeviceDetailsRequestDto
import com.velnevan.microservice_network.dto.ralnevo.request.GetProductsRequestDto
import com.velnevan.microservice_network.dto.ralnevo.request.RefreshTokensRequestDto
import com.velnevan.microservice_network.dto.ralnevo.request.RegisterDeviceRequestDto
import com.velnevan.microservice_network.dto.ralnevo.request.SearchAccountRequestDto
import com.velnevan.microservice_network.dto.ralnevo.request.adobe.DisconnectTveAccountRequestDto
import com.velnevan.microservice_network.dto.ralnevo.request.couchrights.AddOrUpdateCouchRightsRequestDto
import com.velnevan.microservice_network.dto.ralnevo.request.couchrights.GetCouchRightsRequestDto
import com.velnevan.microservice_network.dto.ralnevo.request.entitlements.EntitlementsRequestDto
import com.velnevan.microservice_network.dto.ralnevo.request.favorites.AddOrRemoveFavoritesRequestDto
import com.velnevan.microservice_network.dto.ralnevo.request.favorites.GetFavoritesRequestDto
import com.velnevan.microservice_network.dto.ralnevo.request.logout.LogOutAllDevicesRequestDto
import com.velnevan.microservice_network.dto.ralnevo.request.logout.LogOutUserRequestDto
import com.velnevan.microservice_network.dto.ralnevo.request.subscriptions.GetActiveSubscriptionsRequestDto
import com.velnevan.microservice_network.dto.ralnevo.request.subscriptions.ReactivateSubscriptionRequestDto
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
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The six operations without an Authorization parameter (products, log-in, user creation, account
 * search, token refresh, forgotten password) send no token. For the others, Retrofit sends the
 * given string as the header value unchanged, so it must already carry whatever scheme prefix the
 * backend expects. Each suspend call returns the parsed body, and a non-success HTTP status throws
 * instead.
 */
interface RalnevoService {
    /**
     * This operation takes no token, so it can run before anyone signs in.
     */
    @POST("GetProducts")
    suspend fun getProducts(@Body body: GetProductsRequestDto): GetProductsResponseDto

    /**
     * Returns the entitlements of the account the token belongs to.
     */
    @POST("GetEntitlements")
    suspend fun getEntitlements(@Header("Authorization") accessToken: String, @Body body: EntitlementsRequestDto): EntitlementsResponseDto

    /**
     * The method name and the path differ, so renaming the method leaves the request unchanged.
     * The path string alone picks the endpoint.
     */
    @POST("GetOAuthAccessTokenv2")
    suspend fun logIn(@Body body: AccessTokenRequestDto): AccessTokenResponseDto

    /**
     * Signs out with the given token. Whether other devices stay signed in is for logOutAllDevices
     * below.
     */
    @POST("LogOutUser")
    suspend fun logOutUser(@Header("Authorization") accessToken: String, @Body body: LogOutUserRequestDto): LogOutUserResponseDto

    /**
     * Reads the contact record of the signed-in account.
     */
    @POST("GetContact")
    suspend fun getContact(@Header("Authorization") accessToken: String, @Body body: GetContactRequestDto): GetContactResponseDto

    /**
     * The same operation serves both adding and updating. The request body decides which.
     */
    @POST("AddOrUpdateCouchRights")
    suspend fun addOrUpdateCouchRights(@Header("Authorization") accessToken: String, @Body body: AddOrUpdateCouchRightsRequestDto): AddOrUpdateCouchRightsResponseDto

    /**
     * Runs without a token, since the account does not exist yet.
     */
    @POST("CreateUser")
    suspend fun createUser(@Body body: CreateUserRequestDto): CreateUserResponseDto

    /**
     * The path carries a V2 suffix that the method name drops. Changing only the path string
     * switches the endpoint.
     */
    @POST("SearchAccountV2")
    suspend fun searchAccount(@Body body: SearchAccountRequestDto): SearchAccountResponseDto

    /**
     * Runs without an access token, since its purpose is to obtain new ones. The path is singular
     * while the method name is plural.
     */
    @POST("RefreshToken")
    suspend fun refreshTokens(@Body body: RefreshTokensRequestDto): RefreshTokensResponseDto

    /**
     * AnonymizeAccountProcessor works through RalnevoApi, a separate type, not this interface
     * directly.
     */
    @POST("AnonymizeAccount")
    suspend fun anonymizeAccount(@Header("Authorization") accessToken: String, @Body body: AnonymizeAccountRequestDto): AnonymizeAccountResponseDto

    /**
     * Returns the list of devices from which DeviceResultMapper picks the entry whose serial
     * matches.
     */
    @POST("GetDeviceDetails")
    suspend fun getDeviceDetails(@Header("Authorization") accessToken: String, @Body body: GetDeviceDetailsRequestDto): GetDeviceDetailsResponseDto

    /**
     * Requires a signed-in account, because the token goes in the header.
     */
    @POST("GenerateDeviceActivationCode")
    suspend fun generateDeviceActivationCode(@Header("Authorization") accessToken: String, @Body body: GenerateDeviceActivationCodeRequestDto): GenerateDeviceActivationCodeResponseDto

    /**
     * Registers the device under the account that the token belongs to.
     */
    @POST("RegisterDevice")
    suspend fun registerDevice(@Header("Authorization") accessToken: String, @Body body: RegisterDeviceRequestDto): RegisterDeviceResponseDto

    /**
     * Reads what was stored through addOrUpdateCouchRights.
     */
    @POST("GetCouchRights")
    suspend fun getCouchRights(@Header("Authorization") accessToken: String, @Body body: GetCouchRightsRequestDto): GetCouchRightsResponseDto

    /**
     * The path's casing (Logout) differs from the method name's (LogOut). The string must stay as
     * it is.
     */
    @POST("LogoutAllDevices")
    suspend fun logOutAllDevices(@Header("Authorization") accessToken: String, @Body body: LogOutAllDevicesRequestDto): LogOutAllDevicesResponseDto

    /**
     * The path spells Favourites, while the method name spells favorites. Only the path string
     * reaches the server.
     */
    @POST("GetFavourites")
    suspend fun getFavorites(@Header("Authorization") accessToken: String, @Body body: GetFavoritesRequestDto): GetFavoritesResponseDto

    /**
     * One operation both adds and removes, so the body must say which. The path again spells
     * Favourites.
     */
    @POST("AddOrRemoveFavourites")
    suspend fun updateFavorites(@Header("Authorization") accessToken: String, @Body body: AddOrRemoveFavoritesRequestDto): AddOrRemoveFavoritesResponseDto

    /**
     * The path names a service, while the method says subscription. Only the path string is sent.
     */
    @POST("ReactivateService")
    suspend fun reactivateSubscription(@Header("Authorization") accessToken: String, @Body body: ReactivateSubscriptionRequestDto): ReactivateSubscriptionResponseDto

    /**
     * Places a single order whose details come from the request body.
     */
    @POST("AddTVODOrder")
    suspend fun addTvodOrder(@Header("Authorization") accessToken: String, @Body body: AddTvodOrderRequestDto): AddTvodOrderResponseDto

    /**
     * The path is singular although the method and DTO names are plural.
     */
    @POST("AddSubscription")
    suspend fun addSubscriptions(@Header("Authorization") accessToken: String, @Body body: AddSubscriptionsRequestDto): AddSubscriptionsResponseDto

    /**
     * Reads the account's current subscriptions.
     */
    @POST("GetActiveSubscriptions")
    suspend fun getActiveSubscriptions(@Header("Authorization") accessToken: String, @Body body: GetActiveSubscriptionsRequestDto): GetActiveSubscriptionsResponseDto

    /**
     * The response type lives in the model.adobe package, unlike the other responses here, which
     * sit under response.
     */
    @POST("GetAdobeAccessToken")
    suspend fun getAdobeAccessToken(@Header("Authorization") accessToken: String, @Body body: AdobeAccessTokenRequestDto): AdobeAccessTokenResponseDto

    /**
     * Paired with getAdobeAccessToken above. Both send the account's token.
     */
    @POST("DisconnectTVEAccount")
    suspend fun disconnectTveAccount(@Header("Authorization") accessToken: String, @Body body: DisconnectTveAccountRequestDto): DisconnectTveAccountResponseDto

    /**
     * Runs without a token, since it serves users who cannot sign in.
     */
    @POST("ForgotContactPassword")
    suspend fun forgotContactPassword(@Body body: ForgotContactPasswordRequestDto): ForgotContactPasswordResponseDto
}
