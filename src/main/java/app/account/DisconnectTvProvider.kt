package app.account

import adobe.auth.AuthOutcome

/** Disconnects the TV provider again when run. */
internal fun AccountService.disconnectTvProviderRetry(): suspend () -> AuthOutcome =
    { disconnectTvProvider() }
