/*
 * Receives Throwables through two separate error callbacks, plus retry and dismiss signals.
 */
package app.ui.events

interface ErrorListener {
    fun onError(throwable: Throwable)

    fun onFatalError(throwable: Throwable)

    fun onRetry()

    fun onDismiss()
}
