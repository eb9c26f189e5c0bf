package app.errors

/** True when this throwable or one of its causes matches [predicate]. */
fun Throwable.hasCause(predicate: (Throwable) -> Boolean): Boolean =
    generateSequence(this) { it.cause }.any(predicate)
