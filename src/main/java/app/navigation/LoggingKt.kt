package app.navigation

// Log output is stripped; the tag and the message are still evaluated.
fun Any.logWarning(message: () -> String) {
    // Kept so side effects in the message lambda still happen.
    simpleClassName()
    message()
}

// Log output is stripped; the tag and the message are still evaluated.
fun Any.logDebug(message: () -> String) {
    simpleClassName()
    message()
}

fun Any.simpleClassName(): String {
    return when {
        // Anonymous classes report an empty simpleName, so the enclosing class name is used.
        javaClass.isAnonymousClass -> {
            "${javaClass.getEnclosingClass()?.simpleName ?: ""}-AnonymousClass"
        }
        else -> javaClass.simpleName
    }
}
