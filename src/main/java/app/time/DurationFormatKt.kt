/*
 * Renders a duration as zero-padded hours:minutes:seconds, dropping fractions and never capping
 * hours at 24.
 */
package app.time

import kotlin.time.Duration
import kotlin.time.DurationUnit

fun Duration.formatHms(): String {
    val totalSeconds = this.toLong(DurationUnit.SECONDS)
    val h = totalSeconds / 3600
    val min = totalSeconds % 3600 / 60
    val s = totalSeconds % 60
    return String.format("%02d:%02d:%02d", h, min, s)
}
