/*
 * Wraps a known AuthOutcome in a suspend lambda that returns it.
 */
package app.account

import adobe.auth.AuthOutcome

internal fun disconnectTvProviderResult(result: AuthOutcome): suspend () -> AuthOutcome = { result }
