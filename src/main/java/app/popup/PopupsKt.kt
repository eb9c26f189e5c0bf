/*
 * Builds the app's popups: each factory looks up localized strings, picks a MessageContext and
 * wraps a Message in a Popup. The caller's lambdas are wired to the primary (positive) and
 * secondary (negative) buttons. Calls to Message2 here resolve to the private helper at the end of
 * this file. That helper maps named arguments onto Message's positional constructor and gives any
 * unset button an empty label and a no-op handler. Error popups take their description from
 * ErrorMessageFormatter, passing their own string id as the default, and all but
 * purchaseConfirmErrorPopup pass clientError = true. Each factory only builds and returns the
 * object; passwordPolicyPopup instead resolves a MessageUi through Koin.
 */
package app.popup

import app.content.ContentItem
import date.formatDate
import app.entitlement.SubscriptionPausedPeriod
import app.format.date.DateFormatStyle
import app.keys.FeatureKey
import app.locale.AppLocale
import app.message.Message
import app.message.MessageContext
import app.message.MessageUi
import app.playback.state.PlaybackState2
import app.strings.StringResources
import rgh.validation.ErrorMessageFormatter
import rgh.validation.describeState
import com.pelveria.msggo.R
import java.util.Locale
import kotlinx.datetime.toJavaLocalDateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Close sits in the primary slot and runs onClose, while the secondary slot stays empty.
 */
fun disconnectSuccessPopup(
  onClose: () -> Unit,
): Popup {
  val context = MessageContext.DisconnectContext.DisconnectSuccess
  val title = StringResources.getString(R.string.tv_provider_disconnect_success_popup_title)
  val message = StringResources.getString(R.string.tv_provider_disconnect_success_popup_description)
  val positiveButton = StringResources.getString(R.string.button_close)

  return Popup(
    message = Message2(
      context = context,
      headerText = title,
      descriptionText = message,
      positiveButton = positiveButton,
      onPositive = { onClose() },
    ),
  )
}

/**
 * Shows only a Close button in the secondary slot, under the FavoriteTeamsError context;
 * popup_error_description_general is the formatter's default text.
 */
internal fun generalErrorPopup(
  throwable: Throwable,
  onClose: () -> Unit,
): Popup {
  val context = MessageContext.FavoriteTeamsError
  val title = StringResources.getString(R.string.popup_error_general_header)
  val message = ErrorMessageFormatter.getErrorMessage(
    error = throwable,
    defaultMessageId = R.string.popup_error_description_general,
    clientError = true,
  )
  val negativeButton = StringResources.getString(R.string.button_close)

  return Popup(
    message = Message2(
      context = context,
      headerText = title,
      descriptionText = message,
      negativeButton = negativeButton,
      onNegative = { onClose() },
    ),
  )
}

/**
 * Shares the header with generalErrorPopup but uses the GeneralState context, a different default
 * description id and Close in the primary slot. onClose defaults to a no-op, so callers may omit
 * it.
 */
internal fun generalErrorPopupWithClose(
  throwable: Throwable,
  onClose: () -> Unit = {},
): Popup {
  val context = MessageContext.GeneralState
  val title = StringResources.getString(R.string.popup_error_general_header)
  val message = ErrorMessageFormatter.getErrorMessage(
    error = throwable,
    defaultMessageId = R.string.popup_error_general_description,
    clientError = true,
  )
  val positiveButton = StringResources.getString(R.string.button_close)

  return Popup(
    message = Message2(
      context = context,
      headerText = title,
      descriptionText = message,
      positiveButton = positiveButton,
      onPositive = onClose,
    ),
  )
}

/**
 * Fixed text that does not depend on any exception; Retry in the primary slot runs onRetry.
 */
fun networkErrorPopup(
  onRetry: () -> Unit,
): Popup {
  val context = MessageContext.NetworkContext.NetworkIssue
  val title = StringResources.getString(R.string.popup_error_general_header)
  val message = StringResources.getString(R.string.popup_error_network_description)
  val positiveButton = StringResources.getString(R.string.button_retry)

  return Popup(
    message = Message2(
      context = context,
      headerText = title,
      descriptionText = message,
      positiveButton = positiveButton,
      onPositive = onRetry,
    ),
  )
}

/**
 * Differs from networkErrorPopup only in its context (NoNetwork instead of NetworkIssue) and its
 * title and description strings.
 */
fun noInternetPopup(
  onRetry: () -> Unit,
): Popup {
  val context = MessageContext.NetworkContext.NoNetwork
  val title = StringResources.getString(R.string.popup_no_internet_title)
  val message = StringResources.getString(R.string.popup_no_internet_description)
  val positiveButton = StringResources.getString(R.string.button_retry)

  return Popup(
    message = Message2(
      context = context,
      headerText = title,
      descriptionText = message,
      positiveButton = positiveButton,
      onPositive = onRetry,
    ),
  )
}

/**
 * Only a Cancel label is set, in the secondary slot. No onNegative is passed, so its handler is
 * the helper's no-op default.
 */
fun outOfZonePopup(): Popup {
  val context = MessageContext.DeeplinkContentError
  val title = StringResources.getString(R.string.out_of_zone_error_title)
  val message = StringResources.getString(R.string.out_of_zone_error_description)

  return Popup(
    message = Message2(
      context = context,
      headerText = title,
      descriptionText = message,
      negativeButton = StringResources.getString(R.string.button_cancel),
    ),
  )
}

// The popup is resolved through Koin, with the message handed over as a parameter.
fun passwordPolicyPopup(
  description: String,
  onCloseClick: () -> Unit,
): MessageUi = object : KoinComponent {
  // The anonymous KoinComponent is read through .popup right away, so the lazy inject resolves
  // during this call. The definition bound under FeatureKey.PasswordPolicy receives the Message
  // built here as its parameter, and Koin throws if no such definition exists.
  val popup: MessageUi by inject(FeatureKey.PasswordPolicy) {
    // The description is the caller's text as given rather than a resource, and OK in the primary
    // slot runs onCloseClick.
    parametersOf(
      Message2(
        context = MessageContext.PasswordPolicyError,
        headerText = StringResources.getString(R.string.password_policy_error_message),
        descriptionText = description,
        positiveButton = StringResources.getString(R.string.button_ok),
        onPositive = onCloseClick,
      ),
    )
  }
}.popup

/**
 * Retry (primary) runs onRetry and Close (secondary) runs onClose. The description is derived from
 * the playback error state by describeState rather than from a throwable.
 */
internal fun playerErrorPopup(
  state: PlaybackState2.PlaybackError2,
  onRetry: () -> Unit,
  onClose: () -> Unit,
): Popup {
  val context = MessageContext.PlayerError
  val title = StringResources.getString(R.string.popup_error_player_header)
  val message = describeState(
    state,
  )
  val positiveButton = StringResources.getString(R.string.button_retry)
  val negativeButton = StringResources.getString(R.string.button_close)

  return Popup(
    message = Message2(
      context = context,
      headerText = title,
      descriptionText = message,
      positiveButton = positiveButton,
      negativeButton = negativeButton,
      onPositive = onRetry,
      onNegative = onClose,
    ),
  )
}

/**
 * Every text comes from the caller. continueLabel becomes the primary button running onContinue,
 * and upgradeLabel becomes the secondary button running onUpgrade.
 */
fun subscriptionUpgradePopup(
  title: String,
  description: String,
  upgradeLabel: String,
  continueLabel: String,
  onUpgrade: () -> Unit,
  onContinue: () -> Unit,
): Popup {
  val context = MessageContext.PrePPGPurchaseUpsellPopup
  val positiveButton = continueLabel
  val negativeButton = upgradeLabel

  return Popup(
    message = Message2(
      context = context,
      headerText = title,
      descriptionText = description,
      positiveButton = positiveButton,
      negativeButton = negativeButton,
      onPositive = { onContinue() },
      onNegative = { onUpgrade() },
    ),
  )
}

/**
 * Retry is primary and Close is secondary; popup_error_purchase_description is the formatter's
 * default id.
 */
fun purchaseErrorPopup(
  throwable: Throwable,
  onRetry: () -> Unit,
  onClose: () -> Unit,
): Popup {
  val context = MessageContext.PurchaseError
  val title = StringResources.getString(R.string.popup_error_purchase_header)
  val message = ErrorMessageFormatter.getErrorMessage(
    error = throwable,
    defaultMessageId = R.string.popup_error_purchase_description,
    clientError = true,
  )
  val positiveButton = StringResources.getString(R.string.button_retry)
  val negativeButton = StringResources.getString(R.string.button_close)

  return Popup(
    message = Message2(
      context = context,
      headerText = title,
      descriptionText = message,
      positiveButton = positiveButton,
      negativeButton = negativeButton,
      onPositive = onRetry,
      onNegative = onClose,
    ),
  )
}

/**
 * Uses the PlayerError context and offers only Close, in the secondary slot with the no-op
 * default, so no caller callback is involved.
 */
fun subscriptionPausedPopup(
  subscriptionPausedPeriod: SubscriptionPausedPeriod,
  locale: Locale,
): Popup {
  val context = MessageContext.PlayerError
  val title = StringResources.getString(R.string.popup_paused_subscription_title)
  // Both millisecond bounds are formatted in the caller's locale before the check below, so a
  // blank result from either one changes the text.
  val startDate: String = subscriptionPausedPeriod.startDateInMillis.formatDate(locale)
  val endDate: String = subscriptionPausedPeriod.endDateInMillis.formatDate(locale)

  // The dated description is used only when both dates format to non-blank text. For example, a
  // non-blank start with a blank end selects the short text, which has no date placeholders.
  val message = if (startDate.isBlank().not() && endDate.isBlank().not()) {
    // The map keys name the placeholders that popup_paused_subscription_description takes for the
    // two dates.
    StringResources.getStringWithParams(
      id = R.string.popup_paused_subscription_description,
      params = mapOf(
        "pauseStartDate" to startDate,
        "pauseEndDate" to endDate,
      ),
    )
  } else {
    StringResources.getString(
      id = R.string.popup_paused_subscription_description_short,
    )
  }

  val negativeButton = StringResources.getString(R.string.button_close)

  return Popup(
    message = Message2(
      context = context,
      headerText = title,
      descriptionText = message,
      negativeButton = negativeButton,
    ),
  )
}

/**
 * Retry (primary) and Cancel (secondary) for a failed removal; it shares the RemovalErrorAction
 * context with deleteAccountErrorPopup.
 */
fun deleteErrorPopup(
  throwable: Throwable,
  onRetry: () -> Unit,
  onCancel: () -> Unit,
): Popup {
  val context = MessageContext.ActionContext.RemovalErrorAction
  val title = StringResources.getString(R.string.tveDisconnectionDeleteErrorTitle)
  val message = ErrorMessageFormatter.getErrorMessage(
    error = throwable,
    defaultMessageId = R.string.tveDisconnectionDeleteErrorDescription,
    clientError = true,
  )
  val positiveButton = StringResources.getString(R.string.button_retry)
  val negativeButton = StringResources.getString(R.string.button_cancel)

  return Popup(
    message = Message2(
      context = context,
      headerText = title,
      descriptionText = message,
      positiveButton = positiveButton,
      negativeButton = negativeButton,
      onPositive = onRetry,
      onNegative = onCancel,
    ),
  )
}

/**
 * Informational only: Close sits in the secondary slot with the no-op default, and the primary
 * slot is left empty.
 */
fun unableToFetchStatusPopup(): Popup {
  val context = MessageContext.UnableToFetchSubscriptionStatus
  val title = StringResources.getString(R.string.unable_to_fetch_subscription_status_title)
  val message = StringResources.getString(R.string.unable_to_fetch_subscription_status_description)
  val negativeButton = StringResources.getString(R.string.button_close)

  return Popup(
    message = Message2(
      context = context,
      headerText = title,
      descriptionText = message,
      negativeButton = negativeButton,
    ),
  )
}

/**
 * isFireTv chooses between the Amazon and Google wording of the description; the title and Close
 * button are the same either way.
 */
fun unableToSubscribePopup(isFireTv: Boolean): Popup {
  val context = MessageContext.UnableToSubscribe
  val title = StringResources.getString(R.string.unable_to_subscribe_title)
  val message = StringResources.getString(
    if (isFireTv) {
      R.string.unable_to_subscribe_description_amazon
    } else {
      R.string.unable_to_subscribe_description_google
    },
  )
  val negativeButton = StringResources.getString(R.string.button_close)

  return Popup(
    message = Message2(
      context = context,
      headerText = title,
      descriptionText = message,
      negativeButton = negativeButton,
    ),
  )
}

/**
 * Both text parts come from startLocalDateTimeBound, converted to java.time for the formatters.
 * When it is null, each part becomes an empty string and the template is still filled.
 */
internal fun upcomingPopup(
  contentItem: ContentItem,
  language: AppLocale,
): Popup {
  // withLocale applies language.locale, so locale-dependent parts of the date follow the app
  // language rather than the formatter's own locale.
  val datePart: String =
    contentItem.startLocalDateTimeBound?.toJavaLocalDateTime()?.format(
      DateFormatStyle.UpcomingPopupDate.formatter.withLocale(language.locale),
    ) ?: ""

  // Uppercasing with Locale.ROOT keeps the result independent of locale casing rules; for example,
  // "7:30 pm" becomes "7:30 PM".
  val timePart: String =
    contentItem.startLocalDateTimeBound?.toJavaLocalDateTime()?.format(
      DateFormatStyle.Hours.formatter.withLocale(language.locale),
    )
      ?.uppercase(Locale.ROOT) ?: ""

  // The keys date and hour fill the upcoming_popup_content placeholders. There are no callbacks,
  // only a Close label with the no-op default.
  return Popup(
    message = Message2(
      context = MessageContext.UpcomingGame,
      headerText = StringResources.getString(R.string.upcoming_popup_title),
      descriptionText = StringResources.getStringWithParams(
        id = R.string.upcoming_popup_content,
        params = mapOf("date" to datePart, "hour" to timePart),
      ),
      negativeButton = StringResources.getString(R.string.button_close),
    ),
  )
}

/**
 * Cancel's label goes in the primary slot with a no-op handler, and the confirm label goes in the
 * secondary slot, the only one that runs onConfirm. The local names do not match the slots they
 * are passed to.
 */
fun deleteAccountConfirmPopup(onConfirm: () -> Unit): Popup {
  val title = StringResources.getString(R.string.settings_account_delete_account_confirm_popup_title)
  val description =
    StringResources.getString(R.string.settings_account_delete_account_confirm_popup_description)
  val positiveButtonText =
    StringResources.getString(R.string.settings_account_delete_account_confirm_popup_confirm_button)
  val negativeButtonText = StringResources.getString(R.string.button_cancel)
  return Popup(
    message = Message2(
      context = MessageContext.ActionContext.ConfirmationAction,
      headerText = title,
      descriptionText = description,
      positiveButton = negativeButtonText,
      negativeButton = positiveButtonText,
      onPositive = {},
      onNegative = onConfirm,
    ),
  )
}

/**
 * The formatter is called positionally with the same three arguments the other error popups name.
 * Retry runs onRetry, while Cancel runs an explicit no-op.
 */
fun deleteAccountErrorPopup(throwable: Throwable, onRetry: () -> Unit): Popup {
  val title = StringResources.getString(R.string.deleteAccountErrorTitle)
  val description =
    ErrorMessageFormatter.getErrorMessage(throwable, R.string.deleteAccountErrorDescription, true)
  val positiveButtonText = StringResources.getString(R.string.button_retry)
  val negativeButtonText = StringResources.getString(R.string.button_cancel)
  return Popup(
    message = Message2(
      context = MessageContext.ActionContext.RemovalErrorAction,
      headerText = title,
      descriptionText = description,
      positiveButton = positiveButtonText,
      negativeButton = negativeButtonText,
      onPositive = onRetry,
      onNegative = {},
    ),
  )
}

/**
 * The Close label, though held in positiveButtonText, is passed as the secondary button with an
 * explicit no-op, leaving the primary slot empty.
 */
fun accountRemovedPopup(): Popup {
  val title = StringResources.getString(R.string.settings_account_account_removed_popup_title)
  val description =
    StringResources.getString(R.string.settings_account_account_removed_popup_description)
  val positiveButtonText = StringResources.getString(R.string.button_close)
  return Popup(
    message = Message2(
      context = MessageContext.ActionContext.RemovalSuccessAction,
      headerText = title,
      descriptionText = description,
      negativeButton = positiveButtonText,
      onNegative = {},
    ),
  )
}

/**
 * Same header as the general error, but with the CollectionFetchFailedError context and its own
 * default text; Close in the secondary slot runs onClose.
 */
internal fun collectionFetchErrorPopup(
  throwable: Throwable,
  onClose: () -> Unit,
): Popup {
  val context = MessageContext.CollectionFetchFailedError
  val title = StringResources.getString(R.string.popup_error_general_header)
  val message = ErrorMessageFormatter.getErrorMessage(
    error = throwable,
    defaultMessageId = R.string.collection_fetch_error_description,
    clientError = true,
  )
  val negativeButton = StringResources.getString(R.string.button_close)

  return Popup(
    message = Message2(
      context = context,
      headerText = title,
      descriptionText = message,
      negativeButton = negativeButton,
      onNegative = { onClose() },
    ),
  )
}

/**
 * Differs from purchaseErrorPopup in its context, its default id and the clientError flag; the
 * buttons and handlers are wired the same way.
 */
fun purchaseConfirmErrorPopup(
  throwable: Throwable,
  onRetry: () -> Unit,
  onClose: () -> Unit,
): Popup = Popup(
  message = Message2(
    context = MessageContext.ConfirmPurchaseError,
    headerText = StringResources.getString(R.string.popup_error_purchase_header),
    descriptionText = ErrorMessageFormatter.getErrorMessage(
      error = throwable,
      defaultMessageId = R.string.popup_error_purchase_confirm_description,
      clientError = false,
    ),
    positiveButton = StringResources.getString(R.string.button_retry),
    negativeButton = StringResources.getString(R.string.button_close),
    onPositive = onRetry,
    onNegative = onClose,
  ),
)

/**
 * Close is the primary button and runs onClose, while the confirm label is the secondary button,
 * so confirming the disconnect goes through onNegative.
 */
fun tvDisconnectConfirmPopup(
  onClose: () -> Unit,
  onConfirm: () -> Unit,
): Popup = Popup(
  message = Message2(
    context = MessageContext.DisconnectContext.DisconnectConfirmation,
    headerText = StringResources.getString(R.string.tv_provider_disconnect_confirm_popup_title),
    descriptionText = StringResources.getString(R.string.tv_provider_disconnect_confirm_popup_description),
    positiveButton = StringResources.getString(R.string.button_close),
    negativeButton = StringResources.getString(R.string.tv_provider_disconnect_confirm_popup_confirm_button),
    onPositive = { onClose() },
    onNegative = { onConfirm() },
  ),
)

/**
 * Slots are the reverse of purchaseErrorPopup: Close is primary and Retry is secondary, so onRetry
 * runs as the negative handler.
 */
fun tvDisconnectErrorPopup(
  throwable: Throwable,
  onClose: () -> Unit,
  onRetry: () -> Unit,
): Popup = Popup(
  message = Message2(
    context = MessageContext.DisconnectContext.DisconnectError,
    headerText = StringResources.getString(R.string.tv_provider_disconnect_error_popup_title),
    descriptionText = ErrorMessageFormatter.getErrorMessage(
      error = throwable,
      defaultMessageId = R.string.tv_provider_disconnect_error_popup_description,
      clientError = true,
    ),
    positiveButton = StringResources.getString(R.string.button_close),
    negativeButton = StringResources.getString(R.string.button_retry),
    onPositive = { onClose() },
    onNegative = { onRetry() },
  ),
)

/** The popups' message, with the popups' names for its parts (positive = primary button). */
private fun Message2(
  context: MessageContext,
  headerText: String,
  descriptionText: String? = null,
  positiveButton: String = "",
  negativeButton: String = "",
  onPositive: () -> Unit = {},
  onNegative: () -> Unit = {},
) = Message(context, headerText, descriptionText, positiveButton, negativeButton, onPositive, onNegative)
