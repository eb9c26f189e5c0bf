package app.config

import rgh.xj.a
import rgh.xj.c
import rgh.xj.m

/**
 * One shared instance, exposed through Json so every caller uses the same settings.
 */
private val json: a = m.b(null, { builder: c -> builder.h(true) }, 1, null)

internal val Json: a get() = json

private const val REDACTED_VALUE = "HIDDEN"

/** Placeholder written in place of secret values when the config is dumped. */
internal val Redacted: String get() = REDACTED_VALUE
