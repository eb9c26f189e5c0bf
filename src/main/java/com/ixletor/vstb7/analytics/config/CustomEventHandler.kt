/*
 * Keeps a process-wide blacklist of custom analytics event names and answers whether given events
 * are on it. fetchCustomEventsConfig downloads the config on a background coroutine, parses the
 * response's data field into the filter, then completes the callback. The query methods read that
 * volatile filter. Until a fetch succeeds the filter is empty, so nothing counts as blacklisted.
 */
package com.ixletor.vstb7.analytics.config

import com.ixletor.vstb7.FoundationFactory
import com.ixletor.vstb7.analytics.model.ApplicationEvent
import com.ixletor.vstb7.async.Callback
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.http.awaitResult
import com.ixletor.vstb7.http.callWith
import com.ixletor.vstb7.logging.Logger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CustomEventHandler {

    companion object {
        private val moshi = Moshi.Builder().build()
        /**
         * This Job-backed scope runs on the default dispatcher, and the fetches launched in it are
         * not tied to any caller's lifecycle.
         */
        private val coroutineScope = CoroutineScope(Dispatchers.Default + Job())
        @Volatile
        private var customEventsBlackListFilter: CustomEventBlacklistFilter? = CustomEventBlacklistFilter()

        internal fun parseResponse(response: String?): CustomEventBlacklistFilter? {
            val listFilterAdapter: JsonAdapter<DataOnlyResponse> = moshi.adapter(
                DataOnlyResponse::class.java
            )
            return listFilterAdapter.fromJson(response)?.data
        }

        /**
         * Fetches the custom events config from the given url and stores the parsed blacklist filter
         */
        fun fetchCustomEventsConfig(url: String, callback: Callback<Unit, Error>) {
            coroutineScope.launch {
                val result = FoundationFactory.defaultPlatformHttpClient().callWith<Unit, String> {
                    url(url)
                }.awaitResult()
               when (result) {
                   is Result.Success -> {
                       // Replaces the filter even when parsing yields null, after which no event
                       // counts as blacklisted.
                       customEventsBlackListFilter = parseResponse(result.value)
                       callback.complete(Unit, null)
                   }

                   is Result.Failure -> {
                       // On failure the previous filter is kept and the error cause is passed to
                       // the callback.
                       analyticsLogger.info { "${result.value.message}" }
                       callback.complete(Unit, result.value.errorfulCause)
                   }
               }
            }
        }

        fun isAppStateChangeEventsPairBlackListed(): Boolean {
            val isBackGroundListed = isEventBlacklisted(ApplicationEvent.APP_BACKGROUND.event)

            val isForeGroundListed = isEventBlacklisted(ApplicationEvent.APP_FOREGROUND.event)
            // True only when both the background and the foreground events are listed; either one
            // alone gives false.
            if (isBackGroundListed && isForeGroundListed) return true
            return false
        }

        fun isEventBlacklisted(eventName: String): Boolean {
            // A null filter means there is no blacklist, so every name returns false.
            customEventsBlackListFilter?.let {
                return it.blackListedCustomEvents.contains(eventName)
            }
            return false
        }

    }
}

/**
 * Logger for the Analytics module, tagged QP-ANALYTICS.
 */
val analyticsLogger: Logger = FoundationFactory.defaultPlatformFactory().loggerWith {
    tag("QP-ANALYTICS")

    // Each log line is prefixed with call-site information.
    prefixCallSiteInfo(true)

    maxVerboseLevel(Logger.DEFAULT_LOGGER_LEVEL)
}
