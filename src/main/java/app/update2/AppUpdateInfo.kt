/*
 * Renders Play Core update info as a readable multi-line string for logging, with availability and
 * priority given as names.
 */
package app.update2

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * The version code is printed raw, while availability and priority go through the private name
 * helpers.
 */
internal fun AppUpdateInfo.toInfoString(): String =
    """App Update Info: 
        - availableVersionCode: ${availableVersionCode()}
        - updateAvailability: ${availabilityName()}
        - updatePriority: ${priorityName()}"
""".trimIndent()

/**
 * Any availability value not matched here is shown as OTHER with its raw number.
 */
private fun AppUpdateInfo.availabilityName(): String =
    when (updateAvailability()) {
        UpdateAvailability.UNKNOWN -> "UNKNOWN"
        UpdateAvailability.UPDATE_AVAILABLE -> "UPDATE_AVAILABLE"
        UpdateAvailability.UPDATE_NOT_AVAILABLE -> "UPDATE_NOT_AVAILABLE"
        UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> "DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS"
        else -> "OTHER: ${updateAvailability()}"
    }

/**
 * Only priorities 0 and 1 get names; any other value shows as OTHER with its number.
 */
private fun AppUpdateInfo.priorityName(): String =
    when (updatePriority()) {
        0 -> "FLEXIBLE"
        1 -> "IMMEDIATE"
        else -> "OTHER: ${updatePriority()}"
    }
