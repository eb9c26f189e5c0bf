/*
 * Keeps per-locale translation maps that override Android string resources, and resolves the
 * user's language for each track category. applyConfig drives loading: it fills the English map
 * from a private file, then asks AccountApi for every locale key in the map, replacing the
 * in-memory entries and rewriting the file, and finally emits true on initializedState. Category
 * languages come from stored preferences, falling back to defaults built from the device locale
 * and the locales the map holds. getString finds the resource's entry name in the display-language
 * map, falls back to the resource text, and getFormattedString then fills {key} placeholders.
 */
package app.language

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.annotation.StringRes
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import app.dispatch.AppDispatchers
import app.locale.AppLocale
import app.locale.TrackType
import app.debug.isLoggingDisabled as isLoggingSuppressed
import app.debug.isLoggingMuted
import rgh.context.ErrorReporter
import app.network2.AccountApi
import app.preferences.UserPreferences
import app.promotions.getPlatformName
import app.service2.CoroutineServiceHolder
import app.ui.util.registerActivityCallbacks
import com.velnevan.model.config.Config
import device.DeviceType2
import device.Environment2
import device.toApiEnvironment
import java.io.File
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.system.measureTimeMillis
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

/**
 * The Application handles file storage and the fallback resources, while the separate Context is
 * read only to compute the platform name.
 */
class LanguageService(
    private val securePreferenceService: UserPreferences,
    private val networkService: AccountApi,
    private val dispatchers: AppDispatchers,
    private val app: Application,
    override val serviceProperties: CoroutineServiceHolder,
    private val environment: Environment2,
    private val deviceType: DeviceType2,
    private val context: Context,
) : ShellScreen {

    private companion object

    /**
     * Set only after the whole load in applyConfig finishes, so any later applyConfig call logs a
     * warning and returns without reloading.
     */
    private var initialized: Boolean = false
    /**
     * translations must stay declared above the language state flows, because their initializers
     * call getCategoryLanguage, which reaches getAvailableLanguages and reads this map during
     * construction.
     */
    private val translations: MutableMap<AppLocale, MutableMap<String, String>> =
        mutableMapOf(AppLocale.English to mutableMapOf())
    /**
     * Lazy, so the platform name is first computed when loadTranslationsFromNetwork builds its
     * request, not at construction.
     */
    private val platformName by lazy {
        deviceType.getPlatformName(context)
    }

    /**
     * getResources reads this as activityRef?.get(), so both the holder and the activity it points
     * to can be null.
     */
    private val activityRef by app.registerActivityCallbacks()

    /**
     * Seeded once at construction from getCategoryLanguage. With a blank stored audio preference
     * and a device language of "de", resolveDeviceLanguageCode finds only English's code among
     * available languages and the flow starts at English.
     */
    private val audioLanguageState = MutableStateFlow(getCategoryLanguage(TrackType.Audio))
    private val contentLanguageState = MutableStateFlow(getCategoryLanguage(TrackType.Content))
    private val displayLanguageState = MutableStateFlow(getCategoryLanguage(TrackType.Display))
    private val subtitlesLanguageState = MutableStateFlow(getCategoryLanguage(TrackType.Subtitles))
    /**
     * Becomes true at the end of applyConfig's load even when the network step failed, because
     * loadTranslationsFromNetwork catches its own errors.
     */
    private val initializedState = MutableStateFlow(false)

    /**
     * Replaces each {key} with its value in map iteration order. With params "count" to "3", "You
     * have {count} items" becomes "You have 3 items". Placeholders with no matching key are left
     * as written, and a value that itself contains {otherKey} can be replaced again by a later
     * entry.
     */
    private fun Map<String, String>.replacePlaceholders(text: String): String {
        var result = text
        this.forEach { (key, value) ->
            result = result.replace("{" + key + "}", value)
        }
        return result
    }

    private fun saveTranslations(items: Map<String, String>, language: AppLocale) {
        try {
            // The file is named after the language code and opened with MODE_PRIVATE, which
            // overwrites any previous content. loadTranslationsFromStorage reads back the same
            // file name.
            ObjectOutputStream(app.openFileOutput(language.code(), Context.MODE_PRIVATE)).use { stream ->
                stream.writeObject(items)
            }
            if (!isLoggingSuppressed() && !isLoggingMuted()) {
                Firebase.crashlytics
                    .log("[debug][LanguageService] Saved Translations with ${items.size} item for ${language.code()} language.")
            }
        } catch (e: IOException) {
            // A failed write is only logged; the caller has already updated the in-memory map, so
            // lookups still see the new strings until the process restarts.
            if (!isLoggingSuppressed() && !isLoggingMuted()) {
                Firebase.crashlytics
                    .log("[error][LanguageService] Cannot store language ${language.code()}\n$e")
                /* Report the details of the first HttpException in the cause chain */
                var cause: Throwable? = e
                // Walks the cause chain until it reaches an HttpException or runs out of causes,
                // in which case only the first log line is written.
                while (cause != null && cause !is HttpException) {
                    cause = cause.cause
                }
                val httpException = cause
                if (httpException != null) {
                    val errorBody = httpException.response()?.errorBody()?.string()
                    Firebase.crashlytics
                        .log("[error][LanguageService] HttpException: ${httpException.code()} | $errorBody")
                }
            }
        }
    }

    private fun getActivityRefOrNull() = activityRef

    /**
     * Reads the current display state value rather than the stored preference, and uses English's
     * code when that value's code is blank.
     */
    private fun getDefaultLanguageCode(): String {
        val displayCode = displayLanguageState.value.code()
        return displayCode.ifBlank { AppLocale.English.code() }
    }

    /**
     * Resolves the ISO 639-1 two-letter language code
     * representing the current device locale language.
     *
     * Used as a fallback when a category-specific language
     * preference has not been explicitly set by the user.
     */
    private fun resolveDeviceLanguageCode(): String {
        /* Retrieve the ISO 639-1 language code from the system default locale */
        var languageCode = Locale.getDefault().language

        /* Fallback to English if the resolved code is unavailable */
        val available = getAvailableLanguages().map { it.code() }
        // The translations map gets new keys nowhere in this class, so with only English present
        // any other device language falls back to English's code.
        if (languageCode !in available) {
            languageCode = AppLocale.English.code()
        }

        return languageCode
    }

    /**
     * getTranslatedString calls this twice per lookup, so a missing activity writes two fallback
     * log lines per string.
     */
    private fun getResources(): Resources {
        val activity = getActivityRefOrNull()
        return activity?.get()?.resources ?: run {
            if (!isLoggingSuppressed() && !isLoggingMuted()) {
                Firebase.crashlytics
                    .log("[error][LanguageService] Cannot get Activity resources. Fallback to App resources.")
            }
            app.resources
        }
    }

    private fun loadTranslationsFromStorage() {
        // Only English is loaded from disk, matching the single key the map starts with.
        val languages = listOf(AppLocale.English)
        languages.forEach { language ->
            translations[language]?.clear()

            val code = language.code()
            val file = File(app.filesDir, code)
            // Clearing happens before this check, so a missing file leaves the English map empty
            // instead of keeping old entries.
            if (!file.exists()) {
                if (!isLoggingSuppressed() && !isLoggingMuted()) {
                    Firebase.crashlytics
                        .log("[warning][LanguageService] Language '$code' file does not exist.")
                }
                return@forEach
            }

            try {
                // Only IOException is caught below; any other exception from readObject or the
                // HashMap cast propagates out of applyConfig.
                app.openFileInput(code).use { input -> ObjectInputStream(input).use { stream ->
                    @Suppress("UNCHECKED_CAST")
                    val items = stream.readObject() as HashMap<String, String>

                    translations[language]?.putAll(items)
                    if (!isLoggingSuppressed() && !isLoggingMuted()) {
                        Firebase.crashlytics
                            .log("[debug][LanguageService] Loaded translations with ${items.size} item for ${language.code()} language.")
                    }
                } }
            } catch (e: IOException) {
                if (!isLoggingSuppressed() && !isLoggingMuted()) {
                    Firebase.crashlytics
                        .log("[error][LanguageService] Cannot load from storage language ${language.code()}\n$e")
                    /* Report the details of the first HttpException in the cause chain */
                    var cause: Throwable? = e
                    while (cause != null && cause !is HttpException) {
                        cause = cause.cause
                    }
                    val httpException = cause
                    if (httpException != null) {
                        val errorBody = httpException.response()?.errorBody()?.string()
                        Firebase.crashlytics
                            .log("[error][LanguageService] HttpException: ${httpException.code()} | $errorBody")
                    }
                }
            }
        }
    }

    private suspend fun loadTranslationsFromNetwork() {
        try {
            // flowOn moves only the upstream asFlow emission onto the IO dispatcher; the collect
            // block, including the network call and file write, runs in the caller's context.
            translations.keys.asFlow()
                .flowOn(dispatchers.io)
                .collect { appLocale ->
                    if (!isLoggingSuppressed() && !isLoggingMuted()) {
                        Firebase.crashlytics
                            .log("[debug][${ErrorReporter.describeClass(this@LanguageService)}] Requesting translations: ${appLocale.code()}")
                    }

                    val callResponse: Map<String, String> = networkService.getLocalizedStrings(
                        languageCode = appLocale.code(),
                        environment = environment.toApiEnvironment(),
                        platform = platformName,
                        version = "v8",
                    )

                    // The map is cleared only after a response arrives, so a failed request keeps
                    // the entries loaded from storage. Because the catch wraps the whole collect,
                    // the first failure also skips any remaining locales.
                    translations[appLocale]?.clear()
                    translations[appLocale]?.putAll(callResponse)
                    saveTranslations(callResponse, appLocale)
                }

            // Reached only when every locale was fetched and stored without an exception.
            if (!isLoggingSuppressed() && !isLoggingMuted()) {
                Firebase.crashlytics
                    .log("[debug][LanguageService] Language service has been initialized.")
            }
        } catch (e: Exception) {
            // Rethrown so that coroutine cancellation reaches the caller instead of being logged
            // as a failed initialization.
            if (e is CancellationException) throw e
            if (!isLoggingSuppressed() && !isLoggingMuted()) {
                Firebase.crashlytics
                    .log("[error][LanguageService] Language Service was not initialized.\n$e")
                /* Report the details of the first HttpException in the cause chain */
                var cause: Throwable? = e
                while (cause != null && cause !is HttpException) {
                    cause = cause.cause
                }
                val httpException = cause
                if (httpException != null) {
                    val errorBody = httpException.response()?.errorBody()?.string()
                    Firebase.crashlytics
                        .log("[error][LanguageService] HttpException: ${httpException.code()} | $errorBody")
                }
            }
        }
    }

    /**
     * Default language code for the specified track category,
     * used when no preference has been stored for it.
     */
    fun getCategoryLanguageCode(category: TrackType): String = when (category) {
        TrackType.Subtitles -> {
            AppLocale.Root.code()
        }

        TrackType.Audio -> {
            resolveDeviceLanguageCode()
        }

        TrackType.Content -> {
            "all"
        }

        TrackType.Display -> {
            /* Language used for translation resolution */
            resolveDeviceLanguageCode()
        }
    }

    override fun getCategoryLanguage(category: TrackType): AppLocale {
        val persistedCode = when (category) {
            TrackType.Audio -> securePreferenceService.audioLanguage
            TrackType.Content -> securePreferenceService.contentLanguage
            TrackType.Display -> securePreferenceService.displayLanguage
            TrackType.Subtitles -> securePreferenceService.subtitlesLanguage
        }

        // A blank stored code selects the category default. For example, an empty displayLanguage
        // goes through resolveDeviceLanguageCode, and its result is turned into an AppLocale by
        // AppLocale.from.
        val categoryCode = persistedCode.ifBlank { getCategoryLanguageCode(category) }
        return AppLocale.from(categoryCode)
    }

    override fun getFormattedString(@StringRes stringResId: Int, params: Map<String, String>): String {
        val rawString = getString(stringResId)
        return params.replacePlaceholders(rawString)
    }

    override fun observeInitialized(): Flow<Boolean> = initializedState

    override fun getString(@StringRes stringResId: Int): String {
        // Uses the display language state and falls back to English when its code is blank.
        return getTranslatedString(stringResId, AppLocale.from(getDefaultLanguageCode()))
    }

    fun getTranslatedString(@StringRes stringResId: Int, language: AppLocale): String {
        // The resource entry name, not the numeric id, is the lookup key, so the server keys must
        // match the resource names.
        val type = getResources().getResourceEntryName(stringResId)
        var value = getResources().getString(stringResId)
        // A locale without a map, which is every locale except English here, returns the resource
        // text unchanged; otherwise a map entry for the entry name wins over the resource text.
        translations[language]?.let { dic ->
            dic.getOrDefault(type, value)?.let {
                value = it
            }
        }

        return value
    }

    fun getAvailableLanguages(): List<AppLocale> {
        // Returns a copied list of the map keys, so later changes to the map do not alter a list
        // already returned.
        return translations.keys.toList()
    }

    override suspend fun applyConfig(config: Config) {
        if (initialized) {
            if (!isLoggingSuppressed() && !isLoggingMuted()) {
                Firebase.crashlytics
                    .log("[warning][LanguageService] Service already initialized.")
            }
            return
        }

        val elapsed = measureTimeMillis {
            // Storage is loaded first so that cached strings are in place if the network step
            // fails; the network results then replace them.
            loadTranslationsFromStorage()
            loadTranslationsFromNetwork()
            initializedState.emit(true)
        }

        if (!isLoggingSuppressed() && !isLoggingMuted()) {
            Firebase.crashlytics
                .log("[debug][LanguageService] " + "Initialize service took: " + elapsed + "ms.")
        }
        initialized = true
    }
}
