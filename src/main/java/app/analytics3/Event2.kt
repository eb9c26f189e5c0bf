/*
 * Defines the closed set of analytics events as a sealed hierarchy with three branches. Player
 * events and session events carry domain objects such as PlayerControls, MediaSource,
 * AnalyticsUser or a Throwable. Tracking events carry a name plus an attribute map. Each tracking
 * event builds its map once, in its superclass constructor call, from its own constructor values,
 * so the map is fixed at construction, and every one of them adds event_origin set to client. The
 * private companion object supplies the shared key strings and the toAnalyticsCompliantDate helper
 * that normalises start dates. Because every level is sealed, an exhaustive when over Event2 or
 * any branch stops compiling until a newly added subclass is handled.
 */
package app.analytics3

import rgh.analytics2.AnalyticsUser
import app.entitlement.PaymentMethod
import app.playback.state.Asset
import app.playback.state.ComponentError
import app.playback.state.MediaSource
import app.player.PlayerControls
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.datetime.Instant
import kotlinx.datetime.toJavaInstant

/**
 * [Event2] is the sealed type of the analytics events.
 */
sealed class Event2 {

    /**
     * Each event carries the object it concerns; as data classes, two instances with equal
     * properties compare equal, and the data objects compare by identity of their single instance.
     */
    sealed class PlayerEvent2 : Event2() {

        /**
         * Shares its simple name with SessionEvent.AttachPlayer, but the two are distinct types,
         * so a when branch must use the qualified name to match the intended one.
         */
        data class AttachPlayer(val player: PlayerControls) : PlayerEvent2()

        data class AssetAvailable(val asset: Asset) : PlayerEvent2()

        data class MetadataUpdated(val source: MediaSource) : PlayerEvent2()

        data object PlaybackEnded : PlayerEvent2()

        /**
         * Carries only a message string, whereas the session failure events below keep the
         * Throwable itself.
         */
        data class PlaybackFailed(val message: String) : PlayerEvent2()

        data class PlaybackRequested(val source: MediaSource) : PlayerEvent2()
    }

    /**
     * Covers sign-in, sign-up, purchase start, logout, application errors and playback session
     * boundaries; success cases without data are data objects and failure cases hold the
     * Throwable.
     */
    sealed class SessionEvent : Event2() {

        data object Login : SessionEvent()

        data object PurchaseStarted : SessionEvent()

        /**
         * Shares its simple name with the tracking event StringAttributedEvent.SignUp; they are
         * unrelated types.
         */
        data object SignUp : SessionEvent()

        data class ApplicationError(val componentError: ComponentError) : SessionEvent()

        /**
         * Holds the player under the property name playerEngine, not player as in
         * PlayerEvent2.AttachPlayer.
         */
        data class AttachPlayer(val playerEngine: PlayerControls) : SessionEvent()

        data class LoginFailure(val throwable: Throwable) : SessionEvent()

        data class LogoutCompleted(val user: AnalyticsUser) : SessionEvent()

        /**
         * Carries both the user and the error, while LogoutCompleted carries only the user.
         */
        data class LogoutFailure(val user: AnalyticsUser, val throwable: Throwable) : SessionEvent()

        data class PlaybackSessionStart(val source: MediaSource) : SessionEvent()

        /**
         * PlaybackSessionStart carries a MediaSource, but this stop event carries only an error,
         * which is nullable, so handlers must accept a stop with no error.
         */
        data class PlaybackSessionStop(
            val componentError: ComponentError?,
        ) : SessionEvent()

        data class SignUpFailure(val throwable: Throwable) : SessionEvent()
    }

    /**
     * represents a group of _event_ which the client will consume
     */
    sealed class TrackingEvent(open val name: String) : Event2() {

        /**
         * Every attribute value here is a non-null String. The name is redeclared as an override,
         * so the same string is stored both here and in TrackingEvent.name. The empty default map
         * applies only to a subclass that passes no map, and none of the subclasses below omits
         * it.
         */
        sealed class StringAttributedEvent(
            override val name: String,
            open val attributes: Map<String, String> = emptyMap(),
        ) : TrackingEvent(name) {
            /**
             * Unlike the sibling screen events, this takes a Screen and a DeviceType2, reads their
             * screenName and value properties, and adds fixed action_source and platform entries;
             * its event name is always Screen Viewed, whatever the screen.
             */
            data class ScreenViewed(
                val screenName: Screen,
                val path: String,
                val url: String,
                val referrer: String,
                val deviceType: String,
                val platform: DeviceType2,
            ) : StringAttributedEvent(
                "Screen Viewed",
                mapOf(
                    SCREEN_KEY to screenName.screenName,
                    PATH_KEY to path,
                    URL_KEY to url,
                    REFERRER_KEY to referrer,
                    DEVICE_TYPE_KEY to deviceType,
                    "action_source" to "app",
                    "platform" to platform.value,
                    "event_origin" to "client",
                ),
            )
            /**
             * Home, Purchase, SignIn, SignUp and Welcome take the same five strings and send the
             * same six keys; they differ only in the event name passed up.
             */
            data class Home(
                val screenName: String,
                val path: String,
                val url: String,
                val referrer: String,
                val deviceType: String,
            ) : StringAttributedEvent(
                "Home",
                mapOf(
                    SCREEN_KEY to screenName,
                    PATH_KEY to path,
                    URL_KEY to url,
                    REFERRER_KEY to referrer,
                    DEVICE_TYPE_KEY to deviceType,
                    "event_origin" to "client",
                ),
            )

            /**
             * Shares its simple name with AttributedEvent.Purchase; this one carries only screen
             * context, the other carries order, price and payment data.
             */
            data class Purchase(
                val screenName: String,
                val path: String,
                val url: String,
                val referrer: String,
                val deviceType: String,
            ) : StringAttributedEvent(
                "Purchase",
                mapOf(
                    SCREEN_KEY to screenName,
                    PATH_KEY to path,
                    URL_KEY to url,
                    REFERRER_KEY to referrer,
                    DEVICE_TYPE_KEY to deviceType,
                    "event_origin" to "client",
                ),
            )

            data class SignIn(
                val screenName: String,
                val path: String,
                val url: String,
                val referrer: String,
                val deviceType: String,
            ) : StringAttributedEvent(
                "Sign In",
                mapOf(
                    SCREEN_KEY to screenName,
                    PATH_KEY to path,
                    URL_KEY to url,
                    REFERRER_KEY to referrer,
                    DEVICE_TYPE_KEY to deviceType,
                    "event_origin" to "client",
                ),
            )

            data class SignUp(
                val screenName: String,
                val path: String,
                val url: String,
                val referrer: String,
                val deviceType: String,
            ) : StringAttributedEvent(
                "Sign Up",
                mapOf(
                    SCREEN_KEY to screenName,
                    PATH_KEY to path,
                    URL_KEY to url,
                    REFERRER_KEY to referrer,
                    DEVICE_TYPE_KEY to deviceType,
                    "event_origin" to "client",
                ),
            )

            data class Welcome(
                val screenName: String,
                val path: String,
                val url: String,
                val referrer: String,
                val deviceType: String,
            ) : StringAttributedEvent(
                "Welcome",
                mapOf(
                    SCREEN_KEY to screenName,
                    PATH_KEY to path,
                    URL_KEY to url,
                    REFERRER_KEY to referrer,
                    DEVICE_TYPE_KEY to deviceType,
                    "event_origin" to "client",
                ),
            )
        }

        /**
         * Attribute values may be of any type, including null. Only Video filters its map; the
         * other subclasses pass their maps on unfiltered, so nullable inputs such as
         * ButtonClicked's destination and location can appear as null values.
         */
        sealed class AttributedEvent(
            override val name: String,
            open val attributes: Map<String, Any?> = emptyMap(),
        ) : TrackingEvent(name) {

            /**
             * The event name comes from eventName.value, so this one class covers every playback
             * event type; playhead_position and duration are sent as given, alongside the metadata
             * fields.
             */
            data class Video(
                val analyticsMetadata: AnalyticMetadata,
                val playheadPositionInSeconds: Long,
                val playbackMode: String,
                val eventName: PlaybackEvent2,
                val platform: DeviceType2,
                val deviceType: String,
                val videoMode: String,
            ) : AttributedEvent(
                eventName.value,
                mapOf(
                    "duration" to analyticsMetadata.durationInSeconds,
                    "video_title" to analyticsMetadata.videoTitle,
                    "playhead_position" to playheadPositionInSeconds,
                    "sport" to analyticsMetadata.sportType,
                    "league_short_name" to analyticsMetadata.sportLeague,
                    "game_id" to analyticsMetadata.gameId,
                    "venue_name" to analyticsMetadata.venueName,
                    "venue_city" to analyticsMetadata.venueCity,
                    "venue_country" to analyticsMetadata.venueCountry,
                    "event_start_date" to analyticsMetadata.eventStartDate,
                    "event_start_date_object_it" to toAnalyticsCompliantDate(analyticsMetadata.eventStartDate),
                    "playback_mode" to playbackMode,
                    "location_type" to analyticsMetadata.locationType,
                    "video_type" to analyticsMetadata.videoType,
                    "category" to analyticsMetadata.category,
                    "action_source" to analyticsMetadata.actionSource,
                    "platform" to platform.value,
                    "home_team" to analyticsMetadata.homeTeam,
                    "away_team" to analyticsMetadata.awayTeam,
                    "zone" to analyticsMetadata.zone,
                    "network_name" to analyticsMetadata.networkName,
                    "secondary_id" to analyticsMetadata.id,
                    "video_mode" to videoMode,
                    DEVICE_TYPE_KEY to deviceType,
                    "event_origin" to "client",
                ).filter { entry ->
                    // drops null values and blank strings
                    when (val value = entry.value) {
                        is String -> !value.isBlank()
                        // Filtering means a missing metadata field leaves its key out rather than
                        // sending an empty value. Because toAnalyticsCompliantDate returns an
                        // empty string on failure, an unparsable start date also removes
                        // event_start_date_object_it. Non-string values are kept, so a playhead of
                        // 0 is still sent.
                        null -> false
                        else -> true
                    }
                },
            )

            /**
             * Reuses most of Video's keys but has no playhead_position, playback_mode,
             * venue_country or video_mode. It is not filtered, so blank or null metadata values
             * stay in the map, and a failed date conversion is sent as an empty string.
             */
            data class ReminderSet(
                val analyticsMetadata: AnalyticMetadata,
                val platform: DeviceType2,
                val deviceType: String,
            ) : AttributedEvent(
                "Reminder Set",
                mapOf(
                    "duration" to analyticsMetadata.durationInSeconds,
                    "video_title" to analyticsMetadata.videoTitle,
                    "sport" to analyticsMetadata.sportType,
                    "league_short_name" to analyticsMetadata.sportLeague,
                    "game_id" to analyticsMetadata.gameId,
                    "venue_name" to analyticsMetadata.venueName,
                    "venue_city" to analyticsMetadata.venueCity,
                    "event_start_date" to analyticsMetadata.eventStartDate,
                    "event_start_date_object_it" to toAnalyticsCompliantDate(analyticsMetadata.eventStartDate),
                    "location_type" to analyticsMetadata.locationType,
                    "video_type" to analyticsMetadata.videoType,
                    "category" to analyticsMetadata.category,
                    "action_source" to analyticsMetadata.actionSource,
                    "platform" to platform.value,
                    "home_team" to analyticsMetadata.homeTeam,
                    "away_team" to analyticsMetadata.awayTeam,
                    "zone" to analyticsMetadata.zone,
                    "network_name" to analyticsMetadata.networkName,
                    "secondary_id" to analyticsMetadata.id,
                    DEVICE_TYPE_KEY to deviceType,
                    "event_origin" to "client",
                ),
            )

            /**
             * the non playback button click or button touch event from the user
             */
            data class ButtonClicked(
                val path: String,
                val url: String,
                val destination: String?,
                val location: String?,
                val text: String,
                val screen: String,
                val type: String,
                val deviceType: String,
            ) : AttributedEvent(
                "Button Clicked",
                mapOf(
                    PATH_KEY to path,
                    URL_KEY to url,
                    "destination" to destination,
                    "location" to location,
                    "text" to text,
                    SCREEN_KEY to screen,
                    "type" to type,
                    DEVICE_TYPE_KEY to deviceType,
                    "event_origin" to "client",
                ),
            )

            /**
             * Feeds some shared keys from different metadata fields than Video: game_id comes from
             * analyticsMetadata.id, secondary_id from externalId, and duration is converted with
             * toString. price stays a Double, and payment_method holds the PaymentMethod object
             * itself rather than a string.
             */
            data class Purchase(
                val affiliation: StoreType,
                val currency: String,
                val price: Double,
                val orderId: String,
                val analyticsMetadata: AnalyticMetadata,
                val purchaseType: String,
                val platform: DeviceType2,
                val deviceType: String,
                val adobeId: String,
                val subscriptionType: String,
                val paymentMethod: PaymentMethod,
            ) : AttributedEvent(
                "Purchase",
                mapOf(
                    "affiliation" to affiliation.store,
                    "currency" to currency,
                    "price" to price,
                    "order_id" to orderId,
                    "purchase_type" to purchaseType,
                    "event_origin" to "client",
                    "action_source" to "app",
                    "duration" to analyticsMetadata.durationInSeconds.toString(),
                    "video_title" to analyticsMetadata.videoTitle,
                    "sport" to analyticsMetadata.sportType,
                    "league_short_name" to analyticsMetadata.sportLeague,
                    "game_id" to analyticsMetadata.id,
                    "event_start_date" to analyticsMetadata.eventStartDate,
                    "location_type" to analyticsMetadata.locationType,
                    "video_type" to analyticsMetadata.videoType,
                    "category" to analyticsMetadata.category,
                    "action_source" to analyticsMetadata.actionSource,
                    "platform" to platform.value,
                    "home_team" to analyticsMetadata.homeTeam,
                    "away_team" to analyticsMetadata.awayTeam,
                    "zone" to analyticsMetadata.zone,
                    "network_name" to analyticsMetadata.networkName,
                    "secondary_id" to analyticsMetadata.externalId,
                    "event_start_date_object_it" to toAnalyticsCompliantDate(analyticsMetadata.eventStartDate),
                    DEVICE_TYPE_KEY to deviceType,
                    "adobe_id" to adobeId,
                    "subscription_type" to subscriptionType,
                    "payment_method" to paymentMethod,
                ),
            )

            /**
             * Always sends the fixed method value ROPC; only platform and device type vary between
             * instances.
             */
            data class SignInSuccess(val platform: DeviceType2, val deviceType: String) :
                AttributedEvent(
                    "Signed In",
                    mapOf(
                        "method" to "ROPC",
                        "platform" to platform.value,
                        "event_origin" to "client",
                        "action_source" to "app",
                        DEVICE_TYPE_KEY to deviceType,
                    ),

                )

            /**
             * Sends only platform, device_type and event_origin, with no action_source, unlike
             * SignInSuccess.
             */
            data class SessionStarted(val platform: DeviceType2, val deviceType: String) :
                AttributedEvent(
                    "Session Started",
                    mapOf(
                        "platform" to platform.value,
                        DEVICE_TYPE_KEY to deviceType,
                        "event_origin" to "client",
                    ),
                )

            /**
             * Has the same keys as SignInSuccess except method.
             */
            data class SignUpSuccess(
                val platform: DeviceType2,
                val deviceType: String,
            ) : AttributedEvent(
                "Signed Up",
                mapOf(
                    "event_origin" to "client",
                    "action_source" to "app",
                    "platform" to platform.value,
                    DEVICE_TYPE_KEY to deviceType,
                ),
            )

            /**
             * price is kept as a Double in the map, as in Purchase.
             */
            data class PurchasePlanSelected(
                val purchasePlan: String,
                val price: Double,
                val platform: DeviceType2,
                val deviceType: String,
            ) : AttributedEvent(
                "Purchase Plan Selected",
                mapOf(
                    "purchase_plan" to purchasePlan,
                    "price" to price,
                    "action_source" to "app",
                    "platform" to platform.value,
                    DEVICE_TYPE_KEY to deviceType,
                    "event_origin" to "client",
                ),
            )

            /**
             * The teams arrive as one string and are sent unchanged under teams, so a caller with
             * several teams must combine them into that string first.
             */
            data class FavoriteTeams(
                val favoriteTeams: String,
                val deviceType: String,
                val platform: DeviceType2,
            ) : AttributedEvent(
                "Favorite Teams Selected",
                mapOf(
                    "teams" to favoriteTeams,
                    "action_source" to "app",
                    DEVICE_TYPE_KEY to deviceType,
                    "platform" to platform.value,
                    "event_origin" to "client",
                ),
            )
        }

        /**
         * Being private to TrackingEvent, these constants and the helper are visible only to its
         * nested events; keys used by both kinds of attribute map are defined once here.
         */
        private companion object {
            /**
             * The annotation carries an empty message and changes nothing at run time; these
             * strings are still the keys and pattern used by the maps and the helper.
             */
            @Deprecated("")
            const val PATH_KEY = "path"

            @Deprecated("")
            const val URL_KEY = "url"

            @Deprecated("")
            const val REFERRER_KEY = "referrer"

            @Deprecated("")
            const val SCREEN_KEY = "screen"

            @Deprecated("")
            const val DEVICE_TYPE_KEY = "device_type"

            /**
             * Writes year, month, day, a 24-hour clock and whole seconds; the offset and any
             * fractional seconds are not written, so the output reads as UTC only because the
             * helper converts to UTC first.
             */
            @Deprecated("")
            const val DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"

            /**
             * Formats an ISO-8601 instant as a UTC date in [DATE_PATTERN]; returns an empty string
             * for null, blank or unparsable input.
             */
            fun toAnalyticsCompliantDate(isoString: String?): String {
                var result = ""
                // The contract of isNullOrBlank lets isoString be used as a non-null String inside
                // this block, which Instant.parse requires.
                if (!isoString.isNullOrBlank()) {
                    try {
                        // The input must be an ISO-8601 instant with a Z or an offset; a bare date
                        // or a local date-time throws. The parsed instant is converted to
                        // java.time and placed at UTC, so a time of 20:30:00 with offset +02:00
                        // becomes 18:30:00.
                        val time = OffsetDateTime.ofInstant(
                            Instant.parse(isoString).toJavaInstant(),
                            ZoneId.from(ZoneOffset.UTC),
                        )
                        // A new formatter is built from DATE_PATTERN on every call.
                        result = DateTimeFormatter.ofPattern(DATE_PATTERN).format(time)
                    } catch (e: Exception) {
                    }
                }
                // Any exception from parsing or formatting is swallowed, so callers get the same
                // empty string for an absent date and an invalid one; Video then drops the key,
                // while ReminderSet and Purchase send the empty string.
                return result
            }
        }
    }
}
