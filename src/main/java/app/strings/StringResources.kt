package app.strings

import app.language.ShellScreen
import rgh.Yk.b

/**
 * The default is looked up on every call that omits it; pass languageService to skip that.
 */
fun getString(
    id: Int,
    languageService: ShellScreen = b.a.get().g().d().e(
        ShellScreen::class,
        null,
        null
    ) as ShellScreen
): String {
    return languageService.getString(id)
}

fun getStringWithParams(
    id: Int,
    params: Map<String, String>,
    languageService: ShellScreen = b.a.get().g().d().e(
        ShellScreen::class,
        null,
        null
    ) as ShellScreen
): String {
    return languageService.getFormattedString(id, params)
}
