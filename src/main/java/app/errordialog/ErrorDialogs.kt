/*
 * Builds the app's popup dialogs as MessageUi instances. Each factory creates a throwaway
 * KoinComponent whose messageUi is injected under the PopupMessage key, with a Message built by
 * Message2 as the injection parameter. Reading .messageUi at the end of each factory resolves the
 * lazy injection at once, so parameters() runs and all strings are looked up during the factory
 * call, not later. Message2 fills any button the caller leaves out with an empty name and a no-op
 * action.
 */
package app.errordialog

import app.error.ErrorMapper
import app.keys.FeatureKey.PopupMessage as PopupMessageKey
import app.message.Message
import app.message.MessageContext
import app.message.MessageUi
import app.resources.StringIds
import app.strings.StringResources
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

object ErrorDialogs {
/**
 * Only the negative slot is filled here, so the positive button keeps Message2's empty name and
 * no-op action.
 */
internal fun createGenericErrorDialog(): MessageUi = object : KoinComponent {
    // `by inject` is lazy: the binding is resolved and parameters() called only on the first read,
    // which happens straight away through `.messageUi`.
    val messageUi by inject<MessageUi>(
        PopupMessageKey,
        parameters = ::parameters,
    )

    // The only button of this dialog is passed in the second button slot.
    private fun parameters() = parametersOf(
        Message2(
            type = MessageContext.CouchRightsOutOfZoneError,
            title = StringResources.getString(StringIds.couchTitle),
            message = StringResources.getString(StringIds.couchMessage),
            negativeBtnName = StringResources.getString(StringIds.okButton)
        )
    )
}.messageUi

/**
 * Joins the localized base text with the mapped exception's message, e.g. base "Load failed" and
 * mapped message "timeout" give "Load failed (timeout)".
 */
internal fun Throwable.errorMessage(messageRes: Int): String {
    // Both the mapping and its message may be null, so either one being absent leads to the base
    // text alone.
    val throwableMessage = ErrorMapper.toMsgPlusException(this)?.message
    val baseMessage = StringResources.getString(messageRes)

    // Blank text such as "  " counts as absent, so the result never ends in empty parentheses.
    return if (throwableMessage != null && !throwableMessage.isBlank()) {
        "$baseMessage ($throwableMessage)"
    } else {
        baseMessage
    }
}

/**
 * The dialog text comes from errorMessage, so it changes with the throwable passed in; onRetry is
 * bound to the primary button.
 */
internal fun createThrowableDialog(
    throwable: Throwable,
    onRetry: () -> Unit
): MessageUi = object : KoinComponent {
    val messageUi by inject<MessageUi>(
        PopupMessageKey,
        parameters = ::parameters,
    )

    private fun parameters() = parametersOf(
        Message2(
            type = MessageContext.LocationContext.GpsTurnedOff,
            title = StringResources.getString(StringIds.dialogTitle),
            message = throwable.errorMessage(StringIds.throwableMessage),
            positiveBtnName = StringResources.getString(StringIds.retryButton),
            positiveBtnAction = onRetry
        )
    )
}.messageUi

/**
 * buttonText is a string resource id, resolved through StringResources like the fixed ids.
 */
internal fun createPrimaryButtonDialog(
    buttonText: Int,
    onPrimaryButtonClick: () -> Unit
): MessageUi = object : KoinComponent {
    val messageUi by inject<MessageUi>(
        PopupMessageKey,
        parameters = ::parameters,
    )

    private fun parameters() = parametersOf(
        Message2(
            type = MessageContext.LocationContext.LocationError,
            title = StringResources.getString(StringIds.dialogTitle),
            message = StringResources.getString(StringIds.primaryMessage),
            positiveBtnName = StringResources.getString(buttonText),
            positiveBtnAction = onPrimaryButtonClick
        )
    )
}.messageUi

/**
 * Offers two ways out: the primary button runs onGoToPermissionsSettings and the secondary one
 * runs onRetry.
 */
internal fun createPermissionDeniedDialog(
    onRetry: () -> Unit,
    onGoToPermissionsSettings: () -> Unit
): MessageUi = object : KoinComponent {
    val messageUi by inject<MessageUi>(
        PopupMessageKey,
        parameters = ::parameters,
    )

    private fun parameters() = parametersOf(
        Message2(
            type = MessageContext.LocationContext.PermissionDenied,
            title = StringResources.getString(StringIds.dialogTitle),
            message = StringResources.getString(StringIds.permissionsMessage),
            positiveBtnName = StringResources.getString(StringIds.goToSettingsButton),
            negativeBtnName = StringResources.getString(StringIds.retryButton),
            positiveBtnAction = onGoToPermissionsSettings,
            negativeBtnAction = onRetry
        )
    )
}.messageUi

/**
 * When isLogOutVisible is false, the secondary button gets an empty name and an empty action, the
 * same values Message2 would use by default; onClose always stays on the primary button.
 */
internal fun createLogOutDialog(
    isLogOutVisible: Boolean,
    onClose: () -> Unit,
    onLogOut: () -> Unit
): MessageUi = object : KoinComponent {
    val messageUi by inject<MessageUi>(
        PopupMessageKey,
        parameters = ::parameters,
    )

    private fun parameters() = parametersOf(
        Message2(
            type = MessageContext.LocationContext.NotAllowedCountry,
            title = StringResources.getString(StringIds.logOutTitle),
            message = StringResources.getString(StringIds.logOutMessage),
            positiveBtnName = StringResources.getString(StringIds.okButton),
            negativeBtnName = if (isLogOutVisible) {
                // The log-out label is looked up only when the button is visible, since this
                // branch runs inside parameters().
                StringResources.getString(StringIds.logOutLabel)
            } else {
                ""
            },
            positiveBtnAction = onClose,
            negativeBtnAction = if (isLogOutVisible) onLogOut else { -> }
        )
    )
}.messageUi

/**
 * One-button dialog whose only action is onClose.
 */
internal fun createCloseDialog(
    onClose: () -> Unit
): MessageUi = object : KoinComponent {
    val messageUi by inject<MessageUi>(
        PopupMessageKey,
        parameters = ::parameters,
    )

    private fun parameters() = parametersOf(
        Message2(
            type = MessageContext.LocationContext.MockLocationNotAllowed,
            title = StringResources.getString(StringIds.genericTitle),
            message = StringResources.getString(StringIds.closeMessage),
            positiveBtnName = StringResources.getString(StringIds.okButton),
            positiveBtnAction = onClose
        )
    )
}.messageUi

/**
 * Builds the same texts and button wiring as createPermissionDeniedDialog; only the MessageContext
 * type differs.
 */
internal fun createPermissionBlockedDialog(
    onRetry: () -> Unit,
    onGoToPermissionsSettings: () -> Unit
): MessageUi = object : KoinComponent {
    val messageUi by inject<MessageUi>(
        PopupMessageKey,
        parameters = ::parameters,
    )

    private fun parameters() = parametersOf(
        Message2(
            type = MessageContext.LocationContext.PermissionRationale,
            title = StringResources.getString(StringIds.dialogTitle),
            message = StringResources.getString(StringIds.permissionsMessage),
            positiveBtnName = StringResources.getString(StringIds.goToSettingsButton),
            negativeBtnName = StringResources.getString(StringIds.retryButton),
            positiveBtnAction = onGoToPermissionsSettings,
            negativeBtnAction = onRetry
        )
    )
}.messageUi

/**
 * The primary button runs onTurnOnGps; the secondary button keeps Message2's defaults.
 */
internal fun createGpsDisabledDialog(
    onTurnOnGps: () -> Unit
): MessageUi = object : KoinComponent {
    val messageUi by inject<MessageUi>(
        PopupMessageKey,
        parameters = ::parameters,
    )

    private fun parameters() = parametersOf(
        Message2(
            type = MessageContext.LocationContext.GpsTurnedOff,
            title = StringResources.getString(StringIds.dialogTitle),
            message = StringResources.getString(StringIds.gpsMessage),
            positiveBtnName = StringResources.getString(StringIds.turnOnGpsButton),
            positiveBtnAction = onTurnOnGps
        )
    )
}.messageUi

/**
 * One retry button with the generic title; onRetry is passed through unchanged as the primary
 * action.
 */
internal fun createRetryDialog(
    onRetry: () -> Unit,
): MessageUi = object : KoinComponent {
    val messageUi by inject<MessageUi>(
        PopupMessageKey,
        parameters = ::parameters,
    )

    private fun parameters() = parametersOf(
        Message2(
            type = MessageContext.VersionCheckError,
            title = StringResources.getString(StringIds.genericTitle),
            message = StringResources.getString(StringIds.retryMessage),
            positiveBtnName = StringResources.getString(StringIds.retryButton),
            positiveBtnAction = onRetry
        )
    )
}.messageUi

/** The dialogs' message, with the dialogs' names for its parts (positive = primary button). */
private fun Message2(
    type: MessageContext,
    title: String,
    message: String? = null,
    positiveBtnName: String = "",
    negativeBtnName: String = "",
    positiveBtnAction: () -> Unit = {},
    negativeBtnAction: () -> Unit = {},
) = Message(type, title, message, positiveBtnName, negativeBtnName, positiveBtnAction, negativeBtnAction)
}
