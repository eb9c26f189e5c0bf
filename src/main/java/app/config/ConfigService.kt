package app.config

import android.content.Context
import app.build.isDebugBuild
import app.build.isTestRun
import app.coroutines.createSharedFlowProperty
import app.coroutines.runWithRetry
import app.crashlytics.getCrashlytics
import app.instance.AppHolder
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
import rgh.gj.e

internal class ConfigService(
  private val networkService: AccountApi,
  override val serviceProperties: CoroutineServiceHolder,
  private val environment: Environment2,
  private val deviceType: DeviceType2,
  private val context: Context
) : ConfigServiceContract {
  override val refreshInterval: Duration get() = REFRESH_INTERVAL
  override val configFlow: e<Config?> get() = currentConfigProperty.asFlow()

  private val currentConfigProperty = createSharedFlowProperty<Config?>(this)

  /**
   * Must stay after currentConfigProperty, since the delegate expression is read during
   * initialization.
   */
  private var currentConfig by currentConfigProperty

  /**
   * Volatile because fetchConfig may write it on another thread than the one calling
   * isConfigReady.
   */
  @Volatile
  private var configReady: Boolean = false

  private val deviceId by lazy { getPlatformName(deviceType, context) }

  override fun isConfigReady(): Boolean = configReady
  override fun isOfflineCapable(): Boolean = false

  /**
   * Never null: before the first successful fetch this is Config.empty.
   */
  override fun getConfig(): Config = currentConfig ?: Config.empty

  /**
   * Secrets are blanked on a copy, so the stored config keeps its real values. Returns "" when no
   * config has been fetched.
   */
  override fun serializeCurrentConfig(): String =
    currentConfig?.let { currentConfig ->
      Json.c(
        Config.serializer(),
        currentConfig.copy(
          ralnevo = currentConfig.ralnevo.copy(
            googleApiKey = Redacted
          ),
          quickPlay = currentConfig.quickPlay.copy(
            spiffScript = Redacted,
            zuoraHostedPageID = Redacted,
            zuoraTenantID = Redacted
          ),
          convivaConfig = currentConfig.convivaConfig?.copy(
            customerKey = Redacted
          )
        )
      )
    } ?: ""

  override suspend fun fetchServiceStatus(): StatsTabs =
    networkService.getAppSettings(
      environment = environment.toApiEnvironment(),
      deviceID = deviceId,
      version = "v8"
    )

  /**
   * Up to 3 attempts, each limited to 2500 ms. State changes only inside a successful attempt.
   */
  override suspend fun fetchConfig(): Config =
    runWithRetry(
      maxAttempts = 3,
      operation = {
        networkService.getConfig(
          environment = environment.toApiEnvironment(),
          deviceID = deviceId,
          version = "v8"
        ).also { config ->
          if (!isDebugBuild() && !isTestRun())
            // Logged only in release builds outside test runs.
            AppHolder.getCrashlytics().c("[debug][ConfigService] Config obtained.")
          // Assigned before configReady, so a reader that sees ready == true also sees this
          // config.
          currentConfig = config
          configReady = true
        }
      },
      onRetry = {
        if (!isDebugBuild() && !isTestRun())
          AppHolder.getCrashlytics().c("[warning][ConfigService] Cannot get config. Retrying...")
      },
      condition = { it.getOrNull() != null },
      timeout = Timeouts.timeout
    )

  private object Timeouts {
    val timeout = 2.5.seconds.inWholeMilliseconds
  }

  private companion object {
    /**
     * Exposed as refreshInterval.
     */
    val REFRESH_INTERVAL = 1.minutes
  }
}
