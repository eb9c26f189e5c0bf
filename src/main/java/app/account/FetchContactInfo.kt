package app.account

/** Fetches the contact info again when run. */
internal fun AccountService.fetchContactInfoRetry(): suspend () -> Unit =
    { fetchContactInfo() }
