package app.locale

import java.util.Locale

/**
 * Thin wrapper around [Locale] that:
 *
 * - Provides String related features with null-safe accessors
 * - Allows for easy selection and comparison by subclassing
 */
sealed class AppLocale(
    val locale: Locale,
) {
    companion object {
        /**
         * Matches language code only, in list order. An unmatched code becomes Other.
         */
        fun from(languageCode: String) =
            languages.firstOrNull {
                it.code() == languageCode
            } ?: Other(languageCode)
    }

    data object English : AppLocale(Locale.US)

    /**
     * Two Other values with the same code are equal.
     */
    data class Other(
        val languageCode: String,
    ) : AppLocale(Locale(languageCode))

    /**
     * The language-neutral root locale ([Locale.ROOT]).
     */
    data object Root : AppLocale(Locale.ROOT)

    fun code() = locale.language.orEmpty()

    fun country() = locale.country.orEmpty()

    /**
     * By default, names the language in its own locale.
     */
    fun displayName(language: AppLocale = this) = locale.getDisplayLanguage(language.locale).orEmpty()

    fun tag() = locale.toLanguageTag().orEmpty()

    fun tagDashOnly() = tag().replace("_", "-")
}
