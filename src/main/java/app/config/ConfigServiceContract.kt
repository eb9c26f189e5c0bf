/*
 * Contract for a service that fetches and holds the app config, exposes it as a flow and a ready
 * flag, and fetches stats tabs.
 */
package app.config

import com.velnevan.model.config.Config
import app.service2.ServiceContext
import device.StatsTabs
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow

interface ConfigServiceContract : ServiceContext {
  val refreshInterval: Duration
  val configFlow: Flow<Config?>

  fun isConfigReady(): Boolean
  fun isOfflineCapable(): Boolean

  fun getConfig(): Config

  suspend fun fetchConfig(): Config
  suspend fun fetchStatsTabs(): StatsTabs

  fun serializeCurrentConfig(): String
}
