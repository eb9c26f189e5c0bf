/*
 * Renders a subscription package picker for a focus-driven screen. The public screen reads the
 * view model's uiState and passes its loading flag, content item, packages and teams into a
 * private content composable, which sends button clicks back to the view model's handleEvent as
 * UiEvent values. While loading, renderContent is shown; once loaded, a column stacks a header, a
 * row of package cards, a provider button, team logos, description texts and a terms button.
 * Sizes, text styles and strings come from three file-level instances, spacing, textStyles and
 * strings, which all the composables here share.
 */
package app.subscription.ui

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.billing.PurchasePackage
import app.billing.PurchasePackage.PayPerViewPackage
import app.content.ContentItem
import app.content.ContentItem.Team
import app.subscription.selection.SubscriptionPackageSelectionViewModel
import app.subscription.selection.UiEvent
import app.team.logo.TeamLogoRow
import app.ui.button.PrimaryButton as AppButton
import app.ui.controls.Spacer as VerticalSpacer
import app.ui.controls.requestFocus
import app.ui.renderContent
import app.compose.Container as BasicScreen
import app.ui.text.getStringResource
import app.ui.text.getStringResourceWithParams
import app.ui.text.style.highlightedText
import app.theme.AppColors
import app.theme.appFontFamily
import com.pelveria.msggo.R
import io.mockk.mockk
import org.koin.androidx.compose.koinViewModel

/**
 * Subscription package selection screen.
 *
 * This composable is responsible for displaying the screen based on the
 * [SubscriptionPackageSelectionViewModel] updates.
 *
 * @see SubscriptionPackageSelectionViewModel
 */
@Composable
fun SubscriptionPackageSelectionScreen(
    viewModel: SubscriptionPackageSelectionViewModel =
        if (!LocalInspectionMode.current) {
            // Outside inspection mode the view model is resolved from Koin; which branch runs
            // depends on LocalInspectionMode wherever the default argument is used.
            koinViewModel()
        } else {
            // Previews get a relaxed mock instead of a real view model.
            remember { mockk<SubscriptionPackageSelectionViewModel>(relaxed = true) }
        },
) {
    // apply lets the state's fields and getTeams() be read directly from the current uiState value
    // each time this screen composes.
    viewModel.uiState.apply {
        PackageSelectionContent(
            isLoading = isLoading,
            contentItem = contentItem,
            packs = packages,
            teams = getTeams(),
            onUiEvent = viewModel::handleEvent,
        )
    }
}

/**
 * Internal composable function that represents the ui of this screen.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
private fun PackageSelectionContent(
    isLoading: Boolean,
    contentItem: ContentItem,
    packs: List<PurchasePackage>,
    teams: List<Team>,
    onUiEvent: (UiEvent) -> Unit,
) {
    BasicScreen {
        // Remembered before the loading check, so the same requester is kept while loading
        // toggles; it is only attached to the column in the loaded branch.
        val focusRequester: FocusRequester = remember { FocusRequester() }

        if (isLoading.not()) {
            // Keyed on packs, so this is recomputed only when the list changes. One pay-per-view
            // package is enough to switch both heights: with one, the header spacer is 20dp and
            // the cards 192dp; without, 60dp and 120dp.
            val containsPpg: Boolean =
                remember(packs) { packs.any { it is PayPerViewPackage } }
            // One requester per package, index-aligned with packs and rebuilt with it, so
            // focusRequesters[index] in the row and focusRequesters[bestValueIndex] stay in
            // bounds.
            val focusRequesters: List<FocusRequester> =
                remember(packs) { List(packs.size) { FocusRequester() } }
            // Focus enters the package row on the best value package, if there is one.
            val initialFocusRequester: FocusRequester = remember(packs) {
                // The first best value package wins: for packs [A, B(best), C(best)] the index is
                // 1, giving focusRequesters[1]. With none, indexOfFirst gives -1 and
                // FocusRequester.Default keeps the default focus entry.
                val bestValueIndex: Int = packs.indexOfFirst { it.isBestValue }
                if (bestValueIndex != -1) focusRequesters[bestValueIndex]
                else FocusRequester.Default
            }

            // The requester here is the target of the LaunchedEffect below; the column takes 78%
            // of the available width and sits at the top centre.
            Column(
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .fillMaxWidth(0.78f)
                    .align(Alignment.TopCenter),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                VerticalSpacer(height = spacing.headerHeight(containsPpg))
                Text(
                    text = strings.headerText(),
                    style = textStyles.headerStyle(),
                )
                VerticalSpacer(height = spacing.iconSpacing)

                // The row is a focus group, and its enter rule sends incoming focus to
                // initialFocusRequester instead of the nearest package.
                Row(
                    modifier = Modifier
                        .focusProperties { enter = { initialFocusRequester } }
                        .focusGroup()
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(spacing.packageSpacing),
                ) {
                    // Each card gets its own requester and an equal weight, so the row splits its
                    // width evenly after the 12dp gaps. A click sends SelectPlanClick with that
                    // card's package, and only pay-per-view cards are asked to show the team.
                    packs.forEachIndexed { index: Int, pack: PurchasePackage ->
                        PackageItem(
                            modifier = Modifier
                                .focusRequester(focusRequesters[index])
                                .weight(1f),
                            pack = pack,
                            onClick = { onUiEvent.invoke(UiEvent.SelectPlanClick(pack)) },
                            height = spacing.packageHeight(containsPpg),
                            showTeam = pack is PayPerViewPackage,
                            contentItem = contentItem,
                        )
                    }
                }
                VerticalSpacer(height = spacing.sectionSpacing)

                AppButton(
                    onClick = { onUiEvent.invoke(UiEvent.ConnectTVEProviderClick) },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(
                        text = strings.connectTveProviderText(),
                    )
                }
                VerticalSpacer(height = spacing.teamsSpacing)
                // The same 24dp team logo size is passed for both size arguments.
                TeamLogoRow(Modifier, spacing.teamLogoSize, spacing.teamLogoSize, teams)
                VerticalSpacer(height = spacing.teamsSpacing)
                TeamsDescription()
                VerticalSpacer(height = spacing.descriptionSpacing)
                AgreementText()
                VerticalSpacer(height = spacing.agreementSpacing)
                AppButton(
                    onClick = { onUiEvent.invoke(UiEvent.ViewTermsOfUseAndPrivacyPolicyClick) },
                    modifier = Modifier.fillMaxWidth(spacing.termsButtonWidthFraction),
                ) {
                    Text(
                        text = strings.tosAndPpText(),
                    )
                }
            }

            // Keyed on Unit, so this runs once when the loaded branch enters composition; if
            // loading turns on and off again, the effect leaves and re-enters composition and runs
            // again.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus("Subscription package selection.")
            }
        } else {
            // While loading, no column is composed and no focus request is made.
            renderContent()
        }
    }
}

/**
 * Displays the agreement text.
 */
@Composable
fun AgreementText() {
    Text(
        text = strings.agreementText(),
        style = textStyles.bodyStyle(),
    )
}

/**
 * Displays the teams description with the FAQ parts highlighted.
 */
@Composable
fun TeamsDescription() {
    // The FAQ span and short URL are read once and used twice: inserted into the description
    // template and passed to highlightedText as the substrings to style with linkStyle.
    val faqText: String = strings.teamsDescriptionFaqSpan()
    val faqUrlText: String = strings.faqShortUrlText()
    Text(
        text = highlightedText(
            strings.teamsDescriptionText(
                faqText = faqText,
                faqUrlText = faqUrlText,
            ),
            textStyles.linkStyle(),
            faqText,
            faqUrlText,
        ),
        style = textStyles.teamsDescriptionStyle(),
    )
}

/**
 * Holds fixed layout values; the two functions pick between a pay-per-view and a regular layout.
 * For example, a regular set gives 60dp above the header and 120dp cards, while a set with a
 * pay-per-view package gives 20dp and 192dp.
 */
internal class SubscriptionPackageSpacing {
    val iconSpacing: Dp = 20.dp
    val packageSpacing: Dp = 12.dp
    val sectionSpacing: Dp = 12.dp
    val teamsSpacing: Dp = 20.dp
    val teamLogoSize: Dp = 24.dp
    val descriptionSpacing: Dp = 14.dp
    val agreementSpacing: Dp = 20.dp
    val termsButtonWidthFraction: Float = 0.38f

    fun headerHeight(containsPpg: Boolean): Dp = (if (containsPpg) 20 else 60).dp

    fun packageHeight(containsPpg: Boolean): Dp = (if (containsPpg) 192 else 120).dp
}

/**
 * All styles share textSecondary and appFontFamily; they differ in size, weight and alignment.
 */
internal class SubscriptionPackageTextStyles {
    @Composable
    fun bodyStyle(): TextStyle = TextStyle(
        color = AppColors.textSecondary,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 14.sp,
    )

    @Composable
    fun teamsDescriptionStyle(): TextStyle = TextStyle(
        color = AppColors.textSecondary,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 14.sp,
    )

    /**
     * A SpanStyle for the highlighted substrings, with no alignment or line height of its own. Its
     * Normal weight against the Medium weight of teamsDescriptionStyle is the only visible
     * difference from the surrounding text.
     */
    fun linkStyle(): SpanStyle = SpanStyle(
        color = AppColors.textSecondary,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
    )

    @Composable
    fun headerStyle(): TextStyle = TextStyle(
        color = AppColors.textSecondary,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
    )
}

/**
 * Each function reads one string resource; some go through stringResource and others through
 * getStringResource.
 */
internal class SubscriptionPackageStrings {
    @Composable
    fun agreementText(): String =
        stringResource(R.string.subscription_package_screen_agreement)

    @Composable
    fun connectTveProviderText(): String =
        getStringResource(R.string.subscription_package_screen_connect_tve_provider)

    /**
     * Fills the description template's faq_param and faq_url_param entries with the given texts.
     */
    @Composable
    fun teamsDescriptionText(faqText: String, faqUrlText: String): String =
        getStringResourceWithParams(
            R.string.subscription_package_screen_teams_description,
            mapOf("faq_param" to faqText, "faq_url_param" to faqUrlText),
        )

    @Composable
    fun faqShortUrlText(): String =
        getStringResource(R.string.subscription_package_screen_faq_short_url)

    @Composable
    fun teamsDescriptionFaqSpan(): String =
        stringResource(R.string.subscription_package_screen_teams_description_faq_span)

    @Composable
    fun headerText(): String =
        getStringResource(R.string.subscription_package_screen_header)

    @Composable
    fun tosAndPpText(): String =
        getStringResource(R.string.subscription_package_screen_tos_and_pp)
}

/**
 * spacing, textStyles and strings are single shared instances that hold only read-only values, so
 * every composable in this file reads the same sizes, styles and string lookups.
 */
internal val spacing: SubscriptionPackageSpacing = SubscriptionPackageSpacing()

internal val textStyles: SubscriptionPackageTextStyles = SubscriptionPackageTextStyles()

internal val strings: SubscriptionPackageStrings = SubscriptionPackageStrings()
