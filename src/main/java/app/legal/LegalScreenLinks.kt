/*
 * Builds the legal screen's links, mapping each localized label to a web URL read from the current
 * config.
 */
package app.legal

import app.config.ConfigServiceContract
import app.language.ShellScreen
import com.pelveria.msggo.R

fun buildLegalLinks(languageService: ShellScreen, configService: ConfigServiceContract): Map<String, String> {
    // Keys are the localized labels, so two labels with the same text would merge into one entry
    // holding the later URL; mapOf keeps insertion order, so the links stay in the listed order.
    val linksMap: Map<String, String> = mapOf(
        languageService.getString(R.string.legal_screen_faq) to configService.getConfig().web.faqUrl,
        languageService.getString(R.string.legal_screen_terms_of_use) to configService.getConfig().web.termsOfUseUrl,
        languageService.getString(R.string.legal_screen_privacy_policy) to configService.getConfig().web.privacyPolicyUrl,
        languageService.getString(R.string.legal_screen_ca_residents) to configService.getConfig().web.noticeToCaResidentsUrl,
        languageService.getString(R.string.legal_screen_privacy_choices) to configService.getConfig().web.yourPrivacyChoicesUrl,
    )
    return linksMap
}
