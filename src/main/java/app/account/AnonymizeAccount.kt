package app.account

import app.auth.model.LoadResult

/** Anonymizes the account again when run. */
internal fun AccountService.anonymizeAccountRetry(): suspend () -> LoadResult =
    { anonymizeAccount() }
