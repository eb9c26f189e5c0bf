/*
 * Keeps a service instance, imported under the alias HarmonicApi, as a private constructor
 * property.
 */
package app.harmonic

import app.di3.ServiceMarker as HarmonicApi

class HarmonicApiHolder(private val harmonicApi: HarmonicApi) {
}
