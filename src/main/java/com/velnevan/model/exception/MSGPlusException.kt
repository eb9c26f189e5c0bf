/*
 * Defines a sealed hierarchy of app errors, each pairing a string code with a human-readable
 * message. Every group (permissions, Play Store, account, Amazon, network, general) builds its
 * codes from a private prefix plus a number or derived suffix. The root passes "CODE: …, MESSAGE:
 * …" to Exception, but because it overrides message, reading message returns only the bare text.
 * When no cause is given, a fresh Throwable is used, so cause is never null.
 */
package com.velnevan.model.exception

import app.billing.Product as Product2
import app.billing.result.BillingStatus
import app.network.error.RequestType

sealed class MSGPlusException(
    val code: String,
    override val message: String,
    override val cause: Throwable = Throwable()
) : Exception("CODE: $code, MESSAGE: $message", cause) {

    /**
     * Member extension, so it is only callable where an MSGPlusException is the dispatch receiver.
     * It returns the first non-blank value in the errors map's iteration order; an empty map or
     * all-blank values yield fallbackMessage.
     */
    fun Network.Ralnevo.getUiErrorMessage(fallbackMessage: String): String =
        this.errors.values.firstOrNull { message -> !message.isBlank() }
            ?: fallbackMessage

    /**
     * Codes here are "EP_" plus a number, e.g. "EP_0".
     */
    sealed class Permissions(errorCode: String, debugMessage: String) :
        MSGPlusException(errorCode, debugMessage) {

        object PermissionsRequesterNotAvailable : Permissions(
            errorCode = "${Permissions.PREFIX}0",
            debugMessage = "Permissions requester is not available."
        )

        /**
         * Private, yet the nested objects can read PREFIX because they sit inside this class's
         * scope.
         */
        private companion object {
            const val PREFIX = "EP_"
        }
    }

    /**
     * Codes here are "EB_" plus a number, e.g. "EB_2"; the numbers do not follow declaration
     * order.
     */
    sealed class PlayStore(errorCode: String, debugMessage: String) :
        MSGPlusException(errorCode, debugMessage) {

        object BillingClientNotAvailable : PlayStore(
            errorCode = "${PlayStore.PREFIX}1",
            debugMessage = "Cannot connect to Google Play store. Billing client not available."
        )

        /**
         * The debugLog is embedded in brackets, and data-class equality compares it.
         */
        data class ErrorOnBillingSetupFinished(val debugLog: String) : PlayStore(
            errorCode = "${PlayStore.PREFIX}2",
            debugMessage = "Cannot connect to Google Play Store. [$debugLog]"
        )

        object MissingPurchaseData : PlayStore(
            errorCode = "${PlayStore.PREFIX}6",
            debugMessage = "Missing purchase data."
        )

        object EmptyReceipt : PlayStore(
            errorCode = "${PlayStore.PREFIX}7",
            debugMessage = "Empty Receipt."
        )

        object EmptyLocation : PlayStore(
            errorCode = "${PlayStore.PREFIX}8",
            debugMessage = "Empty location (zone)."
        )

        object ProductNotFound : PlayStore(
            errorCode = "${PlayStore.PREFIX}9",
            debugMessage = "Active product not found."
        )

        object EmptyRalnevoProducts : PlayStore(
            errorCode = "${PlayStore.PREFIX}10",
            debugMessage = "Ralnevo products not available."
        )

        object EmptyProductsResult : PlayStore(
            errorCode = "${PlayStore.PREFIX}11",
            debugMessage = "Products not available."
        )

        /**
         * The code comes from the service response code rather than a fixed number: responseCode 7
         * gives "EBS_7". PurchaseFailed and CannotProceedPurchase with the same responseCode
         * therefore share a code and differ only in message text.
         */
        sealed class ServiceError(
            val billingResult: BillingStatus,
            responseCode: Int,
            debugLog: String
        ) : PlayStore(
            errorCode = "${PlayStore.SERVICE_PREFIX}$responseCode",
            debugMessage = debugLog,
        ) {
            // The result property holds the same BillingStatus that is passed up as billingResult.
            data class PurchaseFailed(
                val responseCode: Int,
                val responseMessage: String,
                val result: BillingStatus
            ) : ServiceError(
                billingResult = result,
                responseCode = responseCode,
                debugLog = "Purchase failed in Google Play Store. [$responseMessage]"
            )

            data class CannotProceedPurchase(
                val responseCode: Int,
                val responseMessage: String,
                val result: BillingStatus
            ) : ServiceError(
                billingResult = result,
                responseCode = responseCode,
                debugLog = "Cannot proceed purchase in Google Play Store. [$responseMessage]"
            )
        }

        object ProductNotInitialized : PlayStore(
            errorCode = "${PlayStore.PREFIX}5",
            debugMessage = "Product not initialized."
        )

        private companion object {
            const val PREFIX = "EB_"
            const val SERVICE_PREFIX = "EBS_"
        }
    }

    /**
     * The private constructor lets only subclasses nested here extend Account. A cause can be
     * forwarded, though none of the shown subclasses passes one.
     */
    sealed class Account private constructor(
        errorCode: String,
        debugMessage: String,
        cause: Throwable = Throwable()
    ) : MSGPlusException(errorCode, debugMessage, cause) {

        object MissingAccessToken : Account(
            errorCode = "${Account.PREFIX}1",
            debugMessage = "Access token not available."
        )

        object RefreshAccessTokenForAnonymous : Account(
            errorCode = "${Account.PREFIX}0",
            debugMessage = "Cannot refresh tokens for anonymous customer."
        )

        object RefreshSubscriptionsAfterPurchase : Account(
            errorCode = "${Account.PREFIX}2",
            debugMessage = "Cannot refresh subscriptions after purchase."
        )

        object DisconnectTvProviderNotConnected : Account(
            errorCode = "${Account.PREFIX}3",
            debugMessage = "Cannot disconnect not connected TV provider.."
        )


        /**
         * Overriding message means message reads back the caller's text alone. The "Cannot get
         * this device details." prefix only reaches the Exception constructor string.
         */
        data class DeviceDetails(override val message: String) : Account(
            errorCode = "${Account.PREFIX}4",
            debugMessage = "Cannot get this device details. $message"
        )

        object GenerateDeviceActivationCode : Account(
            errorCode = "${Account.PREFIX}5",
            debugMessage = "Cannot generate device activation code."
        )

        object EntitlementsRequestFailed : Account(
            errorCode = "${Account.PREFIX}6",
            debugMessage = "Entitlements request failed."
        )

        object QuickPlayAuthorizationOvatTokenIssue : Account(
            errorCode = "${Account.PREFIX}7",
            debugMessage = "QuickPlay Authorization Ovat token issue."
        )

        private companion object {
            const val PREFIX = "EA_"
        }
    }

    /**
     * Codes here are "AM_1" to "AM_7". The data classes carry the requestId, so two instances are
     * equal only when their ids match.
     */
    sealed class Amazon(errorCode: String, debugMessage: String) :
        MSGPlusException(errorCode, debugMessage) {

        data class TimeOut(val requestId: String) : Amazon(
            errorCode = "${Amazon.PREFIX}1",
            debugMessage = "Request timeout. requestId=$requestId"
        )

        data class RequestFailed(val requestId: String) : Amazon(
            errorCode = "${Amazon.PREFIX}2",
            debugMessage = "Request failed. requestId=$requestId"
        )

        data class UnexpectedResponseType(val requestId: String) : Amazon(
            errorCode = "${Amazon.PREFIX}3",
            debugMessage = "Unexpected response type for requestId=$requestId"
        )

        object EmptyLocation : Amazon(
            errorCode = "${Amazon.PREFIX}4",
            debugMessage = "Empty location (zone)."
        )

        /**
         * The product's toString is interpolated into the debug message.
         */
        data class MissingProductActiveChannel(val product: Product2) : Amazon(
            errorCode = "${Amazon.PREFIX}5",
            debugMessage = "Missing active channel for product=$product"
        )

        data class MissingResponseData(val requestId: String) : Amazon(
            errorCode = "${Amazon.PREFIX}6",
            debugMessage = "Missing response data for requestId=$requestId"
        )

        object AppBackgrounded : Amazon(
            errorCode = "${Amazon.PREFIX}7",
            debugMessage = "App backgrounded. Cannot proceed purchase in Amazon Store."
        )

        private companion object {
            const val PREFIX = "AM_"
        }
    }

    /**
     * The message is built from the errors map and an optional lead text. With message "Bad" and
     * errors {a=1}, it becomes "Bad | [a : 1]". With a blank message, it is just "[a : 1]".
     */
    sealed class Network(
        errorCode: String,
        errors: Map<String, String>,
        message: String = "",
        cause: Throwable = Throwable()
    ) : MSGPlusException(
        errorCode,
        if (!message.isBlank()) "$message | ${errors.toMessage()}" else errors.toMessage(),
        cause
    ) {
        /**
         * errorCode defaults to a value derived from request and errors at construction, but an
         * explicit code can be passed. The cause goes to Network as well as the overriding
         * property.
         */
        data class Ralnevo(
            val request: RequestType,
            val errors: Map<String, String>,
            val errorCode: String = toCode(Network.PREFIX_EVG, request, errors),
            override val cause: Throwable = Throwable()
        ) : Network(errorCode, errors, cause = cause)

        /**
         * Unlike the other Network cases, this passes message, not cause, up to Network. Its
         * message property reads back the constructor argument rather than the joined text built
         * by Network, and its cause is exposed only through the override.
         */
        data class Quickplay(
            val request: RequestType,
            val errors: Map<String, String>,
            val errorCode: String = toCode(Network.PREFIX_QP, request, errors),
            override val cause: Throwable = Throwable(),
            override val message: String = ""
        ) : Network(errorCode, errors, message)

        data class Adobe(
            val request: RequestType,
            val errors: Map<String, String>,
            val errorCode: String = toCode(Network.PREFIX_ADOBE, request, errors),
            override val cause: Throwable = Throwable()
        ) : Network(errorCode, errors, cause = cause)

        data class Harmonic(
            val request: RequestType,
            val errors: Map<String, String>,
            val errorCode: String = toCode(Network.PREFIX_HARMONIC, request, errors),
            override val cause: Throwable = Throwable()
        ) : Network(errorCode, errors, cause = cause)

        /**
         * toCode joins the parts with "_". Keys {"401", "", "t", "a", "b"} keep four non-blank
         * keys, and the limit of 3 appends "..." by default: "NET_EVG_<value>_401_t_a_...". An
         * empty map leaves a trailing underscore after the request value.
         */
        private companion object {
            const val PREFIX_EVG = "NET_EVG"
            const val PREFIX_HARMONIC = "NET_HAR"
            const val PREFIX_ADOBE = "NET_ADO"
            const val PREFIX_QP = "NET_QP"

            // Prefix, request value and at most three non-blank error keys, joined with "_".
            fun toCode(prefix: String, request: RequestType, errors: Map<String, String>): String =
                "${prefix}_${request.value}_${errors.keys.filter { !it.isBlank() }.joinToString(separator = "_", limit = 3)}"

            /**
             * Entries are joined with the default ", " separator, e.g. "[a : 1], [b : 2]"; an
             * empty map gives an empty string.
             */
            fun Map<String, String>.toMessage(): String =
                entries.joinToString { "[${it.key} : ${it.value}]" }
        }
    }

    /**
     * Codes here are "EG_" plus a number. Unlike the other groups, the message goes up unchanged,
     * with no extra wording.
     */
    sealed class General(errorCode: String, message: String, cause: Throwable = Throwable()) :
        MSGPlusException(errorCode, message, cause) {
        object NoAppInstance : General(
            errorCode = "${General.PREFIX}0",
            message = "Application instance does not exist."
        )

        object EmptyPage : General(
            errorCode = "${General.PREFIX}1",
            message = "No data to display page."
        )

        object EmptyEpg : General(
            errorCode = "${General.PREFIX}7",
            message = "No data to display epg."
        )

        object EmptyLiveChannels : General(
            errorCode = "${General.PREFIX}8",
            message = "No data to display Live Channels."
        )

        object EmptyCollection : General(
            errorCode = "${General.PREFIX}6",
            message = "No data to display collection."
        )

        /**
         * The cause is required here, so the underlying preferences failure is always attached.
         */
        data class EncryptedPreferences(override val message: String, override val cause: Throwable) :
            General(
                errorCode = "${General.PREFIX}3",
                message = message,
                cause = cause
            )

        /**
         * The HTTP status is appended after "EG_4_", so 404 gives "EG_4_404". The Int errorCode
         * property is distinct from the string code held by the root.
         */
        data class HttpError(
            val errorCode: Int,
            override val message: String,
            override val cause: Throwable
        ) : General(
            errorCode = "${General.PREFIX}4_$errorCode",
            message = message,
            cause = cause
        )

        /**
         * No cause is accepted, so the root's default Throwable is used.
         */
        data class FocusError(override val message: String) : General(
            errorCode = "${General.PREFIX}5",
            message = message
        )

        /**
         * The caller's message is passed through as-is, under the fixed code "EG_9".
         */
        data class MissingUrl(override val message: String) : General(
            errorCode = "${General.PREFIX}9",
            message = message
        )

        private companion object {
            const val PREFIX = "EG_"
        }
    }
}
