package com.ixletor.vstb7.analytics.session

import com.ixletor.vstb7.analytics.model.AnalyticsReporter
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.logging.Logger

/**
 * A reporting session, typed by the value it starts with (P) and the error it may report when
 * stopped (E).
 */
interface AnalyticsSession<P, E : Error> {

    /**
     * Starts an [AnalyticsSession].
     *
     * @param [value] value to start the [AnalyticsSession] with
     */
    fun start(value: P)

    /**
     * Stops an [AnalyticsSession].
     *
     * @param [error] [Error] instance to report to backend prior to stopping the session
     */
    fun stop(error: E?)

    /**
     * Implementations check this before acting: a download session only reports while STARTED.
     */
    var state: State

    /**
     * Holds a reference to a [Logger] instance.
     */
    var logger: Logger

    /**
     * Holds a reference to a [AnalyticsReporter.Configuration].
     */
    var config: AnalyticsReporter.Configuration

    /**
     * This flag is used to determine if reporting can happen or not. The associated session should
     * not be usable if the system is not connected; and supply all of its functionality when
     * connected.
     */
    var isAnalyticsSystemConnected: Boolean

    enum class State {
        STARTED,
        INTERRUPTED,
        STOPPED
    }
}
