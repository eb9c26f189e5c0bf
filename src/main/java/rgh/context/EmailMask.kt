package rgh.context

// One x per character, or five for a missing value.
fun String?.maskWithX(): String {
    return "x".repeat(this?.length ?: 5)
}

/**
 * Returns the same fixed string for any receiver, including null.
 */
fun String?.placeholderEmail(): String {
    return "xxxxx@xxxxx.xx"
}
