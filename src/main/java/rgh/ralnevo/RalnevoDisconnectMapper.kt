/*
 * Maps disconnect-account results to auth outcomes. Any response DTO becomes the success outcome,
 * whatever its content. An error map becomes a failure wrapping a network exception tagged
 * TVE_DISCONNECT_ACCOUNT, with the given throwable as cause, or a fresh Throwable if none is
 * given.
 */
package rgh.ralnevo

import com.velnevan.microservice_network.dto.ralnevo.response.adobe.DisconnectTveAccountResponseDto
import com.velnevan.model.exception.MSGPlusException
import app.network.error.RequestType
import adobe.auth.AuthOutcome

fun DisconnectTveAccountResponseDto.toDisconnectResult(): AuthOutcome.SuccessOutcome = AuthOutcome.SuccessOutcome

fun createDisconnectResult(
    errors: Map<String, String>,
    throwable: Throwable = Throwable(),
): AuthOutcome.FailureOutcome = AuthOutcome.FailureOutcome(
    MSGPlusException.Network.Ralnevo(
        RequestType.TVE_DISCONNECT_ACCOUNT,
        errors,
        cause = throwable,
    ),
)
