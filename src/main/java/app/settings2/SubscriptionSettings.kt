/*
 * Builds the Compose UI for a subscription settings screen from a nullable subscription, a
 * management URL and a TV-provider flag. renderSubscriptionSettings is the entry point. It either
 * shows a fixed TV-provider plan block, or it stacks the current plan, the payment method, a
 * billing or access-end date and a closing management or Samsung checkout note, with dividers and
 * spacers between them. Each private helper emits a bold label followed by its value, and falls
 * back to a "not available" string when the subscription is null. Sizes and text styles come from
 * the private Dimens and TextStyles objects, and text comes from string resources with named
 * parameters.
 */
@file:Suppress("MagicNumber")

package app.settings2

import android.text.Html
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import date.formatDate
import app.datetime.formatDate
import app.entitlement.PaymentMethod
import app.entitlement.Subscription as ServiceSubscription
import app.entitlement.isActiveCancelled
import app.entitlement.isSubscriptionPaused
import app.theme.AssetFactory
import app.format.date.DateFormatStyle
import app.icon.toIconRes
import app.strings.StringResources
import app.theme.ButtonColorTokens
import app.ui.text.style.highlightedText as annotate
import app.ui.controls.Spacer
import app.ui.text.getLocale2 as currentLocale
import app.ui.text.getStringResource
import app.ui.text.getStringResourceWithParams
import com.pelveria.msggo.R

/**
 * Dimensions used throughout the subscription settings component
 */
private object Dimens {
    val smallSpacing = 8.dp
    val spacing = 12.dp
    val largeSpacing = 16.dp
    val iconSize = 18.dp
    val paddingSize = 12.dp
    /**
     * The small, label and caption text sizes all share 12sp. They are kept as separate names so
     * each role can be changed on its own.
     */
    val smallTextSize = 12.sp
    val labelTextSize = 12.sp
    val captionTextSize = 12.sp
    /**
     * In this file headingTextSize is only used as the line height of body text, which gives 15sp
     * lines under a 12sp font. It is never used as a font size.
     */
    val headingTextSize = 15.sp
    /**
     * labelStyle uses titleTextSize as its font size, while its line height comes from
     * labelTextSize.
     */
    val titleTextSize = 14.sp
}

/**
 * Text styles used consistently across components
 */
private object TextStyles {

    /**
     * Style for highlighted links inside annotated text
     */
    fun planStyle() =
        SpanStyle(
            color = ButtonColorTokens.linkColor,
            fontSize = Dimens.smallTextSize,
            fontWeight = FontWeight.Bold,
            fontFamily = AssetFactory.fontFamily()
        )

    /**
     * Style for the paused subscription description
     */
    fun priceStyle() =
        TextStyle(
            color = ButtonColorTokens.textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AssetFactory.fontFamily(),
            textAlign = TextAlign.Start,
            lineHeight = 14.sp
        )

    /**
     * Regular body text style
     */
    fun bodyStyle() =
        TextStyle(
            color = ButtonColorTokens.textColor,
            fontSize = Dimens.captionTextSize,
            fontWeight = FontWeight.Normal,
            fontFamily = AssetFactory.fontFamily(),
            lineHeight = Dimens.headingTextSize
        )

    /**
     * Bold text style
     */
    fun boldStyle() =
        bodyStyle().copy(
            fontWeight = FontWeight.Bold
        )

    /**
     * Label text style
     */
    fun labelStyle() =
        TextStyle(
            color = ButtonColorTokens.labelColor,
            fontSize = Dimens.titleTextSize,
            fontWeight = FontWeight.Bold,
            fontFamily = AssetFactory.fontFamily(),
            textAlign = TextAlign.Center,
            lineHeight = Dimens.labelTextSize
        )
}

/**
 * Localized strings
 */
private object Strings {
    /**
     * Used when the pause dates cannot both be formatted, so this text carries no dates.
     */
    @Composable
    fun getPausedShortDescription() =
        getStringResource(R.string.popup_paused_subscription_description_short)

    @Composable
    fun formatPausedDescription(startDate: String, endDate: String): String {
        // The formatted dates are passed in under the parameter names pauseStartDate and
        // pauseEndDate. It resolves through StringResources rather than the
        // getStringResourceWithParams helper that the other sections use.
        return StringResources.getStringWithParams(
            R.string.popup_paused_subscription_description,
            mapOf(
                "pauseStartDate" to startDate,
                "pauseEndDate" to endDate
            )
        )
    }
}

/**
 * Substitutes the management URL into the localized management sentence. It then passes the URL a
 * second time, together with the link span style, to annotate, so that the URL is styled inside
 * the resulting text.
 */
@Composable
private fun renderManageSection(managementUrl: String) {
    val localizedString = getStringResourceWithParams(
        R.string.settings_sub_management,
        mapOf("management_url" to managementUrl)
    )

    val annotatedString = annotate(
        localizedString,
        TextStyles.planStyle(),
        managementUrl
    )

    // The caller draws a divider just before this section, so the leading spacer separates the
    // text from that divider.
    Spacer(
        height = Dimens.largeSpacing
    )

    Text(
        text = annotatedString,
        style = TextStyles.bodyStyle(),
    )
}

@Composable
private fun renderNextBillingDate(subscription: ServiceSubscription) {
    val isCancelled = subscription.isActiveCancelled()
    // An active subscription that is cancelled shows the "access end" title, and any other
    // subscription shows "next billing date". In both cases the date shown below is endDate.
    val labelResId = if (isCancelled) {
        R.string.settings_sub_access_end_title
    } else {
        R.string.settings_sub_next_billing_date_title
    }
    val dateLabel = getStringResource(labelResId)

    Text(
        text = dateLabel,
        style = TextStyles.labelStyle()
    )

    Spacer(height = Dimens.spacing)

    // If endDate is null, the label is still shown above an empty text.
    val formattedDate = subscription.endDate?.let {
        formatDate(it, DateFormatStyle.Medium)
    }

    Text(
        text = formattedDate ?: "",
        style = TextStyles.bodyStyle()
    )
}

@Composable
private fun renderPaymentMethod(subscription: ServiceSubscription?) {
    Text(
        text = getStringResource(R.string.settings_sub_payment_method_label),
        style = TextStyles.labelStyle()
    )

    Spacer(height = Dimens.spacing)

    // With no subscription, only the full-width "not available" text is shown under the label.
    if (subscription == null) {
        Text(
            text = getStringResource(R.string.settings_sub_payment_method_not_available),
            modifier = Modifier.fillMaxWidth(),
            style = TextStyles.bodyStyle()
        )
    } else {
        Row(
            modifier = Modifier.wrapContentWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Keyed on the subscription, so the icon lookup runs again only when a different
            // subscription value is passed in.
            val paymentIconRes by remember(subscription) {
                mutableStateOf(subscription.paymentMethod.toIconRes())
            }

            // toIconRes can yield null, in which case no icon is drawn. The spacer sits inside the
            // let block, so the name then starts without a leading gap.
            paymentIconRes?.let { iconRes ->
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(Dimens.iconSize),
                    tint = ButtonColorTokens.iconColor
                )
                Spacer(width = Dimens.smallSpacing)
            }

            val paymentMethodName by remember(subscription) {
                // Kotlin's uppercase() ignores the device locale, so a method value like "visa"
                // always shows as "VISA".
                mutableStateOf(subscription.paymentMethod.value.uppercase())
            }

            Text(
                text = paymentMethodName,
                modifier = Modifier.fillMaxWidth(),
                style = TextStyles.boldStyle()
            )
        }
    }
}

@Composable
private fun renderSamsungCheckout() {
    Spacer(
        height = Dimens.largeSpacing
    )

    Text(
        text = getStringResource(R.string.settings_sub_samsung_checkout_title),
        style = TextStyles.labelStyle()
    )

    Spacer(height = Dimens.spacing)

    Text(
        text = getStringResource(R.string.settings_sub_samsung_checkout_message),
        style = TextStyles.bodyStyle()
    )
}

@Composable
fun renderPauseDates(subscription: ServiceSubscription) {
    Spacer(height = Dimens.paddingSize)

    val locale = currentLocale()

    // Format dates according to locale
    val formattedStartDate = subscription.pauseStartDateInMillis.formatDate(locale)

    val formattedEndDate = subscription.pauseEndDateInMillis.formatDate(locale)

    // The full description is used only when both dates format to non-blank text. If either one is
    // blank, the shorter text without dates is shown instead.
    val description = if (formattedStartDate.isNotBlank() && formattedEndDate.isNotBlank()) {
        Strings.formatPausedDescription(formattedStartDate, formattedEndDate)
    } else {
        Strings.getPausedShortDescription()
    }

    Text(
        text = description,
        modifier = Modifier.fillMaxWidth(),
        style = TextStyles.priceStyle()
    )
}

@Composable
private fun renderCurrentPlan(subscription: ServiceSubscription?) {
    Text(
        text = getStringResource(R.string.settings_sub_current_plan_label),
        style = TextStyles.labelStyle()
    )

    Spacer(height = Dimens.spacing)

    if (subscription == null) {
        Text(
            text = getStringResource(R.string.settings_sub_payment_plan_not_available),
            style = TextStyles.bodyStyle()
        )
    } else {
        // The plan name and the price sit at opposite ends of one row, and the pause notice goes
        // underneath them.
        Column(
            modifier = Modifier.fillMaxWidth().wrapContentHeight()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = subscription.displayName,
                    modifier = Modifier.wrapContentWidth(),
                    style = TextStyles.bodyStyle()
                )

                val priceText by remember(subscription) {
                    // Html.fromHtml turns an entity-encoded currency symbol into its character, so
                    // a symbol stored as "&euro;" with priceCharged 9.99 shows as "€9.99". The
                    // symbol and price are joined with no space.
                    val decodedCurrencySymbol = Html.fromHtml(
                        subscription.currencySymbol,
                        Html.FROM_HTML_MODE_LEGACY
                    )
                    val price = subscription.priceCharged
                    mutableStateOf("$decodedCurrencySymbol$price")
                }

                Text(
                    text = priceText,
                    style = TextStyles.bodyStyle()
                )
            }

            // Pause dates appear only for a paused subscription. Otherwise the column holds just
            // the name and price row.
            if (subscription.isSubscriptionPaused()) {
                renderPauseDates(subscription)
            }
        }
    }
}

/**
 * Main subscription settings rendering function
 *
 * @param subscription Service subscription information (nullable)
 * @param managementUrl URL for management portal
 * @param isTvProvider Whether to show TV provider specific information
 */
@Composable
fun renderSubscriptionSettings(
    subscription: ServiceSubscription?,
    managementUrl: String,
    isTvProvider: Boolean
) {
    // Every branch starts with a divider and large spacer, so the whole block sits below the
    // content above it.
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        SettingsDivider()
        Spacer(height = Dimens.largeSpacing)

        // The TV-provider branch ignores both subscription and managementUrl, and shows only fixed
        // resource strings.
        if (isTvProvider) {
            renderTvProviderPlan()
        } else {
            renderCurrentPlan(subscription)

            Spacer(height = Dimens.largeSpacing)
            SettingsDivider()

            Spacer(height = Dimens.largeSpacing)
            // The payment method section is shown even without a subscription, in which case it
            // shows its "not available" text.
            renderPaymentMethod(subscription)

            // The billing date section and its divider are left out entirely when there is no
            // subscription.
            if (subscription != null) {
                Spacer(height = Dimens.largeSpacing)
                SettingsDivider()

                Spacer(height = Dimens.largeSpacing)
                renderNextBillingDate(subscription)
            }

            Spacer(height = Dimens.largeSpacing)
            SettingsDivider()

            // A null subscription makes the `is` check false, so the management section is shown
            // then. The Samsung checkout note appears only for a present subscription whose
            // payment method is SamsungCheckout.
            if (subscription?.paymentMethod is PaymentMethod.SamsungCheckout) {
                renderSamsungCheckout()
            } else {
                renderManageSection(managementUrl)
            }
        }
    }
}

/**
 * Shows the current plan label with the TV-provider title, then a divider and a footer. It does
 * not show a payment, billing or management section.
 */
@Composable
private fun renderTvProviderPlan() {
    Text(
        text = getStringResource(R.string.settings_sub_current_plan_label),
        style = TextStyles.labelStyle()
    )

    Spacer(height = Dimens.spacing)

    Text(
        text = getStringResource(R.string.settings_sub_current_plan_tv_provider_title),
        style = TextStyles.bodyStyle()
    )

    Spacer(height = Dimens.largeSpacing)
    SettingsDivider()

    Spacer(height = Dimens.largeSpacing)

    Text(
        text = getStringResource(R.string.settings_sub_current_plan_tv_provider_footer),
        style = TextStyles.bodyStyle()
    )
}
