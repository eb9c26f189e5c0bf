/*
 * Loads the remote config for this environment and platform, keeps the latest copy and publishes
 * it as a flow. fetchConfig retries the network call, stores the result and only afterwards marks
 * the config ready. Until a config is stored, getConfig falls back to Config.Empty.
 * serializeCurrentConfig dumps the stored config as pretty JSON, with three secret fields replaced
 * by the Redacted placeholder.
 */
package app.config

import android.content.Context
import app.debug.isDebugBuild
import app.debug.isTestBuild as isTestRun
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import rgh.coroutines.createServiceSharedFlow as createSharedFlowProperty
import rgh.coroutines.runWithRetry
import app.network2.AccountApi
import app.promotions.getPlatformName
import app.service2.CoroutineServiceHolder
import com.velnevan.model.config.Config
import device.DeviceType2
import device.Environment2
import device.StatsTabs
import device.toApiEnvironment
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.Flow

internal class ConfigService(
  private val networkService: AccountApi,
  override val serviceProperties: CoroutineServiceHolder,
  private val environment: Environment2,
  private val deviceType: DeviceType2,
  private val context: Context
) : ConfigServiceContract {
  override val refreshInterval: Duration get() = REFRESH_INTERVAL
  override val configFlow: Flow<Config?> get() = currentConfigProperty.getFlow()

  private val currentConfigProperty = createSharedFlowProperty<Config?>(null)

  /**
   * Delegated to currentConfigProperty, the same object whose flow backs configFlow.
   */
  private var currentConfig by currentConfigProperty

  /**
   * Written by the fetching coroutine and read from any thread through isConfigReady.
   */
  @Volatile
  private var configReady: Boolean = false

  /**
   * Computed once, on first use.
   */
  private val platformName by lazy { deviceType.getPlatformName(context) }

  override fun isConfigReady(): Boolean = configReady
  override fun isOfflineCapable(): Boolean = false

  override fun getConfig(): Config = currentConfig ?: Config.Empty

  /**
   * Returns an empty string when no config has been fetched yet.
   */
  override fun serializeCurrentConfig(): String =
    currentConfig?.let { currentConfig ->
      Json.encodeToString(
        Config.serializer(),
        currentConfig.copy(
          ralnevo = currentConfig.ralnevo.copy(
            apiKey = Redacted
          ),
          quickPlay = currentConfig.quickPlay.copy(
            clientSecret = Redacted
          ),
          convivaConfig = currentConfig.convivaConfig?.copy(
            key = Redacted
          )
        )
      )
    } ?: ""

  override suspend fun fetchStatsTabs(): StatsTabs =
    networkService.getStatsTabs(
      environment = environment.toApiEnvironment(),
      platform = platformName,
      version = "v8"
    )

  override suspend fun fetchConfig(): Config =
    runWithRetry(
      3,
      {
        networkService.getConfig(
          environment = environment.toApiEnvironment(),
          platform = platformName,
          version = "v8"
        ).also { config ->
          if (!isDebugBuild() && !isTestRun())
            // Crashlytics logging is skipped in debug builds and in test runs.
            Firebase.crashlytics.log("[debug][ConfigService] Config obtained.")
          // The config is stored before configReady is set, so once the flag is true, getConfig
          // returns the fetched data.
          currentConfig = config
          configReady = true
        }
      },
      {
        if (!isDebugBuild() && !isTestRun())
          Firebase.crashlytics.log("[warning][ConfigService] Cannot get config. Retrying...")
      },
      { it.getOrNull() != null },
      retryDelayInMillis = Timeouts.timeout
    )

  private object Timeouts {
    // 2.5 seconds becomes 2500 milliseconds for the delay between retries.
    val timeout = 2.5.seconds.inWholeMilliseconds
  }

  private companion object {
    val REFRESH_INTERVAL = 1.minutes
  }
}
