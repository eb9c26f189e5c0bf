/*
 * Formats a millisecond count as a clock string, showing hours only when nonzero and padding
 * minutes and seconds to two digits.
 */
package app.player3

import java.util.concurrent.TimeUnit

fun Long.formatDuration(): String {
  val builder = StringBuilder()

  val unit = TimeUnit.MILLISECONDS

  val inWholeHours = unit.toHours(this)

  // Milliseconds left over after the whole hours.
  val remainder = this - 3600000 * inWholeHours

  val minutes = unit.toMinutes(remainder)

  // Example: 3725000 gives 1 hour, 125000 left, 2 minutes and 5 seconds, so the result is 1:02:05,
  // while 65000 gives 01:05.
  val seconds = unit.toSeconds(remainder - 60000 * minutes)

  if (inWholeHours > 0L) {
    builder.append("$inWholeHours:")
  }

  if (minutes < 10L) {
    builder.append("0")
  }

  builder.append("$minutes:")

  if (seconds < 10L) {
    builder.append("0")
  }

  builder.append("$seconds")

  return builder.toString()
}
