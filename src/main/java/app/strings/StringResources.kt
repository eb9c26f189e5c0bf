/*
 * Looks up localized strings by id, plain or with named parameters, through a ShellScreen that
 * defaults to the one Koin's global container returns on each call.
 */
package app.strings

import app.language.ShellScreen
import org.koin.core.context.GlobalContext

object StringResources {
fun getString(
    id: Int,
    languageService: ShellScreen = GlobalContext.get().get<ShellScreen>()
): String {
    return languageService.getString(id)
}

fun getStringWithParams(
    id: Int,
    params: Map<String, String>,
    languageService: ShellScreen = GlobalContext.get().get<ShellScreen>()
): String {
    return languageService.getFormattedString(id, params)
}
}
