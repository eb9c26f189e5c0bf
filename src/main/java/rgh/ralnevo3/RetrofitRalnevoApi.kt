/*
 * Turns each RalnevoApi call into one call on a RalnevoService created from ralnevoRetrofit. Each
 * method packs its arguments into an inner message DTO, wraps that in an outer request DTO and
 * returns the service's response DTO. Twenty of the twenty-four methods catch Retrofit's
 * HttpException. For status 400 and above they return what mapHttpErrorBody yields for the
 * method's response type, and they rethrow lower codes. getProducts, getEntitlements,
 * refreshTokens and getActiveSubscriptions have no catch, so any HttpException reaches the caller.
 * ralnevoRetrofit must be assigned before the first call, since every method reaches the server
 * through the lazily created service.
 */
package rgh.ralnevo3

import android.os.Build
import app.di3.RalnevoApi
import app.di3.mapHttpErrorBody
import kotlin.reflect.typeOf
import app.favorites.FavoriteCategory
import com.velnevan.microservice_network.dto.ralnevo.model.AccessTokenRequestMessageDto
import com.velnevan.microservice_network.dto.ralnevo.model.CreateUserRequestMessageDto
import com.velnevan.microservice_network.dto.ralnevo.model.DeviceMessageDto
import com.velnevan.microservice_network.dto.ralnevo.model.ForgotContactPasswordRequestMessage
import com.velnevan.microservice_network.dto.ralnevo.model.GetProductsRequestMessageDto
import com.velnevan.microservice_network.dto.ralnevo.model.PaymentMethodInfoDto
import com.velnevan.microservice_network.dto.ralnevo.model.RefreshTokensRequestMessageDto
import com.velnevan.microservice_network.dto.ralnevo.model.SearchAccountRequestMessageDto
import com.velnevan.microservice_network.dto.ralnevo.model.addsubscriptions.AddSubscriptionsRequestMessageDto
import com.velnevan.microservice_network.dto.ralnevo.model.addsubscriptions.BillingAddressDto
import com.velnevan.microservice_network.dto.ralnevo.model.addsubscriptions.ServiceDto
import com.velnevan.microservice_network.dto.ralnevo.model.addsubscriptions.TransactionReferenceMsgDto
import com.velnevan.microservice_network.dto.ralnevo.model.addtvodorder.AddTvodOrderRequestMessageDto
import com.velnevan.microservice_network.dto.ralnevo.model.adobe.AdobeAccessTokenRequestMessageDto
import com.velnevan.microservice_network.dto.ralnevo.model.adobe.AdobeAccessTokenResponseDto
import com.velnevan.microservice_network.dto.ralnevo.model.adobe.DisconnectTveAccountRequestMessageDto
import com.velnevan.microservice_network.dto.ralnevo.model.couchrights.AddOrUpdateCouchRightsRequestMessage
import com.velnevan.microservice_network.dto.ralnevo.model.couchrights.GetCouchRightsRequestMessage
import com.velnevan.microservice_network.dto.ralnevo.model.entitlements.EntitlementsRequestMessageDto
import com.velnevan.microservice_network.dto.ralnevo.model.favorites.AddOrRemoveFavoritesRequestMessageDto
import com.velnevan.microservice_network.dto.ralnevo.model.favorites.GetFavoritesRequestMessageDto
import com.velnevan.microservice_network.dto.ralnevo.model.getcontact.GetContactRequestMessageDto
import com.velnevan.microservice_network.dto.ralnevo.model.getdevicedetails.GenerateDeviceActivationCodeRequestMessageDto
import com.velnevan.microservice_network.dto.ralnevo.model.getdevicedetails.GetDeviceDetailsRequestMessageDto
import com.velnevan.microservice_network.dto.ralnevo.model.getdevicedetails.RegisterDeviceRequestMessageDto
import com.velnevan.microservice_network.dto.ralnevo.model.logout.LogOutUserRequestMessageDto
import com.velnevan.microservice_network.dto.ralnevo.model.logout.LogoutAllDevicesRequestMessageDto
import com.velnevan.microservice_network.dto.ralnevo.model.removeaccount.AnonymizeAccountRequestMessageDto
import com.velnevan.microservice_network.dto.ralnevo.model.subscriptions.GetActiveSubscriptionsRequestMessageDto
import com.velnevan.microservice_network.dto.ralnevo.model.subscriptions.ReactivateSubscriptionRequestMessageDto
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
import device.DeviceType2 as DeviceType
import rgh.network.NetworkModule
import retrofit2.HttpException
import retrofit2.Retrofit

/**
 * Implements RalnevoApi over a Retrofit service. Every request body is wrapped in an outer
 * request DTO and carries the apiKey and channelPartnerId from NetworkModule.config.ralnevo.
 */
class RetrofitRalnevoApi : RalnevoApi {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, so it must be
     * assigned before any API method runs. Every method goes through retrofitApi, whose lazy
     * initializer is the only reader of this property.
     */
    lateinit var ralnevoRetrofit: Retrofit

    /**
     * Built once, on first use, from whatever ralnevoRetrofit holds at that moment. Assigning a
     * new Retrofit afterwards does not change the service already created.
     */
    private val retrofitApi by lazy { ralnevoRetrofit.create(RalnevoService::class.java) }
    /**
     * Joins android.os.Build's manufacturer and model with one space, e.g. "Acme" and "X1" give
     * "Acme X1". It is computed once and reused as the model field of the DeviceMessageDto in
     * getAccessToken, createUser and generateDeviceActivationCode.
     */
    private val deviceModel by lazy { "${Build.MANUFACTURER} ${Build.MODEL}" }

    /**
     * Sends no access token, only the request body. zone, requestTVOD and requestAppChannels are
     * forwarded unchanged as zoneId, returnTVOD and returnAppChannels. There is no try/catch, so
     * an error status arrives at the caller as an HttpException instead of a response DTO.
     */
    override suspend fun getProducts(
        zone: String,
        requestTVOD: String,
        requestAppChannels: String
    ) = retrofitApi.getProducts(
        GetProductsRequestDto(
            GetProductsRequestMessageDto(
                apiKey = NetworkModule.config.ralnevo.apiKey,
                channelPartnerId = NetworkModule.config.ralnevo.channelPartnerId,
                zoneId = zone,
                returnTVOD = requestTVOD,
                returnAppChannels = requestAppChannels
            )
        )
    )


    /**
     * The access token goes to the service as its own argument, separate from the body. The
     * message gets channelPartnerId and apiKey by position, in that order. With no catch here,
     * every failing status propagates as an HttpException.
     */
    override suspend fun getEntitlements(accessToken: String) =
        retrofitApi.getEntitlements(
            accessToken = accessToken,
            EntitlementsRequestDto(
                EntitlementsRequestMessageDto(NetworkModule.config.ralnevo.channelPartnerId, NetworkModule.config.ralnevo.apiKey)
            )
        )

    /**
     * Signs in with credentials plus a description of the current device. deviceType contributes
     * deviceType.name, uniqueId is sent as the serial and model comes from deviceModel. The
     * declared return type forces both the success branch and the catch branch to produce an
     * AccessTokenResponseDto.
     */
    override suspend fun getAccessToken(
        username: String,
        password: String,
        uniqueId: String,
        deviceName: String,
        deviceType: DeviceType
    ): AccessTokenResponseDto =
        try {
            // On a successful reply, the parsed body from the service is returned as is.
            retrofitApi.logIn(
                AccessTokenRequestDto(
                    AccessTokenRequestMessageDto(
                        apiKey = NetworkModule.config.ralnevo.apiKey,
                        channelPartnerId = NetworkModule.config.ralnevo.channelPartnerId,
                        username = username,
                        password = password,
                        deviceMessage = DeviceMessageDto(
                            deviceType = deviceType.name,
                            deviceName = deviceName,
                            model = deviceModel,
                            serial = uniqueId
                        )
                    )
                )
            )
        } catch (e: HttpException) {
            // Only statuses of 400 or more are turned into a returned object. A 401 goes on to
            // mapHttpErrorBody, while an HttpException carrying, say, 304 is rethrown untouched.
            if (e.code() < 400) throw e
            // typeOf gives mapHttpErrorBody the full KType to build. The checked as-cast makes a
            // result of any other type fail here with ClassCastException rather than later in the
            // caller.
            mapHttpErrorBody(e, typeOf<AccessTokenResponseDto>()) as AccessTokenResponseDto
        }

    /**
     * The body carries only the partner configuration, passed by position as channelPartnerId then
     * apiKey. The session is identified solely by the access token argument.
     */
    override suspend fun logOutUser(accessToken: String): LogOutUserResponseDto =
        try {
            retrofitApi.logOutUser(
                accessToken,
                LogOutUserRequestDto(
                    LogOutUserRequestMessageDto(
                        NetworkModule.config.ralnevo.channelPartnerId,
                        NetworkModule.config.ralnevo.apiKey
                    )
                )
            )
        } catch (e: HttpException) {
            // Callers therefore see a failed logout with status 400 or more as a returned
            // LogOutUserResponseDto. Only lower statuses and non-HTTP failures, such as I/O
            // errors, arrive as exceptions.
            if (e.code() < 400) throw e
            mapHttpErrorBody(e, typeOf<LogOutUserResponseDto>()) as LogOutUserResponseDto
        }

    /**
     * Fetches the contact for the token's session. The message takes apiKey then channelPartnerId
     * by position, the reverse of the order used in logOutUser and getEntitlements.
     */
    override suspend fun getContact(accessToken: String): GetContactResponseDto =
        try {
            retrofitApi.getContact(
                accessToken,
                GetContactRequestDto(
                    GetContactRequestMessageDto(
                        NetworkModule.config.ralnevo.apiKey,
                        NetworkModule.config.ralnevo.channelPartnerId
                    )
                )
            )
        } catch (e: HttpException) {
            if (e.code() < 400) throw e
            // Any status of 400 or more, client or server side, ends here. A 500 is mapped the
            // same way as a 404.
            mapHttpErrorBody(e, typeOf<GetContactResponseDto>()) as GetContactResponseDto
        }

    /**
     * deviceId and zone are forwarded verbatim as the third and fourth positional fields, after
     * apiKey and channelPartnerId.
     */
    override suspend fun addOrUpdateCouchRights(
        accessToken: String,
        deviceId: String,
        zone: String
    ): AddOrUpdateCouchRightsResponseDto =
        try {
            retrofitApi.addOrUpdateCouchRights(
                accessToken,
                AddOrUpdateCouchRightsRequestDto(
                    AddOrUpdateCouchRightsRequestMessage(
                        NetworkModule.config.ralnevo.apiKey,
                        NetworkModule.config.ralnevo.channelPartnerId,
                        deviceId,
                        zone
                    )
                )
            )
        } catch (e: HttpException) {
            if (e.code() < 400) throw e
            // The error result is cast to AddOrUpdateCouchRightsResponseDto, matching the declared
            // return type, so callers get one type on both paths.
            mapHttpErrorBody(e, typeOf<AddOrUpdateCouchRightsResponseDto>()) as AddOrUpdateCouchRightsResponseDto
        }

    /**
     * Registers a new account and describes the device in the same request. The device fields are
     * filled exactly as in getAccessToken, so the same uniqueId should be passed to both for the
     * serial to match.
     */
    override suspend fun createUser(
        username: String,
        password: String,
        uniqueId: String,
        deviceName: String,
        deviceType: DeviceType
    ): CreateUserResponseDto =
        try {
            // username is sent twice, as customerUsername and as email. isGenerateJwt is always
            // true, whatever the caller passes.
            retrofitApi.createUser(
                CreateUserRequestDto(
                    CreateUserRequestMessageDto(
                        apiKey = NetworkModule.config.ralnevo.apiKey,
                        channelPartnerId = NetworkModule.config.ralnevo.channelPartnerId,
                        customerUsername = username,
                        customerPassword = password,
                        isGenerateJwt = true,
                        email = username,
                        deviceMessage = DeviceMessageDto(
                            deviceType = deviceType.name,
                            deviceName = deviceName,
                            model = deviceModel,
                            serial = uniqueId
                        )
                    )
                )
            )
        } catch (e: HttpException) {
            // Statuses of 400 or more are returned as a CreateUserResponseDto, so callers must
            // inspect the result to tell a rejected sign-up from a successful one.
            if (e.code() < 400) throw e
            mapHttpErrorBody(e, typeOf<CreateUserResponseDto>()) as CreateUserResponseDto
        }

    /**
     * Runs without an access token, so it can be used before sign-in. The email argument is the
     * only caller-supplied field, placed third after the two config values.
     */
    override suspend fun searchAccount(email: String): SearchAccountResponseDto =
        try {
            retrofitApi.searchAccount(
                SearchAccountRequestDto(
                    SearchAccountRequestMessageDto(
                        NetworkModule.config.ralnevo.apiKey,
                        NetworkModule.config.ralnevo.channelPartnerId,
                        email
                    )
                )
            )
        } catch (e: HttpException) {
            if (e.code() < 400) throw e
            // Unlike a successful lookup, a 4xx or 5xx reply is still returned as a
            // SearchAccountResponseDto, built by mapHttpErrorBody.
            mapHttpErrorBody(e, typeOf<SearchAccountResponseDto>()) as SearchAccountResponseDto
        }

    /**
     * Takes no access token, only the refresh token inside the body, passed by name alongside the
     * config values. There is no catch, so a failed refresh arrives as an HttpException, and the
     * return type is whatever the service declares.
     */
    override suspend fun refreshTokens(refreshToken: String) =
        retrofitApi.refreshTokens(
            RefreshTokensRequestDto(
                RefreshTokensRequestMessageDto(
                    channelPartnerId = NetworkModule.config.ralnevo.channelPartnerId,
                    refreshToken = refreshToken,
                    apiKey = NetworkModule.config.ralnevo.apiKey
                )
            )
        )

    /**
     * There is no explicit return type. It is inferred from the try/catch expression, whose catch
     * branch yields an AnonymizeAccountResponseDto.
     */
    override suspend fun anonymizeAccount(accessToken: String) =
        try {
            retrofitApi.anonymizeAccount(
                accessToken,
                AnonymizeAccountRequestDto(
                    AnonymizeAccountRequestMessageDto(
                        NetworkModule.config.ralnevo.apiKey,
                        NetworkModule.config.ralnevo.channelPartnerId
                    )
                )
            )
        } catch (e: HttpException) {
            if (e.code() < 400) throw e
            // Statuses of 400 or more become an AnonymizeAccountResponseDto. Statuses below 400
            // were already rethrown on the previous line.
            mapHttpErrorBody(e, typeOf<AnonymizeAccountResponseDto>()) as AnonymizeAccountResponseDto
        }

    /**
     * deviceId is forwarded as the third positional field. The token travels separately as the
     * first service argument.
     */
    override suspend fun getDeviceDetails(accessToken: String, deviceId: String) =
        try {
            retrofitApi.getDeviceDetails(
                accessToken,
                GetDeviceDetailsRequestDto(
                    GetDeviceDetailsRequestMessageDto(
                        NetworkModule.config.ralnevo.apiKey,
                        NetworkModule.config.ralnevo.channelPartnerId,
                        deviceId
                    )
                )
            )
        } catch (e: HttpException) {
            if (e.code() < 400) throw e
            // A 404 for an unknown device, for instance, comes back as a
            // GetDeviceDetailsResponseDto rather than an exception.
            mapHttpErrorBody(e, typeOf<GetDeviceDetailsResponseDto>()) as GetDeviceDetailsResponseDto
        }


    /**
     * The device description is built from uniqueId as serial, deviceName, deviceType.name and
     * deviceModel, the same as the sign-in and sign-up calls. The message receives only apiKey,
     * channelPartnerId and that description.
     */
    override suspend fun generateDeviceActivationCode(
        accessToken: String,
        deviceId: String,
        uniqueId: String,
        deviceName: String,
        deviceType: DeviceType
    ) =
        try {
            retrofitApi.generateDeviceActivationCode(
                accessToken,
                GenerateDeviceActivationCodeRequestDto(
                    GenerateDeviceActivationCodeRequestMessageDto(
                        NetworkModule.config.ralnevo.apiKey,
                        NetworkModule.config.ralnevo.channelPartnerId,
                        DeviceMessageDto(
                            deviceType = deviceType.name,
                            deviceName = deviceName,
                            model = deviceModel,
                            serial = uniqueId
                        )
                    )
                )
            )
        } catch (e: HttpException) {
            if (e.code() < 400) throw e
            // The error result is cast to GenerateDeviceActivationCodeResponseDto, the same type
            // the successful path returns.
            mapHttpErrorBody(e, typeOf<GenerateDeviceActivationCodeResponseDto>()) as GenerateDeviceActivationCodeResponseDto
        }

    /**
     * activationCode is forwarded unchanged as the third positional field of the message.
     */
    override suspend fun registerDevice(accessToken: String, activationCode: String) =
        try {
            retrofitApi.registerDevice(
                accessToken,
                RegisterDeviceRequestDto(
                    RegisterDeviceRequestMessageDto(
                        NetworkModule.config.ralnevo.apiKey,
                        NetworkModule.config.ralnevo.channelPartnerId,
                        activationCode
                    )
                )
            )
        } catch (e: HttpException) {
            if (e.code() < 400) throw e
            // The error branch yields a RegisterDeviceResponseDto, so callers handle success and
            // failure through the same type.
            mapHttpErrorBody(e, typeOf<RegisterDeviceResponseDto>()) as RegisterDeviceResponseDto
        }

    /**
     * Reads the state stored by addOrUpdateCouchRights, keyed here only by deviceId. Zone is not
     * sent on reads.
     */
    override suspend fun getCouchRights(accessToken: String, deviceId: String) =
        try {
            retrofitApi.getCouchRights(
                accessToken,
                GetCouchRightsRequestDto(
                    GetCouchRightsRequestMessage(
                        NetworkModule.config.ralnevo.apiKey,
                        NetworkModule.config.ralnevo.channelPartnerId,
                        deviceId
                    )
                )
            )
        } catch (e: HttpException) {
            if (e.code() < 400) throw e
            // As with the other token-bearing calls, only statuses of 400 or more are converted
            // into a response object.
            mapHttpErrorBody(e, typeOf<GetCouchRightsResponseDto>()) as GetCouchRightsResponseDto
        }

    /**
     * The message is built positionally as channelPartnerId then apiKey, the same order as
     * logOutUser.
     */
    override suspend fun logOutAllDevices(accessToken: String) =
        try {
            retrofitApi.logOutAllDevices(
                accessToken,
                LogOutAllDevicesRequestDto(
                    LogoutAllDevicesRequestMessageDto(
                        NetworkModule.config.ralnevo.channelPartnerId,
                        NetworkModule.config.ralnevo.apiKey
                    )
                )
            )
        } catch (e: HttpException) {
            if (e.code() < 400) throw e
            // A failure with status 400 or more returns a LogOutAllDevicesResponseDto instead of
            // throwing.
            mapHttpErrorBody(e, typeOf<LogOutAllDevicesResponseDto>()) as LogOutAllDevicesResponseDto
        }

    /**
     * Needs only the token and the config values. No category filter is sent.
     */
    override suspend fun getFavorites(accessToken: String) =
        try {
            retrofitApi.getFavorites(
                accessToken,
                GetFavoritesRequestDto(
                    GetFavoritesRequestMessageDto(
                        NetworkModule.config.ralnevo.apiKey,
                        NetworkModule.config.ralnevo.channelPartnerId
                    )
                )
            )
        } catch (e: HttpException) {
            if (e.code() < 400) throw e
            // 4xx and 5xx replies are cast to GetFavoritesResponseDto after mapping.
            mapHttpErrorBody(e, typeOf<GetFavoritesResponseDto>()) as GetFavoritesResponseDto
        }

    /**
     * favoriteType is always FavoriteCategory.TEAMS.value. Both lists are sent exactly as given,
     * empty ones included. One request can therefore add ["a"] and remove ["b"] together, and with
     * two empty lists it still goes out.
     */
    override suspend fun updateFavorites(accessToken: String, teamsToAdd: List<String>, teamsToRemove: List<String>) =
        try {
            retrofitApi.updateFavorites(
                accessToken,
                AddOrRemoveFavoritesRequestDto(
                    AddOrRemoveFavoritesRequestMessageDto(
                        apiKey = NetworkModule.config.ralnevo.apiKey,
                        channelPartnerId = NetworkModule.config.ralnevo.channelPartnerId,
                        favoriteType = FavoriteCategory.TEAMS.value,
                        favoriteTeamsToRemove = teamsToRemove,
                        favoriteTeamsToAdd = teamsToAdd
                    )
                )
            )
        } catch (e: HttpException) {
            if (e.code() < 400) throw e
            // An error reply is cast to AddOrRemoveFavoritesResponseDto, which is also what the
            // successful path returns.
            mapHttpErrorBody(e, typeOf<AddOrRemoveFavoritesResponseDto>()) as AddOrRemoveFavoritesResponseDto
        }

    /**
     * serviceId and serviceType are forwarded unchanged by name. Nothing is validated before
     * sending.
     */
    override suspend fun reactivateSubscription(
        accessToken: String,
        serviceId: String,
        serviceType: String
    ) = try {
        retrofitApi.reactivateSubscription(
            accessToken,
            ReactivateSubscriptionRequestDto(
                ReactivateSubscriptionRequestMessageDto(
                    apiKey = NetworkModule.config.ralnevo.apiKey,
                    channelPartnerId = NetworkModule.config.ralnevo.channelPartnerId,
                    serviceId = serviceId,
                    serviceType = serviceType
                )
            )
        )
    } catch (e: HttpException) {
        if (e.code() < 400) throw e
        // Only statuses of 400 or more become a ReactivateSubscriptionResponseDto. Lower codes
        // propagate as an HttpException.
        mapHttpErrorBody(e, typeOf<ReactivateSubscriptionResponseDto>()) as ReactivateSubscriptionResponseDto
    }

    /**
     * Sends price as the raw Double with no rounding or formatting. orEmpty turns a null
     * paymentLabel or transactionMessage into "" in the payment block. zipCode is placed in the
     * billing address and zone becomes zoneId.
     */
    override suspend fun addTvodOrder(
        accessToken: String,
        rateType: String,
        price: Double,
        assetType: String,
        zone: String,
        purchaseToken: String,
        paymentLabel: String?,
        transactionMessage: String?,
        transactionId: String,
        zipCode: String
    ) = try {
        // The message nests the payment details in three levels: the payment method, its
        // transaction reference and its billing address. Each level is built inline from the
        // arguments.
        retrofitApi.addTvodOrder(
            accessToken,
            AddTvodOrderRequestDto(
                AddTvodOrderRequestMessageDto(
                    apiKey = NetworkModule.config.ralnevo.apiKey,
                    channelPartnerId = NetworkModule.config.ralnevo.channelPartnerId,
                    rateType = rateType,
                    price = price,
                    assetType = assetType,
                    zoneId = zone,
                    purchaseToken = purchaseToken,
                    paymentMethodInfo = PaymentMethodInfoDto(
                        label = paymentLabel.orEmpty(),
                        transactionReferenceMsg = TransactionReferenceMsgDto(
                            transactionMessage = transactionMessage.orEmpty(),
                            transactionId = transactionId.orEmpty()
                        ),
                        billingAddress = BillingAddressDto(
                            zipCode = zipCode
                        )
                    )
                )
            )
        )
    } catch (e: HttpException) {
        if (e.code() < 400) throw e
        // Mapped errors come back as an AddTvodOrderResponseDto, so a declined order is a returned
        // value, not an exception.
        mapHttpErrorBody(e, typeOf<AddTvodOrderResponseDto>()) as AddTvodOrderResponseDto
    }

    /**
     * Uses the same payment block layout as addTvodOrder, but here transactionId is nullable too
     * and becomes "" when null.
     */
    override suspend fun addSubscriptions(
        accessToken: String,
        zone: String,
        rateType: String,
        appServiceId: String,
        serviceType: String,
        paymentLabel: String?,
        transactionMessage: String?,
        transactionId: String?,
        zipCode: String
    ) = try {
        // service is a single-element list holding one ServiceDto built from appServiceId,
        // serviceType and the constant third argument. Each call therefore subscribes to exactly
        // one service.
        retrofitApi.addSubscriptions(
            accessToken,
            AddSubscriptionsRequestDto(
                AddSubscriptionsRequestMessageDto(
                    apiKey = NetworkModule.config.ralnevo.apiKey,
                    channelPartnerId = NetworkModule.config.ralnevo.channelPartnerId,
                    rateType = rateType,
                    zoneId = zone,
                    service = listOf(ServiceDto(appServiceId, serviceType, 1)),
                    paymentMethodInfo = PaymentMethodInfoDto(
                        label = paymentLabel.orEmpty(),
                        transactionReferenceMsg = TransactionReferenceMsgDto(
                            transactionMessage = transactionMessage.orEmpty(),
                            transactionId = transactionId.orEmpty()
                        ),
                        billingAddress = BillingAddressDto(
                            zipCode = zipCode
                        )
                    )
                )
            )
        )
    } catch (e: HttpException) {
        if (e.code() < 400) throw e
        // Statuses of 400 or more yield an AddSubscriptionsResponseDto. Lower ones and non-HTTP
        // failures propagate.
        mapHttpErrorBody(e, typeOf<AddSubscriptionsResponseDto>()) as AddSubscriptionsResponseDto
    }

    /**
     * returnUpgradablePlans is a Boolean while returnTvod is a String, and both are forwarded by
     * name as given. With no catch, error statuses arrive as an HttpException.
     */
    override suspend fun getActiveSubscriptions(
        accessToken: String,
        returnUpgradablePlans: Boolean,
        returnTvod: String
    ) = retrofitApi.getActiveSubscriptions(
        accessToken,
        GetActiveSubscriptionsRequestDto(
            GetActiveSubscriptionsRequestMessageDto(
                apiKey = NetworkModule.config.ralnevo.apiKey,
                channelPartnerId = NetworkModule.config.ralnevo.channelPartnerId,
                returnUpgradablePlans = returnUpgradablePlans,
                returnTvod = returnTvod
            )
        )
    )

    /**
     * The call sends only the session token and the two config values. The error path is cast to
     * AdobeAccessTokenResponseDto.
     */
    override suspend fun getAdobeAccessToken(accessToken: String) =
        try {
            retrofitApi.getAdobeAccessToken(
                accessToken,
                AdobeAccessTokenRequestDto(
                    AdobeAccessTokenRequestMessageDto(
                        apiKey = NetworkModule.config.ralnevo.apiKey,
                        channelPartnerId = NetworkModule.config.ralnevo.channelPartnerId
                    )
                )
            )
        } catch (e: HttpException) {
            if (e.code() < 400) throw e
            // A 4xx or 5xx reply is returned as a mapped token response, so callers must check its
            // contents before using it as a token.
            mapHttpErrorBody(e, typeOf<AdobeAccessTokenResponseDto>()) as AdobeAccessTokenResponseDto
        }

    /**
     * A null deviceId is sent as "" via orEmpty, so the body always contains a deviceId field.
     */
    override suspend fun disconnectTveAccount(
        accessToken: String,
        deviceId: String?
    ) = try {
        retrofitApi.disconnectTveAccount(
            accessToken,
            DisconnectTveAccountRequestDto(
                DisconnectTveAccountRequestMessageDto(
                    apiKey = NetworkModule.config.ralnevo.apiKey,
                    channelPartnerId = NetworkModule.config.ralnevo.channelPartnerId,
                    deviceId = deviceId.orEmpty()
                )
            )
        )
    } catch (e: HttpException) {
        if (e.code() < 400) throw e
        // The mapped error result is cast to DisconnectTveAccountResponseDto.
        mapHttpErrorBody(e, typeOf<DisconnectTveAccountResponseDto>()) as DisconnectTveAccountResponseDto
    }

    /**
     * Needs no access token. The email is forwarded as the third positional field after the config
     * values.
     */
    override suspend fun forgotContactPassword(email: String) =
        try {
            retrofitApi.forgotContactPassword(
                ForgotContactPasswordRequestDto(
                    ForgotContactPasswordRequestMessage(
                        NetworkModule.config.ralnevo.apiKey,
                        NetworkModule.config.ralnevo.channelPartnerId,
                        email
                    )
                )
            )
        } catch (e: HttpException) {
            if (e.code() < 400) throw e
            // Statuses of 400 or more, for example an unknown address rejected with 404, return a
            // ForgotContactPasswordResponseDto rather than throwing.
            mapHttpErrorBody(e, typeOf<ForgotContactPasswordResponseDto>()) as ForgotContactPasswordResponseDto
        }
}
