package app.harmonic

import app.api.HarmonicApi

/**
 * Keeps a HarmonicApi privately; the class declares no members of its own.
 */
class HarmonicApiWrapper(private val harmonicApi: HarmonicApi) {
}
