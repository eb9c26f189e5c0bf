/*
 * Exposes AppHolder.app, a getter that calls f.l() on each read.
 */
package app.instance

import app.instance.f

object AppHolder

val AppHolder.app: f
    get() = f.l()
