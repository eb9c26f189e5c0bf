/*
 * Holds the sign-in result types as nested classes whose read-only properties are set at
 * construction. A subscriber picks out an answer by its class and then reads the values.
 */
package com.pelveria.msggo.events

import com.adobe.adobepass.accessenabler.models.Mvpd

/**
 * What AdobePassManager posts on the bus, one class for each answer of the TV-provider sign-in.
 */
class AdobePassEvents {
    class IsInitializedEvent(val isInitialized: Boolean)

    class IsAuthenticatedEvent(val isAuthenticated: Boolean, val errorCode: String?)

    class SelectedProviderEvent(val mvpd: Mvpd?)

    class DisplayProviderDialogEvent(val mvpds: ArrayList<Mvpd>)

    class NavigateToUrlEvent(val url: String)

    class SetUserIdMetadataEvent(val userId: String?)

    class SetUserZipMetadataEvent(val zip: String?, val mvpdId: String?)

    class SetTokenEvent(val token: String, val resourceId: String)

    class SetUpstreamUserIdMetadataEvent(val upstreamUserId: String?)

    class SetConcurrencyMvpdMetadataEvent(val concurrencyMvpd: String?)

    /**
     * All three values may be null, so a handler has to cope with a failure that names no resource
     * and no code.
     */
    class TokenRequestFailedEvent(val resourceId: String?, val errorCode: String?, val errorDescription: String?)
}
