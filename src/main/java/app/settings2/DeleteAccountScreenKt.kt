/*
 * Renders the account-deletion section of settings: a centered message explaining what deletion
 * means for the user's subscription, followed by a button that reports a delete click. The
 * subscription and an override flag are reduced to one of three DeleteState cases, remembered per
 * input pair. buildMessage picks a localized string for that case, filling in the FAQ link or the
 * formatted end date and help label. It then hands the text to highlightedText together with the
 * strings to emphasize. The typography and dimension objects hold the styles and sizes the
 * composables share.
 */
package app.settings2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.OutlinedButton
import app.format.date.DateFormatStyle
import app.datetime.formatDate
import app.entitlement.Subscription as ServiceSubscription
import app.entitlement.isActiveCancelled
import app.theme.appFontFamily
import app.ui.text.style.highlightedText
import app.settings.SettingsEvent
import app.ui.controls.Spacer
import app.ui.text.getStringResource
import app.ui.text.getStringResourceWithParams
import app.theme.MaterialColors
import com.pelveria.msggo.R

@Composable
fun DeleteAccountScreen(
    modifier: Modifier,
    subscription: ServiceSubscription?,
    ignoreSubscription: Boolean,
    onUiEvent: (SettingsEvent) -> Unit
) {
    // The state is recomputed only when subscription or ignoreSubscription changes; other
    // recompositions reuse the remembered value.
    val deleteState = rememberDeleteAccountState(subscription, ignoreSubscription)
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DeleteAccountActions(state = deleteState, onUiEvent = onUiEvent)
    }
}

@Composable
private fun DeleteAccountActions(
    state: DeleteState,
    onUiEvent: (SettingsEvent) -> Unit,
) {
    // highlightStyle sets the base look of the whole message, while bodyStyle is applied only to
    // the highlighted parts inside the AnnotatedString.
    Text(
        text = buildMessage(state),
        modifier = Modifier.fillMaxWidth(),
        style = DeleteAccountTypography.highlightStyle(),
    )
    Spacer(height = DeleteAccountDimens.spacing)
    // The click only emits DeleteAccountClick; whatever happens next is up to the onUiEvent
    // handler.
    OutlinedButton(
        onClick = { onUiEvent(SettingsEvent.AccountAction.DeleteAccountClick) },
        modifier = Modifier.width(DeleteAccountDimens.dialogWidth),
    ) {
        Text(
            text = getStringResource(R.string.settings_account_delete_account_button),
            style = DeleteAccountTypography.titleStyle(),
        )
    }
}

@Composable
private fun buildMessage(state: DeleteState): AnnotatedString {
    // faqUrl serves both as a placeholder value and as a substring passed to highlightedText, so
    // the same string is used in both places.
    val faqUrl = DeleteAccountStrings.faqUrl()
    // Used only by the cancelled-active branch and the highlight call, but read for every state.
    val helpAndSupport = DeleteAccountStrings.helpAndSupportLabel()
    // This when is an expression with no else branch, so it compiles only while these three
    // branches cover every DeleteState case.
    val title = when (state) {
        DeleteState.ReadyToDelete -> DeleteAccountStrings.permanentRemovalLabel(faqUrl)
        DeleteState.SubscriptionActive -> DeleteAccountStrings.cancelSubscriptionLabel(faqUrl)
        is DeleteState.SubscriptionActiveCancelled ->
            DeleteAccountStrings.cancelledActiveSubscriptionMessage(
                formatDate(state.endDate, DateFormatStyle.FullNoWeekday),
                helpAndSupport
            )
    }
    return highlightedText(title, DeleteAccountTypography.bodyStyle(), faqUrl, helpAndSupport)
}

@Composable
private fun rememberDeleteAccountState(
    subscription: ServiceSubscription?,
    ignoreSubscription: Boolean
): DeleteState = remember(subscription, ignoreSubscription) {
    // Order matters: a null subscription or ignoreSubscription = true yields ReadyToDelete before
    // any subscription check. For example, an active subscription with ignoreSubscription = true
    // still shows the permanent-removal text. A cancelled one that is still active carries its
    // endDate, and any other subscription maps to SubscriptionActive.
    if (subscription == null || ignoreSubscription) {
        DeleteState.ReadyToDelete
    } else if (subscription.isActiveCancelled()) {
        DeleteState.SubscriptionActiveCancelled(subscription.endDate)
    } else {
        DeleteState.SubscriptionActive
    }
}

/**
 * Each parameterized string fills placeholders by name ("faq_param", "subscriptionEndDate",
 * "helpAndSupportText"), so these keys must match the ones in the string resources.
 */
private object DeleteAccountStrings {
    @Composable
    fun cancelSubscriptionLabel(faqUrl: String): String =
        getStringResourceWithParams(
            R.string.settings_account_delete_account_label_cancel_sub,
            mapOf("faq_param" to faqUrl)
        )

    @Composable
    fun faqUrl(): String =
        getStringResource(R.string.settings_account_delete_account_faq_url)

    @Composable
    fun helpAndSupportLabel(): String =
        getStringResource(R.string.settings_account_delete_account_with_cancelled_active_help_and_support)

    @Composable
    fun permanentRemovalLabel(faqUrl: String): String =
        getStringResourceWithParams(
            R.string.settings_account_delete_account_label_permanent_removal,
            mapOf("faq_param" to faqUrl)
        )

    @Composable
    fun cancelledActiveSubscriptionMessage(
        subscriptionEndDate: String,
        helpAndSupport: String
    ): String =
        getStringResourceWithParams(
            R.string.settings_account_delete_account_with_cancelled_active_subscription_msg,
            mapOf(
                "subscriptionEndDate" to subscriptionEndDate,
                "helpAndSupportText" to helpAndSupport
            )
        )
}

object DeleteAccountTypography {
    /**
     * Font size and line height are both 12sp here: titleTextSize and bodyTextSize.
     */
    @Composable
    fun titleStyle(): TextStyle =
        TextStyle(
            color = MaterialColors.OnSurface,
            fontSize = DeleteAccountDimens.titleTextSize,
            fontWeight = FontWeight.SemiBold,
            fontFamily = appFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = DeleteAccountDimens.bodyTextSize
        )

    /** The delete button's label, as the screen's own button. */
    @Composable
    fun buttonTextStyle(): TextStyle = titleStyle()

    /**
     * Unlike the other styles, this one is a SpanStyle. It is applied through annotateLinks rather
     * than set as the Text style (highlightedText).
     */
    fun bodyStyle(): SpanStyle =
        SpanStyle(
            color = MaterialColors.OnSurfaceVariant,
            fontSize = DeleteAccountDimens.captionTextSize,
            fontWeight = FontWeight.Bold,
            fontFamily = appFontFamily
        )

    /**
     * Used for the message Text; a 12sp caption font with a 14sp line height taken from
     * buttonTextSize.
     */
    @Composable
    fun highlightStyle(): TextStyle =
        TextStyle(
            color = MaterialColors.OnSurfaceVariant,
            fontSize = DeleteAccountDimens.captionTextSize,
            fontWeight = FontWeight.Normal,
            fontFamily = appFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = DeleteAccountDimens.buttonTextSize
        )
}

/**
 * Every text size is 12sp except buttonTextSize at 14sp, which is read only as highlightStyle's
 * line height.
 */
private object DeleteAccountDimens {
    val dialogWidth = 220.dp
    val titleTextSize = 12.sp
    val bodyTextSize = 12.sp
    val spacing = 12.dp
    val captionTextSize = 12.sp
    val buttonTextSize = 14.sp
}
