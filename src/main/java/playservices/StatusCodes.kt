package playservices

/**
 * Returns whether the status code signals success.
 */
fun isSuccess(statusCode: Int): Boolean {
    return isSuccessCode(statusCode)
}

/**
 * Only zero is success; every other value, negative ones included, is failure.
 */
private fun isSuccessCode(statusCode: Int): Boolean {
    return statusCode == 0
}
