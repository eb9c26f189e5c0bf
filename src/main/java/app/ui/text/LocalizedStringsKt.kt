/*
 * Composable helpers that resolve text through a Koin-injected ShellScreen at runtime. In
 * inspection mode (previews) they use Android resources and English defaults and do not inject.
 * Most results are remembered, keyed on their inputs.
 */
package app.ui.text

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import app.language.ShellScreen
import app.locale.TrackType
import app.ui.util.selectByDevice
import java.util.Locale
import org.koin.compose.koinInject

@Composable
fun getStringResource(
    @StringRes stringRes: Int,
): String {
    return if (LocalInspectionMode.current) {
        stringResource(stringRes)
    } else {
        val languageConfig = koinInject<ShellScreen>()
        remember(stringRes, languageConfig) {
            languageConfig.getString(stringRes)
        }
    }
}

@Composable
fun getStringResourceWithParams(
    @StringRes stringRes: Int,
    params: Map<String, String>,
): String {
    return if (LocalInspectionMode.current) {
        // The preview path replaces {key} placeholders one at a time. For the text "Hi {name}" and
        // name=Ana, the result is "Hi Ana".
        params.entries.fold(stringResource(stringRes)) { acc, (key, value) ->
            acc.replace("{$key}", value)
        }
    } else {
        val languageConfig = koinInject<ShellScreen>()
        remember(stringRes, params, languageConfig) {
            languageConfig.getFormattedString(stringRes, params)
        }
    }
}

@Composable
fun String.formatTemplate(
    params: Map<String, String>,
): String {
    return remember(this, params) {
        // Unlike the preview path above, this expects double braces with inner spaces, as in {{
        // name }}, so a plain {name} is left as it is.
        params.entries.fold(this) { acc, (key, value) ->
            acc.replace("{{ $key }}", value)
        }
    }
}

@Composable
fun resolveStringResource(
    @StringRes hd: Int,
    @StringRes sd: Int,
): String {
    val context = LocalContext.current
    // selectByDevice picks which resource id is passed on; only the chosen one is looked up.
    return getStringResource(context.selectByDevice({ hd }, { sd }))
}

@Composable
fun getLanguageCode(): String {
    return if (LocalInspectionMode.current) {
        remember { "en" }
    } else {
        val languageConfig = koinInject<ShellScreen>()
        // This value is not remembered, so the language is read again on each recomposition.
        languageConfig.getCategoryLanguage(TrackType.Display).code()
    }
}

@Composable
fun getLocale2(): Locale {
    return if (LocalInspectionMode.current) {
        remember { Locale.ENGLISH }
    } else {
        val languageConfig = koinInject<ShellScreen>()
        // remember has no key here, so the first locale is kept even if the display language
        // changes later.
        remember {
            languageConfig.getCategoryLanguage(TrackType.Display).locale
        }
    }
}
