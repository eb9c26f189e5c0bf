/*
 * Fetches a configuration from ConfigApi and maps the returned DTO to the Config model. Callers
 * build an Arguments value with createArguments, then pass it to the suspending process. process
 * forwards environment, platform and version to getConfig in that order and converts the response
 * with toConfig. No state is kept between calls, and any exception from the API or the mapping
 * reaches the caller.
 */
package app.environment.processor

import com.velnevan.model.config.Config
import app.di3.ConfigApi
import app.config.mapping.toConfig

@Suppress("unused")
internal class GetConfigurationProcessor(
    private val environmentApi: ConfigApi,
) {
    /**
     * Request parameters compared by value. Equality and hashing cover all three fields, so two
     * instances built from the same strings match as map keys.
     */
    class Arguments(
        val environment: String,
        val platform: String,
        val version: String,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Arguments) return false

            if (environment != other.environment) return false
            if (platform != other.platform) return false
            if (version != other.version) return false

            return true
        }

        override fun hashCode(): Int {
            // The hash is (environment*31 + platform)*31 + version, so field order matters and
            // swapped values usually hash differently.
            var result = environment.hashCode()
            result = 31 * result + platform.hashCode()
            result = 31 * result + version.hashCode()
            return result
        }

        override fun toString(): String =
            "Arguments(environment=$environment, platform=$platform, version=$version)"
    }

    fun createArguments(environment: String, platform: String, version: String): Arguments =
        Arguments(environment, platform, version)

    suspend fun process(arguments: Arguments): Config {
        val dto = environmentApi.getConfig(
            arguments.environment,
            arguments.platform,
            arguments.version,
        )
        return dto.toConfig()
    }
}
