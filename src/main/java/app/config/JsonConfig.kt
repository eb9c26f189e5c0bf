package app.config

import kotlinx.serialization.json.Json as a

/**
 * One shared instance, exposed through Json so every caller uses the same settings.
 */
private val json: a = a { prettyPrint = true }

internal val Json: a get() = json

private const val REDACTED_VALUE = "HIDDEN"

/** Placeholder written in place of secret values when the config is dumped. */
internal val Redacted: String get() = REDACTED_VALUE
