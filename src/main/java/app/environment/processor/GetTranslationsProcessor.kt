/*
 * Retrieves a translation map for one language from ConfigApi. Callers create Arguments holding
 * languageCode plus environment, platform and version, then call the suspending process. process
 * returns the API's Map as is, with no DTO mapping step. No state is kept and exceptions
 * propagate.
 */
package app.environment.processor

import app.di3.ConfigApi

@Suppress("unused")
internal class GetTranslationsProcessor(
    private val environmentApi: ConfigApi,
) {
    /**
     * languageCode is part of both equals and hashCode. Lookups keyed by Arguments therefore tell
     * languages apart for the same environment, platform and version.
     */
    class Arguments(
        val languageCode: String,
        val environment: String,
        val platform: String,
        val version: String,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Arguments) return false

            if (languageCode != other.languageCode) return false
            if (environment != other.environment) return false
            if (platform != other.platform) return false
            if (version != other.version) return false

            return true
        }

        override fun hashCode(): Int {
            var result = languageCode.hashCode()
            result = 31 * result + environment.hashCode()
            result = 31 * result + platform.hashCode()
            result = 31 * result + version.hashCode()
            return result
        }

        override fun toString(): String =
            "Arguments(languageCode=$languageCode, environment=$environment, platform=$platform, version=$version)"
    }

    fun createArguments(languageCode: String, environment: String, platform: String, version: String): Arguments =
        Arguments(languageCode, environment, platform, version)

    /**
     * All four arguments are Strings passed by position. A swap still compiles, so keep the order
     * languageCode, environment, platform, version in step with getTranslations.
     */
    suspend fun process(arguments: Arguments): Map<String, String> =
        environmentApi.getTranslations(
            arguments.languageCode,
            arguments.environment,
            arguments.platform,
            arguments.version,
        )
}
