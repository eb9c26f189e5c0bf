/*
 * Reports user actions to the shared reporter obtained from ApplicationSession.getInstance().
 * start and stop only set the state and never check the connection flag. Every action and error
 * report runs only while the system is connected and the state is STARTED. Each action sends its
 * UserEvent with no attributes, then sends the user's data, converted to strings, as
 * application-level metadata. addErrorEvent instead attaches the error's data to a user-action
 * error event.
 */
package com.ixletor.vstb7.analytics.session.user

import com.ixletor.vstb7.analytics.model.AnalyticsReporter
import com.ixletor.vstb7.analytics.model.ReportingSessionType
import com.ixletor.vstb7.analytics.model.User
import com.ixletor.vstb7.analytics.model.UserError
import com.ixletor.vstb7.analytics.model.UserEvent
import com.ixletor.vstb7.analytics.session.AnalyticsSession
import com.ixletor.vstb7.analytics.session.AnalyticsSessionErrorEventPublisher
import com.ixletor.vstb7.analytics.session.app.ApplicationSession
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.logging.Logger

/**
 * [UserSession] to report User related actions to analytics system.
 */
class UserSession internal constructor(
        override var isAnalyticsSystemConnected: Boolean,
        override var config: AnalyticsReporter.Configuration,
        override var state: AnalyticsSession.State,
        override var logger: Logger
) : AnalyticsSession<Unit, Error>, AnalyticsSessionErrorEventPublisher<UserError, User>, UserAction {

    override fun addErrorEvent(error: UserError, value: User?) {
        if (this.isAnalyticsSystemConnected && this.state == AnalyticsSession.State.STARTED) {
            reportEvent(UserEvent.USER_ACTION_ERROR, error)
            // A null user still reports the error event; only the metadata update is skipped.
            value?.let(this::reportMetadataUpdate)
        }
    }

    /**
     * Unlike PlaybackSession.start, this does not check the connection flag, so the session can
     * start while disconnected; reports stay blocked while the flag is false.
     */
    override fun start(value: Unit) {
        state = AnalyticsSession.State.STARTED
    }

    /**
     * Sends the error's data as attributes when an error is given; otherwise it uses the
     * reporter's event-only call, which every action method relies on.
     */
    private fun reportEvent(userEvent: UserEvent, value: UserError? = null) {
        value?.let {
            ApplicationSession.getInstance().analyticsReporter.reportEvent(userEvent.event, it.data)
        } ?: run {
            ApplicationSession.getInstance().analyticsReporter.reportEvent(userEvent.event)
        }
    }

    private fun reportMetadataUpdate(value: User) {
        val parameters = mutableMapOf<String, String>()
        // Values are converted with toString because the metadata map takes only strings.
        value.data.forEach { (key, value) ->
            parameters[key] = value.toString()
        }
        // User data goes to the APPLICATION session type rather than a user-specific one, so it is
        // reported as application-level metadata.
        ApplicationSession.getInstance().analyticsReporter.reportMetadata(ReportingSessionType.APPLICATION, parameters)
    }

    // UserAction

    override fun changeSubscription(user: User) {
        // Each action below follows the same pattern: the event first, then the user's metadata,
        // both skipped unless connected and STARTED.
        if (this.isAnalyticsSystemConnected && this.state == AnalyticsSession.State.STARTED) {
            reportEvent(UserEvent.CHANGE_SUBSCRIPTION)
            reportMetadataUpdate(user)
        }
    }

    override fun completePayment(user: User) {
        if (this.isAnalyticsSystemConnected && this.state == AnalyticsSession.State.STARTED) {
            reportEvent(UserEvent.COMPLETE_PAYMENT)
            reportMetadataUpdate(user)
        }
    }

    override fun createProfile(user: User) {
        if (this.isAnalyticsSystemConnected && this.state == AnalyticsSession.State.STARTED) {
            reportEvent(UserEvent.CREATE_PROFILE)
            reportMetadataUpdate(user)
        }
    }

    override fun login(user: User) {
        if (this.isAnalyticsSystemConnected && this.state == AnalyticsSession.State.STARTED) {
            reportEvent(UserEvent.LOGIN)
            reportMetadataUpdate(user)
        }
    }

    override fun logout(user: User) {
        if (this.isAnalyticsSystemConnected && this.state == AnalyticsSession.State.STARTED) {
            reportEvent(UserEvent.LOGOUT)
            reportMetadataUpdate(user)
        }
    }

    override fun purchaseSubscription(user: User) {
        if (this.isAnalyticsSystemConnected && this.state == AnalyticsSession.State.STARTED) {
            reportEvent(UserEvent.PURCHASE_SUBSCRIPTION)
            reportMetadataUpdate(user)
        }
    }

    override fun signup(user: User) {
        if (this.isAnalyticsSystemConnected && this.state == AnalyticsSession.State.STARTED) {
            reportEvent(UserEvent.SIGN_UP)
            reportMetadataUpdate(user)
        }
    }

    override fun startSubscription(user: User) {
        if (this.isAnalyticsSystemConnected && this.state == AnalyticsSession.State.STARTED) {
            reportEvent(UserEvent.START_SUBSCRIPTION)
            reportMetadataUpdate(user)
        }
    }

    override fun stop(error: Error?) {
        // Ignores both the error and the connection flag; after this, actions report nothing until
        // start is called again.
        state = AnalyticsSession.State.STOPPED
    }

    override fun updateProfile(user: User) {
        if (this.isAnalyticsSystemConnected && this.state == AnalyticsSession.State.STARTED) {
            reportEvent(UserEvent.UPDATE_PROFILE)
            reportMetadataUpdate(user)
        }
    }

}
