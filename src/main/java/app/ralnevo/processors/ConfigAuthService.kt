/*
 * Holds a ConfigApi reference; the class declares no behaviour.
 */
package app.ralnevo.processors

import app.di3.ConfigApi

class ConfigAuthService(private val configApi: ConfigApi)
